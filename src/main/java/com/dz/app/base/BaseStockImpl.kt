package com.dz.app.base

import com.dz.app.main.market.util.Stocks
import com.velvono.quote.entity.ViewSymbol

/**
 * Adapts a BaseStock to ViewSymbol without copying it. Getters read the wrapped object and setters
 * write to it. Fields BaseStock lacks return null, 0, -1 or NaN.
 */
class BaseStockImpl(private val baseStock: BaseStock) : ViewSymbol{
    /**
     * Selection lives on the wrapped BaseStock, so it stays in step with every other holder of
     * that object.
     */
    override var isSelected: Boolean
        get() = baseStock.isSelected
        set(value) {
            baseStock.isSelected = value
        }

    override fun getBasicDataType(): String? {
        return null
    }

    override fun getCode(): String {
        return baseStock.code
    }

    override fun getCurrencyCode(): String? {
        return baseStock.commodityCode
    }

    override fun getDec(): Int {
        return baseStock.dec.toInt()
    }

    override fun getDelistingDate(): String? {
        return null
    }

    override fun getEnglishName(): String? {
        return baseStock.enName
    }

    override fun getEnglishShortName(): String? {
        return baseStock.enName
    }

    override fun getExpireDate(): String? {
        return null
    }

    override fun getHKATS(): String? {
        return null
    }

    override fun getIdType(): Int {
        return 0
    }

    override fun getListingDate(): String? {
        return null
    }

    override fun getLotSize(): Long {
        return 0
    }

    /**
     * Worked out from marketId on each call. setMark stores nothing, so only setMarketId changes
     * the mark.
     */
    override fun getMark(): String? {
        return Stocks.getMarkString(baseStock.marketId)
    }

    override fun getMarketId(): Int {
        return baseStock.marketId
    }

    /**
     * NaN rather than 0, so any arithmetic with it gives NaN and every comparison is false.
     */
    override fun getMinPriceDiff(): Double {
        return Double.NaN
    }

    override fun getName(): String? {
        return baseStock.name
    }

    override fun getOtherType(): String? {
        return null
    }

    /**
     * Short and full names share one field. The English and traditional pairs do the same.
     */
    override fun getShortName(): String? {
        return baseStock.name
    }

    override fun getSpreadTableCode(): String? {
        return null
    }

    override fun getStrikePrice(): Double {
        return baseStock.price
    }

    override fun getStrikeRatio(): Double {
        return baseStock.lastClose
    }

    override fun getSubType(): String? {
        return null
    }

    override fun getSymbolFlag(): Int {
        return baseStock.symbolFlag
    }

    override fun getTradeCode(): String? {
        return baseStock.tradeCode
    }

    override fun getTradeTimeId(): Int {
        return baseStock.tradeTimeId
    }

    override fun getTradeTimeType(): Int {
        return -1
    }

    override fun getTraditionalName(): String? {
        return baseStock.twName
    }

    override fun getTraditionalShortName(): String? {
        return baseStock.twName
    }

    override fun setCode(code: String) {
        baseStock.code = code
    }

    override fun setDec(dec: Int) {
        baseStock.dec = dec
    }

    override fun setMark(mark: String?) {

    }

    override fun setMarketId(marketId: Int) {
        baseStock.marketId = marketId
    }


}
