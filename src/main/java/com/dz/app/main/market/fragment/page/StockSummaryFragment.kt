/*
 * Builds the tab strip at the bottom of a stock detail page and shows one child page per tab in a
 * container. readBundle fills mStock, and initLayout observes the view-model results and calls
 * requestState. The tab set comes from the stock's market id, its derivative data and its symbol
 * flag, or from the dark-pool result for market 17000. Tab switches hide the current child and
 * either add a new child or show the one found by tag. Quotes are cached in mSymbol and forwarded
 * to the current child, and push data is forwarded only when the child implements the matching
 * interface.
 */
package com.dz.app.main.market.fragment.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.EmptyFragment
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzFragmentStockSummaryBinding
import com.dz.app.entity.HKDarkDateBean
import com.dz.app.main.market.fragment.BrokerAnalysisFragment
import com.dz.app.main.market.hkstock.hkoption.OptionFragment
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCSubFragment
import com.dz.app.main.market.presenter.StockDetailViewModel
import com.dz.app.main.market.util.ETFSymbolManager
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.web.presenter.ScrollEventConsumeListener
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.dz.common.appendParams
import com.dz.common.resetStockNestedHeight
import com.dz.common.setupCustomTab
import com.dz.common.event.SymbolFlagEvent
import com.velvono.common.BroadcastRegister
import com.velvono.common.NotifyParent
import com.velvono.quote.Const
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.QuotationUpdateView
import com.velvono.quote.StockType
import com.velvono.quote.UpdateBrokerPushView
import com.velvono.quote.UpdateQuotePushView
import com.velvono.quote.entity.ViewBrokerQueue
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import dz.app.quote.bean.DZDerivativeType

/**
 * Implements the three push interfaces only to pass their data on to currentFragment; it renders
 * no quote data itself.
 */
class StockSummaryFragment : BaseLazyFragment<DzFragmentStockSummaryBinding>(), QuotationUpdateView,UpdateQuotePushView,UpdateBrokerPushView {
    companion object {
        /**
         * Index values passed to getStockWebFragmentBy and getWebUrl to pick the H5 page; by
         * isReloadOnShowEnable, only WEB_INDEX_FUND gets reload-on-show.
         */
        const val WEB_INDEX_HK_MORE = 0
        const val WEB_INDEX_FUND = 1
        const val WEB_INDEX_INFO = 2
        const val WEB_INDEX_FINANCE = 3
        const val WEB_INDEX_PROFILE = 4

        /**
         * Tab ids, stored as ViewItem.id and used as the switch key in getFragmentBy; fragment
         * tags use ViewItem.name, the display string, instead.
         */
        const val OPTION = "OPTION"
        const val STOCKS = "STOCKS"
        const val WARRANT_CBBC = "WARRANT_CBBC"
        const val ANALYSIS = "ANALYSIS"
        const val FUND = "FUND"
        const val INFO = "INFO"
        const val QUOTE = "QUOTE"
        const val HK_DARK = "HK_DARK"
        const val PROFILE = "PROFILE"
        const val FINANCE = "FINANCE"

        fun getInstance(): StockSummaryFragment = StockSummaryFragment()
    }
    /**
     * Comes from the "object" argument in readBundle, and falls back to a default BaseStock when
     * that argument is missing.
     */
    private var mStock : BaseStock? = null
    /**
     * Set by onDerivativeResult; its options and warrants decide whether OPTION and WARRANT_CBBC
     * tabs appear.
     */
    private var mDerivative: DZDerivativeType? = null
    /**
     * Set only when a successful dark-pool result matches mStock's code and the market is 17000.
     */
    private var mHkDark: HKDarkDateBean? = null
    /**
     * Kept in step with mCurSelectedItem by onTabSelected and initViewSwitcherBy; used to restore
     * the selection when tabs are rebuilt.
     */
    private var mCurSelectedPosition: Int = 0
    private var mCurSelectedItem: ViewItem? = null
    /**
     * Replaced in place, and only when a rebuild yields a non-empty list, so an empty result keeps
     * the old tabs.
     */
    private var mTabList = mutableListOf<ViewItem>()

