/*
 * Supplies the quote screens with lists of field names, grouped by use, and with helpers that map
 * market ids, quote states, sort types and symbol flags to text, colors, decimals and booleans.
 * Market ids are grouped per thousand through toBigMarket, and the market predicates built on that
 * grouping decide decimal places, mark strings and the volume unit that Unit.parse sets.
 * getValueBy turns a ViewQuotation and a numeric sort type into display text, mostly through
 * QuoteUtils formatters. getSortFieldBy maps many of the same sort types to a field name. The
 * companion keeps one Unit instance that the volume cases reparse on each call, so those cases
 * read and write shared state.
 */
package com.velvono.quote

import android.content.Context
import androidx.annotation.ColorRes
import com.velvono.R
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.DateTimeUtils
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

/**
 * Works only as a namespace: every helper and list lives in the companion, next to the nested
 * Language enum and the Unit holder.
 */
class Fields {
    companion object helper {
        // Some callers name this companion Fields.A, Fields.INSTANCE or Fields.Companion.
        @JvmField
        val A = this
        @JvmField
        val INSTANCE = this
        @JvmField
        val Companion = this

        /**
         * IN_TICK, PREV_TICK, POST_TICK and ALL_TICK take 0 to 3. getTickType returns only the
         * first three, so ALL_TICK has to come from elsewhere.
         */
        const val ALL_TICK = 3
        /**
         * ASC, DESC and NONE take 0, 1 and 2, the same values as the tick constants, so an int
         * alone does not tell which set it belongs to.
         */
        const val ASC = 0
        /**
         * CN, TW and US hold language-region tags and share their names with the Language enum
         * entries.
         */
        const val CN = "zh-CN"
        const val DESC = 1
        /**
         * 盘中
         *
         */
        const val IN_TICK = 0
        const val NONE = 2
        /**
         * 盘后
         *
         */
        const val POST_TICK = 2
        /**
         * 盘前
         */
        const val PREV_TICK = 1
        const val TW = "zh-TW"
        const val US = "en-US"
        /**
         * One instance serves every call in the companion. getVolume and the buy and sell volume
         * cases overwrite its unit and divisor on each call.
         */
        private val mUnit = Unit()

        /**
         * Every list below is a mutable ArrayList shared by all callers. A caller that adds or
         * removes entries changes the list for every later use, so copy it first, as quoteFields
         * does with BASE_SNAPSHOTS.
         */
        val DEFAULT_SNAPSHOTS = arrayListOf(
            // 基础字段
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "sym_flag",
            "dec",
            "now",
            "prev_close",
            "prev_settle",
            "price_rise_rate",
            "price_rise",
            "price_amplitude",
            "high",        //最高价
            "low",        //最低价
            "open",        //开盘价
            "volume",        //成交量
            "amount",        //成交额
            "market_value",     //总市值
            // 辅助字段
            "trade_code",
            "trade_time_id",
            "lot_size",
            "listing_date",
            "delisting_date",
            "circ_capital",        //流通股本
            "all_capital",        //总股本
            "per_income",        //每股收益
            "per_pure_asset",        //每股净资产
            "c_pe_static")
        /**
         * Holds static symbol data with no price or volume fields. It contains every
         * SIMPLE_SYMBOL_EX entry and adds listing and delisting dates, trade_time_type,
         * currency_code, expire_date, min_price_diff, spread_table_code and the three short-name
         * fields.
         */
        val FULL_SYMBOL_EX = arrayListOf(
            // 基础字段
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "dec",
            "trade_code",
            "trade_time_id",
            "lot_size",
            "listing_date",
            "delisting_date",
            "trade_time_type",
            "sym_flag",
            "currency_code",
            "expire_date",
            "min_price_diff",
            "spread_table_code",
            "en_short_name",
            "tr_short_name",
            "short_name")
        /**
         * Every entry here also appears in FULL_SYMBOL_EX, so switching a request between the two
         * only adds or drops fields.
         */
        val SIMPLE_SYMBOL_EX = arrayListOf(
            // 基础字段
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "dec",
            "trade_code",
            "trade_time_id",
            "lot_size",
            "sym_flag")
        /**
         * quoteFields copies this list and appends six more names, so adding a field here also
         * changes what quoteFields returns.
         */
        val BASE_SNAPSHOTS = arrayListOf(
            // 基础字段
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "sym_flag",
            "dec",
            "now",
            "prev_close",
            "prev_settle",
            "price_rise_rate",
            "price_rise",
            "price_amplitude",
            "trade_rate",
            "amount",
            "volume",
            "listing_date",
            "rise_rate")
        /**
         * Ten depth levels per side, numbered 0 to 9, each give a price, a volume and a broker
         * entry, with "#bs_hk_10" placed just before them as written. The list ends with the
         * level-0 prev_ and post_ bid and ask entries. Keep the naming pattern if you add levels,
         * because the level index is part of each name.
         */
        val FULL_SNAPSHOTS = arrayListOf(
            // 基础字段
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "sym_flag",
            "dec",
            "now",
            "prev_close",
            "prev_settle",
            "price_rise_rate",
            "price_rise",
            "price_amplitude",
            "high",
            "low",
            "open",
            "volume",
            "amount",
            // 辅助字段
            "trade_code",
            "trade_time_id",
            "trade_rate",
            "quote_state",
            "trade_state",
            "lot_size",
            "listing_date",
            "delisting_date",
            "circ_capital",
            "all_capital",        //总股本
            "per_income",        //每股收益
            "per_pure_asset",        //每股净资产
            "#bs_hk_10",
            "buy_price_0",        //买档1价
            "buy_volume_0",        //买档1量
            "buy_broker_0",        //买盘1经纪数
            "buy_price_1",
            "buy_volume_1",
            "buy_broker_1",
            "buy_price_2",
            "buy_volume_2",
            "buy_broker_2",
            "buy_price_3",
            "buy_volume_3",
            "buy_broker_3",
            "buy_price_4",
            "buy_volume_4",
            "buy_broker_4",
            "buy_price_5",
            "buy_volume_5",
            "buy_broker_5",
            "buy_price_6",
            "buy_volume_6",
            "buy_broker_6",
            "buy_price_7",
            "buy_volume_7",
            "buy_broker_7",
            "buy_price_8",
            "buy_volume_8",
            "buy_broker_8",
            "buy_price_9",
            "buy_volume_9",
            "buy_broker_9",
            "sell_price_0",        // 卖档1价
            "sell_volume_0",        // 卖档1量
            "sell_broker_0",        // 卖盘1经纪数
            "sell_price_1",
            "sell_volume_1",
            "sell_broker_1",
            "sell_price_2",
            "sell_volume_2",
            "sell_broker_2",
            "sell_price_3",
            "sell_volume_3",
            "sell_broker_3",
            "sell_price_4",
            "sell_volume_4",
            "sell_broker_4",
            "sell_price_5",
            "sell_volume_5",
            "sell_broker_5",
            "sell_price_6",
            "sell_volume_6",
            "sell_broker_6",
            "sell_price_7",
            "sell_volume_7",
            "sell_broker_7",
            "sell_price_8",
            "sell_volume_8",
            "sell_broker_8",
            "sell_price_9",
            "sell_volume_9",
            "sell_broker_9",

            "pe_ttm",        //市盈率TTM
            "pe_static",        //市盈率静
            "market_cap",        //市值
            "market_value",        //总市值
            "all_capital",        //总股本
            "circ_capital",        //流通股本
            "all_asset",        //总资产
            "per_income",        //每股盈利
            "week52_high",        //52周最高
            "week52_low",        //52周最低
            "volume_rate",        //量比
            "order_rate",        //委比
            "buy_volume",        //买盘委量
            "sell_volume",        //卖盘委量
            "hkcb_break_even",

            "year_high",
            "year_low",
            "per_fund",


            //基本面
            "business_profit",   //利润总额
            "dor_right_rate",
            "income_season",
            "per_no_distribute",
            "cash_flow_ps", //每股经营现金流


            //TTM
            "c_div_ttm",     //每股股利 (TTM)
            "c_div_y_ttm",   //股息率 (TTM)
            "c_div_lfy",     //每股股利 (LFY)
            "c_div_y_lfy",   //股息率 (LFY)
            "c_pe_ttm",      //市盈率 (TTM)
            "c_pe_static",   //市盈率 (静)


            "pe",
            "fall_limit",        //跌停价
            "rise_limit",        //涨停价
            "history_high",        //历史最高价
            "history_low",        //历史最低价
            "day_chg_hold",        //日增仓
            "hold",        //持仓量
            "c_adr_exch_rate",        //预托存单兑换比例
            "avg",        //均价

            //基金基本字段
            "f_asset_size",      //资产规模
            "f_issue_size",      //发行规模
            "currency_code",     //货币
            "f_div_y",
            "f_nav",             //基金净值
            "f_assets_class",     //资产划分

            "f_regular_pay",

            //==== 期权 ====
            "strike_price",               //执行价 (行权价)
            "c_mid_price",                //中间价
            "c_opt_iv",                   //隐含波动率
            "contract_size",              //合约单位
            "c_time_value",               //时间价值
            "c_intrinsic_value",          //内在价值
            "c_opt_us_eu",                //美式/欧式
            //==== 期货 ====
            "expire_date",                //到期日
            "c_diff_ed_count",            //距离到期日天数
            "c_high_low_water",

            //==== 牛熊证 ====
            "c_premium",                  //溢价
            "c_exch_price",               //换股价
            "c_break_even_price",         //打和价
            "c_ud_stk_p_rate",
            "c_leverage_ratio",           //杠杆比
            "c_diff_r_p_rate",            //距回收价距离
            "c_delta",                    //对沖值
            "c_eff_leverage_ratio",       //有效杠杆

            //轮证字段
            "last_trade_day",                  //最后交易日
            "provision_for_bad_debt",
            "subscription_rate",                //换股比率
            "warrant_in_market",
            "warrant_in_market_per",
            "sretch_band",
            "circ_value",                       //流通值
            "c_pb",                             //市净率
            "prev_buy_price_0",
            "prev_buy_volume_0",
            "prev_sell_price_0",
            "prev_sell_volume_0",

            "post_buy_price_0",
            "post_buy_volume_0",
            "post_sell_price_0",
            "post_sell_volume_0"
            )
        /**
         * Carries only the level-0 buy and sell prices, without depth volumes, plus the c_ warrant
         * fields. getSortFieldBy maps several getValueBy sort types to names here, for example 23
         * to c_premium and 30 to c_leverage_ratio.
         */
        val SNAPSHOTS_WARRANT_CBBC = arrayListOf(
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "sym_flag",
            "dec",
            "now",
            "prev_close",
            "prev_settle",
            "price_rise_rate",
            "price_rise",
            "price_amplitude",
            "buy_price_0",
            "sell_price_0",
            "volume",
            "amount",
            "expire_date",               //到期日
            "last_trade_day",            //最後交易日
            "strike_price",              //行使價
            "sretch_band",
            "listing_date",
            "c_premium",                 //溢價
            "c_exch_price",              //兑换价
            "c_break_even_price",
            "c_ud_stk_p_rate",
            "c_leverage_ratio",          //杆杆比率
            "c_diff_r_p_rate",           //距回收 / 赎回价差距
            "c_delta",                   //对冲值
            "c_eff_leverage_ratio",      //实际杆杆比率
            "warrant_in_market_per",
            "provision_for_bad_debt",
            "subscription_rate"          //换股比例
        )
        /**
         * Holds one quote level on each side, both price and volume at index 0, plus hold and the
         * option fields. Unlike SNAPSHOTS_WARRANT_CBBC, this list includes level-0 volumes.
         */
        val OPTION_LIST_SNAPSHOTS = arrayListOf(
            // 基础字段
            "time",
            "exchange_id",
            "market_id",
            "code",
            "name",
            "tr_name",
            "en_name",
            "sym_flag",
            "dec",
            "now",
            "prev_close",
            "prev_settle",
            "price_rise_rate",
            "price_rise",
            "price_amplitude",
            "buy_volume",        //买盘委量
            "sell_volume",        //卖盘委量
            "hold",      //        "持仓量",

            "c_premium",        //溢价
            "high",        // "最高价",
            "low",        // "最低价",
            "amount",        // "成交额",
            "volume",       //"成交量",

            "buy_volume_0",
            "buy_price_0",
            "sell_price_0",
            "sell_volume_0",

            "strike_price",
            "c_mid_price",                //中间价
            "c_opt_iv",                   //隐含波动率
            "contract_size",              //合约单位
            "c_time_value",               //时间价值
            "c_intrinsic_value",          //内在价值
            "c_opt_us_eu",

            "expire_date")
        /**
         * Candle rows include close, which the snapshot lists never request; those lists use now
         * and prev_close instead.
         */
        val KLINES = arrayListOf(
            "time",
            "open",
            "high",
            "close",
            "low",
            "volume",
            "amount",
            "trade_day",
            "avg",
            "hold")
        /**
         * Describes markets rather than symbols. show_volume_unit comes from here, while
         * Unit.parse derives its unit from the market id alone.
         */
        val MARKETS = arrayListOf("exchange_id", "market_id", "sym_type", "show_volume_unit", "market_name", "use_settle", "trade_time_id")
        /**
         * Row fields for constituent lists. They include the level-0 buy and sell prices but no
         * volumes at those levels.
         */
        val INDEX_STOCKS = arrayListOf("exchange_id", "market_id", "code", "name", "tr_name", "now", "prev_close", "prev_settle", "price_rise_rate", "price_rise", "buy_price_0", "sell_price_0", "high", "low", "volume", "amount", "trade_rate", "volume_rate", "c_pe_static", "market_value", "order_rate", "price_amplitude")
        /**
         * The three index_*_count entries are the only breadth fields in any list in this file.
         */
        val INDEX_SNAPSHOT = arrayListOf("exchange_id", "market_id", "code", "name", "tr_name", "trade_rate", "c_pe_static", "market_value", "index_up_count", "index_down_count", "index_equ_count")

        /**
         * Picks decimal places from the market group. A-share groups 0, 1 and 3 give 2, US groups
         * give 3, forex groups 32 and 33 give 4, and anything else gives 3. Example: 33005 / 1000
         * = 33, which is neither HS nor US, so the result is 4. Division truncates toward zero, so
         * an id from -999 to -1 lands in group 0 and gets 2.
         */
        fun getDecByMarket(marketId: Int): Int {
            if (isHSMarket(marketId)) {
                return 2
            }
            if (isUSMarket(marketId)) {
                return 3
            }
            // The infix or is Kotlin's non-short-circuit boolean operator, so both forex checks
            // run. The result is the same as with ||.
            return if (isUSForex(marketId) or isHKForex(marketId)) {
                4
            } else 3

        }

        /**
         * Expects the codes returned by getMarkString. The comparison is exact and case-sensitive,
         * so "hk" or any unknown code gets mark_none_v2.
         */
        @ColorRes
        fun getMarkColorResIdV2(mark: String): Int {
            return if ("HK" == mark) {
                R.color.mark_hk_v2
            } else if ("US" == mark) {
                R.color.mark_us_v2
            } else if ("SH" == mark) {
                R.color.mark_sh_v2
            } else if ("SZ" == mark) {
                R.color.mark_sz_v2
            } else {
                R.color.mark_none_v2
            }
        }

        /**
         * Turns optionUsEu codes into fixed labels for getValueBy case 90. Codes 1 and 2 have
         * their own text and every other code, including 0, shares the fallback label. These
         * labels are literals, unlike the quote-state texts, which come from resources.
         */
        private fun getOptionOptIv(type: Int): String {
            return when (type) {
                1 -> "美式"
                2 -> "欧式"
                else -> "未知"
            }
        }

        /**
         * Reparses the shared mUnit for this symbol's market, then divides before formatting. An
         * A-share volume of 123456 becomes 1234.56 with the 手 suffix, while other markets divide
         * by 1 and use 股. isKeepZero is judged on the divided value, not the raw one.
         */
        private fun getVolume(symbol: ViewQuotation, volume: Double, isUsingHKUnit: Boolean, units: Array<String>): String {
            mUnit.parse(symbol.marketId)
            // volUnit is only ever 1 or 100 (the default or what parse sets), so this division
            // never divides by zero.
            val vol = volume / mUnit.volUnit
            return "${QuoteUtils.getVolume(vol, 2, isUsingHKUnit, units, isKeepZero(vol, isUsingHKUnit))}${mUnit.unit}"
        }

        /**
         * The threshold is 1000 with HK units and 10000 otherwise. For example, 5000 gives true
         * with HK units and false without. The result is only passed on as the last argument to
         * QuoteUtils.getVolume.
         */
        private fun isKeepZero(vol: Double, isUsingHKUnit: Boolean): Boolean {
            return vol >= if (isUsingHKUnit) 1000 else 10000
        }

        /**
         * Negative ids return early. Without that check, truncating division would send -1 to
         * group 0 and label it SH. Examples: 2007 / 1000 = 2 gives HK, and 48000 / 1000 = 48 gives
         * US. The forex groups 32 and 33 fall to the empty string.
         */
        fun getMarkString(marketId: Int): String {
            if (marketId < 0) {
                return ""
            }
            // Repeats toBigMarket's division inline, so any change to the grouping rule must be
            // made in both places.
            return when (marketId/1000) {
                0, 3 -> "SH"
                1 -> "SZ"
                2, 17 -> "HK"
                57 -> "HK"
                30 -> "US"
                // Groups 47 to 54 are exactly those in isUSStock, and together with 30 they match
                // isUSMarket.
                47,48,49,50,51,52,53,54 ->"US"
                else -> ""
            }
        }

        /**
         * Takes the same codes as getMarkColorResIdV2 and returns the matching text color, with
         * text_none_v2 for anything else.
         */
        @ColorRes
        fun getTextColorResId(mark: String): Int {
            return if ("HK" == mark) {
                R.color.text_hk_v2
            } else if ("US" == mark) {
                R.color.text_us_v2
            } else if ("SH" == mark) {
                R.color.text_sh_v2
            } else if ("SZ" == mark) {
                R.color.text_sz_v2
            } else {
                R.color.text_none_v2
            }
        }

        /**
         * Formats one column of a quote row. sortType picks a ViewQuotation property and a
         * formatter. Prices use the symbol's dec, while most ratios and percentages are fixed at 2
         * decimals. Type -1 yields "--", and a type with no case falls through to "?", so a caller
         * can tell an empty column from an unhandled type. isUSMarket only affects case 71.
         */
        fun getValueBy(context: Context, symbol: ViewQuotation, sortType: Int, tmpUnits: Array<String>?, isUsingHKUnit: Boolean = false,
                       isUSMarket: Boolean = false): String? {
            val dec = symbol.dec
            // When tmpUnits is null, the unit names are loaded from resources on every call.
            // Passing a cached array avoids that lookup when formatting many rows.
            val units = tmpUnits ?: context.resources.getStringArray(R.array.number_unit)
            when (sortType) {
                -1 -> return "--"
                1 -> return QuoteUtils.getPrice(symbol.price, dec)
                2 -> return QuoteUtils.getPercentWithSign(symbol.changePct, dec)
                3 -> return QuoteUtils.getWithSign(symbol.change, dec)
                4 -> return QuoteUtils.getAmount(symbol.amount, 2, isUsingHKUnit, units, true)
                5 -> return getVolume(symbol, symbol.volume, isUsingHKUnit, units)
                // tradeRate is divided by 100 before formatting, so a stored 2.5 reaches the
                // formatter as 0.025. orderRate and priceAmplitude are passed unchanged.
                6 -> return QuoteUtils.getPercentWithoutSign(symbol.tradeRate / 100.0, 2)
                // A negative static PE shows the loss text instead of a number, while 0 is still
                // formatted as a price. Types 7 and 63 are aliases.
                7, 63 -> {
                    val staticPe = symbol.peStatic2
                    return if (staticPe < 0) {
                        UIUtils.getString(context, R.string.loss)
                    } else {
                        QuoteUtils.getPrice(staticPe, 2)
                    }
                }
                8 -> return QuoteUtils.getPercentWithoutSign(symbol.priceAmplitude, dec)
                9 -> return QuoteUtils.getAmount(symbol.marketValue, 2, isUsingHKUnit, units, true)
                10 -> return QuoteUtils.getPrice(symbol.volumeRate, 2)
                11 -> return QuoteUtils.getPercentWithoutSign(symbol.orderRate, 2)
                // up and down are printed as plain integers with no formatter or unit.
                13 -> return symbol.up.toString()
                14 -> return symbol.down.toString()
                15 -> return QuoteUtils.getAmount(symbol.marketValue, 2, isUsingHKUnit, units, true)
                // Types 16 and 42 format hold as a volume with dec decimals, unlike 91, which
                // prints the raw value with a 张 suffix.
                16, 42 -> return QuoteUtils.getVolume(symbol.hold.toDouble(), dec, isUsingHKUnit, units)
                17 -> return QuoteUtils.getHoldRatePercent(symbol.curVolume, symbol.hold.toDouble(), dec)
                // Parses expireDate with formatSimpleFullDateTrade and renders the resulting time
                // as yyyy-MM-dd.
                19 -> return DateTimeUtils.convertToDate(DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDateTrade, symbol.expireDate).time, "yyyy-MM-dd")
                20 -> return QuoteUtils.getPrice(symbol.strikePrice, dec)
                21 -> return QuoteUtils.getPercentWithoutSign(symbol.warrantInMarketPercent, 2)
                22 -> {
                    val warrantInMarket = symbol.warrantInMarket
                    // isKeepZero is checked against the raw warrantInMarket here, because no unit
                    // division is applied in this case.
                    return QuoteUtils.getVolume(warrantInMarket, 2, isUsingHKUnit, units, isKeepZero(warrantInMarket, isUsingHKUnit))
                }
                23 -> return QuoteUtils.getPercentWithoutSign(symbol.WCBBCPremium, 2)
                24 -> return QuoteUtils.getPercentWithoutSign(symbol.WCBBCPriceInOut, 2)
                26 -> return QuoteUtils.getPercentWithoutSign(symbol.stretchBand, 2)
                27 -> return QuoteUtils.getPrice(symbol.WCBBCEffLeverageRatio, 2)
                28 -> return QuoteUtils.getPrice(symbol.provisionForBadDebt, dec)
                29 -> return QuoteUtils.getPercentWithoutSign(symbol.WCBBCDiffRecyclePriceRate, 2)
                30 -> {
                    // NaN is turned into "--" before the cap is checked. Without this, NaN >=
                    // 8388607.0 would be false and NaN would reach getPrice. Case 89 formats the
                    // same field with neither check.
                    return if (!symbol.WCBBCLeverageRatio.isNaN()) {
                        val leverageRatio = symbol.WCBBCLeverageRatio
                        // values at or above 8388607 are shown as zero
                        QuoteUtils.getPrice(if (leverageRatio >= 8388607.0) 0.0 else leverageRatio, 2)
                    } else {
                        "--"
                    }
                }
                31 -> return QuoteUtils.getPrice(symbol.subscriptionRate, 2)
                32 -> return QuoteUtils.getPrice(symbol.WCBBCDelta, 3)
                33 -> return QuoteUtils.getPercentWithoutSign(symbol.premium, 2)
                // Each pair here (38/59, 39/58) is an alias that gives the same output.
                38, 59 -> return QuoteUtils.getPrice(symbol.open, dec)
                39, 58 -> return QuoteUtils.getPrice(symbol.prevClose, dec)
                40 -> return QuoteUtils.getPrice(symbol.weekHigh52, dec)
                41 -> return QuoteUtils.getPrice(symbol.weekLow52, dec)
                43 -> return QuoteUtils.getVolume(symbol.dayChangeHold, dec, isUsingHKUnit, units)
                44 -> return QuoteUtils.getPrice(symbol.prevSettle, dec)
                45 -> return QuoteUtils.getPrice(symbol.settle, dec)
                46 -> {
                    // uses the unit of this symbol's market
                    mUnit.parse(symbol.marketId)
                    val buyVolume = symbol.buyVolume / mUnit.volUnit
                    val volume = QuoteUtils.getVolume(buyVolume, 2, isUsingHKUnit, units, isKeepZero(buyVolume, isUsingHKUnit))
                    // If the formatter returns "--", it is returned without the unit suffix, so a
                    // missing value shows as "--" rather than "--手". Example: an A-share buyVolume
                    // of 250000 becomes 2500 with 手 appended.
                    if (volume == "--") {
                        return volume
                    }
                    return "$volume${mUnit.unit}"
                }
                47 -> {
                    // uses the unit of this symbol's market
                    mUnit.parse(symbol.marketId)
                    val sellVolume = symbol.sellVolume / mUnit.volUnit
                    val volume = QuoteUtils.getVolume(sellVolume, 2, isUsingHKUnit, units, isKeepZero(sellVolume, isUsingHKUnit))
                    if (volume == "--") {
                        return volume
                    }
                    return "$volume${mUnit.unit}"
                }
                48 -> {
                    val buy = symbol.getBuy(0)
                    // With no level-0 buy entry, this returns an empty string, whereas case 73
                    // passes NaN to the volume formatter instead.
                    return if (buy != null) QuoteUtils.getPrice(buy.price, dec) else ""
                }
                49 -> {
                    val sell = symbol.getSell(0)
                    return if (sell != null) QuoteUtils.getPrice(sell.price, dec) else ""
                }
                55 -> return QuoteUtils.getPrice(symbol.WCBBCBreakEvenPrice, dec)
                56 -> return QuoteUtils.getPrice(symbol.high, dec)
                57 -> return QuoteUtils.getPrice(symbol.low, dec)
                60 -> return QuoteUtils.getPercentWithoutSign(symbol.WCBBCPremium, 2)
                61 -> return QuoteUtils.getPrice(symbol.WCBBCExchangePrice, dec)
                // Concatenating with "" only turns even into its string form.
                62 -> return "" + symbol.even
                64 -> {
                    val ttmPe = symbol.peTTM2
                    return if (ttmPe < 0) {
                        UIUtils.getString(context, R.string.loss)
                    } else {
                        QuoteUtils.getPrice(ttmPe, 2)
                    }
                }
                65 -> return QuoteUtils.getVolume(symbol.circCapital, 2, isUsingHKUnit, units, isKeepZero(symbol.circCapital, isUsingHKUnit))
                66 -> return QuoteUtils.getAmount(symbol.circValue, 2, isUsingHKUnit, units, true)
                67 -> return QuoteUtils.getVolume(symbol.allCapital, 2, isUsingHKUnit, units, isKeepZero(symbol.allCapital, isUsingHKUnit))
                68 -> return QuoteUtils.getPrice(symbol.pb2, 2)
                69 -> return QuoteUtils.getPrice(symbol.riseLimit, dec)
                70 -> return QuoteUtils.getPrice(symbol.fallLimit, dec)
                // US symbols always show 1 whatever their lotSize, and the 股 suffix is added in
                // both branches.
                71 -> return "${if (isUSMarket) "1" else "${symbol.lotSize}"}股"
                // lastTradeDay is expected as yyyyMMdd text and is reformatted to yyyy-MM-dd.
                72 -> return DateTimeUtils.formatDate(symbol.lastTradeDay, "yyyyMMdd", "yyyy-MM-dd")
                73 -> {
                    // A missing level-0 buy entry becomes NaN, which leaves the placeholder choice
                    // to QuoteUtils.getVolume.
                    return QuoteUtils.getVolume(symbol.getBuy(0)?.volume ?: Double.NaN, dec, isUsingHKUnit, units)
                }
                74 -> {
                    return QuoteUtils.getVolume(symbol.getSell(0)?.volume ?: Double.NaN, dec, isUsingHKUnit, units)
                }
                75 -> return QuoteUtils.getPrice(symbol.optionIntrinsicValue, 2)
                76 -> return QuoteUtils.getPrice(symbol.optionTimeValue, 2)
                77 -> {
                    QuoteUtils.getPrice(symbol.optionMidPrice, dec)
                    return QuoteUtils.getPrice(symbol.optionMidPrice, dec)
                }
                78 -> return QuoteUtils.getPercentWithoutSign(symbol.divYTTM, 2)
                79 -> return QuoteUtils.getPrice(symbol.divTTM, 2)
                80 -> return QuoteUtils.getPrice(symbol.divLFY, 2)
                81 -> return QuoteUtils.getPercentWithoutSign(symbol.divYLFY, 2)
                82 -> return QuoteUtils.getPrice(symbol.adrExchangeRate, 2)
                83 -> return QuoteUtils.getPrice(symbol.historyHigh, dec)
                84 -> return QuoteUtils.getPrice(symbol.historyLow, dec)
                85 -> return symbol.lotSize.toString()
                86 -> return QuoteUtils.getPercentWithoutSign(symbol.optionOptIv, 2)
                87 -> {
                    // optionContractSize goes through NumberUtils.toLong first, so the formatter
                    // and isKeepZero get a whole number.
                    val contractSize = NumberUtils.toLong(symbol.optionContractSize).toDouble()
                    return QuoteUtils.getVolume(contractSize, 2, isUsingHKUnit, units, isKeepZero(contractSize, isUsingHKUnit))
                }
                // futureDiffEndCount is printed as-is with a 天 suffix, with no formatting.
                88 -> return "${symbol.futureDiffEndCount}天"
                89 -> return QuoteUtils.getPrice(symbol.WCBBCLeverageRatio, 2)
                90 -> return getOptionOptIv(symbol.optionUsEu)
                // Prints the raw hold with a 张 suffix, without the unit scaling used by 16 and 42.
                91 -> return "${symbol.hold}张"
                92 -> return QuoteUtils.getPrice(symbol.avg, dec)
                93 -> return QuoteUtils.getAmount(symbol.fundAssetSize, 2, isUsingHKUnit, units, true)
                94 -> return QuoteUtils.getPrice(symbol.fundNav, dec)
                95 -> return QuoteUtils.getAmount(symbol.fundIssueSize, 2, isUsingHKUnit, units, true)
                96 -> return symbol.fundAssetsClass
                97 -> return symbol.fundCurrencyCode
                // fundDivY is divided by 100 like tradeRate, so a stored 3 reaches the formatter
                // as 0.03.
                98 -> return QuoteUtils.getPercentWithoutSign(symbol.fundDivY / 100.0, 2)
                99 -> return QuoteUtils.getPercentWithoutSign(symbol.regularPay, dec)
                // Gives the same output as case 31, and getSortFieldBy maps both 31 and 101 to
                // subscription_rate.
                101 -> return QuoteUtils.getPrice(symbol.subscriptionRate, 2)
                102 -> return QuoteUtils.getPrice(symbol.futureHighLowWater, dec)
                // Types 103 and 104 format the raw buy and sell volumes without mUnit, unlike 46
                // and 47, which divide by the market unit and append its suffix.
                103 -> return QuoteUtils.getVolume(symbol.buyVolume, dec, isUsingHKUnit, units)
                104 -> return QuoteUtils.getVolume(symbol.sellVolume, dec, isUsingHKUnit, units)
                110 -> return QuoteUtils.getPrice(symbol.prevPrice, dec)
                111 -> {
                    // The value paired with prevPrice is prevClose while quoteState is 3 (what
                    // isTrading treats as trading), and symbol.price in any other state. Cases
                    // 112, 118 and 119 repeat the same choice, so change all four together.
                    val nowPrice = if (symbol.quoteState == 3) symbol.prevClose else symbol.price
                    return QuoteUtils.getWithSign(QuoteUtils.getChange(symbol.prevPrice, nowPrice), dec)
                }
                112 -> {
                    val nowPrice = if (symbol.quoteState == 3) symbol.prevClose else symbol.price
                    return QuoteUtils.getPercentWithSign(QuoteUtils.getChangePercent(symbol.prevPrice, nowPrice), dec)
                }
                // Goes through getVolume, so it reparses the shared mUnit and applies the market's
                // divisor and suffix, as case 120 does for the post volume.
                113 -> return getVolume(symbol, symbol.prevVolume, isUsingHKUnit, units)
                114 -> return QuoteUtils.getAmount(symbol.prevAmount, 2, isUsingHKUnit, units, true)
                115 -> return QuoteUtils.getPrice(symbol.prevHigh, dec)
                116 -> return QuoteUtils.getPrice(symbol.prevLow, dec)
                117 -> return QuoteUtils.getPrice(symbol.postPrice, dec)
                118 -> {
                    val nowPrice = if (symbol.quoteState == 3) symbol.prevClose else symbol.price
                    return QuoteUtils.getWithSign(QuoteUtils.getChange(symbol.postPrice, nowPrice), dec)
                }
                119 -> {
                    val nowPrice = if (symbol.quoteState == 3) symbol.prevClose else symbol.price
                    return QuoteUtils.getPercentWithSign(QuoteUtils.getChangePercent(symbol.postPrice, nowPrice), dec)
                }
                120 -> return getVolume(symbol, symbol.postVolume, isUsingHKUnit, units)
                121 -> return QuoteUtils.getAmount(symbol.postAmount, 2, isUsingHKUnit, units, true)
                122 -> return QuoteUtils.getPrice(symbol.postHigh, dec)
                123 -> return QuoteUtils.getPrice(symbol.postLow, dec)
                else -> {
                }
            }
            // Reached only by sort types with no case above, including 0, 12 and 18.
            return "?"
        }

