/*
 * Drives the trading home screen: a market tab bar, a collapsible asset card, a grid of function
 * shortcuts and a pager of four list pages (holdings, bond holdings, orders, today's deals), with
 * counts shown on three list tabs. The selected market tab sets tradeTabMarketType, which picks
 * the market codes, page type and currency for every query sent to TradeHomeViewModel. Results
 * come back through LiveData observers, are cached per market in HashMaps and are pushed into the
 * child fragments. requestAllData sends the queries at once and restarts a Timer that queries
 * again every 10 seconds while the fragment is shown. Local broadcasts open the idle-unlock prompt
 * or the login-expired dialog, or reset all state after a login.
 */
package com.dz.app.main.trade.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.AnyFragmentStatePagerAdapter
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.entity.TradeEntrustActive
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.market.widget.MyTabLayout
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.TradeVerifyViewModel
import com.dz.app.main.service.viewmodel.TradeViewModel
import com.dz.app.main.trade.ChildOperationChangeListener
import com.dz.app.main.trade.adapter.TradeFunctionAdapter
import com.dz.app.main.trade.bean.AssetCardBean
import com.dz.app.main.trade.bean.TabItemBean
import com.dz.app.main.trade.bean.TradeFunctionBean
import com.dz.app.main.trade.bean.TradeTabMarketType
import com.dz.app.main.trade.deal.fragment.TradeTodayDealFragment
import com.dz.app.main.trade.entrust.fragment.TradeEntrustFragment
import com.dz.app.main.trade.guide.TradeCostPriceGuideHelper
import com.dz.app.main.trade.hold.view.PositionSort
import com.dz.app.main.trade.presneter.TradeHomePageHelper
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.dz.app.main.user.BiometricHelper
import com.dz.app.main.user.DepositRestrictHelper
import com.dz.app.main.user.IAuthorizeCallback
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.bindCustomerServiceEntry
import com.dz.common.isBiometricSettingShow
import com.dz.common.isTradeOffLineError
import com.dz.common.showExpandMenuWindow
import com.dz.common.showInputPwd
import com.dz.common.showTradeOfflineDialog
import com.velvono.common.BroadcastRegister
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.velvono.widget.MenuItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

/**
 * Implements View.OnClickListener for the three list tabs and ChildOperationChangeListener, so
 * order changes in child pages (onEntrustModified, onWithdrawalChanged) reload everything through
 * requestAllData.
 */
class TradeHomePageFragment : BaseFragment(), View.OnClickListener, ChildOperationChangeListener {
    private var appBarLayout: AppBarLayout? = null//折叠布局
    private var collToolBarLayout: CollapsingToolbarLayout? = null //折叠布局
    private var mTabView: MyTabLayout? = null
    private var leftTitle: TextView? = null
    private var centerTitle: TextView? = null
    private var searchView: ImageView? = null
    private var settingView: TextView? = null
    private var assetCardLayout: View? = null
    private var menuTabHold: TextView? = null
    private var menuTabEntrust: TextView? = null
    private var menuTabDeal: TextView? = null
    private var costPriceGuideHelper: TradeCostPriceGuideHelper? = null
    /**
     * Index of the selected market tab in tabList; the result handlers use it to pick the cache
     * key, so it must stay within tabList's bounds.
     */
    private var marketTabPosition: Int = 0
    /**
     * Selected list tab: 0 holdings, 1 orders or bond holdings, 2 deals. Only setListTabState sets
     * it, and updateListTabNum reads it to tell the helper which tab is selected.
     */
    private var listTabPosition: Int = 0
    /**
     * Market tabs from the helper; tab index N in mTabView maps to tabList[N], whose type becomes
     * tradeTabMarketType.
     */
    private var tabList: MutableList<TabItemBean> = LinkedList()
    /**
     * Titles of the three list tabs in the order holdings, orders, deals; initListTabNum and the
     * tab rename code only touch it when it holds at least three entries.
     */
    private var tabHoldList: MutableList<TabItemBean> = LinkedList()

    private var tradeViewModel: TradeViewModel? = null
    private var listModel: TradeHomeViewModel? = null
    private var functionAdapter: TradeFunctionAdapter? = null
    private var biometricHelper: BiometricHelper? = null

    private val functionList: MutableList<TradeFunctionBean> = ArrayList()
    /**
     * Last asset card per key from getAssetCardKey, shown at once on a tab or currency switch
     * before the new query returns; a null card is stored as well.
     */
    private val assetCardMap: HashMap<String, AssetCardBean?> = HashMap()
    /**
     * Per-market caches of the last successful list results, keyed by the market type's value,
     * with bond holdings kept under TradeTabMarketType.BOND.value; setAllListCacheData reads them
     * when a tab is selected.
     */
    private val totalHoldList: HashMap<String, MutableList<TradeHoldItem>?> = HashMap()
    private val totalEntrustList: HashMap<String, MutableList<TradeEntrustItem>?> = HashMap()
    private val totalTodayDealList: HashMap<String, MutableList<TradeDealHistoryItem>?> = HashMap()

    // 本地广播监听
    private var register: BroadcastRegister? = null

    //轮询时间间隔
    private val requestPollingTime: Long = 10 * 1000

    /**
     * First delay of the timer started in onResume: data is requested immediately, the timer
     * repeats it after 3,000 ms and then every 10,000 ms.
     */
    private val resumeFirstRefreshDelay: Long = 3 * 1000

    /**
     * True until the function list has returned a non-empty result; onFragmentShowHandle queries
     * the function list again only while it is true.
     */
    private var isFirstShow = true

    /**
     * Offline dialog opened by the password check when checkTradePwd reports a trade-offline code;
     * kept here so onDestroy can dismiss it.
     */
    private var tradeDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * tradeOfflineDialog comes from the login-expire broadcast and unlockDialog from the idle
     * lock; each is checked so that only one of its kind shows at a time.
     */
    private var tradeOfflineDialog: androidx.appcompat.app.AlertDialog? = null
    private var unlockDialog: androidx.appcompat.app.AlertDialog? = null
    private var tipsDialog: AlertDialog? = null

    private var checkViewModel: TradeVerifyViewModel? = null

