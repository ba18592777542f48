/*
 * Fetches one day of intraday trend data for a stock and makes sure the stock's market has
 * trade-time data first, since, as the code's own comments say, the trend data is parsed against
 * that market's trading hours. requestIndexCardTrendData picks the path: with no market info it
 * goes through requestMarketInfo, with market info but no trade times through requestTradeTime,
 * and otherwise it asks for trend data directly. Each step starts from the callback of the one
 * before, so the order is market info, then trade time, then trend data. A failed request is
 * retried by calling the same method again with retryCount lowered by one, and results reach the
 * caller through OnTrendReceiveListener or a Callback.
 */
package com.velvono.quote

import android.os.Handler
import android.os.Looper
import com.velvono.common.Callback
import com.velvono.common.IUpdatable
import com.velvono.common.TCallback
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity2.MarketInfo
import com.velvono.quote.entity2.TrendData
import com.velvono.quote.entity2.TrendDataSet
import com.velvono.util.DateTimeUtils
import dz.app.quote.bean.DZTradeTime
import java.util.AbstractSet

class SpecialQuotationPresenter(var url: String) {

    val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * <pre>
     * 用于请求分时图数据
     * 该方法用于请求指数卡片的分时图数据
     * 　　１、先判断是否有指定市场的交易时间日志
     * 　　２、假如没有交易时间数据，先请求交易时间数据到内存中
     * 　　３、再请求分时图数据
     *
     * @param reqId       请求序列号
     * @param stock       某一支股票信息
     * @param listener    请求成功的回调
     * !</pre>
     */
    fun requestIndexCardTrendData(reqId: String?, stock: ViewSimpleStock, listener: OnTrendReceiveListener?) {
        // One presenter is created per call and passed down the chain, so the market-info,
        // trade-time and trend requests of this call all share it.
        val presenter = NewQuotationPresenter(url)
        val mi = MarketUtils.get(stock.marketId)
        // A null lookup means no market info is held for this id; the trend request then runs
        // later, from requestMarketInfo's callbacks.
        if (mi == null) {
            //先获取一次市场基本信息
            requestMarketInfo(reqId, stock, presenter, listener, 1)
            return
        }
        //假如是空的交易时间数据，请求一次该市场交易时间信息
        if (mi.noTradeTimeData()) {
            //获取一次交易时间信息
            requestTradeTime(reqId, presenter, mi,
                    Callback { _, _ -> requestTrendDataWithOneDay(reqId, presenter, stock, listener) },
                    1)
            return
        }
        //直接使用市场的交易时间数据去解析数据
        requestTrendDataWithOneDay(reqId, presenter, stock, listener)
    }

