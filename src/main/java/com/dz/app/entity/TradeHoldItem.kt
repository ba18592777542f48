/*
 * Holds one position of a trading account, with its quantities, prices and profit figures, filled
 * by Gson, which reads the JSON key tradeMarket into marketId. The explicit equals and hashCode
 * replace the ones a data class would generate. Two items are equal by their market, price,
 * quantity and profit fields, while isSameAs matches the same security whatever its figures.
 */
package com.dz.app.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class TradeHoldItem(

    val bigMarket: Int = 0,
    val smallMarket: Int = 0,
    val costPrice: Double = 0.0,
    val currentQty: String? = "",
    // 可用
    val enableQty: String? = "",
    val floatingPL: Double = 0.0,
    // 盈亏比例
    val floatingPLPercent: String? = "",
    val holdRatio: String? = "",
    // 当前价
    val lastPrice: Double = 0.0,

    @SerializedName("tradeMarket")
    val marketId: String = "",
    // 证券市值
    val marketValue: Double = 0.0,

    val preClosePrice: Double = 0.0,
    // 证券代码
    val stockCode: String = "",
    // 证券名称
    val stockName: String = "",
    //币种
    val currency: String = "",
    val yesterPL: Double = 0.0,
    val foundIncom: String = "",
    val foundIncomRate: String = "",
    //总盈亏
    val totalPL: Double = 0.0,

    // 总盈亏率
    val totalPLPercent: String? = "",
    //yesterday 盈亏比例
    val yesterPLRate: String?,
    // 浮动盈亏
    val holdPL: String?,
    // 盈亏比例
    val holdPLRate: String?,
    //持仓数量
    val legerQty: String?,
    //可用 tradeAbleQty
    val tradeAbleQty:String?,
    // 参考成本价（昨收）
    val closingPrice: String?,

    //每股成本
    val closingPerShare: String?,
    // 交易时间
    val time:String?,

    val isValidFund:String,
    val instrumentId:String?,

) {

    /**
     * Only the properties up to totalPL take part, and totalPLPercent and every property declared
     * after it are ignored, so two items that differ only in holdPL or time are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TradeHoldItem) {
            return bigMarket == other.bigMarket && smallMarket == other.smallMarket
                    && costPrice == other.costPrice && currentQty == other.currentQty
                    && enableQty == other.enableQty && floatingPL == other.floatingPL
                    && floatingPLPercent == other.floatingPLPercent
                    && holdRatio == other.holdRatio && lastPrice == other.lastPrice
                    && marketId == other.marketId && marketValue == other.marketValue
                    && preClosePrice == other.preClosePrice && stockCode == other.stockCode
                    && stockName == other.stockName && currency == other.currency
                    && yesterPL == other.yesterPL && foundIncom == other.foundIncom
                    && foundIncomRate == other.foundIncomRate && totalPL == other.totalPL
        }
        return false
    }

    /**
     * Hashes a subset of the properties that equals compares, leaving out the Double fields, so
     * equal items always get equal hash codes.
     */
    override fun hashCode(): Int {
        return listOf(
            bigMarket, smallMarket, currentQty, enableQty, floatingPLPercent, holdRatio,
            marketId, stockCode, stockName, currency, foundIncom, foundIncomRate
        ).hashCode()
    }

    /**
     * An empty stockCode never matches, not even another empty one. When code and name are equal
     * the result is true, even if quantities or prices differ.
     */
    fun isSameAs(item: TradeHoldItem): Boolean {
        return !TextUtils.isEmpty(stockCode) && item.stockCode == stockCode
                && item.stockName == stockName
    }
}
