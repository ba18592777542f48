/*
 * Declares the read-only view of one instrument's quote: current prices and volumes, "prev" and
 * "post" price and depth sets, order-book levels, limits, and fund, option and warrant figures. It
 * also declares copy methods that fold another quotation, a push or a ViewUpDownEven into an
 * instance. Order-book levels are VolumePrice values, read either by index or as the buys and
 * sells lists. The companion sums the volume of the first levels of either side. It also wraps a
 * DZQuoteSnapshots in QuotationImpl and builds standalone VolumePrice entries.
 */
package com.velvono.quote.entity

import com.velvono.common.KeyMark
import dz.app.quote.bean.DZQuoteSnapshots

interface ViewQuotation : ViewSymbol, ViewFinance, KeyMark, ICopyPushState {


    fun copyPush(push: ViewQuotation)

    fun copy(vq: ViewQuotation)

    fun copy(upDownEven: ViewUpDownEven?)

    fun copyPrevData(vq: ViewQuotation)

    fun copyPostData(vq: ViewQuotation)

    val adrExchangeRate: Double

    val auctionLowPrice: Double

    val auctionNoMatchVolume: Double

    val auctionPrice: Double//竞价
    val auctionRefPrice: Double

    val auctionUpPrice: Double

    val auctionVolume: Double//竞价

    val avg: Double

    val aggregateMarketValue: Double

    val amount: Double

    fun getBuy(index: Int): VolumePrice?

    val buyAmount: Double//外盘

    val buyVolume: Double//外盘

    val buys: List<VolumePrice>//买盘


    /**
     * One order-book level. Broker defaults to 0, and price and volume default to NaN, so an
     * implementer that overrides only some members reports the rest as missing. getVolumes skips a
     * level whose volume is NaN.
     */
    interface VolumePrice {
        val broker: Long get() = 0
        val price: Double get() = Double.NaN
        val volume: Double get() = Double.NaN
    }

    val change: Double

    val changeFundPct: Double

    val changePct: Double//涨跌幅

    val curVolume: Double

    val dayChangeHold: Double

    val divLFY: Double

    val divTTM: Double

    val divYLFY: Double

    val divYTTM: Double

    val down: Int

    val even: Int

    val fallLimit: Double

    val financing: String?

    val fundAssetSize: Double

    val fundAssetsClass: String?

    val fundAvgPrice: Double

    val fundCurrencyCode: String?

    val fundDivY: Double

    val fundIssueSize: Double

    val fundNav: Double

    val fuseBeginTime: String?

    val fuseEndTime: String?

    val fuseLowPrice: Double

    val fuseRefPrice: Double

    val fuseUpPrice: Double

    val futureDiffEndCount: String?

    val futureHighLowWater: Double

    val guidePrice: Double

    val high: Double//最高

    val historyHigh: Double

    val historyLow: Double

    val hold: Long//持仓

    val low: Double//最低

    val marketValue: Double

    val moneyIn: Double

    val netHold: Double

    val open: Double//今开

    val optionContractSize: String?

    val optionIntrinsicValue: Double

    val optionMidPrice: Double

    val optionOptIv: Double

    val optionTimeValue: Double

    val optionUsEu: Int

    val wcbbcPremium: Double//溢价
    val wcbbcExchangePrice: Double//交换价
    val wcbbcBreakEvenPrice: Double//打和价
    val wcbbcPriceInOut: Double//正股比价
    val wcbbcLeverageRatio: Double//杠杆比率
    val wcbbcDiffRecyclePriceRate: Double//差额正股比价
    val wcbbcDelta: Double//对冲值
    val wcbbcEffLeverageRatio: Double//引伸杠杆比率

    val orderDiff: Double

    val orderRate: Double

    val pb2: Double

    val peStatic2: Double

    val peTTM2: Double

    val postAmount: Double

    fun getPostBuy(index: Int): VolumePrice?

    val postCurVolume: Double

    val postHigh: Double

    val postLow: Double

    val postPrice: Double

    fun getPostSell(index: Int): VolumePrice?

    val postTime: String?

    val postTradeDay: String?

    val postVolume: Double

    val prevAmount: Double

    fun getPrevBuy(index: Int): VolumePrice?

    val prevClose: Double//昨收

    val prevCurVolume: Double

    val prevHigh: Double

    val prevHold: Double

    val prevLow: Double

    val prevPrice: Double

    val prevReferPrice: Double

    fun getPrevSell(index: Int): VolumePrice?

    val prevSettle: Double//昨结

    val prevTime: String?

    val prevTradeDay: String?

    val prevVolume: Double

    val price: Double//现价

    val priceAmplitude: Double//幅度

    val priceRise: Double//涨跌

    val priceRiseRate: Double

    val quoteState: Int

    val quoteStateString: String?

    val regularPay: Double

    val riseLimit: Double

    val riseRate: Double

    fun getSell(index: Int): VolumePrice?

    val sellAmount: Double

    val sellVolume: Double//内盘

    val sells: List<VolumePrice>

    val settle: Double

    val strongRate: Double

    val time: String?

    val tradeCount: Long

    val tradeDay: String?

    var tradeRate: Double

    val tradeState: Int

    val tradeStateString: String?

    val up: Int

    val volume: Double//成交

    val volumeRate: Double

    /**
     * These upper-case WCBBC members are declared alongside the lower-case wcbbc ones above, so an
     * implementer must supply both sets.
     */
    val WCBBCBreakEvenPrice: Double

    val WCBBCDelta: Double

    val WCBBCDiffRecyclePriceRate: Double

    val WCBBCEffLeverageRatio: Double

    val WCBBCExchangePrice: Double

    val WCBBCLeverageRatio: Double

    val WCBBCPremium: Double

    val WCBBCPriceInOut: Double

    fun release()

    companion object {
         // Sums the first count bid levels through getVolumes. For example, buys with volumes
         // [100, 300] and count 5 give 400.0.
         fun getBuyVolumes(vq: ViewQuotation, count: Int): Double
        {
            return getVolumes(vq, count, true);
        }

         //累加前 count 档的量，跳过空档和 NaN
         private fun getVolumes(vq: ViewQuotation, count: Int, isBuy: Boolean): Double
        {
            var volume: Double = 0.0;
            val buys = if (isBuy) vq.buys else vq.sells;
            var data: VolumePrice?
            for (i in 0..count - 1)
            {
                // An index past the end of the list is treated as an empty level, so count may
                // exceed the book depth. For example, volumes [200, NaN, 50] with count 5: i=0
                // adds 200, i=1 is skipped, i=2 adds 50, and i=3 and i=4 are out of range, giving
                // 250.0.
                data = if (i >= buys.size) null else buys.get(i);
                if (data == null || data.volume.isNaN())
                    continue;

                volume += data.volume;
            }
            return volume;
        }

         // Same summation over the ask side, vq.sells.
         fun getSellVolumes(vq: ViewQuotation, count: Int): Double
        {
            return getVolumes(vq, count, false);
        }


        // The only factory here for a full quotation; callers receive the interface type, not
        // QuotationImpl.
        fun create(snapshots: DZQuoteSnapshots): ViewQuotation {
            return QuotationImpl(snapshots)
        }

        // The arguments are captured once, so the level never changes after creation. broker goes
        // through toLong, so a Double 12.9 becomes 12.
        fun create(price: Double, volume: Double, broker: Number) : VolumePrice {
            return  object : VolumePrice{
                override val broker: Long = broker.toLong()
                override val price: Double = price
                override val volume: Double = volume
            }
        }
    }
}
