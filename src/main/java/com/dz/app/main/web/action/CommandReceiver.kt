/*
 * Single entry point that every bridge command handler implements; CommandFactory.receiveCommand
 * passes its Boolean result back.
 */
package com.dz.app.main.web.action

import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.github.lzyzsd.jsbridge.CallBackFunction

interface CommandReceiver {
    fun receiveCommand(webViewHelper: WebViewHelper, cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean
}
