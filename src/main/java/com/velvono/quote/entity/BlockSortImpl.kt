package com.velvono.quote.entity

import com.velvono.quote.plugin.PluginBlockSortResp
import com.velvono.util.UIUtils

/**
 * Adapts a BlockSort to ViewBlock, and copy writes through into the wrapped block.
 */
class BlockSortImpl(private val block: PluginBlockSortResp.BlockSort) : ViewBlock {

    override fun getIndexRise(): Double {
        return block.indexRise
    }

    override fun getRiseCount(): Int {
        return block.riseCount
    }

    override fun getFallCount(): Int {
        return block.fallCount
    }

    override fun getMarketId(): Int {
        return block.market
    }

    override fun getCode(): String {
        // A null code is exposed as an empty string.
        return block.code ?: ""
    }

    override fun getStockName(): String? {
        return block.stockName
    }

    override fun getStockNameTw(): String? {
        return block.stockName_T
    }

    override fun getStockPrice(): Double {
        return block.stockPrice
    }

    override fun getChange(): Double {
        return block.change
    }

    override fun getCapticalFlow(): Double {
        return block.capticalFlow
    }

    override fun getStockChangePct(): Double {
        return block.stockRiseRate
    }

    override fun getWeekRise(): Double {
        return block.weekRise
    }

    override fun getMonthRise(): Double {
        return block.monthRise
    }

    override fun getAnnualRise(): Double {
        return block.annualRise
    }

    /**
     * BlockSort carries no such value, so this is always NaN.
     */
    override fun getStockChange(): Double {
        return Double.NaN
    }

    override fun getTotalAmount(): Double {
        return block.totalAmount
    }

    override fun getBlockName(): String? {
        return block.blockName
    }

    override fun getBlockNameTw(): String? {
        return block.blockName_T
    }

    override fun getBlockID(): String? {
        return block.blockID
    }

    override fun getBlockMarket(): Int {
        return block.blockMarket
    }

    override fun getBlockCode(): String? {
        return block.blockCode
    }

    override fun getPeRatio(): Double {
        return block.pERatio
    }

    override fun getAvgRiseRate(): Double {
        return block.avgRise
    }

    override fun getWeightRiseRate(): Double {
        return block.weightRise
    }

    override fun getMarketValue(): Double {
        return block.marketValue
    }

    override fun getCircCapital(): Double {
        return block.circCapital
    }

    override fun getCircleValue(): Double {
        return block.circleValue
    }

    override fun getMarketRate(): Double {
        return block.marketRate
    }

    override fun getTotalQty(): Double {
        return block.totalQty
    }

    override fun getNoChange(): Double {
        return block.noChange
    }

    override fun getIndexRise3(): Double {
        return block.indexRise3
    }

    override fun getIndexRise5(): Double {
        return block.indexRise5
    }

    override fun getIndexRise10(): Double {
        return block.indexRise10
    }

    override fun getIndexRise20(): Double {
        return block.indexRise20
    }

    override fun getIdType(): Int {
        return 0
    }

    /**
     * Fixed at three decimals, not read from the block.
     */
    override fun getDec(): Int {
        return 3
    }

    /**
     * Merges vb only when market and code give the same UIUtils key; otherwise nothing changes.
     */
    override fun copy(vb: ViewBlock?) {
        if (vb != null) {
            val key = UIUtils.getKey(block.market, block.code)
            val key2 = UIUtils.getKey(vb.getMarketId(), vb.getCode())
            if (key == key2) {
                // NaN in vb means not supplied, so those fields keep their old values.
                if (!vb.getIndexRise().isNaN()) {
                    block.indexRise = vb.getIndexRise()
                }
                // Counts and names are copied unconditionally, so a null name from vb clears the
                // stored one.
                block.riseCount = vb.getRiseCount()
                block.fallCount = vb.getFallCount()
                block.stockName = vb.getStockName()
                block.stockName_T = vb.getStockNameTw()
                if (!vb.getStockChangePct().isNaN()) {
                    block.stockRiseRate = vb.getStockChangePct()
                }
                if (!vb.getStockPrice().isNaN()) {
                    block.stockPrice = vb.getStockPrice()
                }
                if (!vb.getCapticalFlow().isNaN()) {
                    block.capticalFlow = vb.getCapticalFlow()
                }
                if (!vb.getWeekRise().isNaN()) {
                    block.weekRise = vb.getWeekRise()
                }
                if (!vb.getMonthRise().isNaN()) {
                    block.monthRise = vb.getMonthRise()
                }
                if (!vb.getAnnualRise().isNaN()) {
                    block.annualRise = vb.getAnnualRise()
                }
            }
        }
    }

}