        /**
         * Builds a new list on every read by copying BASE_SNAPSHOTS, so callers may change the
         * result without touching the shared list. None of the six appended names is in
         * BASE_SNAPSHOTS, so the copy has no duplicates.
         */
        val quoteFields: List<String>
            get() {
                val fields = ArrayList<String>(BASE_SNAPSHOTS)
                fields.add("prev_now")
                fields.add("post_now")
                fields.add("quote_state")
                fields.add("c_pe_static")
                fields.add("volume_rate")
                fields.add("order_rate")
                return fields
            }




        /**
         * States 1, 2, 3, 5 and 10 have separate texts for market 17000, and states 4, 6 to 9 and
         * 11 use one text for every market. For 17000, states 2 and 5 share a text, as do 1 and
         * 10. Any other value, including 0, returns an empty string.
         */
        fun getQuoteStateForHK(c: Context, marketId: Int, quoteState: Int): String? {
            // market 17000 uses the dark market texts
            when (quoteState) {
                1 -> if (marketId == 17000) {
                    return UIUtils.getString(c, R.string.hk_dark_quote_state_to_be_open)
                } else {
                    return UIUtils.getString(c, R.string.quote_state_hk_begin)
                }
                2 -> if (marketId == 17000) {
                    return UIUtils.getString(c, R.string.hk_dark_quote_state_trade_end)
                } else {
                    return UIUtils.getString(c, R.string.quote_state_hk_end)
                }
                3 -> if (marketId == 17000) {
                    return UIUtils.getString(c, R.string.hk_dark_quote_state_trade)
                } else {
                    return UIUtils.getString(c, R.string.quote_state_hk_trading)
                }
                4 -> return UIUtils.getString(c, R.string.quote_state_hk_pause)
                5 -> if (marketId == 17000) {
                    return UIUtils.getString(c, R.string.hk_dark_quote_state_trade_end)
                } else {
                    return UIUtils.getString(c, R.string.quote_state_hk_close)
                }
                6 -> return UIUtils.getString(c, R.string.quote_state_hk_pre_market)
                7 -> return UIUtils.getString(c, R.string.quote_state_hk_post_market)
                8 -> return UIUtils.getString(c, R.string.quote_state_hk_open_auction)
                9 -> return UIUtils.getString(c, R.string.quote_state_hk_close_auction)
                10 -> if (marketId == 17000) {
                    return UIUtils.getString(c, R.string.hk_dark_quote_state_to_be_open)
                } else {
                    return UIUtils.getString(c, R.string.quote_state_hk_wait_open)
                }
                11 -> return UIUtils.getString(c, R.string.quote_state_hk_mid_day)
                else -> return ""
            }
        }

