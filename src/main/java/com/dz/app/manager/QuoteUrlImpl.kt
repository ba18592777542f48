/*
 * Supplies the quotation WebSocket and HTTP addresses built from a gateway list, and reacts to
 * connection callbacks from DZQuotationReceiverManager. setUrl either uses a configured special
 * IP, or copies the gateways and runs CheckingIp, which probes them in order and hands the chosen
 * index to setPositionAndBind to bind listeners. On close, loopUrl counts retries per url; past
 * maxRetryCount it moves position to the next gateway in a circle and has QuoteWsHelper disconnect
 * everything before switching. Log lines build up in a shared buffer guarded by lock and are
 * written on flush or after more than ten records.
 */
package com.dz.app.manager

import android.text.TextUtils
import androidx.constraintlayout.motion.widget.EventPosts
import com.dz.app.base.APIConfig
import com.dz.app.entity.GateWay
import com.dz.app.main.service.SpecialPresenter
import com.dz.app.main.service.remote.UniformUserService
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.velvono.app.MessageEvent
import com.velvono.quote.QuoteUrl
import com.velvono.util.DateTimeUtils
import com.velvono.util.DelayInterval
import com.velvono.util.LogUtils
import com.velvono.util.ThreadUtils
import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.DZResponse
import dz.app.quote.DZStateResponseListener
import java.util.concurrent.locks.ReentrantLock
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class QuoteUrlImpl : QuoteUrl<GateWay>, DZStateResponseListener {
    private val maxRetryCount = 3
    /**
     * Index in gateWays of the gateway in use; loopUrl advances it, and setPositionAndBind sets it
     * only for a non-negative index.
     */
    private var position = 0
    /**
     * Number of record calls since the buffer was last written; record and flush reset it under
     * lock.
     */
    private var recordId = 0

    /**
     * Bare gateway host that both the ws and http addresses are built from; while it is empty,
     * bindSelf and unbindSelf only log an error.
     */
    private var url = ""
    private var urlHttp = ""
    private var token = ""
    private val gateWays = arrayListOf<GateWay>()
    /**
     * Retry count per url, read and written only inside synchronized(urlRetryMap) in loopUrl and
     * onOpen.
     */
    private val urlRetryMap = mutableMapOf<String, Int>()
    /**
     * onClose calls loopUrl only when beyond() is true, so this interval limits which close events
     * count as retries.
     */
    private val retryDelayInterval = DelayInterval(500)
    private val tag = "行情库2"

    /**
     * Pending log text; record and flush change it and recordId only while holding lock.
     */
    private val buffer = StringBuffer()
    private val lock = ReentrantLock()

    /**
     * Acts only on responses with mf 10 and sf 3; it logs and flushes the result and posts the
     * token-success event only when code is 0.
     */
    private fun checkQuoteTokenState(resp: DZResponse) {
        val mf = resp.mf
        val sf = resp.sf
        if (mf == 10 && sf == 3) {
            val code = resp.code
            val msg: String = when (code) {
                0 -> "成功"
                else -> "失败"
            }
            LogUtils.DEBUG.e(tag, "onMessage() 收到鉴权事件：$msg")
            record("onMessage() 收到鉴权事件：$msg")
            flush()
            if (code == 0) {
                EventPosts.post(MessageEvent.RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT, EventBus.getDefault())
            }
        }
    }

    /**
     * Called after every connection callback so those lines are written at once instead of waiting
     * for record's batch of eleven.
     */
    private fun flush() {
        try {
            lock.lock()
            if (buffer.isNotEmpty()) {
                LogUtils.write(BUtils.getApp(), buffer.toString())
                buffer.delete(0, buffer.length)
            }
            recordId = 0
        } finally {
            lock.unlock()
        }
    }

    /**
     * Posts the new-token event only when a token was cached before and differs from the current
     * one, so the first call never posts; it returns "" when the token or url is empty.
     */
    private fun getCurrentUrl(url: String): String {
        if (token.isNotEmpty() && token != UniformUserService.getToken()) {
            EventPosts.post(MessageEvent.RECEIVER_USING_NEW_TOKEN_IN_QUOTE, EventBus.getDefault())
        }
        token = UniformUserService.getToken()
        return if (!TextUtils.isEmpty(token) && url.isNotEmpty()) {
            getUrl(url)
        } else ""
    }

    override fun getHttpUrl(): String {
        return getHttpUrl(urlHttp)
    }

    private fun getHttpUrl(url: String): String {
        val targetUrl: String = if (AppManager.getUniformUserUrl()
                .startsWith("https://")
        ) "https://$url/http/sv" else "http://$url/http/sv"
        return targetUrl
    }

    /**
     * Read on every access, so each address carries the token current at build time.
     */
    private val tokenParam: String
        get() {
            return "?token=" + UniformUserService.getToken()
        }

    // 当前地址重试次数达到上限后轮换到下一个网关地址
    private fun loopUrl() {
        synchronized(urlRetryMap) {
            val retryCount = urlRetryMap[url] ?: 0
            // Counts go 0→1→2→3 on the first three counted closes; the fourth finds 3 ≥
            // maxRetryCount and rotates.
            if (retryCount >= maxRetryCount) {
                // With three gateways, position 2 becomes 3 and wraps to 0.
                position++
                if (position >= gateWays.size) position = 0
                if (gateWays.isEmpty()) throw IllegalArgumentException("网关地址集合是空！")
                val gateWay: GateWay = gateWays[position]
                // Dropping the old url's count means a later return to that gateway starts again
                // from zero.
                urlRetryMap.remove(url)
                // The switch runs on QuoteWsHelper's single thread after disconnectAll, so the new
                // gateway is bound only after the old connections are dropped; loopUrl itself
                // returns at once.
                QuoteWsHelper.disconnectThenRun {
                    switchGateWay(this, gateWay)
                }
            } else {
                urlRetryMap[url] = retryCount + 1
            }
        }
    }

    /**
     * A null message adds no text but still counts; the 11th call since the last write (recordId
     * 11 > 10) writes the whole buffer and resets.
     */
    private fun record(message: String?) {
        try {
            lock.lock()
            recordId++
            message?.let {
                buffer.append("[").append(DateTimeUtils.getTimeBy("yyyy-MM-dd HH:mm:ss"))
                    .append("]").append(message).append(" \r\n")
            }
            if (recordId > 10) {
                LogUtils.write(BUtils.getApp(), buffer.toString())
                buffer.delete(0, buffer.length)
                recordId = 0
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Registration goes through bindSelfListeners, which binds this for the current ws address and
     * as the global listener.
     */
    override fun bindSelf() {
        if (url.isNotEmpty()) {
            ThreadUtils.requestSync { bindSelfListeners(this) }
        } else {
            LogUtils.ERROR.e(
                tag,
                "bindSelf Error url:" + url + "}, token=" + if (UniformUserService.getToken().isNullOrEmpty()) "" else "***"
            )
        }
    }

    override fun getReqId(): String {
        return "*"
    }

    override fun getUrl(): String {
        return getCurrentUrl(url)
    }

    override fun hasUrl(): Boolean {
        return url.isNotEmpty()
    }

    /**
     * Exceptions from loopUrl, such as its empty-gateway IllegalArgumentException, are logged here
     * and not rethrown.
     */
    override fun onClose(address: String?, code: Int, message: String?) {
        LogUtils.DEBUG.e(
            tag,
            "onClose() address:$address, code:$code, message:$message  thread:${Thread.currentThread().name}"
        )
        record("连接已关闭(onClose)>> address:$address, code:$code, message:$message  thread:${Thread.currentThread().name}")
        flush()
        if (retryDelayInterval.beyond()) {
            try {
                loopUrl()
            } catch (e: Exception) {
                LogUtils.DEBUG.e(tag, "轮循网关地址异常：$e")
            }
        }
    }

    /**
     * Returns false only for a null response and true otherwise; mf 100 with sf 101, 102 or 103
     * skips the debug log.
     */
    override fun onDataReceived(response: DZResponse?): Boolean {
        response ?: return false
        checkQuoteTokenState(response)
        val mf = response.mf
        if (mf == 100) {
            val sf = response.sf
            if (sf == 101 || sf == 102 || sf == 103) {
                return true
            }
        }
        LogUtils.DEBUG.e(
            tag,
            "onDataReceived() mf:$mf, sf:${response.sf}, code:${response.code}, message:${response.message}"
        )
        return true
    }

    override fun onMessageReceived(resp: String?) {
    }

    override fun onMessageSent(req: String?, isSuccess: Boolean) {

    }

    /**
     * Only logs; moving to another gateway is driven by onClose alone.
     */
    override fun onError(address: String?, e: Exception?) {
        LogUtils.DEBUG.e(
            tag,
            "onError() address:$address, e:$e  thread:${Thread.currentThread().name}"
        )
        record("连接发生错误(onError)>> address:$address, e:$e  thread:${Thread.currentThread().name}")
        flush()
    }

    /**
     * A successful open clears the retry count for url, so later failures on it start counting
     * from zero.
     */
    override fun onOpen(address: String?) {
        LogUtils.DEBUG.e(tag, "onOpen() address:$address  thread:${Thread.currentThread().name}")
        record("连接已打开(onOpen)>> address:$address")
        flush()
        synchronized(urlRetryMap) { urlRetryMap.remove(url) }
        DZQuotationReceiverManager.get().bindGlobalListener(this)
        AppUtil.sendLocalBroadcast(BUtils.getApp(), "broadcast.change.quote.url")
    }

    override fun setHttpUrl(httpUrl: String) {
        urlHttp = httpUrl
    }

    override fun isUsingOnce(): Boolean = false

    /**
     * The special-IP branch returns before setStateCallback and bindGlobalListener and does not
     * bind itself; an empty list rebinds with whatever url is already set.
     */
    override fun setUrl(gateWays: List<GateWay>) {
        if (APIConfig.isUsingSpecialQuoteIp()) {
            setUrl(APIConfig.getUsingSpecialQuoteIp())
            this.setHttpUrl(APIConfig.getUsingSpecialQuoteIp())
            return
        } else if (gateWays.isNotEmpty()) {
            this.gateWays.clear()
            this.gateWays.addAll(gateWays)
            // The callback receives the index of the chosen gateway, or -1 when no gateway could
            // be chosen.
            CheckingIp(this, gateWays, 0) { setPositionAndBind(this, it) }.checkQuotationIp()
        } else {
            bindSelf()
        }
        DZQuotationReceiverManager.get().setStateCallback(this)
        DZQuotationReceiverManager.get().bindGlobalListener(this)
    }

    override fun unbindSelf() {
        if (url.isNotEmpty()) {
            ThreadUtils.requestSync { unbindSelfFor(this) }
        } else {
            LogUtils.ERROR.e(
                tag,
                "unbindSelf Error url:" + url + ", token=" + if (UniformUserService.getToken().isNullOrEmpty()) "" else "***"
            )
        }
    }

    private fun getUrl(url: String): String {
        val urlProtocol: String
        val paramStr: String
        if (AppManager.getUniformUserUrl().startsWith("https://")) {
            urlProtocol = "wss://"
            paramStr = tokenParam
        } else {
            urlProtocol = "ws://"
            paramStr = tokenParam
        }
        return "$urlProtocol$url/socket$paramStr"
    }

    private fun setUrl(wsUrl: String) {
        url = wsUrl
    }

    /**
     * Walks gateWays from startPosition one entry at a time; each probe answers through a callback
     * that advances position on failure, so the chain ends in nextStep or in the out-of-range
     * fallback.
     */
    class CheckingIp(
        val quoteUrl: QuoteUrlImpl, private val gateWays: List<GateWay>,
        startPosition: Int = 0,
        private val nextStep: (position: Int) -> Unit
    ) {

        private var position: Int = startPosition
        fun checkQuotationIp() {
            val size = gateWays.size
            if (position in 0 until size) {
                checkQuotationIp(gateWays[position])
                return
            }
            // 位置越界时使用第一个非空的网关地址
            gateWays.takeIf { it.isNotEmpty() }
                ?.let {
                    // Out of range, the first gateway with a non-empty url is taken without
                    // probing: if a and b both fail, position reaches 2 and a is used with
                    // nextStep(0). If every url is empty, nextStep is never called.
                    var index = 0
                    it.forEach { gateWay ->
                        if (gateWay.url.isNotEmpty()) {
                            quoteUrl.setUrl(gateWay.url)
                            quoteUrl.setHttpUrl(gateWay.url)
                            nextStep(index)
                            LogUtils.DEBUG.d("行情库2", "使用默认的地址：${gateWay.url}")
                            return
                        }
                        index++
                    }
                    return
                }
            // Reached only for an empty gateway list.
            nextStep(-1)
        }

        private fun checkQuotationIp(gateWay: GateWay) {
            ThreadUtils.requestSync {
                checkGateWay(gateWay, this)
            }
        }

        companion object {
            fun checkGateWay(gateWay: GateWay, ip: CheckingIp) {
                val quoteIp: String = gateWay.url
                // Empty urls are skipped without a network probe.
                if (quoteIp.isEmpty()) {
                    ip.position++
                    ip.checkQuotationIp()
                    return
                }
                val presenter = SpecialPresenter()
                presenter.checkQuotationIpState(
                    ip.quoteUrl.getHttpUrl(quoteIp),
                    presenter.hashCode()
                ) { result, code, message -> onIpChecked(ip, quoteIp, result, code, message) }
            }

            fun onIpChecked(
                ip: CheckingIp, quoteIp: String, result: JSONObject?,
                code: Int, message: String?
            ) {
                // Only code 0 accepts the gateway; result and message are not read.
                if (code == 0) {
                    ip.quoteUrl.setUrl(quoteIp)
                    ip.quoteUrl.setHttpUrl(quoteIp)
                    ip.nextStep(ip.position)
                } else {
                    ip.position++
                    ip.checkQuotationIp()
                }
            }
        }
    }

    companion object {
        private fun unbindSelfFor(impl: QuoteUrlImpl) {
            DZQuotationReceiverManager.get().unbindListener(impl.getCurrentUrl(impl.url), impl)
        }

        /**
         * Binds first and then stores the index; -1 leaves position as it was.
         */
        fun setPositionAndBind(impl: QuoteUrlImpl, position: Int) {
            impl.bindSelf()
            if (position >= 0) impl.position = position
        }

        /**
         * Sets url directly rather than going through setUrl, so gateWays and the retry map are
         * left unchanged.
         */
        fun switchGateWay(impl: QuoteUrlImpl, gateWay: GateWay) {
            impl.url = gateWay.url
            impl.setHttpUrl(gateWay.url)
            impl.bindSelf()
        }

        private fun bindSelfListeners(impl: QuoteUrlImpl) {
            // getCurrentUrl returns "" when the token or url is empty, and that empty address is
            // what gets bound.
            DZQuotationReceiverManager.get().bindListener(impl.getCurrentUrl(impl.url), impl)
            DZQuotationReceiverManager.get().bindGlobalListener(impl)
        }
    }
}
