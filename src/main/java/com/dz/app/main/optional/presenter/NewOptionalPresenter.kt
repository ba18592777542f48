/*
 * Manages a user's watchlist groups and the symbols in them. Each edit goes to a guest model or a
 * cloud model, depending on login state; on success the change is mirrored into the shared
 * NewOptionalHelper and the NewOptionalContract listener is told. Symbol-list requests first show
 * any cached rows from the static OPTIONAL_MAP. They skip a repeat of the same account and scope
 * within 800 ms. Then they build OptionalBean rows and enrich them in place with quote snapshots
 * and fund net values that arrive asynchronously, caching and redelivering the rows after each
 * merge. A static map keeps per-account, per-group sort choices.
 */
package com.dz.app.main.optional.presenter

import android.content.Context
import com.dz.app.base.APIConfig
import com.dz.app.base.SimpleStock
import com.dz.app.main.login.fragment.TradeDialogCallback
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.FundNetValue
import com.dz.app.main.optional.entity.NewOptionalBean
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.ThemeUtil
import com.velvono.app.MessageEvent
import com.velvono.common.IUpdatable
import com.velvono.common.TCallback
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.ResponseListener
import com.velvono.http.VolleyResponseListener
import com.velvono.quote.Const
import com.velvono.quote.Fields
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.QuotationUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.JsonUtil
import com.velvono.util.ListUtils
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import dz.app.quote.bean.DZSymbolFlag
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

/**
 * 自选交互类
 */
class NewOptionalPresenter(var sessionCode: String, var listener: NewOptionalContract?) {

    /** 上次请求的分组KEY */
    private var lastRequestKey = ""

    /** 上次请求时间 */
    private var lastRequestAtMs = 0L

    /**
     * 是否向后台刷新数据
     */
    private var deliverBackgroundRefresh = false
    /**
     * Last non-empty fund net values from queryFundValue, kept per presenter instance.
     * requestSymbolList applies them to newly built rows of any group, so funds show a value
     * before the new request answers.
     */
    private var mFundMarketList: List<FundNetValue>? = null

    /**
     * Last non-empty quote list from requestSymbolList's quote request. It is reused the same way
     * as mFundMarketList, so a group switch starts from the previous quotes.
     */
    private var mStockMarketList: List<ViewQuotation>? = null
    /**
     * deliverBackgroundRefresh holds the flag from the most recent requestSymbolListBy* call, not
     * the call that started this response, so a late reply to an older call reports the newer
     * call's flag.
     */
    private fun deliverOptionalList(callback: IViewContract?, groupId: Int, list: MutableList<OptionalBean>?) {
        callback?.showOptionalList(groupId, list, deliverBackgroundRefresh)
    }

    private fun isGuest(): Boolean {
        return AccountUtil.isGuest(BUtils.getApp())
    }

    /**
     * The account string is the first half of the dedupe key, so the same group requested after an
     * account switch yields a different key and is never skipped.
     */
    private fun getSwitchCacheAccountKey(): String {
        return AccountUtil.getAccount(BUtils.getApp())
    }

    /**
     * Shows the cached rows only when there are some, through the overload without the background
     * flag. toMutableList hands the view a new list, so changes the view makes to that list do not
     * touch the cached one; the row objects are still shared.
     */
    private fun showSwitchCacheFirst(groupId: Int, callback: IViewContract?) {
        val cached = OPTIONAL_MAP[groupId]
        if (!cached.isNullOrEmpty()) {
            LogUtils.DEBUG.e("optional_log", "showSwitchCacheFirst($groupId)=>>>showOptionalList")
            callback?.showOptionalList(groupId, cached.toMutableList())
        }
    }

    /**
     * Remembers only one key and one time. Example: account "u1" asks "group:3" at t=1000 and
     * again at t=1500; 500 < 800, so the second call is skipped and the stored time stays 1000. A
     * third call at t=1900 sees 900 and goes through. Alternating scopes never dedupe. A forced
     * call neither checks nor updates the stored key.
     */
    private fun shouldSkipDuplicateRequest(requestScope: String, force: Boolean): Boolean {
        if (force) {
            return false
        }
        val requestKey = "${getSwitchCacheAccountKey()}#$requestScope"
        val now = System.currentTimeMillis()
        val interval = now - lastRequestAtMs
        val dedupeNeeded = requestKey == lastRequestKey && interval < REQUEST_DEDUP_WINDOW_MS
        if (!dedupeNeeded) {
            lastRequestKey = requestKey
            lastRequestAtMs = now
        }
        return dedupeNeeded
    }

    /**
     * Rows and symbols are built only for the first 1000 entries of a list; later entries are left
     * out of both the request and the displayed rows.
     */
    private val MAX_OPTIONAL_COUNT = 1000//已收藏商品最大数量

    /**
     * Built once per presenter; the token is refreshed from sessionCode before each request, and
     * every request from this instance shares one Request-ID.
     */
    private val headMap = mutableMapOf<String, String>().apply {
        // This value is the token at construction time; queryFundValue writes the current
        // sessionCode into this slot before posting.
        put("token", sessionCode)
        put("channelType", "ANDROID")
        put("deviceNo", AppManager.getDeviceId())
        put("deviceVersion", android.os.Build.BRAND + " " + android.os.Build.MODEL)
        put("systemVersion", "Android " + android.os.Build.VERSION.RELEASE)
        put("appVersion", "App/" + APIConfig.getVersion())
        put("Accept-Language", ThemeUtil.getLanguageForParams(BUtils.getApp()))
        put("Request-ID", UUID.randomUUID().toString())
    }

