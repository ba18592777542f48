/*
 * Builds the tab lists and per-tab values for a trading home page from string and dimension
 * resources. It makes holding, entrust and deal tab lists keyed by fixed strings, and a market tab
 * list keyed by TradeTabMarketType. The market type of a tab then maps to market code strings and
 * a currency code, and a currency abbreviation maps back to a market tab. It also bolds the title
 * of the selected tab, appends a count to a tab title and sets the height of the asset card. The
 * only state is the Context given at construction, which every resource lookup goes through.
 */
package com.dz.app.main.trade.presneter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.util.DisplayUtil
import com.dz.app.main.trade.bean.TabItemBean
import com.dz.app.main.trade.bean.TradeMarketType
import com.dz.app.main.trade.bean.TradeTabMarketType
import java.util.LinkedList

class TradeHomePageHelper {

    val context: Context

    constructor(context: Context) {
        this.context = context
    }

    /**
     * 获取基金列表Tab
     */
    fun getFundListTabData(): List<TabItemBean> {
        // The fund list differs from the stock list below only in the entrust title resource; both
        // use the keys "hold", "entrust" and "deal" in that order.
        val tabList: MutableList<TabItemBean> = LinkedList<TabItemBean>()
        var name = context.getString(R.string.trade_hold_tab_title)
        tabList.add(TabItemBean(name, "hold"))
        name = context.getString(R.string.trade_fund_entrust_tab_title)
        tabList.add(TabItemBean(name, "entrust"))
        name = context.getString(R.string.trade_today_deal_tab_title)
        tabList.add(TabItemBean(name, "deal"))
        return tabList
    }

    /**
     * 获取股票Tab
     */
    fun getListTabData(): List<TabItemBean> {
        val tabList: MutableList<TabItemBean> = LinkedList<TabItemBean>()
        var name = context.getString(R.string.trade_hold_tab_title)
        tabList.add(TabItemBean(name, "hold"))
        name = context.getString(R.string.trade_entrust_tab_title)
        tabList.add(TabItemBean(name, "entrust"))
        name = context.getString(R.string.trade_today_deal_tab_title)
        tabList.add(TabItemBean(name, "deal"))
        return tabList
    }

    /**
     * 获取Tab数据
     */
    fun getMarketTabList(): List<TabItemBean> {
        // Six tabs in a fixed order: ALL, HKMK, USA, HSMK, FUND, then the wp title mapped to
        // OTHER.
        val tabList: MutableList<TabItemBean> = LinkedList<TabItemBean>()
        var name = context.getString(R.string.trade_tab_name_all)
        tabList.add(TabItemBean(name, type = TradeTabMarketType.ALL))
        name = context.getString(R.string.trade_tab_name_hk)
        tabList.add(TabItemBean(name, type = TradeTabMarketType.HKMK))
        name = context.getString(R.string.trade_tab_name_us)
        tabList.add(TabItemBean(name, type = TradeTabMarketType.USA))
        name = context.getString(R.string.trade_tab_name_hs)
        tabList.add(TabItemBean(name, type = TradeTabMarketType.HSMK))
        name = context.getString(R.string.trade_tab_name_fund)
        tabList.add(TabItemBean(name, type = TradeTabMarketType.FUND))
        name = context.getString(R.string.trade_tab_name_wp)
        tabList.add(TabItemBean(name, type = TradeTabMarketType.OTHER))
        return tabList
    }

    /**
     * 获取Type
     */
    fun getMarketType(type: TradeTabMarketType): Array<String> {
        // HSMK is the only tab that yields two codes, SHMK and SZMK. ALL, and any type not listed
        // here, gives an empty array.
        when (type) {
            TradeTabMarketType.HKMK -> return arrayOf(TradeMarketType.HKEX.value)
            TradeTabMarketType.MORE -> return arrayOf(TradeMarketType.MORE.value)
            TradeTabMarketType.FUND -> return arrayOf(TradeMarketType.FUND.value)
            TradeTabMarketType.BOND -> return arrayOf(TradeMarketType.BOND.value)
            TradeTabMarketType.HSMK -> return arrayOf(TradeMarketType.SHMK.value,
                TradeMarketType.SZMK.value)
            TradeTabMarketType.OTHER -> return arrayOf(TradeMarketType.OTHER.value)
            TradeTabMarketType.USA -> return arrayOf(TradeMarketType.USA.value)
            else -> return arrayOf()
        }
    }

