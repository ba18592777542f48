package com.velvono.quote.entity

import com.velvono.quote.Fields
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

/**
 * Display view of one stock. Numeric getters return NaN when a value is absent, as SimpleViewStock
 * does for all of them.
 */
interface ViewStock : ViewSimpleStock {
    fun getName(): String?;
    fun getNameTw(): String?;
    fun getNameEn(): String?;


    fun getAmplitude(): Double;//振幅

    fun copyPush(pushVq: ViewQuotation);

    fun getPrice(): Double;//现价

    fun getLastClose(): Double;//昨收

    fun getOpen(): Double;//开盘价

    fun getHigh(): Double;//最高价

    fun getLow(): Double;//最低价

    fun getChange(): Double;//涨跌额

    fun getChangePct(): Double;//涨跌幅

    fun getTurnoverRate(): Double;//换手率

    fun getAmount(): Double;//成交额

    fun getVolume(): Double;//成交量

    fun getAggregateMarketValue(): Double;//总市值


    var mark: String?;//备注


    //基金涨跌幅
    fun getFundChangePct(): Double;


    fun isSelected(): Boolean
    fun setSelected(isSelected: Boolean)

    //单位数：小数点位数
    fun getDec(): Int;

    /**
     * Placeholder base with market id -1, an empty code and names, NaN numbers and 3 decimals.
     * Subclasses override only what they know, and the key is built from whatever getMarketId and
     * getCode return.
     */
    open class  SimpleViewStock : ViewStock {
        override fun getName(): String? {
            return "";
        }

        override fun getNameTw(): String? {
            return "";
        }

        override fun getNameEn(): String? {
            return "";
        }

        override fun getMarketId(): Int {
            return -1;
        }

        override fun getIdType(): Int {
            return 0;
        }

        /**
         * Push updates are dropped here.
         */
        override fun copyPush(pushVq: ViewQuotation) {}

        override fun getAmplitude(): Double {
            return Double.NaN;
        }

        override fun getPrice(): Double {
            return Double.NaN;
        }

        override fun getLastClose(): Double {
            return Double.NaN;
        }

        override fun getOpen(): Double {
            return Double.NaN;
        }

        override fun getHigh(): Double {
            return Double.NaN;
        }

        override fun getLow(): Double {
            return Double.NaN;
        }

        override fun getChange(): Double {
            return Double.NaN;
        }

        override fun getChangePct(): Double {
            return Double.NaN;
        }

        override fun getTurnoverRate(): Double {
            return Double.NaN;
        }

        override fun getAmount(): Double {
            return Double.NaN;
        }

        override fun getVolume(): Double {
            return Double.NaN;
        }

        override fun getAggregateMarketValue(): Double {
            return Double.NaN;
        }

        override var mark: String? = "";

        override fun getFundChangePct(): Double {
            return Double.NaN;
        }

        override fun getCode(): String {
            return "";
        }

        override fun getKey(): String {
            return UIUtils.getKey(getMarketId(), getCode());
        }

        override fun isSelected(): Boolean {
            return false;
        }

        /**
         * Selection is not stored, so isSelected stays false unless a subclass overrides both
         * methods.
         */
        override fun setSelected(isSelected: Boolean) {
        }

        override fun getDec(): Int {
            return 3;
        }

    }

    /**
     * The id type is always 0 and the market code empty, whatever getIdType and getMarketCode
     * return on this stock.
     */
    fun getSimpleStock(): ViewSimpleStock {
        return ViewSimpleStock.create(getMarketId(), getCode(), 0);
    }

    companion object {

        /**
         * Funds default to 4 decimals; indexes and rankings default to 3.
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
            // The market id is passed a second time as its decimal text; for example, 1001 becomes
            // "1001".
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
         * Unlike newIndex, this takes hsl and amount but has no isSelected parameter.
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
         * Live wrapper: each getter reads symbol on every call, so later changes to symbol show
         * through.
         */
        fun create(symbol: ViewQuotation): ViewStock {
            return object : ViewStock {
                override fun getOpen(): Double {
                    return symbol.open;
                }

                override fun getLow(): Double {
                    return symbol.low;
                }

                override fun getHigh(): Double {
                    return symbol.high;
                }

                override fun getLastClose(): Double {
                    return symbol.prevClose;
                }

                override fun getAmplitude(): Double {
                    return symbol.priceAmplitude;
                }

                /**
                 * The mark lives only in this wrapper. Another create call on the same quote
                 * starts again from an empty mark.
                 */
                override var mark: String? = "";

                override fun getMarketId(): Int {
                    return symbol.marketId;
                }

                /**
                 * The id type is always 0 here, whatever symbol holds.
                 */
                override fun getIdType(): Int {
                    return 0;
                }

                /**
                 * Forwards to symbol, so the push changes the wrapped quote itself.
                 */
                override fun copyPush(pushVq: ViewQuotation) {
                    symbol.copyPush(pushVq)
                }

                override fun getPrice(): Double {
                    return symbol.price;
                }

                override fun getChange(): Double {
                    return symbol.change;
                }

                override fun getChangePct(): Double {
                    return symbol.changePct;
                }

                override fun getTurnoverRate(): Double {
                    return symbol.tradeRate;
                }

                override fun getAmount(): Double {
                    return symbol.amount;
                }

                override fun getVolume(): Double {
                    return symbol.volume;
                }

                /**
                 * Computed from price and allCapital through QuoteUtils.getMv rather than read
                 * from symbol.aggregateMarketValue.
                 */
                override fun getAggregateMarketValue(): Double {
                    return QuoteUtils.getMv(symbol.price, symbol.allCapital);
                }

                override fun getFundChangePct(): Double {
                    return symbol.changeFundPct;
                }

                override fun getCode(): String {
                    return symbol.code;
                }

                /**
                 * Read from symbol instead of derived from the market id, as the default in
                 * ViewSimpleStock does.
                 */
                override fun getExchangeId(): Int {
                    return symbol.exchangeId;
                }

                override fun getKey(): String {
                    return UIUtils.getKey(symbol.marketId, symbol.code);
                }

                override fun isSelected(): Boolean {
                    return symbol.isSelected;
                }

                /**
                 * Selection is stored on symbol, so all wrappers of the same quote share it.
                 */
                override fun setSelected(isSelected: Boolean) {
                    symbol.isSelected = isSelected
                }

                override fun getName(): String? {
                    return symbol.name
                }

                override fun getNameTw(): String? {
                    return symbol.traditionalName;
                }

                override fun getNameEn(): String? {
                    return symbol.englishName;
                }

                override fun getDec() = symbol.dec;
            }
        }
    }
}
