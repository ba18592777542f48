/*
 * A RecyclerView that can cap fling distance and tracks the last touch Y. FlingUtil converts a
 * velocity to a distance and back, so fling can substitute the velocity that covers at most the
 * space set by setFlingSpace for that direction. The view also intercepts all touch events and
 * records the raw Y of the latest down or move.
 */
package com.velvono.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvono.util.FlingUtil

class NewRecyclerView : RecyclerView {
    //上次的触摸点
    var lastY = 0.0f
    var flingDistance = 0
    private var flingSpaceTop = 0
    private var flingSpaceBottom = 0

    constructor(c: Context) : super(c) {}
    constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {}
    constructor(c: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(c, attrs, defStyle) {}

    /**
     * 限制惯性滑动的距离
     *
     * @param velocityX x方向的滑动速度
     * @param velocityY y方向的滑动向量
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val flingHeight = FlingUtil.getDistanceByVelocity(context, velocityY)
        // With flingDistance at 0, its default, flings pass through unchanged; only a nonzero
        // value turns on the cap.
        if (flingDistance == 0) {
            return super.fling(velocityX, velocityY)
        }
        val flingSpace: Int
        // A negative velocity uses the top space, and any other velocity uses the bottom space.
        flingSpace = if (velocityY < 0) {
            flingSpaceTop
        } else {
            flingSpaceBottom
        }
        val maxY = FlingUtil.getVelocityByDistance(context, flingSpace.toDouble())
        // Only over-long flings are replaced: if the velocity would travel farther than the space,
        // it becomes the velocity for exactly that space, with the same sign. A velocity of 0
        // always passes through unchanged.
        return if (velocityY < 0 && flingHeight > flingSpace) {
            super.fling(velocityX, -maxY)
        } else if (velocityY > 0 && flingHeight > flingSpace) {
            super.fling(velocityX, maxY)
        } else {
            super.fling(velocityX, velocityY)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Returning true sends every touch sequence to this view's onTouchEvent, so child views do
        // not receive them.
        return true
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        var moveY = 0f
        if (e != null) {
            moveY = e.rawY
        }
        lastY = when (e?.action) {
            // lastY is reset to 0 on up, on cancel and on every other action.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> moveY
            else -> 0f
        }
        return super.onTouchEvent(e)
    }

    fun setFlingSpace(spaceTop: Int, spaceBottom: Int) {
        flingSpaceTop = spaceTop
        flingSpaceBottom = spaceBottom
    }
}