    /**
     * 根据币种，判断市场
     */
    fun getMarketTypeByString(country: String): TradeTabMarketType {
        // Compares against localized abbreviation strings, so the match depends on the current
        // locale resources. Any other text, including an empty string, falls back to HKMK.
        if (country == context.getString(R.string.abbr_currency_us)) {
            return TradeTabMarketType.USA
        } else if (country == context.getString(R.string.abbr_currency_hs)) {
            return TradeTabMarketType.HSMK
        } else {
            return TradeTabMarketType.HKMK
        }
    }

    fun getTabCurrency(type: TradeTabMarketType): String {
        // OTHER shares USD with USA, and FUND shares CNY with HSMK. ALL and every unlisted type
        // default to HKD.
        when (type) {
            TradeTabMarketType.HKMK -> return "HKD"
            TradeTabMarketType.USA -> return "USD"
            TradeTabMarketType.OTHER -> return "USD"
            TradeTabMarketType.HSMK -> return "CNY"
            TradeTabMarketType.FUND -> return "CNY"
            else -> return "HKD"
        }
    }

    fun getTextStyleSpan(titleText: CharSequence, isCheck: Boolean): SpannableString {
        val styledText = SpannableString(titleText)
        val span = StyleSpan(if (isCheck) Typeface.BOLD else Typeface.NORMAL)
        // The span covers the whole text. INCLUSIVE_EXCLUSIVE lets text inserted at the start take
        // the style, but not text appended at the end.
        styledText.setSpan(span, 0, titleText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return styledText
    }

    fun setAssetCardLayoutHeight(
        type: TradeTabMarketType, isFold: Boolean,
        assetCardLayout: View?,
    ) {
        val height: Int
        if (isFold) {
            // When folded, only ALL and FUND use the taller all-asset dimension. When unfolded,
            // every type uses asset_card_un_hold.
            if (TradeTabMarketType.ALL == type || TradeTabMarketType.FUND == type) {
                // getDimension returns pixels. The value is converted to an Int dp here and back
                // to pixels when the params are built, so the height passes through a whole dp
                // value.
                height = DisplayUtil.pxToDp(context,
                    context.resources.getDimension(R.dimen.all_asset_card_hold))
            } else {
                height = DisplayUtil.pxToDp(context,
                    context.resources.getDimension(R.dimen.asset_card_hold))
            }
        } else {
            height = DisplayUtil.pxToDp(context,
                context.resources.getDimension(R.dimen.asset_card_un_hold))
        }
        // New LinearLayout params replace whatever params the view had: full width, the computed
        // height and a 12dp bottom margin. A null view leaves nothing changed.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtil.dpToPx(context, height.toFloat())
        )
        layoutParams.setMargins(0, 0, 0, DisplayUtil.dpToPx(context, 12F))
        assetCardLayout?.layoutParams = layoutParams
    }


    fun updateTabItemNum(
        position: Int, listSize: Int, view: TextView?, isCheck: Boolean, tabHoldList: List<TabItemBean>,
    ) {
        val orderNumber = listSize.toString()
        // Returns without touching the view when the list is empty, the position is past the last
        // tab, or the view is null.
        if (tabHoldList.size == 0 || position > tabHoldList.size - 1 || null == view) {
            return
        }
        // Example: position 1, listSize 5 and a second tab titled "entrust" give the text "entrust
        // 5", bold when isCheck is true.
        view.text = getTextStyleSpan("${tabHoldList[position].name} $orderNumber", isCheck)
    }

}