    /**
     * Polling timer; startTimer cancels and replaces it, so only one timer in this field is
     * running at a time.
     */
    private var timer: Timer? = null
    /**
     * Current market tab; it selects market codes, page type, cache keys and which list tabs are
     * visible. reset sets it back to ALL.
     */
    private var tradeTabMarketType: TradeTabMarketType = TradeTabMarketType.ALL

    /**
     * allCardCurrency is the currency chosen on the ALL tab's card and part of that card's cache
     * key; tabCurrency comes from the helper for the selected tab and is passed to queryAssetCard.
     */
    private var allCardCurrency: String = HKD
    private var tabCurrency: String = HKD

    private var tradeFunctionRv: RecyclerView? = null

    /**
     * The four pager pages; their order in initViewPager fixes the page indexes used by
     * changCurrentItem. Both holding pages are the same class and are fed different lists.
     */
    private val tradeHoldFragment: TradeHoldFragment = TradeHoldFragment()

    private val tradeHoldBondFragment: TradeHoldFragment = TradeHoldFragment()

    private val tradeEntrustFragment: TradeEntrustFragment = TradeEntrustFragment()

    private val todayDealFragment: TradeTodayDealFragment = TradeTodayDealFragment()

    /**
     * Supplies tab lists, market codes, currencies, text styling and card height for this screen.
     */
    private var helper: TradeHomePageHelper = TradeHomePageHelper(context)

    private var assetCardFragment: AssetCardFragment? = null
    private var tradeViewPager: ViewPager? = null

    /**
     * Whether the asset card is folded, set from tradeViewModel.assetCardIsFoldResult; both the
     * card content and its container height follow it.
     */
    private var isFold = true

    /**
     * Applies isFold to the card fragment and to the card container height for the current market
     * type, since the height is chosen per type.
     */
    private fun changeAssetCardHeight() {
        assetCardFragment?.setAssetCardIsFold(tradeTabMarketType, isFold)
        helper.setAssetCardLayoutHeight(tradeTabMarketType, isFold, assetCardLayout)
    }

    /**
     * Maps a list tab (0..2) to a pager page and restyles the tabs. Example: tab 1 on the OTHER
     * tab goes to page 1 (bond holdings), on any other tab to page 2 (orders); tab 2 always goes
     * to page 3 (deals). Any other position only restyles.
     */
    private fun changCurrentItem(position: Int) {
        setListTabState(position)
        when (position) {
            0 -> {
                tradeViewPager?.setCurrentItem(0, false)
            }
            1 -> {
                if (tradeTabMarketType == TradeTabMarketType.OTHER) {
                    tradeViewPager?.setCurrentItem(1, false)
                } else {
                    tradeViewPager?.setCurrentItem(2, false)
                }
            }
            2 -> {
                tradeViewPager?.setCurrentItem(3, false)
            }

            else -> {

            }

        }

    }

    /**
     * Biometric type 1 is saved by showUnlockTradeDialog after a biometric success; with it the
     * biometric prompt comes first, and a failure falls back to the password dialog. Any other
     * type shows the password dialog directly.
     */
    private fun checkUnlockShow() {
        if (AccountUtil.getBiometricType(context, "") == 1) {
            biometricHelper = BiometricHelper(false, context, object : IAuthorizeCallback {

                override fun onAuthorizeResult(isSuccess: Boolean) {
                    if (!isSuccess) {
                        showUnlockTradeDialog()
                    } else {
                        TradeManager.onUnlockDone()
                    }
                }
            })
            biometricHelper?.openFingerprintAuthorize()
        } else {
            showUnlockTradeDialog()
        }
    }


    /**
     * Dismisses every dialog this fragment holds; called from onDestroy.
     */
    private fun dismissOtherDialog() {
        tradeDialog?.dismiss()
        tipsDialog?.dismiss()
        dismissTradeOfflineDialog()
    }


    private fun dismissTradeOfflineDialog() {
        tradeOfflineDialog?.dismiss()
        unlockDialog?.dismiss()
    }

    private fun getAllAssetCardData() {
        listModel?.queryAllAssetCard(allCardCurrency)
    }

    /**
     * Shows the cached lists for the selected tab first, then queries holdings, orders and today's
     * deals. The sort for holdings and orders comes from getSortTitleByPage, keyed by page type;
     * if it is null both of those queries are skipped, while the deals query always runs.
     */
    private fun getAllListData() {
        setAllListCacheData(marketTabPosition)
        listModel?.getSortTitleByPage(tradeTabMarketType.toPageType())?.let {
            getHoldList(it)
        }
        listModel?.getSortTitleByPage(tradeTabMarketType.toPageType())?.let {
            getEntrustList(it)
        }
        getTodayDealList()
    }

    /**
     * Cache key for assetCardMap. Example: the ALL tab with allCardCurrency USD gives the ALL
     * value's string plus "/USD", so each currency of the overall card has its own entry; every
     * other tab uses one entry, whatever tabCurrency is.
     */
    private fun getAssetCardKey(): String {
        return when (tradeTabMarketType) {
            TradeTabMarketType.ALL -> "$tradeTabMarketType/$allCardCurrency"
            else -> tradeTabMarketType.toString()
        }
    }

    private fun getAssetCardData() {
        listModel?.queryAssetCard(tabCurrency, *marketType())
    }

    /**
     * On the OTHER tab the second list page shows bond holdings, so this sends the bond query with
     * the helper's BOND market codes and needs a sort: with the default null sort nothing is sent.
     * FUND uses the fund order query; all other tabs query orders for their own market codes.
     */
    private fun getEntrustList(sort: PositionSort? = null) {
        when (tradeTabMarketType) {
            TradeTabMarketType.OTHER -> {
                sort?.let {
                    listModel?.queryEntrustBondList(
                        it,
                        *helper.getMarketType(TradeTabMarketType.BOND)
                    )
                }

            }
            TradeTabMarketType.FUND -> {
                listModel?.queryFundEntrust()
            }

            else -> {
                listModel?.queryEntrustList(*marketType())
            }

        }
    }

    private fun getFundAssetCardData() {
        listModel?.queryFundAssetCard()
    }

