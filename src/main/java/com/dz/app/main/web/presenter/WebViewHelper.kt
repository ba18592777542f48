/*
 * Sets up a BridgeWebView for in-app H5 pages and acts as the native end of its JavaScript bridge.
 * The constructor configures the WebView settings, a chrome client, a bridge web client, a
 * download listener and one "executeNative" handler. Every page request enters executeNative. That
 * method answers common requests itself and sends the rest through receiveCommand, first to the
 * ViewHandler and then to CommandFactory. Native code replies through callBackJs and callBackJs2,
 * and both call the page's "executeJS" handler. Shared state includes fontSize, navigationTitle,
 * isPageLoadSuccess and one delayed reload task. onActivityDestroy destroys the WebView and nulls
 * bridgeWebView, so it must be the last call; after it, every bridgeWebView call is skipped by the
 * safe calls.
 */
package com.dz.app.main.web.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.BaseStock
import com.dz.app.base.wrap.WebNavigationTitleWrapData
import com.dz.app.entity.RegionItem
import com.dz.app.entity.TelItem
import com.dz.app.entity.TradeSettingItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.user.presenter.AbstractModel
import com.dz.app.main.web.action.CommandFactory
import com.dz.app.main.web.action.LoginStatusReceiver
import com.dz.app.main.web.activity.PdfActivity
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.bean.JsAreaInfoBean
import com.dz.app.main.web.bean.JsCallBean
import com.dz.app.main.web.bean.JsConfigBean
import com.dz.app.main.web.bean.JsDeviceInfo
import com.dz.app.main.web.bean.JsServerInfoBean
import com.dz.app.main.web.bean.JsTradeInfoBean
import com.dz.app.main.web.bean.JsUserInfoBean
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.ServerManager
import com.dz.app.manager.TradeManager
import com.dz.app.widget.ChooseRegionPopupWindow
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.FileChooserHelper
import com.dz.common.ThemeUtil
import com.dz.common.appendThemeLanguage
import com.dz.common.removeToken
import com.dz.common.showCallCustomerDialog
import com.dz.common.showTradeOfflineDialog
import com.velvono.http.HttpContentParams
import com.velvono.util.ChannelUtil
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.WebLogUtils

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray

/**
 * context must be an Activity, because initFileChooserHelper casts it without a check during
 * construction. When bridgeWebView is null, every setting and listener in initData is skipped.
 * handler receives page events and gets the first chance at each unmatched command.
 */
class WebViewHelper(val context: Context, var bridgeWebView: BridgeWebView?, var handler: WebContract.ViewHandler?) : WebContract.View {
    var mFileChooserHelper: FileChooserHelper? = null

    /**
     * Holds only the most recent dialog from buildTradeOfflineDialog, so dismissTradeOfflineDialog
     * can close that one.
     */
    private var tradeOfflineDialog: AlertDialog? = null
    /**
     * callBackJs sets this true for TIME_HANDLE_ERROR_DELAY (1 s) after each updateUserInfo push,
     * and callers read it through ignoreError().
     */
    private var ignoreError = false
    var pageTag: String = ""
    /**
     * Either onReceivedError sets this false for a failure of the page itself, and any console
     * message sets it back to true. Starting a new page does not reset it.
     */
    var isPageLoadSuccess = true //标识当前页面是否加载成功

    //界面是否可见
    var isWebViewVisible = true
        /**
         * Only onWebViewResume and onWebViewStop change this value.
         */
        private set
    /**
     * startReloadTask schedules this after a "reloadPage" push. Any bridge call from the page
     * cancels it, as do a handler-threw console warning and onActivityDestroy. As a result, the
     * reload runs only if the page stays silent for TIME_OUT (10 s).
     */
    private val reloadTask: Runnable = Runnable { bridgeWebView?.reload() }
    /**
     * loadUrl arms this flag, and only an onPageStarted for a file: URL clears it. If http pages
     * start first, the flag stays armed until a file: page starts, and the script is injected once
     * at that point.
     */
    private var injectNativeConfigAfterNextPageStart = false
    /**
     * This value also serves as the checked index of the fallback font-size dialog, so it must
     * stay within the range of R.array.font_size.
     */
    private var fontSize: Int = ThemeUtil.getFontSize(context)
    override fun getFontSize(): Int = fontSize
    override fun setFontSize(fontSize: Int) { this.fontSize = fontSize }
    /**
     * setNavigationTitle sets this value, possibly to null. While it is non-null, onTitleReceived
     * does not pass document titles to the handler.
     */
    var navigationTitle: String? = null

    /**
     * initData installs clients that read mFileChooserHelper only when they are invoked, so
     * creating the helper second is enough.
     */
    init {
        initData()
        initFileChooserHelper()
    }

