/*
 * Contract for one drawing unit that paints itself onto a Canvas, which may be null.
 */
package com.velvono.quote.chart.layer

import android.graphics.Canvas

/**
 * 绘图Render
 */
interface CanvasRender {
    fun draw(canvas: Canvas?)
}