    /**
     * Plain string join with no separator added, so the base URL and the api path must fit
     * together as they stand.
     */
    private fun getUrl(api: String): String {
        return AppManager.getUniformUserUrl() + api
    }
    /**
     * Collects the fund entries (marketCode equal to BM_FUND) among the first 1000 items. The fund
     * virtual group goes to the net-value query; every other group asks for quote details of the
     * whole list.
     */
    private fun getStockMarket(
        stocksList: MutableList<NewOptionalBean>,
        bigMarkets: Array<String>,
        callback: IViewContract?,
        groupId: Int,
    ) {
        val listF = mutableListOf<SimpleStock>() //基金
        val optionalBeanListF = mutableListOf<OptionalBean>()
        var index = 0
        for (stock in stocksList) {
            // index counts every entry, funds or not, so a fund at list position 5 gets sort index
            // 5 even when it is the first fund found.
            if (index >= MAX_OPTIONAL_COUNT) break
            if (BM_FUND == stock.marketCode) {
                val temp = SimpleStock(stock.marketCode, stock.stockCode)
                listF.add(temp)
                optionalBeanListF.add(OptionalBean(temp, index, 0, 0))
            }
            index++
        }
        if (GID_FUND == groupId) {
            queryFundValue(groupId, listF, optionalBeanListF, callback)
        } else {
            getStockSymbolDetail(stocksList, bigMarkets, callback, groupId)
        }
    }

    private fun getStockSymbolDetail(
        stocksList: MutableList<NewOptionalBean>,
        bigMarkets: Array<String>,
        callback: IViewContract?,
        groupId: Int,
    ) {
        // A new quotation presenter is made per request, using the quote URL current at that
        // moment.
        val quotationPresenter = NewQuotationPresenter(GlobalConfig.quoteUrl.url)
        // Lookups below use ViewQuotation.key and a safe cast to NewOptionalBean, so a miss or a
        // value of another type leaves the default flag and a statusTop of 0.
        val optionalMap = ListUtils.toMap(stocksList)

        //按 marketId|code 记录默认全部分组中已有的自选数据
        val newOptionalBeanListMap = LinkedHashMap<String, OptionalBean>()
        // The quote response has no per-user data such as the close price at adding, rise days or
        // creation time. These are carried over from the cached rows of the default all-stocks
        // group, matched on the same "marketId|code" key.
        val lastData = OPTIONAL_MAP[helper.findDefaultAllGroupId()]
        lastData?.let { newOptionalBeanList ->
            for (item in newOptionalBeanList) {
                newOptionalBeanListMap["${item.marketId}|${item.code}"] = item
            }
        }

        val list: MutableList<SimpleStock> = ArrayList()
        for (stock in stocksList) {
            list.add(SimpleStock(stock.marketCode, stock.stockCode))
        }

        // The request tag comes from the hash of the bigMarkets array. On the JVM an array's
        // hashCode is identity-based, so equal market lists passed as separate arrays get
        // different tags.
        quotationPresenter.requestSymbolDetailNew(bigMarkets.hashCode().toString(), list, Fields.A.quoteFields, object : QuotationUpdatable {
            override fun onUpdateDataList(
                vqList: MutableList<ViewQuotation>?,
                code: Int,
                msg: String?,
            ) {
                // Rows follow the order of the quote response, and index is the position in that
                // response, not in stocksList.
                if (!vqList.isNullOrEmpty()) {
                    var index = 0
                    val newList: MutableList<OptionalBean> = ArrayList()
                    for (stock in vqList) {
                        val optionalBean = OptionalBean(SimpleStock(stock.marketId.toString(), stock.code), index)
                        optionalBean.copy(stock)
                        //expireStatus 为 1 时使用固定标记
                        optionalBean.symbolFlag = if ((optionalMap[stock.key] as? NewOptionalBean)?.expireStatus == 1) DZSymbolFlag.ECSFExpireStateEx else optionalBean.symbolFlag
                        optionalBean.statusTop = (optionalMap[stock.key] as? NewOptionalBean)?.status ?: 0
                        // Uses the same "marketId|code" key format as the map filled above, e.g.
                        // "1|600000".
                        newOptionalBeanListMap["${stock.marketId}|${stock.code}"]?.let { exitsBean ->
                            optionalBean.continuousRiseDay = exitsBean.continuousRiseDay
                            optionalBean.optionalClosePrice = exitsBean.optionalClosePrice
                            optionalBean.optionalCreateTime = exitsBean.optionalCreateTime
                            optionalBean.isHistoryData = exitsBean.isHistoryData
                        }
                        newList.add(optionalBean)
                        index++
                    }
                    // The cache for this group is replaced before delivery, so a later
                    // showSwitchCacheFirst shows these enriched rows.
                    OPTIONAL_MAP[groupId] = newList
                    deliverOptionalList(callback, groupId, newList)
                } else {
                    callback?.showEmptyOptional(groupId)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                callback?.showEmptyOptional(groupId)
            }

            // Reports the error and shows the error state; this path does not fall back to cached
            // rows.
            override fun onUpdateError(code: Int, msg: String?) {
                AppManager.reportInfo("自选列表获取股票详情接口报错", msg ?: "[没有错误信息]")
                callback?.showErrorOptional(groupId)
            }
        })
    }
    /**
     * list holds the same row objects the caller may already have cached and shown, so the net
     * values below update those rows in place.
     */
    private fun queryFundValue(
        groupId: Int, funds: MutableList<SimpleStock>, list: MutableList<OptionalBean>,
        callback: IViewContract?,
    ) {
        val isins: String = NewOptionalViewModel().getIsins(funds)
        // With no ISINs it returns without any callback, and the view keeps whatever it already
        // shows.
        if (isins.isEmpty()) {
            return
        }
        val params = HttpContentParams()
        params.put("isin", isins)

        headMap["token"] = sessionCode
        HttpUtils.post(getUrl("fund/fundMain/getNetValue"), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                val data = JsonUtil.jsonToBeanList(response?.optJSONArray("data"), FundNetValue::class.java)
                // An empty or missing "data" array is treated like empty quotes: the rows are
                // shown without values, or the empty state is shown if there are no rows.
                if (data.isNullOrEmpty()) {
                    handleStockEmptyData(list, groupId, callback)
                } else {
                    // Kept so later calls to requestSymbolList can apply these values before their
                    // own requests return.
                    mFundMarketList = data
                    applyFundNetValues(list, data)
                    OPTIONAL_MAP[groupId] = list
                    deliverOptionalList(callback, groupId, list)
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                handleFundErrorData(groupId, callback, list)
            }
        }
        )
    }

