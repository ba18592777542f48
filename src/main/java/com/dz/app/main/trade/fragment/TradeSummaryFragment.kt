/*
 * Hosts the trade summary screen with one of two child fragments, each in its own container. An
 * account that is logged in and is a south or north account gets a web-based TradeFragment. Its
 * URL is the financial link with the financier type appended. Every other case gets
 * TradeHomePageFragment. The choice is made when the layout is set up and again on each type-2
 * message event while the user is logged in. Visibility of the two containers records which child
 * is active, and the hidden and shown callbacks are forwarded only to the child in the visible
 * container.
 */
package com.dz.app.main.trade.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.main.login.fragment.TradeFragment
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.dz.common.appendParams
import com.velvono.app.MessageEvent
import com.velvono.util.LogUtils

class TradeSummaryFragment : BaseFragment() {

    private var rootLayout: FrameLayout? = null
    private var firstLayout: FrameLayout? = null
    private var secondLayout: FrameLayout? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_trade_summary
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun initData() {

    }

    @SuppressLint("CommitTransaction")
    override fun initLayout(view: View?) {
        rootLayout = view?.findViewById(R.id.trade_summary_root_layout_id)
        firstLayout = view?.findViewById(R.id.trade_summary_default_fragment_id)
        secondLayout = view?.findViewById(R.id.trade_summary_web_fragment_id)

        if (isNSAccount()) {
            usingSouthNorthTradeAccountFragment()
        } else {
            usingDefaultTradeAccountFragment()
        }
    }

    /**
     * Returns false whenever the user is not logged in to trading, whatever the account kind.
     */
    private fun isNSAccount() : Boolean {
        return TradeManager.isTradeLogin && (TradeManager.isSouthAccount() || TradeManager.isNorthAccount())
    }

    @SuppressLint("CommitTransaction")
    private fun usingDefaultTradeAccountFragment() {
        firstLayout?.visibility = View.VISIBLE
        secondLayout?.visibility = View.GONE
        // replace rather than add, so a repeated call from onMessageEvent swaps the child in this
        // container instead of stacking a second one. A child already in the other container is
        // not removed; only its container is hidden.
        childFragmentManager.beginTransaction()
            .replace(R.id.trade_summary_default_fragment_id, TradeHomePageFragment())
            .commitAllowingStateLoss()

        LogUtils.DEBUG.d("TradeSummaryFragment", "usingDefaultTradeAccountFragment()")
    }

    @SuppressLint("CommitTransaction")
    private fun usingSouthNorthTradeAccountFragment() {
        // A new TradeFragment is built from this URL on every call, so the web page is recreated
        // each time this path is chosen.
        val tradeUrl = AppManager.financialLink.appendParams("financierType", TradeManager.financierType)

        firstLayout?.visibility = View.GONE
        secondLayout?.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.trade_summary_web_fragment_id, TradeFragment.getTradeFragment(tradeUrl))
            .commitAllowingStateLoss()

        LogUtils.DEBUG.d("TradeSummaryFragment", "usingSouthNorthTradeAccountFragment() url=$tradeUrl")
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)

        // The visible container decides which child gets the callback. If no child is present, or
        // it is not a BaseFragment, the safe cast gives null and nothing is called.
        if (secondLayout != null && secondLayout!!.visibility == View.VISIBLE) {
            val frg = childFragmentManager.findFragmentById(R.id.trade_summary_web_fragment_id)
            ((frg as? BaseFragment) ?: null)?.onFragmentHidden()
        } else {
            val frg = childFragmentManager.findFragmentById(R.id.trade_summary_default_fragment_id)
            ((frg as? BaseFragment) ?: null)?.onFragmentHidden()
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)

        // Mirrors onFragmentHidden, forwarding the shown callback to the child in the visible
        // container.
        if (secondLayout != null && secondLayout!!.visibility == View.VISIBLE) {
            val frg = childFragmentManager.findFragmentById(R.id.trade_summary_web_fragment_id)
            ((frg as? BaseFragment) ?: null)?.onFragmentShown()
        } else {
            val frg = childFragmentManager.findFragmentById(R.id.trade_summary_default_fragment_id)
            ((frg as? BaseFragment) ?: null)?.onFragmentShown()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun onMessageEvent(event: MessageEvent?) {
        LogUtils.DEBUG.i("TradeSummaryFragment", "type=${event?.type}, what=${event?.what}")
        // Only type-2 events cause a re-check. If the user is not logged in to trading, nothing
        // changes and the current child stays in place.
        if (event?.type == 2) {
            if (TradeManager.isTradeLogin) { // 交易账户已登录
                if (isNSAccount()) {
                    usingSouthNorthTradeAccountFragment()
                } else {
                    usingDefaultTradeAccountFragment()
                }

            }
        }
    }

}
