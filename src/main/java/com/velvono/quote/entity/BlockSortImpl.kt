/*
 * Adapts a block-sorting response record to the ViewBlock interface, reading most properties
 * straight from the wrapped record on each access. A few values are fixed: stockChange is always
 * NaN, idType is 0 and dec is 3, and a null code reads as an empty string. copy merges another
 * ViewBlock into the wrapped record in place, but only when both have the same market-and-code key
 * built by UIUtils.getKey.
 */
package com.velvono.quote.entity

import com.velvono.quote.plugin.PluginBlockSortResp
import com.velvono.util.UIUtils

class BlockSortImpl(private val block: PluginBlockSortResp.BlockSort) : ViewBlock {

    override val indexRise: Double
        get() = block.IndexRise

    override val riseCount: Int
        get() = block.RiseCount

    override val fallCount: Int
        get() = block.FallCount

    override val marketId: Int
        get() = block.Market

    override val code: String
        get() {
        return block.Code ?: ""
    }

    override val stockName: String?
        get() = block.StockName

    override val stockNameTw: String?
        get() = block.StockName_T

    override val stockPrice: Double
        get() = block.StockPrice

    override val change: Double
        get() = block.Change

    override val capticalFlow: Double
        get() = block.CapticalFlow

    override val stockChangePct: Double
        get() = block.StockRiseRate

    override val weekRise: Double
        get() = block.WeekRise

    override val monthRise: Double
        get() = block.MonthRise

    override val annualRise: Double
        get() = block.AnnualRise

    /**
     * Always NaN; copy in this class skips NaN values, so this value reads as absent.
     */
    override val stockChange: Double
        get() = Double.NaN

    override val totalAmount: Double
        get() = block.TotalAmount

    override val blockName: String?
        get() = block.BlockName

    override val blockNameTw: String?
        get() = block.BlockName_T

    override val blockID: String?
        get() = block.BlockID

    override val blockMarket: Int
        get() = block.BlockMarket

    override val blockCode: String?
        get() = block.BlockCode

    override val peRatio: Double
        get() = block.PERatio

    override val avgRiseRate: Double
        get() = block.AvgRise

    override val weightRiseRate: Double
        get() = block.WeightRise

    override val marketValue: Double
        get() = block.MarketValue

    override val circCapital: Double
        get() = block.CircCapital

    override val circleValue: Double
        get() = block.CircleValue

    override val marketRate: Double
        get() = block.MarketRate

    override val totalQty: Double
        get() = block.TotalQty

    override val noChange: Double
        get() = block.NoChange

    override val indexRise3: Double
        get() = block.IndexRise3

    override val indexRise5: Double
        get() = block.IndexRise5

    override val indexRise10: Double
        get() = block.IndexRise10

    override val indexRise20: Double
        get() = block.IndexRise20

    override val idType: Int
        get() = 0

    override val dec: Int
        get() = 3

    /**
     * Writes into the wrapped record rather than into this wrapper, so later getter calls return
     * the merged values. A null vb or a different key leaves everything unchanged.
     */
    override fun copy(vb: ViewBlock?) {
        if (vb != null) {
            val key = UIUtils.getKey(block.Market, block.Code)
            val key2 = UIUtils.getKey(vb.marketId, vb.code)
            if (key == key2) {
                // Rise, price and flow values are copied only when they are not NaN, so a partial
                // update keeps the earlier numbers.
                if (!vb.indexRise.isNaN()) {
                    block.IndexRise = vb.indexRise
                }
                // Counts and names have no guard, so they are always replaced, and a null name
                // from vb overwrites the stored one.
                block.RiseCount = vb.riseCount
                block.FallCount = vb.fallCount
                block.StockName = vb.stockName
                block.StockName_T = vb.stockNameTw
                if (!vb.stockChangePct.isNaN()) {
                    block.StockRiseRate = vb.stockChangePct
                }
                if (!vb.stockPrice.isNaN()) {
                    block.StockPrice = vb.stockPrice
                }
                if (!vb.capticalFlow.isNaN()) {
                    block.CapticalFlow = vb.capticalFlow
                }
                if (!vb.weekRise.isNaN()) {
                    block.WeekRise = vb.weekRise
                }
                if (!vb.monthRise.isNaN()) {
                    block.MonthRise = vb.monthRise
                }
                if (!vb.annualRise.isNaN()) {
                    block.AnnualRise = vb.annualRise
                }
            }
        }
    }

}
