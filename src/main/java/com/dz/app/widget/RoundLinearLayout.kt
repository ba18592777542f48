/*
 * Clips a LinearLayout's children to a rounded rectangle. Corner radii in pixels are read once
 * from the RoundLayoutStyle attributes during construction. On every dispatchDraw the shared path
 * is rebuilt at the current size and applied as a clip before the children draw. The layout's own
 * background is drawn before dispatchDraw, so it is not clipped.
 */
package com.dz.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dz.app.R

/**
 * Description: 圆角的LinearLayout
 */

class RoundLinearLayout : LinearLayout {
    /**
     * A uniform radius that replaces all four corner values when nonzero; for example, round=8
     * with leftTopRound=20 gives 8 on every corner.
     */
    private var round = 0f
    private var leftTopRound = 0f
    private var rightTopRound = 0f
    private var rightBottomRound = 0f
    private var leftBottomRound = 0f
    /**
     * Reused across draws and reset each time, so old corner shapes don't build up.
     */
    private val mPath = Path()

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    fun init(context: Context, attributeSet: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundLayoutStyle)
        round = ta.getDimension(R.styleable.RoundLayoutStyle_round, round)
        leftTopRound = ta.getDimension(R.styleable.RoundLayoutStyle_leftTopRound, leftTopRound)
        rightTopRound = ta.getDimension(R.styleable.RoundLayoutStyle_rightTopRound, rightTopRound)
        rightBottomRound =
            ta.getDimension(R.styleable.RoundLayoutStyle_rightBottomRound, rightBottomRound)
        leftBottomRound =
            ta.getDimension(R.styleable.RoundLayoutStyle_leftBottomRound, leftBottomRound)
        // Zero counts as unset, so the per-corner values apply only when round is zero.
        if (round != 0f) {
            leftTopRound =
                round
            rightTopRound =
                round
            rightBottomRound =
                round
            leftBottomRound =
                round
        }
        ta.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        //创建圆角矩形
        val roundRadius = floatArrayOf(
            leftTopRound,
            leftTopRound,  //左上
            rightTopRound,
            rightTopRound,  //右上
            rightBottomRound,
            rightBottomRound,  //右下
            leftBottomRound,
            leftBottomRound //左下
        )
        mPath.reset()
        // Each corner uses the same x and y radius, and the rectangle follows the current width
        // and height, so the clip follows resizes.
        mPath.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            roundRadius,
            Path.Direction.CW
        )
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
    }

    /**
     * Returning false marks this as a non-scrolling container, so children show their pressed
     * state without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
