package com.dz.app.main.market.chart.render

import android.graphics.Canvas
import android.view.MotionEvent

import com.dz.app.main.market.chart.widget.RenderDataProvider
import com.velvono.quote.chart.layer.CanvasRender

/**
 * @description ：Icon 绘制的接口
 */
interface IconRender : CanvasRender, RenderDataProvider {

    /**
     * 手势处理
     *
     * @param event 触摸事件
     * @return Boolean 是否处理了事件
     */
    fun onActionDown(event: MotionEvent): Boolean

    /**
     * 设置全局显示隐藏
     *
     * @param isVisible Boolean
     */
    fun setVisible(isVisible: Boolean)

    /**
     * 设置tips显示隐藏
     *
     * @param isShow Boolean
     */
    fun setShowTips(isShow: Boolean)

    /**
     * Builds the paints that later draws use.
     */
    fun initPaint()

    /**
     * The canvas may be null, so implementations must guard each draw.
     */
    fun handlerDrawIconData(canvas: Canvas?)
}
