/*
 * Keeps an in-memory set of Hong Kong ETF keys, built with Stocks.getKey from market and code, and
 * answers isHkEtf lookups against it. The set is filled first from the JSON cached in preferences,
 * then from a bundled asset file if that cache is empty. A quote-auth EventBus event triggers a
 * ranking request, and a non-empty result replaces the set and rewrites the preference cache.
 * Memory callbacks may clear the set; the next lookup reloads it synchronously, and
 * onAppForeground reloads it in the background. init registers the event subscriber; lookups still
 * load data without it by falling back to BUtils.getApp().
 */
package com.dz.app.main.market.util

import android.content.ComponentCallbacks2
import android.content.Context

import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.velvono.app.MessageEvent
import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 港股 ETF 标的全局管理器。
 *
 * 使用三档数据源：
 * 1. SP 缓存（上次网络结果）
 * 2. 本地 JSON 兜底（assets/quote/hk_etf_symbols.json）
 * 3. 网络接口（行情鉴权成功后请求，5 分钟内成功过则跳过）
 *
 * 自管理数据存取，通过 [init] 初始化。
 */
object ETFSymbolManager {

    private const val TAG = "ETFSymbolManager"

    /** 本地 assets 兜底路径 */
    const val ASSETS_PATH = "quote/hk_etf_symbols.json"

    /**
     * Read outside the lock and checked again inside it in init, so the subscriber is registered
     * at most once.
     */
    @Volatile
    private var initialized = false

    /**
     * When null, every loader falls back to BUtils.getApp(), and returns early if that is null
     * too.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Zero means no successful refresh yet, so the throttle check in refreshFromNetworkInternal is
     * skipped.
     */
    @Volatile
    private var lastSuccessRefreshTime: Long = 0L

    /** 网络刷新节流间隔：5 分钟 */
    private const val REFRESH_INTERVAL_MS = 5 * 60 * 1000L

    /**
     * Set while a ranking request is in flight; reset in finally even on early return or
     * exception.
     */
    @Volatile
    private var pendingFetch = false

    /** 内存中的 ETF 标的 key 集合 */
    private val hkEtfKeys: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    /**
     * Serializes the lazy reload in ensureMemoryLoaded only; set writes lock on hkEtfKeys itself.
     */
    private val memoryLock = Any()

    /**
     * SupervisorJob lets one failed launch end without cancelling the scope's other coroutines.
     */
    private val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 排行请求字段 */
    private val RANKING_FIELDS = listOf("market_id", "code")

    /** 排行拉取上限 */
    private const val HK_ETF_FETCH_COUNT = 1000

