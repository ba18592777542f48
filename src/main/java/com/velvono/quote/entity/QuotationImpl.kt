package com.velvono.quote.entity

import com.velvono.common.KeyMark
import com.velvono.quote.entity.ViewQuotation.VolumePrice
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import dz.app.quote.bean.DZQuoteSnapshots

/**
 * @Description 行情数据类，ui层使用。
 */
class QuotationImpl(private var snapshots: DZQuoteSnapshots) : ViewQuotation {
    override var isSelected: Boolean = false
    override var isCopyPush: Boolean = false
        /**
         * Only setCopyPushState, clearCopyPushState and copyPush change this flag.
         */
        private set
    private var pe: Double = Double.NaN
    private var upDownEven: ViewUpDownEven? = null
    /**
     * Depth of the buy and sell books. getBuy and getSell reject any index outside 0 until this
     * value, so it has to equal the number of entries built in getBuys and getSells.
     */
    private val bsCount = 12
    override var mark: String? = ""

    /**
     * Parses a numeric string, NaN when it cannot be parsed.
     */
    private fun toD(v: String): Double {
        return NumberUtils.toDouble(v, Double.NaN)
    }

    override fun release() {
        DataCopyHelper().release(snapshots)
    }

    override fun copyPostData(vq: ViewQuotation) {
        DataCopyHelper().copyPostData(snapshots, vq)
    }

    override fun copyPrevData(vq: ViewQuotation) {
        DataCopyHelper().copyPrevData(snapshots, vq)
    }

    override fun copyPush(push: ViewQuotation) {
        // The flag is raised before the copy runs. It stays set until clearCopyPushState or
        // setCopyPushState(false) is called.
        setCopyPushState(true)
        DataCopyHelper().copyPush(snapshots, push)
    }

    override fun setCopyPushState(isCopyPush: Boolean) {
        this.isCopyPush = isCopyPush
    }

    override fun clearCopyPushState() {
        isCopyPush = false
    }

    override fun copy(vq: ViewQuotation) {
        DataCopyHelper().copy(snapshots, vq)
    }

    override fun copy(upDownEven: ViewUpDownEven?) {
        // Stores the given reference. Passing null makes getUp, getDown and getEven read 0.
        this.upDownEven = upDownEven
    }

    /**
     * A NaN or zero value falls back to the static PE.
     */
    override fun setPe(pe: Double) {
        // The fallback reads c_pe_static through getPeStatic2, not pe_static. It is stored even
        // when that value is itself NaN or zero.
        this.pe = if (pe.isNaN() || pe == 0.0) getPeStatic2() else pe
    }

    /**
     * @return the pe
     */
    override fun getPe(): Double {
        return snapshots.pe
    }

    /**
     * @return the buys
     */
    override fun getBuy(index: Int): VolumePrice? {
        // If bsCount grows past the twelve entries getBuys builds, an index that passes this check
        // throws instead of returning null.
        if (index < 0 || index >= bsCount) {
            return null
        }
        // buys goes through getBuys, which builds all twelve levels from the snapshot fields on
        // every call. A single lookup therefore allocates the whole list and always reflects the
        // current snapshot.
        return buys[index]
    }

