/*
 * Opens the command content as a web page, resolving it first when it does not start with http in
 * any case.
 */
package com.dz.app.main.web.action

import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.app.manager.Html
import com.dz.common.AccountUtil
import com.dz.common.appendThemeLanguage
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.util.Locale

class UrlReceiver : CommandReceiver {
    override fun receiveCommand(
        webViewHelper: WebViewHelper, cmdType: Int, bean: CommandBean?,
        function: CallBackFunction?
    ): Boolean {
        var url = bean?.content ?: ""
        // Content starting with file: is mapped to a local path by Html.getLocalPathByUrl and then
        // passed through appendThemeLanguage. Any other non-http text, including the empty content
        // from a null bean, is prefixed with the H5 server URL.
        if (!url.lowercase(Locale.getDefault()).startsWith("http")) {
            if (url.lowercase(Locale.getDefault()).startsWith("file:")) {
                url = Html.getLocalPathByUrl(url)
                url = url.appendThemeLanguage()
            } else {
                url = AccountUtil.getH5ServerUrl(webViewHelper.context) + url
            }
        }
        webViewHelper.openWebView(url)
        return true
    }
}
