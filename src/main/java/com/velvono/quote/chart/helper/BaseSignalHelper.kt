/*
 * Declares the steps a chart signal helper must provide: set up signals against a context and
 * chart item, toggle render visibility, then release resources.
 */
package com.velvono.quote.chart.helper

import android.content.Context
import com.velvono.quote.chart.ChartViewItem

abstract class BaseSignalHelper {
    /**
     * 初始化信号
     */
    abstract fun initSignal(context: Context, chartViewItem: ChartViewItem)

    /**
     * 设置信号Render可见性
     */
    abstract fun setSignalRenderShow(isVisible: Boolean)

    /**
     * 释放资源
     */
    abstract fun onDestroy()
}
