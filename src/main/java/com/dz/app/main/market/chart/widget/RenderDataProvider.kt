/*
 * Declares a chart data source whose untyped list of render data can be read and replaced.
 */
package com.dz.app.main.market.chart.widget

interface RenderDataProvider {
    fun getDataList(): List<*>

    fun setDataList(dataList: List<*>)
}
