/*
 * Adapts a BaseStock to the ViewSymbol interface so quote views can use it. Each mutable property
 * reads and writes straight through to the wrapped stock, so changes show on both sides.
 * Properties with no BaseStock counterpart here return fixed values: null, 0, NaN or -1.
 */
package com.dz.app.base

import com.dz.app.main.market.util.Stocks
import com.velvono.quote.entity.ViewSymbol

/**
 * Holds no state of its own; every getter reads baseStock at call time, so it reflects later
 * changes to that object.
 */
class BaseStockImpl(private val baseStock: BaseStock) : ViewSymbol{
    override var isSelected: Boolean
        get() = baseStock.isSelected
        set(value) {
            baseStock.isSelected = value
        }

    override val basicDataType: String?
        get() = null

    override var code: String
        get() = baseStock.code
        set(code) {
            baseStock.code = code
        }

    override val currencyCode: String?
        get() = baseStock.commodityCode

    override var dec: Int
        get() = baseStock.dec.toInt()
        set(dec) {
            baseStock.dec = dec
        }

    override val delistingDate: String?
        get() = null

    override val englishName: String?
        get() = baseStock.enName

    /**
     * The short English and traditional names reuse the full names.
     */
    override val englishShortName: String?
        get() = baseStock.enName

    override val expireDate: String?
        get() = null

    override val HKATS: String?
        get() = null

    override val idType: Int
        get() = 0

    override val listingDate: String?
        get() = null

    override val lotSize: Long
        get() = 0

    /**
     * Derived from marketId on each read; the setter ignores its value, so mark changes only when
     * marketId does.
     */
    override var mark: String?
        get() = Stocks.getMarkString(baseStock.marketId)
        set(value) {}

    override var marketId: Int
        get() = baseStock.marketId
        set(marketId) {
            baseStock.marketId = marketId
        }

    override val minPriceDiff: Double
        get() = Double.NaN

    override val name: String?
        get() = baseStock.name

    override val otherType: String?
        get() = null

    override val shortName: String?
        get() = baseStock.name

    override val spreadTableCode: String?
        get() = null

    /**
     * Strike price is read from the stock's price, and strike ratio from lastClose.
     */
    override val strikePrice: Double
        get() = baseStock.price

    override val strikeRatio: Double
        get() = baseStock.lastClose

    override val subType: String?
        get() = null

    override val symbolFlag: Int
        get() = baseStock.symbolFlag

    override val tradeCode: String?
        get() = baseStock.tradeCode

    override val tradeTimeId: Int
        get() = baseStock.tradeTimeId

    override val tradeTimeType: Int
        get() = -1

    override val traditionalName: String?
        get() = baseStock.twName

    override val traditionalShortName: String?
        get() = baseStock.twName


}
