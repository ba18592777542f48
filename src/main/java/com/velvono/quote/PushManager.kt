/*
 * Keeps one quote push subscription in step with what callers ask for. Each subscription call
 * first updates the shared PushStockCache and PushReceiverCache. It then builds a
 * DZSubscribePushReq holding only the stocks whose cached state changed, and sends it through
 * ThreadUtils.requestPushSync to DZQuotationReceiverManager. Responses arrive in onNewDataReceived
 * and are passed on to the cached receivers. Call binderListener first: until it stores a usable
 * address, every subscription call returns before it touches either cache.
 */
package com.velvono.quote

import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.LogUtils
import com.velvono.util.ThreadUtils
import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.DZRequest
import dz.app.quote.DZResponseAdapter
import dz.app.quote.model.DZSubscribePushReq
import dz.app.quote.model.DZSubscribePushReq.DZPushItemParams
import dz.app.quote.model.DZSubscribePushReq.DZPushParams
import dz.app.quote.model.DZSubscribePushResp
import java.util.Locale

/**
 * 推送管理
 */
object PushManager: DZResponseAdapter<DZSubscribePushResp>() {
    const val TICK = "tick"
    const val QUOTE = "quote"
    const val BROKER = "bq"

    private const val ADD = "add"
    private const val REMOVE = "remove"
    private const val SET = "set"

    private var mQuoteUrl: QuoteUrl<*>? = null

    private val mStockCache = PushStockCache()
    private val mReceiverCache = PushReceiverCache()

    // 地址为空或不合法时返回 true
    private fun checkQuoteUrl(): Boolean {
        // Returns false only for a non-empty address that lacks the substring checked on the next
        // line, so a null mQuoteUrl, a null url and an empty url all count as invalid.
        val url = mQuoteUrl?.url ?: ""
        if (url.isNotEmpty() && !url.lowercase(Locale.CHINA).contains("ws:///socket")) {
            return false
        }
        LogUtils.DEBUG.i("PushManager", "地址不合法：$url")
        return true
    }

    private fun send(req: DZRequest, next: Function0<Unit>) {
        ThreadUtils.requestPushSync { sendRequest(req, next) }
    }

    /**
     * The address is checked again at send time because binderListener may have replaced it after
     * the request was built; next runs whether or not the request was sent.
     */
    fun sendRequest(req: DZRequest, next: Function0<Unit>) {
        if (!checkQuoteUrl()) {
            DZQuotationReceiverManager.get().send(req, this)
        }
        next()
    }