    override fun getBuys(): List<VolumePrice> {
        return arrayListOf(
            ViewQuotation.create(
                snapshots.buy_price_0,
                snapshots.buy_volume_0,
                snapshots.buy_broker_0
            ),
            ViewQuotation.create(
                snapshots.buy_price_1,
                snapshots.buy_volume_1,
                snapshots.buy_broker_1
            ),
            ViewQuotation.create(
                snapshots.buy_price_2,
                snapshots.buy_volume_2,
                snapshots.buy_broker_2
            ),
            ViewQuotation.create(
                snapshots.buy_price_3,
                snapshots.buy_volume_3,
                snapshots.buy_broker_3
            ),
            ViewQuotation.create(
                snapshots.buy_price_4,
                snapshots.buy_volume_4,
                snapshots.buy_broker_4
            ),
            ViewQuotation.create(
                snapshots.buy_price_5,
                snapshots.buy_volume_5,
                snapshots.buy_broker_5
            ),
            ViewQuotation.create(
                snapshots.buy_price_6,
                snapshots.buy_volume_6,
                snapshots.buy_broker_6
            ),
            ViewQuotation.create(
                snapshots.buy_price_7,
                snapshots.buy_volume_7,
                snapshots.buy_broker_7
            ),
            ViewQuotation.create(
                snapshots.buy_price_8,
                snapshots.buy_volume_8,
                snapshots.buy_broker_8
            ),
            ViewQuotation.create(
                snapshots.buy_price_9,
                snapshots.buy_volume_9,
                snapshots.buy_broker_9
            ),
            ViewQuotation.create(
                snapshots.buy_price_10,
                snapshots.buy_volume_10,
                snapshots.buy_broker_10
            ),
            ViewQuotation.create(
                snapshots.buy_price_11,
                snapshots.buy_volume_11,
                snapshots.buy_broker_11
            )
        )
    }

    /**
     * @return the sells
     */
    override fun getSell(index: Int): VolumePrice? {
        if (index < 0 || index >= bsCount) {
            return null
        }
        // Like getBuy, this rebuilds all twelve sell levels from the snapshot on each call.
        return sells[index]
    }

    override fun getSells(): List<VolumePrice> {
        return arrayListOf(
            ViewQuotation.create(snapshots.sell_price_0,snapshots.sell_volume_0,snapshots.sell_broker_0),
            ViewQuotation.create(snapshots.sell_price_1,snapshots.sell_volume_1,snapshots.sell_broker_1),
            ViewQuotation.create(snapshots.sell_price_2,snapshots.sell_volume_2,snapshots.sell_broker_2),
            ViewQuotation.create(snapshots.sell_price_3,snapshots.sell_volume_3,snapshots.sell_broker_3),
            ViewQuotation.create(snapshots.sell_price_4,snapshots.sell_volume_4,snapshots.sell_broker_4),
            ViewQuotation.create(snapshots.sell_price_5,snapshots.sell_volume_5,snapshots.sell_broker_5),
            ViewQuotation.create(snapshots.sell_price_6,snapshots.sell_volume_6,snapshots.sell_broker_6),
            ViewQuotation.create(snapshots.sell_price_7,snapshots.sell_volume_7,snapshots.sell_broker_7),
            ViewQuotation.create(snapshots.sell_price_8,snapshots.sell_volume_8,snapshots.sell_broker_8),
            ViewQuotation.create(snapshots.sell_price_9,snapshots.sell_volume_9,snapshots.sell_broker_9),
            ViewQuotation.create(snapshots.sell_price_10,snapshots.sell_volume_10,snapshots.sell_broker_10),
            ViewQuotation.create(snapshots.sell_price_11,snapshots.sell_volume_11,snapshots.sell_broker_11)
        )
    }

    /**
     * @return the code
     */
    override var code: String
        get() = snapshots.code
        set(value) {
            // Changing the code changes getKey, and with it the result of equals for this object.
            snapshots.code = value
        }

    override var marketId: Int
        get() = snapshots.market_id
        set(value) {
            // Changing the market id changes getKey, and with it the result of equals for this
            // object.
            snapshots.market_id= value
        }

    /**
     * @return the name
     */
    override fun getName(): String? {
        return snapshots.name
    }

    override fun getShortName(): String? {
        return snapshots.short_name
    }

    override fun getTraditionalName(): String? {
        return snapshots.tr_name
    }

    override fun getTraditionalShortName(): String? {
        return snapshots.tr_short_name
    }

    override fun getEnglishName(): String? {
        return snapshots.en_name
    }

    override fun getEnglishShortName(): String? {
        return snapshots.en_short_name
    }

    /**
     * @return the open
     */
    override fun getOpen(): Double {
        return snapshots.open
    }

    /**
     * @return the prevClose
     */
    override fun getPrevClose(): Double {
        return snapshots.prev_close
    }

    /**
     * @return the now
     */
    override fun getPrice(): Double {
        return snapshots.now
    }

