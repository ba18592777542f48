/*
 * Stretches the guide bitmap to fill the view, and first paints a solid scrim band from a set top
 * offset down to the bottom, so the bitmap draws over it. The four setters each return early when
 * the value is unchanged and otherwise invalidate, so onDraw always reads current state. When the
 * helper's debug flag is on, onDraw also outlines the view bounds and the hit rectangles for the
 * current step and tier, which come back as fractions of the view size.
 */
package com.dz.app.main.trade.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

/**
 * 撑满容器 + [scaleType]=[ImageView.ScaleType.FIT_XY]：非均匀缩放。
 * [onDraw] 先遮罩再父类绘制位图，避免覆盖引导图。
 */
class TradeCostPriceGuideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Chooses which debug hit rectangles are drawn and their colour: step 1 outlines red, any
     * other step outlines green.
     */
    private var guideStep: Int = 1

    private var screenTier: TradeCostPriceGuideHelper.ScreenTier =
        TradeCostPriceGuideHelper.ScreenTier.S

    private val scrimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /**
     * The default 0 equals Color.TRANSPARENT, which turns the scrim band off.
     */
    private var scrimColor: Int = 0

    /**
     * Top edge of the scrim in view pixels; when it is at or below the view height, no scrim is
     * drawn.
     */
    private var scrimTopPx: Int = 0

    private val hitRectStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.RED
        // The stroke is 2.5dp converted to pixels, e.g. 7.5px at density 3.
        strokeWidth = 2.5f * resources.displayMetrics.density
    }

    private val imageBoundsStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF0066FF.toInt()
        strokeWidth = 2.5f * resources.displayMetrics.density
    }

    fun getGuideStep(): Int = guideStep

    fun getScreenTier(): TradeCostPriceGuideHelper.ScreenTier = screenTier

    fun getScrimColor(): Int = scrimColor

    fun getScrimTopPx(): Int = scrimTopPx

    fun setGuideStep(value: Int) {
        if (guideStep == value) return
        guideStep = value
        invalidate()
    }

    fun setScreenTier(value: TradeCostPriceGuideHelper.ScreenTier) {
        if (screenTier == value) return
        screenTier = value
        invalidate()
    }

    fun setScrimColor(value: Int) {
        if (scrimColor == value) return
        scrimColor = value
        invalidate()
    }

    fun setScrimTopPx(value: Int) {
        if (scrimTopPx == value) return
        scrimTopPx = value
        invalidate()
    }

    init {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun onDraw(canvas: Canvas) {
        // With height 1000 and scrimTopPx 400, the band covers y 400 to 1000 across the full
        // width.
        if (scrimColor != Color.TRANSPARENT && height > scrimTopPx) {
            scrimPaint.color = scrimColor
            canvas.drawRect(0f, scrimTopPx.toFloat(), width.toFloat(), height.toFloat(), scrimPaint)
        }
        super.onDraw(canvas)
        if (!TradeCostPriceGuideHelper.DRAW_HIT_RECT_OVERLAY_DEBUG) return
        val w = width.toFloat()
        val h = height.toFloat()
        // Before layout the size is zero, so the debug outlines are skipped.
        if (w <= 0f || h <= 0f) return

        // Insetting by half the stroke keeps the whole stroke inside the view; a 7.5px stroke
        // gives an inset of 3.75px.
        val inset = imageBoundsStrokePaint.strokeWidth / 2f
        canvas.drawRect(inset, inset, w - inset, h - inset, imageBoundsStrokePaint)

        val rects = TradeCostPriceGuideHelper.debugNormalizedHitRects(guideStep, screenTier)
        for (rect in rects) {
            hitRectStrokePaint.color = if (guideStep == 1) Color.RED else Color.GREEN
            // The normalized edges are scaled by the view size; left 0.1 on a 1080px-wide view
            // becomes 108px.
            val left = rect.left * w
            val top = rect.top * h
            val right = rect.right * w
            val bottom = rect.bottom * h
            canvas.drawRect(
                RectF(left, top, right, bottom),
                hitRectStrokePaint,
            )
        }
    }
}
