/*
 * Shows a quote tab for users without quote permission, with a prompt and a button that leads to
 * the subscription web page. The button opens the page at once, or first sends the user to login
 * when the page needs a trade login. A pending flag and target URL keep state between the button
 * and nextStep, so a successful login can continue to the page or on to trade login. Quote push
 * updates are ignored.
 */
package com.dz.app.main.market.fragment.page

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.dz.app.manager.UiMap
import com.dz.common.AccountUtil
import com.velvono.common.Callback
import com.velvono.quote.UpdateQuotePushView
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.UIUtils

class NoPermissionTabHandler(context: Context, stock: SimpleStock) :
    AbsTeletextTabHandler<ViewQuotation>(context, stock), UpdateQuotePushView, Callback {
    // 是否需要对后续登陆结果需要处理
    private var isEventNeedToHandle: Boolean = false
    /**
     * Page to open once a trade login succeeds; empty when none is pending.
     */
    private var jumpToUrl: String = ""

    override fun getTabResourceId(): Int {
        return R.layout.item_no_permission_quote
    }

    override fun initView(view: View?) {
        if (null == view) {
            return
        }
        val isUSMarket = Stocks.isUSMarket(mSimpleStock.marketId)
        val titleTv = view.findViewById<TextView>(R.id.no_permission_quote_title_id)
        val upgradeTv = view.findViewById<TextView>(R.id.no_permission_quote_buy_now_id)
        titleTv?.setText(if (isUSMarket) R.string.level_upgrade_desc_us else R.string.level_upgrade_desc_hk)
        // 立即购买
        upgradeTv?.setOnClickListener { onUpgradeClicked() }
    }

    /**
     * Marks that a login result must be handled and remembers the subscription page to open after
     * it.
     */
    private fun loginTradeEvent() {
        isEventNeedToHandle = true
        jumpToUrl = GlobalConfig.h5Object.getUrlBy("/subscribe.html")
    }

    /**
     * A guest goes to the visitor login without a stored URL. A signed-in user without a trade
     * login goes to trade login with the URL stored. Otherwise the page opens directly.
     */
    fun onUpgradeClicked() {
        val url = GlobalConfig.h5Object.getUrlBy("/subscribe.html")
        if (UiMap.isTradeLoginNeeded(mContext, url)) {
            if (AccountUtil.isGuest(mContext)) {
                isEventNeedToHandle = true
                AppManager.toUniformLoginPage(mContext, LoginEnterWay.VISITOR_TO_SERVICE.type)
            } else if (!TradeManager.isTradeLogin()) {
                loginTradeEvent()
                AppManager.toUniformLoginPage(mContext, LoginEnterWay.TRADE.type)
            } else {
                WebActivity.startActivity(mContext, url, UIUtils.getString(mContext, R.string.user_my_quote))
            }
        } else {
            WebActivity.startActivity(mContext, url, UIUtils.getString(mContext, R.string.user_my_quote))
        }
    }

    /**
     * The tab shows no quote data, so push updates are ignored.
     */
    override fun updatePushList(list: List<ViewQuotation>?) {

    }

    override fun updateSymbol(symbol: ViewQuotation?) {
    }

    /**
     * Acts only on code 0 while a login is pending, and clears the flag first so one result is
     * handled once. After a guest login no URL is stored, so a user still without a trade login is
     * sent on to trade login.
     */
    override fun nextStep(code: Int, msg: String?) {
        if (code == 0 && isEventNeedToHandle) {
            isEventNeedToHandle = false
            if (!jumpToUrl.isNullOrEmpty() && TradeManager.isTradeLogin()) {
                WebActivity.startActivity(
                    mContext,
                    jumpToUrl,
                    UIUtils.getString(mContext, R.string.user_my_quote)
                )
                jumpToUrl = ""
                return
            }
            if (!AccountUtil.isGuest(mContext) && !TradeManager.isTradeLogin()) {
                loginTradeEvent()
                AppManager.toUniformLoginPage(mContext, LoginEnterWay.TRADE.type)
            }
        }
    }
}
