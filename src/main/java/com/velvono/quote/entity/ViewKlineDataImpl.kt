/*
 * Backs a ViewKlineData with a DZQuoteKlineItem. The price and volume properties read and write
 * the item directly, so setting them changes the shared bean, while index, dec and lastClose live
 * only in this wrapper.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQuoteKline

class ViewKlineDataImpl(val klineData: DZQuoteKline.DZQuoteKlineItem) : ViewKlineData {
    override var index: Int = 0
    /**
     * dec defaults to 3 and lastClose to NaN until a caller sets them; NaN compares false with
     * every number, so any check for an unset lastClose must use isNaN.
     */
    override var dec: Int = 3
    override var lastClose: Double = Double.NaN

    override var amount: Double
        get() = klineData.amount
        set(value) {
            klineData.amount = value
        }
    override var avgPrice: Double
        get() = klineData.avg
        set(value) {
            klineData.avg = value
        }
    override var closePrice: Double
        get() = klineData.close
        set(value) {
            klineData.close = value
        }
    override var highPrice: Double
        get() = klineData.high
        set(value) {
            klineData.high = value
        }
    override var hold: Double
        get() = klineData.hold
        set(value) {
            klineData.hold = value
        }
    override var lowPrice: Double
        get() = klineData.low
        set(value) {
            klineData.low = value
        }
    override var openPrice: Double
        get() = klineData.open
        set(value) {
            klineData.open = value
        }
    override var volume: Double
        get() = klineData.volume
        set(value) {
            klineData.volume = value
        }
    /**
     * time and tradeDay have no setters and change only through the bean.
     */
    override val time: String
        get() = klineData.time
    override val tradeDay: String
        get() = klineData.trade_day

}
