/*
 * Fallback receiver that declines every command by returning false, without reading its arguments
 * or replying through the callback.
 */
package com.dz.app.main.web.action

import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 未知命令
 */
object UnknownCommandReceiver : CommandReceiver {
    override fun receiveCommand(
        webViewHelper: WebViewHelper,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?
    ): Boolean {
        return false
    }
}