    private fun initFileChooserHelper() {
        mFileChooserHelper = FileChooserHelper(context as Activity)
        // A failed or cancelled selection sends "deselectPhoto" with empty params, so the page can
        // reset its picker.
        mFileChooserHelper?.setErrorSelectedCallback { _, _ ->
            callBackJs2("deselectPhoto", "")
        }
    }

    private fun initData() {
        val webSettings = bridgeWebView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.useWideViewPort = false
        webSettings?.allowFileAccess = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = false // 自动打开新窗口
        webSettings?.loadsImagesAutomatically = true
        webSettings?.domStorageEnabled = true
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        // A text zoom of 100 stops the WebView from applying system text scaling. The page
        // receives font_size and global_font_scale through createConfigJson instead.
        webSettings?.textZoom = 100
        webSettings?.setSupportZoom(true)
        webSettings?.builtInZoomControls = true
        webSettings?.setDisplayZoomControls(false)
        webSettings?.useWideViewPort = true
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings?.loadWithOverviewMode = true

        // The " dzapp/" check keeps the suffix from being appended twice when the settings already
        // carry it. For example, "Mozilla/5.0 …" becomes "Mozilla/5.0 … dzapp/<versionName>
        // (<channel> Android <versionCode>)".
        var ua = bridgeWebView?.settings?.userAgentString ?: ""
        if (!ua.contains(" dzapp/")) {
            ua += userAgent()
        }

        // Compatibility mode lets an https page load some http sub-resources, following the
        // WebView's own rules for that mode.
        bridgeWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        bridgeWebView?.settings?.blockNetworkImage = false
        bridgeWebView?.settings?.userAgentString = ua


        bridgeWebView?.webChromeClient = object : WebChromeClient() {
            // Returns false when no helper exists, which tells the WebView that no chooser was
            // shown.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams): Boolean {
                return mFileChooserHelper?.onShowFileChooserImpl(webView, filePathCallback, fileChooserParams) ?: false
            }

            // This one-argument overload defaults to images with an empty capture hint and
            // otherwise shares the three-argument path.
            @SuppressWarnings("unused")
            fun openFileChooser(uploadMsg: ValueCallback<Uri?>) {
                openFileChooserImpl(uploadMsg, "image/*", "")
            }

            @SuppressWarnings("unused")
            override fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String?, capture: String?) {
                openFileChooserImpl(uploadMsg, acceptType, capture)
            }

            // Returns an empty full-size FrameLayout (-1 is MATCH_PARENT) as the loading view for
            // video.
            override fun getVideoLoadingProgressView(): View? {
                val frameLayout = FrameLayout(context)
                frameLayout.layoutParams = FrameLayout.LayoutParams(-1, -1)
                return frameLayout
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // onTitleReceived checks navigationTitle only after the 500 ms delay, so a
                // setNavigationTitle call that arrives within that window still hides the document
                // title.
                LogUtils.DEBUG.e("onReceivedTitle", "title=$title")
                // a title set by the page itself takes precedence over the document title
                view.postDelayed({ onTitleReceived(view, title) }, 500)
            }