    /**
     * 初始化管理器：注册 EventBus 鉴权成功监听，并异步加载本地缓存。
     */
    @JvmStatic
    fun init(context: Context?) {
        // A null context returns before anything is stored, registered or loaded.
        val app = context ?: return
        // Each call replaces the stored context with the application context of the one passed.
        appContext = app.applicationContext
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    val bus = EventBus.getDefault()
                    // EventBus throws when the same subscriber is registered twice, so
                    // registration is checked first.
                    if (!bus.isRegistered(authSubscriber)) {
                        EventBus.getDefault().register(authSubscriber)
                    }
                    initialized = true
                }
            }
        }
        // Runs on every init call, not only the first, so repeated calls reload the cache each
        // time.
        ioScope.launch { loadCacheFromStorage() }
    }

    /**
     * 外部通知应用回到前台。如果内存中的集合被 [onLowMemory]/[onTrimMemory]
     * 释放，通过此方法重新从本地缓存加载。
     */
    @JvmStatic
    fun onAppForeground() {
        ioScope.launch {
            // Reloads only when a memory callback or a failed load has left the set empty.
            if (hkEtfKeys.isEmpty()) {
                LogUtils.DEBUG.d(TAG, "前台恢复：内存 ETF 集合为空，重新加载本地缓存")
                loadCacheFromStorage()
            }
        }
    }

    @JvmStatic
    fun onLowMemory() {
        releaseMemoryCache("onLowMemory")
    }

    @JvmStatic
    fun onTrimMemory(level: Int) {
        // Levels at or above UI_HIDDEN, including the background and complete levels, all release
        // the set.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            releaseMemoryCache("onTrimMemory level=$level")
        }
    }

    private val authSubscriber = object {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onQuoteAuthSuccess(event: MessageEvent?) {
            // Other MessageEvent types on the bus are ignored.
            if (event != null && event.type == MessageEvent.RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT) {
                LogUtils.DEBUG.d(TAG, "行情鉴权成功，请求ETF列表")
                refreshFromNetwork()
            }
        }
    }

    /**
     * 判断某个市场代码是否是港股 ETF
     *
     * @param marketId 市场代码
     * @param code     证券代码
     * @return true 表示是港股 ETF
     */
    @JvmStatic
    fun isHkEtf(marketId: Int, code: String?): Boolean {
        // Rejects bad input before the set is touched, so no reload is triggered for it.
        if (code.isNullOrEmpty() || marketId < 0) return false
        // May read preferences or assets on the calling thread if the set was released.
        ensureMemoryLoaded()
        return hkEtfKeys.contains(Stocks.getKey(marketId, code))
    }

    /**
     * 判断 ViewSimpleStock 是否是港股 ETF
     */
    @JvmStatic
    fun isHkEtf(stock: ViewSimpleStock?): Boolean {
        return stock != null && isHkEtf(stock.marketId, stock.code)
    }

    /**
     * 判断 Stock 是否是港股 ETF
     */
    @JvmStatic
    fun isHkEtf(stock: BaseStock?): Boolean {
        return stock != null && isHkEtf(stock.marketId, stock.code)
    }

    private fun ensureMemoryLoaded() {
        // Fast path without locking; the second check inside the lock stops two threads both
        // reloading.
        if (hkEtfKeys.isNotEmpty()) return
        synchronized(memoryLock) {
            if (hkEtfKeys.isNotEmpty()) return
            loadCacheFromStorageBlocking()
        }
    }

    private fun releaseMemoryCache(reason: String) {
        // Collections.synchronizedSet uses the set itself as its mutex, so this lock excludes
        // single calls like contains.
        synchronized(hkEtfKeys) {
            if (hkEtfKeys.isNotEmpty()) {
                hkEtfKeys.clear()
                LogUtils.DEBUG.d(TAG, "$reason，已释放内存 ETF 集合")
            }
        }
    }

    // ===== 内部实现 =====

    /** 应用新的 ETF 列表：只更新内存集合，可选落盘 */
    private fun applySymbols(symbols: List<HkEtfSymbol>, persist: Boolean) {
        // An empty input keeps the current set instead of clearing it.
        if (symbols.isEmpty()) return

        // Fields missing from JSON keep their defaults: an entry without market gets -1 and is
        // dropped here.
        val validSymbols = symbols.filter { it.code.isNotEmpty() && it.market >= 0 }
        val keySet = validSymbols.map { Stocks.getKey(it.market, it.code) }.toSet()
        // If every entry was invalid, the old set survives.
        if (keySet.isEmpty()) return

        // Clear and addAll run under the set's mutex, so a concurrent contains sees the old set or
        // the new one, never an empty one.
        synchronized(hkEtfKeys) {
            hkEtfKeys.clear()
            hkEtfKeys.addAll(keySet)
        }
        if (persist) {
            // Persists the unfiltered input list; invalid entries are filtered again on the next
            // load.
            val ctx = appContext ?: BUtils.getApp() ?: return
            persistToSp(ctx, symbols)
        }
    }

    // ===== 持久化 =====

    private suspend fun loadCacheFromStorage() {
        // Performs blocking I/O directly; callers launch it in ioScope so it runs on
        // Dispatchers.IO.
        loadCacheFromStorageBlocking()
    }

    private fun loadCacheFromStorageBlocking() {
        val ctx = appContext ?: BUtils.getApp() ?: return
        // SP 缓存优先，无缓存时从 assets 兜底
        var symbols = loadFromSp(ctx)
        if (symbols.isEmpty()) {
            symbols = loadFromAssets(ctx)
        }
        if (symbols.isNotEmpty()) {
            // persist is false because data read from storage needs no rewrite.
            applySymbols(symbols, persist = false)
            LogUtils.DEBUG.d(TAG, "本地加载香港 ETF 数量=${symbols.size}")
        }
    }

    private fun loadFromAssets(context: Context): List<HkEtfSymbol> {
        return try {
            // use closes the reader even when readText throws; any failure yields an empty list.
            val json = context.applicationContext.assets.open(ASSETS_PATH)
                .bufferedReader()
                .use { it.readText() }
            parseSymbolsJson(json)
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, "读取 assets 兜底失败", e)
            emptyList()
        }
    }

    private fun loadFromSp(context: Context): List<HkEtfSymbol> {
        val json = PreferencesUtils.getString(
            context,
            "sp_config",
            "hk_etf_symbol_cache"
        )
        // A null or blank stored value parses to empty, which sends the caller on to the assets.
        return parseSymbolsJson(json)
    }

    /** 同时兼容对象 {updateTime, symbols:[...]} 与纯数组 [...] 两种格式 */
    private fun parseSymbolsJson(json: String?): List<HkEtfSymbol> {
        if (json.isNullOrBlank()) return emptyList()
        return try {
            val trimmed = json.trim()
            // Chooses the format by first character: "[{...}]" parses as a bare list,
            // "{"symbols":[...]}" as HkEtfCache.
            if (trimmed.startsWith("[")) {
                val type = object : TypeToken<List<HkEtfSymbol>>() {}.type
                JsonUtil.jsonToBeanList(trimmed, type) ?: emptyList()
            } else {
                // A cache object whose symbols is null yields an empty list.
                JsonUtil.jsonToBean(trimmed, HkEtfCache::class.java)?.symbols ?: emptyList()
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, "解析香港 ETF 缓存 JSON 失败", e)
            emptyList()
        }
    }

    private fun persistToSp(context: Context, symbols: List<HkEtfSymbol>) {
        // updateTime is written but nothing in this object reads it back.
        val cache = HkEtfCache(
            updateTime = System.currentTimeMillis(),
            symbols = symbols
        )
        // A null serialization stores "", which later loads as no cache and falls back to assets.
        val json = JsonUtil.beanToJson(cache) ?: ""
        LogUtils.DEBUG.e(TAG,"json="+json)
        PreferencesUtils.putString(
            context,
            "sp_config",
            "hk_etf_symbol_cache",
            json
        )
    }

    // ===== 网络刷新 =====

    @JvmStatic
    fun refreshFromNetwork() {
        ioScope.launch {
            refreshFromNetworkInternal()
        }
    }

    private suspend fun refreshFromNetworkInternal() {
        // Without any context, nothing could be persisted, so the request is not made.
        if (appContext == null && BUtils.getApp() == null) return

        val now = System.currentTimeMillis()
        // 5 分钟内已经成功过一次，直接跳过
        if (lastSuccessRefreshTime > 0 && now - lastSuccessRefreshTime < REFRESH_INTERVAL_MS) {
            return
        }
        // 正在请求中，丢弃本次
        if (pendingFetch) return

        pendingFetch = true
        try {
            val quoteUrl = GlobalConfig.quoteUrl.getUrl()
            // Returning inside try still runs finally, so pendingFetch is cleared.
            if (quoteUrl.isNullOrEmpty()) return

            // 排行请求的市场标的
            val idxSymbol = SimpleStock(2043, 3)
            val presenter = NewQuotationPresenter(quoteUrl)
            // Suspends the coroutine until the first callback delivers a list; errors and empty
            // replies resume with an empty list.
            val result = suspendCancellableCoroutine<List<ViewQuotation>> { cont ->
                val resumed = AtomicBoolean(false)

                // Asks for at most HK_ETF_FETCH_COUNT rows carrying only the RANKING_FIELDS
                // columns.
                presenter.requestSymbolRankingListNew(
                    listOf(idxSymbol),
                    RANKING_FIELDS,
                    "hk_etf_symbols",
                    Stocks.getSortFieldBy(0),
                    0,
                    HK_ETF_FETCH_COUNT,
                    2,
                    object : IUpdatable<ViewQuotation> {
                        override fun onUpdateDataList(
                            rankingList: List<ViewQuotation>?,
                            eTagHit: Int,
                            cursor: String?
                        ) {
                            // toList copies the list, so later changes by the presenter cannot
                            // alter the result.
                            resumeOnce(resumed, cont, rankingList?.toList() ?: emptyList())
                        }

                        override fun onUpdateEmptyList(cursor: String?) {
                            resumeOnce(resumed, cont, emptyList())
                        }

                        override fun onUpdateError(code: Int, msg: String?) {
                            LogUtils.DEBUG.e(TAG, "香港 ETF 排行失败 code=$code msg=$msg")
                            resumeOnce(resumed, cont, emptyList())
                        }
                    },
                    0
                )
            }

            // An empty result leaves the current set and cache as they are.
            if (result.isNotEmpty()) {
                applySymbols(fromQuotations(result), persist = true)
                lastSuccessRefreshTime = System.currentTimeMillis()
                LogUtils.DEBUG.d(TAG, "网络刷新香港 ETF 列表，数量=${result.size}")
            } else {
                LogUtils.DEBUG.w(TAG, "香港 ETF 排行空列表，保留原缓存")
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, "refreshFromNetwork 异常", e)
        } finally {
            pendingFetch = false
        }
    }

    private fun resumeOnce(
        resumed: AtomicBoolean,
        cont: CancellableContinuation<List<ViewQuotation>>,
        value: List<ViewQuotation>
    ) {
        // A continuation may be resumed only once; a second callback would otherwise throw
        // IllegalStateException.
        if (resumed.compareAndSet(false, true)) {
            cont.resume(value)
        }
    }

    /** 把 ViewQuotation 列表折叠为 HkEtfSymbol 列表（只取 market + code） */
    private fun fromQuotations(quotations: List<ViewQuotation>): List<HkEtfSymbol> {
        // Skips rows with a null or empty code; negative market ids pass through and are dropped
        // later in applySymbols.
        val result = mutableListOf<HkEtfSymbol>()
        for (q in quotations) {
            val code = q.code
            if (!code.isNullOrEmpty()) {
                result.add(HkEtfSymbol(market = q.marketId, code = code))
            }
        }
        return result
    }

    // ===== 数据模型 =====

    /** 港股 ETF 标的（市场代码 + 证券代码） */
    data class HkEtfSymbol(
        @SerializedName("market")
        val market: Int = -1,
        @SerializedName("code")
        val code: String = ""
    )

    /** 缓存结构 */
    data class HkEtfCache(
        @SerializedName("updateTime")
        val updateTime: Long = 0,
        @SerializedName("symbols")
        val symbols: List<HkEtfSymbol>? = null
    )
}