    /**
     * The OTHER tab queries holdings with the MORE market codes, FUND uses the fund holdings
     * query, and every other tab uses its own market codes.
     */
    private fun getHoldList(sort: PositionSort) {
        when (tradeTabMarketType) {
            TradeTabMarketType.OTHER -> {
                listModel?.queryHoldList(sort, *helper.getMarketType(TradeTabMarketType.MORE))
            }
            TradeTabMarketType.FUND -> {
                listModel?.queryFundHold(sort)
            }
            else -> {
                listModel?.queryHoldList(sort, *marketType())
            }

        }

    }

    private fun getOtherAssetCardData() {
        listModel?.queryOtherAssetCard()
    }

    /**
     * FUND has its own deal query; every other tab passes its market codes.
     */
    private fun getTodayDealList() {
        when (tradeTabMarketType) {
            TradeTabMarketType.FUND -> {
                listModel?.queryFundDeal()
            }
            else -> {
                listModel?.queryTodayDealList(*marketType())
            }

        }
    }

    /**
     * Every asset card result is cached and shown through onAssetCardResult.
     */
    private fun handlerAssetCardData() {
        listModel?.assetCarResult?.observe(this) { bean -> onAssetCardResult(bean) }
    }

    /**
     * The result is stored under the key for the tab and currency selected when it arrives, then
     * shown.
     */
    fun onAssetCardResult(bean: AssetCardBean?) {
        assetCardMap[getAssetCardKey()] = bean
        setAssetCardData(bean)
    }

    /**
     * Loads the three list tab titles, sets their counts to 0 and selects the holdings tab.
     * initData calls it before initTabLayout, so the tab listener finds three entries to rename.
     */
    private fun initBottomListTabLayout() {
        tabHoldList.clear()
        tabHoldList.addAll(helper.getListTabData())
        initListTabNum()
        setListTabState(0)
    }