            // Any console output counts as a sign that the page is running. The bridge's
            // handler-threw warning also cancels a pending reload, because the page has answered.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                val message = consoleMessage?.message()
                isPageLoadSuccess = true
                if ((message?.contains(NO_FUNCTION_ERROR) == true)) {
                    LogUtils.ERROR.e(TAG, "onConsoleMessage(${consoleMessage?.message()})")
                    cancelReloadTask()
                }
                return super.onConsoleMessage(consoleMessage)
            }

            // Forwards progress to the handler so it can drive a progress bar; this class keeps
            // none of it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                handler?.onProgressChanged(view, newProgress)
            }
        }

        bridgeWebView?.webViewClient = object : BridgeWebViewClient(bridgeWebView) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Both conditions must hold, so the script is injected only for file: pages that
                // start after loadUrl armed the flag.
                if (injectNativeConfigAfterNextPageStart && shouldInjectNativeEnvConfigJs(url)) {
                    try {
                        // The returned string is evaluated directly as script. An empty result is
                        // skipped, and any exception is logged without stopping the page load.
                        val nativeConfigJs = readNativeEnvConfigJs(url)
                        if (nativeConfigJs.isNotEmpty()) {
                            LogUtils.ERROR.e(TAG, "inject native env config js: $nativeConfigJs")
                            view.evaluateJavascript(nativeConfigJs, null)
                        }
                    } catch (e: Exception) {
                        LogUtils.ERROR.e(TAG, "inject native env config js failed: ${e.message}")
                    }
                    // The flag is cleared even when reading failed or returned nothing, so no
                    // retry happens before the next loadUrl.
                    injectNativeConfigAfterNextPageStart = false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                WebLogUtils.webLog(bridgeWebView, "BridgeWebViewClient  ${request?.url}")
                // A null handler makes the comparison null != false, which is true, so the load is
                // consumed. The bridge client's default handling runs only when the handler
                // explicitly returns false.
                return if (handler?.shouldOverrideUrlLoading(view, request) != false) true else super.shouldOverrideUrlLoading(view, request)
            }

            // This older callback carries only URLs, so failures of URLs other than the current
            // one are ignored. For example, an image failing while a different page is current
            // returns early. An empty current URL, or one equal to failingUrl, marks the load as
            // failed.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogUtils.ERROR.e(TAG, "1、code=$errorCode, desc=$description, failingUrl=$failingUrl")
                val url = bridgeWebView?.url //已加载完成的网址
                if (!url.isNullOrEmpty() && url != failingUrl) {
                    return
                }
                isPageLoadSuccess = false
            }

            // The request-based callback counts only main-frame failures; errors from
            // sub-resources leave isPageLoadSuccess unchanged.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                LogUtils.ERROR.e(TAG, "2、code=${error.errorCode}, desc=${error.description}, mainFrame=${request.isForMainFrame}")
                if (request.isForMainFrame) {
                    isPageLoadSuccess = false
                }
            }
        }

        // tel: links are handed to the handler to place a call
        bridgeWebView?.setWebClientInterceptHandler { view, url, favicon -> handleTelUrl(view, url, favicon) }


        // PDF URLs open in PdfActivity with an empty title. Other downloads with the
        // "application/pdf" MIME type go to an external browser, and every other download is
        // ignored.
        bridgeWebView?.setDownloadListener { url, userAgent, disp, minetype, length ->
            LogUtils.DEBUG.d(TAG, "url=$url, userAgent=$userAgent, disp=$disp, minetype=$minetype, length=$length")
            if (!TextUtils.isEmpty(url)) {
                if (PdfActivity.isPdfUrl(url)) {
                    PdfActivity.start(context, url, "", 0)
                } else if (TextUtils.equals("application/pdf", minetype)) {
                    AppUtil.startBrowserActivity(context, url)
                }
            }
        }


        // Any call from the page proves it is alive, so the pending reload is cancelled before the
        // request is dispatched.
        bridgeWebView?.registerHandler("executeNative") { data: String, function: CallBackFunction? ->
            LogUtils.DEBUG.d(TAG, "handler(${hashCode()}) $data=>>${bridgeWebView?.url}")
            WebLogUtils.webLog(bridgeWebView, "registerHandler url ${bridgeWebView?.url}")
            cancelReloadTask()
            executeNative(data, function)
        }

        // A transparent background lets the host layout show through until the page paints.
        bridgeWebView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Matches "tel:" without regard to case, so "TEL:123" is also passed to the handler,
     * unchanged. The method always returns false, so this hook does not consume the URL itself.
     */
    fun handleTelUrl(view: WebView?, url: String?, favicon: Bitmap?): Boolean {
        if (!TextUtils.isEmpty(url)) {
            if (url!!.lowercase(Locale.ROOT).startsWith("tel:")) {
                handler?.onCallPhone(url)
            }
        }
        return false
    }

    /**
     * Dispatches on command and then on content. Unmatched "msg" contents go to receiveCommand
     * with 0, unmatched "view" contents with 1, every "url" command with 2 and any other command
     * with -1. Only some branches reply through function; the others leave the page's callback
     * unanswered.
     */
    private fun executeNative(data: String, function: CallBackFunction?) {
        //data  json格式字符串
        val commandBean = CommandBean(data)
        val command = commandBean.command
        val content = commandBean.content
        WebLogUtils.webLog(bridgeWebView, "executeNative content${content}")
        if (TextUtils.equals(command, "msg")) { //javaScript消息
            if (TextUtils.equals("getUserConfiguration", content)) {
                // Replies with the current theme, language, font and device configuration built
                // from fontSize.
                function?.onCallBack(JsonUtil.beanToJson(createConfigJson(fontSize)))
            } else if (TextUtils.equals("makeACall", content) || TextUtils.equals("telService", content)) {
                handleCallCustomerService(commandBean)
            } else if (TextUtils.equals("sessionCodeExpire", content)) {
                // An anonymous AbstractModel is used only to reach handleForceOffline, with the
                // fixed code 3011 and the page's "message" param.
                val abstractModel = object : AbstractModel() {}
                abstractModel.handleForceOffline(context, 3011, commandBean.getParamsElement("message"))
            } else if (TextUtils.equals("userInfo", content) || TextUtils.equals("updateUserInfo", content)) {
                // Tokens go only to pages that isAppPage accepts. Any other page gets no reply at
                // all.
                if (isAppPage()) function?.onCallBack(JsonUtil.beanToJson(userInfoJsonBean))
            } else if (TextUtils.equals("tradeInfo", content)) {
                if (isAppPage()) function?.onCallBack(JsonUtil.beanToJson(tradeInfoJsonBean))
            } else if (TextUtils.equals("updateTradeConfig", content)) {
                // The params map is serialized to JSON and read back as a TradeSettingItem, which
                // copyFrom merges into the shared TradeManager.tradeSetting. The broadcast goes
                // out whenever params is non-empty, even if the conversion produced null.
                val updateTradeMap = commandBean.params
                if (!updateTradeMap.isNullOrEmpty()) {
                    val tradeSetting = TradeManager.tradeSetting
                    val item = JsonUtil.jsonToBean(JsonUtil.beanToJson(updateTradeMap), TradeSettingItem::class.java)
                    item?.let {
                        tradeSetting.copyFrom(it)
                    }
                    AppUtil.sendLocalBroadcast(context, "action.TRADE_SETTING_CHANGE")
                }
            } else if (TextUtils.equals("getDeviceInfo", content)) {
                function?.onCallBack(JsonUtil.beanToJson(deviceInfo))
            } else if (TextUtils.equals("closeWebView", content)) {
                // A context that is not an Activity makes this request a no-op.
                val activity = context as? Activity ?: return
                activity.finish()
            } else if (TextUtils.equals("setNavigationTitle", content)) {
                // A missing title stores null, which lets document titles through again, while the
                // wrapper receives an empty string.
                val title = commandBean.getParamsElement("title")
                navigationTitle = title
                val wrapData = WebNavigationTitleWrapData(title ?: "")
                handler?.wrapDataCallback?.setWrapData(wrapData)
            } else if (TextUtils.equals("getServerConfig", content)) {
                function?.onCallBack(JsonUtil.beanToJson(getServerConfigJson()))
            } else if (TextUtils.equals("resetWebView", content)) {
                // Kotlin's toBoolean ignores case, so "True" also reloads. An empty value and any
                // other text give false.
                val isReset = commandBean.getParamsElement("isReset")!!.let {
                    if (it.isNotEmpty()) it.toBoolean() else false
                }
                if (isReset) {
                    bridgeWebView?.reload()
                }
            } else if (TextUtils.equals("showShareButton", content)) {
                handler?.onReceivedRightShare()
            } else {
                receiveCommand(0, commandBean, function)
            }
        } else if (TextUtils.equals(command, "url")) {
            receiveCommand(2, commandBean, function)
        } else if (TextUtils.equals(command, "view")) {
            // The page's callback is answered later, from onRegionSelected, once the user picks a
            // region.
            if (TextUtils.equals(content, "getAreaCode")) {//国家代码
                val webView = bridgeWebView ?: return
                ChooseRegionPopupWindow().show(context, webView) { item: RegionItem -> onRegionSelected(function, item) }
            } else if (TextUtils.equals("openFontConfiguration", content)) {
                val context = context
                if (context is Activity) {
                    val view = context.window.decorView.rootView
                    if (view != null) {
                        DialogManager.showSetFontWindow(this.context, view, fontSize) { size -> applyFontSize(size) }
                        return
                    }
                }
                val builder = android.app.AlertDialog.Builder(this.context)
                builder.setTitle(R.string.dialog_font_size)
                    .setSingleChoiceItems(R.array.font_size, fontSize) { _, position -> onFontSizeChosen(position) }
                val dialog = builder.create()
                dialog.show()
            } else if (TextUtils.equals("openEditPassword", content)) {
                // The trade account is passed under "arg" to the "trade_modify_pwd" container
                // page.
                val bundle = Bundle()
                bundle.putString("arg", TradeManager.tradeAccount)
                BaseContainerActivity.start(context, "trade_modify_pwd", true, bundle)
            } else if (TextUtils.equals("jumpLoginPage", content)) {
                // Only guests are sent to the login page; a logged-in user triggers nothing.
                if (AccountUtil.isGuest(context)) {
                    AppManager.toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_SERVICE.type)
                }
            } else if (TextUtils.equals("loginAgain", content)) {
                // The stored trade token is cleared before navigation. The login entry point then
                // depends on whether the user is a guest.
                TradeManager.saveTradeToken("")//重新登录
                if (AccountUtil.isGuest(context)) {
                    AppManager.toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_TRADE.type)
                } else {
                    AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
                }
            } else if (TextUtils.equals("tradeLogin", content)) {
                if (!TradeManager.isTradeLogin) {
                    AppManager.clickTradeLogin(context, true)
                }
            } else if (TextUtils.equals("closeWeb", content)) {
                AppManager.closeAllWeb()
            } else if (TextUtils.equals("showPdf", content)) {//查看pdf文件
                // A direct url takes priority. Without one, an "id" param is turned into a
                // download URL, and with neither nothing opens.
                val url = commandBean.getParamsElement("url")
                val name = commandBean.getParamsElement("name")
                if (!TextUtils.isEmpty(url)) {
                    PdfActivity.start(context, url, name, 0)
                } else {
                    val ucId = commandBean.getParamsElement("id")
                    if (!TextUtils.isEmpty(ucId)) {
                        PdfActivity.start(context, buildUcFileDownloadUrl(ucId!!), name, 0)
                    }
                }
            } else if (TextUtils.equals("onAndroidTouchEvent", content)) {
                // Only the exact value "ACTION_DOWN" gives true. Any other value, including a
                // missing one, reports the touch as ended.
                val isTouch = when (commandBean.getParamsElement("params")) {
                    "ACTION_DOWN" -> true
                    else -> false
                }
                bridgeWebView?.onWebViewTouch(isTouch)
            } else {
                receiveCommand(1, commandBean, function)
            }
        } else {
            receiveCommand(-1, commandBean, function)
        }
    }

    /**
     * This method stores the size, persists it and pushes the full config to the page, just as
     * onFontSizeChosen does with a dialog position.
     */
    fun applyFontSize(size: Int) {
        fontSize = size
        ThemeUtil.putFontSizeConfig(this.context, size)
        callBackJs("updateUserConfiguration", createConfigJson(size))
    }

    /**
     * The chosen list position is used directly as the font size, so list order must match the
     * size values.
     */
    fun onFontSizeChosen(position: Int) {
        fontSize = position
        ThemeUtil.putFontSizeConfig(this.context, fontSize)
        val configJsonBean = createConfigJson(fontSize)
        callBackJs("updateUserConfiguration", configJsonBean)
    }

    /**
     * Replies to the getAreaCode request with the picked region's code and name as JSON.
     */
    fun onRegionSelected(function: CallBackFunction?, item: RegionItem) {
        val bean = getAreaJsonBean(item.code, item.name)
        val json = JsonUtil.beanToJson(bean)
        function?.onCallBack(json)
    }

    private fun getAreaJsonBean(code: String, name: String): JsAreaInfoBean {
        return JsAreaInfoBean(code, name)
    }

    /**
     * Handles only "toDayLine": it parses market with NumberUtils.toInt, opens the stock detail
     * page and returns true to mark the command as consumed. Every other content returns false.
     */
    fun handleDayLine(bean: CommandBean): Boolean {
        val content = bean.content
        if (TextUtils.equals(content, "toDayLine")) {
            val market = NumberUtils.toInt(bean.getParamsElement("market"))
            val code = bean.getParamsElement("code")
            StockDetailActivity.start(context, BaseStock(market, code))
            return true
        }
        return false
    }

    /**
     * 跳转第三方网页
     * @param newUrl   跳转的url
     */
    fun openWebView(newUrl: String?) {
        // A null or empty URL is ignored.
        if (newUrl.isNullOrEmpty()) return
        if (PdfActivity.isPdfUrl(newUrl)) {
            PdfActivity.start(context, newUrl, "", 0)
        } else {
            // Non-PDF pages open in a new WebActivity with the theme and language appended to the
            // URL.
            WebActivity.startActivity(context, newUrl.appendThemeLanguage(), -1)
        }
        // This is a substring match anywhere in the URL. When it matches, the current WebActivity
        // finishes after the new page starts, so the new page takes its place on the back stack.
        if (newUrl.contains("replace=true")) {//关闭当前页面
            (context as? WebActivity)?.finish()
        }
    }

    /**
     * The quote URL has its token stripped by removeToken before it is handed to the page.
     */
    fun getServerConfigJson(): JsServerInfoBean {
        return JsServerInfoBean(
                AppManager.getUniformUserUrl(),
                GlobalConfig.quoteUrl.httpUrl,
                GlobalConfig.quoteUrl.url.removeToken(),
                AppManager.getH5BaseUrl())
    }

    /**
     * Built fresh on each read. If an exception occurs, the fields set so far are kept and the
     * rest keep their defaults. tradeAccount is filled only during a trade login. User fields are
     * filled only when a uniform user exists, and guests get a blank mobile and nickname,
     * bindTrade false and userId "0".
     */
    val userInfoJsonBean: JsUserInfoBean
        get() {
            val isGuest = AccountUtil.isGuest(context)
            val userInfoBean = JsUserInfoBean()
            try {
                val uniformUser = AccountUtil.getUniformUserInfo(context)
                userInfoBean.isLogin = AccountUtil.isLogin(context)
                userInfoBean.orgCode = APIConfig.getOrgCode()
                userInfoBean.tradeToken = TradeManager.tradeToken
                userInfoBean.sessionId = TradeManager.tradeSession
                userInfoBean.trade2faCode = TradeManager.trade2faCode
                userInfoBean.tradeAccount = if (TradeManager.isTradeLogin) TradeManager.tradeAccount else ""
                userInfoBean.sessionCode = AccountUtil.getUniformToken(context)
                userInfoBean.financierType = TradeManager.financierType
                userInfoBean.isTradeLogin = TradeManager.isTradeLogin

                if (uniformUser != null) {
                    userInfoBean.mobile = if (isGuest) "" else uniformUser.mobile
                    userInfoBean.nickName = if (isGuest) "" else uniformUser.nickname
                    userInfoBean.bindTrade = if (isGuest) false else uniformUser.bindTrade ?: false
                    if (isGuest) {
                        userInfoBean.userId = "0"
                    } else {
                        userInfoBean.userId = uniformUser.id.toString()
                    }
                }
            } catch (e: Exception) {
                LogUtils.DEBUG.e(e.message)
            }
            return userInfoBean
        }

    /**
     * The trade token is sent only while a trade login is active; otherwise the token is an empty
     * string.
     */
    private val tradeInfoJsonBean: JsTradeInfoBean
        get() {
            if (TradeManager.isTradeLogin) {
                val tradeToken = TradeManager.tradeToken
                return JsTradeInfoBean(tradeToken)
            }
            return JsTradeInfoBean("")
        }

    /**
     * version reuses the user-agent suffix, and env is always "release". orderToConfirmByDialog is
     * true only when the stored setting is exactly true, so null counts as false.
     */
    private fun createConfigJson(fontSize: Int): JsConfigBean {
        val config = JsConfigBean()
        val theme = ThemeUtil.getThemeForHtml(context)
        val increase = ThemeUtil.getRaiseForHtml(context)
        val language = ThemeUtil.getLanguageForParams(context)
        config.theme = theme
        config.language = language
        config.font_size = fontSize
        config.raise = increase
        config.global_font_scale = ThemeUtil.getGlobalFontInt(context).toFloat()
        config.deviceNo = AppManager.getDeviceId()
        config.version = userAgent()
        config.orderToConfirmByDialog = TradeManager.tradeSetting.orderToConfirmByDialog == true
        config.env = "release"

        return config
    }

    /**
     * Built fresh on each read from the app version, device id and the OS release and model.
     */
    private val deviceInfo: JsDeviceInfo
        get() {
            val deviceBean = JsDeviceInfo()
            deviceBean.appVersion = APIConfig.getVersion()
            deviceBean.deviceNo = AppManager.getDeviceId()
            deviceBean.systemVersion = Build.VERSION.RELEASE
            deviceBean.deviceVersion = Build.MODEL


            return deviceBean
        }

    /**
     * Removing the old callback first keeps at most one reload pending. A repeated "reloadPage"
     * push therefore restarts the 10 s window.
     */
    private fun startReloadTask() {
        bridgeWebView?.removeCallbacks(reloadTask)
        bridgeWebView?.postDelayed(reloadTask, TIME_OUT)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun receiveCommand(cmdType: Int, bean: CommandBean, function: CallBackFunction?) {
        if (handler?.receiveCommand(cmdType, bean, function) == false) {
            val content = bean.content
            if (TextUtils.equals(content, "urlMenu") || TextUtils.equals(content, "nativeMenu") || TextUtils.equals(content, "eventMenu")) {
                val text = bean.getParamsElement("text")
                handler?.onReceivedRightTitle(text, bean)
            } else if (TextUtils.equals(content, "needLogin")) {
                AppUtil.checkIfGuest(context)
            } else if (cmdType == 2 && PdfActivity.isPdfUrl(bean.content)) {
                PdfActivity.start(context, bean.content, "", 0)
            } else {
                CommandFactory.get().receiveCommand(this, cmdType, bean, function)
            }
        }
    }

    /**
     * params1 and params2 are JSON arrays of [area code, number]. For example, ["10","5550100"]
     * gives the title "<customer service title>(10)" with the number "5550100", and an empty area
     * code gives the plain title. The dialog lists params1, then params2, then tel.
     */
    private fun handleCallCustomerService(commandBean: CommandBean) {
        val tel = commandBean.getParamsElement("tel")//参数名tel
        val params1 = commandBean.getParamsElement("params1")
        val params2 = commandBean.getParamsElement("params2")
        val telNumbers = ArrayList<TelItem>()
        val callCustomerText = context.getString(R.string.customer_service_title)
        if (!TextUtils.isEmpty(params1)) {//有区号
            val paramsArray = JSONArray(params1)
            val areaCode = if (paramsArray[0] == "" || paramsArray[0] == null) "" else "(" + paramsArray[0] + ")"
            val inquiry2 = if (paramsArray[1] == "" || paramsArray[1] == null) "" else paramsArray[1].toString()
            val title = "$callCustomerText$areaCode"
            telNumbers.add(TelItem(title, inquiry2))
        }
        if (!TextUtils.isEmpty(params2)) {//有区号
            val paramsArray = JSONArray(params2)
            val areaCode = if (paramsArray[0] == "" || paramsArray[0] == null) "" else "(" + paramsArray[0] + ")"
            val inquiry2 = if (paramsArray[1] == "" || paramsArray[1] == null) "" else paramsArray[1].toString()
            val title = "$callCustomerText$areaCode"
            telNumbers.add(TelItem(title, inquiry2))
        }
        if (!TextUtils.isEmpty(tel)) {
            telNumbers.add(TelItem(context.getString(R.string.customer_service_title), tel!!))
        }
        bridgeWebView?.let { it.showCallCustomerDialog(telNumbers) }
    }

    /**
     * 获取User-Agent
     * @return ${version}(${channel} Android ${versionCode})
     */
    private fun userAgent(): String {
        // The leading space lets initData append this string directly. The " dzapp/" marker is
        // what initData checks for, and createConfigJson reuses the string as the version.
        return " dzapp/${ChannelUtil.getVersionName(context)} (${ChannelUtil.getChannel(context)} Android ${ChannelUtil.getVersionCode(context)})"
    }

    /**
     * Whatever string ServerManager returns is treated as script text by onPageStarted and
     * evaluated as is.
     */
    private fun readNativeEnvConfigJs(pageUrl: String): String {
        return ServerManager.nativeConfigJsAssetPath(context, pageUrl)
    }

    /**
     * Whether the page shown is one of the app's own, which alone get the user's tokens: a local
     * H5 file, or a page on the host of the app's server or of one of its configured H5 addresses.
     */
    private fun isAppPage(): Boolean {
        // Returns false when there is no current URL. file: pages count as app pages.
        val page = Uri.parse(bridgeWebView?.url ?: return false)
        if (page.scheme == "file") return true
        val own = arrayOf(AppManager.getUniformUserUrl(), AccountUtil.getH5ServerUrl(context), AppManager.h5Url, AppManager.fund,
            AppManager.fundUrl, AppManager.netHallUrl, AppManager.eddaUrl, AppManager.getOpenAccountUrl(), AppManager.getCheckOpenAccUrl())
        // Hosts must match exactly, so a subdomain of a configured host does not match, and null
        // configured URLs are skipped.
        return page.host != null && own.any { it != null && Uri.parse(it).host == page.host }
    }

    /**
     * The result is true only for URLs starting with "file:"; blank, javascript:, about:blank and
     * http(s) URLs all return false.
     */
    private fun shouldInjectNativeEnvConfigJs(url: String): Boolean {
        if (url.isEmpty() || url.startsWith("javascript:") || url == "about:blank" || url.startsWith("http://") || url.startsWith("https://")) {
            return false
        }
        return url.startsWith("file:")
    }

    /**
     * The handler decides how to show a full-screen view such as video; this class only forwards
     * it.
     */
    internal fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        handler?.onShowCustomView(view, callback)
    }

    /**
     * The WebView is made visible again after the handler removes the custom view.
     */
    fun hideCustomView() {
        handler?.onHideCustomView()
        bridgeWebView?.visibility = View.VISIBLE
    }

    /**
     * Delegates the older file chooser callbacks to the helper, which owns the pending
     * ValueCallback.
     */
    fun openFileChooserImpl(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
        mFileChooserHelper?.openFileChooserImpl(uploadMsg, acceptType, capture)
    }


    /**
     * The host Activity must forward permission results here so the file chooser can continue
     * after a permission prompt.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mFileChooserHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Tells the page that it became visible, using the same "executeJS" channel as other pushes.
     */
    fun onWebViewResume() {
        isWebViewVisible = true
        callBackJs2("PAGE_LIFECYCLE_SHOW", null)
        LogUtils.DEBUG.e("webView_visible", "onWebViewResume(${hashCode()})=>>${bridgeWebView?.url}=>>$isWebViewVisible")
    }

    /**
     * Tells the page that it was hidden; onWebViewResume reverses this.
     */
    fun onWebViewStop() {
        isWebViewVisible = false
        callBackJs2("PAGE_LIFECYCLE_HIDE", null)
    }

    /**
     * updateUserInfo is dropped for pages that isAppPage rejects, so tokens reach only app pages.
     * The !ignoreError check keeps just one reset pending, so a burst of pushes within 1 s does
     * not extend the window.
     */
    override fun <T> callBackJs(name: String?, param: T) {
        if (TextUtils.equals(name, "updateUserInfo") && !isAppPage()) return
        val jsCallBean = JsCallBean<T>()
        jsCallBean.name = name
        jsCallBean.params = param
        val json = JsonUtil.beanToJson(jsCallBean)
        bridgeWebView?.callHandler("executeJS", json, null)
        if (TextUtils.equals(name, "updateUserInfo") && !ignoreError) {
            ignoreError = true
            bridgeWebView?.postDelayed({ ignoreError = false }, TIME_HANDLE_ERROR_DELAY)
        }
    }

    /**
     * Sends {name, params} built with HttpContentParams. A "reloadPage" push also arms the reload
     * that fires unless the page calls back within TIME_OUT.
     */
    override fun callBackJs2(name: String?, data: Any?) {
        LogUtils.DEBUG.e(TAG, "callJS2(${hashCode()})(\"$name\", $data)")
        val json = HttpContentParams()
        json.put("name", name)
        json.put("params", data)
        bridgeWebView?.callHandler("executeJS", json.get().toString(), null)
        if (TextUtils.equals(name, "reloadPage")) {
            startReloadTask()
        }
    }

    fun goBack() {
        bridgeWebView?.goBack()
    }

    override fun getViewContext(): Context = context

    fun canGoBack(): Boolean {
        return bridgeWebView?.canGoBack() != false
    }

    /**
     * The flag is armed before loading so that onPageStarted for this load can see it.
     */
    fun loadUrl(url: String) {
        injectNativeConfigAfterNextPageStart = true
        bridgeWebView?.loadUrl(url)
        LogUtils.DEBUG.i(TAG, "加载的链接(${hashCode()})>>$url")
    }

    /**
     * The reload is cancelled first because it is posted on the WebView being destroyed. The
     * WebView is then cleared, its history dropped and destroyed, and the reference nulled so
     * later calls are skipped.
     */
    fun onActivityDestroy(activity: Activity) {
        cancelReloadTask()
        if (AppManager.webActivityList.contains(activity)) {
            AppManager.webActivityList.remove(activity)
        }
        bridgeWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        bridgeWebView?.clearHistory()
        bridgeWebView?.destroy()
        bridgeWebView = null
    }

    fun cancelReloadTask() {
        bridgeWebView?.removeCallbacks(reloadTask)
    }

    /**
     * Passes the result's code and message as a string map to LoginStatusReceiver, which decides
     * how to react.
     */
    fun showOfflineHint(result: Result<String>) {
        val map = HashMap<String, String>()
        map["code"] = result.code.toString()
        map["message"] = result.message
        val receiver = LoginStatusReceiver()
        receiver.handleLoginStatus(this, map)
    }

    /**
     * This replaces the stored reference only; it does not dismiss a dialog that is already
     * showing.
     */
    fun buildTradeOfflineDialog(msg: String) {
        tradeOfflineDialog = context.showTradeOfflineDialog(msg)
    }

    fun dismissTradeOfflineDialog() {
        tradeOfflineDialog?.dismiss()
    }

    /**
     * For example, a ucId of " /abc " becomes "abc", and the result is "<uniform user
     * base>/uc/abc?token=<URL-encoded token>". An empty UniformUserService token falls back to the
     * stored uniform token, and a null token is encoded as "".
     */
    private fun buildUcFileDownloadUrl(ucId: String): String {
        val fileId = ucId.trim().removePrefix("/")
        val token = UniformUserService.getToken().ifEmpty {
            AccountUtil.getUniformToken(context)
        }
        return AppManager.getUniformUserUrl().trimEnd('/') +
                "/uc/" + fileId +
                "?token=" + URLEncoder.encode(token ?: "", "UTF-8")
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2189 with RESULT_OK and a BaseStock extra sends "selectStockInSearchPage"
        // to the page, with the name chosen by ThemeUtil.isTW. Any other result, including 2189
        // without a stock, goes to the file chooser helper.
        if (requestCode == 2189 && resultCode == Activity.RESULT_OK) {
            val stock = data?.getSerializableExtra("object") as? BaseStock
            if (stock != null) {
                val param = HttpContentParams()
                param.put("market", stock.marketId)
                param.put("code", stock.code)
                param.put("name", if (ThemeUtil.isTW(context)) stock.twName else stock.name)
                callBackJs2("selectStockInSearchPage", param.get())
                return
            }
        }
        mFileChooserHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stays true for 1 s after an updateUserInfo push, so callers can skip errors raised in that
     * window.
     */
    fun ignoreError(): Boolean = ignoreError

    // The delayed title hand-off of the chrome client.
    fun onTitleReceived(view: WebView, title: String) {
        // Passes the document title to the handler only while the page has not set its own title.
        if (navigationTitle == null) {
            handler?.onReceivedTitle(view, title)
        }
    }

    companion object {
        const val TAG = "WebViewHelper"

        /**
         * onConsoleMessage matches this text as a substring of console messages.
         */
        const val NO_FUNCTION_ERROR = "WebViewJavascriptBridge: WARNING: javascript handler threw."
        /**
         * How long ignoreError stays true after an updateUserInfo push, in milliseconds.
         */
        const val TIME_HANDLE_ERROR_DELAY = 1000L
        /**
         * Silence period in milliseconds before a "reloadPage" push triggers a WebView reload.
         */
        const val TIME_OUT = 10 * 1000L
    }
}