    //处理行情为空数据
    private fun handleStockEmptyData(
        newList: MutableList<OptionalBean>,
        groupId: Int,
        callback: IViewContract?,
    ) {
        // Caching an empty list means a later showSwitchCacheFirst for this group shows nothing
        // until fresh data arrives.
        if (newList.isEmpty()) {
            LogUtils.DEBUG.d("自选", "自选请求分组返回结果，无行情数据，使用空自选数据：groupId=$groupId, data size=0")
            OPTIONAL_MAP[groupId] = emptyList()
            callback?.showEmptyOptional(groupId)
        } else {

            LogUtils.DEBUG.d("自选", "自选请求分组返回结果，无行情数据，使用纯自选数据：groupId=$groupId, data size=${newList.size}")
            OPTIONAL_MAP[groupId] = newList
            deliverOptionalList(callback, groupId, newList)
        }
    }

    //基金净值接口报错时的处理
    private fun handleFundErrorData(groupId: Int, callback: IViewContract?, list: List<OptionalBean>?) {
        // Fallback order: the group's cached rows, else bare rows rebuilt from list with only
        // market, code and names, else the error state. Neither branch writes the cache.
        val lastData = OPTIONAL_MAP[groupId]
        if (lastData.isNullOrEmpty()) {
            if (!list.isNullOrEmpty()) {
                val beans = mutableListOf<OptionalBean>()
                for (item in list) {
                    val optionalBean = OptionalBean()
                    // The market code string is converted to an int for marketId, with 0 passed as
                    // the fallback.
                    optionalBean.marketId = NumberUtils.toInt(item.marketCode,0)
                    optionalBean.code = item.code ?: ""
                    optionalBean.name = item.name
                    optionalBean.twName = item.twName
                    optionalBean.marketCode = item.marketCode
                    beans.add(optionalBean)
                }
                callback?.showOptionalList(groupId, beans)
            } else {
                callback?.showErrorOptional(groupId)
            }
        } else {
            callback?.showOptionalList(groupId, lastData)
        }
    }
    /**
     * Nested loop over rows and values. A row matches a value when instrumentId equals the row's
     * code; if several values share one code, the last one copied wins.
     */
    private fun applyFundNetValues(list: List<OptionalBean>, netValues: List<FundNetValue>) {
        for (optional in list) {
            for (net in netValues) {
                if (net.instrumentId == optional.code) {
                    optional.isin = net.isin
                    // Maps the fund fields onto a quote snapshot: netValue becomes the price,
                    // profitLoss the rise rate and netValueDate the expire date, then copyOnly
                    // moves them into the row.
                    val fund = ViewQuotation.create(
                        Const.QuoteSnapshots().apply {
                            name = net.fundName
                            code = net.instrumentId
                            now = net.netValue
                            price_rise_rate = net.profitLoss
                            expire_date = net.netValueDate
                        }
                    )
                    optional.copyOnly(fund)
                }
            }
        }
    }
    /**
     * Quotes are keyed as "marketId|code"; each row converts its marketCode to an int, so
     * marketCode "1" with code "600000" looks up "1|600000". Rows with no matching quote keep
     * their values.
     */
    private fun handeStockMarketData(stockList: List<OptionalBean>, marketList: List<ViewQuotation>) {
        val marketMap = hashMapOf<String, ViewQuotation>()
        for (item in marketList) {
            marketMap["${item.marketId}|${item.code}"] = item
        }
        for (stock in stockList) {
            val quotation = marketMap["${NumberUtils.toInt(stock.marketCode)}|${stock.code}"]
            if (quotation == null) continue
            stock.copyOnly(quotation)
            // OR-ing keeps any flags already on the row, such as the expire flag, and adds the
            // quote's flags instead of replacing them.
            stock.symbolFlag = stock.symbolFlag or quotation.symbolFlag
        }
    }

