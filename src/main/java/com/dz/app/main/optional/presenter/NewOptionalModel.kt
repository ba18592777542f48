/*
 * Implements the watchlist group and stock operations against the self-service server. Each
 * operation posts form parameters plus the shared headMap headers, and turns the
 * VolleyResponseListener outcome into a callback of data, code and message. queryGroup is the main
 * read path. It first resets per-account prefetch state, then broadcasts the raw group array on
 * EventBus and writes it to the presenter cache. It then reorders the groups around the default
 * group and prefetches curves once per account for that group's leading stocks. When the query
 * fails it falls back to the file cache or a built default list. Groups whose id is zero or below
 * are changed locally and persisted through savingOptional instead of the server.
 */
package com.dz.app.main.optional.presenter

import android.content.Context
import android.os.Build
import app.text.concat
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.ThemeUtil
import com.dz.common.event.OptionalEvent
import com.dz.common.getErrorMsgByCode
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import com.velvono.quote.SpecialQuotationPresenter
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Network-backed ViewOptionalModel. sessionCode and language are read on every call for the
 * request body. The "token" header in headMap is fixed when the instance is built, so reassigning
 * sessionCode later changes the body but not that header.
 */
class NewOptionalModel(
    val context: Context,
    var sessionCode: String,
    var language: String
) : ViewOptionalModel {

    /**
     * Endpoint paths are appended to AppManager.getSelfServiceUrl() by getUrl.
     */
    companion object {
        const val GET_FUND_NET_VALUE = "fund/fundMain/getNetValue"
        const val QUERY_GROUP = "/self/queryGroup"
        const val QUERY_BIG_MARKET_STOCKS = "/self/listByBigMarket"
        const val ADD_STOCK = "/self/addStock"
        const val DELETE_GROUP = "/self/delGroup"
        const val ADD_GROUP = "/self/addGroup"
        const val GROUP_SHOW = "/self/groupShow"
        const val MODIFY_GROUP = "/self/modifyGroup"
        const val STOCK_IS_EXISTED = "/self/queryStockIsExist"
        const val DELETE_STOCK = "/self/delStock"
        const val TOP_STOCK = "/self/topStock"
        const val SORT_STOCK = "/self/sortStock"
        const val MOVE_STOCK = "/self/stockMoveGroup"
        const val SORT_GROUP = "/self/sortGroup"
        const val UPLOAD_GUEST_OPTIONALS = "/self/visitorSelf"
        /**
         * Companion state is shared by every instance, so the once-per-account prefetch survives
         * recreation of the model. It is reset only by ensurePrefetchStateForCurrentAccount when
         * the resolved account changes.
         */
        private var prefetchHandledAccount: String? = null
        private var hasHandledFirstQueryGroupPrefetch: Boolean = false
    }

    /**
     * Built once at construction. The Request-ID UUID is generated a single time, so all requests
     * from one instance send the same value.
     */
    private val headMap = mutableMapOf<String, String>().apply {
        put("token", sessionCode)
        put("channelType", "ANDROID")
        put("deviceNo", AppManager.getDeviceId())
        put(
            "deviceVersion",
            Build.BRAND + " " + Build.MODEL
        )
        put(
            "systemVersion",
            "Android ${Build.VERSION.RELEASE}"
        )
        put(
            "appVersion",
            "App/" + APIConfig.getVersion()
        )
        put("Accept-Language", ThemeUtil.getLanguageForParams(context))
        put("Request-ID", UUID.randomUUID().toString())
    }

    private fun getUrl(api: String): String {
        return concat(AppManager.getSelfServiceUrl(), api)
    }

    /**
     * Moves the default group to index 0. At that moment it appends each helper filter group whose
     * key has no entry in the map built by TransferUtils.transferListToMap. Example: list [A,
     * D(default), B] with filter [F] and F's key absent gives [D, A, F, B]. Without a default
     * group no filter group is added. A null or empty list yields a new empty list.
     */
    private fun handleGroupList(list: List<NewOptionalGroup>?): List<NewOptionalGroup> {
        return if (list.isNullOrEmpty()) {
            arrayListOf()
        } else {
            val result = ArrayList<NewOptionalGroup>()
            val map = TransferUtils.transferListToMap(list)
            for (item in list) {
                if (item.isFirstDefaultGroup) {
                    result.add(0, item)
                    for (obj in NewOptionalPresenter.helper.filterGroup) {
                        if (map[obj.key] == null) {
                            result.add(obj)
                        }
                    }
                } else {
                    result.add(item)
                }
            }
            result
        }
    }

    /**
     * A signed-out user is tracked under the guest account. On a change of account, the prefetch
     * flag is cleared and SimpleCurveHandler's data is dropped, so the next successful queryGroup
     * prefetches for the new account.
     */
    private fun ensurePrefetchStateForCurrentAccount() {
        val guestAccount = APIConfig.getGuestAccount()
        val account = AccountUtil.getAccount(context) ?: guestAccount
        if (prefetchHandledAccount != account) {
            prefetchHandledAccount = account
            hasHandledFirstQueryGroupPrefetch = false
            SimpleCurveHandler.clearForAccountSwitch()
        }
    }

    /**
     * Runs at most once per account.
     */
    private fun prefetchDefaultGroupCurvesOnFirstQuery(groups: List<NewOptionalGroup>?) {
        if (hasHandledFirstQueryGroupPrefetch) {
            return
        }
        LogUtils.DEBUG.e("自选分组", "isQuoteServerReady=true, prefetchDefaultGroupCurvesOnFirstQuery")
        // The flag is set before the default group or its stocks are checked. A missing default
        // group or an empty stock list therefore still uses up the single attempt.
        hasHandledFirstQueryGroupPrefetch = true
        val defaultGroup = groups?.firstOrNull { it.isFirstDefaultGroup } ?: return
        val stocks = defaultGroup.stocks
        if (stocks.isEmpty()) {
            return
        }
        // Only the first ten stocks are fetched. With 25 stocks indices 0..9 are requested; with 3
        // stocks only 0..2.
        val limit = minOf(10, stocks.size)
        for (i in 0 until limit) {
            val stock = stocks[i]
            val market = stock.marketCode
            val code = stock.stockCode
            // Entries lacking either a market or a code are skipped rather than requested.
            if (!market.isNullOrEmpty() && !code.isNullOrEmpty()) {
                SimpleCurveHandler.get(
                    SimpleStock(market, code),
                    null
                )
            }
        }
    }

    /**
     * Builds the "stocks" array with caller-chosen key names. addStock passes marketCode/stockCode
     * and the other callers use the market/code defaults. Returns null for an empty list, which is
     * why every caller checks emptiness first.
     */
    private fun createStockParams(
        list: List<AddOptionalParam>,
        market: String = "market",
        code: String = "code"
    ): JSONArray? {
        if (list.isNotEmpty()) {
            val array = JSONArray()
            for (addOptionalParam in list) {
                val httpContentParams = HttpContentParams()
                // Fund markets send the literal "FUND" as market. Other markets send marketCode
                // converted by NumberUtils.toInt.
                if (Stocks.isFund(addOptionalParam.marketCode)) {
                    httpContentParams.put(market, "FUND")
                    httpContentParams.put(code, addOptionalParam.stockCode)
                } else {
                    httpContentParams.put(market, NumberUtils.toInt(addOptionalParam.marketCode))
                    httpContentParams.put(code, addOptionalParam.stockCode)
                }
                array.put(httpContentParams.get())
            }
            return array
        }
        return null
    }

    /**
     * 参数为空时回调-102029，消息为Param is empty
     */
    private fun deleteOrSortStock(
        groupId: Int,
        list: List<AddOptionalParam>,
        api: String,
        callback: (Int, String?) -> Unit
    ) {
        // Rejected locally with no network request, so callers get the same code as the other
        // empty-parameter guards.
        if (list.isEmpty()) {
            callback(-102029, "Param is empty")
            return
        }
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        // A groupId of zero or below is left out of the request entirely.
        if (groupId > 0) {
            params.put("groupId", groupId)
        }
        params.put("stocks", createStockParams(list))
        HttpUtils.post(
            getUrl(api), params.get(), headMap, object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    // code and message are the listener's own properties filled from the response,
                    // not this function's parameters.
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    // A non-null server message is translated through getErrorMsgByCode. A null
                    // message stays null.
                    callback(code, if (msg != null) getErrorMsgByCode(msg, code) else null)
                }
            }
        )
    }

    /**
     * On success the whole response object, not just "data", is parsed into AddGroupResult. On
     * error the result is null and the raw message is passed on.
     */
    override fun addGroup(groupName: String, callback: (AddGroupResult?, Int, String?) -> Unit) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        params.put("name", groupName)
        HttpUtils.post(
            getUrl(ADD_GROUP), params.get(), headMap, object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(
                        JsonUtil.jsonToBean(response.toString(), AddGroupResult::class.java),
                        code,
                        message
                    )
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(null, code, msg)
                }
            }
        )
    }

    /**
     * 参数为空时回调-102029，消息为Param is empty
     */
    override fun addStock(
        list: List<AddOptionalParam>,
        groupIds: IntArray?,
        callback: (List<NewOptionalBean>, Int, String?) -> Unit
    ) {
        // All three inputs must be non-empty. Otherwise the request is skipped and the callback
        // gets an empty list with -102029.
        if (list.isNotEmpty() && groupIds != null && groupIds.isNotEmpty()) {
            val params = HttpContentParams()
            params.put("sessionCode", sessionCode)
            params.put("language", language)
            // One target group is sent as a scalar groupId. Several are sent as a groupIds array.
            if (groupIds.size == 1) {
                params.put("groupId", groupIds[0])
            } else {
                val array = JSONArray()
                for (groupId in groupIds) {
                    array.put(groupId)
                }
                params.put("groupIds", array)
            }
            params.put("stocks", createStockParams(list, "marketCode", "stockCode"))
            HttpUtils.post(
                getUrl(ADD_STOCK), params.get(), headMap, object : VolleyResponseListener() {
                    override fun onSuccessCode(response: JSONObject?) {
                        try {
                            // A null response throws here and is caught below, so the callback
                            // still fires with an empty list.
                            val data = response!!.optJSONArray("data")
                            // When the server returns no data, the beans are built locally as
                            // every stock crossed with every group. Example: 2 stocks and 3 group
                            // ids give 6 beans.
                            if (data == null || data.length() == 0) {
                                val dataList = mutableListOf<NewOptionalBean>()
                                for (p in list) {
                                    for (gid in groupIds) {
                                        dataList.add(
                                            NewOptionalBean(
                                                marketCode = p.marketCode,
                                                stockCode = p.stockCode,
                                                groupId = gid
                                            )
                                        )
                                    }
                                }
                                callback(dataList, code, message)
                            } else {
                                val dataList = JsonUtil.jsonToBeanList(
                                    data,
                                    NewOptionalBean::class.java
                                )
                                if (dataList.isEmpty()) {
                                    // An empty parse result is sent to the catch path, so the
                                    // caller sees an empty list rather than nothing.
                                    throw RuntimeException()
                                } else {
                                    callback(dataList, code, message)
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while reading data still reports the server's success
                            // code and message, only with an empty list.
                            callback(emptyList(), code, message)
                        }

                    }

                    override fun onErrorCode(code: Int, msg: String?) {
                        callback(
                            emptyList(),
                            code,
                            if (msg != null) getErrorMsgByCode(msg, code) else null
                        )
                    }
                }
            )
            return
        }
        callback(emptyList(), -102029, "Param is empty")
    }

    override fun deleteGroup(groupId: Int, callback: (Int, String?) -> Unit) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        // This endpoint takes the group under "id", not "groupId".
        params.put("id", groupId)
        HttpUtils.post(
            getUrl(DELETE_GROUP), params.get(), headMap, object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(code, msg)
                }
            }
        )
    }

    override fun deleteStocks(
        groupId: Int,
        list: List<AddOptionalParam>,
        isFormStockDetails: Boolean?,
        callback: (Int, String?) -> Unit
    ) {
        // Shares deleteOrSortStock, so the empty-list guard and the positive-groupId rule apply
        // here.
        deleteOrSortStock(groupId, list, DELETE_STOCK, callback)
    }

    override fun exist(stock: SimpleStock, callback: (Int, Int, String?) -> Unit) {
        val httpContentParams = HttpContentParams()
        httpContentParams.put("sessionCode", sessionCode)
        httpContentParams.put("language", language)
        // The market is sent from marketId, whereas topStock sends marketCode.
        httpContentParams.put("market", stock.marketId)
        httpContentParams.put("code", stock.code)
        HttpUtils.post(
            getUrl(STOCK_IS_EXISTED), httpContentParams.get(), headMap, object :
                VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    // The callback's first argument is the first "data" element converted by
                    // NumberUtils.toInt. It is -1 when data is missing or empty and on any error.
                    val data = response?.optJSONArray("data")
                    if (data != null && data.length() > 0) {
                        callback(NumberUtils.toInt(data.optString(0)), code, message)
                    } else {
                        callback(-1, code, message)
                    }
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(-1, code, msg)
                }
            }
        )
    }

    override fun groupShow(groupId: Int, isShow: Int, callback: (Int, String?) -> Unit) {
        // Zero or negative ids are handled without the server. The matching helper group is shown
        // only when isShow is 1. The state is saved to the virtual group cache and success is
        // reported at once.
        if (groupId <= 0) {
            NewOptionalPresenter.helper.getGroupById(groupId)?.apply {
                this.isShow = isShow == 1
            }
            savingOptional()
            callback(0, "success")
        } else {
            val params = HttpContentParams()
            params.put("sessionCode", sessionCode)
            params.put("language", language)
            params.put("groupId", groupId)
            params.put("isShow", isShow)
            HttpUtils.post(
                getUrl(GROUP_SHOW), params.get(), headMap, object : VolleyResponseListener() {
                    override fun onSuccessCode(response: JSONObject?) {
                        callback(code, message)
                    }

                    override fun onErrorCode(code: Int, msg: String?) {
                        // Unlike most endpoints here, the failure is reported as -1 instead of the
                        // server code.
                        callback(-1, msg)
                    }
                }
            )
        }
    }

    override fun modifyGroup(groupId: Int, newGroupName: String, callback: (Int, String?) -> Unit) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        params.put("id", groupId)
        params.put("name", newGroupName)
        HttpUtils.post(
            getUrl(MODIFY_GROUP),
            params.get(),
            headMap,
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(code, msg)
                }
            }
        )
    }

    /**
     * 参数为空时回调-102029，消息为Param is empty
     */
    override fun moveStock(
        groupId: Int,
        newGroupIds: IntArray,
        stocks: List<AddOptionalParam>,
        callback: (Int, String?) -> Unit
    ) {
        // Both the stocks and the target groups must be non-empty. Unlike deleteOrSortStock, the
        // source groupId is always sent, even when it is zero or below.
        if (stocks.isNotEmpty() && newGroupIds.isNotEmpty()) {
            val params = HttpContentParams()
            params.put("sessionCode", sessionCode)
            params.put("language", language)
            params.put("groupId", groupId)
            // One target is sent as newGroupId and several as a newGroupIds array, the same
            // pattern as addStock.
            if (newGroupIds.size == 1) {
                params.put("newGroupId", newGroupIds[0])
            } else {
                val array = JSONArray()
                for (newGroupId in newGroupIds) {
                    array.put(newGroupId)
                }
                params.put("newGroupIds", array)
            }
            params.put("stocks", createStockParams(stocks))
            HttpUtils.post(
                getUrl(MOVE_STOCK), params.get(), headMap, object : VolleyResponseListener() {
                    override fun onSuccessCode(response: JSONObject?) {
                        callback(code, message)
                    }

                    override fun onErrorCode(code: Int, msg: String?) {
                        callback(code, msg)
                    }
                }
            )
            return
        }
        callback(-102029, "Param is empty")
    }

    override fun queryGroup(callback: (List<NewOptionalGroup>, Int, String?) -> Unit) {
        // Must run before the request, so an account switch resets the prefetch flag before this
        // response is handled.
        ensurePrefetchStateForCurrentAccount()
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        HttpUtils.post(
            getUrl(QUERY_GROUP),
            params.get(),
            headMap,
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    val array = response?.optJSONArray("data")
                    LogUtils.DEBUG.d("自选分组", "arrayObj=$array")
                    // The raw array, possibly null, is broadcast before any parsing.
                    EventBus.getDefault().post(
                        OptionalEvent(
                            action = 1,
                            onceQueryData = array
                        )
                    )
                    // A null data array is cached as an empty array, so the cache always receives
                    // a value.
                    NewOptionalPresenter.cache.write(
                        BUtils.getApp(),
                        array ?: JSONArray()
                    )
                    val list =
                        JsonUtil.jsonToBeanList(array, NewOptionalGroup::class.java)
                    val optionalGroups: List<NewOptionalGroup> = this@NewOptionalModel.handleGroupList(list)
                    // Prefetch happens only on this success path. The error fallback below never
                    // prefetches.
                    prefetchDefaultGroupCurvesOnFirstQuery(optionalGroups)
                    callback(optionalGroups, 0, "success")
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    AppManager.reportInfo(
                        "自选查询分组接口报错",
                        msg ?: "[没有错误信息]"
                    )
                    // Without a signed-in account the cache is read under the literal string
                    // "null".
                    val account = AccountUtil.getAccount(context)
                    NewOptionalPresenter.cache.readFileCache(
                        context,
                        account ?: "null"
                    )
                    // Uses whatever groups the helper holds after the cache read. It builds a
                    // default list only when none exist.
                    val optionalGroups = if (NewOptionalPresenter.helper.existGroup()) {
                        LogUtils.DEBUG.d("自选", "使用缓存的自选分组数据")
                        NewOptionalPresenter.helper.getAllGroup()
                    } else {
                        createGroupList()
                    }
                    // Always reports 0 and "success", so callers cannot tell cached or built data
                    // from a live response by the code.
                    callback(handleGroupList(optionalGroups), 0, "success")
                }
            })
    }

    override fun queryListByBigMarket(
        groupId: Int,
        bigMarkets: Array<String>,
        callback: (List<NewOptionalBean>, Int, String?) -> Unit
    ) {
        val params = HttpContentParams()
        // groupId is not part of this request; only the bigMarkets array is sent.
        val array = JSONArray()
        for (bigMarket in bigMarkets) {
            array.put(bigMarket)
        }
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        params.put("bigMarkets", array)
        HttpUtils.post(
            getUrl(QUERY_BIG_MARKET_STOCKS),
            params.get(),
            headMap,
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    // 无数据时回调的状态码
                    val emptyCode = 2018
                    val array = response?.optJSONArray("data")
                    // A missing or empty data array is reported with emptyCode, not 0, so callers
                    // can tell an empty result from a populated one.
                    if (array == null || array.length() <= 0) {
                        callback(emptyList(), emptyCode, message)
                    } else {
                        val optionalBeans = mutableListOf<NewOptionalBean>()
                        var i = 0
                        val length = array.length()
                        while (i < length) {
                            val item: JSONObject = array.optJSONObject(i)
                            // A missing expireStatus becomes 0. A missing status also becomes 0
                            // through optInt's default.
                            val expireStatus = item.optInt("expireStatus", 0)
                            val marketCode = item.optString("marketCode")
                            val stockCode = item.optString("stockCode")
                            val optionalBean =
                                if (Stocks.isFund(marketCode))
                                    NewOptionalBean(
                                        marketCode = marketCode,
                                        stockCode = stockCode
                                    )
                                else
                                    NewOptionalBean(
                                        marketCode = item.optString("marketCode"),
                                        stockCode = stockCode
                                    )

                            optionalBean.expireStatus = expireStatus
                            optionalBean.status = item.optInt("status")
                            optionalBeans.add(optionalBean)
                            i++
                        }
                        if (optionalBeans.size == 0) {
                            callback(emptyList(), emptyCode, message)
                        } else {
                            // A non-empty result reports 0 with the server's message.
                            callback(optionalBeans, 0, message)
                        }
                    }
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    AppManager.reportInfo(
                        "查询大市场分组接口报错",
                        msg ?: "[没有错误信息]"
                    )
                    // A null error message is replaced by "error parse" so callers always get
                    // text.
                    callback(
                        emptyList(),
                        code,
                        msg ?: "error parse"
                    )
                }
            }
        )
    }

    /**
     * Serializes every helper group through toVirtualGroupJson and skips groups that return null.
     * The result is written to the virtual group cache for the current account, which may be null.
     * A write failure is only logged and never reaches a caller.
     */
    override fun savingOptional() {
        val array = JSONArray()
        NewOptionalPresenter.helper.getAllGroup().forEach { listBean ->
            listBean.toVirtualGroupJson()?.let {
                array.put(it)
            }
        }
        try {
            val account = AccountUtil.getAccount(context)
            NewOptionalPresenter.virtualGroupCache.write(
                context,
                array,
                account
            )
        } catch (e: Exception) {
            LogUtils.DEBUG.d("自选", "缓存虚拟分组失败，原因：$e", e)
        }
    }

    fun sendWsRequestWhileChangeAccount() {
        // Launched in a new scope that nothing holds or cancels, so the market info request runs
        // to completion on the IO dispatcher regardless of caller lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            SpecialQuotationPresenter(GlobalConfig.quoteUrl.url)
                .requestMarketInfo("获取市场信息", 2002, null, 0)
        }
    }

    override fun sortGroup(groupIds: String, callback: (Int, String?) -> Unit) {
        val httpContentParams = HttpContentParams()
        httpContentParams.put("sessionCode", sessionCode)
        httpContentParams.put("language", language)
        // The ids string is sent exactly as given; its format is set by the caller.
        httpContentParams.put("ids", groupIds)
        HttpUtils.post(
            getUrl(SORT_GROUP), httpContentParams.get(), headMap, object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(code, msg)
                }
            }
        )
    }

    override fun sortStocks(
        groupId: Int,
        list: List<AddOptionalParam>,
        callback: (Int, String?) -> Unit
    ) {
        // Shares deleteOrSortStock, so an empty list is rejected with -102029 and a non-positive
        // groupId is omitted.
        deleteOrSortStock(groupId, list, SORT_STOCK, callback)
    }

    override fun topStock(
        groupId: Int,
        stock: SimpleStock,
        isMoveTop: Boolean,
        callback: (Int, String?) -> Unit
    ) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        params.put("groupId", groupId)
        params.put("market", stock.marketCode)
        params.put("code", stock.code)
        // Sent as a boolean. The same endpoint handles both setting and clearing the pin through
        // this flag.
        params.put("isTop", isMoveTop)
        HttpUtils.post(
            getUrl(TOP_STOCK), params.get(), headMap, object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(code, msg)
                }
            }
        )
    }

    override fun uploadLocalOptionals(groups: JSONArray, callback: (Int, String?) -> Unit) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", language)
        // The caller-built groups array is forwarded unchanged.
        params.put("groups", groups)
        HttpUtils.post(
            getUrl(UPLOAD_GUEST_OPTIONALS), params.get(), headMap, object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    callback(code, msg)
                }
            }
        )
    }

    /**
     * Fallback list used by queryGroup when the request fails and no cached group exists. It holds
     * one group named from the localized default name with an empty stock list, followed by all
     * helper filter groups.
     */
    private fun createGroupList(): List<NewOptionalGroup> {
        val defaultGroupName =
            UIUtils.getString(context, R.string.optional_default_group_name)
        return ArrayList<NewOptionalGroup>().apply {
            add(
                NewOptionalGroup(1, defaultGroupName, 0, 0, 1, 2, defaultGroupName, 0, 1, true, ArrayList())
            )
            addAll(NewOptionalPresenter.helper.filterGroup)
        }
    }
}
