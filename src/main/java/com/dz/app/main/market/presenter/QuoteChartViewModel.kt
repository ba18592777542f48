/*
 * Fetches buy/sell trade markers for a stock chart, keeps only filled ("FLL") order details, turns
 * them into one marker per K-line bucket and posts them through recordList. getBuySellRecord first
 * shows any unexpired cached result for the same account, market, stock, K-line type and date
 * range, then launches a coroutine that fetches, parses, stores the result and posts it again only
 * when it differs. Parsing also fills recordMap with per-date detail lists.
 * getDayWeekMonthRecordList and getMinuteRecordList read recordMap to pick the latest buy and sell
 * of one K-line, and they save the times that toDealDetailPage later turns into a deal-history
 * page range. A companion LRU map shared by every instance keeps results for up to 30 minutes and
 * at most 80 entries, all behind one lock.
 */
package com.dz.app.main.market.presenter

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.TradeBuySellRecord
import com.dz.app.entity.TradeBuySellResult
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.velvono.quote.Fields
import com.velvono.util.DateTimeUtils
import com.velvono.util.DelayInterval
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 买卖点数据查询
 */
class QuoteChartViewModel : ViewModel() {

    /**
     * Service used by getBuySellRecord for live fetches.
     */
    private val apiService: UniformUserService = RetrofitBuilder.getApiService()
    // 买卖点列表
    val recordList = MutableLiveData<List<TradeBuySellRecord>>()

    /**
     * Arguments of the last getBuySellRecord call made while markers were shown; refreshWithTimer
     * replays them, and they are set to null when display is off so the timer has nothing to
     * replay.
     */
    private var refreshRequest: ChartRequest? = null
    /**
     * The fetch coroutine currently in flight. It is cancelled before each new launch and when
     * display is switched off, so a superseded fetch is stopped before it can post.
     */
    private var job: Job? = null
    /**
     * Filled-detail lists keyed by date text: "yyyy-MM-dd" after a day/week/month parse, "MM-dd
     * HH:mm" after a minute parse. The parsers clear and refill it, applyCache replaces it from a
     * cache entry, and createCache snapshots it. Its insertion order is the order that
     * generateBsPointList groups by.
     */
    private val recordMap = linkedMapOf<String, List<TradeBuySellRecord>>()
    // 限制买卖点查询频率
    private val timeInterval = DelayInterval(90000)
    // 最近一次查询的K线时间范围（前一根K线, 当前K线）
    private var historyTimePair = Pair(0L, 0L)
    // 最近一次分钟买卖点详情中第一条记录的时间
    private var recordFirstMinMillis = 0L
    // 是否收到买卖点显示状态变化的通知
    private var isReceiveStatusChanged = false

    /**
     * State here is process-wide and shared by every QuoteChartViewModel, so cached results
     * survive a screen's ViewModel being cleared.
     */
    companion object {

        // 缓存各交易账号的买卖点数据，按访问顺序排列
        private val globalBuySellCache = LinkedHashMap<String, GlobalCacheEntry>(16, 0.75f, true)
        /**
         * Every read and write of globalBuySellCache, lastAccessTradeAccount and lastCleanTimeMs
         * happens inside synchronized(cacheLock). Reads need the lock too, because an
         * access-ordered LinkedHashMap reorders itself on get.
         */
        private val cacheLock = Any()
        /**
         * Account seen on the previous request; a different account forces a full expiry sweep.
         */
        private var lastAccessTradeAccount: String? = null
        /**
         * Time of the last sweep; sweeps that are not forced are skipped until CLEAN_INTERVAL_MS
         * has passed since it.
         */
        private var lastCleanTimeMs = 0L
        private const val MAX_GLOBAL_CACHE_SIZE = 80
        /**
         * 30 × 60 × 1000 = 1,800,000 ms. An entry expires once more than this has passed since its
         * updateTimeMs; reads do not extend it.
         */
        private const val CACHE_TTL_MS = 30 * 60 * 1000L
        /**
         * 2 × 60 × 1000 = 120,000 ms between sweeps that are not forced.
         */
        private const val CLEAN_INTERVAL_MS = 2 * 60 * 1000L

        /**
         * Does nothing while the same account keeps asking. On a switch it forces a sweep of
         * expired and over-size entries. Entries of other accounts are not removed for that reason
         * alone; the account prefix in the key keeps them apart.
         */
        private fun onAccountAccess(tradeAccount: String) {
            val now = System.currentTimeMillis()
            synchronized(cacheLock) {
                if (lastAccessTradeAccount == tradeAccount) {
                    return
                }
                cleanUpCacheLocked(now, force = true)
                lastAccessTradeAccount = tradeAccount
            }
        }

        /**
         * Caller must already hold cacheLock. Example: lastCleanTimeMs = 0 and a call at now =
         * 60,000 without force returns early; at now = 130,000 it sweeps. The age test is strictly
         * greater, so an entry exactly 1,800,000 ms old survives one more sweep.
         */
        private fun cleanUpCacheLocked(now: Long, force: Boolean) {
            if (!force && now - lastCleanTimeMs < CLEAN_INTERVAL_MS) {
                return
            }
            // Removing through the iterator is required; removing from the map inside a for-loop
            // over it would throw ConcurrentModificationException.
            val iterator = globalBuySellCache.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (now - entry.value.updateTimeMs > CACHE_TTL_MS) {
                    iterator.remove()
                }
            }
            // Trim runs after expiry, so only live entries count toward the 80-entry cap.
            trimToSizeLocked()
            lastCleanTimeMs = now
        }

