package com.velvono.quote.entity

import dz.app.quote.bean.DZSearch

/**
 * ViewSymbol
 */
interface ViewSymbol : ViewSimpleStock{
    fun getBasicDataType(): String?
    fun getCurrencyCode(): String?
    fun getDelistingDate(): String?
    fun getEnglishName(): String?
    fun getEnglishShortName(): String?
    fun getExpireDate(): String?
    fun getHKATS(): String?
    fun getListingDate(): String?
    fun getLotSize(): Long
    var mark: String?
    fun getMinPriceDiff(): Double
    fun getName(): String?
    fun getOtherType(): String?
    fun getShortName(): String?
    fun getSpreadTableCode(): String?
    fun getStrikePrice(): Double
    fun getStrikeRatio(): Double
    fun getSubType(): String?
    fun getSymbolFlag(): Int
    fun getTradeCode(): String?
    fun getTradeTimeId(): Int
    fun getTradeTimeType(): Int
    fun getTraditionalName(): String?
    fun getTraditionalShortName(): String?

    fun isSelected(): Boolean

    fun setSelected(isSelected: Boolean)

    fun getDec(): Int

    fun setDec(dec: Int)

    fun setCode(code: String)

    /**
     * Overrides inherit this default, so calling setMarketId() with no argument resets the market
     * to -1, the unset value.
     */
    fun setMarketId(marketId: Int = -1)

    /**
     * ViewSymbol实现类
     */
    open class SimpleViewSymbol : ViewSymbol {
        override fun getBasicDataType(): String? {
            return null
        }

        override fun getCurrencyCode(): String? {
            return null
        }

        override fun getDelistingDate(): String? {
            return null;
        }

        override fun getEnglishName(): String? {
            return null;
        }

        override fun getEnglishShortName(): String? {
            return null;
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

        // Starts as an empty string, not null.
        override var mark: String? = ""

        // Stays -1 until setMarketId is called.
        private var marketId = -1

        override fun getMarketId(): Int {
            return marketId
        }

        override fun setMarketId(marketId: Int) {
            this.marketId = marketId
        }

        override fun getMinPriceDiff(): Double {
            return Double.NaN
        }

        override fun getName(): String? {
            return null
        }

        override fun getOtherType(): String? {
            return null
        }

        override fun getShortName(): String? {
            return null
        }

        override fun getSpreadTableCode(): String? {
            return null
        }

        override fun getStrikePrice(): Double {
            return Double.NaN

        }

        override fun getStrikeRatio(): Double {
            return Double.NaN
        }

        override fun getSubType(): String? {
            return null
        }

        override fun getSymbolFlag(): Int {
            return 0;
        }

        override fun getTradeCode(): String? {
            return null
        }

        override fun getTradeTimeId(): Int {
            // -1 means no trade time is set; getTradeTimeType uses the same value.
            return -1
        }

        override fun getTradeTimeType(): Int {
            return -1
        }

        override fun getTraditionalName(): String? {
            return null
        }

        override fun getTraditionalShortName(): String? {
            return null
        }

        override fun isSelected(): Boolean {
            return false;
        }

        // Selection is not stored, so isSelected returns false whatever is passed here.
        override fun setSelected(isSelected: Boolean) {
        }

        // Three decimal places unless setDec is called.
        private var mDec = 3

        override fun setDec(dec: Int) {
            mDec = dec
        }

        override fun getDec(): Int {
            return mDec
        }

        // Empty until setCode is called; never null.
        private var code = ""

        override fun getCode(): String {
            return code
        }

        override fun setCode(code: String) {
            this.code = code
        }
    }

    companion object {
        /**
         * 通过DZSearch构造对象
         */
        fun create(search: DZSearch): ViewSymbol {
            return SearchImpl(search)
        }
    }

}
