/*
 * Describes a series of kline bars for one instrument, together with its bar type and adjustment
 * weight. Both factories build a ViewKlineDataSetImpl.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline

interface ViewKlineDataSet : ViewSimpleStock {
    var klineDataList: List<ViewKlineData>

    var klineType: Int

    /**
     * 复权类型：不复权，前复权，后复权
     */
    var weight: Int

    companion object {
        fun create(klineDataSet: DZQuoteKline): ViewKlineDataSet {
            return ViewKlineDataSetImpl(klineDataSet)
        }

        /**
         * Starts from an empty DZQuoteKline that carries only the market id and code.
         */
        fun create(marketId: Int, code: String): ViewKlineDataSet {
            val kline = DZQuoteKline()
            kline.market_id = marketId
            kline.code = code
            return ViewKlineDataSetImpl(kline)
        }
    }
}
