/*
 * Declares lookups of buy-sell records by a millisecond range or by a time string, plus a
 * millisecond value by candle index.
 */
package com.dz.app.main.market.chart.helper

import com.dz.app.entity.TradeBuySellRecord

/**
 * 买卖信号的数据提供者
 */
interface BuySellDataProvider {
    fun getBuySellPoint(preMillis: Long, currentMillis: Long): List<TradeBuySellRecord>
    fun getBuySellPoint(time: String): List<TradeBuySellRecord>
    fun getPrevCandleLineMillis(index: Int): Long
}