    /**
     * @return the prevPrice
     */
    override fun getPrevPrice(): Double {
        return snapshots.prev_now
    }

    /**
     * @return the prevTime
     */
    override fun getPrevTime(): String? {
        return snapshots.prev_time
    }

    /**
     * @return the high
     */
    override fun getHigh(): Double {
        return snapshots.high
    }

    /**
     * @return the low
     */
    override fun getLow(): Double {
        return snapshots.low
    }

    /**
     * @return the change
     */
    override fun getChange(): Double {
        // A NaN rise from the feed is passed on as 0.0. now and prev_close are passed unchanged.
        return QuoteUtils.getChange(
            snapshots.now,
            snapshots.prev_close,
            if (snapshots.price_rise.isNaN()) 0.0 else snapshots.price_rise
        )
    }


    override fun getCurrencyCode(): String? {
        return snapshots.currency_code
    }

    /**
     * @return the changePercent
     */
    override fun getChangePct(): Double {
        // A NaN rise rate from the feed is passed on as 0.0. now and prev_close are passed
        // unchanged.
        return QuoteUtils.getChangePercent(
            snapshots.now,
            snapshots.prev_close,
            if (snapshots.price_rise_rate.isNaN()) 0.0 else snapshots.price_rise_rate
        )
    }

    override fun getChangeFundPct(): Double {
        // Returns the feed rate itself, with NaN read as 0.0, and does not use now or prev_close.
        return if (snapshots.price_rise_rate.isNaN()) 0.0 else snapshots.price_rise_rate
    }

    /**
     * @return the volume
     */
    override fun getVolume(): Double {
        return snapshots.volume
    }

    /**
     * @return the hold
     */
    override fun getHold(): Long {
        return snapshots.hold
    }

    override fun getBuyVolume(): Double {
        return snapshots.buy_volume
    }

    override fun getSellVolume(): Double {
        return snapshots.sell_volume
    }

    /**
     * @return the amount
     */
    override fun getAmount(): Double {
        return snapshots.amount
    }

    /**
     * @return the buyAmount
     */
    override fun getBuyAmount(): Double {
        return snapshots.buy_amount
    }

    /**
     * @return the sellAmount
     */
    override fun getSellAmount(): Double {
        return snapshots.sell_amount
    }


    override fun getTurnover(): Double {
        // turnover arrives as text, and text that cannot be parsed reads as NaN.
        return toD(snapshots.turnover)
    }

    override fun getAvg(): Double{
        return snapshots.avg
    }

    override fun getAvgTurnover(): Double {
        // Reads avg_volume, the same field as getAvgVolume.
        return toD(snapshots.avg_volume)
    }

    override fun getPrevCurVolume(): Double {
        return snapshots.prev_cur_volume
    }

    override fun getVolumeRate(): Double {
        return snapshots.volume_rate
    }

    override fun getPriceAmplitude(): Double {
        // The feed amplitude is used unless it is NaN or infinite. Only then is it derived from
        // high, low and prev_close.
        return if (snapshots.price_amplitude.isNaN() || snapshots.price_amplitude.isInfinite()) {
            QuoteUtils.getAmplitude(
                snapshots.high,
                snapshots.low,
                snapshots.prev_close
            )
        } else {
            snapshots.price_amplitude
        }
    }

    override fun getDec(): Int {
        return snapshots.dec
    }

    override fun setDec(dec: Int) {
        snapshots.dec = dec
    }

    override fun getStrongRate(): Double {
        return snapshots.strong_rate
    }

    override fun getTime(): String? {
        return snapshots.time
    }

    override fun getPrevHigh(): Double {
        return snapshots.prev_high
    }

    override fun getPrevLow(): Double {
        return snapshots.prev_low
    }

    override fun getPrevVolume(): Double {
        return snapshots.prev_volume
    }

    override fun getPrevAmount(): Double {
        return snapshots.prev_amount
    }

    override fun getPriceRise(): Double {
        return snapshots.price_rise
    }

    override fun getPriceRiseRate(): Double {
        return snapshots.price_rise_rate
    }

