/*
 * Builds a tabbed page of market quotation sub-fragments in a ViewPager. It picks the tab-title
 * array and the child fragments from the HS-HK app setting and from whether the fund page is
 * allowed. The pager is built once, on the first lazyLoad. The shared `list` then backs the
 * adapter, tab selection and the market-id lookup pushed to the CleanTimer singleton whenever the
 * page is shown or a tab is picked. Event-bus messages refresh the current child after a
 * quote-token success, or add or remove the fund page as the last tab after a user or trade login.
 */
package com.dz.app.main.market.fragment

import android.view.View
import androidx.annotation.ArrayRes
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleFragmentPagerAdapter
import com.dz.app.databinding.DzFragmentQuotationBinding
import com.dz.app.main.login.fragment.FundHomeFragment
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.velvono.app.MessageEvent
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.google.android.material.tabs.TabLayout

open class QuotationFragment : BaseLazyFragment<DzFragmentQuotationBinding>() {

    /**
     * Set at the start of initViewPager so later lazyLoad calls never rebuild the pager.
     */
    private var isInitViewPagerDone = false

    private var simpleAdapter: SimpleFragmentPagerAdapter? = null

    /**
     * Children backing the adapter. When a fund page is present it is the last entry, and the add
     * and remove helpers rely on that position.
     */
    private var list: MutableList<BaseFragment>? = null

    override fun getLayoutResource(): Int = R.layout.dz_fragment_quotation

    /**
     * Initial value only; initLayout recomputes it to also exclude north and south trade accounts.
     */
    private var isFundEnabled = AppManager.isQuoteFundEnabled()

    override fun initLayout(view: View?) {
        isFundEnabled =
            AppManager.isQuoteFundEnabled() && !TradeManager.isNorthAccount() && !TradeManager.isSouthAccount()
    }

    override fun lazyLoad() {
        if (!isInitViewPagerDone) {
            initViewPager()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // -1 matches no page index.
        showFragment(-1)
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Skipped while the binding is null; otherwise the pager's current page is passed on.
        binding?.quotationViewPagerId?.currentItem?.let {
            showFragment(it)
        }
        applyCleanTimerMarketsIfVisible()
    }

    private fun createOnTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    showFragment(it.position)
                    applyCleanTimerMarketsIfVisible()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    }

    private fun showFragment(position: Int) {
        showFragment(position, list)
    }

    fun applyCleanTimerMarketsIfVisible() {
        // Pushes market ids only while the fragment is shown by callback and not paused. The flags
        // come from the base class.
        if (!shouldApplyCleanTimerMarkets()) return
        CleanTimer.getInstance().setMarketIds(getCleanTimerMarketIds())
    }

    private fun shouldApplyCleanTimerMarkets(): Boolean {
        return isShownByCallback && !isPaused
    }

    /**
     * The titles array and the fragment list are positional pairs, so the title order must match
     * the fragment order.
     */
    data class TabItem(
        @ArrayRes var arrayResId: Int = R.array.quotation_tabs,
        var list: List<BaseFragment>? = null,
    )

    /**
     * Four cases come from hasHSHK × isFundEnabled. For example, hasHSHK true with fund enabled
     * gives four pages (HK, US, HSHK, fund) titled by quotation_tabs_ax_fund. Both false gives two
     * pages titled by quotation_tabs.
     */
    open fun doInitTabAndFragments(): TabItem {
        val arrayResId: Int
        val list: ArrayList<BaseFragment>
        val hasHSHK = AppManager.appSetting.hasHSHK
        if (hasHSHK) {
            if (isFundEnabled) {
                arrayResId = R.array.quotation_tabs_ax_fund
                list = arrayListOf(
                    NewHKQuotationFragment(),
                    NewUSQuotationFragment(),
                    NewHSHKStockFragment(),
                    FundHomeFragment.create(
                        GlobalConfig.h5Object.getFundDetailsUrl(
                            "/fund-main.html"
                        )
                    )
                )
            } else {
                arrayResId = R.array.quotation_tabs_ax
                list = arrayListOf(
                    NewHKQuotationFragment(),
                    NewUSQuotationFragment(),
                    NewHSHKStockFragment()
                )
            }
        } else {
            if (isFundEnabled) {
                arrayResId = R.array.quotation_tabs_fund
                list = arrayListOf(
                    NewHKQuotationFragment(),
                    NewUSQuotationFragment(),
                    FundHomeFragment.create(
                        GlobalConfig.h5Object.getFundDetailsUrl(
                            "/fund-main.html"
                        )
                    )
                )
            } else {
                arrayResId = R.array.quotation_tabs
                list = arrayListOf(
                    NewHKQuotationFragment(),
                    NewUSQuotationFragment()
                )
            }
        }
        return TabItem(arrayResId, list)
    }

