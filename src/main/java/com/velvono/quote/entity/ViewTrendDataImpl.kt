/*
 * Presents one DZQuoteKlineItem as ViewTrendData. The price, amount, volume and hold properties
 * read and write straight through to the wrapped item, so a setter changes that item for every
 * holder of it. index, dec and lastClose live only in this wrapper.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline

/**
 * 来自DZQuoteKline.DZQuoteKlineItem的分时数据
 */
class ViewTrendDataImpl(val data: DZQuoteKline.DZQuoteKlineItem) : ViewTrendData {

    /**
     * index, dec and lastClose start at 0, 3 decimals and NaN and are never filled from data, so
     * the creator must set them.
     */
    override var index: Int = 0
    override var dec: Int = 3
    override var lastClose: Double = Double.NaN;

    override var amount: Double
        get() = data.amount
        set(value) {
            data.amount = value;
        }
    override var avgPrice: Double
        get() = data.avg
        set(value) {
            data.avg = value
        }
    override var closePrice: Double
        get() = data.close
        set(value) {
            data.close = value
        }
    override var highPrice: Double
        get() = data.high
        set(value) {
            data.high = value
        }
    override var hold: Double
        get() = data.hold
        set(value) {
            data.hold = value
        }
    override var lowPrice: Double
        get() = data.low
        set(value) {
            data.low = value;
        }
    override var openPrice: Double
        get() = data.open
        set(value) {
            data.open = value
        }
    override var volume: Double
        get() = data.volume
        set(value) {
            data.volume = value
        }

    override fun getTime() = data.time
    override fun getTradeDay() = data.trade_day

}