    /**
     * Loads market info and then its trade times; callback is called when the trade-time step ends
     * or when market info still fails after its retries, while a null or empty list in
     * onUpdateDataList returns without calling it.
     */
    fun requestMarketInfo(reqId: String?, marketId: Int, callback: Callback?, retryCount: Int = 1) {
        val presenter = NewQuotationPresenter(url)
        presenter.requestMarketInfo(reqId, marketId, object : IUpdatable<MarketInfo> {
            override fun onUpdateDataList(list: MutableList<MarketInfo>?, resultCode: Int, msg: String?) {
                if (list.isNullOrEmpty()) return
                requestTradeTime(reqId, presenter, list[0]!!,
                        Callback { code, message -> callback?.nextStep(code, message) }, 1)
            }

            override fun onUpdateError(resultCode: Int, msg: String?) {
                // With the default retryCount of 1 there are at most two attempts: the first
                // failure recurses with 0, and the next failure is passed to callback.
                if (retryCount > 0) {
                    requestMarketInfo(reqId, marketId, callback, retryCount - 1)
                } else {
                    callback?.nextStep(resultCode, msg)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                // An empty response is handled as error code -1, so it gets the same retries.
                onUpdateError(-1, msg)
            }
        }, retryCount)
    }

    /**
     * <pre>
     * 请求指定市场的交易时间信息，并更新内存中该市场的交易时间数据
     * 　　回调返回 (时间, 当前交易日)
     * @param reqId  请求序列号
     * @param market 市场编号
     */
    fun requestTradeTime(reqId: String?, market: Int, callback: TCallback<Pair<String, String?>>?) {
        // Unlike the other requestTradeTime, this one looks the market up by id and hands the
        // caller the server time and the formatted current trading day.
        NewQuotationPresenter(url).requestTradeTime(reqId, market, 0, object : UpdatableAdapter<DZTradeTime>() {
            override fun onUpdateDataList(list: MutableList<DZTradeTime>, resultCode: Int, msg: String?) {
                if (list.isEmpty()) return
                val time = list[0]
                val day = time.cur_day
                val timeZoneId: String?
                if (day != null) {
                    // Reads cur_day.day with the yyyyMMdd pattern and rewrites it with the
                    // yyyy-M-d H:m:s pattern.
                    timeZoneId = DateTimeUtils.formatDate(day.day, "yyyyMMdd", "yyyy-M-d H:m:s")
                } else {
                    timeZoneId = null
                }
                // The trade time is copied only if MarketUtils holds a MarketInfo for this id; the
                // callback runs either way.
                MarketUtils.get(market)?.copy(time, time.time)
                // Success reports code 0 and an empty message; the failure paths pass a null pair
                // with the error code, -1 for an empty response.
                callback?.nextStep(Pair(time.time, timeZoneId), 0, "")
            }

            override fun onUpdateError(resultCode: Int, msg: String) {
                callback?.nextStep(null, resultCode, msg)
            }

            override fun onUpdateEmptyList(msg: String) {
                callback?.nextStep(null, -1, msg)
            }
        }, 1)
    }

    /**
     * <pre>
     * 请求某一支股票一天的分时图数据，失败时按重试次数重新请求
     * @param reqId      请求序列号
     * @param presenter  已有的presenter，存在时不再new一个presenter
     * @param stock      待查询的股票代码
     * @param listener   请求回调
     * @param thumb      透传给请求的缩略参数
     * @param retryCount 失败后的重试次数
     * !</pre>
     */
    fun requestTrendDataWithOneDay(reqId: String?,
                                   presenter: NewQuotationPresenter?,
                                   stock: ViewSimpleStock,
                                   listener: OnTrendReceiveListener?,
                                   thumb: Int = 0,
                                   retryCount: Int = 1) {
        // A null presenter means a new one is created for this attempt.
        val target = presenter ?: NewQuotationPresenter(url)
        target.requestTrendDataWithOneDay(reqId, stock,
                object : UpdatableAdapter<TrendDataSet>() {
                    override fun onUpdateDataList(list: MutableList<TrendDataSet>, resultCode: Int, msg: String) {
                        // Only the first data set is used; its trends are copied into a
                        // LinkedHashSet, which keeps their order and drops duplicates, and passed
                        // on together with the source set.
                        val source = list[0]
                        listener?.onReceived(source, LinkedHashSet(source!!.trends))
                    }

                    override fun onUpdateError(resultCode: Int, msg: String) {
                        if (retryCount > 0) {
                            // The retry keeps thumb and lowers retryCount, so with the default of
                            // 1 onReceivedError comes after the second failure.
                            requestTrendDataWithOneDay(reqId, presenter, stock, listener, thumb, retryCount - 1)
                        } else {
                            listener?.onReceivedError(resultCode, msg)
                        }
                    }

                    override fun onUpdateEmptyList(msg: String) {
                        // An empty response is reported as onReceived with both arguments null,
                        // not as an error, and is not retried.
                        listener?.onReceived(null, null)
                    }
                }, thumb)
    }

    /**
     * Every outcome here except an empty success list ends in a trend request, so the listener
     * still hears back when market info cannot be loaded.
     */
    fun requestMarketInfo(reqId: String?,
                          stock: ViewSimpleStock,
                          presenter: NewQuotationPresenter,
                          listener: OnTrendReceiveListener?,
                          retryCount: Int = 1) {

        presenter.requestMarketInfo(reqId, stock.marketId, object : IUpdatable<MarketInfo> {
            override fun onUpdateDataList(list: MutableList<MarketInfo>?, resultCode: Int, msg: String?) {
                if (list.isNullOrEmpty()) return
                //获取一次交易时间信息
                requestTradeTime(reqId, presenter, list[0]!!,
                        Callback { _, _ -> requestTrendDataWithOneDay(reqId, presenter, stock, listener) },
                        1)
            }

            override fun onUpdateError(resultCode: Int, msg: String?) {
                if (retryCount > 0) {
                    requestMarketInfo(reqId, stock, presenter, listener, retryCount - 1)
                    return
                }
                //重试用尽后直接请求分时图数据
                requestTrendDataWithOneDay(reqId, presenter, stock, listener)
            }

            override fun onUpdateEmptyList(msg: String?) {
                if (retryCount > 0) {
                    requestMarketInfo(reqId, stock, presenter, listener, retryCount - 1)
                    return
                }
                //重试用尽后直接请求分时图数据
                requestTrendDataWithOneDay(reqId, presenter, stock, listener)
            }
        }, 1)
    }

    /**
     * <pre>
     * 该方法用于设置每日的交易时间信息
     * @param reqId  请求序列号
     * @param mi     交易时间信息
     * @param callback 请求成功回调
     */
    fun requestTradeTime(reqId: String?,
                         presenter: NewQuotationPresenter?,
                         mi: MarketInfo,
                         callback: Callback?,
                         retryCount: Int = 1) {
        val target = presenter ?: NewQuotationPresenter(url)
        target.requestTradeTime(reqId, mi, object : IUpdatable<DZTradeTime> {
            override fun onUpdateDataList(list: MutableList<DZTradeTime>?, resultCode: Int, msg: String?) {
                if (list.isNullOrEmpty()) {
                    callback?.nextStep(-1, "empty")
                    return
                }
                val time: DZTradeTime = list[0]!!
                // The MarketInfo's own serverTime is kept when set; the time from the response is
                // used only when serverTime is null.
                mi.copy(time, mi.serverTime ?: list[0]!!.time)
                // The callback gets the response's result code and message, so callers can tell
                // this from the -1 "empty" case above.
                callback?.nextStep(resultCode, msg)
            }

            override fun onUpdateError(resultCode: Int, msg: String?) {
                if (retryCount > 0) {
                    requestTradeTime(reqId, presenter, mi, callback, retryCount - 1)
                } else {
                    callback?.nextStep(resultCode, msg)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                onUpdateError(-1, msg)
            }
        })
    }

    /**
     * onReceived carries the first data set and an ordered copy of its trends, or two nulls for an
     * empty response; onReceivedError comes only after the retries have failed.
     */
    interface OnTrendReceiveListener {
        fun onReceived(sourceSet: TrendDataSet?, newDataSet: AbstractSet<TrendData>?)

        fun onReceivedError(code: Int, msg: String?)
    }
}
