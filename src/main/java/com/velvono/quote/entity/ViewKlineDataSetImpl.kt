/*
 * Takes code and market from the wrapped DZQuoteKline, while the bars, klineType and weight live
 * only in this object.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline

class ViewKlineDataSetImpl(private val klineDataSet: DZQuoteKline) : ViewKlineDataSet {
    private val klineList = mutableListOf<ViewKlineData>()

    override val code: String
        get() = klineDataSet.code

    /**
     * Integer division truncates, so a market_id of 1002 gives an exchangeId of 1.
     */
    override val exchangeId: Int
        get() = klineDataSet.market_id / 1000

    override var klineDataList: List<ViewKlineData>
        get() = klineList
        set(value) {
            klineList.clear()
            klineList.addAll(value)
        }

    override var klineType: Int = 0

    override val marketId: Int
        get() = klineDataSet.market_id

    override var weight: Int = 0

    override val idType: Int
        get() = 0

}
