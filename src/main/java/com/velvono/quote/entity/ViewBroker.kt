/*
 * Models a read-only view of one broker's position in one stock and the containers that group such
 * views, with a factory that builds anonymous instances from plain values.
 */
package com.velvono.quote.entity

interface ViewBroker {
    val brokerName: String
    val brokerCode: String
    val holdingStock: Double
    val holdingStockRatio: Double
    val netBuySell: Double

    val stockCode: String

    data class HoldingRate(
        val calcDay: String,
        val list: List<ViewBroker>?
    )

    data class AllBrokerLines(
        val market: Int,
        val code: String,
        val netBuySellList: List<BrokerLine>,
        val maxBuy: Double,
        val maxSell: Double,
        val days: Int,
        val updateTime: Long
    )

    /**
     * Either side may be null, so a line can carry only a buyer or only a seller.
     */
    data class BrokerLine(
        val netBuyBroker: ViewBroker?,
        val netSellBroker: ViewBroker?,
    )

    companion object {
        /**
         * An unset holding count defaults to NaN, unlike the zero defaults for ratio and net flow,
         * so an absent count stays distinguishable from zero.
         */
        fun create(
            brokerName: String,
            brokerCode: String,
            holdingStockRate: Double = 0.0,
            netBuySell: Double = 0.0,
            holdingStockNum: Double = Double.NaN,
            stockCode: String = ""
        ) = object : ViewBroker {
            override val brokerName: String = brokerName
            // The parameter holdingStockRate feeds holdingStockRatio, and holdingStockNum feeds
            // holdingStock.
            override val holdingStockRatio: Double = holdingStockRate
            override val holdingStock: Double = holdingStockNum
            override val netBuySell: Double = netBuySell
            override val brokerCode: String = brokerCode
            override val stockCode: String = stockCode
        }
    }
}
