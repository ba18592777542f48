/*
 * Models a broker's position in one stock as a mutable record. Its only implementation is private
 * and is built through create. A caller can reuse one instance by calling clean and then copying
 * from another record; copy ignores a null source. The nested data classes group these records: a
 * holding list for one calcDay, and per-stock lines that pair a net buyer with a net seller,
 * either of which may be null.
 */
package com.velvono.quote.entity

interface ViewBrokerAnalysis {
    //券商代码
    var brokerCode: String
    //名称
    var brokerName: String
    //股票代码
    var stockCode: String

    //持仓股数
    var holdingStock: Double
    //持仓占比
    var holdingStockRatio: Double
    //净买卖股数
    var netBuySell: Double

    fun clean()
    fun copy(data: ViewBrokerAnalysis?)

    data class HoldingRate(val calcDay: String, val list: List<ViewBrokerAnalysis>?)

    data class AllBrokerLines(val market: Int, val code: String, val netBuySellList: List<BrokerLine>, val maxBuy: Double, val maxSell: Double, val days: Int, val updateTime: Long)
    data class BrokerLine(val netBuyBroker: ViewBrokerAnalysis?, val netSellBroker: ViewBrokerAnalysis?)

    private class ViewBrokerAnalysisImpl : ViewBrokerAnalysis {
        override var brokerCode: String = ""
        override var brokerName: String = ""
        override var stockCode: String = ""

        // NaN marks an unknown holding count, while the ratio and the net figure start at 0.0.
        override var holdingStock: Double = Double.NaN
        override var holdingStockRatio: Double = 0.0
        override var netBuySell: Double = 0.0

        // Sets the ratio and the net figure to NaN rather than to their 0.0 starting values, so a
        // cleaned record differs from a new one.
        override fun clean() {
            brokerName = ""
            brokerCode = ""
            stockCode = ""
            holdingStock = Double.NaN
            holdingStockRatio = Double.NaN
            netBuySell = Double.NaN
        }

        override fun copy(data: ViewBrokerAnalysis?) {
            // With a null source, every field keeps its current value.
            data ?: return
            brokerName = data.brokerName
            brokerCode = data.brokerCode
            stockCode = data.stockCode
            holdingStock = data.holdingStock
            holdingStockRatio = data.holdingStockRatio
            netBuySell = data.netBuySell
        }
    }

    companion object {
        /**
         * The parameter order and names differ from the properties: the name comes before the
         * code, holdingStockRate sets holdingStockRatio, and holdingStockNum sets holdingStock.
         */
        fun create(brokerName: String, brokerCode: String, holdingStockRate: Double = 0.0, netBuySell: Double = 0.0, holdingStockNum: Double = Double.NaN, stockCode: String = ""): ViewBrokerAnalysis {
            val viewData = ViewBrokerAnalysisImpl()
            viewData.brokerName = brokerName
            viewData.brokerCode = brokerCode
            viewData.holdingStockRatio = holdingStockRate
            viewData.netBuySell = netBuySell
            viewData.holdingStock = holdingStockNum
            viewData.stockCode = stockCode

            return viewData
        }
    }
}
