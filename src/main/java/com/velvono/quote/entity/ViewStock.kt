/*
 * Describes a stock row for list screens, adding names, price figures, a mark, a selection flag
 * and a decimal count to ViewSimpleStock. SimpleViewStock is a placeholder base whose subclasses
 * override what they know. newFundItem, newIndex and newRanking build RankingItem rows from plain
 * values. create wraps a ViewQuotation, and each of its getters reads the quotation at call time,
 * so the row follows the quotation as it is updated.
 */
package com.velvono.quote.entity

import com.velvono.quote.Fields
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

interface ViewStock : ViewSimpleStock {
    val name: String?
    val nameTw: String?
    val nameEn: String?


    val amplitude: Double//振幅

    /**
     * In create, this forwards to the wrapped quotation. In SimpleViewStock it does nothing.
     */
    fun copyPush(pushVq: ViewQuotation);

    val price: Double//现价

    val lastClose: Double//昨收

    val open: Double//开盘价

    val high: Double//最高价

    val low: Double//最低价

    val change: Double//涨跌额

    val changePct: Double//涨跌幅

    val turnoverRate: Double//换手率

    val amount: Double//成交额

    val volume: Double//成交量

    val aggregateMarketValue: Double//总市值


    var mark: String?;//备注


    //基金涨跌幅
    val fundChangePct: Double


    var isSelected: Boolean

    //单位数：小数点位数
    val dec: Int

    /**
     * Placeholder base with market id -1, an empty code and names, NaN numbers and 3 decimals.
     * Subclasses override only what they know, and the key is built from whatever marketId and
     * code return.
     */
    open class  SimpleViewStock : ViewStock {
        override val name: String?
            get() = ""

        override val nameTw: String?
            get() = ""

        override val nameEn: String?
            get() = ""

        override val marketId: Int
            get() = -1

        override val idType: Int
            get() = 0

        override fun copyPush(pushVq: ViewQuotation) {}

        override val amplitude: Double
            get() = Double.NaN

        override val price: Double
            get() = Double.NaN

        override val lastClose: Double
            get() = Double.NaN

        override val open: Double
            get() = Double.NaN

        override val high: Double
            get() = Double.NaN

        override val low: Double
            get() = Double.NaN

        override val change: Double
            get() = Double.NaN

        override val changePct: Double
            get() = Double.NaN

        override val turnoverRate: Double
            get() = Double.NaN

        override val amount: Double
            get() = Double.NaN

        override val volume: Double
            get() = Double.NaN

        override val aggregateMarketValue: Double
            get() = Double.NaN

        /**
         * Unlike isSelected, mark is stored per instance and starts empty.
         */
        override var mark: String? = "";

        override val fundChangePct: Double
            get() = Double.NaN

        override val code: String
            get() = ""

        override fun getKey(): String {
            return UIUtils.getKey(marketId, code);
        }

        /**
         * Selection is not stored, so isSelected stays false unless a subclass overrides both
         * accessors.
         */
        override var isSelected: Boolean
            get() = false
            set(isSelected) {}

        override val dec: Int
            get() = 3

    }

    /**
     * Builds a new instance on every read. idType is always 0 and marketCode is always "",
     * whatever this stock's own values are.
     */
    val simpleStock: ViewSimpleStock
        get() {
        return ViewSimpleStock.create(marketId, code, 0);
    }

