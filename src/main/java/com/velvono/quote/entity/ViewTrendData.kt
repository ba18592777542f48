/*
 * A point of the intraday chart. Its index, decimals, last close, prices, volume and amount are
 * all mutable, so callers can adjust a point after create.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline

/**
 * 分时数据点
 */
interface ViewTrendData {

    var index: Int

    var dec: Int

    var lastClose: Double

    var amount: Double
    var avgPrice: Double
    var closePrice: Double
    var highPrice: Double
    var hold: Double
    var lowPrice: Double
    var openPrice: Double
    var volume: Double

    /**
     * Time and trade day are read-only, unlike the numeric fields above.
     */
    fun getTime(): String
    fun getTradeDay(): String

    companion object {
        /**
         * Setters on the result write into this item.
         */
        fun create(data: DZQuoteKline.DZQuoteKlineItem): ViewTrendData {
            return ViewTrendDataImpl(data)
        }
    }
}
