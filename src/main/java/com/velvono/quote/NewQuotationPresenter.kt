/*
 * Builds requests to the quote service for k-lines, trends, ticks, snapshots, rankings, search,
 * broker, option, block and market data, and sends each one from a worker thread to
 * DZQuotationReceiverManager. Every public request method reads the current url and builds a DZ or
 * plugin request from its arguments. It then pairs that request with a response object that holds
 * the same arguments and this presenter, and passes both to sendSync. Results reach an IUpdatable
 * listener through one of three callbacks: onUpdateDataList, onUpdateEmptyList or onUpdateError.
 * doResponse and doReceive hold the shared rules for sorting a response into those three outcomes.
 * A retry reissues the public method with one less retryCount: retry goes through the main-looper
 * Handler and then back onto the request thread. The only shared state is url and the two finish
 * flags on a MarketInfo, which join the trade-day and trade-time halves of
 * requestTradeDayTradeTime.
 */
package com.velvono.quote

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.velvono.common.IUpdatable
import com.velvono.quote.entity.UpDowEvenRequest
import com.velvono.quote.entity.UpDownEventBean
import com.velvono.quote.entity.UpDownEventResponse
import com.velvono.quote.entity.ViewAh
import com.velvono.quote.entity.ViewBlock
import com.velvono.quote.entity.ViewBrokerAnalysis
import com.velvono.quote.entity.ViewBrokerInfo
import com.velvono.quote.entity.ViewBrokerQueue
import com.velvono.quote.entity.ViewDealStats
import com.velvono.quote.entity.ViewETFTypes
import com.velvono.quote.entity.ViewKlineDataSet
import com.velvono.quote.entity.ViewOptionDealVolume
import com.velvono.quote.entity.ViewOptionSymbol
import com.velvono.quote.entity.ViewQueryAhAdr
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewSymbol
import com.velvono.quote.entity.ViewTick
import com.velvono.quote.entity.ViewTrendDataSet
import com.velvono.quote.entity.ViewUSTrendDataSet
import com.velvono.quote.entity.ViewUpDownEven
import com.velvono.quote.entity.ViewVolumeRate
import com.velvono.quote.entity2.KlineDataSet
import com.velvono.quote.entity2.MarketInfo
import com.velvono.quote.entity2.TrendDataSet
import com.velvono.quote.extra.DZIndexReq
import com.velvono.quote.extra.DZVolumeRateIndexReq
import com.velvono.quote.extra.QuoteTrendReq
import com.velvono.quote.plugin.PluginBlockSortReq
import com.velvono.quote.plugin.PluginBlockSortResp
import com.velvono.quote.plugin.PluginHotStockReq
import com.velvono.quote.plugin.PluginHotStockResp
import com.velvono.quote.plugin.PluginQueryBlockByStockReq
import com.velvono.quote.plugin.PluginQueryBlockByStockResp
import com.velvono.quote.plugin.PluginQueryTrendIndexReq
import com.velvono.quote.plugin.PluginQueryTrendIndexResp
import com.velvono.quote.plugin.PluginResponseOnceAdapter
import com.velvono.util.ListUtils
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.DZRequest
import dz.app.quote.DZResponse
import dz.app.quote.DZResponseListener
import dz.app.quote.DZResponseOnceAdapter
import dz.app.quote.bean.DZBrokerBuySellVolume
import dz.app.quote.bean.DZDerivativeType
import dz.app.quote.bean.DZQuoteTick
import dz.app.quote.bean.DZTradeTime
import dz.app.quote.model.DZBrokerBuySellVolumeReq
import dz.app.quote.model.DZBrokerHoldingRateReq
import dz.app.quote.model.DZBrokerInfoReq
import dz.app.quote.model.DZBrokerQueueReq
import dz.app.quote.model.DZDealStatsReq
import dz.app.quote.model.DZMarketInfoReq
import dz.app.quote.model.DZOptionDealVolumeReq
import dz.app.quote.model.DZOptionGroupSymbolQueryReq
import dz.app.quote.model.DZOptionGroupSymbolQueryResp
import dz.app.quote.model.DZOptionOutdatedReq
import dz.app.quote.model.DZQueryAhAdrReq
import dz.app.quote.model.DZQueryAhReq
import dz.app.quote.model.DZQueryDerivativeTypeByStockReq
import dz.app.quote.model.DZQueryETFReq
import dz.app.quote.model.DZQueryETFTypeReq
import dz.app.quote.model.DZQueryStockByDerivativeReq
import dz.app.quote.model.DZQueryWarrantCBBCReq
import dz.app.quote.model.DZQuoteDataSortReq
import dz.app.quote.model.DZQuoteKlineReq
import dz.app.quote.model.DZQuoteSnapshotReq
import dz.app.quote.model.DZQuoteTickReq
import dz.app.quote.model.DZQuoteTickResp
import dz.app.quote.model.DZQuoteUSTrendReq
import dz.app.quote.model.DZSearchReq
import dz.app.quote.model.DZTradeDayReq
import dz.app.quote.model.DZTradeTimeReq
import dz.app.quote.model.DZUpDownReq

/**
 * Each presenter is bound to one quote-service address passed in as url. The suppression covers
 * the whole class.
 */
@Suppress("UNCHECKED_CAST")
class NewQuotationPresenter(url: String) {

    companion object {
        /**
         * Tag used by log(), by doResponse's exception branch and by the skipped-request message
         * in deliverApiResponse.
         */
        const val TAG = "行情库>>回包"
        const val CAN_RETRY = true
        /**
         * Default retry budget for nearly every request method. With 1, an attempt that asks for a
         * retry is reissued once with retryCount 0, and that second attempt is not reissued again.
         */
        const val RETRY_COUNT = 1

        const val BLOCK_LEVEL2 = 2
        const val BLOCK_LEVEL4 = 4

        /**
         * Final step for every request in this class; sendSync runs it inside
         * ThreadUtils.requestSync. When the address check fails, the request is dropped after one
         * log line. The listener then gets neither data nor an error callback, so a usable url has
         * to be set before requesting.
         */
        fun deliverApiResponse(req: DZRequest, listener: DZResponseListener) {
            val targetUrl = req.targetUrl
            // 地址为空或缺少主机时不发送请求
            if (!targetUrl.isNullOrEmpty() && !targetUrl.startsWith("ws:///socket")) {
                DZQuotationReceiverManager.get().send(req, listener)
            } else {
                LogUtils.DEBUG.e(TAG, "地址为空，不发请求mf=${req.mf}, sf=${req.sf}, url=${req.targetUrl}")
            }
        }
    }

    /**
     * Bound to the main looper so that retry can post from whatever thread a response arrives on.
     * Within this class only retry uses it.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Every request builder reads this value when it runs. A new address therefore applies to
     * later requests, and also to retries started here, because they rebuild their request through
     * the public methods.
     */
    var url = url
        set(value) {
            field = value
        }

    /**
     * Shared result rules for list responses. A null response gives onUpdateError(-2018, "error
     * parse"). Code 0 with a null or empty list gives onUpdateEmptyList with the server message.
     * Code 0 with items runs nextStep. Any other code goes to onUpdateError unchanged. Anything
     * that nextStep throws is caught, logged and reported as -2018 with the exception text, so a
     * failed conversion reaches the listener as an error. Example: code 0 with dataList [] gives
     * onUpdateEmptyList(message).
     */
    internal fun <S, T> doResponse(tag: String = "",
                                   response: DZResponse?,
                                   dataList: List<S>?,
                                   listener: IUpdatable<T>?,
                                   nextStep: (List<S>, DZResponse) -> Unit) {
        try {
            // Logged before any check, so even a null response leaves a line with the thread name.
            log(tag)
            when {
                response != null -> {
                    when (response.code) {
                        0 -> {
                            if (dataList.isNullOrEmpty()) {
                                listener?.onUpdateEmptyList(response.message)
                            } else {
                                nextStep.invoke(dataList, response)
                            }
                        }
                        else -> listener?.onUpdateError(response.code, response.message)
                    }
                }
                else -> listener?.onUpdateError(-2018, "error parse")
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, "行情请求[${tag}]回包异常>>${e}", e)
            listener?.onUpdateError(-2018, e.toString())
        }
    }

    /**
     * Converts each item with create, keeping server order, and delivers the new list with the
     * response's code and message. This runs as doResponse's nextStep, so if create throws on any
     * one item, the whole list is dropped and the listener gets onUpdateError(-2018, ...).
     */
    internal fun <S, T> doReceive(tag: String = "",
                                  response: DZResponse?,
                                  dataList: List<S>?,
                                  listener: IUpdatable<T>?,
                                  create: (S) -> T) {
        doResponse(tag, response, dataList, listener) { list: List<S>, newResponse ->
            val newList = ArrayList<T>()
            list.forEach {
                newList.add(create(it))
            }
            listener?.onUpdateDataList(newList, newResponse.code, newResponse.message)
        }
    }