    override fun getFallLimit(): Double {
        return snapshots.fall_limit
    }

    override fun getRiseLimit(): Double {
        return snapshots.rise_limit
    }

    override fun getSymbolFlag(): Int {
        return snapshots.sym_flag
    }


    override fun getPrevTradeDay(): String? {
        return snapshots.prev_trade_day
    }

    override fun getTradeDay(): String? {
        return snapshots.trade_day
    }

    override fun getExpireDate(): String? {
        return snapshots.expire_date
    }

    override fun getDelistingDate(): String? {
        return snapshots.delisting_date
    }

    override fun getYearEnd(): String? {
        return snapshots.year_end
    }

    override fun getSubType(): String {
        return snapshots.sub_type.toString()
    }

    override fun getShowUnit(): String? {
        return snapshots.show_unit
    }


    override fun getIncomeSeason(): Double {
        return toD(snapshots.income_season)
    }

    override fun getBusinessProfit(): Double {
        return toD(snapshots.business_profit)
    }

    override fun getExchangeId(): Int {
        return snapshots.exchange_id
    }

    override fun getWarrantInMarket(): Double {
        return toD(snapshots.warrant_in_market)
    }

    override fun getWarrantInMarketPercent(): Double {
        return snapshots.warrant_in_market_per
    }

    override fun getStretchBand(): Double {
        return toD(snapshots.sretch_band)
    }

    override fun getCurVolume(): Double {
        return snapshots.cur_volume
    }

    override fun getGuidePrice(): Double {
        return snapshots.guide_price
    }

    override fun getBreakEven(): Double {
        return toD(snapshots.break_even)
    }

    override fun getYearYield(): Double {
        return toD(snapshots.year_yield)
    }

    override fun getYearLowYield(): Double {
        return toD(snapshots.year_low_yield)
    }

    override fun getYearHighYield(): Double {
        return toD(snapshots.year_high_yield)
    }

    override fun getYearLowPe(): Double {
        return toD(snapshots.year_low_pe)
    }

    override fun getYearHighPe(): Double {
        return toD(snapshots.year_high_pe)
    }

    override fun getLeverage(): Double {
        return toD(snapshots.leverage)
    }



    override fun getPostCurVolume(): Double {
        return snapshots.post_cur_volume
    }

    override fun getPostVolume(): Double {
        return snapshots.post_volume
    }


    override fun getNetHold(): Double {
        return snapshots.net_hold
    }

    override fun getTradeCount(): Long {
        return snapshots.trade_count
    }

    override fun getPrevHold(): Double {
        return snapshots.prev_hold
    }

    override fun getRiseRate(): Double {
        return snapshots.rise_rate
    }

    override fun getPerFund(): Double {
        return snapshots.per_fund
    }

    override fun getPerIncome(): Double {
        return snapshots.per_income
    }

    override fun getLeverageRatio(): Double {
        return snapshots.leverage_ratio
    }

    override fun getStrikeRatio(): Double {
        return snapshots.strike_ratio
    }

    override fun getStrikePrice(): Double {
        return snapshots.strike_price
    }

    override fun getPremium(): Double {
        // Reads c_premium, the same field as getWCBBCPremium.
        return snapshots.c_premium
    }



    override fun getAuctionVolume(): Double {
        return snapshots.auction_vol
    }

    override fun getAuctionNoMatchVolume(): Double {
        return snapshots.auction_no_match_vol
    }

    override fun getAuctionRefPrice(): Double {
        return snapshots.auction_ref_price
    }

    override fun getAuctionUpPrice(): Double {
        return snapshots.auction_up_price
    }

    override fun getAuctionLowPrice(): Double {
        return snapshots.auction_low_price
    }

    override fun getAuctionPrice(): Double {
        return snapshots.auction_price
    }

    override fun getPerPureAsset(): Double {
        return snapshots.per_pure_asset
    }

    override fun getMarketValue(): Double {
        return snapshots.market_value
    }

    override fun getMinPriceDiff(): Double {
        return snapshots.min_price_diff
    }

    override fun getMoneyIn(): Double {
        return snapshots.money_in
    }

