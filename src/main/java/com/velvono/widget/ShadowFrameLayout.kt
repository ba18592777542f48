/*
 * Paints a filled rounded rectangle with a drop shadow behind its children, taking colors, offsets
 * and radii from XML attributes. The rectangle fills the area inside the padding, so the padding
 * is what leaves room for the shadow to show. Every constructor calls initAttrs, which also turns
 * on drawing so that onDraw runs.
 */
package com.velvono.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.velvono.R

class ShadowFrameLayout : FrameLayout {

    /**
     * Every attribute defaults to 0, so without XML the fill is transparent and no shadow or
     * rounding is drawn.
     */
    private var shadowColor = 0
    private var layoutColor = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f

    private var layoutRadius = 0f

    private val paint = Paint()

    constructor(context: Context) : super(context) {
        initAttrs(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttrs(context, attributeSet)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int = 0
    ) : super(context, attributeSet, defStyleAttr) {
        initAttrs(context, attributeSet)
    }

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowFrameLayout)
            shadowColor = array.getColor(R.styleable.ShadowFrameLayout_frameShadowColor, 0)
            layoutColor = array.getColor(R.styleable.ShadowFrameLayout_frameLayoutColor, 0)
            shadowDx = array.getDimensionPixelSize(R.styleable.ShadowFrameLayout_frameShadowDx, 0).toFloat()
            shadowDy = array.getDimensionPixelSize(R.styleable.ShadowFrameLayout_frameShadowDy, 0).toFloat()
            shadowRadius = array.getDimensionPixelSize(R.styleable.ShadowFrameLayout_frameShadowRadius, 0).toFloat()
            layoutRadius = array.getDimensionPixelSize(R.styleable.ShadowFrameLayout_frameLayoutRadius, 0).toFloat()
            array.recycle()
        }
        // A ViewGroup skips onDraw by default, and this turns it back on. Software rendering is
        // used because hardware acceleration on older Android versions does not draw
        // setShadowLayer on shapes other than text.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        // onDraw runs before the children are drawn, so the rectangle stays behind them.
        super.onDraw(canvas)
        paint.color = layoutColor
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        // Uses the measured size minus the right and bottom padding: with a 200px width and 10px
        // padding on each side, the rectangle spans x 10 to 190.
        val right = measuredWidth - paddingRight.toFloat()
        val bottom = measuredHeight - paddingBottom.toFloat()
        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            layoutRadius,
            layoutRadius,
            paint
        )
    }

}