    /**
     * Tick-history form of doReceive. The non-null assertion throws NullPointerException for a
     * null element inside dataList. doResponse turns that into onUpdateError(-2018, ...) for the
     * whole batch. A null or empty dataList never reaches the lambda.
     */
    internal fun doReceiveTickList(response: DZQuoteTickResp?, listener: IUpdatable<ViewTick>?) {
        doReceive("历史分笔", response, response?.dataList, listener) { tick: DZQuoteTick? ->
            ViewTick.create(tick!!)
        }
    }

    /**
     * Turns the caller's integer period code into the period string the k-line request expects.
     * The codes are not in period order: 3 is "min60", 4 is "min3" and 6 is "min30". Any code not
     * listed, such as 9 or a negative value, falls back to "day" without an error, so a bad code
     * gives daily bars.
     */
    private fun getKlineTypeBy(klineType: Int): String {
        return when (klineType) {
            1 -> "min"
            2 -> "min5"
            5 -> "min15"
            3 -> "min60"
            6 -> "min30"
            7 -> "min120"
            10 -> "day"
            11 -> "week"
            20 -> "month"
            21 -> "day90"
            30 -> "year"
            4 -> "min3"
            8 -> "min90"
            else -> "day"
        }
    }

    /**
     * Only 0 gives null and only 2 gives "after", so 1, 3 and -1 all become "before".
     */
    private fun getWeightBy(weight: Int): String? {
        return when (weight) {
            0 -> null       //不复权
            2 -> "after"    //后复权
            else -> "before" //前复权
        }
    }

    /**
     * Single factory for the option-group response handler used by both requestOptionSymbolListBy
     * overloads. retryFunc receives a nullable string. Both callers pass lambdas that check their
     * own retryCount before reissuing.
     */
    private fun getResponseOnceAdapterForOptionGroup(listener: IUpdatable<ViewOptionSymbol>?,
                                                     reqId: String?,
                                                     retryFunc: (String?) -> Unit)
            : QuotationResponseOnceAdapter<DZOptionGroupSymbolQueryResp> {
        return OptionGroupResponse(reqId, listener, this, retryFunc)
    }

    /**
     * Joins the two halves started by requestTradeDayTradeTime. The listener gets a one-element
     * list only when both flags on the shared MarketInfo are true, so whichever half finishes
     * second sends the result, in either order. A call made after both flags are already set sends
     * the same info again.
     */
    private fun checkMarketInfoResult(info: MarketInfo, listener: IUpdatable<MarketInfo>?) {
        if (info.isFinishGettingTradeTime && info.isFinishGettingTradeDay) {
            listener?.onUpdateDataList(arrayListOf(info), 0, "Success")
        }
    }

    /**
     * Marks the trade-day half done and checks the other flag. Example: trade time arrives first,
     * so getTradeTimeResult sets its flag and sends nothing. This call then sets the second flag,
     * and the listener receives [info] with code 0 and "Success".
     */
    internal fun getTradeDayResult(info: MarketInfo, listener: IUpdatable<MarketInfo>?) {
        info.isFinishGettingTradeDay = true
        checkMarketInfoResult(info, listener)
    }

    /**
     * Same as getTradeDayResult but for the trade-time half; the two differ only in which flag
     * they set.
     */
    internal fun getTradeTimeResult(info: MarketInfo, listener: IUpdatable<MarketInfo>?) {
        info.isFinishGettingTradeTime = true
        checkMarketInfoResult(info, listener)
    }