    fun addGroup(groupName: String) {
        val model = createModel(false)
        model.addGroup(groupName, TradeDialogCallback(groupName, 1, model, this) as (AddGroupResult?, Int, String?) -> Unit)
    }

    fun addStock(groupId: Int, market: String, stockCode: String) {
        addStocks(intArrayOf(groupId), listOf(SimpleStock(market, stockCode)))
    }

    fun addStocks(groupId: Int, list: List<SimpleStock>) {
        addStocks(intArrayOf(groupId), list)
    }

    /**
     * A guest always gets the one guest model of this presenter. A logged-in user gets the cloud
     * model, which is rebuilt only when isSwitchAccount is true; that captures the sessionCode and
     * language in use at that moment. Otherwise the model from construction or from the last
     * switch is reused.
     */
    fun createModel(isSwitchAccount: Boolean = false): ViewOptionalModel {
        return if (isGuest()) {
            LogUtils.DEBUG.d("自选", "使用本地Model")
            guestOptionalModel
        } else {
            LogUtils.DEBUG.d("自选", "使用云端Model")
            if (isSwitchAccount) {
                userOptionalModel = NewOptionalModel(BUtils.getApp(), sessionCode, ThemeUtil.getLanguageForParams(BUtils.getApp()))
            }
            userOptionalModel
        }
    }

    fun deleteGroup(groupId: Int) {
        createModel(false).deleteGroup(groupId, OptionalIndexInvoker(groupId, this))
    }

    fun deleteStock(groupId: Int, stock: SimpleStock, isFormStockDetails: Boolean? = false) {
        deleteStocks(groupId, arrayListOf(stock), isFormStockDetails)
    }

    fun deleteStocks(groupId: Int, list: List<SimpleStock>, isFormStockDetails: Boolean? = false) {
        val model = createModel(false)
        val stocks = mutableListOf<AddOptionalParam>()
        for (item in list) {
            // Funds are sent by their market code string; every other symbol is sent by its
            // numeric marketId as a string.
            val marketId = if (Stocks.isFund(item.marketCode)) item.marketCode else item.marketId.toString()
            stocks.add(AddOptionalParam(groupId, marketId, item.code))
        }
        model.deleteStocks(groupId, stocks, isFormStockDetails, OptionalDataInvoker(groupId, list, this, 0))
    }

    fun getAllGroup(): List<NewOptionalGroup> {
        return helper.getAllGroup()
    }

    fun groupShow(groupId: Int, isShow: Boolean) {
        createModel(false).groupShow(groupId, if (isShow) 1 else 0, OptionalIndexInvoker(this, groupId))
    }

    fun moveGroup(groupIds: String) {
        createModel(false).sortGroup(groupIds, OptionalTargetInvoker(this, 1) as (Int, String?) -> Unit)
    }

    fun moveStocks(groupId: Int, newGroupIds: IntArray, stocks: List<AddOptionalParam>) {
        val model = createModel(false)
        // On code 0 the helper's groups are changed and the model saves them. The listener gets
        // the code either way, with the result of the model call.
        model.moveStock(groupId, newGroupIds, stocks) { code, msg ->
            if (code == 0) {
                helper.modifyGroupStocks(groupId, newGroupIds, stocks)
                model.savingOptional()
            }
            listener?.onMoveStock(groupId, newGroupIds, stocks, code, msg)
        }
    }

    fun queryGroup() {
        createModel(false).queryGroup(OptionalListInvoker(this, 1))
    }

    /**
     * Unlike queryGroup, this rebuilds the cloud model first, so the query uses the session
     * current at login.
     */
    fun queryGroupOnLogin() {
        createModel(true).queryGroup(OptionalListInvoker(this, 2))
    }

    fun renameGroup(groupId: Int, newGroupName: String) {
        createModel(false).modifyGroup(groupId, newGroupName, OptionalDataInvoker(groupId, newGroupName, this, 1))
    }

    internal fun onAddGroupResult(
        groupName: String,
        model: ViewOptionalModel,
        presenter: NewOptionalPresenter,
        result: AddGroupResult?,
        code: Int,
        msg: String?,
    ) {
        // The helper gains the group only when the result converts to a group, yet the model saves
        // and the listener is called for every code.
        result?.toNewOptionalGroup(groupName)?.let { group ->
            helper.add(group)
        }
        model.savingOptional()
        presenter.listener?.onAddGroup(groupName, result, code, msg)
    }

    internal fun onAddStocksResult(presenter: NewOptionalPresenter, resultList: List<NewOptionalBean>, code: Int, msg: String?) {
        // Each returned bean is added to its own groupId one at a time, so one response may touch
        // several groups.
        if (code == 0 && resultList.isNotEmpty()) {
            for (item in resultList) {
                helper.addStocks(item.groupId, arrayListOf(item))
            }
        }
        presenter.listener?.onAddStock(resultList, code, msg)
    }

    internal fun onDeleteGroupResult(groupId: Int, presenter: NewOptionalPresenter, code: Int, msg: String?) {
        if (code == 0) helper.deleteGroupById(groupId)
        presenter.listener?.onDeleteGroup(groupId, code, msg)
    }

