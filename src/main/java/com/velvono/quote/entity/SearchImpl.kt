/*
 * Adapts a DZSearch search result to the ViewSymbol interface. code and marketId read and write
 * straight through to the wrapped object, and the name getters map to its sc_name, shortname and
 * tc_name fields. Attributes DZSearch does not supply return fixed placeholders: null, 0, -1 or
 * NaN. dec and isSelected live only in this wrapper.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZSearch

class SearchImpl(private val dzSearch: DZSearch) : ViewSymbol {
    override val basicDataType: String? = null
    override val idType: Int = 0
    override val HKATS: String? = null
    override val tradeCode: String? = null
    override val minPriceDiff: Double = Double.NaN
    override val otherType: String? = null
    override val listingDate: String? = null
    override val delistingDate: String? = null
    override val tradeTimeId: Int = -1
    override val tradeTimeType: Int = -1
    override val currencyCode: String? = null
    override val lotSize: Long = 0L
    override val strikePrice: Double = Double.NaN
    override val strikeRatio: Double = Double.NaN
    override val expireDate: String? = null
    override val spreadTableCode: String? = null
    override val subType: String? = null
    override var mark: String? = ""
    override var code: String
        set(value) {
            dzSearch.code = value
        }
        get() = dzSearch.code

    /**
     * Backing value for dec, starting at 3; setting dec changes only this field and never touches
     * dzSearch.
     */
    private var mDec = 3

    override var dec: Int
        get() = mDec
        set(value) {
            mDec = value
        }
    /**
     * englishName, englishShortName and name all return sc_name.
     */
    override val englishName: String?
        get() = dzSearch.sc_name
    override val englishShortName: String?
        get() = dzSearch.sc_name
    override var marketId: Int
        get() = dzSearch.market
        set(value) {
            dzSearch.market = value
        }
    override val name: String?
        get() = dzSearch.sc_name
    override val shortName: String?
        get() = dzSearch.shortname
    override val symbolFlag: Int
        get() {
            // 16384 marks a delisted symbol
            return 0.let {
                // Starts from 0 and sets only the 16384 bit, so is_delisting 1 yields 16384 and
                // any other value yields 0.
                if (dzSearch.is_delisting == 1) it or 16384 else it
            }
        }
    override val traditionalName: String?
        get() = dzSearch.tc_name
    override val traditionalShortName: String?
        get() = dzSearch.tc_name
    override var isSelected = false
}
