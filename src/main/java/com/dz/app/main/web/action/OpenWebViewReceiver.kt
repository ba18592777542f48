/*
 * Opens a web view for the path parameter with a fullScreen query value appended; that value is
 * "false" unless the parameter reads true. A null bean or missing path passes null to openWebView,
 * and the command is still reported handled.
 */
package com.dz.app.main.web.action

import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.common.appendParams
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 打开页面交互处理。
 */
class OpenWebViewReceiver : CommandReceiver {

    override fun receiveCommand(
        webViewHelper: WebViewHelper,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?
    ): Boolean {
        val path = bean?.getParamsElement("path")
        val fullScreen = bean?.getParamsElement("fullScreen")?.toBoolean() ?: false
        webViewHelper.openWebView(
            path?.appendParams(
                "fullScreen",
                fullScreen.toString()
            )
        )
        return true
    }
}