    override fun getSettle(): Double {
        return snapshots.settle
    }

    override fun getSubscriptionRate(): Double {
        return snapshots.subscription_rate
    }

    override fun getTradeRate(): Double {
        // Returns the stored Float as it is, so a rate given to setTradeRate reads back multiplied
        // by 100.
        return snapshots.trade_rate.toDouble()
    }

    override fun setTradeRate(tradeRate: Double) {
        if (!tradeRate.isNaN()) {
            // A NaN rate leaves the stored value unchanged. Any other value is multiplied by 100
            // and narrowed to Float, so 0.0125 is stored as 1.25.
            snapshots.trade_rate = (100.0f * tradeRate).toFloat()
        }
    }

    override fun getIndexWeight(): Double {
        return toD(snapshots.index_weight)
    }

    override fun getIndexSp(): Double {
        return toD(snapshots.index_sp)
    }

    override fun getRegularPay(): Float {
        return snapshots.f_regular_pay.toFloat()
    }

    override fun getTradeCode(): String? {
        return snapshots.trade_code
    }

    override fun getIndexName(): String? {
        return snapshots.index_name
    }

    override fun getHistoryHigh(): Double {
        return snapshots.history_high
    }

    override fun getHistoryLow(): Double {
        return snapshots.history_low
    }

    override fun getQuoteState(): Int {
        return snapshots.quote_state
    }

    override fun getTradeState(): Int {
        return snapshots.trade_state
    }

    override fun getQuoteStateString(): String {
        // Codes outside 1 to 11, including 0, give an empty string. Codes 4 and 11 are separate
        // codes with separate labels.
        when (snapshots.quote_state) {
            1 -> return "开盘竞价"
            2 -> return "盘中停牌"
            3 -> return "交易中"
            4 -> return "午间休市"
            5 -> return "已收盘"
            6 -> return "盘前交易"
            7 -> return "盘后交易"
            8 -> return "开市集合竞价"
            9 -> return "收市集合竞价"
            10 -> return "等待开盘"
            11 -> return "午休时间"
            else -> return ""
        }
    }

    override fun getTradeStateString(): String? {
        return snapshots.tradeStateBy
    }

    override fun getTradeTimeId(): Int {
        return snapshots.trade_time_id
    }

    override fun getTradeTimeType(): Int {
        return snapshots.trade_time_type
    }

    override fun getMarketCode(): String? {
        return super.getMarketCode()
    }

    override fun getKey(): String {
        // The key combines market id and code, and equals depends on it.
        return UIUtils.getKey(snapshots.market_id, snapshots.code)
    }




    override fun getUp(): Int {
        return if (null != upDownEven) {
            upDownEven!!.up
        } else {
            0
        }
    }

    override fun getDown(): Int {
        return if (null != upDownEven) {
            upDownEven!!.down
        } else {
            0
        }
    }

    override fun getEven(): Int {
        return if (null != upDownEven) {
            upDownEven!!.even
        } else {
            0
        }
    }

    override fun getOtherType(): String {
        return "${snapshots.other_type}"
    }

    override fun getBasicDataType(): String {
        return snapshots.basic_data_type.toString()
    }

    override fun getSpreadTableCode(): String? {
        return snapshots.spread_table_code
    }

    override fun getAvgVolume(): Double {
        return toD(snapshots.avg_volume)
    }

    override fun getDelta(): Double {
        return toD(snapshots.delta)
    }

    override fun getMarketCap(): Double {
        return toD(snapshots.market_cap)
    }

    override fun getCircCapital(): Double {
        return toD(snapshots.circ_capital)
    }

    override fun getFutureHighLowWater(): Double {
        return snapshots.c_high_low_water
    }

    override fun getFutureDiffEndCount(): String? {
        return snapshots.c_diff_ed_count
    }

    override fun getLastTradeDay(): String? {
        return snapshots.last_trade_day
    }

    override fun getHKATS(): String? {
        return snapshots.hkats
    }

    override fun getLastPe(): Double {
        return toD(snapshots.last_pe)
    }