        /**
         * The map was built with accessOrder = true, so its first entry is the one least recently
         * read or written. Removing from the front evicts in LRU order; for example, 82 entries
         * lose their two oldest.
         */
        private fun trimToSizeLocked() {
            while (globalBuySellCache.size > MAX_GLOBAL_CACHE_SIZE) {
                val oldestKey = globalBuySellCache.entries.iterator().next().key
                globalBuySellCache.remove(oldestKey)
            }
        }

        /**
         * Returns null for a missing key, and also for an expired one, which it removes on the
         * spot so a stale result is never shown between sweeps. The map lookup moves a found entry
         * to the most-recent end. lastAccessTimeMs is refreshed but plays no part in expiry.
         */
        private fun getGlobalCache(cacheKey: String): BuySellCache? {
            val now = System.currentTimeMillis()
            synchronized(cacheLock) {
                cleanUpCacheLocked(now, force = false)
                val cache = globalBuySellCache[cacheKey] ?: return null
                if (now - cache.updateTimeMs > CACHE_TTL_MS) {
                    globalBuySellCache.remove(cacheKey)
                    return null
                }
                cache.lastAccessTimeMs = now
                return cache.data
            }
        }

        /**
         * Replaces any entry for the key with fresh timestamps, which restarts its 30-minute life
         * and moves it to the most-recent end. The trim afterwards keeps the map at 80 entries or
         * fewer.
         */
        private fun putGlobalCache(cacheKey: String, cache: BuySellCache) {
            val now = System.currentTimeMillis()
            synchronized(cacheLock) {
                cleanUpCacheLocked(now, force = false)
                globalBuySellCache[cacheKey] = GlobalCacheEntry(
                    data = cache,
                    updateTimeMs = now,
                    lastAccessTimeMs = now
                )
                trimToSizeLocked()
            }
        }

        /**
         * Exact-key lookup of a day's start time in milliseconds, or 0 when the date has no entry;
         * used as the weekly time mapper in parseDayWeekMonthList.
         */
        @JvmStatic
        fun getMillisByPeriod(timeStampMap: LinkedHashMap<String, Long>, date: String): Long {
            return timeStampMap[date] ?: 0L
        }

