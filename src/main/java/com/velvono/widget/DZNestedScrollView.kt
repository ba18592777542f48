/*
 * Makes a header scroll away before a single scrollable child (found by id has_scroll_view_id)
 * receives any scrolling. onMeasure sizes that child to the container height minus offsetHeight.
 * It also records contentHeight, the scroll offset at which the header is fully hidden.
 * onNestedPreScroll and fling both use contentHeight to split movement between this view and the
 * child. contentHeight stays 0 until a measure pass runs with the child found.
 */
package com.velvono.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.velvono.R
import com.velvono.util.FlingUtil

/**
 * 嵌套RecycleView布局
 */
class DZNestedScrollView : NewNestedScrollView {


    /**
     * Read in onMeasure from top/y before this pass lays children out, so it reflects the previous
     * layout.
     */
    private var contentHeight: Int = 0
    /**
     * Pixels subtracted from the container height when sizing the child.
     */
    private var offsetHeight = 0

    private var canScrollView: View? = null

    private var mContext: Context
    /**
     * Optional view whose top, when found, replaces the child's y as contentHeight; 0 means not
     * set.
     */
    private var recyclerViewParentId = 0

    constructor(cn: Context) : super(cn) {
        mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet) : super(cn, attrs) {
        mContext = cn
        getAttrs(attrs)
    }


    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        cn,
        attrs,
        defStyleAttr
    ) {
        mContext = cn
        getAttrs(attrs)
    }


    /**
     * Runs only from constructors given an AttributeSet; offsetHeight is truncated from a float
     * dimension to whole pixels.
     */
    private fun getAttrs(attrs: AttributeSet?) {
        attrs?.run {
            val attrArray = context.obtainStyledAttributes(this, R.styleable.DZNestedScrollView)
            recyclerViewParentId = attrArray.getResourceId(R.styleable.DZNestedScrollView_recycleViewParentId, 0)
            offsetHeight = attrArray.getDimension(R.styleable.DZNestedScrollView_offsetHeight, 0f).toInt()
            attrArray.recycle()
        }

    }

    /**
     * Splits a fling at contentHeight. With positive velocity, contentHeight 500, scrollY 300 and
     * a converted distance of 800 give nestedDis 200. This view then flings with the velocity for
     * 200, and the child gets the velocity for the remaining 600. Both velocities take velocityY's
     * sign.
     */
    override fun fling(velocityY: Int) {
        if (canScrollView != null){
            val distance = FlingUtil.getDistanceByVelocity(mContext, velocityY)
            // Once scrollY reaches contentHeight, the whole fling goes to the normal handling.
            if (scrollY < contentHeight){
                if (scrollY + distance <= contentHeight){
                    super.fling(velocityY)
                } else if (scrollY + distance > contentHeight){
                    val nestedDis = contentHeight - scrollY
                    val nestedVelocity = FlingUtil.getVelocityByDistance(mContext, nestedDis.toDouble())
                    if (velocityY > 0) {
                        super.fling(nestedVelocity)
                    } else {
                        super.fling(-nestedVelocity)
                    }

                    val childVelocity = FlingUtil.getVelocityByDistance(mContext, (distance - nestedDis).toDouble())
                    if (velocityY > 0){
                        // Only a RecyclerView or WebView child gets the remaining velocity; any
                        // other child type gets none.
                        if (canScrollView is RecyclerView) (canScrollView as RecyclerView).fling(0, childVelocity)
                        else if (canScrollView is WebView) (canScrollView as WebView).flingScroll(0, childVelocity)
                    } else {
                        if (canScrollView is RecyclerView) (canScrollView as RecyclerView).fling(0, -childVelocity)
                        else if (canScrollView is WebView) (canScrollView as WebView).flingScroll(0, -childVelocity)
                    }
                }
            } else {
                super.fling(velocityY)
            }
        } else {
            super.fling(velocityY)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        canScrollView = findViewById(R.id.has_scroll_view_id)
    }

    /**
     * Layout params change before super.onMeasure, so this pass already uses the new child height.
     * For example, a 1920px container with offsetHeight 150 gives the child 1770, and a negative
     * result is clamped to 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (canScrollView == null) {
            canScrollView = findViewById(R.id.has_scroll_view_id)
        }
        if (canScrollView != null){
            val params: ViewGroup.LayoutParams = canScrollView!!.layoutParams
            // Before the first measure, measuredHeight is 0, so the spec size is used; after that,
            // the previous measured height takes priority.
            val availableHeight = if (measuredHeight > 0) measuredHeight else View.MeasureSpec.getSize(heightMeasureSpec)
            params.height = (availableHeight - offsetHeight).coerceAtLeast(0)
            canScrollView!!.layoutParams = params
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            if (recyclerViewParentId != 0){
                val findViewId = findViewById<View>(recyclerViewParentId)
                // Falls back to the child's y when the id isn't found under this view.
                contentHeight = findViewId?.top ?: canScrollView!!.y.toInt()
            } else {
                contentHeight = canScrollView!!.y.toInt()
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

    /**
     * Consumes vertical pre-scroll only while the header still shows. For example, contentHeight
     * 500, scrollY 480 and dy 50 scroll this view by 20 and report 20 consumed, leaving 30 for the
     * child. Once scrollY reaches contentHeight, nothing is consumed and super is not called, so
     * the child takes all of dy.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

        if (canScrollView != null){
            if (scrollY < contentHeight){
                if (scrollY + dy  <= contentHeight){
                    scrollBy(0, dy)
                    // consumed[1] tells the scrolling child how much of dy this parent already
                    // used.
                    consumed[1] = dy;
                } else if (scrollY + dy >  contentHeight){
                    val remaining = contentHeight -  scrollY
                    scrollBy(0, remaining);
                    consumed[1] = remaining;
                }
            }
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

}