        /**
         * Uses the same 1 to 11 state numbering as the HK and US variants, with the A-share
         * resource set and no per-market exceptions. Unknown states return an empty string.
         */
        fun getQuoteStateForA(c: Context, quoteState: Int): String? {
            when (quoteState) {
                1 -> return UIUtils.getString(c, R.string.quote_state_a_begin)
                2 -> return UIUtils.getString(c, R.string.quote_state_a_end)
                3 -> return UIUtils.getString(c, R.string.quote_state_a_trading)
                4 -> return UIUtils.getString(c, R.string.quote_state_a_pause)
                5 -> return UIUtils.getString(c, R.string.quote_state_a_close)
                6 -> return UIUtils.getString(c, R.string.quote_state_a_pre_market)
                7 -> return UIUtils.getString(c, R.string.quote_state_a_post_market)
                8 -> return UIUtils.getString(c, R.string.quote_state_a_open_auction)
                9 -> return UIUtils.getString(c, R.string.quote_state_a_close_auction)
                10 -> return UIUtils.getString(c, R.string.quote_state_a_wait_open)
                11 -> return UIUtils.getString(c, R.string.quote_state_a_mid_day)
                else -> return ""
            }
        }

        /**
         * Same numbering as getQuoteStateForA, with US resources. Unknown states return an empty
         * string.
         */
        fun getQuoteStateForUS(c: Context, quoteState: Int): String? {
            when (quoteState) {
                1 -> return UIUtils.getString(c, R.string.quote_state_us_begin)
                2 -> return UIUtils.getString(c, R.string.quote_state_us_end)
                3 -> return UIUtils.getString(c, R.string.quote_state_us_trading)
                4 -> return UIUtils.getString(c, R.string.quote_state_us_pause)
                5 -> return UIUtils.getString(c, R.string.quote_state_us_close)
                6 -> return UIUtils.getString(c, R.string.quote_state_us_pre_market)
                7 -> return UIUtils.getString(c, R.string.quote_state_us_post_market)
                8 -> return UIUtils.getString(c, R.string.quote_state_us_open_auction)
                9 -> return UIUtils.getString(c, R.string.quote_state_us_close_auction)
                10 -> return UIUtils.getString(c, R.string.quote_state_us_wait_open)
                11 -> return UIUtils.getString(c, R.string.quote_state_us_mid_day)
                else -> return ""
            }
        }