    /**
     * Treats broker volume data as empty unless some element's chan_val is a real, non-zero
     * number. A null or empty list returns true. Example: chan_val values [NaN, 0.0] give true.
     * Values [0.0, -3.5] give false at the second element, because negative values count as data.
     */
    internal fun isEmpty(dataList: List<DZBrokerBuySellVolume.DZBrokerElement>?) : Boolean {
        // run and forEach are inline, so the return inside them leaves isEmpty itself and ends the
        // scan at the first meaningful value.
        dataList?.run {
            forEach {
                if (!it.chan_val.isNaN() && it.chan_val != 0.0) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Writes at error level whatever the outcome, showing which thread delivered each response and
     * the tag it was logged under.
     */
    internal fun log(tag: String?) {
        LogUtils.ERROR.e(TAG, "ThreadName[${Thread.currentThread().name}]，resp=${tag}")
    }

    /**
     * Base for response handlers that report connection close and errors to the listener as -2018.
     * The listener is held as IUpdatable<*> because only onUpdateError is called here, and it
     * needs no item type.
     */
    abstract class QuotationResponseOnceAdapter<T : DZResponse>(reqId: String?, private val listener: IUpdatable<*>?)
        : DZResponseOnceAdapter<T>(reqId) {

        /**
         * Starts at 0, so a handler whose setRetryCount is never called reports every close.
         * requestIndexStocks and requestSymbolRankingListNew call setRetryCount with their
         * retryCount.
         */
        private var retryCount = 0

        fun setRetryCount(retryCount: Int) {
            this.retryCount = retryCount
        }

        /**
         * A close reaches the listener only when no retries remain; with retryCount 1 only the
         * parent's onClose runs. Example: retryCount 0, code 7 and msg "x" give
         * onUpdateError(-2018, "code=7, msg=x").
         */
        override fun onClose(reqId: String?, code: Int, msg: String?) {
            super.onClose(reqId, code, msg)
            if (retryCount <= 0) {
                listener?.onUpdateError(-2018, "code=$code, msg=$msg")
            }
        }

        /**
         * Unlike a close, an error is always reported, whatever retryCount is. The text falls back
         * from message to the exception's text, and then to "response error" when both are null.
         */
        override fun onError(message: String?, exception: Exception?) {
            super.onError(message, exception)
            listener?.onUpdateError(-2018, message ?: exception?.toString() ?: "response error")
        }
    }

    /**
     * Reads the market id from a reqId shaped "market|rest", as built in requestTradeTime.
     * "5|a_3" gives 5. A null id, an id with no '|', or a part before '|' that does not parse
     * gives -1. Only the first '|' counts.
     */
    internal fun parseReqid2MarketId(respReqId: String?): Int {
        val sepIndex = respReqId?.indexOfFirst {
            it == '|'
        } ?: -1
        return if (sepIndex != -1) {
            NumberUtils.toInt(respReqId?.substring(0, sepIndex), -1)
        } else -1
    }

    //region 接口设计

    fun requestAHSymbolList(reqId: String?,
                            begin: Int, count: Int,
                            desc: Int = 1,
                            listener: IUpdatable<ViewAh>? = null,
                            retryCount: Int = RETRY_COUNT) {
        // Default AH list with type "ah", sorted on "ha_premium_rate". The other public variants
        // differ only in the type and sort field they pass to the private builder.
        requestAHSymbolList(reqId,
                "ah",
                "ha_premium_rate",
                begin,
                count,
                desc,
                listener,
                retryCount)
    }

    /**
     * 获取AH股市场列表，根据A股涨幅排行
     */
    fun requestAHSymbolListByAStockSort(reqId: String?,
                                        begin: Int,
                                        count: Int,
                                        desc: Int = 1,
                                        listener: IUpdatable<ViewAh>? = null,
                                        retryCount: Int = RETRY_COUNT) {
        requestAHSymbolList(reqId,
                "a",
                "price_rise_rate",
                begin,
                count,
                desc,
                listener,
                retryCount)
    }

    /**
     * 获取AH股市场列表，根据港股代码进行排行
     */
    fun requestAHSymbolListByHKCodeSort(reqId: String?,
                                        begin: Int,
                                        count: Int,
                                        desc: Int = 1,
                                        listener: IUpdatable<ViewAh>? = null,
                                        retryCount: Int = RETRY_COUNT) {
        requestAHSymbolList(reqId,
                "hk",
                "code",
                begin,
                count,
                desc,
                listener,
                retryCount)
    }

    /**
     * 获取AH股市场列表，根据港股涨幅排行
     */
    fun requestAHSymbolListByHKStockSort(reqId: String?,
                                         begin: Int,
                                         count: Int,
                                         desc: Int = 1,
                                         listener: IUpdatable<ViewAh>? = null,
                                         retryCount: Int = RETRY_COUNT) {
        requestAHSymbolList(reqId,
                "hk",
                "price_rise_rate",
                begin,
                count,
                desc,
                listener,
                retryCount)
    }

    /**
     * Overload resolution tells this apart from the public variant by the two String parameters
     * after reqId. The AH handler receives begin, count and desc along with retryCount.
     */
    private fun requestAHSymbolList(reqId: String?,
                                    type: String,
                                    sortField: String,
                                    begin: Int,
                                    count: Int,
                                    desc: Int = 1,
                                    listener: IUpdatable<ViewAh>? = null,
                                    retryCount: Int = RETRY_COUNT) {
        val reqParams = DZQueryAhReq.DZAhSortParams(
                type, sortField, begin, count, desc)
        // The same list instance is passed twice below, so the request's first two field lists ask
        // for identical fields. Only the third list is limited to the premium rate.
        val aFieldList = arrayListOf(
                "time",
                "name",
                "tr_name",
                "en_name",
                "dec",
                "now",
                "prev_close")
        val hkFieldList = arrayListOf(
                "ha_premium_rate")
        val request = DZQueryAhReq(url, reqId,
                aFieldList,
                aFieldList,
                hkFieldList,
                reqParams)
        val response = AhListResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                begin, count, desc)
        sendSync(request, response)
    }

    fun requestAhAdrByStock(market: Int,
                            code: String,
                            listener: IUpdatable<ViewQueryAhAdr>?,
                            retryCount: Int = RETRY_COUNT) {
        // The caller supplies no id here. It comes from UIUtils.getKey(market, code), and the same
        // value goes to both the request and the handler.
        val reqId = UIUtils.getKey(market, code)
        val response = AhAdrByStockResponse(
                reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                market, code)
        val request = DZQueryAhAdrReq(url, reqId, market, code)
        sendSync(request, response)
    }

    /** 查询个股所属板块
     * @param type 板块类型，0：股票所属的板块分类
     * @param level 板块层级，0：所有级别板块，2：二级行业
     * */
    fun requestBlockListByStock(reqId: Int,
                                market: Int,
                                code: String,
                                type: Int = 0,
                                level: Int = 0,
                                listener: IUpdatable<ViewBlock>?) {
        requestBlockListByStock(reqId, market, code, type, level, listener, RETRY_COUNT)
    }

    /**
     * Sent through the plugin channel instead of a handler subclass. The adapter takes an integer
     * reqId and a fresh response object. Its callback hands onBlockByStockResult everything needed
     * to rebuild this request.
     */
    fun requestBlockListByStock(reqId: Int,
                                market: Int,
                                code: String,
                                type: Int = 0,
                                level: Int = 0,
                                listener: IUpdatable<ViewBlock>?,
                                retryCount: Int = RETRY_COUNT) {
        val request = PluginQueryBlockByStockReq(url, reqId, market, code, type, level)
        val adapter = PluginResponseOnceAdapter(reqId,
                PluginQueryBlockByStockResp()) { resp, resultCode, msg ->
            onBlockByStockResult(listener, reqId, market, type, code, level, retryCount, resp, resultCode, msg)
        }
        sendSync(request, adapter)
    }

    /**
     * -2022 is the only code that leads to a retry, which sends the same query again with one less
     * retry. Code 0 asserts that resp is non-null, then converts its blocks one by one. Any other
     * code goes to onUpdateError with the server's code and message.
     */
    fun onBlockByStockResult(listener: IUpdatable<ViewBlock>?, reqId: Int, market: Int, type: Int, code: String,
                             level: Int, retryCount: Int, resp: PluginQueryBlockByStockResp?, resultCode: Int, msg: String?) {
        log("商品所属板块")
        when (resultCode) {
            -2022 -> retry(retryCount) {
                requestBlockListByStock(reqId, market, code, type, level, listener, retryCount - 1)
            }
            0 -> {
                if (resp!!.dataList.isNullOrEmpty()) {
                    listener?.onUpdateEmptyList(msg)
                } else {
                    val list = ArrayList<ViewBlock>()
                    for (block in resp.dataList) {
                        list.add(ViewBlock.create(block))
                    }
                    listener?.onUpdateDataList(list, resultCode, msg)
                }
            }
            else -> listener?.onUpdateError(resultCode, msg)
        }
    }

    /** 板块行情列表
     * @param blockId 板块id
     * @param sortField 排序字段
     * @param desc 排序先后[0：顺序，1：倒序]
     * @param level 板块级别
     * @param begin 开始行
     * @param count 请求数量
     * @param listener 回调
     * */
    fun requestBlockRanking(reqId: Int = 0,
                            blockId: Int = 17000,
                            sortField: Int = 208,
                            desc: Int = 1,
                            level: Int = 0,
                            begin: Int = 0,
                            count: Int = 20,
                            listener: IUpdatable<ViewBlock>?) {
        requestBlockRanking(reqId, blockId, sortField, desc, level, begin, count, listener, RETRY_COUNT)
    }

    /**
     * The defaults ask for the first 20 rows from begin 0 with desc 1; blockId and sortField
     * defaults go through unchanged. Unlike the stock-to-block query, the result handling sits
     * inside the adapter callback.
     */
    fun requestBlockRanking(reqId: Int = 0,
                            blockId: Int = 17000,
                            sortField: Int = 208,
                            desc: Int = 1,
                            level: Int = 0,
                            begin: Int = 0,
                            count: Int = 20,
                            listener: IUpdatable<ViewBlock>?,
                            retryCount: Int = RETRY_COUNT) {
        val request = PluginBlockSortReq(url, reqId, blockId, sortField, desc, level, begin, count)
        val adapter = PluginResponseOnceAdapter(reqId,
                PluginBlockSortResp()) { resp, resultCode, msg ->
            log("板块排行")
            // Same rules as onBlockByStockResult: -2022 retries with retryCount - 1, 0 delivers
            // the converted rows or an empty notice, and other codes are errors.
            when (resultCode) {
                -2022 -> retry(retryCount) {
                    requestBlockRanking(reqId, blockId, sortField, desc, level, begin, count, listener, retryCount - 1)
                }
                0 -> {
                    if (resp.dataList.isNullOrEmpty()) {
                        listener?.onUpdateEmptyList(msg)
                    } else {
                        val list = ArrayList<ViewBlock>()
                        for (sort in resp.dataList) {
                            list.add(ViewBlock.create(sort))
                        }
                        listener?.onUpdateDataList(list, resultCode, msg)
                    }
                }
                else -> listener?.onUpdateError(resultCode, msg)
            }
        }
        sendSync(request, adapter)
    }

    /**
     * The request carries only code, the paging values, a fixed 0 and the language. market is used
     * only for the id and is handed to the handler with every other argument. The default page is
     * 0 with 20 rows.
     */
    fun requestBrokerHoldingRateList(market: Int,
                                     code: String,
                                     pageNum: Int = 0,
                                     pageSize: Int = 20,
                                     language: String,
                                     listener: IUpdatable<ViewBrokerAnalysis.HoldingRate>? = null,
                                     retryCount: Int = RETRY_COUNT) {
        val reqId = UIUtils.getKey(market, code)
        val request = DZBrokerHoldingRateReq(url,
                reqId,
                code,
                pageNum, pageSize, 0, language)
        val response = BrokerHoldingRateResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                market, code, pageNum, pageSize, language)
        sendSync(request, response)
    }

    /**
     * No stock is involved; the request is identified only by reqId.
     */
    fun requestBrokerInfoList(reqId: String?,
                              listener: IUpdatable<ViewBrokerInfo>?,
                              retryCount: Int = RETRY_COUNT) {
        val request = DZBrokerInfoReq(url, reqId)
        val response = BrokerInfoResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount)
        sendSync(request, response)
    }

