/*
 * Base web fragment that wires a BridgeWebView to a WebViewHelper, a pull-to-refresh adapter and
 * local broadcasts. initLayout takes the views from the binding, creates the helper and registers
 * the receivers. readBundle supplies the url, the title and a lazy flag, and that flag decides
 * whether initData or the first onFragmentShown loads the page. Broadcasts, activity results and
 * scroll changes are mostly turned into JavaScript callbacks through the helper, while lifecycle
 * hooks pause and resume it. Subclasses fill in layout, data and title through abstract and open
 * hooks.
 */
package com.dz.app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dz.app.R
import com.dz.app.base.wrap.WebNavigationTitleWrapData
import com.dz.app.databinding.FragmentWebBinding
import com.dz.app.main.web.activity.PdfActivity
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.WebContract
import com.dz.app.main.web.presenter.WebViewHelper
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.dz.common.ThemeUtil
import com.velvono.app.IGetWrapData
import com.velvono.app.SwipeRefreshAdapter
import com.velvono.app.WrapData
import com.velvono.common.BroadcastRegister
import com.velvono.quote.Const
import com.velvono.util.JsonUtil
import com.velvono.util.UIUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction

abstract class AbsWebFragment : VBFragment<FragmentWebBinding>(), BridgeWebView.OnWebViewScrollChangeListener,
    WebContract.ViewHandler {
    /**
     * Set from the bundle's lazyLoad flag. While it is true, initData skips loading and the first
     * shown event loads the url instead, then clears the flag.
     */
    private var isLazyLoad = false
    private var isRefreshEnable = false
    /**
     * Assigned only when the app setting hasWebProgressBar is on; otherwise it stays null and
     * progress updates only touch the refresh adapter.
     */
    private var progressBar: ProgressBar? = null
    private var refreshAdapter: SwipeRefreshAdapter? = null
    private var webRootLayout: LinearLayout? = null
    private var webRootLayoutParent: View? = null
    private var register: BroadcastRegister? = null

    var shadowView: View? = null

    var webTitleLayout: LinearLayout? = null
    var webView: BridgeWebView? = null
    var webViewHelper: WebViewHelper? = null

    /**
     * The default true makes needWebViewTouchCallback return false, so scroll changes are not
     * forwarded to the page.
     */
    var parentViewCanScroll: Boolean = true
    /**
     * Filled by readBundle and kept current by loadUrl; while it is empty, neither initData nor
     * onFragmentShown loads anything.
     */
    var url = ""
    var title = ""
    private var height = -1

    final override fun getLayoutResource(): Int = R.layout.fragment_web

    /**
     * Extra local actions to listen for. Any that are not one of the four handled in
     * onBroadcastReceived reach onReceive.
     */
    open fun getLocalBroadcast(): Array<String> = arrayOf()

    open fun onReceive(action: String) {}

    override fun onAction(action: String?) {
        // empty
    }

    override fun onCallPhone(phoneUrl: String?): Boolean {
        return false
    }

    override fun onHideCustomView() {
        // 不支持，空实现
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {}

    override fun onReceivedRightTitle(rightText: String?, bean: CommandBean?) {}

    override fun onReceivedRightShare() {}

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // 不支持,空实现
    }

    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        return false
    }

    final override fun initData() {
        // Loads only when the url is non-empty and the fragment is not lazy; lazy fragments load
        // on their first show instead.
        if (!TextUtils.isEmpty(url) && !isLazyLoad) {
            loadUrl(url)
        }
        initChildData()
    }

    abstract fun getTitleView(): TextView?

    final override fun initLayout(view: View?) {
        ThemeUtil.fitLanguageConfig( context)
        webRootLayoutParent = binding?.webViewRootLayoutParentId
        webRootLayout = binding?.webViewRootLayoutId
        webTitleLayout = binding?.webViewTitleLayoutId
        webView = binding?.hasScrollViewId
        if (AppManager.getAppSetting().hasWebProgressBar) {
            progressBar = binding?.webViewProgressBarId
        }
        shadowView = binding?.webViewShadowId
        val webView = this.webView
        if (webView != null) {
            // The helper is created before initChildLayout so subclasses can use it there; with no
            // web view it stays null and every later helper call is a no-op.
            webViewHelper = WebViewHelper(context, webView, this)
            this.webView?.setOnWebViewScrollChangeListener(this)
        }
        initChildLayout()
        binding?.webSrfId?.isEnabled = isRefreshEnable
        val arr = intArrayOf(UIUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color))

        // A pull to refresh calls onWebRefresh; the colour array holds the single
        // swipe_refresh_color theme attribute.
        refreshAdapter = SwipeRefreshAdapter(binding?.webSrfId,
            getHandler(),
            {
                onWebRefresh()
            }, arr)

        // The four fixed actions are registered first and subclass actions are appended; all of
        // them are delivered to onBroadcastReceived.
        val broadcast = ArrayList<String>()
        broadcast.add("login.success")
        broadcast.add("action.TRADE_SETTING_CHANGE")
        broadcast.add("broadcast.change.quote.url")
        broadcast.add("action.NETWORK_RECONNECT")
        for (action in getLocalBroadcast()) {
            broadcast.add(action)
        }
        register = BroadcastRegister.registerLocal(context, { context, intent ->
            onBroadcastReceived(context, intent)
        }, *broadcast.toTypedArray())

    }

    fun onBroadcastReceived(context: Context?, intent: Intent) {
        val action = intent.action
        when (action) {
            "login.success" -> {
                // Pushes the current user info to the page, then lets subclasses react to the
                // login.
                val json = webViewHelper?.userInfoJsonBean
                webViewHelper?.callBackJs("updateUserInfo", json)
                onLoginSuccess()
            }
            "action.TRADE_SETTING_CHANGE" -> {
                val tradeSetting = TradeManager.tradeSetting
                val json = JsonUtil.beanToJson(tradeSetting)
                // Trade settings are serialized to JSON and sent with callBackJs2, while the other
                // branches use callBackJs.
                webViewHelper?.callBackJs2("updateTradeConfigCallback", json)
            }
            "action.NETWORK_RECONNECT" -> {
                // If the page never loaded successfully, the whole web view is reloaded; otherwise
                // the page is only asked to refresh itself through reloadPage. A null helper takes
                // the else branch, where the safe call does nothing.
                if (null != webViewHelper && !webViewHelper!!.isPageLoadSuccess) {
                    reload()
                } else {
                    webViewHelper?.callBackJs("reloadPage", null)
                }
            }
            "broadcast.change.quote.url" -> {
                val json = webViewHelper?.getServerConfigJson()
                webViewHelper?.callBackJs("updateServerConfig", json)
            }
            else -> {
                // Unmatched actions, including those from getLocalBroadcast, are passed on, with a
                // null action turned into an empty string.
                onReceive(intent.action ?: "")
            }
        }
    }


    override fun getViewBinding(view: View?): FragmentWebBinding {
        // Binds the given view and falls back to the fragment's own view; requireView throws if
        // the fragment has no view yet.
        val binding = FragmentWebBinding.bind(view ?: requireView())
        return binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 2000 with RESULT_OK. The "object" extra is read as a
        // BaseStock, and its market id and code are passed to the page.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            val text = data?.extras
            val select = text?.getParcelable<BaseStock>("object")
            if (null != select) {
                doCallSearchResultTo(select.marketId, select.code)
            }
        }
    }

    private fun doCallSearchResultTo(marketId: Int, code: String) {
        // Builds market and code parameters and hands them to the page's selectStockInSearchPage
        // callback.
        val jsonWrapper = Const.JSONParamsWrapper()
        jsonWrapper.put("market", marketId)
        jsonWrapper.put("code", code)
        webViewHelper?.callBackJs2("selectStockInSearchPage", jsonWrapper.get())
    }

    fun isWebViewScrollToTop(): Boolean {
        // True when the web view cannot scroll further up, and also when it is null, because null
        // != true.
        return webView?.canScrollVertically(-1) != true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != webViewHelper) {
            webViewHelper!!.cancelReloadTask()
        }
        // Unregisters the receivers set up in initLayout; the nulled fields turn later helper and
        // web view calls into no-ops.
        register?.unregisterLocal()
        webView = null
        webViewHelper = null
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // Hiding and pausing both stop the web view, while resuming happens only in
        // onFragmentShown and in onResume while shown.
        webViewHelper?.onWebViewStop()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // The lazy load happens once: the flag is cleared after the first shown load, so later
        // shows only resume the web view.
        if (isLazyLoad && url.isNotEmpty()) {
            loadUrl(url)
            isLazyLoad = false
        }
        if (null != webViewHelper) {
            webViewHelper!!.onWebViewResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != webViewHelper) {
            webViewHelper!!.onWebViewStop()
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // With the bar enabled, a value of 100 hides it and ends refreshing, and for example 40
        // shows it at 40. When disabled, every update hides the bar and ends refreshing.
        if (needShowProgressBarBelowTitle()) {
            if (newProgress == 100) {
                progressBar?.visibility = View.GONE
                refreshAdapter?.finishRefreshing()
            } else {
                progressBar?.visibility = View.VISIBLE
                progressBar?.progress = newProgress
            }
        } else {
            progressBar?.visibility = View.GONE
            refreshAdapter?.finishRefreshing()
        }
    }

    override fun onResume() {
        super.onResume()
        if (null != webViewHelper) {
            // Every resume asks the page to reload its data, but the web view itself is resumed
            // only if the fragment is currently shown.
            webViewHelper!!.callBackJs2("reloadPage", null)
            if (isFragmentShown) {
                webViewHelper!!.onWebViewResume()
            }
        }
    }

    open fun onWebRefresh() {
        reload()
        // Fallback that ends the refresh indicator after a 5000 delay even if progress never
        // reaches 100; onProgressChanged ends it sooner when loading completes.
        post({
            finishWebRefresh()
        }, 5000)
    }

    fun finishWebRefresh() {
        refreshAdapter?.finishRefreshing()
    }

    override fun onWebViewScrollChanged(webView: BridgeWebView?, l: Int, t: Int, oldl: Int, oldt: Int) {
        if (needWebViewTouchCallback()) {
            val wrapper = Const.JSONParamsWrapper()
            wrapper.put("l", l)
            wrapper.put("t", t)
            wrapper.put("oldl", oldl)
            wrapper.put("oldt", oldt)
            // Skips the page event only when all four offsets are zero, e.g. l=0, t=0, oldl=0,
            // oldt=0; a move to t=40 is sent.
            if (t != 0 || oldt != 0 || l != 0 || oldl != 0) {
                webViewHelper?.callBackJs2("onWebViewTouchEvent", wrapper.get())
            }
            // Both branches pass the new top offset t as the second argument; the first argument
            // tells whether the touch callback is active.
            onScrolling(true, t)
        } else {
            onScrolling(false, t)
        }
    }

    open fun onScrolling(isConsume: Boolean, direction: Int) {
        // empty
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Missing keys or a null bundle give an empty url and title and a non-lazy fragment.
        url = bundle?.getString("url") ?: ""
        title = bundle?.getString("title") ?: ""
        isLazyLoad = bundle?.getBoolean("lazyLoad") ?: false
    }

    open fun reload() {
        webView?.reload();
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        var url = ""
        if (null != request) {
            url = request.url?.toString() ?: ""
            if(url.isNotEmpty()){
                // PDF links open in PdfActivity and return true so the web view does not load
                // them. All other requests go to childShouldOverrideUrlLoading, which returns
                // false by default and lets the web view load.
                if (PdfActivity.isPdfUrl(url)) {
                    PdfActivity.start(context, url,"",0)
                    return true
                }
            }
        }
        return childShouldOverrideUrlLoading(view, request)
    }

    open fun needShowProgressBarBelowTitle(): Boolean = true

    open fun needWebViewTouchCallback(): Boolean {
        // Scroll events are forwarded to the page only when the parent container cannot scroll.
        return !parentViewCanScroll
    }

    open fun onLoginSuccess() {}

    open fun loadUrl(url: String) {
        // Stores the url even before the helper exists, so the lazy load in onFragmentShown uses
        // the latest value.
        this.url = url
        webViewHelper?.loadUrl(url)
    }

    override fun onLandscapeChanged(isLandscape: Boolean) {
    }

    open fun childShouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    abstract fun initChildData()

    abstract fun initChildLayout()

    open fun setTitleText(title: String?) {
    }

    private fun setWrapDataImpl(wrap: WrapData?) {
        // Only navigation title data is handled. setTitleText always runs, then the title goes to
        // getTitleView. When that view is null, the title is forwarded as a new
        // WebNavigationTitleWrapData, with a null title becoming empty, to the hosting context if
        // it implements IGetWrapData.
        if (wrap is WebNavigationTitleWrapData) {
            val title = wrap.title
            val view = getTitleView()
            setTitleText(title)
            view?.apply {
                setText(title)
            } ?: run {
                val data = context as? IGetWrapData
                data?.setWrapData(WebNavigationTitleWrapData(title ?: ""))
            }
        }
    }

    override fun getWrapDataCallback(): IGetWrapData {
        // Reads are delegated to the hosting context and return null when it does not implement
        // IGetWrapData; writes go through setWrapDataImpl.
        return object : IGetWrapData {
            override fun getWrapData(cls: Class<*>?): WrapData? {
                val data =context as? IGetWrapData
               return data?.getWrapData(cls)
            }

            override fun setWrapData(wrapData: WrapData?) {
                setWrapDataImpl(wrapData)
            }
        }
    }

}