    /** 上次 [setupFragment] 对应的 tab id */
    private var lastSetupFirstTabId: String? = null

    /**
     * A single instance that updateView copies each quote into, so later children can be fed the
     * latest snapshot.
     */
    private var mSymbol : ViewQuotation = ViewQuotation.create(Const.QuoteSnapshots())//用于保存最近一次行情基本报价或推送

    /**
     * The two flags let initTabsAndFragments wait until both the derivative and the symbol
     * requests have answered. They are never cleared, so after both arrive each later result
     * rebuilds the tabs directly.
     */
    private var isFinishStateReq = false
    private var isFinishSymbolFlagReq = false
    /**
     * Read from the "needGetDataCreating" argument and passed to IndexStocksFragment and into each
     * child bundle as "createAndLoad".
     */
    private var needGetDataCreating : Boolean = false
    /**
     * First symbol's symbolFlag from onSymbolResult, 0 until then; Stocks.isUSEtf uses it, which
     * is why tabs wait for the symbol request.
     */
    private var mSymbolFlag = 0
    /**
     * Scoped to this fragment and created lazily, so its first use must happen after the fragment
     * is attached.
     */
    private val mMarketQuotationViewModel: MarketQuotationViewModel by lazy {
        createMarketQuotationViewModel()
    }
    /**
     * Scoped to the activity, so hkDarkResult is shared with other fragments of the same activity.
     */
    private val viewModel: StockDetailViewModel by lazy {
        createStockDetailViewModel()
    }

    /** 在 [setupFragment]/[showFragment] 挂上子页后，把最近缓存的行情补喂一次 */
    private fun bindCachedQuoteToCurrentFragment() {
        val f = currentFragment ?: return
        // Skips feeding until a real quote has been copied in: it needs both a non-negative
        // marketId and a non-empty code.
        if (mSymbol.marketId < 0 || mSymbol.code.isNullOrEmpty()) return
        if (f is QuotationUpdateView) {
            f.updateView(mSymbol)
        }
    }

    /** 把父级的 [ScrollEventConsumeListener] 绑定到当前的 [StockWebFragment] 子页 */
    private fun bindScrollConsumeListenerToCurrent() {
        // When the parent does not implement the interface, null is passed to the child.
        val host = parentFragment as? ScrollEventConsumeListener
        (currentFragment as? StockWebFragment)?.setScrollConsumeListener(host)
    }

    fun doUpdatingView(vq: ViewQuotation) {
        // With no child yet, re-posts itself every 500 ms until one exists. Because updateView
        // passes the shared mSymbol, a delayed retry forwards the newest values.
        if (currentFragment == null) {
            post(Runnable { doUpdatingView(vq) }, 500L)
            return
        }
        val f = currentFragment
        if (f is QuotationUpdateView) {
            f.updateView(vq)
        }
    }

    private var currentFragment: BaseFragment? = null

    /**
     * Always builds a new instance; showFragment builds one even when a child with that tag
     * already exists, and uses it only when none is found.
     */
    private fun getFragmentBy(name: String): BaseFragment {
        return when (name) {
            STOCKS -> IndexStocksFragment.getInstance(mStock,needGetDataCreating)
            QUOTE -> TeletextFragment()
            FUND -> getStockWebFragmentBy(WEB_INDEX_FUND)
            ANALYSIS -> BrokerAnalysisFragment()
            INFO -> getStockWebFragmentBy(WEB_INDEX_INFO)
            // Without a stock, falls back to SimpleStock(StockType.HK_HSI) and 0 for the last
            // argument.
            OPTION -> OptionFragment.getInstance(
                mStock?.simpleStock?:SimpleStock(StockType.HK_HSI),
                0,
                "",
                false,
                false,
                true,
                mStock?.dec?:0
            )
            WARRANT_CBBC -> WarrantCBBCSubFragment.getInstance(mStock,true,false)
            FINANCE -> getStockWebFragmentBy(WEB_INDEX_FINANCE)
            PROFILE -> getStockWebFragmentBy(WEB_INDEX_PROFILE)
            HK_DARK -> getStockWebFragmentBy(WEB_INDEX_HK_MORE)
            else -> EmptyFragment()
        }.apply {
            // Only these two pages read a bundle; the others get their stock through their factory
            // arguments. isLazyLoad comes from the base class.
            if(name == ANALYSIS || name == QUOTE){//quote and broker analysis pages get arguments, only quote loads lazily
                arguments = createBundle(name == QUOTE && isLazyLoad)
            }
        }
    }