        /**
         * Group 33 only, so any id from 33000 to 33999 matches.
         */
        fun isHKForex(marketId: Int): Boolean {
            return toBigMarket(marketId) == 33
        }

        // market ids are grouped per thousand
        fun toBigMarket(marketId: Int): Int {
            // Division truncates toward zero, so 17000 and 17999 both give 17, and -999 gives 0.
            return marketId / 1000
        }

        /**
         * Groups 0, 1 and 3 are the ones getMarkString labels SH or SZ. This check drives
         * Unit.parse's 手 unit and getDecByMarket's 2 decimals.
         */
        fun isHSMarket(marketId: Int): Boolean {
            val bigMarket = toBigMarket(marketId)
            return bigMarket == 0 || bigMarket == 1 || bigMarket == 3
        }

        /**
         * Group 32 only. getDecByMarket treats it like group 33 and gives 4 decimals.
         */
        fun isUSForex(marketId: Int): Boolean {
            return toBigMarket(marketId) == 32
        }

        /**
         * Group 30 plus the isUSStock groups, the same set that getMarkString labels US.
         */
        fun isUSMarket(marketId: Int): Boolean {
            return isUSStock(marketId) || toBigMarket(marketId) == 30
        }

        /**
         * Groups 47 to 54 inclusive. A group added here must also go into getMarkString to get the
         * US label.
         */
        fun isUSStock(marketId: Int): Boolean {
            return when (toBigMarket(marketId)) {
                47,
                48,
                49,
                50,
                51,
                52,
                53,
                54 -> true
                else -> false
            }

        }