    /**
     * The handler's arguments are in a different order from the sibling methods here: market and
     * code come before retryCount. Keep that in mind when adding parameters.
     */
    fun requestBrokerNetBuySellVolume(market: Int,
                                      code: String,
                                      days: Int,
                                      topCount: Int,
                                      language: String,
                                      listener: IUpdatable<ViewBrokerAnalysis.AllBrokerLines>?,
                                      retryCount: Int = RETRY_COUNT) {
        val reqId = UIUtils.getKey(market, code)
        val request = DZBrokerBuySellVolumeReq(url, reqId, code, days, topCount, language)
        val response = BrokerNetBuySellResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                market, code, retryCount, days, topCount, language)
        sendSync(request, response)
    }

    /**
     * Single-stock form that wraps the stock in a one-element list.
     */
    fun requestBrokerQueue(reqId: String?,
                           stock: ViewSimpleStock,
                           listener: IUpdatable<ViewBrokerQueue>?,
                           retryCount: Int = RETRY_COUNT) {
        requestBrokerQueue(reqId, arrayListOf(stock), listener, retryCount)
    }

    /**
     * 获取经济人队列列表
     */
    fun requestBrokerQueue(reqId: String?,
                           stockList: List<ViewSimpleStock>,
                           listener: IUpdatable<ViewBrokerQueue>?,
                           retryCount: Int = RETRY_COUNT) {
        // A stock is sent when its market id is 0 or above or its code is not "". Only a stock
        // with a negative market id and a code of "" is left out. If every stock is left out, the
        // listener gets onUpdateError(-2018, ...) and nothing is sent.
        val params = ArrayList<DZRequest.DZStockParams>()
        stockList.forEach {
            if (it.marketId >= 0 || it.code != "") {
                params.add(DZRequest.DZStockParams(it.marketId, it.code))
            }
        }
        if (params.isEmpty()) {
            listener?.onUpdateError(-2018, "stock list is empty!");
            return;
        }
        val request = DZBrokerQueueReq(url, reqId, params)
        // The handler receives the caller's full stockList, not the filtered params.
        val response = BrokerQueueResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                stockList)
        sendSync(request, response)
    }

    /**
     * 获取个股的成交统计
     */
    fun requestDealStatisticsList(reqId: String?,
                                  stock: ViewSimpleStock,
                                  listener: IUpdatable<ViewDealStats>?,
                                  retryCount: Int = RETRY_COUNT) {
        // The request takes market and code from the stock, and the handler keeps the whole stock
        // object.
        val request = DZDealStatsReq(url, reqId,
                stock.marketId, stock.code)
        val response = DealStatsResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                stock)
        sendSync(request, response)
    }

    /** 获取个股的股权类衍生品*/
    fun requestDerivativeByStock(marketId: Int,
                                 code: String,
                                 listener: IUpdatable<DZDerivativeType>?,
                                 retryCount: Int = RETRY_COUNT) {
        // The request id is the bare code, without the market.
        val reqId = code
        val request = DZQueryDerivativeTypeByStockReq(url, reqId, marketId, code)
        val response = DerivativeResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                marketId)
        sendSync(request, response)

    }

    fun requestETFList(reqId: String?,
                       params: DZQueryETFReq.DZETFParams,
                       listener: IUpdatable<ViewQuotation>?,
                       retryCount: Int = RETRY_COUNT) {
        // Always asks for the full snapshot field set. The ETF filter comes from the caller's
        // params, which the handler also keeps.
        val request = DZQueryETFReq(url, reqId, Fields.FULL_SNAPSHOTS, params)
        val response = ETFListResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                params)
        sendSync(request, response)
    }

    fun requestETFTypes(reqId: String?,
                        listener: IUpdatable<ViewETFTypes>?,
                        retryCount: Int = RETRY_COUNT) {
        val request = DZQueryETFTypeReq(url, reqId)
        val response = ETFTypesResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount)
        sendSync(request, response)
    }

    /**
     * 查询指数成分股
     * @param begin 开始行
     * @param count 请求数量
     * @param sortField 排序字段
     * @param desc 排序先后：0：顺序，1：倒序
     * */
    fun requestIndexStocks(reqId: String?,
                           fields: List<String>?,
                           stock: ViewSimpleStock,
                           sortField: String,
                           begin: Int = 0,
                           count: Int = 20,
                           desc: Int = 0,
                           listener: IUpdatable<ViewQuotation>?,
                           retryCount: Int = RETRY_COUNT) {
        // The index is sent as a one-element stock list, with paging and sorting in DZSortParams.
        // desc defaults to 0 here, while the AH and block lists default to 1.
        val stocks = DZRequest.DZStockParams(stock.marketId, stock.code)
        val params = DZQuoteDataSortReq.DZSortParams(sortField, begin, count, desc)
        val request = DZIndexReq(url, reqId, fields, arrayListOf(stocks), params, true)
        val response = IndexStocksResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                fields, stock, sortField, begin, count, desc)
        // retryCount reaches the handler twice: through the constructor and through setRetryCount.
        response.setRetryCount(retryCount)
        sendSync(request, response)
    }

    /**
     * Entry point for KlineDataSet listeners. KlineListCallback wraps that listener so it can
     * serve as the IUpdatable<ViewKlineDataSet> the shared k-line builder needs. The retry count
     * is the default.
     */
    fun requestKlineDataList(reqId: String?,
                             stock: ViewSimpleStock,
                             dec: Int,
                             count: Int,
                             weight: Int,
                             klineType: Int,
                             endTime: String?,
                             listener: IUpdatable<KlineDataSet>?) {
        requestKlineDataImpl(
                reqId,
                Fields.KLINES,
                stock,
                dec,
                count,
                weight,
                klineType,
                endTime,
                KlineListCallback(listener))
    }

    /**
     * klineType and weight are turned into their request strings, but the handler receives the raw
     * integers along with dec, count and endTime. Example: klineType 6 and weight 0 send "min30"
     * with a null weight value and "in_section".
     */
    internal fun requestKlineDataImpl(reqId: String?,
                                      fields: List<String>?,
                                      stock: ViewSimpleStock,
                                      dec: Int,
                                      count: Int,
                                      weight: Int,
                                      klineType: Int,
                                      endTime: String?,
                                      listener: IUpdatable<ViewKlineDataSet>?,
                                      retryCount: Int = RETRY_COUNT) {
        val klineParams = DZQuoteKlineReq.DZKlineParams(stock.marketId, stock.code,
                getKlineTypeBy(klineType), getWeightBy(weight), "in_section")
        val countParams = DZQuoteKlineReq.DZKlineTimeCountParams(endTime, count)
        val request = DZQuoteKlineReq(url, reqId, fields, klineParams, countParams, false)
        val response = KlineDataResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                klineType, weight, dec, retryCount, fields, stock, count, endTime)
        sendSync(request, response)
    }

    /**
     * Single-market form that wraps marketId in a one-element array for requestMarketInfoList.
     */
    fun requestMarketInfo(reqId: String?,
                          marketId: Int,
                          listener: IUpdatable<MarketInfo>?) {
        requestMarketInfo(reqId, marketId, listener, RETRY_COUNT)
    }

    fun requestMarketInfo(reqId: String?,
                          marketId: Int,
                          listener: IUpdatable<MarketInfo>?,
                          retryCount: Int = RETRY_COUNT) {
        requestMarketInfoList(reqId, intArrayOf(marketId), listener, retryCount)
    }

    fun requestMarketInfoList(reqId: String?,
                              marketIds: IntArray?,
                              listener: IUpdatable<MarketInfo>?,
                              retryCount: Int = RETRY_COUNT) {
        // marketIds may be null and is passed through as is, after a null argument, with the
        // MARKETS field set.
        val request = DZMarketInfoReq(url, reqId,
                Fields.MARKETS, null, marketIds)
        val response = MarketInfoResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                marketIds)
        sendSync(request, response)
    }

    /**
     * Same as requestKlineDataList, but the listener receives ViewKlineDataSet directly.
     * retryCount is the literal 1, so changing RETRY_COUNT does not affect it.
     */
    fun requestNewKlineDataList(reqId: String?,
                                stock: ViewSimpleStock,
                                dec: Int,
                                count: Int,
                                weight: Int,
                                klineType: Int,
                                endTime: String?,
                                listener: IUpdatable<ViewKlineDataSet>?) {
        requestKlineDataImpl(
                reqId,
                Fields.KLINES,
                stock,
                dec,
                count,
                weight,
                klineType,
                endTime,
                listener,
                1)
    }

    /**
     * The trailing 1 goes into the thumb parameter, not retryCount. This call therefore uses thumb
     * 1 with the default RETRY_COUNT, a null lastTradeDay and a five-day window.
     */
    fun requestNewTrendDataWithFiveDays(reqId: String?,
                                        stock: ViewSimpleStock,
                                        listener: IUpdatable<ViewTrendDataSet>?) {
        requestTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                null,
                5,
                listener,
                1)
    }

    /**
     * As in the five-day form, the trailing 1 is thumb and retryCount stays at its default.
     */
    fun requestNewTrendDataWithOneDay(reqId: String?,
                                        stock: ViewSimpleStock,
                                        listener: IUpdatable<ViewTrendDataSet>?) {
        requestTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                null,
                1,
                listener,
                1)
    }

    /**
     * Example: dayCount 0 sends 1 day and dayCount 5 sends 5. The handler receives the caller's
     * original dayCount, not the clamped days.
     */
    fun requestTrendDataImpl(reqId: String?,
                                     fields: List<String>?,
                                     stock: ViewSimpleStock,
                                     lastTradeDay: String?,
                                     dayCount: Int,
                                     listener: IUpdatable<ViewTrendDataSet>?,
                                     thumb: Int = 0,
                                     retryCount: Int = RETRY_COUNT) {
        // 天数至少为1
        val days = if (dayCount < 1) 1 else dayCount
        val request = QuoteTrendReq(url, reqId, fields, stock.marketId, stock.code, lastTradeDay, days, thumb)
        val response = TrendDataResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount, fields, stock, lastTradeDay, dayCount)
        sendSync(request, response)
    }

    /**
     * Here the trailing 1 is retryCount, because requestUSTrendDataImpl has no thumb parameter.
     */
    fun requestNewUSTrendData(reqId: String?,
                              stock: ViewSimpleStock,
                              range: String,
                              listener: IUpdatable<ViewUSTrendDataSet>?) {
        requestUSTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                range,
                listener,
                1)
    }

    /**
     * range is matched against the ViewUSTrendDataSet constants. Any string matching none of PREV,
     * IN or POST, including ALL, maps to Range.ALL. The handler receives the original range
     * string, not the mapped value.
     */
    internal fun requestUSTrendDataImpl(reqId: String?,
                                        fields: List<String>?,
                                        stock: ViewSimpleStock,
                                        range: String,
                                        listener: IUpdatable<ViewUSTrendDataSet>?,
                                        retryCount: Int = RETRY_COUNT) {
        val trendRange = when (range) {
            ViewUSTrendDataSet.PREV -> DZQuoteUSTrendReq.Range.PREV
            ViewUSTrendDataSet.IN -> DZQuoteUSTrendReq.Range.IN
            ViewUSTrendDataSet.POST -> DZQuoteUSTrendReq.Range.POST
            else -> DZQuoteUSTrendReq.Range.ALL
        }
        val request = DZQuoteUSTrendReq(url, reqId, fields,
                DZRequest.DZStockParams(stock.marketId, stock.code), trendRange)
        val response = USTrendDataResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                range, retryCount, fields, stock)
        sendSync(request, response)
    }

    /**
     * Overloads are told apart by the first parameter: an Int market here, a String option code in
     * the other. This handler takes reqId as its last argument, after market and code.
     */
    fun requestOptionDealVolumeList(market: Int,
                                    code: String,
                                    listener: IUpdatable<ViewOptionDealVolume>?,
                                    retryCount: Int = RETRY_COUNT) {
        val reqId = UIUtils.getKey(market, code)
        val request = DZOptionDealVolumeReq(url,
                reqId, market, code)
        val response = OptionDealVolumeResponse(listener, this@NewQuotationPresenter, retryCount, market, code, reqId)
        sendSync(request, response)
    }

    /**
     * The listener type is String, so this query delivers plain strings.
     */
    fun requestOptionOutdatedList(market: Int,
                                  code: String,
                                  listener: IUpdatable<String>?,
                                  retryCount: Int = RETRY_COUNT) {
        val reqId = UIUtils.getKey(market, code)
        val request = DZOptionOutdatedReq(url,
                reqId, market, code)
        val response = OptionOutdatedResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                market, code)
        sendSync(request, response)
    }

    /**
     * Asks by option code with a null field list. The retry lambda captures this call's
     * retryCount. With 1, at most one reissue happens, and that reissue's own lambda sees 0 and
     * schedules nothing.
     */
    fun requestOptionSymbolListBy(reqId: String?,
                                  optionCode: String,
                                  expireDate: String,
                                  listener: IUpdatable<ViewOptionSymbol>?,
                                  retryCount: Int = RETRY_COUNT) {
        val request = DZOptionGroupSymbolQueryReq(url,
                reqId,
                null,
                optionCode,
                expireDate)
        val response = getResponseOnceAdapterForOptionGroup(listener,
                reqId) { requestByToken(retryCount, reqId, optionCode, expireDate, listener, it) }
        sendSync(request, response)
    }

    /**
     * Checks retryCount itself and then uses the one-shot retry, which always posts once it is
     * reached.
     */
    fun requestByToken(retryCount: Int, reqId: String?, optionCode: String, expireDate: String,
                       listener: IUpdatable<ViewOptionSymbol>?, token: String?) {
        if (retryCount > 0) {
            retry {
                requestOptionSymbolListBy(reqId, optionCode, expireDate, listener, retryCount - 1)
            }
        }
    }

    /**
     * Looks up the stocks behind a derivative by market and code, delivering ViewSimpleStock
     * items.
     */
    fun requestQueryStockByDerivative(reqId: String?,
                                      market: Int,
                                      code: String,
                                      listener: IUpdatable<ViewSimpleStock>?,
                                      retryCount: Int = RETRY_COUNT) {
        val request = DZQueryStockByDerivativeReq(url,
                reqId, market, code)
        val response = StockByDerivativeResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                market, code)
        sendSync(request, response)
    }

    /**
     * @param derivative 0：所有，1：权证和牛熊证，默认：0
     */
    fun requestSearch(markets: IntArray?,
                      blocks: IntArray?,
                      reqId: String,
                      searchContent: String,
                      derivative: Int = 0,
                      option: Int = 0,
                      listener: IUpdatable<ViewSymbol>? = null,
                      retryCount: Int = RETRY_COUNT) {
        // Fixes limit at 100 and desc at 0; derivative and option go through unchanged.
        requestSearchAll(markets,
                blocks,
                reqId,
                searchContent,
                100,
                0,
                derivative,
                option,
                listener,
                retryCount)
    }

    /**
     * Passes derivative 0 and option 0 by position. That resolves to the overload above, which has
     * Int parameters in those places.
     */
    fun requestSearch(markets: IntArray?,
                      blocks: IntArray?,
                      reqId: String,
                      searchContent: String,
                      listener: IUpdatable<ViewSymbol>? = null,
                      retryCount: Int = RETRY_COUNT) {
        requestSearch(markets,
                blocks,
                reqId,
                searchContent,
                0,
                0,
                listener,
                retryCount)
    }

    /**
     * Construction of the request runs inside ThreadUtils.requestSync, and sendSync goes through
     * requestSync again for delivery. The handler keeps every search argument.
     */
    fun requestSearchAll(markets: IntArray?,
                         blocks: IntArray?,
                         reqId: String,
                         searchContent: String,
                         limit: Int = 100,
                         desc: Int = 0,
                         derivative: Int = 0,
                         option: Int = 0,
                         listener: IUpdatable<ViewSymbol>? = null,
                         retryCount: Int = RETRY_COUNT) {
        ThreadUtils.requestSync {
            val request = DZSearchReq(url, reqId, limit, desc, searchContent, markets, blocks,
                    derivative, option)
            sendSync(request, SearchAllResponse(reqId, listener, this@NewQuotationPresenter, retryCount, markets, blocks,
                    searchContent, limit, desc, derivative, option))
        }
    }

    /**
     * derivative 0 and option 1.
     */
    fun requestSearchHavingOptionStock(markets: IntArray?,
                                       blocks: IntArray?,
                                       reqId: String,
                                       searchContent: String,
                                       listener: IUpdatable<ViewSymbol>? = null,
                                       retryCount: Int = RETRY_COUNT) {
        requestSearch(markets,
                blocks,
                reqId,
                searchContent,
                0,
                1,
                listener,
                retryCount)
    }

    /**
     * derivative 1 and option 0. Per requestSearch's doc, 1 selects warrants and CBBCs.
     */
    fun requestSearchHavingWarrantCBBCStock(markets: IntArray?,
                                            blocks: IntArray?,
                                            reqId: String,
                                            searchContent: String,
                                            listener: IUpdatable<ViewSymbol>? = null,
                                            retryCount: Int = RETRY_COUNT) {
        requestSearch(markets,
                blocks,
                reqId,
                searchContent,
                1,
                0,
                listener,
                retryCount)
    }

    /**
     * Plugin-channel request with an integer reqId that defaults to 1 and a count that defaults to
     * 6. searchMarketList is a nullable string.
     */
    fun requestSearchRecommend(reqId: Int = 1,
                               searchMarketList: String?,
                               count: Int = 6,
                               listener: IUpdatable<ViewSymbol>? = null,
                               retryCount: Int = RETRY_COUNT) {
        val request = PluginHotStockReq(url, reqId, searchMarketList, count)
        val adapter = PluginResponseOnceAdapter(reqId,
                PluginHotStockResp()) { resp, resultCode, msg ->
            onHotStockResult(listener, reqId, count, searchMarketList, retryCount, resp, resultCode, msg)
        }
        sendSync(request, adapter)
    }

    /**
     * Unlike the block and volume-rate handlers, this one checks retryCount itself and calls the
     * one-shot retry. On code 0, resp and its dataList are asserted non-null after the
     * null-or-empty check. The returned symbols are copied unchanged into a new list.
     */
    fun onHotStockResult(listener: IUpdatable<ViewSymbol>?, reqId: Int, count: Int, searchMarketList: String?,
                         retryCount: Int, resp: PluginHotStockResp?, resultCode: Int, msg: String?) {
        log("搜索（换一换）")
        when (resultCode) {
            -2022 -> {
                if (retryCount > 0) {
                    retry {
                        requestSearchRecommend(reqId, searchMarketList, count, listener, retryCount - 1)
                    }
                }
            }
            0 -> {
                if (resp!!.dataList.isNullOrEmpty()) {
                    listener?.onUpdateEmptyList(msg)
                } else {
                    val list = ArrayList<ViewSymbol>()
                    list.addAll(resp.dataList!!)
                    listener?.onUpdateDataList(list, resultCode, msg)
                }
            }
            else -> listener?.onUpdateError(resultCode, msg)
        }
    }

    //指数服务
    fun requestSymbolDetailByIndexService(reqId: String?,
                                          stocks: List<ViewSimpleStock>,
                                          fields: List<String>?,
                                          listener: IUpdatable<ViewQuotation>?,
                                          retryCount: Int = RETRY_COUNT) {
        // Every stock is sent, with no filtering on market or code; the handler keeps both stocks
        // and fields.
        val params = ArrayList<DZRequest.DZStockParams>()
        stocks.forEach {
            params.add(DZRequest.DZStockParams(it.marketId, it.code))
        }
        val request = DZIndexReq(url, reqId, fields, params)
        val response = IndexServiceDetailResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                stocks, fields)
        sendSync(request, response)
    }

    //查询股票的快照
    fun requestSymbolDetailNew(reqId: String?,
                               list: List<ViewSimpleStock>,
                               getQuote: Boolean, //快照表示quote
                               listener: IUpdatable<ViewQuotation>?) {
        // getQuote true asks for FULL_SNAPSHOTS and false for FULL_SYMBOL_EX. The retry count is
        // always the default here.
        requestSymbolDetailNew(reqId,
                list,
                if (getQuote) Fields.FULL_SNAPSHOTS else Fields.FULL_SYMBOL_EX,
                listener)
    }

    fun requestSymbolDetailNew(reqId: String?,
                               list: List<ViewSimpleStock>,
                               fields: List<String>?,
                               listener: IUpdatable<ViewQuotation>?,
                               retryCount: Int = RETRY_COUNT) {
        // transfer copies every stock in order, so the snapshot request has one entry per list
        // element.
        val request = DZQuoteSnapshotReq(url, reqId, fields, transfer(list))
        val response = SymbolDetailNewResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                list, fields)
        sendSync(request, response)
    }

    fun requestSymbolRankingListNew(list: List<ViewSimpleStock>,
                                    reqId: String?,
                                    sortField: String,
                                    begin: Int, count: Int,
                                    desc: Int,
                                    getQuote: Int, //快照表示quote
                                    listener: IUpdatable<ViewQuotation>?) {
        // Only getQuote == 1 selects snapshots; 0, 2 or any other value selects FULL_SYMBOL_EX.
        requestSymbolRankingListNew(
                list, if (getQuote == 1) Fields.FULL_SNAPSHOTS else Fields.FULL_SYMBOL_EX,
                reqId, sortField, begin, count, desc, listener)
    }

    fun requestSymbolRankingListNew(list: List<ViewSimpleStock>,
                                    fields: List<String>?,
                                    reqId: String?,
                                    sortField: String,
                                    begin: Int, count: Int,
                                    desc: Int,
                                    listener: IUpdatable<ViewQuotation>?,
                                    retryCount: Int = RETRY_COUNT) {
        val request: DZQuoteDataSortReq?

        val marketIdList = ArrayList<Int>(list.size)
        val typeList = ArrayList<Int>(list.size)
        val symbolList = ArrayList<DZRequest.DZStockParams>(list.size)
        // Each stock goes into at most one list, and a non-empty code takes priority. Otherwise
        // idType 1 puts its marketId into marketIdList and idType 3 puts that same marketId field
        // into typeList. Stocks with any other idType are dropped.
        list.forEach {
            when {
                !TextUtils.isEmpty(it.code) -> symbolList.add(DZRequest.DZStockParams(it.marketId, it.code))
                it.idType == 1 -> marketIdList.add(it.marketId)
                it.idType == 3 -> typeList.add(it.marketId)
            }
        }
        // Any symbol at all means a symbol sort, and the market and type entries are ignored. No
        // entries at all gives null. Otherwise market ids are used, and the type list only when
        // there are no market ids. Example: [{code "", idType 1, marketId 5}, {code "", idType 3,
        // marketId 9}] sends a market sort on [5] with the flag false, and 9 is ignored.
        request = when {
            symbolList.isNotEmpty() -> {
                val params = DZQuoteDataSortReq.DZSymbolSortParams(symbolList, sortField, begin, count, desc)
                DZQuoteDataSortReq(url, reqId, fields, params)
            }
            marketIdList.isEmpty() && typeList.isEmpty() -> null
            else -> {
                val isMarketIdEmpty = marketIdList.isEmpty()
                val params = DZQuoteDataSortReq.DZMarketSortParams(
                        NumberUtils.toIntArray(if (isMarketIdEmpty) typeList else marketIdList), sortField, begin, count, desc)
                DZQuoteDataSortReq(url, reqId, fields, params, isMarketIdEmpty)
            }
        }

        // checkNotNull runs its lambda only when request is null. The return inside that inline
        // lambda leaves this method, so no exception is thrown and the listener gets no callback.
        // After this line request is smart-cast to non-null.
        checkNotNull(request) { return }
        // The handler receives the full original list, not the split lists, and also gets
        // retryCount through setRetryCount.
        val response = SymbolRankingResponse(reqId, listener, this@NewQuotationPresenter, retryCount, list, fields, sortField, begin, count, desc)
        response.setRetryCount(retryCount)
        sendSync(request, response)
    }

    /**
     * Range form: asks for all tick fields between beginTime and endTime; tickType defaults to 0.
     */
    fun requestTickList(reqId: String?,
                        stock: ViewSimpleStock,
                        beginTime: String,
                        endTime: String,
                        tickType: Int = 0,
                        listener: IUpdatable<ViewTick>?,
                        retryCount: Int = RETRY_COUNT) {
        val rankParams = DZQuoteTickReq.DZTickTimeRankParams(beginTime, endTime)
        val fieldList = ListUtils.toList(DZQuoteTickReq.DZField.DEF_ALL_FIELDS)
        val request = DZQuoteTickReq(url, reqId, fieldList,
                stock.marketId, stock.code, tickType, rankParams)
        val response = TickListResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                stock, beginTime, endTime, tickType)
        sendSync(request, response)
    }

    /**
     * Count form: sends time and count instead of a range. isFirstTime goes to both the request
     * and the handler.
     */
    fun requestTickList(reqId: String?,
                        stock: ViewSimpleStock,
                        time: String,
                        count: Int,
                        tickType: Int = 0,
                        isFirstTime: Boolean = false, //判断首次请求
                        listener: IUpdatable<ViewTick>?,
                        retryCount: Int = RETRY_COUNT) {
        val countParams = DZQuoteTickReq.DZTickTimeCountParams(time, count)
        val fieldList = ListUtils.toList(DZQuoteTickReq.DZField.DEF_ALL_FIELDS)
        val request = DZQuoteTickReq(url,
                reqId, fieldList, stock.marketId, stock.code, tickType, countParams, isFirstTime)
        val response = TickListCountResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                stock, time, count, tickType, isFirstTime)
        sendSync(request, response)
    }

    /**
     * The same count request with isFirstTime fixed at false, but the listener receives raw
     * DZQuoteTick objects.
     */
    fun requestTickListSource(reqId: String?,
                              stock: ViewSimpleStock,
                              time: String,
                              count: Int,
                              tickType: Int = 0,
                              listener: IUpdatable<DZQuoteTick>?,
                              retryCount: Int = RETRY_COUNT) {
        val countParams = DZQuoteTickReq.DZTickTimeCountParams(time, count)
        val fieldList = ListUtils.toList(DZQuoteTickReq.DZField.DEF_ALL_FIELDS)
        val request = DZQuoteTickReq(url,
                reqId, fieldList, stock.marketId, stock.code, tickType, countParams, false)
        val response = TickListSourceResponse(reqId, listener, this@NewQuotationPresenter, retryCount, stock, time, count, tickType)
        sendSync(request, response)
    }

    fun requestTradeDay(reqId: String?,
                        info: MarketInfo,
                        listener: IUpdatable<String>?,
                        retryCount: Int = RETRY_COUNT) {
        // Only the info's market is sent with the two nulls. The handler keeps the whole info.
        val request = DZTradeDayReq(url, reqId, info.market, null, null)
        val response = TradeDayResponse(reqId, listener, this@NewQuotationPresenter, retryCount, info)
        sendSync(request, response)
    }

    /**
     * Trade day and trade time are requested in parallel, not one after the other. Each gets its
     * own suffixed id: reqId "m" with market 1 and tradeTimeId 3 gives "m_1" and "m_3". The
     * trade-time id then becomes "1|m_3" in requestTradeTime.
     */
    fun requestTradeDayTradeTime(reqId: String?, mi: MarketInfo, listener: IUpdatable<MarketInfo>?) {
        requestTradeDay("${reqId}_${mi.market}",
                mi,
                TradeDayCallback(mi, this, listener))
        requestTradeTime("${reqId}_${mi.tradeTimeId}",
                mi,
                TradeTimeCallback(mi, this, listener))
    }

    fun requestTradeTime(reqId: String?,
                         info: MarketInfo,
                         listener: IUpdatable<DZTradeTime>?,
                         retryCount: Int = RETRY_COUNT) {
        // Unpacks market and tradeTimeId from info.
        requestTradeTime(reqId, info.market, info.tradeTimeId, listener, retryCount)
    }

    fun requestTradeTime(reqId: String?,
                         market: Int, tradeTimeId: Int,
                         listener: IUpdatable<DZTradeTime>?,
                         retryCount: Int = RETRY_COUNT) {
        // Puts the market and '|' in front of the id so that parseReqid2MarketId can read the
        // market back. Example: market 2 and reqId "m_4" give "2|m_4", which parses back to 2. The
        // handler also receives the original reqId.
        val ticker = "$market|$reqId"
        val request = DZTradeTimeReq(url, ticker, market, tradeTimeId)
        val response = TradeTimeResponse(ticker, listener, this@NewQuotationPresenter, retryCount, reqId, market, tradeTimeId)
        sendSync(request, response)
    }

    fun requestTrendDataWithFiveDays(reqId: String?,
                                     stock: ViewSimpleStock,
                                     listener: IUpdatable<TrendDataSet>?) {
        // Wraps a TrendDataSet listener in TrendFiveDaysCallback. thumb stays 0 and retryCount is
        // the default.
        requestTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                null,
                5,
                TrendFiveDaysCallback(listener))
    }

    fun requestTrendDataWithOneDay(reqId: String?,
                                   stock: ViewSimpleStock,
                                   listener: IUpdatable<TrendDataSet>?) {
        // The three-argument form chooses thumb 0.
        requestTrendDataWithOneDay(reqId, stock, listener, 0)
    }

    fun requestTrendDataWithOneDay(reqId: String?,
                                   stock: ViewSimpleStock,
                                   listener: IUpdatable<TrendDataSet>?,
                                   thumb: Int = 0) {
        // Unlike the five-day form, the trailing 1 here is retryCount, because thumb is passed
        // before it.
        requestTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                null,
                1,
                TrendOneDayCallback(listener),
                thumb,
                1)
    }

    fun requestUSTrendData(reqId: String?,
                           stock: ViewSimpleStock,
                           range: String,
                           listener: IUpdatable<TrendDataSet>?) {
        // Wraps the TrendDataSet listener in USTrendCallback. The caller's range string is mapped
        // in requestUSTrendDataImpl.
        requestUSTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                range,
                USTrendCallback(listener),
                1)
    }

    fun requestUSTrendDataAll(reqId: String?,
                           stock: ViewSimpleStock,
                           listener: IUpdatable<ViewUSTrendDataSet>?) {
        // Fixed-range shortcut with retryCount 1. ALL gets Range.ALL through the fallback branch
        // of the range mapping; IN, POST and PREV below differ only in the constant passed.
        requestUSTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                ViewUSTrendDataSet.ALL,
                listener,
                1)
    }

    fun requestUSTrendDataIn(reqId: String?,
                           stock: ViewSimpleStock,
                           listener: IUpdatable<ViewUSTrendDataSet>?) {
        requestUSTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                ViewUSTrendDataSet.IN,
                listener,
                1)
    }

    fun requestUSTrendDataPost(reqId: String?,
                             stock: ViewSimpleStock,
                             listener: IUpdatable<ViewUSTrendDataSet>?) {
        requestUSTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                ViewUSTrendDataSet.POST,
                listener,
                1)
    }

    fun requestUSTrendDataPrev(reqId: String?,
                               stock: ViewSimpleStock,
                               listener: IUpdatable<ViewUSTrendDataSet>?) {
        requestUSTrendDataImpl(reqId,
                Fields.KLINES,
                stock,
                ViewUSTrendDataSet.PREV,
                listener,
                1)
    }

    fun requestUpDownEven(reqId: String?,
                          stock: ViewSimpleStock,
                          listener: IUpdatable<ViewUpDownEven>?,
                          retryCount: Int = RETRY_COUNT) {

        // Single-stock form.
        requestUpDownEven(reqId, arrayListOf(stock), listener, retryCount)
    }

    fun requestUpDownEven(reqId: String?,
                          stocks: List<ViewSimpleStock>,
                          listener: IUpdatable<ViewUpDownEven>?,
                          retryCount: Int = RETRY_COUNT) {
        val params = ArrayList<DZRequest.DZStockParams>()
        stocks.forEach {
            params.add(DZRequest.DZStockParams(it.marketId, it.code))
        }
        // Sends every stock without filtering and without a field list; the argument types pick
        // this DZIndexReq constructor.
        val request = DZIndexReq(url, reqId, params)
        val response = UpDownEvenResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                stocks)
        sendSync(request, response)
    }

    fun requestUpDownEvenByMarkets(reqId: String?,
                                   markets: IntArray?,
                                   isMarket: Boolean,
                                   listener: IUpdatable<ViewUpDownEven>?,
                                   retryCount: Int = RETRY_COUNT) {
        // Asks by market ids instead of stocks. markets may be null, and isMarket goes unchanged
        // to both the request and the handler.
        val request = DZIndexReq(url, reqId, markets, isMarket)
        val response = UpDownEvenByMarketsResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                markets,
                isMarket)
        sendSync(request, response)
    }
    /** 获取自选股涨跌分布  */
    fun requestUpDownList(code: String,
                          listener: IUpdatable<UpDownEventBean>?,
                          retryCount: Int = RETRY_COUNT) {
        val request = UpDowEvenRequest(url, code)
        // The plugin adapter id is the fixed 100 instead of one supplied by the caller, so every
        // call of this method uses it. The request is built from url and code alone.
        val adapter = PluginResponseOnceAdapter(100,
                UpDownEventResponse()) { resp, resultCode, msg ->
            onUpDownEventResult(listener, retryCount, code, resp, resultCode, msg)
        }
        sendSync(request, adapter)
    }

    /**
     * Same rules as the other plugin handlers, but there is no log call. dataList is checked with
     * isEmpty rather than isNullOrEmpty, so it is treated as non-null. The beans are copied into a
     * new list unchanged.
     */
    fun onUpDownEventResult(listener: IUpdatable<UpDownEventBean>?, retryCount: Int, code: String,
                            resp: UpDownEventResponse?, resultCode: Int, msg: String?) {
        when (resultCode) {
            -2022 -> retry(retryCount) {
                requestUpDownList(code, listener, retryCount - 1)
            }
            0 -> {
                if (resp!!.dataList.isEmpty()) {
                    listener?.onUpdateEmptyList(msg)
                } else {
                    val list = ArrayList<UpDownEventBean>()
                    list.addAll(resp.dataList)
                    listener?.onUpdateDataList(list, resultCode, msg)
                }
            }
            else -> listener?.onUpdateError(resultCode, msg)
        }
    }

    fun requestUpDownNum(markets: IntArray,
                         viewModelType: Int,
                         isMarket: Boolean = true,
                         listener: IUpdatable<ViewUpDownEven>?,
                         retryCount: Int = RETRY_COUNT) {
        // viewModelType serves as the request id in string form, so 3 gives "3". The request
        // receives the negation of isMarket while the handler receives isMarket itself; isMarket
        // true sends false.
        val request = DZUpDownReq(url, "$viewModelType", markets, !isMarket)
        val response = UpDownNumResponse(listener,
                this@NewQuotationPresenter,
                retryCount,
                markets,
                viewModelType,
                isMarket,
                "$viewModelType")
        sendSync( request,
                response)
    }

    fun requestUpDownNum(marketId: Int,
                         viewModelType: Int,
                         isMarket: Boolean = true,
                         listener: IUpdatable<ViewUpDownEven>?,
                         retryCount: Int = RETRY_COUNT) {
        // Single-market form that wraps marketId in a one-element array.
        requestUpDownNum(intArrayOf(marketId),
                viewModelType,
                isMarket,
                listener,
                retryCount)
    }

    /** 查询量比指标
     */
    fun requestVolumeRateListByStock(reqId: Int,
                                     market: Int,
                                     code: String,
                                     listener: IUpdatable<ViewVolumeRate>?,
                                     retryCount: Int = RETRY_COUNT) {
        // Integer reqId on the plugin channel; onTrendIndexResult handles the result.
        val request = PluginQueryTrendIndexReq(url, reqId, market, code)
        val adapter = PluginResponseOnceAdapter(reqId,
                PluginQueryTrendIndexResp()) { resp, resultCode, msg ->
            onTrendIndexResult(listener, reqId, market, retryCount, code, resp, resultCode, msg)
        }
        sendSync(request, adapter)
    }

    /**
     * On success the response's own list goes straight to the listener without copying. The third
     * argument is resp.serverTime, not msg.
     */
    fun onTrendIndexResult(listener: IUpdatable<ViewVolumeRate>?, reqId: Int, market: Int, retryCount: Int, code: String,
                           resp: PluginQueryTrendIndexResp?, resultCode: Int, msg: String?) {
        log("商品量比")
        when (resultCode) {
            -2022 -> retry(retryCount) {
                requestVolumeRateListByStock(reqId, market, code, listener, retryCount - 1)
            }
            0 -> {
                if (resp!!.dataList.isNullOrEmpty()) {
                    listener?.onUpdateEmptyList(msg)
                } else {
                    listener?.onUpdateDataList(resp.dataList, resultCode, resp.serverTime)
                }
            }
            else -> listener?.onUpdateError(resultCode, msg)
        }
    }

    /** 查询量比指标
     */
    fun requestVolumeRateListByStockAndDayCount(reqId: String?,
                                                market: Int,
                                                code: String,
                                                lastDay: Int = 0,
                                                dayCount: Int = 1,
                                                listener: IUpdatable<ViewVolumeRate>? = null,
                                                retryCount: Int = RETRY_COUNT) {
        // Unlike requestVolumeRateListByStock, this uses a response-handler object and a string
        // reqId. It defaults to lastDay 0 and dayCount 1.
        val params = DZRequest.DZStockParams(market, code)
        val request = DZVolumeRateIndexReq(url, reqId, params, lastDay, dayCount)
        val response = VolumeRateByDayCountResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                market, code, lastDay, dayCount)
        sendSync(request, response)
    }

    fun requestWarrantSymbolList(req: DZQueryWarrantCBBCReq,
                                 reqId: String?,
                                 isAll: Boolean,
                                 listener: IUpdatable<ViewQuotation>?) {
        // The caller builds the request; this form forwards RETRY_COUNT.
        requestWarrantSymbolList(req, reqId, isAll, listener, RETRY_COUNT)
    }

    //查询牛熊证或权证的列表
    fun requestWarrantSymbolList(req: DZQueryWarrantCBBCReq,
                                 reqId: String?,
                                 isAll: Boolean, listener: IUpdatable<ViewQuotation>?,
                                 retryCount: Int = RETRY_COUNT) {
        // The same req is both sent and kept by the handler, together with isAll.
        val response = WarrantSymbolResponse(reqId,
                listener,
                this@NewQuotationPresenter,
                retryCount,
                req, isAll)
        sendSync(req, response)
    }
    //endregion

    fun requestOptionDealVolumeList(optionCode: String,
                                    reqId: String?,
                                    listener: IUpdatable<ViewOptionDealVolume>?,
                                    retryCount: Int = RETRY_COUNT) {
        // Asks by option code with a reqId from the caller, unlike the market-and-code overload,
        // which derives its id.
        val request = DZOptionDealVolumeReq(url,
                reqId, optionCode)
        val response = OptionDealVolumeByCodeResponse(reqId, listener, this@NewQuotationPresenter, retryCount, optionCode)
        sendSync(request, response)
    }

    fun requestOptionOutdatedList(optionCode: String,
                                  reqId: String?,
                                  listener: IUpdatable<String>?,
                                  retryCount: Int = RETRY_COUNT) {
        // Option-code form with a reqId from the caller, unlike the market-and-code overload.
        val request = DZOptionOutdatedReq(url, reqId, optionCode)
        val response = OptionOutdatedByCodeResponse(reqId, listener, this@NewQuotationPresenter, retryCount, optionCode)
        sendSync(request, response)
    }

    /**
     * @param code 标的证券代码
     */
    fun requestOptionSymbolListBy(market: Int,
                                  code: String,
                                  expireDate: String,
                                  fields: List<String>,
                                  listener: IUpdatable<ViewOptionSymbol>?,
                                  retryCount: Int = RETRY_COUNT) {
        // The id is derived from market and code. The retry lambda goes through
        // requestStocksByToken with this call's retryCount.
        val reqId = UIUtils.getKey(market, code)
        val request = DZOptionGroupSymbolQueryReq(url,
                reqId,
                fields, market, code, expireDate)
        val response = getResponseOnceAdapterForOptionGroup(listener,
                reqId) { requestStocksByToken(market, retryCount, code, expireDate, fields, listener, it) }
        sendSync(request, response)
    }

    /**
     * Market-and-code counterpart of requestByToken: it checks retryCount > 0 itself, then
     * reissues with one less through the one-shot retry.
     */
    fun requestStocksByToken(market: Int, retryCount: Int, code: String, expireDate: String, fields: List<String>,
                             listener: IUpdatable<ViewOptionSymbol>?, token: String?) {
        if (retryCount > 0) {
            retry {
                requestOptionSymbolListBy(market, code, expireDate, fields, listener, retryCount - 1)
            }
        }
    }

    fun requestIndexStocks(reqId: String?,
                           stock: ViewSimpleStock,
                           sortField: String,
                           begin: Int = 0, count: Int = 20,
                           desc: Int = 0, listener: IUpdatable<ViewQuotation>?,
                           retryCount: Int = RETRY_COUNT) {
        // Uses Fields.INDEX_STOCKS. The second parameter is a stock here and a field list in the
        // other overload, which keeps the two apart.
        requestIndexStocks(reqId,
                Fields.INDEX_STOCKS,
                stock, sortField,
                begin, count, desc, listener, retryCount)
    }

    fun requestSymbolDetailNew(reqId: String?,
                               list: List<ViewSimpleStock>,
                               fields: List<String>?,
                               listener: IUpdatable<ViewQuotation>?) {
        // Forwards RETRY_COUNT to the five-argument form.
        requestSymbolDetailNew(reqId,
                list, fields, listener, RETRY_COUNT)
    }

    fun requestSymbolRankingListNew(list: List<ViewSimpleStock>,
                                    fields: List<String>?,
                                    reqId: String?, sortField: String,
                                    begin: Int, count: Int,
                                    desc: Int,
                                    listener: IUpdatable<ViewQuotation>?) {
        // Forwards RETRY_COUNT to the nine-argument form.
        requestSymbolRankingListNew(list,
                fields, reqId, sortField, begin, count, desc, listener, RETRY_COUNT)
    }

    /**
     * Every request built in this class goes out here. Delivery, including the address check in
     * deliverApiResponse, runs inside ThreadUtils.requestSync.
     */
    private fun sendSync(req: DZRequest, listener: DZResponseListener) {
        ThreadUtils.requestSync { deliverApiResponse(req, listener) }
    }

    /**
     * Copies the market id and code of each stock in order, with no filtering; an empty list gives
     * an empty params list.
     */
    private fun transfer(stocks: List<ViewSimpleStock>): ArrayList<DZRequest.DZStockParams> {
        val params = ArrayList<DZRequest.DZStockParams>(stocks.size)

        stocks.forEach {
            params.add(DZRequest.DZStockParams(it.marketId, it.code))
        }

        return params
    }

    /**
     * With retryCount 0 or less nothing is posted. Callers pass the count the failed attempt had
     * and subtract one inside the callback, so 1 posts a reissue carrying 0. Because it goes
     * through the main looper first, the reissue runs after work already queued there.
     */
    internal fun retry(retryCount: Int, callbackInThread: () -> Unit) {
        if (retryCount > 0) {
            // 经主线程排队后，再在请求线程中执行回调
            mHandler.post {
                ThreadUtils.requestSync {
                    callbackInThread()
                }
            }
        }
    }

    /**
     * This form always retries once. Its callers check their own retryCount first, as
     * requestByToken, onHotStockResult and requestStocksByToken do.
     */
    private fun retry(callbackInThread: () -> Unit) = retry(1, callbackInThread)
}