    private fun isReloadOnShowEnable(index: Int): Boolean {
        // Of the five web indices, only WEB_INDEX_FUND returns true.
        return index != WEB_INDEX_HK_MORE && index != WEB_INDEX_INFO && index != WEB_INDEX_FINANCE && index != WEB_INDEX_PROFILE
    }

    private fun createBundle(lazyLoad: Boolean): Bundle {
        return Bundle().apply {
            this.putBoolean("lazyLoad", lazyLoad)
            this.putBoolean("createAndLoad", needGetDataCreating)
            // With no stock, the child gets market id -1 and an empty code.
            this.putParcelable("object", BaseStock(mStock?.marketId ?: -1, mStock?.code ?: ""))
        }
    }

    private fun getStockWebFragmentBy(index: Int): StockWebFragment {
        // height holds the stock used for the URL parameters, not a size.
        val height = mStock?.simpleStock ?: ViewSimpleStock.create(-1, "")
        // The page height is the content height minus the tab-bar dimension and 1 dp, truncated
        // after adding. Example: 1000 px minus (44 px + 3 px) gives 953.
        return StockWebFragment.getInstance(
            getWebUrl(index, height),
            AppManager.stockDetailContentHeight - (resources.getDimension(R.dimen.stock_summary_tab_height) + UIUtils.dp2px(context, 1f)).toInt(),
            false,
            false,
            isReloadOnShowEnable(index)
        )
    }