    override fun getPeTTM(): Double {
        return snapshots.pe_ttm
    }

    override fun getPeTTM2(): Double {
        return snapshots.c_pe_ttm
    }

    override fun getPeStatic(): Double {
        return snapshots.pe_static
    }

    override fun getPeStatic2(): Double {
        return snapshots.c_pe_static
    }

    override fun getPb2(): Double {
        return snapshots.c_pb
    }

    override fun getOptionMidPrice(): Double {
        return snapshots.c_mid_price
    }

    override fun getOptionIntrinsicValue(): Double {
        return snapshots.c_intrinsic_value
    }

    override fun getOptionUsEu(): Int {
        return snapshots.c_opt_us_eu
    }

    override fun getOptionOptIv(): Double {
        return snapshots.c_opt_iv
    }

    override fun getOptionTimeValue(): Double {
        return snapshots.c_time_value
    }

    override fun getOptionContractSize(): String? {
        return snapshots.contract_size
    }

    override fun getWCBBCBreakEvenPrice(): Double {
        return snapshots.c_break_even_price
    }

    override fun getWCBBCDelta(): Double {
        return snapshots.c_delta
    }

    override fun getWCBBCDiffRecyclePriceRate(): Double {
        return snapshots.c_diff_r_p_rate
    }

    override fun getWCBBCEffLeverageRatio(): Double {
        return snapshots.c_eff_leverage_ratio
    }

    override fun getWCBBCExchangePrice(): Double {
        return snapshots.c_exch_price
    }

    override fun getWCBBCLeverageRatio(): Double {
        return snapshots.c_leverage_ratio
    }

    override fun getWCBBCPremium(): Double {
        return snapshots.c_premium
    }

    override fun getWCBBCPriceInOut(): Double {
        return snapshots.c_ud_stk_p_rate
    }

    override fun getPerNoDistribute(): Double {
        return toD(snapshots.per_no_distribute)
    }

    override fun getOrderDiff(): Double {
        return snapshots.order_diff.toDouble()
    }

    override fun getOrderRate(): Double {
        return snapshots.order_rate.toDouble()
    }

    override fun getFundDivY(): Double {
        return snapshots.f_div_y
    }

    override fun getFundAssetSize(): Double {
        return snapshots.f_asset_size
    }

    override fun getFundAssetsClass(): String? {
        return snapshots.f_assets_class
    }

    @Deprecated("基金字段已经使用行情的均价了。")
    override fun getFundAvgPrice(): Double {
        return snapshots.avg
    }

    override fun getFundCurrencyCode(): String? {
        // Reads currency_code, the same field as getCurrencyCode.
        return snapshots.currency_code
    }

    override fun getFundIssueSize(): Double {
        return snapshots.f_issue_size
    }

    override fun getFundNav(): Double {
        return snapshots.f_nav
    }

    override fun getPostTime(): String? {
        return snapshots.post_time
    }

    override fun getPostTradeDay(): String? {
        return snapshots.post_trade_day
    }

    override fun getPostPrice(): Double {
        return snapshots.post_now
    }

    override fun getPostHigh(): Double {
        return snapshots.post_high
    }

    override fun getPostLow(): Double {
        return snapshots.post_low
    }

    override fun getCashPs(): Double {
        return snapshots.cash_ps
    }

    override fun getCashFlowPs(): Double {
        return snapshots.cash_flow_ps
    }
    override fun getDebtPs(): Double {
        return snapshots.debt_ps
    }

    override fun getListingDate(): String? {
        return snapshots.listing_date
    }

    override fun getReportDate(): String? {
        return   snapshots.report_date
    }

    override fun getAggregateMarketValue(): Double {
        return QuoteUtils.getMv(snapshots.now, NumberUtils.toDouble(snapshots.all_capital))
    }

    override fun getDividendPs(): Double {
        return toD(snapshots.dividend_ps)
    }

    override fun getDorRightRate(): Double {
        return snapshots.dor_right_rate
    }

    override fun getPrevReferPrice(): Double {
        return  snapshots.prev_refer_price
    }