        /**
         * 0 falls back to plugin sort field 216, every other field is kept.
         */
        fun getPluginSortFieldBy(oldSortField: Int): Int {
            return when (oldSortField) {
                0 -> {
                    216
                }
                else -> {
                    oldSortField
                }
            }
        }

        /**
         * These predicates use the same state numbers as getQuoteStateFor*: 3 matches the trading
         * resource, 6 pre-market, 7 post-market and 8 open auction.
         */
        fun isTrading(quoteState: Int): Boolean {
            return quoteState == 3
        }

        fun isPrevMarket(quoteState: Int): Boolean {
            return quoteState == 6
        }

        fun isPostMarket(quoteState: Int): Boolean {
            return quoteState == 7
        }

        fun isInOpenAuction(quoteState: Int): Boolean {
            return quoteState == 8
        }

        /**
         * True for every value other than 3, including 6, 7, auctions and unknown states.
         */
        fun isNotIn(quoteState: Int): Boolean {
            return quoteState != 3
        }

        /**
         * True for 3 and 6. Post-market (7) is not included.
         */
        fun isPrevOrIn(quoteState: Int): Boolean {
            return quoteState == 3 || quoteState == 6
        }

        /**
         * True only for 6 and 7; state 3 returns false.
         */
        fun isPrevOrPost(quoteState: Int): Boolean {
            return quoteState == 7 || quoteState == 6
        }

