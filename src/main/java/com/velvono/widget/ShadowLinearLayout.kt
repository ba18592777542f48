/*
 * Draws a filled rounded rectangle with an optional drop shadow behind a LinearLayout's children,
 * styled from XML attributes. Every constructor runs initAttrs, which reads the colors and pixel
 * sizes once and turns drawing on. onDraw then paints the rectangle inside the padding, so the
 * padding is the room the shadow spreads into.
 */
package com.velvono.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import com.velvono.R

class ShadowLinearLayout: LinearLayout {
    private var shadowColor = 0 //阴影颜色
    private var layoutColor = 0 //背景颜色
    private var shadowDx = 0f //阴影x轴偏移
    private var shadowDy = 0f //阴影y轴偏移
    private var shadowRadius = 0f //阴影圆弧
    /**
     * Corner radius in pixels, used for both the x and y radius of the rectangle.
     */
    private var layoutRadius = 0f
    private val paint = Paint()
    /**
     * Each attribute defaults to 0 when it is absent or no AttributeSet is given. That means a
     * transparent fill and, because setShadowLayer's radius is 0, no shadow.
     */
    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowLinearLayout)
            shadowColor = array.getColor(R.styleable.ShadowLinearLayout_linearShadowColor, 0)
            layoutColor = array.getColor(R.styleable.ShadowLinearLayout_linearLayoutColor, 0)
            shadowDx = array.getDimensionPixelSize(R.styleable.ShadowLinearLayout_linearShadowDx, 0).toFloat()
            shadowDy = array.getDimensionPixelSize(R.styleable.ShadowLinearLayout_linearShadowDy, 0).toFloat()
            shadowRadius = array.getDimensionPixelSize(R.styleable.ShadowLinearLayout_linearShadowRadius, 0).toFloat()
            layoutRadius = array.getDimensionPixelSize(R.styleable.ShadowLinearLayout_linearLayoutRadius, 0).toFloat()
            array.recycle()
        }
        // ViewGroups skip onDraw by default, so without this the rectangle would never be painted.
        setWillNotDraw(false)
        // The hardware pipeline draws shadow layers on shapes only from API 28, so software
        // rendering keeps the shadow on earlier versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context): super(context) {
        initAttrs(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        initAttrs(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0): super(context, attributeSet, defStyleAttr) {
        initAttrs(context, attributeSet)
    }

    override fun onDraw(canvas: Canvas) {
        // Children are painted afterwards in dispatchDraw, so this rectangle always sits beneath
        // them.
        super.onDraw(canvas)
        //绘制阴影
        paint.color = layoutColor
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        val rl = paddingLeft.toFloat()
        val rt = paddingTop.toFloat()
        // Uses paddingRight, so the right edge follows the right padding in any layout direction. Example:
        // width 100 with padding 8 on each side draws from 8 to 92, leaving the padding for the
        // shadow.
        val rr = (measuredWidth - paddingRight).toFloat()
        val rb = (measuredHeight - paddingBottom).toFloat()
        canvas.drawRoundRect(rl, rt, rr, rb, layoutRadius, layoutRadius, paint)
    }
}
