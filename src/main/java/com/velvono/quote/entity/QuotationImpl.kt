/*
 * Wraps a single DZQuoteSnapshots record and exposes it through the ViewQuotation interface,
 * mostly as read-through properties that return the snapshot's fields at the moment they are read,
 * so a change to the snapshot shows up on the next read. A few values are derived rather than
 * passed through. Change, change percent, amplitude and PE substitute or compute a value when the
 * raw field is NaN, and string fields are parsed to Double, giving NaN when they cannot be parsed.
 * Copying between quotations and releasing are handed to a new DataCopyHelper together with this
 * snapshot, while up/down/even counts come from a separately supplied ViewUpDownEven. Equality and
 * hashing go by the key built from market id and code.
 */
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
    /**
     * UI-side selection flag held only on this object and never written into the snapshot.
     */
    override var isSelected: Boolean = false
    /**
     * Only this class can change it. copyPush sets it to true before merging, and setCopyPushState
     * and clearCopyPushState change it afterwards.
     */
    override var isCopyPush: Boolean = false
        private set
    /**
     * Locally set PE. NaN means no value has been set yet, in which case the pe getter reads the
     * snapshot's own pe instead.
     */
    private var mPe: Double = Double.NaN
    /**
     * Breadth counts supplied through copy(ViewUpDownEven?). It stays null until then, and up,
     * down and even report 0 while it is null.
     */
    private var upDownEven: ViewUpDownEven? = null
    /**
     * Number of order book levels. It must equal the number of entries built by buys and sells,
     * because getBuy and getSell index those lists after checking only against this value.
     */
    private val bsCount = 12
    /**
     * Starts as an empty string, not null.
     */
    override var mark: String? = ""

    /**
     * Parses a numeric string, NaN when it cannot be parsed.
     */
    private fun toD(v: String?): Double {
        return NumberUtils.toDouble(v, Double.NaN)
    }

    override fun release() {
        // A new DataCopyHelper is created on every call, so this class keeps no helper state
        // between calls; the same holds for the copy methods below.
        DataCopyHelper().release(snapshots)
    }

    override fun copyPostData(vq: ViewQuotation) {
        // Passes this snapshot and vq to the helper; which fields are taken over is decided inside
        // DataCopyHelper.
        DataCopyHelper().copyPostData(snapshots, vq)
    }

    override fun copyPrevData(vq: ViewQuotation) {
        DataCopyHelper().copyPrevData(snapshots, vq)
    }

    override fun copyPush(push: ViewQuotation) {
        // The flag is raised before the helper runs, so it is already true while the push is being
        // copied and stays true even if copying throws.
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
        // Passes this snapshot and vq to the helper in the same way as the other copy methods.
        DataCopyHelper().copy(snapshots, vq)
    }

    override fun copy(upDownEven: ViewUpDownEven?) {
        // Stores the reference as given. Passing null makes up, down and even report 0 again.
        this.upDownEven = upDownEven
    }

    /**
     * A NaN or zero value falls back to the static PE.
     */
    override var pe: Double
        get() = if (mPe.isNaN()) snapshots.pe.toDouble() else mPe
        set(pe) {
        // Worked example: with c_pe_static of 12.5, setting 0.0 stores 12.5 and the getter returns
        // 12.5. If c_pe_static is itself NaN, mPe becomes NaN and the getter falls back to
        // snapshots.pe, so the value read is not always the value set.
        this.mPe = if (pe.isNaN() || pe == 0.0) peStatic2 else pe
    }

    /**
     * @return the buys
     */
    override fun getBuy(index: Int): VolumePrice? {
        // Indexes outside 0..11 return null before the list is built, where indexing would
        // otherwise throw IndexOutOfBoundsException.
        if (index < 0 || index >= bsCount) {
            return null
        }
        // All twelve levels are built just to return one, so a loop over getBuy allocates twelve
        // lists. Callers needing every level can read buys once instead.
        return buys[index]
    }

    override val buys: List<VolumePrice>
        get() {
        // A new list is built on every read from the level 0 to 11 fields, in that order, so index
        // 0 holds buy_price_0, buy_volume_0 and buy_broker_0. Edits to the returned list are not
        // written back to the snapshot.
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
        // Same bounds rule as getBuy: anything outside 0 until bsCount returns null.
        if (index < 0 || index >= bsCount) {
            return null
        }
        return sells[index]
    }

    override val sells: List<VolumePrice>
        get() {
        // Mirrors buys with the sell_* fields, level 0 first, and is likewise rebuilt from the
        // snapshot on each read.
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
            // Writes straight into the snapshot, which changes getKey and with it hashCode and
            // equals. An instance should not be re-keyed while it is held in a hash-based set or
            // map.
            snapshots.code = value
        }

    override var marketId: Int
        get() = snapshots.market_id
        set(value) {
            // Like code, this feeds getKey, so changing it also changes equality and the hash.
            snapshots.market_id= value
        }

    /**
     * @return the name
     */
    override val name: String?
        get() {
        return snapshots.name
    }

    override val shortName: String?
        get() {
        return snapshots.short_name
    }

    override val traditionalName: String?
        get() {
        return snapshots.tr_name
    }

    override val traditionalShortName: String?
        get() {
        return snapshots.tr_short_name
    }

    override val englishName: String?
        get() {
        return snapshots.en_name
    }

    override val englishShortName: String?
        get() {
        return snapshots.en_short_name
    }

    /**
     * @return the open
     */
    override val open: Double
        get() {
        return snapshots.open
    }

    /**
     * @return the prevClose
     */
    override val prevClose: Double
        get() {
        return snapshots.prev_close
    }

    /**
     * @return the now
     */
    override val price: Double
        get() {
        return snapshots.now
    }

    /**
     * @return the prevPrice
     */
    override val prevPrice: Double
        get() {
        return snapshots.prev_now
    }

    /**
     * @return the prevTime
     */
    override val prevTime: String?
        get() {
        return snapshots.prev_time
    }

    /**
     * @return the high
     */
    override val high: Double
        get() {
        return snapshots.high
    }

    /**
     * @return the low
     */
    override val low: Double
        get() {
        return snapshots.low
    }

    /**
     * @return the change
     */
    override val change: Double
        get() {
        // A NaN price_rise is passed as 0.0. How now, prev_close and that value are combined is
        // left to QuoteUtils.getChange.
        return QuoteUtils.getChange(
            snapshots.now,
            snapshots.prev_close,
            if (snapshots.price_rise.isNaN()) 0.0 else snapshots.price_rise
        )
    }


    override val currencyCode: String?
        get() {
        return snapshots.currency_code
    }

    /**
     * @return the changePercent
     */
    override val changePct: Double
        get() {
        // Applies the same NaN-to-zero guard to price_rise_rate before calling
        // QuoteUtils.getChangePercent.
        return QuoteUtils.getChangePercent(
            snapshots.now,
            snapshots.prev_close,
            if (snapshots.price_rise_rate.isNaN()) 0.0 else snapshots.price_rise_rate
        )
    }

    override val changeFundPct: Double
        get() {
        // Returns the raw rate unchanged except that NaN becomes 0.0, with no recomputation from
        // now and prev_close.
        return if (snapshots.price_rise_rate.isNaN()) 0.0 else snapshots.price_rise_rate
    }

    /**
     * @return the volume
     */
    override val volume: Double
        get() {
        return snapshots.volume.toDouble()
    }

    /**
     * @return the hold
     */
    override val hold: Long
        get() {
        return snapshots.hold
    }

    override val buyVolume: Double
        get() {
        return snapshots.buy_volume
    }

    override val sellVolume: Double
        get() {
        return snapshots.sell_volume
    }

    /**
     * @return the amount
     */
    override val amount: Double
        get() {
        return snapshots.amount
    }

    /**
     * @return the buyAmount
     */
    override val buyAmount: Double
        get() {
        return snapshots.buy_amount
    }

    /**
     * @return the sellAmount
     */
    override val sellAmount: Double
        get() {
        return snapshots.sell_amount
    }


    override val turnover: Double
        get() {
        // turnover is held as text in the snapshot, and toD turns unparseable text into NaN rather
        // than throwing.
        return toD(snapshots.turnover)
    }

    override val avg: Double
        get() {
        return snapshots.avg
    }

    override val avgTurnover: Double
        get() {
        // Reads avg_volume, the same field avgVolume reads, so both properties always return the
        // same value.
        return toD(snapshots.avg_volume)
    }

    override val prevCurVolume: Double
        get() {
        return snapshots.prev_cur_volume
    }

    override val volumeRate: Double
        get() {
        return snapshots.volume_rate.toDouble()
    }

    override val priceAmplitude: Double
        get() {
        // The snapshot's amplitude is used only when it is finite. A NaN or infinite value is
        // replaced by one computed from high, low and prev_close.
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

    override var dec: Int
        get() {
        return snapshots.dec
    }
        set(dec) {
        // Writes into the snapshot, so every reader of this snapshot sees the new decimal count.
        snapshots.dec = dec
    }

    override val strongRate: Double
        get() {
        return snapshots.strong_rate.toDouble()
    }

    override val time: String?
        get() {
        return snapshots.time
    }

    override val prevHigh: Double
        get() {
        return snapshots.prev_high
    }

    override val prevLow: Double
        get() {
        return snapshots.prev_low
    }

    override val prevVolume: Double
        get() {
        return snapshots.prev_volume
    }

    override val prevAmount: Double
        get() {
        return snapshots.prev_amount
    }

    override val priceRise: Double
        get() {
        return snapshots.price_rise
    }

    override val priceRiseRate: Double
        get() {
        return snapshots.price_rise_rate
    }

    override val fallLimit: Double
        get() {
        return snapshots.fall_limit
    }

    override val riseLimit: Double
        get() {
        return snapshots.rise_limit
    }

    override val symbolFlag: Int
        get() {
        return snapshots.sym_flag
    }


    override val prevTradeDay: String?
        get() {
        return snapshots.prev_trade_day
    }

    override val tradeDay: String?
        get() {
        return snapshots.trade_day
    }

    override val expireDate: String?
        get() {
        return snapshots.expire_date
    }

    override val delistingDate: String?
        get() {
        return snapshots.delisting_date
    }

    override val yearEnd: String?
        get() {
        return snapshots.year_end
    }

    override val subType: String
        get() {
        return snapshots.sub_type.toString()
    }

    override val showUnit: String?
        get() {
        return snapshots.show_unit
    }


    override val incomeSeason: Double
        get() {
        return toD(snapshots.income_season)
    }

    override val businessProfit: Double
        get() {
        return toD(snapshots.business_profit)
    }

    override val exchangeId: Int
        get() {
        return snapshots.exchange_id
    }

    override val warrantInMarket: Double
        get() {
        return toD(snapshots.warrant_in_market)
    }

    override val warrantInMarketPercent: Double
        get() {
        return snapshots.warrant_in_market_per.toDouble()
    }

    override val stretchBand: Double
        get() {
        return toD(snapshots.sretch_band)
    }

    override val curVolume: Double
        get() {
        return snapshots.cur_volume.toDouble()
    }

    override val guidePrice: Double
        get() {
        return snapshots.guide_price
    }

    override val breakEven: Double
        get() {
        return toD(snapshots.break_even)
    }

    override val yearYield: Double
        get() {
        return toD(snapshots.year_yield)
    }

    override val yearLowYield: Double
        get() {
        return toD(snapshots.year_low_yield)
    }

    override val yearHighYield: Double
        get() {
        return toD(snapshots.year_high_yield)
    }

    override val yearLowPe: Double
        get() {
        return toD(snapshots.year_low_pe)
    }

    override val yearHighPe: Double
        get() {
        return toD(snapshots.year_high_pe)
    }

    override val leverage: Double
        get() {
        return toD(snapshots.leverage)
    }



    override val postCurVolume: Double
        get() {
        return snapshots.post_cur_volume
    }

    override val postVolume: Double
        get() {
        return snapshots.post_volume
    }


    override val netHold: Double
        get() {
        return snapshots.net_hold.toDouble()
    }

    override val tradeCount: Long
        get() {
        return snapshots.trade_count.toLong()
    }

    override val prevHold: Double
        get() {
        return snapshots.prev_hold.toDouble()
    }

    override val riseRate: Double
        get() {
        return snapshots.rise_rate.toDouble()
    }

    override val perFund: Double
        get() {
        return snapshots.per_fund.toDouble()
    }

    override val perIncome: Double
        get() {
        return snapshots.per_income.toDouble()
    }

    override val leverageRatio: Double
        get() {
        return snapshots.leverage_ratio.toDouble()
    }

    override val strikeRatio: Double
        get() {
        return snapshots.strike_ratio
    }

    override val strikePrice: Double
        get() {
        return snapshots.strike_price
    }

    override val premium: Double
        get() {
        return snapshots.c_premium
    }



    override val auctionVolume: Double
        get() {
        return snapshots.auction_vol.toDouble()
    }

    override val auctionNoMatchVolume: Double
        get() {
        return snapshots.auction_no_match_vol.toDouble()
    }

    override val auctionRefPrice: Double
        get() {
        return snapshots.auction_ref_price
    }

    override val auctionUpPrice: Double
        get() {
        return snapshots.auction_up_price
    }

    override val auctionLowPrice: Double
        get() {
        return snapshots.auction_low_price
    }

    override val auctionPrice: Double
        get() {
        return snapshots.auction_price
    }

    override val perPureAsset: Double
        get() {
        return snapshots.per_pure_asset.toDouble()
    }

    override val marketValue: Double
        get() {
        return snapshots.market_value
    }

    override val minPriceDiff: Double
        get() {
        return snapshots.min_price_diff
    }

    override val moneyIn: Double
        get() {
        return snapshots.money_in
    }

    override val settle: Double
        get() {
        return snapshots.settle
    }

    override val subscriptionRate: Double
        get() {
        return snapshots.subscription_rate.toDouble()
    }

    override var tradeRate: Double
        get() {
        return snapshots.trade_rate.toDouble()
    }
        set(tradeRate) {
        // A NaN argument is ignored and leaves the stored rate as it was.
        if (!tradeRate.isNaN()) {
            // Other values are scaled by 100 and narrowed to Float, so 0.05 is stored as 5.0. The
            // getter returns the stored value as is, without dividing.
            snapshots.trade_rate = (100.0f * tradeRate).toFloat()
        }
    }

    override val indexWeight: Double
        get() {
        return toD(snapshots.index_weight)
    }

    override val indexSp: Double
        get() {
        return toD(snapshots.index_sp)
    }

    override val regularPay: Double
        get() {
        return snapshots.f_regular_pay
    }

    override val tradeCode: String?
        get() {
        return snapshots.trade_code
    }

    override val indexName: String?
        get() {
        return snapshots.index_name
    }

    override val historyHigh: Double
        get() {
        return snapshots.history_high
    }

    override val historyLow: Double
        get() {
        return snapshots.history_low
    }

    override val quoteState: Int
        get() {
        return snapshots.quote_state
    }

    override val tradeState: Int
        get() {
        return snapshots.trade_state
    }

    override val quoteStateString: String
        get() {
        // Maps quote_state codes 1 to 11 to fixed Chinese status labels. Any other code, including
        // 0, yields an empty string rather than null.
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

    override val tradeStateString: String?
        get() {
        // Unlike quoteStateString, this label is read from the snapshot as is, with no mapping
        // here.
        return snapshots.tradeStateBy
    }

    override val tradeTimeId: Int
        get() {
        return snapshots.trade_time_id
    }

    override val tradeTimeType: Int
        get() {
        return snapshots.trade_time_type
    }

    override val marketCode: String?
        get() {
        // Defers to the interface's default implementation.
        return super.marketCode
    }

    override fun getKey(): String {
        // The key is formed by UIUtils.getKey from market id and code, and both equals and
        // hashCode depend on it.
        return UIUtils.getKey(snapshots.market_id, snapshots.code)
    }




    override val up: Int
        get() {
        // Takes the count from the object last passed to copy(ViewUpDownEven?), or 0 when none is
        // held; down and even follow the same rule.
        return if (null != upDownEven) {
            upDownEven!!.up
        } else {
            0
        }
    }

    override val down: Int
        get() {
        return if (null != upDownEven) {
            upDownEven!!.down
        } else {
            0
        }
    }

    override val even: Int
        get() {
        return if (null != upDownEven) {
            upDownEven!!.even
        } else {
            0
        }
    }

    override val otherType: String
        get() {
        return "${snapshots.other_type}"
    }

    override val basicDataType: String
        get() {
        return snapshots.basic_data_type.toString()
    }

    override val spreadTableCode: String?
        get() {
        return snapshots.spread_table_code
    }

    override val avgVolume: Double
        get() {
        return toD(snapshots.avg_volume)
    }

    override val delta: Double
        get() {
        return toD(snapshots.delta)
    }

    override val marketCap: Double
        get() {
        return toD(snapshots.market_cap)
    }

    override val circCapital: Double
        get() {
        return toD(snapshots.circ_capital)
    }

    override val futureHighLowWater: Double
        get() {
        return snapshots.c_high_low_water
    }

    override val futureDiffEndCount: String?
        get() {
        return snapshots.c_diff_ed_count
    }

    override val lastTradeDay: String?
        get() {
        return snapshots.last_trade_day
    }

    override val HKATS: String?
        get() {
        return snapshots.hkats
    }

    override val lastPe: Double
        get() {
        return toD(snapshots.last_pe)
    }

    override val peTTM: Double
        get() {
        return snapshots.pe_ttm.toDouble()
    }

    override val peTTM2: Double
        get() {
        return snapshots.c_pe_ttm
    }

    override val peStatic: Double
        get() {
        return snapshots.pe_static.toDouble()
    }

    override val peStatic2: Double
        get() {
        return snapshots.c_pe_static
    }

    override val pb2: Double
        get() {
        return snapshots.c_pb
    }

    override val optionMidPrice: Double
        get() {
        return snapshots.c_mid_price
    }

    override val optionIntrinsicValue: Double
        get() {
        return snapshots.c_intrinsic_value
    }

    override val optionUsEu: Int
        get() {
        return snapshots.c_opt_us_eu
    }

    /**
     * These eight read the same snapshot fields as the WCBBC-prefixed properties further down, so
     * each pair returns identical values.
     */
    override val wcbbcPremium: Double get() = snapshots.c_premium
    override val wcbbcExchangePrice: Double get() = snapshots.c_exch_price
    override val wcbbcBreakEvenPrice: Double get() = snapshots.c_break_even_price
    override val wcbbcPriceInOut: Double get() = snapshots.c_ud_stk_p_rate
    override val wcbbcLeverageRatio: Double get() = snapshots.c_leverage_ratio
    override val wcbbcDiffRecyclePriceRate: Double get() = snapshots.c_diff_r_p_rate
    override val wcbbcDelta: Double get() = snapshots.c_delta
    override val wcbbcEffLeverageRatio: Double get() = snapshots.c_eff_leverage_ratio

    override val optionOptIv: Double
        get() {
        return snapshots.c_opt_iv
    }

    override val optionTimeValue: Double
        get() {
        return snapshots.c_time_value
    }

    override val optionContractSize: String?
        get() {
        return snapshots.contract_size
    }

    override val WCBBCBreakEvenPrice: Double
        get() {
        return snapshots.c_break_even_price
    }

    override val WCBBCDelta: Double
        get() {
        return snapshots.c_delta
    }

    override val WCBBCDiffRecyclePriceRate: Double
        get() {
        return snapshots.c_diff_r_p_rate
    }

    override val WCBBCEffLeverageRatio: Double
        get() {
        return snapshots.c_eff_leverage_ratio
    }

    override val WCBBCExchangePrice: Double
        get() {
        return snapshots.c_exch_price
    }

    override val WCBBCLeverageRatio: Double
        get() {
        return snapshots.c_leverage_ratio
    }

    override val WCBBCPremium: Double
        get() {
        return snapshots.c_premium
    }

    override val WCBBCPriceInOut: Double
        get() {
        return snapshots.c_ud_stk_p_rate
    }

    override val perNoDistribute: Double
        get() {
        return toD(snapshots.per_no_distribute)
    }

    override val orderDiff: Double
        get() {
        return snapshots.order_diff.toDouble()
    }

    override val orderRate: Double
        get() {
        return snapshots.order_rate.toDouble()
    }

    override val fundDivY: Double
        get() {
        return snapshots.f_div_y
    }

    override val fundAssetSize: Double
        get() {
        return snapshots.f_asset_size
    }

    override val fundAssetsClass: String?
        get() {
        return snapshots.f_assets_class
    }

    @Deprecated("基金字段已经使用行情的均价了。")
    override val fundAvgPrice: Double
        get() {
        // Returns the general average price, the same value as avg.
        return snapshots.avg
    }

    override val fundCurrencyCode: String?
        get() {
        return snapshots.currency_code
    }

    override val fundIssueSize: Double
        get() {
        return snapshots.f_issue_size
    }

    override val fundNav: Double
        get() {
        return snapshots.f_nav
    }

    override val postTime: String?
        get() {
        return snapshots.post_time
    }

    override val postTradeDay: String?
        get() {
        return snapshots.post_trade_day
    }

    override val postPrice: Double
        get() {
        return snapshots.post_now
    }

    override val postHigh: Double
        get() {
        return snapshots.post_high
    }

    override val postLow: Double
        get() {
        return snapshots.post_low
    }

    override val cashPs: Double
        get() {
        return snapshots.cash_ps
    }

    override val cashFlowPs: Double
        get() {
        return snapshots.cash_flow_ps
    }
    override val debtPs: Double
        get() {
        return snapshots.debt_ps
    }

    override val listingDate: String?
        get() {
        return snapshots.listing_date
    }

    override val reportDate: String?
        get() {
        return   snapshots.report_date
    }

    override val aggregateMarketValue: Double
        get() {
        return QuoteUtils.getMv(snapshots.now, NumberUtils.toDouble(snapshots.all_capital))
    }

    override val dividendPs: Double
        get() {
        return toD(snapshots.dividend_ps)
    }

    override val dorRightRate: Double
        get() {
        return snapshots.dor_right_rate.toDouble()
    }

    override val prevReferPrice: Double
        get() {
        return  snapshots.prev_refer_price
    }

    override val prevSettle: Double
        get() {
        return  snapshots.prev_settle
    }

    override val dayChangeHold: Double
        get() {
        return  snapshots.day_chg_hold
    }

    override fun getPostBuy(index: Int): VolumePrice? {
        // Post-market data has only level 0, so any other index returns null. The broker field is
        // converted with toLong to match create.
        return if (index == 0) ViewQuotation.create(
            snapshots.post_buy_price_0,
            snapshots.post_buy_volume_0,
            snapshots.post_buy_broker_0.toLong()
        )
        else null
    }

    override fun getPostSell(index: Int): VolumePrice? {
        // Same single-level rule as getPostBuy, reading the post_sell fields.
        return if (index == 0) ViewQuotation.create(
            snapshots.post_sell_price_0,
            snapshots.post_sell_volume_0,
            snapshots.post_sell_broker_0.toLong()
        )
        else null
    }

    override fun getPrevBuy(index: Int): VolumePrice? {
        // Only index 0 is served from the prev_buy fields; every other index returns null.
        return if (index == 0) ViewQuotation.create(
            snapshots.prev_buy_price_0,
            snapshots.prev_buy_volume_0,
            snapshots.prev_buy_broker_0.toLong()
        )
        else null
    }

    override fun getPrevSell(index: Int): VolumePrice? {
        // Same single-level rule, reading the prev_sell fields.
        return  if (index == 0) ViewQuotation.create(
            snapshots.prev_sell_price_0,
            snapshots.prev_sell_volume_0,
            snapshots.prev_sell_broker_0.toLong()
        )
        else null
    }

    override val circValue: Double
        get() {
        return   snapshots.circ_value.toDouble()
    }

    override val shareHolderEquity: Double
        get() {
        return toD(snapshots.shareholder_equity)
    }

    override val provisionForBadDebt: Double
        get() {
        return toD(snapshots.provision_for_bad_debt)
    }

    override val allCapital: Double
        get() {
        // Unlike aggregateMarketValue's parse, this goes through toD, so unparseable text gives
        // NaN.
        return toD(snapshots.all_capital)
    }

    override val yearHigh: Double
        get() {
        return snapshots.year_high
    }

    override val yearLow: Double
        get() {
        return snapshots.year_low
    }

    override val weekHigh52: Double
        get() {
        return snapshots.week52_high
    }

    override val weekLow52: Double
        get() {
        return snapshots.week52_low
    }

    override val lotSize: Long
        get() {
        return snapshots.lot_size
    }

    override val fuseLowPrice: Double
        get() {
        return  snapshots.fuse_low_price
    }

    override val fuseUpPrice: Double
        get() {
        return  snapshots.fuse_up_price
    }

    override val fuseBeginTime: String?
        get() {
        return   snapshots.fuse_begin_time
    }

    override val fuseEndTime: String?
        get() {
        return snapshots.fuse_end_time
    }

    override val allAsset: Double
        get() {
        return  toD(snapshots.all_asset)
    }

    override val financing: String?
        get() {
        // Always null; no snapshot field feeds it.
        return null
    }

    override val fuseRefPrice: Double
        get() {
        return snapshots.fuse_ref_price
    }

    override val divYTTM: Double
        get() {
        return snapshots.c_div_y_ttm
    }
    override val divYLFY: Double
        get() {
        return  snapshots.c_div_y_lfy
    }

    override val divTTM: Double
        get() {
        return snapshots.c_div_ttm
    }

    override val divLFY: Double
        get() {
        return snapshots.c_div_lfy
    }
    override val adrExchangeRate: Double
        get() {
        return snapshots.c_adr_exch_rate
    }

    override val postAmount: Double
        get() {
        return snapshots.post_amount
    }

    override val idType: Int
        get() {
        // Always 0, whatever the snapshot holds.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Identity short-circuits to true. Otherwise other must be a KeyMark whose key equals
        // getKey. Because getKey returns a non-null String, null or a non-KeyMark argument never
        // matches.
        if (this !== other) {
            if (this.getKey() != (if (other is KeyMark) other.key else null)) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same key that equals compares, so equal instances land in the same bucket.
        return getKey().hashCode()
    }

    override fun toString(): String {
        // Appends the top bid and ask prices to the snapshot's own string form.
        return "$snapshots,b0=${snapshots.buy_price_0}, s0=${snapshots.sell_price_0}"
    }

}
