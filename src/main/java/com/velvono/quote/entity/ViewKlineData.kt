/*
 * Describes one kline bar in mutable form. Both factories return a ViewKlineDataImpl, wrapping
 * either an existing DZQuoteKlineItem or a new blank one.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline

interface ViewKlineData {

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
    val time: String
    val tradeDay: String

    companion object {
        fun create(klineData: DZQuoteKline.DZQuoteKlineItem): ViewKlineData {
            return ViewKlineDataImpl(klineData)
        }

        /**
         * The bar's fields start from whatever a newly constructed DZQuoteKlineItem holds.
         */
        fun create(): ViewKlineData {
            return ViewKlineDataImpl(DZQuoteKline.DZQuoteKlineItem())
        }
    }
}
