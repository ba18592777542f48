/*
 * Handles several JS bridge commands chosen by the content string fixed at construction, not by
 * cmdType. Each known command runs a private handler that returns true, and some also reply
 * through the callback. Unknown content goes to UnknownCommandReceiver, which reports false. Stock
 * detail requests may carry a JSON candidate list, which parseCandidateStockList turns into
 * BaseStock entries so the detail page opens on that list.
 */
package com.dz.app.main.web.action

import android.content.Context
import com.dz.app.base.BaseStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.bean.JsPermission
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.common.Constant
import com.dz.common.SubscribeUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONArray
import org.json.JSONObject

/**
 * @param content 命令内容
 */
class MixedReceiver(private val content: String) : CommandReceiver {
    override fun receiveCommand(
        webViewHelper: WebViewHelper,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?
    ): Boolean {
        return when (content) {
            "getStatusHeight" ->
                return handleStatusBarHeight(webViewHelper.context, true, function)

            "getStatusBarHeight" ->
                return handleStatusBarHeight(webViewHelper.context, false, function)

            "openStockQuote" ->
                return openStockDetailPage(webViewHelper.context, bean)

            "toDayLine" ->
                return openStockDetailPage(
                    webViewHelper.context,
                    bean
                )//和openStockQuote功能一样，打开个股详情

            "log" -> return log(bean)

            "doRotate" -> return doRotate(webViewHelper, bean)

            "vipPower" -> return vipPower(
                webViewHelper.context,
                bean,
                function
            )//判断是否开了某个功能

            else -> {
                // Any unmatched content therefore yields the false result of
                // UnknownCommandReceiver.
                UnknownCommandReceiver.receiveCommand(webViewHelper, cmdType, bean, function)
            }
        }
    }

    private fun doRotate(webViewHelper: WebViewHelper, bean: CommandBean?): Boolean {
        // String?.toBoolean is true only for "true" in any case, so a null bean or a missing
        // parameter means portrait.
        val isLandscape = bean?.getParamsElement("isLandscape").toBoolean()
        // With no handler nothing changes, yet the command still counts as handled.
        webViewHelper.handler?.onLandscapeChanged(isLandscape)
        return true
    }

    /**
     * 处理状态栏高度命令
     * @param hasUnit 返回的状态栏高度是否带单位（此字符串的单位不对，应该是dp）
     */
    private fun handleStatusBarHeight(
        context: Context,
        hasUnit: Boolean,
        function: CallBackFunction?
    ): Boolean {
        // The value is converted from px to dp first; getStatusHeight appends "px" to that number,
        // while getStatusBarHeight sends the bare number.
        val unit = if (hasUnit) "px" else ""
        val height = "${UIUtils.px2dp(context, Constant.iNotchHeight2.toFloat())}$unit"
        function?.onCallBack(height)
        return true
    }

    private fun log(bean: CommandBean?): Boolean {
        val msg = bean?.getParamsElement("message")
        LogUtils.ERROR.d("MixedReceiver", "message>>$msg")
        return true
    }

    /**
     * 打开个股详情命令
     */
    private fun openStockDetailPage(context: Context, bean: CommandBean?): Boolean {
        // A null bean opens nothing but is still reported handled.
        bean ?: return true
        val market = NumberUtils.toInt(bean.getParamsElement("market"))
        val symbol = bean.getParamsElement("code")
        val candidates =
            parseCandidateStockList(bean.getParamsElement("candidateList"))
        if (candidates.isEmpty()) {
            StockDetailActivity
                .start(context, BaseStock(market, symbol))
            return true
        }
        var pos =
            NumberUtils.toInt(bean.getParamsElement("placeInCandidateList"), -1)
        // A missing or out-of-range position (default -1) falls back to finding the requested
        // market and code in the list. For example, with 3 candidates and position 5 the list is
        // searched, and if the stock is absent the result -1 becomes 0 below.
        if (pos < 0 || pos >= candidates.size) {
            pos = candidates.indexOfFirst { baseStock ->
                baseStock.marketId == market && baseStock.code == symbol
            }
        }
        if (pos < 0) pos = 0
        StockDetailActivity.start(context, candidates, pos)
        return true
    }

    private fun parseCandidateStockList(raw: String?): MutableList<BaseStock> {
        // The literal text "null" is treated like an absent list.
        if (raw.isNullOrBlank() || raw == "null") return mutableListOf()
        return try {
            val arr = JSONArray(raw)
            val result = ArrayList<BaseStock>(arr.length())
            for (i in 0 until arr.length()) {
                val obj = arr.opt(i) ?: continue
                // Entries may be JSON objects or strings that hold a JSON object; other types, and
                // entries without a code, are skipped.
                val item = when (obj) {
                    is JSONObject -> obj
                    is String -> JSONObject(obj)
                    else -> continue
                }
                val market = NumberUtils.toInt(item.optString("market"))
                val code = item.optString("code")
                if (!code.isNullOrEmpty()) {
                    result.add(BaseStock(market, code))
                }
            }
            result
        } catch (e: Exception) {
            LogUtils.ERROR.e("MixedReceiver", "parseCandidateStockList failed: $raw", e)
            mutableListOf()
        }
    }


    private fun vipPower(context: Context, bean: CommandBean?, function: CallBackFunction?): Boolean {
        val funCode = bean?.getParamsElement("funCode") ?: ""

        // The looked-up value is paired with funCode in a JsPermission and sent back as its JSON
        // form.
        val p = SubscribeUtils.getFunPermission(context, funCode)
        val permission = JsPermission(funCode, p)
        val json = JsonUtil.beanToJson(permission)

        function?.onCallBack(json)
        return true
    }
}
