/*
 * Describes a tradable symbol for display: its names, dates, trading rules and strike figures, on
 * top of the code and market it gets from ViewSimpleStock. SimpleViewSymbol is an open base whose
 * read-only fields hold fixed defaults, so a subclass overrides the ones it can supply. mark, dec,
 * code and marketId can still be changed after creation. The companion builds an instance from a
 * DZSearch result by wrapping it in SearchImpl.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZSearch

/**
 * ViewSymbol
 */
interface ViewSymbol : ViewSimpleStock{
    val basicDataType: String?
    val currencyCode: String?
    val delistingDate: String?
    val englishName: String?
    val englishShortName: String?
    val expireDate: String?
    val HKATS: String?
    val listingDate: String?
    val lotSize: Long
    /**
     * mark is mutable, as are isSelected, dec, code and marketId below; every other field is
     * read-only through this interface.
     */
    var mark: String?
    val minPriceDiff: Double
    val name: String?
    val otherType: String?
    val shortName: String?
    val spreadTableCode: String?
    val strikePrice: Double
    val strikeRatio: Double
    val subType: String?
    val symbolFlag: Int
    val tradeCode: String?
    val tradeTimeId: Int
    val tradeTimeType: Int
    val traditionalName: String?
    val traditionalShortName: String?

    var isSelected: Boolean

    var dec: Int

    override var code: String

    override var marketId: Int

    /**
     * ViewSymbol实现类
     */
    open class SimpleViewSymbol : ViewSymbol {
        /**
         * Text fields default to null, except mark, which starts as an empty string, so a subclass
         * must override each value it has.
         */
        override val basicDataType: String? = null

        override val currencyCode: String? = null

        override val delistingDate: String? = null

        override val englishName: String? = null

        override val englishShortName: String? = null

        override val expireDate: String? = null

        override val HKATS: String? = null

        /**
         * idType is inherited from ViewSimpleStock and fixed at 0 here; being a val, it changes
         * only through a subclass override.
         */
        override val idType: Int = 0

        override val listingDate: String? = null

        override val lotSize: Long = 0

        override var mark: String? = ""

        // Stays -1 until marketId is set.
        override var marketId = -1

        /**
         * Price-like numbers, including strikePrice and strikeRatio, default to NaN rather than 0,
         * so any arithmetic on an unset value yields NaN instead of a plausible figure; test with
         * isNaN() before use.
         */
        override val minPriceDiff: Double = Double.NaN

        override val name: String? = null

        override val otherType: String? = null

        override val shortName: String? = null

        override val spreadTableCode: String? = null

        override val strikePrice: Double = Double.NaN

        override val strikeRatio: Double = Double.NaN

        override val subType: String? = null

        override val symbolFlag: Int = 0

        override val tradeCode: String? = null

        // -1 means no trade time is set; tradeTimeType uses the same value.
        override val tradeTimeId: Int = -1

        override val tradeTimeType: Int = -1

        override val traditionalName: String? = null

        override val traditionalShortName: String? = null

        // Selection is not stored, so isSelected returns false whatever is set.
        override var isSelected: Boolean
            get() = false
            set(isSelected) {}

        // Three decimal places unless dec is set.
        override var dec = 3

        // Empty until code is set; never null.
        override var code = ""
    }

    companion object {
        /**
         * 通过DZSearch构造对象
         */
        fun create(search: DZSearch): ViewSymbol {
            // The search result is handed to SearchImpl unchanged, and SearchImpl maps its fields
            // to this interface.
            return SearchImpl(search)
        }
    }

}