    override fun getPrevSettle(): Double {
        return  snapshots.prev_settle
    }

    override fun getDayChangeHold(): Double {
        return  snapshots.day_chg_hold
    }

    override fun getPostBuy(index: Int): VolumePrice? {
        // Only level 0 exists for post-session quotes, and any other index, negative included,
        // gives null. The broker field is converted to Long before create.
        return if (index == 0) ViewQuotation.create(
            snapshots.post_buy_price_0,
            snapshots.post_buy_volume_0,
            snapshots.post_buy_broker_0.toLong()
        )
        else null
    }

    override fun getPostSell(index: Int): VolumePrice? {
        return if (index == 0) ViewQuotation.create(
            snapshots.post_sell_price_0,
            snapshots.post_sell_volume_0,
            snapshots.post_sell_broker_0.toLong()
        )
        else null
    }

    /**
     * Only level 0 exists for previous-session quotes, and any other index gives null.
     */
    override fun getPrevBuy(index: Int): VolumePrice? {
        return if (index == 0) ViewQuotation.create(
            snapshots.prev_buy_price_0,
            snapshots.prev_buy_volume_0,
            snapshots.prev_buy_broker_0.toLong()
        )
        else null
    }

    override fun getPrevSell(index: Int): VolumePrice? {
        return  if (index == 0) ViewQuotation.create(
            snapshots.prev_sell_price_0,
            snapshots.prev_sell_volume_0,
            snapshots.prev_sell_broker_0.toLong()
        )
        else null
    }

    override fun getCircValue(): Double {
        return   snapshots.circ_value.toDouble()
    }

    override fun getShareHolderEquity(): Double {
        return toD(snapshots.shareholder_equity)
    }

    override fun getProvisionForBadDebt(): Double {
        return toD(snapshots.provision_for_bad_debt)
    }

    override fun getAllCapital(): Double {
        return toD(snapshots.all_capital)
    }

    override fun getYearHigh(): Double {
        return snapshots.year_high
    }

    override fun getYearLow(): Double {
        return snapshots.year_low
    }

    override fun getWeekHigh52(): Double {
        return snapshots.week52_high
    }

    override fun getWeekLow52(): Double {
        return snapshots.week52_low
    }

    override fun getLotSize(): Long {
        return snapshots.lot_size
    }

    override fun getFuseLowPrice(): Double {
        return  snapshots.fuse_low_price
    }

    override fun getFuseUpPrice(): Double {
        return  snapshots.fuse_up_price
    }

    override fun getFuseBeginTime(): String? {
        return   snapshots.fuse_begin_time
    }

    override fun getFuseEndTime(): String? {
        return snapshots.fuse_end_time
    }

    override fun getAllAsset(): Double {
        return  toD(snapshots.all_asset)
    }

    override fun getFinancing(): String? {
        return null
    }

    override fun getFuseRefPrice(): Double {
        return snapshots.fuse_ref_price
    }

    override fun getDivYTTM(): Double {
        return snapshots.c_div_y_ttm
    }
    override fun getDivYLFY(): Double {
        return  snapshots.c_div_y_lfy
    }

    override fun getDivTTM(): Double {
        return snapshots.c_div_ttm
    }

    override fun getDivLFY(): Double {
        return snapshots.c_div_lfy
    }
    override fun getAdrExchangeRate(): Double {
        return snapshots.c_adr_exch_rate
    }

    override fun getPostAmount(): Double {
        return snapshots.post_amount
    }

    override fun getIdType(): Int {
        // Always 0 for this class, whatever the snapshot holds.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // The same instance counts as equal without building any key.
        if (this !== other) {
            // Two quotations are equal when their keys match, so equality follows market id and
            // code and ignores every price field. An object that is not a KeyMark is compared as a
            // null key, and getKey never returns null, so it is never equal.
            if (this.getKey() != (if (other is KeyMark) (other as KeyMark).key else null)) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        // Appends the level 0 buy and sell prices to the snapshot's own text.
        return "$snapshots,b0=${snapshots.buy_price_0}, s0=${snapshots.sell_price_0}"
    }

}