    internal fun onDeleteStocksResult(
        groupId: Int,
        list: List<SimpleStock>,
        presenter: NewOptionalPresenter,
        code: Int,
        msg: String?,
    ) {
        // A groupId of 0 or below, such as a negative virtual group id, is resolved to the default
        // all-stocks group, and the listener gets the resolved id.
        val realGroup = if (groupId > 0) groupId else helper.findDefaultAllGroupId()
        if (code == 0) helper.deleteStocks(realGroup, list)
        presenter.listener?.onDeleteStock(realGroup, list, code, msg)
    }

    internal fun onMoveGroupResult(presenter: NewOptionalPresenter, code: Int, msg: String?) {
        presenter.listener?.onSortGroup(code, msg)
    }

    internal fun onGroupShowResult(presenter: NewOptionalPresenter, groupId: Int, code: Int, msg: String?) {
        presenter.listener?.onGroupShow(groupId, code, msg)
    }

    internal fun onRenameGroupResult(
        groupId: Int,
        newGroupName: String,
        presenter: NewOptionalPresenter,
        code: Int,
        msg: String?,
    ) {
        if (code == 0) helper.modifyGroup(groupId, newGroupName)
        presenter.listener?.onModifyGroup(groupId, newGroupName, code, msg)
    }

    internal fun onQueryGroupResult(presenter: NewOptionalPresenter, list: List<NewOptionalGroup>, code: Int, message: String) {
        // A code-0 response with no groups leaves the helper unchanged and reports an empty list
        // with code 0.
        if (code == 0 && list.isNotEmpty()) {
            helper.replace(list)
            presenter.listener?.onQueryGroup(list, 0, message)
        } else {
            presenter.listener?.onQueryGroup(mutableListOf(), code, message)
        }
    }

    internal fun onQueryGroupOnLoginResult(presenter: NewOptionalPresenter, list: List<NewOptionalGroup>, code: Int, message: String) {
        // Same rules as onQueryGroupResult, kept as a separate entry for the login query.
        if (code == 0 && list.isNotEmpty()) {
            helper.replace(list)
            presenter.listener?.onQueryGroup(list, 0, message)
        } else {
            presenter.listener?.onQueryGroup(mutableListOf(), code, message)
        }
    }

    /**
     * These overloads default force and then backgroundRefresh to false before reaching the
     * five-argument versions.
     */
    fun requestSymbolListByBigMarkets(groupId: Int, bigMarkets: Array<String>, callback: IViewContract?) {
        requestSymbolListByBigMarkets(groupId, bigMarkets, callback, false)
    }

    fun requestSymbolListByGroupId(context: Context, groupId: Int, callback: IViewContract?) {
        requestSymbolListByGroupId(context, groupId, callback, false)
    }

    fun requestSymbolListByBigMarkets(groupId: Int, bigMarkets: Array<String>, callback: IViewContract?, force: Boolean) {
        requestSymbolListByBigMarkets(groupId, bigMarkets, callback, force, false)
    }

    fun requestSymbolListByGroupId(context: Context, groupId: Int, callback: IViewContract?, force: Boolean) {
        requestSymbolListByGroupId(context, groupId, callback, force, false)
    }

    /**
     * Builds rows from the group's stored entries and applies the last known quotes and fund
     * values. It caches and delivers them at once, then starts the fund and quote requests side by
     * side. Both mutate the same newList, so whichever answers last delivers rows with both
     * merged.
     */
    private fun requestSymbolList(
        groupId: Int, list: MutableList<NewOptionalBean>?,
        callback: IViewContract?,
    ) {
        if (!list.isNullOrEmpty()) {
            var i = 0
            val newList: MutableList<OptionalBean> = ArrayList() //单个列表
            val stocks: MutableList<SimpleStock> = ArrayList()
            for (stock in list) {
                if (i >= MAX_OPTIONAL_COUNT) break
                val simpleStock = SimpleStock(stock.marketCode, stock.stockCode)
                stocks.add(simpleStock)
                val optionalBean = OptionalBean(simpleStock, i, stock.expireStatus, stock.status)
                // NaN marks this value as not set on a fresh row.
                optionalBean.selfIncome = Double.NaN
                optionalBean.optionalClosePrice = stock.selfClosePrice
                optionalBean.continuousRiseDay = stock.continuousRiseDay
                optionalBean.optionalCreateTime = stock.createTime
                optionalBean.isHistoryData = stock.isHistoryData
                newList.add(optionalBean)
                i++
            }
            mStockMarketList?.let { handeStockMarketData(newList, it) }
            mFundMarketList?.let { applyFundNetValues(newList, it) }

            OPTIONAL_MAP[groupId] = newList
            deliverOptionalList(callback, groupId, newList)

            // All symbols are passed; which of them count as funds is left to the ISIN lookup in
            // getIsins.
            queryFundValue(groupId, stocks, newList, callback)
            val quotationPresenter = NewQuotationPresenter(GlobalConfig.quoteUrl.url)
            // Here the tag comes from the new quotation presenter's own hash, so each call gets
            // its own tag.
            quotationPresenter.requestSymbolDetailNew(
                quotationPresenter.hashCode().toString(),
                stocks,
                Fields.A.quoteFields,
                object : IUpdatable<ViewQuotation> {
                    override fun onUpdateDataList(
                        resList: MutableList<ViewQuotation>?,
                        code: Int,
                        msg: String?,
                    ) {
                        // A non-empty result is kept for reuse. If the list is null or empty,
                        // nothing is redelivered and the rows already shown stay.
                        if (!resList.isNullOrEmpty()) {
                            mStockMarketList = resList
                            handeStockMarketData(newList, resList)

                            LogUtils.DEBUG.d("自选", "自选请求分组返回结果：groupId=$groupId, data size=${newList.size}")
                            deliverOptionalList(callback, groupId, newList)
                            OPTIONAL_MAP[groupId] = newList
                        }
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        handleStockEmptyData(newList, groupId, callback)
                    }

                    // newList was cached before the requests were sent, so lastData is normally
                    // those rows. Bare rows are rebuilt from list, with creation time and history
                    // flag kept, only if the cache was emptied in between.
                    override fun onUpdateError(code: Int, msg: String?) {
                        AppManager.reportInfo("自选列表行情数据接口报错", msg ?: "[没有错误信息]")
                        val lastData = OPTIONAL_MAP[groupId]
                        if (lastData.isNullOrEmpty()) {
                            if (list.isNotEmpty()) {
                                val beans = mutableListOf<OptionalBean>()
                                for (item in list) {
                                    val optionalBean = OptionalBean()
                                    optionalBean.marketId = NumberUtils.toInt(item.marketCode,0)
                                    optionalBean.code = item.stockCode ?: ""
                                    optionalBean.name = item.name
                                    optionalBean.twName = item.twName
                                    optionalBean.marketCode = item.marketCode
                                    optionalBean.optionalCreateTime = item.createTime
                                    optionalBean.isHistoryData = item.isHistoryData
                                    beans.add(optionalBean)
                                }
                                callback?.showOptionalList(groupId, beans)
                            } else {
                                callback?.showErrorOptional(groupId)
                            }
                        } else {
                            callback?.showOptionalList(groupId, lastData)
                        }
                    }
                }
            )
        } else {
            // A group with no entries goes straight to the empty state; no request is made.
            callback?.showEmptyOptional(groupId)
        }
    }

