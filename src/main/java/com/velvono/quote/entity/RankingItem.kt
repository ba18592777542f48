/*
 * Holds one row of a ranking list as a ViewStock, with unsupported fields such as high, low,
 * volume and open fixed at NaN or an empty string. The primary constructor builds stock rows. The
 * secondary one builds fund rows with marketId -1, a fund rise rate, and an ISIN stored as the
 * code. copyPush updates price, turnover rate and amount from pushed quotes. getKey uses a string
 * key for the FUND market and a market-id key otherwise.
 */
package com.velvono.quote.entity

import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import kotlin.Double.Companion.NaN

class RankingItem constructor(
        override val marketId: Int = -1,
        marketCode: String = "",
        code: String = "",
        name: String = "",
        price: Double = NaN,
        override val lastClose: Double = NaN,
        private var priceRise: Double = NaN,
        private var priceRiseRate: Double = NaN,
        private var hsl: Double = NaN, //换手率，turnoverRate
        amount: Double = NaN, // 成交金额，turnoverValue
        dec: Int = 3,// 保留小数位数
        override var isSelected: Boolean = false,
        mark: String = "",
) : ViewStock {
    override var marketCode: String = marketCode
        private set
    override var code: String = code
        private set
    override var name: String = name
        private set
    override var price: Double = price
        private set
    override var amount: Double = amount
        private set
    override var dec: Int = dec
        private set
    /**
     * Starts empty and is then set from the constructor in init; the setter turns null into an
     * empty string, so reads never return null.
     */
    override var mark: String? = ""
        set(mark) {
            field = mark ?: ""
        }
    override val high: Double
        get() = NaN
    override val low: Double
        get() = NaN
    override val volume: Double
        get() = NaN
    override val nameEn: String
        get() = ""
    override val nameTw: String
        get() = ""
    override val idType: Int
        get() = 0
    override val open: Double
        get() = NaN
    override val aggregateMarketValue: Double
        get() = NaN
    override val amplitude: Double
        get() = NaN

    init {
        this.mark = mark
    }

    constructor(
            marketCode: String = "",
            name: String = "",
            fundRiseRate: Double = NaN,
            fundIsin: String? = "",
            dec: Int = 4,
            isSelected: Boolean = false
    ) : this(-1) {
        // Overwrites the defaults set by the primary constructor after delegation; dec defaults to
        // 4 here, compared with 3 there.
        this.marketCode = marketCode
        this.name = name
        priceRiseRate = fundRiseRate
        code = fundIsin ?: ""
        this.dec = dec
        this.isSelected = isSelected
    }

    /**
     * NaN fields in the push are skipped, so the previous values are kept.
     */
    override fun copyPush(pushVq: ViewQuotation) {
        if (!pushVq.price.isNaN()) price = pushVq.price
        if (!pushVq.tradeRate.isNaN()) hsl = pushVq.tradeRate
        if (!pushVq.amount.isNaN()) amount = pushVq.amount
    }

    override val change: Double
        get() {
        // A missing rise counts as 0.0 before QuoteUtils.getChange combines it with the price and
        // the last close.
        val lastPriceRise = if (priceRise.isNaN()) 0.0 else priceRise
        val priceCurr = price
        val priceLastClose = lastClose
        return QuoteUtils.getChange(priceCurr, priceLastClose, lastPriceRise)
    }


    override val changePct: Double
        get() {
        val priceRiseRate = if (this.priceRiseRate.isNaN()) 0.0 else this.priceRiseRate
        val priceCurr = price
        val priceLastClose = lastClose
        return QuoteUtils.getChangePercent(priceCurr, priceLastClose, priceRiseRate)
    }

    override val fundChangePct: Double
        get() {
        // Returns the stored rise rate, or 0.0 when it is unknown, without using price or last
        // close.
        return if (priceRiseRate.isNaN()) 0.0 else priceRiseRate
    }

    override fun getKey(): String {
        return if ("FUND" == marketCode) {
            UIUtils.getKeyString(marketCode, code)
        } else {
            UIUtils.getKey(marketId, code)
        }
    }

    override val turnoverRate
        get() = hsl

}