    /**
     * Output follows the order of names, and unknown names are dropped. QUOTE is the only item
     * created with the third argument true.
     */
    private fun getTabListByType(names: List<String>): List<ViewItem> {
        val list = mutableListOf<ViewItem>()
        for(e in names){
            when(e){
                OPTION ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_option), OPTION,false))
                STOCKS ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_stocks), STOCKS,false))
                WARRANT_CBBC ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_warrant), WARRANT_CBBC,false))
                ANALYSIS ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_analysis), ANALYSIS,false))
                QUOTE ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_quote), QUOTE,true))
                INFO ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_info), INFO,false))
                FINANCE ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_finance), FINANCE,false))
                PROFILE ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_profile), PROFILE,false))
                FUND ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_fund), FUND,false))
                HK_DARK ->list.add(ViewItem.createItem(UIUtils.getString(context,R.string.stock_detail_tab_hk_dark), HK_DARK,false))
                else ->{}
            }
        }
        return list
    }

    /**
     * Example: status 5 gives [QUOTE, HK_DARK, INFO, FINANCE, PROFILE]; status 2 gives [HK_DARK,
     * INFO, FINANCE, PROFILE]. A null status gives only the last three.
     */
    private fun getHkDarkTabList(): List<String> {
        val list = mutableListOf<String>()
        mHkDark?.status?.let {
            if(it > 3){
                list.add(QUOTE)//非暗盘交易区间
            }
        }
        if(mHkDark?.status != null){
            list.add(HK_DARK)
        }
        list.add(INFO)
        list.add(FINANCE)
        list.add(PROFILE)
        return list
    }

    // type 为 Stocks.getStockType 的返回值
    private fun getTabTypeList(type: Int, marketId: Int): List<String> {
        val list = mutableListOf<String>()
        when(type){
            0, 5, 7 ->{
                list.add(STOCKS)
                mDerivative?.let {
                    if(!it.options.isNullOrEmpty() && AppManager.appSetting.hasHKOption){
                        list.add(OPTION)//衍生品期权
                    }
                    val warrants = it.warrants
                    // Either a non-zero bull_bear_count or a non-zero call_put_count is enough to
                    // add the tab.
                    if(warrants != null && (warrants.bull_bear_count != 0 || warrants.call_put_count != 0)){
                        list.add(WARRANT_CBBC)//衍生品权证
                    }
                }
            }
            1 ->{
                // An HK ETF gets only QUOTE and PROFILE and skips the licence and derivative
                // checks below.
                if(ETFSymbolManager.isHkEtf(mStock)){
                    list.add(QUOTE)
                    list.add(PROFILE)
                    return list
                }
                if(!GlobalConfig.levelObject.isHKBMP())list.add(QUOTE)//位图牌照时不显示行情页
                if(GlobalConfig.levelObject.isHKLevel2())list.add(FUND)
                list.add(ANALYSIS)
                mDerivative?.let {
                    if(!it.options.isNullOrEmpty() && AppManager.appSetting.hasHKOption){
                        list.add(OPTION)//衍生品期权
                    }
                    val warrants = it.warrants
                    if(warrants != null && (warrants.bull_bear_count != 0 || warrants.call_put_count != 0)){
                        list.add(WARRANT_CBBC)//衍生品权证
                    }
                }
                list.add(INFO)
                list.add(FINANCE)
                list.add(PROFILE)
                return list
            }
            2, 15, 20, 21 -> {
                if(!GlobalConfig.levelObject.isHKBMP())list.add(QUOTE)//位图牌照时不显示行情页
                if(GlobalConfig.levelObject.isHKLevel2())list.add(FUND)
                list.add(INFO)
                return list
            }
            3, 14 ->{
                if(!GlobalConfig.levelObject.isHKBMP())list.add(QUOTE)//位图牌照时不显示行情页
                list.add(INFO)
                return list
            }
            6 -> {
                list.add(QUOTE)
                list.add(FUND)
                return list
            }
            8 ->{
                // Depends on mSymbolFlag, so this branch is correct only after the symbol request
                // has answered.
                if(Stocks.isUSEtf(marketId,mSymbolFlag)){
                    list.add(QUOTE)
                    return list
                }
                list.add(QUOTE)
                list.add(PROFILE)
                list.add(FINANCE)
                list.add(INFO)
                return list
            }
            10 ->{
                if(Stocks.isUSEtf(marketId,mSymbolFlag)){
                    list.add(QUOTE)
                    return list
                }
                list.add(QUOTE)
                list.add(PROFILE)
                return list
            }
            12 -> {
                list.add(STOCKS)
                return list
            }
            22 -> {
                if (!GlobalConfig.levelObject.isHKBMP()) {//位图牌照时不显示行情页
                    list.add(QUOTE)
                    return list
                }
            }
        }
        return list
    }

    private fun getWebUrl(tabSelect: Int, stock0: ViewSimpleStock): String {
        // For INFO, FINANCE and PROFILE, prefers the stock found by requestQueryStockByDerivative.
        // A page built before that answer arrives uses stock0.
        val stock = if (tabSelect == WEB_INDEX_INFO || tabSelect == WEB_INDEX_FINANCE || tabSelect == WEB_INDEX_PROFILE) {
            mMarketQuotationViewModel.derivativeStock.value ?: stock0
        } else {
            stock0
        }
        val params = getStockParams(stock)
        val url = when(tabSelect){
            WEB_INDEX_HK_MORE->getHkDarkUrl()
            WEB_INDEX_FUND->GlobalConfig.h5Object.getUrlBy("/money-flow.html")
            WEB_INDEX_INFO->GlobalConfig.h5Object.getUrlBy("/stock-information.html")
            WEB_INDEX_FINANCE->GlobalConfig.h5Object.getUrlBy("/stock-financial-home.html")
            WEB_INDEX_PROFILE->GlobalConfig.h5Object.getUrlBy("/individual-situation-home.html")
            else->""
        }
        // The market, code and theme parameters are appended to every page, including the
        // dark-pool URL that getHkDarkUrl has already filled.
        return url.appendParams(params)
    }

    private fun getHkDarkUrl():String{
        val type = mHkDark?.status?:0
        // Uses the same status-above-3 rule as getHkDarkTabList, so a null status selects tab 0.
        val tab = if(type > 3) 1 else 0
        val url = GlobalConfig.h5Object.getUrlBy("/dark-info.html")
        val urlHasMarket = url.appendParams("?market",mStock?.marketId.toString())
        val urlHasMarketCode = urlHasMarket.appendParams("code",mStock?.code)
        return urlHasMarketCode.appendParams("tab",tab)
    }

    /**
     * 港股暗盘查询结果：代码一致且市场为 17000 时保存，并刷新标签
     */
    fun onHkDarkResult(result: Result<HKDarkDateBean>) {
        if (result.isSuccessful) {
            // A mismatch returns before the post, so no rebuild happens. A failed result still
            // rebuilds with the previous mHkDark.
            if (this.mStock?.code != result.data?.code) return
            if (mStock?.marketId != 17000) return
            mHkDark = result.data
        }
        post(Runnable { initTabsAndFragments() })
    }

    fun getScrollConsumeListener(): ScrollEventConsumeListener? = (parentFragment as? ScrollEventConsumeListener)

    private fun getStockParams(stock: ViewSimpleStock): String {
        val market = stock.marketId
        val code = stock.code
        val theme = ThemeUtil.getThemeForHtml(context)
        return "market=$market&code=$code&theme=$theme"
    }

    fun resetContentHeight() {
        binding?.stockSummaryRootLayoutId?.resetStockNestedHeight()
    }

    /**
     * Receives the local broadcast registered in initLayout; all other actions are ignored.
     */
    fun onContentHeightChanged(context: Context, intent: Intent) {
        when (intent.action) {
            "action.CONTENT_HEIGHT_CHANGE" -> binding?.stockSummaryRootLayoutId?.resetStockNestedHeight()
        }
    }

    fun onDerivativeResult(ans: MarketQuotationViewModel.DerivativeResultAns) {
        mDerivative = ans.data
        // The completion is posted, so the flag is set in a later message, not inside the observer
        // call.
        post(Runnable { onStateReqFinished() })
    }

    /**
     * Together with onSymbolFlagReqFinished, forms a join: whichever of the two answers arrives
     * second starts the tab build.
     */
    @Synchronized
    fun onStateReqFinished() {
        isFinishStateReq = true
        if (isFinishSymbolFlagReq) {
            initTabsAndFragments()
        }
    }

    fun onSymbolResult(ans: MarketQuotationViewModel.SymbolResultAns) {
        // A null or empty list keeps the previous flag, 0 at first.
        if (ans.list?.isNotEmpty() == true) {
            mSymbolFlag = ans.list?.get(0)?.symbolFlag ?: 0
        }
        post(Runnable { onSymbolFlagReqFinished() })
        (parentFragment as? NotifyParent)?.notify(
            SymbolFlagEvent(mSymbolFlag, 0), 0, ""
        )
    }

    @Synchronized
    fun onSymbolFlagReqFinished() {
        isFinishSymbolFlagReq = true
        if (isFinishStateReq) {
            initTabsAndFragments()
        }
    }

    fun initTabsAndFragments() {
        try {
            val id = mStock?.marketId ?: -1
            val type = Stocks.getStockType(id)
            val list = if (id == 17000) {//hk dark
                getHkDarkTabList()
            } else {
                getTabTypeList(type,id)
            }
            val tabs = getTabListByType(list)
            // Prefers the remembered item's id and falls back to the id at the remembered
            // position.
            val selectedTabId = mCurSelectedItem?.id ?: mTabList.getOrNull(mCurSelectedPosition)?.id
            val oldIds = mTabList.map { it.id }
            val newIds = tabs.map { it.id }
            // 旧标签为 资讯/财务/档案 时不恢复之前选中的标签
            val restoreTabId = if (oldIds != listOf(INFO, FINANCE, PROFILE)) selectedTabId else null
            if (tabs.isNotEmpty()) {
                mTabList.clear()
                mTabList.addAll(tabs)
            }
            // When the ids are unchanged, the return also skips the underlying-stock query below;
            // the finally block still makes the root visible.
            if (oldIds.isNotEmpty() && oldIds == newIds) {
                LogUtils.DEBUG.d("stock_summary", "initTabs unchanged, keep tab=$selectedTabId@$mCurSelectedPosition")
                return
            }
            initViewSwitcherBy(restoreTabId)
            // For warrant or option markets, queries the underlying stock that getWebUrl later
            // prefers for the information pages.
            if ((isWarrantCBBC(id) || isOption(id)) && mStock != null){
                //衍生品查询对应正股
                mMarketQuotationViewModel.requestQueryStockByDerivative(mStock!!.getKey(),
                    ViewSimpleStock.create(id, mStock!!.code)
                )
            }
        } finally {
            // Runs even if building the tabs throws, so the layout is not left hidden; the
            // exception still propagates because there is no catch.
            binding?.stockSummaryRootLayoutId?.visibility = View.VISIBLE
        }
    }

    private fun initViewSwitcherBy(restoreTabId: String? = null) {
        if (mTabList.isNotEmpty()) {
            // A restore id that is not in the new list falls back to position 0.
            val startPosition = restoreTabId
                ?.let { id -> mTabList.indexOfFirst { it.id == id }.takeIf { it >= 0 } }
                ?: 0
            mCurSelectedPosition = startPosition
            mCurSelectedItem = mTabList[startPosition]
            // The child is set up before the custom tab strip; the onTabSelect lambda reads
            // mTabList when it is called, so it sees later in-place changes.
            binding?.stockSummaryScrollTabId?.addTabs(mTabList, null)
            setupFragment(mTabList, startPosition)
            val list = mutableListOf<String>()
            mTabList.mapTo(list) {
                it.name
            }
            binding?.stockSummaryTabId?.setupCustomTab(
                list, startPosition,
                onTabSelect = { position: Int -> onTabSelected(mTabList, position) }
            )
        }
    }

    /**
     * Called from the tab strip with mTabList; the selection is saved before the switch so a
     * rebuild can restore it.
     */
    fun onTabSelected(list: List<ViewItem>, position: Int) {
        mCurSelectedItem = list[position]
        mCurSelectedPosition = position
        onTabClicked(position)
    }

    private fun isOption(id: Int): Boolean {
        val type = Stocks.getStockType(id)
        return type == 3 || type == 14
    }

    /**
     * True only when the current child is a WarrantCBBCSubFragment whose position is 0; the
     * position argument is not read.
     */
    private fun isWarrant(position: Int):Boolean{
        if(currentFragment is WarrantCBBCSubFragment){
            val index = (currentFragment as WarrantCBBCSubFragment).position
            if(index != null && index == 0){
                return true
            }
        }
        return false
    }

    /**
     * These type groups match the getTabTypeList branches whose tabs are built for derivatives;
     * isOption covers 3 and 14.
     */
    private fun isWarrantCBBC(id: Int): Boolean {
        val type = Stocks.getStockType(id)
        return type == 2 || type == 15 || type == 20 || type == 21
    }

    fun createStockDetailViewModel():StockDetailViewModel{
        return ViewModelProvider(requireActivity()).get(StockDetailViewModel::class.java)
    }

    fun createMarketQuotationViewModel(): MarketQuotationViewModel {
        val viewModel = ViewModelProvider(this).get(MarketQuotationViewModel::class.java)
        viewModel.setQuoteUrl(GlobalConfig.quoteUrl)
        return viewModel
    }

    private fun onTabClicked(position: Int) {
        // The switcher child and the fragment share the same position index.
        binding?.stockSummaryViewSwitcherId?.setDisplayChild(position)
        LogUtils.DEBUG.e("stock_summary", "onTabClicked($position)")
        showFragment(position)
    }

    private fun showFragment(position: Int) {
        LogUtils.DEBUG.e("stock_summary", "showFragment($position)")
        // Positions outside the tab list are ignored. The hide calls need an existing
        // currentFragment, so setupFragment must have run first.
        if (position < mTabList.size) {
            currentFragment?.onFragmentHidden()
            val name = mTabList[position].name
            val newTab = getFragmentBy(mTabList[position].id)
            // Children are found by display name. A child found this way becomes current only if
            // it is a BaseFragment.
            val findTab = childFragmentManager.findFragmentByTag(name)
            if (findTab == null) {
                childFragmentManager
                    .beginTransaction()
                    .hide(currentFragment!!)
                    .add(R.id.stockSummaryContainerId, newTab, name)
                    .commit()
                currentFragment = newTab
            } else {
                childFragmentManager
                    .beginTransaction()
                    .hide(currentFragment!!)
                    .show(findTab)
                    .commit()

                if(findTab is BaseFragment) {
                    currentFragment = findTab
                    findTab.onFragmentShown()
                }
            }
            // Feeds the cached quote and the scroll listener to the page that is now current,
            // whether it is new or reused.
            bindCachedQuoteToCurrentFragment()
            bindScrollConsumeListenerToCurrent()
        }
    }

    private fun setupFragment(tabList: List<ViewItem>, firstItemPosition: Int = 0) {
        if (tabList.isEmpty()) return
        val tabs = tabList
        // Clamps the start position. Example: 7 with 3 tabs becomes 2.
        val safePos = firstItemPosition.coerceIn(0, tabs.lastIndex)
        val tabName = tabs[safePos].name
        val tabId = tabs[safePos].id
        // tab 没变且按 tag 找到的就是当前页时，只补绑数据，避免重复 add
        if (currentFragment != null && lastSetupFirstTabId == tabId) {
            val existing = childFragmentManager.findFragmentByTag(tabName)
            if (existing != null && existing === currentFragment) {
                bindCachedQuoteToCurrentFragment()
                bindScrollConsumeListenerToCurrent()
                return
            }
        }
        if (currentFragment != null) {
            // A non-zero position or a changed first tab goes through showFragment, reusing a
            // tagged child when one exists.
            if (safePos != 0 || lastSetupFirstTabId != tabId) {
                showFragment(safePos)
                lastSetupFirstTabId = tabId
                return
            }
            // Reached only for position 0 with the same tab id when the tagged child is not
            // current; a fresh child is added under that tab name.
            currentFragment?.onFragmentHidden()
            val fragment = getFragmentBy(tabId)
            childFragmentManager
                .beginTransaction()
                .hide(currentFragment!!)
                .add(R.id.stockSummaryContainerId, fragment, tabName)
                .commit()
            currentFragment = fragment
        } else {
            val fragment = getFragmentBy(tabId)
            childFragmentManager
                .beginTransaction()
                .add(R.id.stockSummaryContainerId, fragment, tabName)
                .commit()
            currentFragment = fragment
        }
        lastSetupFirstTabId = tabId
        bindCachedQuoteToCurrentFragment()
        bindScrollConsumeListenerToCurrent()
    }

    override fun getViewBinding(view: View?): DzFragmentStockSummaryBinding {
        return DzFragmentStockSummaryBinding.bind(view ?: requireView())
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_stock_summary
    }

    private var register: BroadcastRegister? = null

    override fun initLayout(savedInstanceState: View?) {
        // Market 17000 builds its tabs only from the dark-pool result. Other markets wait for the
        // derivative and symbol LiveData.
        if(mStock?.marketId == 17000){//HK_DARK 港股暗盘
            viewModel.hkDarkResult.observe(this) { onHkDarkResult(it) }
        } else {
            mMarketQuotationViewModel.derivativeLiveData?.observe(this) { onDerivativeResult(it) }
            mMarketQuotationViewModel.symbolLiveData?.observe(this) { onSymbolResult(it) }
        }
        // Called for every market, but for 17000 no observer here reacts to its answers.
        requestState()
        binding?.stockSummaryRootLayoutId?.visibility = View.VISIBLE
        // Resets the nested height after a 500 ms delay, and again whenever the content-height
        // broadcast arrives.
        post(Runnable { resetContentHeight() }, 500L)
        // The registration is released in onDestroy.
        register = BroadcastRegister.registerLocal(context, { context, intent -> onContentHeightChanged(context, intent) },
            "action.CONTENT_HEIGHT_CHANGE")
    }

    private fun requestState() {
        // Does nothing without a stock. The symbol request uses the stock's hashCode both as its
        // string key and as its int id.
        mStock?.run {
            val stock = ViewSimpleStock.create(marketId, code)
            mMarketQuotationViewModel.requestDerivativeByStock(marketId, code)
            mMarketQuotationViewModel.requestSymbolListNew(
                arrayListOf(stock), Fields.helper.SIMPLE_SYMBOL_EX,
                stock.hashCode().toString(), stock.hashCode())
        }
    }

    override fun onDestroy() {
        register?.unregisterLocal()
        super.onDestroy()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // Forwards the hide only while both this fragment and the child are added and the child is
        // shown.
        if (isAdded) {
            currentFragment?.run {
                if (isAdded && isFragmentShown) {
                    onFragmentHidden()
                }
            }
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        currentFragment?.onFragmentShown()

    }

    override fun onRefresh() {
        super.onRefresh()
        // Refreshes the child if there is one; otherwise re-issues the state requests that build
        // the tabs.
        currentFragment?.run {
            onRefresh()
        } ?: requestState()
    }

    override fun lazyLoad() {}


    private fun show() {}

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        needGetDataCreating = bundle?.getBoolean("needGetDataCreating", false) ?: false
        mStock = bundle?.getParcelable("object") ?: BaseStock()
    }

    override fun updateView(t: ViewQuotation?) {
        // A null quote leaves the cache unchanged, but the cached snapshot is still forwarded.
        t?.let { mSymbol.copy(it) }
        doUpdatingView(mSymbol)
        show()
    }

    fun scrollBottom(v: View?) {
        // Only the WARRANT_CBBC tab passes the scroll through; every other tab ignores it.
        mCurSelectedItem?.run {
            when(id){
                WARRANT_CBBC->{
                    if(isWarrant(mCurSelectedPosition)){
                        if(currentFragment is WarrantCBBCSubFragment){
                            (currentFragment as WarrantCBBCSubFragment).scrollBottom(v)
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置传入的最小高度
     */
    fun scrollStop(dis: Int) {
        LogUtils.DEBUG.d("个股底部标签", "当前最小高度：$dis")
        binding?.stockSummaryViewSwitcherId?.run {
            // View.minimumHeight is in pixels and applies to the switcher, not to the child page.
            minimumHeight = dis
        }
    }

    override fun updatePushList(list: List<ViewQuotation>?) {
        // Push lists reach only a child implementing UpdateQuotePushView; otherwise they are
        // dropped.
        if (currentFragment is UpdateQuotePushView) {
            (currentFragment as UpdateQuotePushView).updatePushList(list)
        }
    }

    override fun updateBrokerPush(brokerSet: List<ViewBrokerQueue>?) {
        if(currentFragment is UpdateBrokerPushView){
            (currentFragment as UpdateBrokerPushView).updateBrokerPush(brokerSet)
        }
    }

    fun changeHkDarkTab(){
        // Index 1 is the HK_DARK tab only when getHkDarkTabList put QUOTE first, that is when
        // status is above 3.
        binding?.stockSummaryTabId?.getTabAt(1)?.select()
        // selectPlacingResult runs on whatever child is current at this moment, and only if it is
        // a StockWebFragment.
        if(currentFragment is StockWebFragment){
            (currentFragment as StockWebFragment).selectPlacingResult()
        }
    }

}