    private fun initViewPager() {
        isInitViewPagerDone = true
        val tabItem = doInitTabAndFragments()
        val tabArray = UIUtils.getStringArray(context!!.resources, tabItem.arrayResId)
        // Copies the fragments into a new mutable list, so later add and remove calls change only
        // this fragment's list.
        list = ArrayList()
        tabItem.list?.let {
            list?.addAll(it)
        }
        binding?.quotationTabLayoutId?.addOnTabSelectedListener(createOnTabSelectedListener())
        // The titles are read again here for the adapter; tabArray feeds the tab layout's
        // setTitle.
        simpleAdapter =
            SimpleFragmentPagerAdapter(
                childFragmentManager, list,
                UIUtils.getStringArray(resources, tabItem.arrayResId)
            )

        // Setting the limit to the page count keeps every child alive. With four pages the limit
        // is 4, and it falls back to 1 if list is null.
        binding?.quotationViewPagerId?.offscreenPageLimit = list?.size ?: 1
        binding?.quotationViewPagerId?.adapter = simpleAdapter
        binding?.quotationTabLayoutId?.setupWithViewPager(binding?.quotationViewPagerId)
        binding?.quotationTabLayoutId?.setTitle(tabArray.toList())
    }

    fun getCleanTimerMarketIds(): IntArray {
        // Maps the current page's fragment type to a fixed market id. Example: the default layout
        // at position 1 is NewUSQuotationFragment, which gives [47000]. A FundHomeFragment maps to
        // -1, so an empty array is returned. An out-of-range position also returns empty.
        val position = binding?.quotationViewPagerId?.currentItem ?: 0
        val currentFragment = list?.getOrNull(position) ?: return intArrayOf()

        val marketId = when (currentFragment) {
            is NewHKQuotationFragment -> 2002
            is NewUSQuotationFragment -> 47000
            is NewHSHKStockFragment -> 2002
            else -> -1
        }

        return if (marketId >= 0) intArrayOf(marketId) else intArrayOf()
    }

    override fun onMessageEvent(messageEvent: MessageEvent?) {
        super.onMessageEvent(messageEvent)

        if (messageEvent?.type == MessageEvent.RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT) {
            // A missing pager yields -1, which the range check below rejects, so nothing is
            // refreshed.
            val currentPosition = binding?.quotationViewPagerId?.currentItem ?: -1
            list?.takeIf { currentPosition >= 0 && currentPosition < it.size }?.also { listData ->
                val fragment = listData[currentPosition]
                fragment.onRefresh()
            }

        } else if (messageEvent?.what == MessageEvent.WHAT_TRADE_LOGIN_SUCCESS) {
            LogUtils.DEBUG.d(TAG_NAME, "市场，接收交易登录的信息！")
            handleFundPageAfterTradeLogin()
        } else if (messageEvent?.type == MessageEvent.LOGIN_SUCCESS) {
            LogUtils.DEBUG.d(TAG_NAME, "市场，接收用户/游客登录的信息！")
            handleFundPageAfterUserLogin()
        }
    }

