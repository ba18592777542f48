/*
 * Hosts a market page in a web view, set up by arguments that getInstance writes and readBundle
 * reads back under the same keys. These arguments decide whether the shadow view is hidden or
 * resized and whether the page reloads each time the fragment is shown. Scroll callbacks go to a
 * listener set by the owner. Permission for the parent to scroll comes from EventBus messages. A
 * "rollTop" command from the page is handled here by posting a scroll-to-top event.
 */
package com.dz.app.main.market.fragment.page

import android.os.Bundle
import android.view.View
import com.dz.app.base.SimpleWebFragment
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.main.web.presenter.ScrollEventConsumeListener
import com.velvono.app.MessageEvent
import com.velvono.http.HttpContentParams
import com.velvono.util.UIUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.greenrobot.eventbus.EventBus

class StockWebFragment : SimpleWebFragment() {

    private var isHideShadowView: Boolean = false
    /**
     * Set on the first pass through onFragmentShown; with reload-on-shown off, later shows are
     * skipped once this is true.
     */
    private var isLoaded: Boolean = false
    private var scrollConsumeListener: ScrollEventConsumeListener? = null
    /**
     * -1 means no explicit height; initChildLayout only resizes the shadow view for values above
     * zero.
     */
    private var mShadowHeight: Int = -1
    private var isReloadOnShown: Boolean = true


    override fun initChildLayout() {
        webTitleLayout?.visibility = View.INVISIBLE
        // A hidden shadow takes no space (GONE); otherwise it keeps its space but is not drawn.
        shadowView?.visibility = if (isHideShadowView) {
            View.GONE
        } else {
            View.INVISIBLE
        }
        if (mShadowHeight > 0) {
            UIUtils.setViewHeight(shadowView, mShadowHeight)
        }
    }

    override fun initChildData() {
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        // With reloading off, only the first show reaches the base class; e.g. getInstance(url,
        // isReloadOnShown = false) loads once, and every later show returns here.
        if (!isReloadOnShown && isLoaded) {
            return
        }
        isLoaded = true
        super.onFragmentShown(isInitDone)
    }

    override fun onMessageEvent(event: MessageEvent?) {
        super.onMessageEvent(event)
        if (event == null) return
        when(event.type){
            MessageEvent.RECEIVER_PARENT_SCROLL_ENABLED ->{
                val data = event.data
                // Only messages tagged "AbsPagerFragment" change the flag: what == 1 allows parent
                // scrolling, and any other value blocks it.
                if (data == "AbsPagerFragment") {
                    parentViewCanScroll = event.what == 1
                }
            }
        }
    }

    override fun onScrolling(isConsume: Boolean, direction: Int) {
        scrollConsumeListener?.onScrollingConsumed(isConsume, direction)
    }

    fun onUrlChanged(url: String) {
        // Keeps the url property in step with the page actually loaded.
        this.url = url
        webView?.loadUrl(url)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Defaults match those of getInstance, so a missing bundle behaves like a fragment created
        // with only a url.
        isHideShadowView = bundle?.getBoolean("arg6") ?: false
        mShadowHeight = bundle?.getInt("arg5") ?: -1
        isReloadOnShown = bundle?.getBoolean("arg7") ?: true
    }

    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        // A "rollTop" command is consumed here and never reaches the base handler; any other
        // content, or a null bean, falls through to super.
        if (bean != null && bean.content.equals("rollTop")){
            webView?.onWebViewTouch(false)
            EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_WEBVIEW_SCROLL_TOP))
            return true
        }
        return super.receiveCommand(cmdType, bean, function)
    }

    override fun reloadOnShown() {
        // This is a second gate on reloading, next to the early return in onFragmentShown.
        if (isReloadOnShown) {
            super.reloadOnShown()
        }
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    fun selectPlacingResult() {
        val params = HttpContentParams()
        params.put("name", "selectPlacingResult")
        // Asks the page, through the bridge handler "executeJS", to run the named action; no
        // callback is given, so no reply is read.
        webView?.callHandler("executeJS", params.get().toString(), null)
    }

    fun setScrollConsumeListener(listener: ScrollEventConsumeListener?) {
        this.scrollConsumeListener = listener
    }

    companion object {

        /**
         * lazyLoad is only written here, for the base class to read; this class reads back arg5 to
         * arg7 in readBundle.
         */
        fun getInstance(url: String, shadowHeight: Int = -1, hideShadowView: Boolean = false, isLazyLoad: Boolean = true, isReloadOnShown:Boolean = true): StockWebFragment {
            val fragment = StockWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putInt("arg5", shadowHeight)
            bundle.putBoolean("arg6", hideShadowView)
            bundle.putBoolean("arg7", isReloadOnShown)
            bundle.putBoolean("lazyLoad", isLazyLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

}
