/*
 * Runs a callback repeatedly on the main looper. The interval is shorter while either of two
 * markets is in trading time or lacks market data, and longer otherwise. start() cancels any
 * pending run, schedules the runnable, and requests market info for ids not yet cached in
 * MarketUtils. The runnable reposts itself after each callback until stop() removes it and sets
 * isStop. setInterval can replace the 5 s and 15 s defaults.
 */
package com.dz.app.main.market.fragment

import android.os.Handler
import android.os.Looper
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.manager.GlobalConfig
import com.velvono.common.Callback
import com.velvono.quote.MarketUtils
import com.velvono.quote.SpecialQuotationPresenter
import com.velvono.quote.entity2.MarketInfo
import com.velvono.util.DateTimeUtils
import com.velvono.util.LogUtils

class QuotationTimer(
    var tag: String,
    var marketId1: Int,
    var marketId2: Int,
    var callback: Callback?
) {
    /**
     * Bound to the main looper, so the callback runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isStop = false
    private var intervalInTrade = REFRESH_INTERVAL_IN_TRADE
    private var intervalOutTrade = REFRESH_INTERVAL_OUT_TRADE

    private fun getRefreshInterval(): Long {
        return if (usingInTradeInterval()) {
            intervalInTrade
        } else {
            intervalOutTrade
        }
    }

    /**
     * A request is sent only for a market whose info is not yet cached; both ids are checked
     * independently.
     */
    private fun requestMarketInfo() {
        // 判断市场信息是否为空
        val marketInfo = MarketUtils.get(marketId1)
        if (marketInfo == null) {
            requestMarketInfoImpl(marketId1)
        }

        val marketInfo2 = MarketUtils.get(marketId2)
        if (marketInfo2 == null) {
            requestMarketInfoImpl(marketId2)
        }
    }

    private fun requestMarketInfoImpl(marketId: Int) {
        // A new presenter is created for each request, and its hashCode serves as the request tag.
        val presenter = SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
        presenter.requestMarketInfo(presenter.hashCode().toString(), marketId,
            { result: Int, message: String? ->
                LogUtils.DEBUG.d(
                    tag,
                    "请求市场信息结束>>$marketId"
                )
            }, 0)
    }

    /**
     * 判断是否在交易时间内，采用了短时间间隔
     */
    private fun usingInTradeInterval(): Boolean {
        // Returns true if either market is missing, in trade time, or has no trade-time data.
        // Example: marketId1 cached and closed, marketId2 not cached gives true, so 5000 ms is
        // used.
        val marketInfo: MarketInfo? = MarketUtils.get(marketId1)
        val marketInfo2: MarketInfo? = MarketUtils.get(marketId2)
        // Trade time is judged against CleanTimer's server time, not the device clock.
        val time =
            DateTimeUtils.getTime(CleanTimer.getInstance().serverTime, "yyyy-MM-dd HH:mm:ss")
        return (marketInfo == null
                || marketInfo.isTradeTime(time)
                || marketInfo.noTradeTimeData()
                || marketInfo2 == null
                || marketInfo2.isTradeTime(time)
                || marketInfo2.noTradeTimeData())
    }

    /**
     * @param inTrade 交易时间内
     * @param outTrade 非交易时间内
     */
    fun setInterval(
        inTrade: Long = REFRESH_INTERVAL_IN_TRADE,
        outTrade: Long = REFRESH_INTERVAL_OUT_TRADE
    ) {
        // Non-positive values fall back to the defaults. Example: setInterval(0, 30000) gives 5000
        // in trade and 30000 out of trade.
        this.intervalInTrade = if (inTrade <= 0) REFRESH_INTERVAL_IN_TRADE else inTrade
        this.intervalOutTrade = if (outTrade <= 0) REFRESH_INTERVAL_OUT_TRADE else outTrade
    }

    private val fixedTimeRefreshRunnable: Runnable = object : Runnable {
        override fun run() {
            // Stops the chain if a run was already dispatched when stop() was called.
            if (isStop) {
                return
            }

            val interval = getRefreshInterval()

            LogUtils.DEBUG.i(tag, "正在执行刷新操作！下次执行将在${interval}后")
            if (callback != null) {
                // The interval is passed as the message string, with 0 as the result code.
                callback!!.nextStep(0, interval.toString())
            }

            // The interval is recomputed for the repost, so a market state change since the log
            // line is picked up.
            handler.postDelayed(this, getRefreshInterval())
        }
    }

    fun start() {
        handler.removeCallbacks(fixedTimeRefreshRunnable)
        // The first callback comes after one interval, not immediately.
        handler.postDelayed(fixedTimeRefreshRunnable, getRefreshInterval())
        requestMarketInfo()
        LogUtils.DEBUG.i(tag, "启动定时器>>时间间隔：${getRefreshInterval()}")
        isStop = false
    }

    fun stop() {
        LogUtils.DEBUG.i(tag, "关闭定时器")
        handler.removeCallbacks(fixedTimeRefreshRunnable)
        isStop = true
    }

    companion object {
        /**
         * Both values are in milliseconds.
         */
        const val REFRESH_INTERVAL_OUT_TRADE: Long = 15 * 1000
        const val REFRESH_INTERVAL_IN_TRADE: Long = 5 * 1000
    }
}