    fun requestSymbolListByBigMarkets(
        groupId: Int,
        bigMarkets: Array<String>,
        callback: IViewContract?,
        force: Boolean,
        backgroundRefresh: Boolean,
    ) {
        // The flag is set before the dedupe check, so even a skipped call changes the flag that
        // pending responses will report.
        deliverBackgroundRefresh = backgroundRefresh
        // Sync-first UX: show cached dataset immediately (if any), then continue network refresh.
        if (!force && !backgroundRefresh) {
            showSwitchCacheFirst(groupId, callback)
        }
        // The "big:" and "group:" prefixes keep the two request kinds from deduping each other for
        // the same groupId.
        val requestScope = "big:$groupId"
        if (shouldSkipDuplicateRequest(requestScope, force)) return

        val model = createModel(false)
        model.queryListByBigMarket(groupId, bigMarkets) { list: List<NewOptionalBean>, code: Int, msg: String? ->
            when (code) {
                0 -> {
                    val newList: MutableList<NewOptionalBean> = ArrayList() //单个列表
                    if (list.isNotEmpty()) {
                        for (stock in list) {
                            newList.add(stock)
                        }
                        getStockMarket(newList, bigMarkets, callback, groupId)
                    } else {
                        callback?.showEmptyOptional(groupId)
                    }
                }
                ResponseListener.EMPTY -> {
                    callback?.showEmptyOptional(groupId)
                }
                else -> {
                    callback?.showErrorOptional(groupId)
                }
            }
        }
    }

    fun requestSymbolListByGroupId(
        context: Context,
        groupId: Int,
        callback: IViewContract?,
        force: Boolean,
        backgroundRefresh: Boolean,
    ) {
        deliverBackgroundRefresh = backgroundRefresh
        // Sync-first UX: show cached dataset immediately (if any), then continue network refresh.
        if (!force && !backgroundRefresh) {
            showSwitchCacheFirst(groupId, callback)
        }
        val requestScope = "group:$groupId"
        if (shouldSkipDuplicateRequest(requestScope, force)) return

        // A groupId the helper does not know delivers nothing beyond any cached rows already
        // shown.
        val temGroupOpt = helper.getGroupById(groupId)
        temGroupOpt?.let {
            requestSymbolList(it.id, it.stocks, callback)
        }
    }

    /**
     * Each stock's marketCode is sent as given, with groupId in every parameter; the from and to
     * positions are kept for the helper update on success.
     */
    fun sortStocks(groupId: Int, list: List<SimpleStock>, from: Int, to: Int) {
        val model = createModel(false)
        val stocks = mutableListOf<AddOptionalParam>()
        for (item in list) {
            stocks.add(AddOptionalParam(groupId, item.marketCode, item.code))
        }
        model.sortStocks(groupId, stocks, OptionalKlineInvoker(groupId, from, to, this))
    }

    internal fun onSortStocksResult(groupId: Int, from: Int, to: Int, presenter: NewOptionalPresenter, code: Int, msg: String?) {
        // On success the helper moves the entry from position from to position to, so the local
        // order matches the server.
        if (code == 0) helper.moveStocks(groupId, from, to)
        presenter.listener?.onSortStock(code, msg)
    }

    fun topStocks(groupId: Int, stock: SimpleStock, isMoveTop: Boolean) {
        val model = createModel(false)
        // On success the helper moves the stock to or from the top; the listener is told with the
        // server code either way.
        model.topStock(groupId, stock, isMoveTop) { code: Int, msg: String? ->
            if (code == 0) helper.topStocks(groupId, stock, isMoveTop)
            listener?.onTopStock(groupId, stock, code, msg)
        }
    }