    /**
     * Asks the view model for the function shortcuts; the answer arrives in onFunctionListResult
     * through the functionList observer set in initData.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initFunction() {
        listModel?.queryFunction()
    }

    /**
     * A failed or empty result hides the shortcut grid; a non-empty one replaces the contents of
     * functionList, the list the adapter was built with, and redraws the grid.
     */
    fun onFunctionListResult(result: Result<List<TradeFunctionBean>?>) {
        if (result.isSuccessful) {
            val data = result.data
            if (data.isNullOrEmpty()) {
                tradeFunctionRv?.visibility = View.GONE
            } else {
                // After a non-empty result the function list is not queried again on the next
                // show. onDestroy sets the flag to true again.
                isFirstShow = false
                tradeFunctionRv?.visibility = View.VISIBLE //功能列表显示
                functionList.clear()
                functionList.addAll(data)
                functionAdapter?.notifyDataSetChanged()
            }
        } else {
            tradeFunctionRv?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListTabNum() {
        if (tabHoldList.size >= 3) {
            menuTabHold?.text = tabHoldList[0].name + "0"
            menuTabEntrust?.text = tabHoldList[1].name + "0"
            menuTabDeal?.text = tabHoldList[2].name + "0"
        }
    }

    /**
     * Shows the settings button and builds its three-entry menu; each entry's id equals its index,
     * and onSettingMenuSelected relies on that order.
     */
    private fun initSettingButton() {
        settingView?.visibility = View.VISIBLE
        settingView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, UIUtils.getResourceIdByAttr(
                context, R.attr.user_title_setting
            ), 0
        )
        val rightBtnData = ArrayList<MenuItem>()
        rightBtnData.add(
            MenuItem(
                0,
                context.getString(R.string.trade_setting),
                iconResId = UIUtils.getResourceIdByAttr(
                    context, R.attr.trade_menu_setting
                )
            )
        )
        rightBtnData.add(
            MenuItem(
                1,
                context.getString(R.string.security_modify_trade_pwd_title),
                iconResId = UIUtils.getResourceIdByAttr(
                    context, R.attr.trade_menu_pwd
                )
            )
        )
        rightBtnData.add(
            MenuItem(
                2,
                context.getString(R.string.login_trade_account_switch),
                iconResId = UIUtils.getResourceIdByAttr(
                    context, R.attr.trade_menu_switch
                )
            )
        )
        settingView?.setOnClickListener { view ->
            onSettingButtonClick(rightBtnData, view)
        }
    }

    /**
     * Opens the menu anchored on the clicked view; the selected index goes to
     * onSettingMenuSelected.
     */
    fun onSettingButtonClick(rightBtnData: ArrayList<MenuItem>, view: View) {
        context.showExpandMenuWindow(view, rightBtnData) { position -> onSettingMenuSelected(rightBtnData, position) }
    }

    /**
     * Index 0 opens the trade settings web page titled with the entry's name, 1 opens the trade
     * password change page with the trade account under "arg", and 2 opens the login page to
     * switch trade account. Other indexes do nothing.
     */
    fun onSettingMenuSelected(rightBtnData: List<MenuItem>, position: Int) {
        when (position) {
            0 -> {
                WebActivity.startActivity(
                    context,
                    GlobalConfig.h5Object.getUrlBy("/trade-setting.html"),
                    rightBtnData[position].name
                )
            }
            1 -> {
                val bundle = Bundle()
                bundle.putString("arg", TradeManager.tradeAccount)
                BaseContainerActivity.start(context, "trade_modify_pwd", true, bundle)
            }
            2 -> {
                AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
            }
        }
    }

    /**
     * Loads the market tabs and registers the listener that carries out a tab switch; setTitleList
     * runs only after the listener is added.
     */
    private fun initTabLayout() {
        tabList.clear()
        tabList.addAll(helper.getMarketTabList())
        mTabView?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Order matters: the type and list titles are set first because everything after reads
            // tradeTabMarketType. Then the cached card is shown, counts are reset to 0, the first
            // list tab is selected and the list tabs are shown or hidden. requestAllData then
            // loads the cached lists, queries the new market and restarts the timer before the
            // pager returns to page 0.
            override fun onTabSelected(tab: TabLayout.Tab) {
                marketTabPosition = tab.position
                // A tab without a type keeps the previous tradeTabMarketType.
                tabList[tab.position].type?.let {
                    tradeTabMarketType = it
                }
                // OTHER renames the first tab to a formatted holdings title and the second to the
                // bond title, since its second page shows bond holdings. FUND uses the fund order
                // title, and every other tab the plain holdings and order titles.
                if (tabHoldList.size > 2) {
                    tabHoldList[0].name =
                        if (tradeTabMarketType == TradeTabMarketType.OTHER) String.format(
                            context.getString(R.string.hk_hold_profit),
                            context.getString(R.string.mame_market)
                        ) else
                            context.getString(R.string.trade_hold_tab_title)
                    tabHoldList[1].name = when (tradeTabMarketType) {
                        TradeTabMarketType.FUND -> context.getString(R.string.trade_fund_entrust_tab_title)
                        TradeTabMarketType.OTHER -> String.format(
                            context.getString(R.string.hk_hold_profit),
                            context.getString(R.string.name_bond)
                        )
                        else -> context.getString(R.string.trade_entrust_tab_title)
                    }
                }

                // Publishes the new market type through the activity-scoped view model, so other
                // observers of it see the switch.
                tradeViewModel?.marketTabChangeResult?.postValue(tradeTabMarketType)
                tabCurrency = helper.getTabCurrency(tradeTabMarketType)
                assetCardFragment?.setCountryStyle(tradeTabMarketType)
                setAssetCardData(assetCardMap[getAssetCardKey()])
                initListTabNum()
                setListTabState(0)
                setListTabVisible(tradeTabMarketType)
                requestAllData()
                changeAssetCardHeight()
                tradeViewPager?.setCurrentItem(0, false)

                tradeEntrustFragment.setTitleType(tradeTabMarketType)
                todayDealFragment.setTitleType(tradeTabMarketType)
                // Collapses the position menu in the view model on each tab switch.
                listModel?.onPositionMenuCollapse()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        mTabView?.setTitleList(tabList)
    }

    /**
     * Page order is holdings, bond holdings, orders, deals. An offscreenPageLimit equal to the
     * page count keeps all four pages alive, so each can take data while another is shown.
     */
    private fun initViewPager() {
        val fragmentList: MutableList<Fragment> = LinkedList()
        fragmentList.add(tradeHoldFragment)
        fragmentList.add(tradeHoldBondFragment)
        fragmentList.add(tradeEntrustFragment)
        fragmentList.add(todayDealFragment)
        tradeViewPager?.adapter = AnyFragmentStatePagerAdapter(childFragmentManager, fragmentList)
        tradeViewPager?.offscreenPageLimit = fragmentList.size
    }

    private fun listScrollLeft() {
        tradeHoldFragment.listScrollLeft()
    }

    /**
     * Market codes for the current tab from the helper, spread into the vararg query methods.
     */
    private fun marketType() = helper.getMarketType(tradeTabMarketType)


    /**
     * Stops polling and clears the selected row on the orders page.
     */
    private fun onFragmentHideHandle() {
        stopTimer()
        tradeEntrustFragment.setRvItemNoSelected()
    }

    /**
     * Requests data with the default 10,000 ms timer delay, and queries the function list only
     * until it has loaded.
     */
    private fun onFragmentShowHandle() {
        requestAllData()
        if (isFirstShow) {
            initFunction()
        }
    }

    /**
     * Picks the asset card query for the market type: ALL uses allCardCurrency, the three single
     * markets use tabCurrency, OTHER and FUND have their own queries, and BOND and MORE send none.
     */
    private fun queryAssetCardData(tradeType: TradeTabMarketType) {
        when (tradeType) {
            TradeTabMarketType.ALL -> {
                getAllAssetCardData()
            }
            TradeTabMarketType.HKMK, TradeTabMarketType.USA, TradeTabMarketType.HSMK -> {
                getAssetCardData()
            }
            TradeTabMarketType.OTHER -> {
                getOtherAssetCardData()
            }
            TradeTabMarketType.BOND -> {
            }
            TradeTabMarketType.FUND -> {
                getFundAssetCardData()
            }
            TradeTabMarketType.MORE -> {
            }
        }
    }

    /**
     * Registers a local receiver for the four actions; every intent goes to onTradeBroadcast, and
     * onDestroy unregisters it.
     */
    private fun registerBroadcast() {
        val actions = ArrayList<String>()
        actions.add("action.NETWORK_RECONNECT")
        actions.add("login.success")
        actions.add("action.TRADE_IDLE_LOCK")
        actions.add("action.TRADE_LOGIN_EXPIRE")
        register = BroadcastRegister.registerLocal(
            context,
            { _, intent -> onTradeBroadcast(intent) }, *actions.toTypedArray()
        )
    }

    /**
     * Handles idle lock, login success and login expiry; a dialog opens only while the fragment is
     * shown and none of the same kind is showing.
     */
    fun onTradeBroadcast(intent: Intent) {
        when (intent.action) {
            "action.TRADE_IDLE_LOCK" -> {
                if (isFragmentShown && (unlockDialog == null || unlockDialog?.isShowing == false)) {
                    checkUnlockShow()
                }
            }
            "login.success" -> {
                // After a new login all cached data and tab state are cleared, any open unlock
                // prompt is closed, and TradeManager.checkTimeForIdle(true) is called when trade
                // login is active.
                reset()
                if (unlockDialog?.isShowing == true) {
                    unlockDialog?.dismiss()
                }
                if (TradeManager.isTradeLogin()) {
                    TradeManager.checkTimeForIdle(true)
                }
            }
            "action.TRADE_LOGIN_EXPIRE" -> {
                if (isFragmentShown && (tradeOfflineDialog == null || tradeOfflineDialog?.isShowing == false)) {
                    tradeOfflineDialog = context.showTradeOfflineDialog(
                        getString(R.string.trade_login_expire)
                    )
                }
            }
            "action.NETWORK_RECONNECT" -> {
            }
        }
    }

    private fun requestAllData(delay: Long = requestPollingTime) {
        queryAssetCardData(tradeTabMarketType)
        getAllListData()
        startTimer(delay)
    }

    /*
    重置页面数据和状态
     */
    private fun reset() {
        // Scrolls the holdings list back to its left edge.
        listScrollLeft()
        // Error pages show again until the next successful list result.
        isFirstGetData = true
        assetCardMap.clear()
        //列表数据置空
        totalHoldList.clear()
        totalEntrustList.clear()
        totalTodayDealList.clear()
        // Re-attaches the four list observers before the lists are cleared below.
        updateTabLayoutNum()

        //初始化所有参数
        tradeTabMarketType = TradeTabMarketType.ALL
        marketTabPosition = 0
        listTabPosition = 0
        tabCurrency = HKD
        // Selects the first market tab, then the holdings page, then expands the app bar.
        mTabView?.setCurrentItem(0)
        changCurrentItem(0)
        scrollTop()
        // A null bean clears the card; after it all four list pages get their empty state.
        assetCardFragment?.setAssetCardDate(tradeTabMarketType, null)
        setHoldBondListNoData()
        setDealListNoData()
        setEntrustListNoData()
        setHoldListNoData()
    }

    /**
     * Offset 0 is the app bar's fully expanded position, so the header scrolls back into view. The
     * unchecked cast needs appBarLayout to be set and placed in a CoordinatorLayout.
     */
    private fun scrollTop() {
        val coordinatorLayoutParams = appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = coordinatorLayoutParams.behavior as? AppBarLayout.Behavior //获取对应Behavior

        behavior?.apply {
            if (topAndBottomOffset != 0) {
                topAndBottomOffset = 0
            }
        }
    }

    /**
     * Shows cached lists for the tab at position before network results arrive; a position past
     * the end of tabList returns early. Missing entries show as empty lists with a count of 0. The
     * key is the tab type's value; a tab without a type looks up a null key, which finds nothing.
     */
    private fun setAllListCacheData(position: Int) {
        if (position > tabList.size - 1) {
            return
        }
        val key = tabList[position].type?.value
        // On OTHER the first page shows holdings under the MORE value and the second page shows
        // bond holdings, so the second tab's count is the bond count, not an order count.
        if (tradeTabMarketType == TradeTabMarketType.OTHER) {
            val holdList = totalHoldList[key] ?: ArrayList()
            tradeHoldFragment.onUpdateDataList(holdList, 0, TradeTabMarketType.MORE.value)
            updateListTabNum(0, holdList.size, menuTabHold)

            val bondList = totalHoldList[TradeTabMarketType.BOND.value] ?: ArrayList()
            tradeHoldBondFragment.onUpdateDataList(bondList, 0, TradeTabMarketType.BOND.value)
            updateListTabNum(1, bondList.size, menuTabEntrust)
        } else {
            val holdList = totalHoldList[key] ?: ArrayList()
            tradeHoldFragment.onUpdateDataList(holdList, 0, tradeTabMarketType.value)
            updateListTabNum(0, holdList.size, menuTabHold)

            val entrustList = totalEntrustList[key] ?: ArrayList()
            tradeEntrustFragment.onUpdateDataList(entrustList, 0, tradeTabMarketType.value)
            updateListTabNum(1, entrustList.size, menuTabEntrust)

            // Clears the selected order row, since the order list was just replaced.
            tradeEntrustFragment.setRvItemNoSelected()
        }

        val dealList = totalTodayDealList[key] ?: ArrayList()
        updateListTabNum(2, dealList.size, menuTabDeal)
        todayDealFragment.onUpdateDataList(dealList, 0, tradeTabMarketType.value)
    }

    /**
     * On the ALL tab the card style follows the chosen currency rather than the tab.
     */
    private fun setAssetCardData(bean: AssetCardBean?) {
        if (tradeTabMarketType == TradeTabMarketType.ALL) {
            assetCardFragment?.setCountryStyle(helper.getMarketTypeByString(allCardCurrency))
        }
        assetCardFragment?.setAssetCardTipText(tradeTabMarketType)
        assetCardFragment?.setAssetCardDate(tradeTabMarketType, bean)
    }

    /**
     * The deal and order pages get an empty string as their empty text, while the two holding
     * pages get the no-data text.
     */
    private fun setDealListNoData() {
        todayDealFragment.onUpdateEmptyList("")
    }

    private fun setEntrustListNoData() {
        tradeEntrustFragment.onUpdateEmptyList("")
    }

    private fun setHoldBondListNoData() {
        tradeHoldBondFragment.onUpdateEmptyList(getString(R.string.no_data_text))
    }

    private fun setHoldListNoData() {
        tradeHoldFragment.onUpdateEmptyList(getString(R.string.no_data_text))
    }

    /**
     * Selected tabs use the first text colour and unselected tabs the third; the helper restyles
     * the current text, count included.
     */
    private fun setHoldTabStyle(isCheck: Boolean, textView: TextView?) {
        textView?.setTextColor(if (isCheck) UIUtils.getColorByAttr(
            context, R.attr.text_first_color
        ) else UIUtils.getColorByAttr(
            context,
            R.attr.text_third_color
        ))
        textView?.text = helper.getTextStyleSpan(textView?.text.toString(), isCheck)
    }

    /**
     * Any position other than 1 or 2 selects the holdings tab.
     */
    private fun setListTabState(position: Int) {
        when (position) {
            1 -> {
                listTabPosition = 1
                setHoldTabStyle(false, menuTabHold)
                setHoldTabStyle(true, menuTabEntrust)
                setHoldTabStyle(false, menuTabDeal)
            }
            2 -> {
                listTabPosition = 2
                setHoldTabStyle(false, menuTabHold)
                setHoldTabStyle(false, menuTabEntrust)
                setHoldTabStyle(true, menuTabDeal)
            }
            else -> {
                listTabPosition = 0
                setHoldTabStyle(true, menuTabHold)
                setHoldTabStyle(false, menuTabEntrust)
                setHoldTabStyle(false, menuTabDeal)
            }
        }
    }

    /**
     * OTHER hides the deals tab and keeps the second tab for bond holdings; FUND shows orders and
     * deals only when funds are enabled; the holdings tab is never hidden here.
     */
    private fun setListTabVisible(type: TradeTabMarketType) {
        when (type) {
            TradeTabMarketType.OTHER -> {
                menuTabEntrust?.visibility = View.VISIBLE
                menuTabDeal?.visibility = View.GONE
            }
            TradeTabMarketType.FUND -> {
                if (AppManager.isFundEnabled) {
                    menuTabEntrust?.visibility = View.VISIBLE
                    menuTabDeal?.visibility = View.VISIBLE
                } else {
                    menuTabEntrust?.visibility = View.GONE
                    menuTabDeal?.visibility = View.GONE
                }
            }
            else -> {
                menuTabEntrust?.visibility = View.VISIBLE
                menuTabDeal?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the password prompt for the idle lock; the one-click biometric option appears only
     * when biometric settings are shown. A biometric success saves type 1, so checkUnlockShow
     * tries biometrics first next time.
     */
    private fun showUnlockTradeDialog() {
        val authorizeCallback = object : IAuthorizeCallback {
            override fun onAuthorizeResult(isSuccess: Boolean) {
                if (isSuccess) {
                    // 保存生物识别类型
                    AccountUtil.saveBiometricType(context, 1)
                    // 解锁成功
                    unlockDialog?.dismiss()
                    TradeManager.onUnlockDone()
                }
            }
        }
        unlockDialog = context.showInputPwd(
            true, context.getString(R.string.trade_idle_lock_title),
            context.getString(R.string.trade_unlock_input_hint),
            oneClickEnable = context.isBiometricSettingShow()
        ) { type, msg, errorView, dialog ->
            onUnlockTradeAuthorize(authorizeCallback, type, msg, errorView, dialog)
        }
    }

    /**
     * Handles the prompt's actions by type: the one-click view id starts biometrics, 0 submits the
     * password in msg, -1 cancels the unlock, and any other type returns false. The Boolean goes
     * back to showInputPwd: true only on the cancel path, false on the others.
     */
    fun onUnlockTradeAuthorize(authorizeCallback: IAuthorizeCallback, type: Int, msg: String, errorView: TextView, dialog: androidx.appcompat.app.AlertDialog?): Boolean {
        return when (type) {
            R.id.tvOneClickAction -> {
                biometricHelper = BiometricHelper(true, context, authorizeCallback)
                biometricHelper?.openFingerprintAuthorize()
                false
            }
            0 -> {
                // The check runs asynchronously and false is returned at once; its callback
                // dismisses the dialog on success or on an offline code, or shows the message in
                // errorView and leaves the dialog open.
                checkViewModel?.checkTradePwd(msg, false) { isSuccess, code, message ->
                    if (isSuccess) {
                        dialog?.dismiss()
                        TradeManager.onUnlockDone()
                        true
                    } else if (code.isTradeOffLineError()) {
                        // An offline code replaces the prompt with the offline dialog, kept in
                        // tradeDialog so onDestroy can close it.
                        tradeDialog = context.showTradeOfflineDialog(message)
                        dialog?.dismiss()
                        true
                    } else {
                        errorView.text = message
                        false
                    }
                }
                false
            }
            -1 -> {
                TradeManager.onCancelUnlock()
                true
            }
            else -> false
        }
    }

    /**
     * Each call cancels the old Timer and starts a new one, so tab switches and resumes restart
     * the polling phase. Timer.schedule rejects a negative delay, hence coerceAtLeast(0). The task
     * runs on the Timer's thread and skips a tick while the fragment is hidden. Example: delay
     * 3,000 gives ticks at 3 s, 13 s, 23 s.
     */
    private fun startTimer(delay: Long = requestPollingTime) {
        timer?.cancel()
        timer = null
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (!isFragmentShown) {
                    return
                }
                queryAssetCardData(tradeTabMarketType)

                // The asset card is refreshed on every tick, but only the list page currently
                // shown is refreshed.
                if (tradeHoldFragment.isFragmentShown) {
                    listModel?.apply {
                        listModel?.getSortTitleByPage(tradeTabMarketType.toPageType())?.let {
                            getHoldList(it)
                        }
                    }
                }
                // The bond holdings page is refreshed through getEntrustList, whose OTHER branch
                // sends the bond query; on any other tab that call sends the normal order query.
                if (tradeHoldBondFragment.isFragmentShown) {
                    listModel?.getSortTitleByPage(tradeTabMarketType.toPageType())?.let {
                        getEntrustList(it)
                    }
                }
                if (tradeEntrustFragment.isFragmentShown) {
                    listModel?.getSortTitleByPage(tradeTabMarketType.toPageType())?.let {
                        getEntrustList(it)
                    }
                }
                if (todayDealFragment.isFragmentShown) {
                    getTodayDealList()
                }
            }
        }, delay.coerceAtLeast(0L), requestPollingTime)
    }

    private fun stopTimer() {
        timer?.cancel()
    }

    /**
     * Page type strings used as keys for getSortTitleByPage: OTHER, FUND and ALL each have their
     * own, and every other tab shares "Normal".
     */
    private fun TradeTabMarketType.toPageType(): String {
        return when (this) {
            TradeTabMarketType.OTHER ->
                return "Other"
            TradeTabMarketType.FUND ->
                return "Fund"
            TradeTabMarketType.ALL ->
                return "AllHold"
            else ->
                return "Normal"
        }
    }

    /**
     * position is the list tab index 0..2; the helper gets the count, whether that tab is selected
     * and tabHoldList to update its title.
     */
    private fun updateListTabNum(position: Int, size: Int, textView: TextView?) {
        helper.updateTabItemNum(
            position,
            size,
            textView,
            listTabPosition == position,
            tabHoldList
        )
    }

    /**
     * Removes each observer before adding it again, so the calls from initData and reset leave one
     * observer per list and no result is handled twice.
     */
    private fun updateTabLayoutNum() {
        // 持仓列表刷新
        listModel?.holdList?.removeObservers(this)
        listModel?.holdList?.observe(this) { result -> onHoldResult(result) }
        // 债券持仓列表刷新
        listModel?.holdBondList?.removeObservers(this)
        listModel?.holdBondList?.observe(this) { result -> onBondHoldResult(result) }
        // 委托列表刷新
        listModel?.entrustList?.removeObservers(this)
        listModel?.entrustList?.observe(this) { result -> onEntrustResult(result) }
        // 今日成交列表刷新
        listModel?.todayDealList?.removeObservers(this)
        listModel?.todayDealList?.observe(this) { result -> onTodayDealResult(result) }

    }

    /**
     * On success the holdings page is filled or set empty, the list is cached for the selected
     * market tab and the holdings count is updated; a null list is cached as null and counted as
     * 0. A failure shows an error page only while isFirstGetData is true, so later polling
     * failures keep the shown data.
     */
    fun onHoldResult(result: Result<List<TradeHoldItem>?>) {
        if (result.isSuccessful) {
            isFirstGetData = false
            val holdList = result.data
            if (holdList.isNullOrEmpty()) {
                setHoldListNoData()
            } else {
                if (
                    tradeTabMarketType == TradeTabMarketType.OTHER
                ) {
                    tradeHoldFragment.onUpdateDataList(
                        holdList.toMutableList(),
                        0,
                        TradeTabMarketType.MORE.value
                    )
                } else {
                    tradeHoldFragment.onUpdateDataList(
                        holdList.toMutableList(),
                        0,
                        tradeTabMarketType.value
                    )
                }
            }
            // The key is the selected tab's type value, or an empty string when the tab has none.
            val type = tabList[marketTabPosition].type?.value ?: ""
            totalHoldList[type] = holdList?.toMutableList()
            updateListTabNum(0, result.data?.size ?: 0, menuTabHold)
        } else {
            if (isFirstGetData) {
                tradeHoldFragment.onUpdateError(result.code, result.message)
            }
        }
    }

    /**
     * Bond holdings are cached under BOND's value whatever tab is selected, and their count goes
     * on the second list tab.
     */
    fun onBondHoldResult(result: Result<List<TradeHoldItem>?>) {
        if (result.isSuccessful) {
            isFirstGetData = false
            val holdList = result.data
            if (holdList.isNullOrEmpty()) {
                setHoldBondListNoData()
            } else {
                tradeHoldBondFragment.onUpdateDataList(
                    holdList.toMutableList(),
                    0,
                    TradeTabMarketType.BOND.value
                )
            }
            totalHoldList[TradeTabMarketType.BOND.value] = holdList?.toMutableList()
            LogUtils.DEBUG.w("tab_bond", "size=${result.data?.size ?: 0}")
            updateListTabNum(1, result.data?.size ?: 0, menuTabEntrust)
        } else {
            if (isFirstGetData) {
                tradeHoldBondFragment.onUpdateError(result.code, result.message)
            }
        }
    }

    /**
     * Orders are cached under the selected tab's key and counted on the second list tab; failures
     * follow the same first-load rule as holdings.
     */
    fun onEntrustResult(result: Result<List<TradeEntrustItem>?>) {
        if (result.isSuccessful) {
            isFirstGetData = false
            val entrustList = result.data
            if (entrustList.isNullOrEmpty()) {
                setEntrustListNoData()
            } else {
                tradeEntrustFragment.onUpdateDataList(entrustList.toMutableList(), 0, tradeTabMarketType.value)
            }
            val type = tabList[marketTabPosition].type?.value ?: ""
            totalEntrustList[type] = result.data?.toMutableList()
            updateListTabNum(1, result.data?.size ?: 0, menuTabEntrust)
        } else {
            if (isFirstGetData) {
                tradeEntrustFragment.onUpdateError(result.code, result.message)
            }
        }
    }

    /**
     * Today's deals follow the same pattern and are counted on the third list tab.
     */
    fun onTodayDealResult(result: Result<List<TradeDealHistoryItem>?>) {
        if (result.isSuccessful) {
            isFirstGetData = false
            val dealList = result.data
            if (dealList.isNullOrEmpty()) {
                setDealListNoData()
            } else {
                todayDealFragment.onUpdateDataList(dealList.toMutableList(), 0, tradeTabMarketType.value)
            }
            val type = tabList[marketTabPosition].type?.value ?: ""
            totalTodayDealList[type] = result.data?.toMutableList()
            updateListTabNum(2, result.data?.size ?: 0, menuTabDeal)
        } else {
            if (isFirstGetData) {
                todayDealFragment.onUpdateError(result.code, result.message)
            }
        }
    }


    /**
     * Shared by all four result handlers: any successful list clears it, after which a failure of
     * any list no longer shows an error page. reset sets it back to true.
     */
    private var isFirstGetData = true

    override fun getLayoutResource(): Int {
        return R.layout.fragment_trade_home_page
    }

    @SuppressLint("CommitTransaction")
    override fun initData() {
        initBottomListTabLayout()
        initTabLayout()

        // The card fragment starts on ALL; changing its currency shows any cached card for that
        // currency at once, then queries a fresh one.
        assetCardFragment = AssetCardFragment.getInstance(TradeTabMarketType.ALL)
        assetCardFragment?.setChangeListener(object : AssetCardFragment.CurrencyChangeListener {
            override fun onChangeListener(currency: String) {
                allCardCurrency = currency
                setAssetCardData(assetCardMap[getAssetCardKey()])
                getAllAssetCardData()
            }
        })
        childFragmentManager.beginTransaction().apply {
            this.replace(R.id.assetCardViewFragment, assetCardFragment!!).commit()
        }

        // Two rows laid out horizontally, so the shortcuts scroll sideways.
        tradeFunctionRv?.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        functionAdapter =
            TradeFunctionAdapter(
                context,
                functionList
            ).apply {
                onFunctionClick = { bean -> onFunctionClicked(this, bean) }
            }
        tradeFunctionRv?.adapter = functionAdapter

        initViewPager()
        registerBroadcast()
        updateTabLayoutNum()
        handlerAssetCardData()
        // Fold state, order activity, withdrawal results, sort changes and the function list each
        // go to a handler below.
        tradeViewModel?.assetCardIsFoldResult?.observe(this) { onAssetFoldChanged(it) }
        listModel?.entrustActive?.observe(this) { active -> onEntrustActiveRefreshed(active) }
        listModel?.withdrawResult?.observe(this) { active -> onEntrustActiveUpdated(active) }
        listModel?.currentSort?.observe(this) { sort -> onPositionSortChanged(sort) }
        // 功能列表刷新
        listModel?.functionList?.observe(this) { result -> onFunctionListResult(result) }

        initFunction()
    }

    /**
     * folded must not be null; a null value throws at the !! operator.
     */
    fun onAssetFoldChanged(folded: Boolean?) {
        isFold = folded!!
        changeAssetCardHeight()
    }

    /**
     * A code of 0 fetches orders again; with no sort passed, nothing is sent on the OTHER tab.
     */
    fun onEntrustActiveRefreshed(active: TradeEntrustActive) {
        if (active.code == 0) {
            getEntrustList()
        }
    }

    fun onEntrustActiveUpdated(active: TradeEntrustActive) {
        if (active.code == 0) {
            getEntrustList()
        }
    }

    /**
     * On OTHER with the bond page active the new sort goes to the bond query; otherwise holdings
     * are reloaded with it, and a null sort then throws.
     */
    fun onPositionSortChanged(sort: PositionSort?) {
        if (tradeTabMarketType == TradeTabMarketType.OTHER && listModel?.isInBondTab == true) {
            getEntrustList(sort)
        } else {
            getHoldList(sort!!)
        }
    }

    /**
     * Menus that the deposit-restriction helper names open only through its checkAndProceed
     * callback; all others open at once.
     */
    fun onFunctionClicked(adapter: TradeFunctionAdapter, bean: TradeFunctionBean) {
        val openLink = { adapter.openFunctionLink(bean) }
        if (DepositRestrictHelper.isDepositRestrictMenu(bean.name)) {
            DepositRestrictHelper.checkAndProceed(this@TradeHomePageFragment) { openLink() }
        } else {
            openLink()
        }
    }

    /**
     * Gets the three view models from the activity, so they are shared with other fragments of
     * that activity, then looks up the views and wires the title bar.
     */
    override fun initLayout(view: View?) {
        tradeViewModel =
            ViewModelProvider(requireActivity()).get(TradeViewModel::class.java)
        checkViewModel =
            ViewModelProvider(requireActivity()).get(TradeVerifyViewModel::class.java)
        listModel = ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
        mTabView = view?.findViewById(R.id.tradeTabLayout)
        tradeViewPager = view?.findViewById(R.id.tradeViewPager)
        leftTitle = view?.findViewById(R.id.leftTitleId)
        centerTitle = view?.findViewById(R.id.center_title_id)
        searchView = view?.findViewById(R.id.tips_id)
        settingView = view?.findViewById(R.id.right_text_id)
        assetCardLayout = view?.findViewById(R.id.assetCardViewFragment)
        tradeFunctionRv = view?.findViewById(R.id.tradeFunctionRv)

        menuTabHold = view?.findViewById(R.id.menuTabHold)
        menuTabEntrust = view?.findViewById(R.id.menuTabEntrust)
        menuTabDeal = view?.findViewById(R.id.menuTabDeal)
        collToolBarLayout = view?.findViewById(R.id.collToolBarLayout)
        appBarLayout = view?.findViewById(R.id.appBarLayout)
        view?.findViewById<View>(R.id.back_icon_layout_id)?.visibility = View.GONE
        view?.findViewById<View>(R.id.tips_layout_id)?.visibility = View.VISIBLE
        leftTitle?.text = getString(R.string.nav_menu_trade)
        leftTitle?.visibility = View.VISIBLE
        menuTabHold?.setOnClickListener(this)
        menuTabEntrust?.setOnClickListener(this)
        menuTabDeal?.setOnClickListener(this)
        searchView?.setImageResource(
            UIUtils.getResourceIdByAttr(
                context,
                R.attr.market_search_iv_id_img
            )
        )
        searchView?.setOnClickListener { onSearchViewClick(it) }
        initSettingButton()
        view?.findViewById<View>(R.id.customer_service_layout_id).bindCustomerServiceEntry()

        val titleContainer = view?.findViewById<ViewGroup>(R.id.title_layout_id)
        titleContainer?.let {
            // The cost price guide is tied to the title bar container and is created only when
            // that view exists.
            costPriceGuideHelper = TradeCostPriceGuideHelper(
                this,
                it
            )
        }

    }

    fun onSearchViewClick(view: View?) {
        GlobalSearchActivity.start(context, -1, 0)
    }

    /**
     * Forwards results to the biometric helper, so a biometric flow started from checkUnlockShow
     * or the unlock prompt gets them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        biometricHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps the three list tab views to list tab indexes 0, 1 and 2.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menuTabHold -> {
                changCurrentItem(0)
            }
            R.id.menuTabEntrust -> {
                changCurrentItem(1)
            }
            R.id.menuTabDeal -> {
                changCurrentItem(2)
            }
        }
    }

    /**
     * Resets isFirstShow so the function list is queried again the next time the fragment is
     * shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissOtherDialog()
        stopTimer()
        register?.unregisterLocal()
        isFirstShow = true
    }

    override fun onDestroyView() {
        // The guide helper is told before the view is torn down.
        costPriceGuideHelper?.onHostDestroyed()
        super.onDestroyView()
    }

    // 委托 撤单 改单 情形使用 requestAllData 进行刷新
    override fun onEntrustModified() {
        requestAllData()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // Tells the guide helper whether the fragment is still not paused while hidden.
        costPriceGuideHelper?.onHostHidden(isPaused.not())
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        costPriceGuideHelper?.tryShowIfNeeded()
    }

    /**
     * Stops polling and marks the fragment hidden, so any tick already queued does nothing.
     */
    override fun onPause() {
        super.onPause()
        onFragmentHideHandle()
        isFragmentShown = false
    }

    /**
     * Calls the idle time check only when the fragment was shown and its setup is done.
     */
    override fun onPreFragmentHidden(isInitDone: Boolean) {
        if (isFragmentShown && isInitDone) {
            TradeManager.checkTimeForIdle(true)
        }
    }

    /**
     * Marks the fragment shown before requesting, so the timer's first tick is not skipped; that
     * tick comes after 3,000 ms.
     */
    override fun onResume() {
        super.onResume()
        isFragmentShown = true
        requestAllData(resumeFirstRefreshDelay)
    }

    /**
     * Leaving the screen while it is shown also calls the idle time check.
     */
    override fun onStop() {
        super.onStop()
        if (isFragmentShown) {
            TradeManager.checkTimeForIdle(true)
        }
    }

    /**
     * A withdrawal change reloads all data and restarts polling.
     */
    override fun onWithdrawalChanged() {
        requestAllData()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentShown = isVisibleToUser
        if (isVisibleToUser) {
            onFragmentShowHandle()
        } else {
            onFragmentHideHandle()
        }

    }

    /**
     * Currency codes; HKD is the starting value of both allCardCurrency and tabCurrency, and reset
     * restores it to tabCurrency.
     */
    companion object {
        const val CNY = "CNY"
        const val USD = "USD"
        const val HKD = "HKD"
    }
}
