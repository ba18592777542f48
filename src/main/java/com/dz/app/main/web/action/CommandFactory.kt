/*
 * Routes a bridge command to a receiver: buildCommandReceiver picks one from cmdType and the
 * bean's content, and receiveCommand forwards the same arguments to it and returns its result.
 */
package com.dz.app.main.web.action

import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.github.lzyzsd.jsbridge.CallBackFunction

object CommandFactory : CommandReceiver {

    private fun buildCommandReceiver(cmdType: Int, bean: CommandBean?): CommandReceiver {
        // cmdType 2 takes precedence over any content, even a null bean.
        if (cmdType == 2) {
            return UrlReceiver()
        }
        when (bean?.content) {
            "openWebView" -> return OpenWebViewReceiver()
            "optionalStockList" -> return OptionalStockListReceiver()
            "openSearchPage" -> return OpenSearchPageReceiver()
            "deleteOptional" -> return HandleOptionalReceiver(HandleOptionalReceiver.DELETE)
            "addOptional" -> return HandleOptionalReceiver(HandleOptionalReceiver.ADD)
            "isInstalled" -> return InstallationReceiver()
            "loginStatus" -> return LoginStatusReceiver()
        }
        // Unknown content and a null bean both fall through to MixedReceiver, the null case with
        // an empty string.
        return MixedReceiver(bean?.content ?: "")
    }

    fun get(): CommandFactory {
        return this
    }

    override fun receiveCommand(webViewHelper: WebViewHelper, cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        val commandReceiver: CommandReceiver = buildCommandReceiver(cmdType, bean)
        return commandReceiver.receiveCommand(webViewHelper,cmdType, bean, function)
    }
}