    /**
     * Runs only for a logged-in user. It reads the groups saved under the guest account, makes
     * them the helper's groups when any parse, and uploads them to the cloud model.
     */
    fun uploadGuestOptionals(context: Context, callback: TCallback<String>?) {
        if (!isGuest()) {
            val json = cache.getFileCache(context, APIConfig.getGuestAccount())
            val beans: List<NewOptionalGroup>? = JsonUtil.jsonToBeanList(json, NewOptionalGroup::class.java)
            if (!beans.isNullOrEmpty()) {
                helper.replace(beans)
            }
            // A missing or unparsable guest cache uploads an empty list.
            val group: JSONArray = withoutVirtualGroup(beans ?: emptyList())
            uploadLocalOptionalsImpl(group, callback)
        }
    }

    internal fun onUploadResult(callback: TCallback<String>?, code: Int, msg: String?) {
        callback?.nextStep(msg, code, msg)
    }

    private fun uploadLocalOptionalsImpl(array: JSONArray, callback: TCallback<String>?) {
        val model = createModel(false)
        model.uploadLocalOptionals(array, OptionalTargetInvoker(callback, 0) as (Int, String?) -> Unit)
        LogUtils.DEBUG.e("自选", "上传自选数据：$array")
    }

    /**
     * Groups whose toJson returns null are skipped; the rest are added in list order.
     */
    private fun withoutVirtualGroup(list: List<NewOptionalGroup>): JSONArray {
        val array = JSONArray()
        for (group in list) {
            val gp = group.toJson() ?: continue
            array.put(gp)
        }
        return array
    }

    /**
     * Every parameter carries -1 as its group, and the target groups go separately as groupIds.
     */
    fun addStocks(groupIds: IntArray, list: List<SimpleStock>) {
        val model = createModel(false)
        val stocks = mutableListOf<AddOptionalParam>()
        for (item in list) {
            val marketId = if (Stocks.isFund(item.marketCode)) item.marketCode else item.marketId.toString()
            stocks.add(AddOptionalParam(-1, marketId, item.code))
        }
        model.addStock(stocks, groupIds, OptionalListInvoker(this, 0))
    }