    /**
     * Builds one DZPushItemParams per stock, each with its own copy of pushTypes; if building
     * throws, the exception is logged and the items built so far are returned.
     */
    private fun getPushItems(stocks: List<ViewSimpleStock>, pushTypes: Array<String>): List<DZPushItemParams> {
        val ret = mutableListOf<DZPushItemParams>()
        try {
            stocks.forEach {
                ret.add(DZPushItemParams(it.marketId, it.code, *pushTypes.copyOf()))
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("创建推送数据异常：$e")
        }
        return ret
    }

    fun clearAllRegisterPush() {
        if (checkQuoteUrl()) {
            return
        }
        // Receivers are dropped even when no stocks were cached, and the remove request always
        // lists quote, tick and broker, whatever types were registered.
        mReceiverCache.removeAllReceiver()
        val list = mStockCache.removeAllPushStocks()
        if (list.isEmpty()) {
            return
        }
        val pushItems = getPushItems(list, arrayOf(QUOTE, TICK, BROKER))
        val params = DZPushParams(pushItems)
        // The request id is this object's hash code, the same value that onNewDataReceived passes
        // to receivers as requestCode.
        val rq = DZSubscribePushReq(mQuoteUrl?.url, hashCode().toString(), params, REMOVE)
        send(rq) {}
    }

    fun clearAndRegister(name: String, stocks: List<ViewSimpleStock>,
                         receiver: Push, pushTypes: Array<String>) {
        clearAndRegisterImpl(name, stocks, receiver, pushTypes, SET)
    }

    fun clearAndRegisterAdding(name: String, stocks: List<ViewSimpleStock>,
                         receiver: Push, pushTypes: Array<String>) {
        clearAndRegisterImpl(name, stocks, receiver, pushTypes, ADD)
    }
    /**
     * The SET and ADD paths both wipe every receiver and every cached stock first, so the request
     * carries all of stocks minus duplicates; only the operation string differs.
     */
    private fun clearAndRegisterImpl(name: String, stocks: List<ViewSimpleStock>,
                                     receiver: Push, pushTypes: Array<String>, type: String) {
        if (checkQuoteUrl()) {
            return
        }
        // 清理接收者
        mReceiverCache.removeAllReceiver()
        mReceiverCache.addReceiver(receiver)
        // 清理之前的推送
        mStockCache.removeAllPushStocks()
        // 新增推送
        val list = mStockCache.addPushStocks(name, stocks)
        // Empty only when stocks was empty; nothing is sent, but the new receiver stays
        // registered.
        if (list.isEmpty()) {
            return
        }
        val pushItems = getPushItems(list, pushTypes)
        val params = DZPushParams(pushItems)
        val rq = DZSubscribePushReq(mQuoteUrl?.url, hashCode().toString(), params, type)
        send(rq) {}
    }

    fun register(name: String, stocks: List<ViewSimpleStock>, receiver: Push, pushTypes: Array<String>) {
        if (checkQuoteUrl()) {
            return
        }
        // Only stocks new to this name's set are sent: if the name holds X, registering [X, Y]
        // sends ADD for Y alone, while the same stock under another name is sent again.
        mReceiverCache.addReceiver(receiver)
        // 新增推送
        val list = mStockCache.addPushStocks(name, stocks)
        if (list.isEmpty()) {
            return
        }
        val pushItems = getPushItems(list, pushTypes)
        val params = DZPushParams(pushItems)
        val rq = DZSubscribePushReq(mQuoteUrl?.url, hashCode().toString(), params, ADD)
        send(rq) {}
    }

    fun unregister(name: String, stocks: List<ViewSimpleStock>, receiver: Push?, pushTypes: Array<String>) {
        if (checkQuoteUrl()) {
            return
        }
        // The receiver is removed even if none of the stocks were cached; REMOVE is sent only for
        // stocks in this name's set, e.g. a name holding {X} that unregisters [X, Y] removes X
        // only.
        mReceiverCache.removeReceiver(receiver)
        // 移除需要推送的数据
        val list = mStockCache.removePushStocks(name, stocks)
        if (list.isEmpty()) {
            return
        }

        val pushItems = getPushItems(list, pushTypes)
        val params = DZPushParams(pushItems)
        val rq = DZSubscribePushReq(mQuoteUrl?.url, hashCode().toString(), params, REMOVE)
        send(rq) {}
    }

    /**
     * Sends REMOVE without touching PushStockCache, so the stocks stay cached under their names;
     * the receiver is detached in the follow-up passed to send.
     */
    fun removePushing(stocks: List<ViewSimpleStock>, receiver: Push?) {
        if (checkQuoteUrl() || stocks.isEmpty()) {
            return
        }

        val pushItems = getPushItems(stocks, arrayOf(QUOTE, TICK, BROKER))
        // stocks is non-empty here, so this list is empty only when building the first item threw;
        // the receiver is then removed straight away.
        if (pushItems.isEmpty()) {
            mReceiverCache.removeReceiver(receiver)
            return
        }
        val params = DZPushParams(pushItems)
        val rq = DZSubscribePushReq(mQuoteUrl?.url, hashCode().toString(), params, REMOVE)
        send(rq) { removePushReceiver(receiver) }
    }

    fun removePushReceiver(receiver: Push?) {
        mReceiverCache.removeReceiver(receiver)
    }

    /**
     * 绑定推送监听
     */
    fun binderListener(quoteUrl: QuoteUrl<*>?) {
        // The address is stored before the null check, so passing null makes every later
        // subscription call return early through checkQuoteUrl.
        mQuoteUrl = quoteUrl
        if (quoteUrl == null) {
            return
        }
        ThreadUtils.requestPushSync { startPush(quoteUrl) }
    }

    fun startPush(quoteUrl: QuoteUrl<*>) {
        val urlStr = quoteUrl.url
        if (!urlStr.isNullOrEmpty()) {
            DZQuotationReceiverManager.get().bindListener(urlStr, this)
        }
    }

    fun unbindListener() {
        // mQuoteUrl is kept, so subscription calls still pass checkQuoteUrl after unbinding.
        val quoteUrl = mQuoteUrl ?: return
        ThreadUtils.requestPushSync { stopPush(quoteUrl) }
    }

    fun stopPush(quoteUrl: QuoteUrl<*>) {
        val urlStr = quoteUrl.url
        if (!urlStr.isNullOrEmpty()) {
            DZQuotationReceiverManager.get().unbindListener(urlStr, this)
        }
    }

    override fun onOpen(url: String?) {
        LogUtils.ERROR.e("PushManager", "推送onOpen($url)")
    }

    /**
     * Each non-empty list goes to the receivers of the matching kind; quote and tick lists come
     * with this object's hash code, the id used in sent requests, while broker lists come with no
     * code.
     */
    override fun onNewDataReceived(response: DZSubscribePushResp?) {
        response?.apply {
            if (!dataQuoteList.isNullOrEmpty()) {
                mReceiverCache.updateQuotePushList(dataQuoteList, this@PushManager.hashCode())
            }
            if (!dataTickList.isNullOrEmpty()) {
                mReceiverCache.updateTickPushList(dataTickList, this@PushManager.hashCode())
            }
            if (!dataBrokerQueueList.isNullOrEmpty()) {
                mReceiverCache.updateBrokerPushList(dataBrokerQueueList)
            }
            if (mf == 10 && sf == 3) {  // 错误推送
                LogUtils.ERROR.e("PushManager", "mf:$mf, sf:$sf, code:$code, message:$message")
            }
        }
    }


}
