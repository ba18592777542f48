/*
 * Holds a chart container's point-count and draw-index state, and draws its canvas renders on top
 * of the base drawing. Each getter returns whatever its matching setter last wrote. The container
 * never clamps or cross-checks these values, so keeping showPointNums at or above minPointNums,
 * and drawPointIndex inside the data, is up to callers.
 */
package com.dz.app.main.market.chart.widget

import android.graphics.Canvas

import com.dz.app.main.market.chart.widget.view.AbsBindContainer

class SignalRenderContainer : AbsBindContainer() {
    /**
     * Stays 0 until setDefaultShowPointNumbers is called.
     */
    private var defaultShowPointNums = 0 // 默认显示点数目

    private var drawPointIndex = 0 // 绘制点索引

    private var showPointNums = 2 // 应该显示点数目

    // 最小点数目（不能无限缩小）
    private var minPointNums = 2

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // Runs after super.draw so the canvas renders paint over whatever the base class drew.
        drawCanvasRenders(canvas)
    }

    override fun getDefaultShowPointNumbers(): Int {
        return defaultShowPointNums
    }

    /**
     * 获取绘制点索引
     */
    open override fun getDrawPointIndex(): Int {
        return drawPointIndex
    }

    /**
     * 获取最小点数目
     */
    override fun getMinPointNumbers(): Int {
        return minPointNums
    }

    /**
     * 获取当前状态应该显示点数目
     */
    override fun getShowPointNums(): Int {
        // Holds the value last set through setShowPointNumber (2 until then).
        return showPointNums
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
        this.defaultShowPointNums = showPointNumbers
    }

    override fun setMinPointNumbers(minPointNumbers: Int) {
        // Stored as given; showPointNums is not adjusted when the minimum changes.
        this.minPointNums = minPointNumbers
    }

    override fun setShowPointNumber(showPointNumber: Int) {
        this.showPointNums = showPointNumber
    }

    open override fun setDrawPointIndex(drawPointIndex: Int) {
        this.drawPointIndex = drawPointIndex
    }
}