        /**
         * Only 6 and 7 get their own tick type. Every other state, including auctions and closed,
         * maps to IN_TICK.
         */
        fun getTickType(quoteState: Int): Int {
            return when (quoteState) {
                6 -> PREV_TICK
                7 -> POST_TICK
                else -> IN_TICK
            }
        }

        /**
         * Matches the single id 2007, not the whole group 2 that getMarkString labels HK.
         */
        fun isOption(marketId: Int): Boolean {
            return if (marketId < 0) false else marketId == 2007
        }

        /**
         * Tests bit 0x4. Negative flags are rejected first, so -1, which has every bit set, reads
         * as not suspended.
         */
        fun isStockSuspended(symbolFlag: Int): Boolean {
            return symbolFlag >= 0 && (symbolFlag and 0x4) == 4
        }

        fun isStockDelisted(symbolFlag: Int): Boolean {
            // Same sign guard as isStockSuspended, testing bit 0x4000.
            return symbolFlag >= 0 && (symbolFlag and 0x4000) == 0x4000
        }

        fun isStockExpired(symbolFlag: Int): Boolean {
            // Both bits of 0x50000 (0x40000 and 0x10000) must be set, so a flag with only one of
            // them returns false. Example: 0x50004 counts as expired and also as suspended.
            return symbolFlag >= 0 && (symbolFlag and 0x50000) == 0x50000
        }