        /**
         * Same exact-key lookup with 0 for a miss; used as the monthly time mapper.
         */
        @JvmStatic
        fun getMillisByDate(timeStampMap: LinkedHashMap<String, Long>, date: String): Long {
            return timeStampMap[date] ?: 0L
        }
    }

    /**
     * Snapshot of one getBuySellRecord call, kept so refreshWithTimer can repeat it.
     */
    data class ChartRequest(
        val marketId: Int,
        val stockCode: String,
        val klineType: Int = 0,
        val startDate: String,
        val endDate: String
    )

    /**
     * A result plus a copy of recordMap, so restoring a cache also restores the detail lookups
     * that match the displayed points.
     */
    data class BuySellCache(
        val pointList: List<TradeBuySellRecord>,
        val detailMap: Map<String, List<TradeBuySellRecord>>
    )

    /**
     * Value stored in the global map. updateTimeMs decides expiry; lastAccessTimeMs is only
     * written on reads.
     */
    data class GlobalCacheEntry(
        val data: BuySellCache,
        val updateTimeMs: Long,
        var lastAccessTimeMs: Long
    )

    /**
     * Read-and-clear: returns true once after each matching onReceiveAction, then false until the
     * next notification arrives.
     */
    fun checkStatusChanged(): Boolean {
        val tmp = isReceiveStatusChanged
        isReceiveStatusChanged = false
        return tmp
    }

    /**
     * 查询买卖点数据，有缓存时先展示缓存数据
     */
    fun getBuySellRecord(
        marketId: Int,
        stockCode: String,
        klineType: Int = 0,
        startDate: String,
        endDate: String
    ) {
        // When markers are hidden, the stored request is dropped so the timer stops replaying it,
        // any fetch is cancelled and an empty list is posted. Both the cache and the network are
        // skipped.
        if (!isBuySellPointShow()) {
            // 不展示买卖点时，直接清空数据
            refreshRequest = null
            job?.cancel()
            recordList.postValue(emptyList())
            return
        }
        
        // Stored before the cache or network work, so even a request that ends in failure can be
        // retried by refreshWithTimer.
        refreshRequest = ChartRequest(marketId, stockCode, klineType, startDate, endDate)
        // Time-zone value derived from whether the market is a US market; it is copied into every
        // produced record and passed to the parsers.
        val timeZone = DateTimeUtils.getTimeZone(Fields.helper.isUSMarket(marketId))
        // Maps K-line type codes to the service's period text, e.g. 5 gives "15m" and 10 gives
        // "day". Any unlisted code, including the default 0, becomes "trend" and is sent as is and
        // parsed as a minute list. The three day/week/month values are sent as an empty query
        // type, and that empty value also picks the parser.
        val reqType = when(klineType) {
            1 -> "1m" // 1分钟
            2 -> "5m" // 5分钟
            3 -> "60m"
            4 -> "3m"
            5 -> "15m"
            6 -> "30m"
            7 -> "120m"
            8 -> "90m"
            10 -> "day" // 日K
            11 -> "week" // 周K
            20 -> "month" // 月K
            else -> "trend"
        }
        // 日K/周K/月K 需要特殊处理（传 空字符串）
        val queryType = if (reqType == "day" || reqType == "week" || reqType == "month") "" else reqType

        // A blank trade account becomes "NO_TRADE_ACCOUNT" so the cache key always has an account
        // part.
        val tradeAccount = currentTradeAccountKey()
        // Every request parameter plus the account goes into the key, so a different range, period
        // or account never reuses another's result.
        val key = buildCacheKey(tradeAccount, marketId, stockCode, klineType, startDate, endDate)
        // Runs before the cache read so an account switch sweeps first.
        onAccountAccess(tradeAccount)
        // A hit is shown at once. applyCache runs before the post, so minute and day lookups match
        // the points being shown while the fetch is pending.
        val oldCache = getGlobalCache(key)
        if (oldCache != null) {
            applyCache(oldCache)
            recordList.postValue(oldCache.pointList)
        }

        // Only one fetch per ViewModel runs at a time; a new request cancels the previous one.
        job?.cancel()
        // viewModelScope ties the fetch to this ViewModel, so it is cancelled when the ViewModel
        // is cleared.
        job = viewModelScope.launch {
            // Source of the response: the embedded sample data when useTestData is true, otherwise
            // the remote service.
            val response = if (useTestData()) getTestData(reqType, timeZone)
            else apiService.queryBuySellRecord(stockCode, queryType, startDate, endDate)
            // On a failed response, recordMap is left untouched.
            if (response.isSuccessful()) {
                // An empty queryType means a day, week or month request, so those go through the
                // date-grouping parser; every other period gets one marker per source entry.
                val points = if (queryType == "") { // 交易服务的日K/周K/月K 需要特殊处理（传 空字符串）
                    parseDayWeekMonthList(stockCode, reqType, timeZone, response.data)
                } else {
                    parseMinuteList(stockCode, timeZone, response.data)
                }
                // Must come after parsing, because createCache snapshots the recordMap that the
                // parser just rebuilt.
                val cache = createCache(points)
                // Without an earlier cache, the result always counts as changed. Example: a cache
                // with three points and a fetch returning the same three points is stored again
                // with a new timestamp but not posted, so the chart is not redrawn for nothing.
                val hasChanged = if (oldCache != null) !isSameCache(oldCache, cache) else true
                putGlobalCache(key, cache)
                if (hasChanged) {
                    recordList.postValue(points)
                }
            } else if (oldCache == null) {
                recordList.postValue(emptyList())
            }
        }
    }

    /**
     * Joins the fields with "|". For example, account A1, market 2, code X, type 10 and dates s
     * and e give "A1|2|X|10|s|e".
     */
    private fun buildCacheKey(
        tradeAccount: String,
        marketId: Int,
        stockCode: String,
        klineType: Int,
        startDate: String,
        endDate: String
    ): String {
        return "$tradeAccount|$marketId|$stockCode|$klineType|$startDate|$endDate"
    }

    /**
     * Rebuilds recordMap from the cache with each list copied, so later changes to recordMap do
     * not reach the stored entry.
     */
    private fun applyCache(cache: BuySellCache) {
        recordMap.clear()
        cache.detailMap.forEach { (date, list) ->
            recordMap[date] = list.toList()
        }
    }

    /**
     * Copies the points and every recordMap list into a new entry, so later parses that clear
     * recordMap leave the stored cache intact.
     */
    private fun createCache(pointList: List<TradeBuySellRecord>): BuySellCache {
        val detailMap = linkedMapOf<String, List<TradeBuySellRecord>>()
        recordMap.forEach { (date, list) ->
            detailMap[date] = list.toList()
        }
        return BuySellCache(pointList.toList(), detailMap)
    }

    /**
     * Structural equality on lists and maps, element by element through the record type's equals;
     * map equality ignores key order.
     */
    private fun isSameCache(oldCache: BuySellCache, newCache: BuySellCache): Boolean {
        return oldCache.pointList == newCache.pointList && oldCache.detailMap == newCache.detailMap
    }

    /**
     * Groups filled details by calendar day. A day request yields one marker per day; week and
     * month requests merge the days into one marker per week or month. recordMap ends up holding
     * the details per "yyyy-MM-dd" day for getDayWeekMonthRecordList.
     */
    private fun parseDayWeekMonthList(
        stockCode: String,
        reqType: String,
        timeZone: Int,
        srcList: List<TradeBuySellResult>
    ): List<TradeBuySellRecord> {
        // Cleared first so details from the previous request or period never mix into this one.
        recordMap.clear()
        //  缓存日月周时间表，key 为日，value=毫秒时间戳
        val timeStampMap = LinkedHashMap<String, Long>()
        srcList.forEach {
            // Cuts the entry's time down to its day, so several entries on one day share one key.
            val date = DateTimeUtils.formatDate(it.showOrderTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            LogUtils.DEBUG.d("draw_icon", "parseDayWeekMonthList, dayTime=${date}, group.showOrderTime=${it.showOrderTime}, timeZone=${timeZone}")
            // Start of that day in milliseconds, as parsed by DateTimeUtils; becomes the marker
            // time and the week/month lookup value.
            val timestamp = DateTimeUtils.getTime(date, "yyyy-MM-dd")
            // Only details with status "FLL" count. A source entry with none adds neither a
            // recordMap key nor a timestamp.
            val fillList = it.details.filter { detail -> detail.status == "FLL" }
            if (fillList.isNotEmpty()) {
                // A second entry on an existing day appends to a new mutable copy. Example: an S
                // entry then a B entry on the same day give one list of two, later shown as "t".
                if (recordMap.containsKey(date)) {
                    val list = recordMap[date]?.toMutableList() ?: mutableListOf()
                    list.addAll(fillList)
                    recordMap[date] = list
                } else {
                    recordMap[date] = fillList
                }
                // Written only for days with fills, so timeStampMap has exactly the same keys as
                // recordMap.
                timeStampMap[date] = timestamp
            }
        }

        // No fills at all gives no markers, for every period.
        if (recordMap.isEmpty()) return emptyList()

        // Week groups by WEEK_OF_YEAR and month by MONTH; anything else, meaning "day", emits one
        // marker per recordMap day in insertion order.
        return when (reqType) {
            "week" -> {
                generateBsPointList(stockCode, timeZone, Calendar.WEEK_OF_YEAR, "yyyy-MM-dd") { date -> getMillisByPeriod(timeStampMap, date) }
            }
            "month" -> {
                generateBsPointList(stockCode, timeZone, Calendar.MONTH, "yyyy-MM-dd") { date -> getMillisByDate(timeStampMap, date) }
            }
            else -> {
                val resultRecordList = mutableListOf<TradeBuySellRecord>()
                // map is used only for its loop here; each day's bs letter comes from all of that
                // day's fills.
                recordMap.map { entry ->
                    resultRecordList.add(TradeBuySellRecord(
                        stockCode = stockCode,
                        bs = convertBs(entry.value),
                        datePattern = "yyyy-MM-dd",
                        orderTimeMillis = timeStampMap[entry.key] ?: 0L,
                        orderDate = entry.key,
                        timeZone = timeZone
                    ))
                }
                resultRecordList
            }
        }
    }

    /**
     * Appends each detail's bs letter unless already present, then maps the combined text.
     * Examples: [B, B] gives "B", hence "b"; [S, B, S] gives "SB", hence "t"; an empty list or any
     * other combination gives "".
     */
    private fun convertBs(detailList: List<TradeBuySellRecord>): String {
        var bs = ""
        detailList.forEach {
            if (!bs.contains(it.bs)) { // 去重用
                bs += it.bs
            }
        }
        return when (bs) {
            "B" -> "b"
            "S" -> "s"
            "SB", "BS"  -> "t"
            else -> ""
        }
    }

    /**
     * Emits one marker per source entry that has fills, labelled "MM-dd HH:mm", and leaves
     * orderTimeMillis at the record's default. Two entries that format to the same minute give two
     * markers, while recordMap keeps only the later entry's list.
     */
    private fun parseMinuteList(
        stockCode: String,
        timeZone: Int,
        srcList: List<TradeBuySellResult>
    ): MutableList<TradeBuySellRecord> {
        recordMap.clear()
        val resultRecordList = mutableListOf<TradeBuySellRecord>()
        srcList.forEach {
            // Minute-level text, e.g. "09-02 11:20", which is the exact key getMinuteRecordList
            // looks up.
            val date = DateTimeUtils.formatDate(it.showOrderTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")
            val fillList = it.details.filter { detail -> detail.status == "FLL" }
            if (fillList.isNotEmpty()) {
                resultRecordList.add(TradeBuySellRecord(
                    stockCode = stockCode,
                    bs = convertBs(fillList),
                    datePattern = "MM-dd HH:mm",
                    orderDate = date!!,
                    timeZone = timeZone
                ))
                // Keyed by the same text as the marker so a tap on the chart can find its details.
                recordMap[date] = fillList // 缓存成交数据
            }
        }
        return resultRecordList
    }

    /**
     * Groups recordMap days by a year_value key, keeping the order in which each group was first
     * met, then makes one marker per group. Days with the same key land in one group even if other
     * days come between them in recordMap.
     */
    private fun generateBsPointList(
        stockCode: String,
        timeZone: Int,
        field: Int,
        pattern: String,
        mapFunction: (String) -> Long
    ): MutableList<TradeBuySellRecord> {
        // 按顺序分组存放数据，key 为 年份_field 值
        val groupMap = LinkedHashMap<String, MutableList<Map.Entry<String, List<TradeBuySellRecord>>>>()
        recordMap.forEach {
            // Example: with field MONTH, every day of one month gives the same key, since Calendar
            // months are 0-based and January gives value 0.
            val groupKey = getWeekOrMonthKey(it.key, field, pattern)
            var list = groupMap[groupKey]
            if (list == null) {
                list = mutableListOf()
                groupMap[groupKey] = list
            }
            list.add(it)
        }
        val pointList = mutableListOf<TradeBuySellRecord>()
        // Every group holds at least one day, because a group is created only when a day is added
        // to it.
        groupMap.forEach { e ->
            pointList.add(createTradeRecord(stockCode,timeZone,pattern,e.value, mapFunction))
        }
        return pointList
    }

    /**
     * Merges all details of the group's days into one bs letter. Date and time come from the
     * group's last day, e.g. a group of days d1 then d2 gets orderDate d2 and orderTimeMillis
     * mapFunction(d2).
     */
    private fun createTradeRecord(
        stockCode: String,
        timeZone: Int,
        pattern: String,
        entryList: List<Map.Entry<String, List<TradeBuySellRecord>>>,
        mapFunction: (String) -> Long
    ): TradeBuySellRecord {
        val list = mutableListOf<TradeBuySellRecord>()
        entryList.forEach { entry -> list.addAll(entry.value) }
        // "Last" follows recordMap insertion order, i.e. source order, not a date sort.
        val orderTime = entryList.last().key // 取最后一天的数据为时间戳
        return TradeBuySellRecord(
            stockCode = stockCode,
            bs = convertBs(list),
            datePattern = pattern,
            orderTimeMillis = mapFunction(orderTime),
            orderDate = orderTime,
            timeZone = timeZone
        )
    }

    /**
     * Uses a Calendar in the default time zone and locale, so week numbers follow the locale's
     * first day of week and minimal days in the first week.
     */
    private fun getWeekOrMonthKey(dateStr: String, field: Int, pattern: String = "yyyy-MM-dd"): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = DateTimeUtils.getDate(dateStr, pattern)
        // 年份与 field 值组合为 key，如 "2026_3"
        var year = calendar.get(Calendar.YEAR)
        val value = calendar.get(field)
        // Near New Year a week number can belong to the neighbouring year. A late-December day
        // that Calendar puts in week 1 gets the following year, and an early-January day in week
        // 51 or later gets the previous year, so a week spanning New Year keeps one key.
        if (field == Calendar.WEEK_OF_YEAR) {
            val month = calendar.get(Calendar.MONTH)
            if (month == Calendar.DECEMBER && value == 1) year++
            else if (month == Calendar.JANUARY && value > 50) year--
        }
        return "${year}_${value}"
    }
    /**
     * Current trade account, or the fixed placeholder when it is blank.
     */
    private fun currentTradeAccountKey(): String {
        return TradeManager.getTradeAccount().ifBlank { "NO_TRADE_ACCOUNT" }
    }

    /**
     * 获取 (preKlineMillis, currentKlineMillis] 区间内的买卖点数据
     *
     * @param currentKlineMillis 当前K线时间戳
     */
    fun getDayWeekMonthRecordList(
        preKlineMillis: Long,
        currentKlineMillis: Long
    ): List<TradeBuySellRecord> {

        // While hidden, returns empty and leaves historyTimePair unchanged.
        if (!isBuySellPointShow()) return emptyList()

        // Saved before filtering, even when nothing matches, so toDealDetailPage works from the
        // K-line asked about last.
        historyTimePair = Pair(preKlineMillis, currentKlineMillis)
        val dateList = mutableListOf<String>()
        // Each recordMap day is parsed back to milliseconds and kept when it lies after
        // preKlineMillis and no later than currentKlineMillis. Example: with day starts D1 and D5,
        // days D2 to D5 qualify but D1 does not, because its start equals the lower bound.
        recordMap.keys.forEach {
            val recordTimeMillis = DateTimeUtils.getTime(it, "yyyy-MM-dd")
            if (recordTimeMillis > preKlineMillis && recordTimeMillis <= currentKlineMillis) {
                dateList.add(it)
            }
        }

        val allRecordList = mutableListOf<TradeBuySellRecord>()
        dateList.forEach {
            recordMap[it]?.let { group ->
                allRecordList.addAll(group)
            }
        }


        // Details are sorted newest first by their "yyyy-MM-dd HH:mm:ss" orderDate. The newest buy
        // comes first and then the newest sell, so at most two records are returned.
        if (allRecordList.isNotEmpty()) { // 取最后一笔买单和最后一笔卖点
            val finalRecordList = mutableListOf<TradeBuySellRecord>()
            val datePattern = "yyyy-MM-dd HH:mm:ss"
            val sortedList = allRecordList.sortedByDescending { DateTimeUtils.getDate(it.orderDate, datePattern) }
            val buyRecord= sortedList.firstOrNull { it.bs == "B" }
            val sellRecord= sortedList.firstOrNull { it.bs == "S" }
            if (buyRecord != null) finalRecordList.add(buyRecord)
            if (sellRecord != null) finalRecordList.add(sellRecord)

            return finalRecordList
        }

        // Empty at this point: no recorded day fell in the range.
        return allRecordList
    }

    /**
     * @param time 格式为 “09-02 11:20”
     */
    fun getMinuteRecordList(time: String): List<TradeBuySellRecord> {
        // While hidden, returns empty and leaves recordFirstMinMillis unchanged.
        if (!isBuySellPointShow()) return emptyList()
        // Exact text match against the "MM-dd HH:mm" keys from parseMinuteList; a different format
        // finds nothing.
        val allRecordList = recordMap[time] ?: emptyList()
        if (allRecordList.isNotEmpty()) { // 取最后一笔买单和最后一笔卖点
            // Each pick sorts newest first by orderDate, so the result holds the latest buy and
            // the latest sell of that minute.
            val buyRecord= allRecordList.sortedByDescending { DateTimeUtils.getDate(it.orderDate, "yyyy-MM-dd HH:mm:ss") }
                .firstOrNull { it.bs == "B" }
            val sellRecord= allRecordList.sortedByDescending { DateTimeUtils.getDate(it.orderDate, "yyyy-MM-dd HH:mm:ss") }
                .firstOrNull { it.bs == "S" }

            // Buy goes first, so recordFirstMinMillis, set right after this list is built, holds
            // the buy's time when there is one, else the sell's, and 0 when the details are
            // neither B nor S.
            val finalRecordList = mutableListOf<TradeBuySellRecord>()
            if (buyRecord != null) finalRecordList.add(buyRecord)
            if (sellRecord != null) finalRecordList.add(sellRecord)

            // 记录结果中第一条记录的时间
            recordFirstMinMillis = if (finalRecordList.isNotEmpty()) DateTimeUtils.getDate(finalRecordList.first().orderDate, "yyyy-MM-dd HH:mm:ss")
                else 0L

            return finalRecordList
        }
        // Empty here, since the minute had no stored details.
        return allRecordList
    }

    /**
     * Markers need the display switch on and a trade login; the login check is skipped only in
     * test-data mode.
     */
    fun isBuySellPointShow(): Boolean {
        if (useTestData()) return TradeManager.isBuySellShow()
        return TradeManager.isBuySellShow() && TradeManager.isTradeLogin()
    }

    /**
     * Only this one action string sets the flag; null or any other action leaves it unchanged.
     */
    fun onReceiveAction(action: String?) {
        if (action == "chart.view.change_buy_sell_status") isReceiveStatusChanged = true
    }

    // 按时间间隔重新发起最近一次请求
    fun refreshWithTimer() {
        // The display check comes before beyond(), so a hidden state does not touch timeInterval
        // at all.
        if (!isBuySellPointShow()) return
        // Replays only when timeInterval.beyond() returns true and a request is stored. The replay
        // goes through getBuySellRecord, so it shows the cache again and starts a fresh fetch.
        if (timeInterval.beyond()) {
            refreshRequest?.let {
                getBuySellRecord(it.marketId, it.stockCode, it.klineType, it.startDate, it.endDate)
            }
        }
    }

    /**
     * Today's deals open the today page straight away. Otherwise a start/end day range is built
     * from the last lookup: day K uses that K-line's day, week K runs from Monday of its calendar
     * week, month K from the 1st of its month, and minute periods use recordFirstMinMillis. With
     * no earlier lookup those values are 0.
     */
    fun toDealDetailPage(context: Context, marketId: Int, stockCode: String, isToday: Boolean, klineType: Int) {

        // 今日成交
        val todayDealUrl = GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/today-deal?code={code}")
            .replace("{market}", marketId.toString())
            .replace("{code}", stockCode)
        // Today's page gets only market and code; no date range is built.
        if (isToday) {
            WebActivity.startActivity(context, todayDealUrl)
            return
        }

        val calendar = Calendar.getInstance()
        var dstStartTime: Long
        var dstEndTime: Long
        when (klineType) {
            // Day K: start and end are both the current K-line's day.
            10 -> {
                dstStartTime = historyTimePair.second
                dstEndTime = historyTimePair.second
            }

            11 -> {
                calendar.timeInMillis = historyTimePair.second
                // Setting DAY_OF_WEEK moves to Monday of the same Calendar week, which keeps the
                // time of day.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                dstStartTime = calendar.timeInMillis
                dstEndTime = historyTimePair.second
            }

            20 -> {
                calendar.timeInMillis = historyTimePair.second
                // Month K: the 1st of the K-line's month through the K-line's day.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                dstStartTime = calendar.timeInMillis
                dstEndTime = historyTimePair.second
            }
            else -> {
                // minutes 如 1分钟、3分钟、5分钟、1小时等，使用记录的分钟时间戳
                dstStartTime = recordFirstMinMillis
                dstEndTime = recordFirstMinMillis
            }
        }

        // Only the day part of each time goes into the range.
        val startDate = DateTimeUtils.convertToDate(dstStartTime, "yyyy-MM-dd")
        val endDate = DateTimeUtils.convertToDate(dstEndTime, "yyyy-MM-dd")
        // Server time reduced to a day; here it feeds only the log line below.
        val today = DateTimeUtils.convertToDate(DateTimeUtils.getTime(CleanTimer.getInstance().getServerTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
        LogUtils.DEBUG.e("draw_icon", "today=$today, startDate=$startDate, endDate=$endDate")

        // Becomes a JSON object such as {"start":"<day>","end":"<day>","type":"custom"}, whose
        // text is put into the start_end_date placeholder.
        val params = JSONObject()
        params.put("start", startDate)
        params.put("end", endDate)
        params.put("type", "custom")
        // 历史成交
        val url = GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/history-deal?code={code}&start_end_date={start_end_date}")
            .replace("{start_end_date}", params.toString())
            .replace("{market}", marketId.toString())
            .replace("{code}", stockCode)
        // The market placeholder is replaced too, in case the configured page URL contains one.
        WebActivity.startActivity(context, url)
    }

    /**
     * Fixed switch: while false, fetches go to the remote service and the login check applies.
     */
    private fun useTestData() = false

    /**
     * Picks one of four embedded JSON arrays by whether timeZone is negative and whether reqType
     * is "90m", then wraps the parsed list the way a service response would be.
     */
    private fun getTestData(reqType: String, timeZone: Int): Result<List<TradeBuySellResult>> {
        val jsonStr = if (timeZone < 0 && reqType != "90m") """
                [
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "S",
                                    "clientId": "2105598000",
                                    "createTime": 1773885603000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-03-19 10:00:03",
                                    "orderNo": "HIS202601090101",
                                    "price": 133.6,
                                    "qty": 900,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1773885603000
                                }
                            ],
                            "endTime": 1773885603000,
                            "orderTime": 1773885603000,
                            "showOrderTime": "2026-03-19 10:00:03",
                            "startTime": 1773885603000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-11-28 23:00:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1764342000000,
                            "showOrderTime": "2025-11-28 23:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-29 23:00:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1767020400000,
                            "showOrderTime": "2025-12-29 23:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "S",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-29 23:01:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1767020460000,
                            "showOrderTime": "2025-12-29 23:01:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-01-07 02:00:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1767722400000,
                            "showOrderTime": "2026-01-07 02:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-01-15 23:00:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1768489200000,
                            "showOrderTime": "2026-01-15 23:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-01-16 23:08:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767150000000,
                            "orderTime": 1768576080000,
                            "showOrderTime": "2026-01-16 23:08:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "S",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-01-16 23:00:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767150000000,
                            "orderTime": 1768575600000,
                            "showOrderTime": "2026-01-16 23:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144660000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 22:32:00",
                                    "orderNo": "HIS202601090701",
                                    "price": 148.6,
                                    "qty": 1032.974429,
                                    "status": "PS",
                                    "stockCode": "688981",
                                    "updateTime": 1767144660000
                                }
                            ],
                            "endTime": 1767144719000,
                            "orderTime": 1767191520000,
                            "showOrderTime": "2025-12-31 22:32:00",
                            "startTime": 1767144660000,
                            "timeGranularity": ""
                        }
                    ]
            """ else if (reqType != "90m") """
                [
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "S",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-1-19 10:27:30",
                                    "orderNo": "HIS202601090101",
                                    "price": 133.6,
                                    "qty": 900,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1768789650000,
                            "showOrderTime": "2026-1-19 10:27:30",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1764295200000,
                            "showOrderTime": "2025-11-28 10:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1766973600000,
                            "showOrderTime": "2025-12-29 10:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "S",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1766973660000,
                            "showOrderTime": "2025-12-29 10:01:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1767675600000,
                            "showOrderTime": "2026-01-06 13:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767144659000,
                            "orderTime": 1768446000000,
                            "showOrderTime": "2026-01-15 11:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767150000000,
                            "orderTime": 1768529280000,
                            "showOrderTime": "2026-01-16 10:08:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "S",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767150000000,
                            "orderTime": 1768532400000,
                            "showOrderTime": "2026-01-16 11:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": ""
                        },
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144660000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:31:00",
                                    "orderNo": "HIS202601090701",
                                    "price": 148.6,
                                    "qty": 1032.974429,
                                    "status": "PS",
                                    "stockCode": "688981",
                                    "updateTime": 1767144660000
                                }
                            ],
                            "endTime": 1767144719000,
                            "orderTime": 1767144720000,
                            "showOrderTime": "2025-12-31 09:32:00",
                            "startTime": 1767144660000,
                            "timeGranularity": ""
                        }
                    ]
            """ else if (timeZone < 0) """
                [
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2026-01-16 00:00:00",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767150000000,
                            "orderTime": 1768492800000,
                            "showOrderTime": "2026-01-16 00:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": "90m"
                        },
                    ]
            """ else """
                [
                        {
                            "details": [
                                {
                                    "amount": 9999.999999,
                                    "bs": "B",
                                    "clientId": "2105598000",
                                    "createTime": 1767144615000,
                                    "marketId": "HKEX",
                                    "orderDate": "2025-12-31 09:30:15",
                                    "orderNo": "HIS202601090101",
                                    "price": 120.5,
                                    "qty": 829.875518,
                                    "status": "FLL",
                                    "stockCode": "688981",
                                    "updateTime": 1767144615000
                                }
                            ],
                            "endTime": 1767150000000,
                            "orderTime": 1768446000000,
                            "showOrderTime": "2026-01-15 11:00:00",
                            "startTime": 1767144600000,
                            "timeGranularity": "90m"
                        },
                    ]
            """
        // Code 0 is set so the result passes the same success check as a live response.
        val result = Result<List<TradeBuySellResult>>()
        result.code = 0
        // Each array element becomes a TradeBuySellResult, and the list is what the parsers
        // receive.
        result.data = JsonUtil.jsonToBeanList(JSONArray(jsonStr), TradeBuySellResult::class.java)
        return result
    }
}
