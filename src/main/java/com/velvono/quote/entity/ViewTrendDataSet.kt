/*
 * Describes one day of intraday trend data for a symbol, with the previous-day reference figures
 * alongside.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteTrend

/**
 * 分时数据
 */
interface ViewTrendDataSet: ViewSimpleStock {
    fun getPrevClose(): Double
    fun getPrevReferPrice(): Double
    fun getPrevSettle(): Double
    fun getTime(): String?
    fun getTrendDataList(): List<ViewTrendData>
    fun getTrendDataTradeDay(): String?

    companion object {
        /**
         * 通过 {@link DZQuoteTrend} 构造对象
         */
        fun create(trendSet: DZQuoteTrend): List<ViewTrendDataSet> = trendSet.run {
            // One ViewTrendDataSetImpl is made per day item, all sharing trendSet, and a null
            // dataList gives an empty list.
            dataList?.map { ViewTrendDataSetImpl(this,it)} ?: mutableListOf()
        }
    }
}