    companion object {
        /**
         * Sort choices live only in memory, keyed "account#groupId" and guarded by synchronizing
         * on this map.
         */
        private val SORT_STATE_MAP = mutableMapOf<String, IntArray>()

        /**
         * Shared by every presenter and keyed by group id; each request path overwrites its
         * group's entry with the newest rows.
         */
        val OPTIONAL_MAP: MutableMap<Int, List<OptionalBean>> = mutableMapOf()

        private const val REQUEST_DEDUP_WINDOW_MS = 800L

        // Static entry points for the Java callback invokers; each forwards to the matching result
        // handler of the presenter it was given.
        @JvmStatic
        fun deliverDeleteGroupResult(groupId: Int, presenter: NewOptionalPresenter, code: Int, msg: String?) = presenter.onDeleteGroupResult(groupId, presenter, code, msg)
        @JvmStatic
        fun deliverGroupShowResult(groupId: Int, presenter: NewOptionalPresenter, code: Int, msg: String?) = presenter.onGroupShowResult(presenter, groupId, code, msg)
        @JvmStatic
        fun deliverDeleteStocksResult(groupId: Int, list: List<SimpleStock>, presenter: NewOptionalPresenter, code: Int, msg: String?) = presenter.onDeleteStocksResult(groupId, list, presenter, code, msg)
        @JvmStatic
        fun deliverRenameGroupResult(groupId: Int, newGroupName: String, presenter: NewOptionalPresenter, code: Int, msg: String?) = presenter.onRenameGroupResult(groupId, newGroupName, presenter, code, msg)
        @JvmStatic
        fun deliverSortStocksResult(groupId: Int, from: Int, to: Int, presenter: NewOptionalPresenter, code: Int, msg: String?) = presenter.onSortStocksResult(groupId, from, to, presenter, code, msg)
        @JvmStatic
        fun deliverAddStocksResult(presenter: NewOptionalPresenter, list: List<NewOptionalBean>, code: Int, msg: String?) = presenter.onAddStocksResult(presenter, list, code, msg)
        @JvmStatic
        fun deliverQueryGroupResult(presenter: NewOptionalPresenter, list: List<NewOptionalGroup>, code: Int, msg: String) = presenter.onQueryGroupResult(presenter, list, code, msg)
        @JvmStatic
        fun deliverQueryGroupOnLoginResult(presenter: NewOptionalPresenter, list: List<NewOptionalGroup>, code: Int, msg: String) = presenter.onQueryGroupOnLoginResult(presenter, list, code, msg)
        @JvmStatic
        fun forwardResult(callback: TCallback<String>?, code: Int, msg: String?) {
            callback?.nextStep(msg, code, msg)
        }
        @JvmStatic
        fun deliverMoveGroupResult(presenter: NewOptionalPresenter, code: Int, msg: String?) = presenter.onMoveGroupResult(presenter, code, msg)
        @JvmStatic
        fun onAddGroupResult(groupName: String, model: ViewOptionalModel, presenter: NewOptionalPresenter, result: AddGroupResult?, code: Int, msg: String?) =
            presenter.onAddGroupResult(groupName, model, presenter, result, code, msg)

        const val BroadcastOptionalAdd = "optional.add"

        const val BroadcastOptionalDelete = "optional.delete"

        val helper: NewOptionalHelper = NewOptionalHelper()

        val cache: NewOptionalHelper.OptionalCache = NewOptionalHelper.OptionalCache(JSONArray())

        val virtualGroupCache: NewOptionalHelper.VirtualGroupOptionalCache = NewOptionalHelper.VirtualGroupOptionalCache(JSONArray(), "vg")
        /**
         * Group 0 is stored under the helper's default group id, so 0 and that id share one sort
         * state.
         */
        @JvmStatic
        fun resolveSortStateGroupId(groupId: Int): Int {
            return if (groupId == 0) {
                NewOptionalPresenter.helper.findDefaultGroupId()
            } else {
                groupId
            }
        }

        /**
         * A null or blank account falls back to the guest account, so guest and logged-out callers
         * share keys; group 5 gives "<guest account>#5".
         */
        private fun buildSortStateKey(accountKey: String?, groupId: Int): String {
            val safeAccount = if (accountKey.isNullOrBlank()) APIConfig.getGuestAccount() else accountKey
            return "$safeAccount#$groupId"
        }

        fun dismissMoreGroupPopupWindow() {
            androidx.constraintlayout.motion.widget.EventPosts.post(MessageEvent.DISMISS_EXIST_ALL_GROUP_POPUP_WINDOW, EventBus.getDefault())
        }

        /**
         * Returns a new two-element copy, so a caller changing the array does not change the
         * stored state; null means nothing was saved.
         */
        fun getSortState(accountKey: String?, groupId: Int): IntArray? {
            val key = buildSortStateKey(accountKey, resolveSortStateGroupId(groupId))
            synchronized(SORT_STATE_MAP) {
                val v = SORT_STATE_MAP[key]
                return if (v == null) null else intArrayOf(v[0], v[1])
            }
        }

        fun saveSortState(accountKey: String?, groupId: Int, sortType: Int, desc: Int) {
            val key = buildSortStateKey(accountKey, resolveSortStateGroupId(groupId))
            synchronized(SORT_STATE_MAP) {
                // A new array is stored on each save, so a copy handed out earlier is not changed.
                SORT_STATE_MAP[key] = intArrayOf(sortType, desc)
            }
        }

        /**
         * Negative ids are virtual groups built from market or holding filters, not user groups.
         */
        const val GID_US = -2//美国
        //自选虚拟分组
        const val GID_HOLD = -5//持仓
        const val GID_HS = -3//沪深
        const val GID_FUND = -4//基金
        const val GID_HK = -1//港股
        const val GID_ALL = -6//全部
        /**
         * Market codes compared with a symbol's marketCode; BM_FUND picks out fund entries.
         */
        const val BM_FUND = "FUND"//基金
        const val GID_DEF_ALL = 1
        const val BM_US = "USA"
        const val BM_HK = "HKEX"
        const val BM_ALL = "ALL"
        const val BM_HS1 = "SZMK"
        const val BM_HS2 = "SHMK"

        /**
         * 判断groupId是否是虚拟分组
         */
        fun isVirtualGroupId(groupId: Int): Boolean = when (groupId) {
            // GID_DEF_ALL is the positive id 1, yet it is counted as virtual here together with
            // the negative ids.
            GID_ALL, GID_HOLD, GID_FUND, GID_HS, GID_US, GID_HK, GID_DEF_ALL -> true
            else -> false
        }
        const val MSG_GROUP_EXIST = "MSG_GROUP_EXIST"
        const val MSG_INPUT_GROUP_NAME = "MSG_INPUT_GROUP_NAME"
        const val MSG_ADD_GROUP_SUCCESS = "MSG_ADD_GROUP_SUCCESS"
        const val MSG_ADD_GROUP_FAIL = "MSG_ADD_GROUP_FAIL"
        const val MSG_RENAME_GROUP_SUCCESS = "MSG_RENAME_GROUP_SUCCESS"
        const val MSG_RENAME_GROUP_FAIL = "MSG_RENAME_GROUP_FAIL"
        const val MSG_DELETE_GROUP_SUCCESS = "MSG_DELETE_GROUP_SUCCESS"
        const val MSG_DELETE_GROUP_FAIL = "MSG_DELETE_GROUP_FAIL"


        const val MSG_SELECT_GROUP = "MSG_SELECT_GROUP"
        const val MSG_ADD_STOCK_SUCCESS = "MSG_ADD_STOCK_SUCCESS"
        const val MSG_ADD_STOCK_FAIL = "MSG_ADD_STOCK_FAIL"
        const val MSG_DELETE_STOCK_SUCCESS = "MSG_DELETE_STOCK_SUCCESS"
        const val MSG_DELETE_STOCK_FAIL = "MSG_DELETE_STOCK_FAIL"

    }

    /**
     * Both models are created when the presenter is built. The cloud model keeps the sessionCode
     * and language of that moment until createModel(true) replaces it.
     */
    private val guestOptionalModel: NewGuestOptionalModel = NewGuestOptionalModel(context = BUtils.getApp())
    private var userOptionalModel: NewOptionalModel =
        NewOptionalModel(BUtils.getApp(), sessionCode, ThemeUtil.getLanguageForParams(BUtils.getApp()))
}