    private fun handleFundPageAfterUserLogin() {
        if (!TradeManager.isTradeLogin) {
            // User or guest login path, used only when not trade-logged-in. Unlike initLayout,
            // isFundEnabled is reset here without the north/south account check.
            val hasFundTabs: Boolean = list?.last() is FundHomeFragment
            val isQuoteFundEnabled = AppManager.isQuoteFundEnabled()
            isFundEnabled = isQuoteFundEnabled
            if (!hasFundTabs && isQuoteFundEnabled) {
                addFundTabAndContent()
            }
        }
    }

    private fun handleFundPageAfterTradeLogin() {
        if (TradeManager.isTradeLogin) {
            // Trade login path. A north or south account removes an existing fund tab. An ordinary
            // account adds the tab when fund quotes are enabled and it is missing. Example: north
            // account with a fund tab gives isXienabled false, and the tab is removed.
            val isXienabled =
                !(TradeManager.isNorthAccount() || TradeManager.isSouthAccount())
            val hasFundTabs: Boolean = list?.last() is FundHomeFragment
            isFundEnabled = AppManager.isQuoteFundEnabled() && isXienabled
            if (!isXienabled && hasFundTabs) {
                removeFundTabAndContent()
            }

            if (isXienabled && !hasFundTabs && isFundEnabled) {
                addFundTabAndContent()
            }
        }
    }

    private fun removeFundTabAndContent() {
        // Drops the last page, which is the fund page by the ordering rule on list.
        list?.removeLast()
        // The adapter is notified of the shrunk list before the titles are rebuilt, so the pages
        // and titles line up again.
        binding?.quotationViewPagerId?.adapter?.notifyDataSetChanged()
        updateTabs(getNoFundTabs())
        LogUtils.DEBUG.d(TAG_NAME, "执行删除基金模块")
    }

    private fun addFundTabAndContent() {
        list?.add(
            FundHomeFragment.create(
                GlobalConfig.h5Object.getFundDetailsUrl(
                    "/fund-main.html"
                )
            )
        )
        binding?.quotationViewPagerId?.adapter?.notifyDataSetChanged()
        updateTabs(getHasFundTabs())
        LogUtils.DEBUG.d(TAG_NAME, "执行添加基金模块")
    }

    /**
     * Always returns a title set without the fund entry, whatever isFundEnabled holds.
     */
    private fun getNoFundTabs(): List<String> {
        val arrayResId =
            if (AppManager.appSetting.hasHSHK) {
                R.array.quotation_tabs_ax
            } else {
                R.array.quotation_tabs
            }
        return UIUtils.getStringArray(context!!.resources, arrayResId).toList()
    }

    /**
     * Depends on isFundEnabled, which both callers set before adding the fund page. If it were
     * false, the titles would lack the fund entry.
     */
    private fun getHasFundTabs(): List<String> {
        val arrayResId =
            if (AppManager.appSetting.hasHSHK) {
                if (isFundEnabled) {
                    R.array.quotation_tabs_ax_fund
                } else {
                    R.array.quotation_tabs_ax
                }
            } else {
                if (isFundEnabled) {
                    R.array.quotation_tabs_fund
                } else {
                    R.array.quotation_tabs
                }
            }
        return UIUtils.getStringArray(context!!.resources, arrayResId).toList()
    }

    override fun getViewBinding(view: View?): DzFragmentQuotationBinding? {
        // Falls back to requireView when no view is passed.
        val mainView = view ?: requireView()
        return DzFragmentQuotationBinding.bind(mainView)
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    /**
     * The old listeners are cleared before adding a new one, so tab selection fires showFragment
     * once. setupWithViewPager rebuilds the tabs from the adapter, and setTitle then applies the
     * new titles.
     */
    private fun updateTabs(newTitles: List<String>) {
        simpleAdapter?.setTitles(newTitles)
        binding?.quotationTabLayoutId?.clearOnTabSelectedListeners()
        binding?.quotationTabLayoutId?.addOnTabSelectedListener(createOnTabSelectedListener())
        binding?.quotationTabLayoutId?.setupWithViewPager(binding?.quotationViewPagerId)
        binding?.quotationTabLayoutId?.setTitle(newTitles)
    }

    companion object {
        private const val TAG_NAME = "QuotationFragment"
    }
}
