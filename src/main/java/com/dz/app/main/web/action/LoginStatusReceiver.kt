/*
 * Reacts to login status codes sent by a web page. receiveCommand skips the work while
 * webViewHelper.ignoreError() holds or params are missing. Otherwise handleLoginStatus reads code
 * and message and does one of four things: ignores code 0, shows a trade-offline dialog, starts
 * DialogActivity, or falls back to a plain text dialog.
 */
package com.dz.app.main.web.action

import android.os.Build
import androidx.annotation.RequiresApi
import com.dz.app.R
import com.dz.app.main.user.activity.DialogActivity
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.showTextDialog
import com.velvono.util.LogUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.util.HashMap

class LoginStatusReceiver : CommandReceiver {

    /**
     * Needs API 24 because it calls HashMap.getOrDefault.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun handleLoginStatus(webViewHelper: WebViewHelper, params: HashMap<String, String>) {
        // A missing code defaults to "0" and is ignored; a non-numeric one throws
        // NumberFormatException.
        val errorCode = params.getOrDefault("code", "0").toInt()
        val msg = params.getOrDefault("message", "")
        val context = webViewHelper.context
        LogUtils.DEBUG.e("LoginStatusReceiver", "loginStatus>code=$errorCode, msg=$msg")
        when (errorCode) {
            0 -> LogUtils.ERROR.e("LoginStatusReceiver", "loginStatus>>状态0 什么都不做")
            //交易会话失效
            76,
            30231 -> {
                // Skipped when trade login is gone or the page is hidden; otherwise the offline
                // dialog is built before the config-change broadcast goes out.
                if (!TradeManager.isTradeLogin() || !webViewHelper.isWebViewVisible) {
                    LogUtils.ERROR.e("LoginStatusReceiver", "loginStatus>>交易已经失效或者webView不可见时不再处理")
                    return
                }
                webViewHelper.buildTradeOfflineDialog(msg)
                AppUtil.sendLocalBroadcast(context, "action.CHANGE_USER_CONFIG")
            }
            //账户提示
            990151 -> {
                if (AccountUtil.isOverdue() || !webViewHelper.isWebViewVisible) {
                    LogUtils.ERROR.e("LoginStatusReceiver", "loginStatus>>不处理重复的弹窗，或者webView不可见时，忽略错误提示")
                    return
                }
                //由DialogActivity显示提示
                DialogActivity.start(context, msg, false)
                // Once DialogActivity carries the notice, the trade-offline dialog is dismissed
                // and other dialogs are asked to close.
                webViewHelper.dismissTradeOfflineDialog()
                //关闭其他弹窗
                webViewHelper.handler?.onAction("dismiss_other_dialog")
            }

            else -> {
                //通用提示
                val confirmPositiveText = context.getString(R.string.btn_confirm)
                msg.showTextDialog(context, confirmPositiveText, { }, { })
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun receiveCommand(webViewHelper: WebViewHelper, cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        val params = bean?.params
        if (webViewHelper.ignoreError() || params == null) {
            LogUtils.ERROR.e("LoginStatusReceiver", "loginStatus>>如果仍在忽略错误提示的时间范围内，不进行处理")
        } else {
            handleLoginStatus(webViewHelper, params)
        }
        // Always reports the command as handled and never calls the page's callback.
        return true
    }
}