    companion object {

        /**
         * Fund rows are keyed by marketCode and stockCode rather than a numeric market id, and
         * they default to 4 decimals instead of 3.
         */
        fun newFundItem(
            marketCode: String = "",
            name: String = "",
            fundRiseRate: Double = Double.NaN,
            stockCode: String? = "",
            dec: Int = 4,
            isSelected: Boolean = false
        ): ViewStock {
            return RankingItem(marketCode, name, fundRiseRate, stockCode, dec, isSelected);
        }

        fun newIndex(
            marketId: Int = -1,
            code: String = "",
            name: String = "",
            price: Double = Double.NaN,
            lastClose: Double = Double.NaN,
            priceRise: Double = Double.NaN,
            priceRiseRate: Double = Double.NaN,
            dec: Int = 3,
            isSelected: Boolean = false
        ): ViewStock {
            // marketId is passed both as a number and as its decimal text, so 1002 also becomes
            // "1002". The mark is taken from Fields.A.getMarkString(marketId).
            return RankingItem(
                marketId,
                "$marketId",
                code,
                name,
                price,
                lastClose,
                priceRise,
                priceRiseRate,
                dec = dec,
                isSelected = isSelected,
                mark = Fields.A.getMarkString(marketId)
            );
        }

        /**
         * Built like newIndex, but it also carries hsl and amount. No isSelected argument is
         * passed.
         */
        fun newRanking(
            marketId: Int = -1,
            code: String = "",
            name: String = "",
            price: Double = Double.NaN,
            lastClose: Double = Double.NaN,
            priceRise: Double = Double.NaN,
            priceRiseRate: Double = Double.NaN,
            hsl: Double = Double.NaN,
            amount: Double = Double.NaN,
            dec: Int = 3
        ): ViewStock {
            return RankingItem(
                marketId, "$marketId",
                code,
                name,
                price,
                lastClose,
                priceRise,
                priceRiseRate,
                hsl,
                amount,
                dec,
                mark = Fields.A.getMarkString(marketId)
            )
        }


        /**
         * The returned object keeps no copies of the quotation's values. Most getters forward to a
         * differently named quotation member: lastClose to prevClose, amplitude to priceAmplitude,
         * turnoverRate to tradeRate and fundChangePct to changeFundPct.
         */
        fun create(symbol: ViewQuotation): ViewStock {
            return object : ViewStock {
                override val open: Double
                    get() = symbol.open

                override val low: Double
                    get() = symbol.low

                override val high: Double
                    get() = symbol.high

                override val lastClose: Double
                    get() = symbol.prevClose

                override val amplitude: Double
                    get() = symbol.priceAmplitude

                /**
                 * The mark is held by the wrapper alone and is not written to the quotation.
                 */
                override var mark: String? = "";

                override val marketId: Int
                    get() = symbol.marketId

                /**
                 * Fixed at 0 rather than read from the quotation.
                 */
                override val idType: Int
                    get() = 0

                /**
                 * Mutates the wrapped quotation, so every wrapper around the same symbol sees the
                 * pushed values.
                 */
                override fun copyPush(pushVq: ViewQuotation) {
                    symbol.copyPush(pushVq)
                }

                override val price: Double
                    get() = symbol.price

                override val change: Double
                    get() = symbol.change

                override val changePct: Double
                    get() = symbol.changePct

                override val turnoverRate: Double
                    get() = symbol.tradeRate

                override val amount: Double
                    get() = symbol.amount

                override val volume: Double
                    get() = symbol.volume

                /**
                 * Computed from the price and symbol.allCapital through QuoteUtils.getMv, rather
                 * than read from symbol.aggregateMarketValue.
                 */
                override val aggregateMarketValue: Double
                    get() = QuoteUtils.getMv(symbol.price, symbol.allCapital)

                override val fundChangePct: Double
                    get() = symbol.changeFundPct

                override val code: String
                    get() = symbol.code

                /**
                 * Overrides the default marketId / 1000 with the quotation's own exchangeId.
                 */
                override val exchangeId: Int
                    get() = symbol.exchangeId

                override fun getKey(): String {
                    return UIUtils.getKey(symbol.marketId, symbol.code);
                }

                /**
                 * Both reads and writes go to the quotation, so selecting the row changes the
                 * symbol's state.
                 */
                override var isSelected: Boolean
                    get() = symbol.isSelected
                    set(isSelected) {
                    symbol.isSelected = isSelected
                }

                override val name: String?
                    get() = symbol.name

                override val nameTw: String?
                    get() = symbol.traditionalName

                override val nameEn: String?
                    get() = symbol.englishName

                override val dec
                    get() = symbol.dec
            }
        }
    }
}