        /**
         * Maps getValueBy sort types to field names. Any unmapped type, including 0, falls back to
         * code, and -1 gives an empty string. Cases 31 and 101 both give subscription_rate.
         */
        fun getSortFieldBy(sortType: Int): String {
            return when (sortType) {
                23 -> "c_premium"
                93 -> "f_asset_size"
                30 -> "c_leverage_ratio"
                31 -> "subscription_rate"
                48 -> "buy_price_0"
                49 -> "sell_price_0"
                -1 -> ""
                0 -> "code"
                1 -> "now"
                2 -> "price_rise_rate"
                3 -> "price_rise"
                4 -> "amount"
                5 -> "volume"
                6 -> "trade_rate"
                7 -> "c_pe_static"
                8 -> "price_amplitude"
                9 -> "market_value"
                10 -> "volume_rate"
                11 -> "order_rate"
                19 -> "expire_date"
                20 -> "strike_price"
                21 -> "warrant_in_market_per"
                26 -> "sretch_band"
                27 -> "c_eff_leverage_ratio"
                28 -> "provision_for_bad_debt"
                99 -> "f_regular_pay"
                100 -> "listing_date"
                101 -> "subscription_rate"
                else -> "code"
            }
        }
    }

    /**
     * The entry names match the CN, TW and US string constants by name only; no code here links an
     * entry to its tag.
     */
    enum class Language {
        CN, TW, US
    }

    /**
     * Mutable holder. The defaults equal what parse sets for a non-HS market, so an instance that
     * was never parsed yields 股 with divisor 1.
     */
    class Unit {
        var unit: String = "股"
        var volUnit: Int = 1
        /**
         * Sets both fields together on every call. Example: 1002 is in group 1, which is HS,
         * giving 手 and 100, while 48001 gives 股 and 1.
         */
        fun parse(marketId: Int) {
            // Resolves to the companion's isHSMarket, so the unit follows the same group rule as
            // getDecByMarket.
            val isHS = isHSMarket(marketId)
            unit = if (isHS) "手" else "股"
            volUnit = if (isHS) 100 else 1
        }
    }
}
