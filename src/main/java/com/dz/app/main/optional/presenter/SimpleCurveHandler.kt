/*
 * Keeps an in-memory cache of simplified intraday curves for each stock, value type and trade day,
 * and fetches missing or stale curves in the background. Callers use get, which returns whatever
 * is cached at once and starts at most one network request per cache key. Results arrive later
 * through the callback, after handleTrendDataSuccess or handleEmptyCallback has stored them.
 * reqMap tracks in-flight requests by a unique id, priceMap holds the latest prices that callers
 * pass in, and showPointMap holds per-market point counts learned from market info. Market info
 * and trade days are fetched lazily, and a get that cannot yet resolve a trade day is replayed
 * once market info arrives.
 */
package com.dz.app.main.optional.presenter

import android.text.TextUtils
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.utils.LargestTriangleThreeBuckets
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.SimpleCurveView
import com.velvono.common.TCallback
import com.velvono.common.UpdatableAdapter
import com.velvono.quote.MarketUtils
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.SpecialQuotationPresenter
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity2.MarketInfo
import com.velvono.quote.entity2.TrendData
import com.velvono.quote.entity2.TrendDataSet
import com.velvono.util.DateTimeUtils
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import dz.app.quote.bean.DZTradeTime
import java.text.SimpleDateFormat
import java.util.AbstractSet
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object SimpleCurveHandler {

    const val TAG = "SimpleCurveHandler"

    private var isTest = false

    private const val MAX_CACHE_SIZE = 80
    private const val MAX_CONCURRENT_TREND_REQUESTS = 10
    /**
     * Increasing counter that makes every network request id distinct, so a late response can be
     * matched against the pending marker of its own key.
     */
    private val trendRequestSeq = AtomicInteger(0)
    /**
     * Request coroutines run under a supervisor job, so one failed child does not cancel the
     * others. They run on an IO view capped at ten parallel workers.
     */
    private val trendRequestJob = SupervisorJob()
    private val trendRequestDispatcher = Dispatchers.IO.limitedParallelism(MAX_CONCURRENT_TREND_REQUESTS)
    private val trendRequestScope = CoroutineScope(trendRequestJob + trendRequestDispatcher)

    /**
     * Curve cache keyed "stockKey|valueType|tradeDay". It is a plain mutable map, so every read
     * and write goes through mutex. Its insertion order decides which entries
     * trimCacheIfNeededLocked drops first.
     */
    private val map = mutableMapOf<String, SimpleCurveView.CurveWrapData>()
    /**
     * Request state per cache key. An absent or null entry means idle, and "PENDING|<id>" means a
     * request is in flight.
     */
    private val reqMap: MutableMap<String, String?> = Collections.synchronizedMap(mutableMapOf<String, String?>())
    //存放最新价
    internal val priceMap: MutableMap<String, Double> = Collections.synchronizedMap(mutableMapOf<String, Double>())

    /**
     * Maps a market id to its full intraday point count, filled from MarketInfo. A missing or zero
     * value means the count is not yet known.
     */
    private val showPointMap = mutableMapOf<Int, Int>()

    /** 当前 UTC 时间（yyyy-MM-dd HH:mm:ss） */
    internal var serverTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")
    /**
     * Guards map and writes to showPointMap.
     */
    private val mutex = ReentrantLock()
    private val largestTriangleThreeBuckets = LargestTriangleThreeBuckets()

    /**
     * Insertion-ordered record of every stock key passed to get; it is cleared on account switch.
     */
    private val keySet: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())
    /**
     * Holds stock and value type pairs that have a trade-day retry outstanding, so repeated get
     * calls start only one market info fetch.
     */
    private val pendingTradeDayRetryKeys = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Holds market ids that have a checkUpdateMarketInfo request chain running. Each exit path of
     * that chain removes the id.
     */
    internal val pendingMarketInfoUpdateIds = Collections.synchronizedSet(mutableSetOf<Int>())

    private val trendPresenter: NewQuotationPresenter by lazy { getSharedTrendPresenter() }

    @JvmStatic
    fun getSharedTrendPresenter(): NewQuotationPresenter {
        return NewQuotationPresenter(GlobalConfig.quoteUrl.url)
    }

    private val presenter: SpecialQuotationPresenter by lazy { getSharedPresenter() }

    @JvmStatic
    fun getSharedPresenter(): SpecialQuotationPresenter {
        return SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
    }


    private fun buildTrendNetworkReqId(stock: ViewSimpleStock, cacheKey: String): String {
        // The sequence number keeps each id distinct, even for repeated requests on the same cache
        // key.
        val seq = trendRequestSeq.incrementAndGet()
        return "sc_${seq}_${stock.key.hashCode()}_${cacheKey.hashCode()}"
    }

    /**
     * Builds the same key shape as get. For example, source key K, valueType 1 and day "D
     * 00:00:00" give "K|1|D", while a blank day gives "K|1|".
     */
    private fun buildCacheKeyByTrendDataSet(source: TrendDataSet, valueType: Int): String {
        val normalizedDay = normalizeTrendDay(source.day)
        return "${source.key}|$valueType|$normalizedDay"
    }

    private fun normalizeTrendDay(day: String?): String {
        return if (day.isNullOrBlank()) "" else day.replace(" 00:00:00", "")
    }

    /**
     * The trailing '|' in the prefix stops valueType 1 from matching keys of valueType 10. Returns
     * the first match in map's insertion order. The caller must hold mutex.
     */
    private fun findCacheKeyByStockKeyLocked(stockKey: String, valueType: Int): String? {
        val prefix = "$stockKey|$valueType|"
        return map.keys.firstOrNull { it.startsWith(prefix) }
    }

    //检查更新返回的条数，是否与本地设置的相同
    private fun checkShowPointNumber(last: SimpleCurveView.CurveWrapData, showPointNumber: Int) {
        // Counts of zero or less are ignored, so an unknown count never overwrites a stored one.
        if (showPointNumber > 0 && showPointNumber != last.showPointNumber) {
            LogUtils.DEBUG.e(TAG, "${last.stock.key}=>>checkShowPointNumber=[${last.showPointNumber}=>>$showPointNumber]")
            last.showPointNumber = showPointNumber
        }
    }

    /**
     * Returns the stored count for the stock's market. When none is stored, it starts an
     * asynchronous market info fetch that fills showPointMap for later calls, and meanwhile
     * returns the chart type default. The first calls for a market therefore use the default.
     */
    private fun getShowPointNumber(stock: ViewSimpleStock): Int {
        val market = stock.marketId
        val num = showPointMap[market]
        if (num == null || num == 0) {
            // 获取市场信息后记录该市场的分时点数
            getMarketInfo(stock, TCallback<MarketInfo> { marketInfo, _, _ ->
                storeShowPointNumber(market, marketInfo)
            })
        } else {
            return num
        }
        val defaultPointNum = Stocks.getChartTypeBy(stock.marketId).pointNum
        LogUtils.DEBUG.e(TAG, "${stock.key}=>>defaultPointNum=$defaultPointNum")
        return defaultPointNum
    }

    fun storeShowPointNumber(market: Int, marketInfo: MarketInfo?) {
        // A null MarketInfo leaves the stored count unchanged.
        if (marketInfo != null) {
            mutex.withLock {
                showPointMap[market] = marketInfo.getLineCount()
            }
        }
    }

    /**
     * Runs on the request scope and takes one of three paths. With no cached MarketInfo, it
     * requests the market info; when the info is cached but its trade times are not yet fetched,
     * it requests those; otherwise it answers at once with code 0. The first two paths pass the
     * MarketUtils entry as read when the request answers.
     */
    private fun getMarketInfo(stock: ViewSimpleStock, callback: TCallback<MarketInfo>?) {
        val marketId = stock.marketId
        val marketInfo = MarketUtils.get(marketId)
        trendRequestScope.launch {
            if (marketInfo == null) {
                val quotePresenter = SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
                quotePresenter.requestMarketInfo("获取市场信息", marketId, { code, msg ->
                    callback?.nextStep(MarketUtils.get(marketId), code, msg)
                }, 1)
            } else if (!marketInfo.isFinishGettingTradeTime()) {
                LogUtils.DEBUG.e(TAG, "getMarketInfo=>>>>获取交易节点")
                val quotePresenter = SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
                quotePresenter.requestTradeTime("获取交易节点", marketId) { _, code, msg ->
                    callback?.nextStep(MarketUtils.get(marketId), code, msg)
                }
            } else {
                callback?.nextStep(marketInfo, 0, "")
            }
        }
    }

    // 未传入交易日时，从市场信息取当前交易日
    private fun resolveTradeDay(stock: ViewSimpleStock, tradeDay: String?): String {
        if (!TextUtils.isEmpty(tradeDay)) {
            return tradeDay.orEmpty()
        }
        // A missing MarketInfo, an empty day and any exception all yield "". get treats "" as the
        // cue to fetch market info and retry.
        return try {
            val marketInfo = MarketUtils.get(stock.marketId) ?: return ""
            val currentTradeDay = marketInfo.getCurrentTradeDay(serverTime)?.replace(" 00:00:00", "").orEmpty()
            if (TextUtils.isEmpty(currentTradeDay)) "" else currentTradeDay
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, "获取交易日异常=>>${e.message}")
            ""
        }
    }

    private fun retryGetAfterMarketInfo(
        stock: ViewSimpleStock,
        valueType: Int,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
    ) {
        val pendingKey = "${stock.key}|$valueType"
        // add returns false when a retry for this stock and value type is already pending, so only
        // the first caller triggers a fetch. The callbacks of later callers are not queued.
        if (!pendingTradeDayRetryKeys.add(pendingKey)) {
            return
        }
        getMarketInfo(stock, TCallback<MarketInfo> { _, _, _ ->
            onRetryMarketInfoReady(stock, callback, valueType, pendingKey)
        })
    }

    fun onRetryMarketInfoReady(
        stock: ViewSimpleStock,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        valueType: Int,
        pendingKey: String,
    ) {
        // Replays get with the last known price and the freshly resolved trade day; if the day is
        // still empty, nothing is replayed. The finally block frees the pending key even if get
        // throws, so a later get can schedule another retry.
        try {
            val recoveredTradeDay = resolveTradeDay(stock, null)
            if (!TextUtils.isEmpty(recoveredTradeDay)) {
                get(stock, callback, priceMap[stock.key], valueType, recoveredTradeDay)
            }
        } finally {
            pendingTradeDayRetryKeys.remove(pendingKey)
        }
    }

    fun get(
        stock: ViewSimpleStock,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        now: Double? = Double.NaN,
        valueType: Int = 1,
        tradeDay: String? = null,
    ): SimpleCurveView.CurveWrapData? {
        // get returns the cached curve at once, possibly null, and never waits on the network;
        // fresh data reaches callback asynchronously. The default now of NaN, like null, leaves
        // priceMap unchanged.
        if (isTest) {
            return null
        }
        if (now != null && !now.isNaN()) {
            priceMap[stock.key] = now
        }
        trackStockKey(stock)
        // Scaled down by seven, the same factor handleTrendDataSuccess uses for its sampling
        // threshold. For example, 1400 points give 200.
        val showPointNumber = getShowPointNumber(stock) / 7

        val currentTradeDay = resolveTradeDay(stock, tradeDay)
        val baseKey = "${stock.key}|$valueType|$currentTradeDay"
        // May reuse another trade day's curve for the same stock, copying it under baseKey and
        // marking it stale.
        val (key, last) = resolveCacheKeyAndData(stock.key, valueType, baseKey)

        if (last != null) {
            checkShowPointNumber(last, showPointNumber)
        }
        var reqValue: String? = reqMap[key] ?: reqMap[baseKey]
        val log = LogUtils.DEBUG
        log.e(TAG, "get()=>>>>>[${stock.key}]tradeDay=$tradeDay, currentTradeDay=$currentTradeDay, key=$key, reqValue=$reqValue")
        last?.also {
            log.e("get_curve_data", "有缓存[${it.stock.key}]")
        }

        // Refreshed on each call, so the refresh timing below and later getTimeBy calls use the
        // current UTC time.
        serverTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")
        if (isInvalidStock(stock)) {
            log.d(TAG, "message=$key， 商品不合规，不请求！")
            return last
        }
        // Reached only when no trade day was passed and none could be resolved. It schedules a
        // single deferred retry and returns the cache.
        if (TextUtils.isEmpty(currentTradeDay) && TextUtils.isEmpty(tradeDay)) {
            retryGetAfterMarketInfo(stock, valueType, callback)
            return last
        }

        // Requests data when there is no cache or the cache is marked stale, and reqMap has no
        // entry for the key. A key with a pending marker is therefore not requested again.
        if (shouldRequestData(last, reqValue)) {
            requestTrendData(stock, key, currentTradeDay, showPointNumber, valueType, callback, last)
            return last
        }
        // 检测是否到了更新的时机
        handleCacheRefreshIfNeeded(stock, key, valueType, tradeDay, callback, reqValue, last)
        return last
    }

    private fun isInvalidStock(stock: ViewSimpleStock): Boolean {
        return stock.marketId < 0 || stock.code.isEmpty()
    }

    fun hasCachedCurve(
        stock: ViewSimpleStock,
        valueType: Int = 1,
        tradeDay: String? = null,
    ): Boolean {
        if (isTest) {
            return false
        }
        // hasCachedCurve needs a non-empty data list, so empty placeholders from failed requests
        // count as not cached. Because it goes through resolveCacheKeyAndData, even this query can
        // copy another day's curve under the resolved key and flag it stale.
        if (isInvalidStock(stock)) {
            return false
        }

        val currentTradeDay = resolveTradeDay(stock, tradeDay)
        val baseKey = "${stock.key}|$valueType|$currentTradeDay"
        val (_, last) = resolveCacheKeyAndData(stock.key, valueType, baseKey)
        return last != null && last.dataList.isNotEmpty()
    }

    private fun resolveCacheKeyAndData(
        stockKey: String,
        valueType: Int,
        baseKey: String,
    ): Pair<String, SimpleCurveView.CurveWrapData?> = mutex.withLock {
        // An exact key hit is returned untouched. Otherwise any curve for the same stock and value
        // type is copied under baseKey and marked needUpdateData. For example, if the cache holds
        // "K|1|D1" and "K|1|D2" is asked for, the D1 curve is shown under D2 and shouldRequestData
        // then asks for fresh data. The returned key is always baseKey.
        val exactData = map[baseKey]
        if (exactData != null) {
            return@withLock baseKey to exactData
        }
        val fallbackKey = findCacheKeyByStockKeyLocked(stockKey, valueType) ?: return@withLock baseKey to null
        val fallbackData = map[fallbackKey] ?: return@withLock baseKey to null
        fallbackData.needUpdateData = true
        // 将命中的缓存回填到当前 baseKey，保证本轮后续复用。
        map[baseKey] = fallbackData
        baseKey to fallbackData
    }

    private fun shouldRequestData(last: SimpleCurveView.CurveWrapData?, reqValue: String?): Boolean {
        return (last == null || last.needUpdateData) && (reqValue.isNullOrEmpty())
    }

    private fun trackStockKey(stock: ViewSimpleStock) {
        val targetKey = stock.key
        // Adds only keys not seen before, so the log line fires once per stock.
        if (!keySet.contains(targetKey)) {
            keySet.add(targetKey)
            LogUtils.DEBUG.e("get_curve_data" ,"stock[${targetKey}]=>>size=${keySet.size}")
        }
    }

    private fun requestTrendData(
        stock: ViewSimpleStock,
        key: String,
        currentTradeDay: String,
        showPointNumber: Int,
        valueType: Int,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        last: SimpleCurveView.CurveWrapData?,
    ) {
        // idType serves as the decimal count for price formatting in getMaxMinPrice.
        val decimal = stock.idType
        val networkReqId = buildTrendNetworkReqId(stock, key)
        // The pending marker is written before launching, so a get that arrives before the
        // coroutine starts already sees the key as busy.
        markRequestPending(key, networkReqId)

        // Clearing the stale flag as well keeps shouldRequestData false while this request runs.
        last?.needUpdateData = false

        // The adapter captures the key, the request id and the old curve, so every outcome stores
        // into this key and clears only its own pending marker.
        val adapter = createTrendAdapter(
            key = key,
            requestReqId = networkReqId,
            currentTradeDay = currentTradeDay,
            showPointNumber = showPointNumber,
            valueType = valueType,
            dec = decimal,
            callback = callback,
            viewStock = ViewSimpleStock.create(stock.marketId, stock.code),
            last = last,
        )
        trendRequestScope.launch {
            LogUtils.DEBUG.e("get_curve_data", "请求分时=${key} networkReqId=${networkReqId}")
            try {
                // Both listener outcomes are forwarded into the adapter, so the success, empty and
                // error paths share the same handling.
                presenter.requestTrendDataWithOneDay(networkReqId, trendPresenter, stock, object : SpecialQuotationPresenter.OnTrendReceiveListener {
                    override fun onReceived(
                        sourceSet: TrendDataSet?,
                        newDataSet: AbstractSet<TrendData>?,
                    ) {
                        if (sourceSet != null) {
                            adapter.onUpdateDataList(mutableListOf(sourceSet), 0, "")
                        } else {
                            adapter.onUpdateEmptyList("")
                        }
                    }

                    override fun onReceivedError(
                        error: Int,
                        msg: String?,
                    ) {
                        adapter.onUpdateError(error, msg.orEmpty())
                    }
                }, 1)
            } catch (e: Exception) {
                // A thrown request is reported as error -1. That stores an empty entry flagged for
                // retry, unless the message contains "no sym".
                LogUtils.DEBUG.e(TAG, "分时请求异常 key=$key", e)
                adapter.onUpdateError(-1, e.message)
            }
            LogUtils.DEBUG.d(TAG, "发起请求结束 networkReqId=$networkReqId, serverTime=$serverTime")
        }
    }

    private fun createTrendAdapter(
        key: String,
        requestReqId: String,
        currentTradeDay: String,
        showPointNumber: Int,
        valueType: Int,
        dec: Int,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        viewStock: ViewSimpleStock,
        last: SimpleCurveView.CurveWrapData?,
    ): UpdatableAdapter<TrendDataSet> {
        return object : UpdatableAdapter<TrendDataSet>() {
            override fun onUpdateDataList(
                dataList: List<TrendDataSet>,
                error: Int,
                msg: String?,
            ) {
                // An empty set with error 0 stores an empty placeholder. With a non-zero error
                // nothing is stored or reported, but the pending marker is still cleared.
                if (dataList.isEmpty() || dataList[0].trends.isNullOrEmpty()) {
                    if (error == 0) {
                        handleEmptyCallback(viewStock, key, false, callback, last)
                    }
                    clearPendingIfMatch(key, requestReqId, "empty_list")
                    return
                }
                val source = dataList[0]
                // A reply for another stock is not passed to this callback; it is stored under
                // that stock's own key instead.
                if (!isTrendDataMatched(viewStock, source)) {
                    clearPendingIfMatch(key, requestReqId, "mismatched_response")
                    updateCacheByMismatchedResponse(source, valueType, requestReqId)
                    return
                }
                // A single-point series gets a second point. When priceMap has an entry for the
                // stock, a copy of the first trend is added, with nowPrice replaced if that price
                // is not NaN. With no entry, the original entries are appended again. The inner
                // key here is the stock key, and the cache key is back in scope for the call
                // below.
                if (source.trends.size == 1) {
                    val list = source.trends.toList()//列表
                    val firstTrend = list.toList().first()
                    val trendData = TrendData(firstTrend)
                    val key = viewStock.key
                    if (priceMap.containsKey(key)) {
                        priceMap[key]?.also {
                            if (!it.isNaN()) {
                                //设置上最新数据
                                trendData.nowPrice = it.toString()
                            }
                        }
                        source.trends.add(trendData)
                    } else {
                        source.trends.addAll(list)
                    }
                }
                handleTrendDataSuccess(key, requestReqId, currentTradeDay, showPointNumber, valueType, dec, callback, viewStock, source)
            }

            override fun onUpdateEmptyList(message: String?) {
                handleEmptyCallback(viewStock, key, false, callback, last)
                clearPendingIfMatch(key, requestReqId, "update_empty")
            }

            override fun onUpdateError(
                error: Int,
                msg: String?,
            ) {
                //无此商品
                val isNoSym = msg?.contains("no sym") ?: false
                // A "no sym" message means the stock is unknown, so the placeholder is not flagged
                // for retry. Any other error leaves it flagged, so a later get requests it again.
                handleEmptyCallback(viewStock, key, !isNoSym, callback, last)
                clearPendingIfMatch(key, requestReqId, "update_error")
            }
        }
    }

    private fun markRequestPending(key: String, requestReqId: String) {
        reqMap[key] = "PENDING|$requestReqId"
    }

    internal fun clearPendingIfMatch(key: String, requestReqId: String, source: String) {
        val current = reqMap[key]
        // Clears the marker only when the stored id equals this request's id, so a late answer to
        // an older request cannot free a newer request's marker. For example, a stored
        // "PENDING|sc_5_..." stays in place when requestReqId is "sc_4_...".
        if (!current.isNullOrEmpty() && current.removePrefix("PENDING|").trim() == requestReqId) {
            reqMap[key] = null
            return
        }
        LogUtils.DEBUG.d(TAG, "skip clear pending, key=$key, source=$source, expectReqId=$requestReqId, actual=$current")
    }

    private fun parseTradeDayFromCacheKey(cacheKey: String): String {
        // Returns the text after the last '|'. "K|1|D" gives "D"; "K|1|" and a key without '|'
        // give "".
        val separatorIndex = cacheKey.lastIndexOf('|')
        if (separatorIndex < 0 || separatorIndex + 1 >= cacheKey.length) {
            return ""
        }
        return cacheKey.substring(separatorIndex + 1)
    }

    internal fun isTrendDataMatched(requestStock: ViewSimpleStock, dataSet: TrendDataSet): Boolean {
        // Compares only the key string of the requested stock with the key of the response.
        return requestStock.key == dataSet.key
    }

    private fun isRequestInFlight(reqValue: String?): Boolean {
        return !reqValue.isNullOrEmpty() && reqValue.startsWith("PENDING|")
    }

    private fun handleCacheRefreshIfNeeded(
        stock: ViewSimpleStock,
        key: String,
        valueType: Int,
        tradeDay: String?,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        reqValue: String?,
        last: SimpleCurveView.CurveWrapData?,
    ) {
        // Only an idle cached curve is timed, and both times must be positive. When serverTime is
        // at least 60 000 ms past updateTime (say 90 000 ms), a curve with at least
        // showPointNumber entries is just restamped. A shorter one is marked stale, its reqMap
        // entry is cleared and get is called again, which then takes the request path.
        if (last != null && reqValue.isNullOrEmpty()) {
            try {
                val time = last.updateTime//这里已经是服务器的时间了；
                val timeBy = getTimeBy(serverTime, time)
                if (time > 0 && timeBy > 0 && timeBy - time >= 60 * 1000) {
                    if (last.dataList.size >= last.showPointNumber) {
                        LogUtils.DEBUG.d(TAG, "更新时间与服务器时间间隔超过1分钟且已满收盘数，不再更新分时，$key")
                        last.updateTime = timeBy
                        last.needUpdateData = false
                        return
                    }
                    LogUtils.DEBUG.d(TAG, "更新时间与服务器时间间隔超过1分钟且未满收盘数，更新分时，$key")
                    last.needUpdateData = true
                    reqMap[key] = null
                    this.get(stock, callback, priceMap[stock.key], valueType, tradeDay)
                }
            } catch (e: Exception) {
                LogUtils.DEBUG.d(TAG, "检测分时更新时机异常，$e", e)
            }
        } else if (last != null && !isRequestInFlight(reqValue)) {
            // 请求进行中时不标记为需要更新
            last.needUpdateData = true
        }
    }

    private fun getTimeBy(source: String, defaultValue: Long): Long {
        // Parses with the device's default locale and time zone. A null parse result or any
        // exception returns defaultValue.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            val date = sdf.parse(source)
            date?.time ?: defaultValue
        } catch (ex: Exception) {
            defaultValue
        }
    }


    /**
     * 请求失败或无数据
     */
    internal fun handleEmptyCallback(
        stock: ViewSimpleStock,
        key: String,
        isError: Boolean,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        last: SimpleCurveView.CurveWrapData?,
    ) {
        // The entry's timestamp becomes the parsed serverTime, falling back to the old updateTime
        // or to 0.
        val timeBy = getTimeBy(serverTime, last?.updateTime ?: 0L)
        // needUpdateData mirrors isError, so an error placeholder is flagged for a new request
        // while a genuine empty answer is not.
        last?.needUpdateData = isError
        last?.updateTime = timeBy
        // With no previous curve, a new empty entry is created. A previous curve is kept with its
        // data, so old points survive a failed refresh.
        val item = last ?: SimpleCurveView.CurveWrapData(stock, mutableListOf(), 0.0, 0.0, 0, Double.NaN, timeBy, timeBy, isError)
        val log = LogUtils.DEBUG
        log.e("get_curve_data", "[请求失败 存入空缓存]=${key}")
        mutex.withLock {
            map[key] = item
            trimCacheIfNeededLocked()
        }
        val message = "get trend success($key) empty data, using cache ${last != null}"
        // The callback always receives code 0, even on error; isError shows only through the
        // entry's needUpdateData.
        callback?.nextStep(item, 0, message)
        log.d(TAG, "message=$message，注：这只股票没有分时数据[请求失败 $isError]")
    }

    /**
     * 请求成功
     */
    internal fun handleTrendDataSuccess(
        key: String,
        requestReqId: String,
        currentTradeDay: String,
        showPointNumber: Int,
        valueType: Int,
        dec: Int,
        callback: TCallback<SimpleCurveView.CurveWrapData>?,
        viewStock: ViewSimpleStock,
        dataSet: TrendDataSet,
    ) {
        System.currentTimeMillis()
        val data = mutableListOf<Double>()
        var updateTime = 0L
        // Each trend contributes its amount when valueType is 4 and its nowPrice otherwise.
        // updateTime ends as the latest trend time.
        dataSet.trends.forEach {
            val price = if (valueType == 4) {
                NumberUtils.toDouble(it.amount)
            } else {
                NumberUtils.toDouble(it.nowPrice)
            }
            updateTime = updateTime.coerceAtLeast(it.time.toLong())
            data.add(price)
        }
        // 使用 LargestTriangleThreeBuckets优化
        val threshold = maxOf(7, data.size / 7)
        // The sampling threshold is a seventh of the point count but at least 7; for example, 700
        // points give 100 and 30 give 7. List positions become the x values for the sampler.
        val standardValueList = convertToStandardValueList(data)
        val sampledList = largestTriangleThreeBuckets.lttb(standardValueList, threshold)
        data.clear()
        data.addAll(convertToDoubleList(sampledList))
        // 计算最大值最小值(最大值最小值相等的情况，要处理一下)
        val (maxPrice, minPrice) = getMaxMinPrice(data, dataSet, dec)
        val prevReferPrice = dataSet.prevReferPrice
        // timeBy is the parsed serverTime, or updateTime if parsing fails; both are stored in the
        // wrap.
        val timeBy = getTimeBy(serverTime, updateTime)
        val wrap = SimpleCurveView.CurveWrapData(viewStock, data, maxPrice, minPrice, showPointNumber, prevReferPrice, updateTime, timeBy)
        val trendDay = dataSet.day.replace(" 00:00:00", "")
        val log = LogUtils.DEBUG
        // When the response's day differs from the requested one, for example key "K|1|D1" with
        // trendDay D2, the curve is stored under both "K|1|D2" and "K|1|D1". Both the requester's
        // key and the real day then hit.
        if (!TextUtils.isEmpty(currentTradeDay) && currentTradeDay != trendDay) {
            val newKey = key.replace(currentTradeDay, trendDay)
            log.e(TAG, "分时数据与当前交易日不一致：key=$key, trendDay=$trendDay==>>setNewKey=$newKey")
            log.d("get_curve_data", "替换分时缓存=${newKey}")
            mutex.withLock {
                map[newKey] = wrap
                map[key] = wrap
                trimCacheIfNeededLocked()
            }
        } else if (key.endsWith("|") && !key.contains(trendDay)) {
            val newKey = "${key}${trendDay}"
            log.w("get_curve_data", "存入分时缓存=${newKey}=>data.size=${data.size}")
            mutex.withLock {
                map[newKey] = wrap
                if (!TextUtils.isEmpty(currentTradeDay)) {
                    map["${viewStock.key}|$valueType|$currentTradeDay"] = wrap
                }
                trimCacheIfNeededLocked()
            }
        } else {
            log.d("get_curve_data", "存入分时缓存=${key}=>data.size=${data.size}")
            mutex.withLock {
                map[key] = wrap
                trimCacheIfNeededLocked()
            }
        }
        // The pending marker is cleared after storing, so a get that sees the key idle also finds
        // the new curve.
        clearPendingIfMatch(key, requestReqId, "success")
        val message = "get trend success($key)"
        callback?.nextStep(wrap, 0, message)
        LogUtils.DEBUG.d(TAG, "message=$message")
    }

    /**
     * 返回最大值最小值
     */
    private fun getMaxMinPrice(
        dataList: List<Double>,
        dataSet: TrendDataSet,
        dec: Int,
    ): Pair<Double, Double> {
        //最大值最小值
        var maxPrice = dataList.maxOf { it }
        var minPrice = dataList.minOf { it }
        val maxPriceString = inDec(maxPrice, dec)
        val minPriceString = inDec(minPrice, dec)
        // The range is widened only when max and min print the same at dec decimals, so values
        // that differ only beyond dec count as flat. Example with dec 2: all points at 10.00,
        // prevReferPrice 10.00, prevClose 9.80 and prevSettle 9.90 give value 9.80, then max 10.00
        // and min 9.80. Had prevClose equalled prevSettle, value would be 9.90.
        if (maxPriceString == minPriceString) {
            var value = dataSet.prevReferPrice
            val referPriceString = inDec(value, dec)
            if (0 == referPriceString.compareTo(maxPriceString)) {
                val prevClose = dataSet.prevClose
                val prevSettle = dataSet.prevSettle
                val prevString = inDec(prevClose, dec)
                val settleString = inDec(prevSettle, dec)
                if (0 == prevString.compareTo(settleString)) {
                    //如果昨收盘和结算价格相同 则使用固定盘跌幅
                    value = value * 0.99
                } else {
                    value = prevClose.coerceAtMost(prevSettle)
                }
            }
            // The first test is false for NaN and infinities. Those, like a non-positive reference
            // under a positive max, fall back to 99% of max.
            if (!(Math.abs(value) <= Double.MAX_VALUE) || (maxPrice > 0 && value <= 0)) {
                //参考值无效时 使用最大值的99%
                value = maxPrice * 0.99
            }
            //取最大值和参考值的较大值 确保参考值在最小值和最大值之间
            maxPrice = maxPrice.coerceAtLeast(value)
            // When the reference exactly equals the flat value, min is lowered to 99% of it; for
            // example, 10 gives 9.9.
            if (maxPrice == value && minPrice == value) {
                // 最大值最小值都和参考值相同 则拉低最小值
                minPrice = minPrice.coerceAtMost(value * 0.99)
            } else {
                minPrice = minPrice.coerceAtMost(value)
            }
        }
        return Pair(maxPrice, minPrice)
    }

    /**
     * 转到固定的小数点位数
     */
    private fun inDec(value: Double, dec: Int): String {
        return QuoteUtils.getPrice(value, dec)
    }


    /**
     * 将原始 Double 列表转换为标准值列表，用于算法处理
     */
    fun convertToStandardValueList(dataList: List<Double>): List<LargestTriangleThreeBuckets.StandardValue> {
        // Each value's list position becomes its index, so the sampler sees evenly spaced points.
        val standardValues = mutableListOf<LargestTriangleThreeBuckets.StandardValue>()
        var index = 0
        dataList.forEach { value ->
            standardValues.add(LargestTriangleThreeBuckets.SV(index++, value))
        }
        return standardValues
    }

    /**
     * 将算法处理后的标准值列表转回 Double 列表
     */
    fun convertToDoubleList(standardValueList: List<LargestTriangleThreeBuckets.StandardValue>): List<Double> {
        // The indexes from sampling are discarded, keeping only the values in order.
        val doubleList = mutableListOf<Double>()
        standardValueList.forEach {
            doubleList.add(it.value)
        }
        return doubleList
    }

    /**
     * The caller must hold mutex. Drops the oldest inserted keys until the map is back at
     * MAX_CACHE_SIZE; for example, 83 entries lose their first 3. Overwriting an existing key does
     * not move it, so a frequently updated curve can still be dropped first.
     */
    private fun trimCacheIfNeededLocked() {
        val overflow = map.size - MAX_CACHE_SIZE
        if (overflow <= 0) return

        var removed = 0
        val iterator = map.keys.iterator()
        while (iterator.hasNext() && removed < overflow) {
            iterator.next()
            iterator.remove()
            removed++
        }
    }

    internal fun updateCacheByMismatchedResponse(
        source: TrendDataSet,
        valueType: Int,
        requestReqId: String,
    ) {
        // Stores a response that arrived for a different stock. It goes under an existing cache
        // key for that stock and value type, or else under a key built from the response's own
        // day. The point count and decimals come from the response's market, and no callback is
        // notified.
        val rerouteKey = mutex.withLock {
            findCacheKeyByStockKeyLocked(source.key, valueType)
        } ?: buildCacheKeyByTrendDataSet(source, valueType)
        val fallbackTradeDay = parseTradeDayFromCacheKey(rerouteKey)
        val viewStock = ViewSimpleStock.create(source.market, source.code)
        val showPointNumber = getShowPointNumber(viewStock) / 7
        val dec = Stocks.getDecByMarket(source.market)
        LogUtils.DEBUG.e(TAG, "分时回包修正入缓存：actual=${source.key}, cacheKey=$rerouteKey")
        handleTrendDataSuccess(rerouteKey, requestReqId, fallbackTradeDay, showPointNumber, valueType, dec, null, viewStock, source)
    }

    fun clear() {
        // Drops curves only; pending markers, prices and tracked keys stay.
        mutex.withLock {
            map.clear()
        }
    }

    fun clearForAccountSwitch() {
        // Also drops request markers and latest prices. Responses still in flight are not
        // cancelled and can store into the emptied cache.
        mutex.withLock {
            map.clear()
            reqMap.clear()
            priceMap.clear()
            keySet.clear()
        }
        pendingTradeDayRetryKeys.clear()
        pendingMarketInfoUpdateIds.clear()
        LogUtils.DEBUG.e(TAG, "切换了账号=>>>>>clearForAccountSwitch")
    }

    /**
     * 检查市场的 MarketInfo 是否需要切换交易日，需要时重新获取市场信息与交易时间。
     */
    fun checkUpdateMarketInfo(marketId: Int) {
        // Negative ids are ignored. A market with no MarketInfo counts as needing a switch, and
        // the add on pendingMarketInfoUpdateIds lets only one request chain run per market.
        if (marketId < 0) return
        serverTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")
        val marketInfo = MarketUtils.get(marketId)
        val switchNeeded = marketInfo?.isTradeDaySwitchNeed(serverTime) ?: true
        if (switchNeeded && pendingMarketInfoUpdateIds.add(marketId)) {
            trendRequestScope.launch {
                val quotePresenter = NewQuotationPresenter(GlobalConfig.quoteUrl.url)
                val reqId = quotePresenter.hashCode().toString()
                // Two chained requests run here. Market info comes first and is stamped with
                // serverTime and the time zone; its trade times follow. The result is put into
                // MarketUtils only when the trade times come back non-empty. Every error or empty
                // answer removes the market id, so a later call can try again.
                quotePresenter.requestMarketInfo(reqId, marketId, object : UpdatableAdapter<MarketInfo>() {
                    override fun onUpdateDataList(list: List<MarketInfo>, error: Int, message: String?) {
                        if (list.isEmpty()) {
                            pendingMarketInfoUpdateIds.remove(marketId)
                            return
                        }
                        val newMarketInfo = list[0]
                        newMarketInfo.serverTime = serverTime
                        newMarketInfo.timeZone = MarketUtils.getTimeZone()
                        quotePresenter.requestTradeTime(reqId, newMarketInfo, object : UpdatableAdapter<DZTradeTime>() {
                            override fun onUpdateDataList(list: MutableList<DZTradeTime>?, code: Int, msg: String?) {
                                try {
                                    if (!list.isNullOrEmpty()) {
                                        newMarketInfo.copy(list[0], serverTime)
                                        MarketUtils.put(marketId, newMarketInfo)
                                        LogUtils.DEBUG.d(TAG, "checkUpdateMarketInfo 已更新市场[$marketId]交易日")
                                    }
                                } finally {
                                    // The finally block frees the id even if copy or put throws.
                                    pendingMarketInfoUpdateIds.remove(marketId)
                                }
                            }

                            override fun onUpdateError(error: Int, message: String?) {
                                pendingMarketInfoUpdateIds.remove(marketId)
                            }

                        }, 0)
                    }

                    override fun onUpdateError(error: Int, message: String?) {
                        pendingMarketInfoUpdateIds.remove(marketId)
                    }
                }, 0)
            }
        }
    }
}
