/*
 * Builds the Hong Kong market home screen: a shortcut menu, a rise/fall histogram with a
 * proportion bar, and six child fragments that are created once on the first lazyLoad and then
 * driven through this fragment's show, hide and refresh callbacks. Live index quotes arrive
 * through PushHelper into mPushReceiver and go only to the index card fragment, unless the
 * activity-wide MarketViewModel's current page causes pushes to be intercepted. A QuotationTimer
 * started in initFragments calls onRefreshTick, which refreshes the rankings and the rise/fall
 * request on each tick and the index cards less often; the timer is stopped on hide, on pause and
 * on any tick that finds the fragment hidden. Rise/fall counts flow from
 * MarketQuotationViewModel.upDownNumData through onUpDownResult into updateHistogramUi, which
 * caches the last bean so the views redraw only when the data changes.
 */
package com.dz.app.main.market.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzFragmentNewHkQuotationBinding
import com.dz.app.main.market.activity.ETFActivity
import com.dz.app.main.market.hkstock.adrah.AHStockActivity
import com.dz.app.main.market.hkstock.hkoption.HKOptionActivity
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCActivity
import com.dz.app.main.market.presenter.MarketViewModel
import com.dz.app.main.market.util.OnGetScrollStateCallback
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.histogram.HistogramAdapter
import com.dz.app.widget.histogram.HsUpDownHistogramView
import com.velvono.common.AbsBusEvent
import com.velvono.common.NotifyParent
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.PushHelper
import com.velvono.quote.QuotePush
import com.velvono.quote.entity.UpDownEventBean
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.MenuItem
import com.velvono.widget.NewNestedScrollView
import com.velvono.widget.ProportionView
import dz.app.quote.bean.DZQuotePushSnapshots

/**
 * 港股，首页看到是这里
 */
class NewHKQuotationFragment : BaseLazyFragment<DzFragmentNewHkQuotationBinding>(), NotifyParent,
    OnGetScrollStateCallback {

    /**
     * The child fragments stay null until initFragments runs, so every call on them uses safe
     * calls and does nothing before the first lazyLoad.
     */
    private var mHkIndexCardFragment: IndexCardFragment? = null
    private var mHkIpoSummaryFragment: IpoSummaryFragment? = null
    private var mHkIndustryBlockFragment: NewHkBlockFragment? = null
    private var mHkIpoRankingFragment: IpoStockRankingFragment? = null
    private var mHkMarketRankingFragment: MarketRankingFragment? = null
    private var mHkBlockRankingFragment: BlockRankingFragment? = null


    //是否已经加载Fragment
    private var isInitFragmentDone: Boolean = false
    /**
     * Created in initLayout for the HK market with this fragment as its notify parent; its
     * subscriptions are cleared on hide and re-registered on show.
     */
    private var mPushHelper: PushHelper? = null
    private var mQuotationTimer: QuotationTimer? = null
    private var histogramView //涨跌柱状图
            : HsUpDownHistogramView? = null
    private var adapter: HistogramAdapter? = null
    private var proportionViewId //涨跌家数，涨跌图
            : ProportionView? = null
    private var histogramLayout //涨跌布局集合
            : View? = null
    private var histogramLoading //涨跌布局 loading
            : View? = null
    private var histogramNoDate //涨跌布局 无数据
            : View? = null
    /**
     * Becomes true on the first expansion of the histogram, after which expanding no longer pushes
     * the cached bean into the adapter.
     */
    private var isShowHistogramLayout = false

    //滑动事件回调
    // 这里用于列表处理事件交互
    private var mDefaultScrollHandler: NewNestedScrollView.DefaultNewNestedScrollHandler? = null

    /**
     * Scoped to the activity, so its currentPage is shared with other fragments of the same
     * activity; lazy, so requireActivity is called only on first use.
     */
    private val marketViewModel: MarketViewModel by lazy { createMarketViewModel() }

    fun createMarketViewModel(): MarketViewModel = ViewModelProvider(requireActivity())[MarketViewModel::class.java]

    private var mPresenter: MarketQuotationViewModel? = null
    /**
     * Falls back to requireView when no view is passed, which throws if the fragment's view does
     * not exist yet.
     */
    override fun getViewBinding(view: View?): DzFragmentNewHkQuotationBinding? {
        var mView = view
        if (null == mView) {
            mView = requireView()
        }
        return DzFragmentNewHkQuotationBinding.bind(mView)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_new_hk_quotation
    }

    override fun initData() {
        super.initData()
        binding?.hkScrollMenuViewId?.addMenus(getMenus())
        // mPresenter is assigned in initLayout; if it is still null here, the safe call skips the
        // observer and no rise/fall result will reach the histogram.
        mPresenter?.upDownNumData?.observe(this) {
            onUpDownResult(it)
        }


        marketViewModel.currentPage.observe(this) {
            handleCountChanged(it)
        }


    }

    /**
     * Only results of type 100 are used, matching the type passed to requestUpDownG in lazyLoad
     * and refreshRanking; a null answer, a null or empty list, or another type is ignored, and
     * only the first element is cast and shown.
     */
    fun onUpDownResult(ans: MarketQuotationViewModel.UpDownResultAns?) {
        if (null != ans) {
            val list = ans.list
            if (null != list) {
                LogUtils.DEBUG.i("NewHKQuotationFragment", "requestUpDownNum type:" + ans.type)
                LogUtils.DEBUG.i("NewHKQuotationFragment", "requestUpDownNum size:" + list.size)
                if (ans.type == 100 && list.size > 0) {
                    updateHistogramUi(
                        list[0] as UpDownEventBean?
                    )
                }
            }
        }
    }

    /**
     * Pushes pass only when the page is 1; a null page or any other value, for example 0, calls
     * setNeedInterceptPush(true), so mPushReceiver drops incoming snapshots.
     */
    fun handleCountChanged(page: Int?) {
        setNeedInterceptPush(!(null != page && page == 1))
    }


    /**
     * Looks up the histogram views by id and shows the loading view until the first result
     * arrives; upDownEven is normally still null when it is handed to the adapter here.
     */
    override fun initLayout(view: View?) {
        proportionViewId = view?.findViewById<View?>(
            R.id.proportionViewId
        ) as ProportionView?
        histogramView = view?.findViewById<View?>(R.id.histogramView) as HsUpDownHistogramView?
        histogramLayout = view?.findViewById(R.id.histogramLayout)
        histogramLoading = view?.findViewById(R.id.histogramLoading)
        histogramNoDate = view?.findViewById(R.id.histogramNoDate)
        histogramLoading?.visibility = View.VISIBLE
        adapter = HistogramAdapter(context)
        adapter!!.setData(upDownEven)
        histogramView?.setAdapter(adapter)

        val swipeColor = UIUtils.getColorByAttr(
            context, R.attr.swipe_refresh_color
        )
        binding?.newHSHKRootSwipeRefreshLayoutId?.setColorSchemeColors(swipeColor)
        binding?.newHSHKRootSwipeRefreshLayoutId?.setOnRefreshListener(this)
        // The quote URL, this fragment as the notify parent, the HK market constant and 1 are
        // passed as given; onCreate must run before the helper is used for pushes.
        mPushHelper = PushHelper(
            GlobalConfig.quoteUrl, this,
            PushHelper.HK_MARKET, 1
        )
        mPushHelper!!.onCreate()
        // Unlike marketViewModel, this view model is scoped to this fragment, so its upDownNumData
        // belongs to this screen alone.
        mPresenter = ViewModelProvider(this).get(MarketQuotationViewModel::class.java)
        mPresenter?.setQuoteUrl(GlobalConfig.quoteUrl)

        // Wraps the scroll view so that getValue can report whether it is currently scrolling.
        mDefaultScrollHandler = NewNestedScrollView.DefaultNewNestedScrollHandler(
            binding?.hkQuotationScrollViewId,
            NewNestedScrollView.DefaultScrollBottomListener()
        )

        binding?.hkQuotationUpDown?.showHistogramView?.setOnClickListener {
            onHistogramToggleClick(it)
        }

    }

    /**
     * Expands only when the layout is GONE; from any other visibility the click collapses it and
     * switches the label back to the expand text.
     */
    fun onHistogramToggleClick(view: View?) {
        if (histogramLayout?.visibility == View.GONE) {
            histogramLayout?.visibility = View.VISIBLE
            //当点击展开按钮时
            binding?.hkQuotationUpDown?.showHistogramView?.text =
                context!!.getString(R.string.search_pack_up)
            // On the first expansion the adapter is refilled with the cached bean, so data that
            // arrived while the layout was collapsed is drawn.
            if (!isShowHistogramLayout) {
                adapter?.setData(upDownEven)
                adapter?.notifyDataChanged()
                isShowHistogramLayout = !isShowHistogramLayout
            }
        } else {
            histogramLayout?.visibility = View.GONE //当点击收起按钮时
            binding?.hkQuotationUpDown?.showHistogramView?.text =
                context!!.getString(R.string.search_expand)
        }
    }

    /**
     * Converts each snapshot into a ViewQuotation and forwards the whole batch to the index card
     * fragment; a null list or an intercepted state drops it before any conversion.
     */
    private val mPushReceiver: QuotePush = object : QuotePush {
        override fun onQuoteListPush(vals: List<DZQuotePushSnapshots>?, requestCode: Int) {
            if (isNeedInterceptPush() || null == vals) {
                return
            }
            val quoteList = ArrayList<ViewQuotation>()
            for (snap in vals) {
                quoteList.add(ViewQuotation.create(snap))
            }
            mHkIndexCardFragment?.updatePushList(quoteList)
        }
    }

    /*addPushing用于添加需要订阅的推送项 */
    private fun addPushing() {
        // Subscribes the same index list that initFragments turns into SimpleStocks for
        // IndexCardFragment, so the pushed quotes match the cards shown.
        val indexStocks = Stocks.getHKIndexStocksTop3()
        mPushHelper?.addPushItemOnly(indexStocks, mPushReceiver)
    }

    /**
     * The first onFragmentShown is skipped because lazyLoad and initFragments handle the first
     * load; each later show forwards to the children, re-registers pushes in a posted call and
     * restarts the timer.
     */
    private var isFirstLoading = true
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (!isFirstLoading) {
            // 跳过lazyLoad调用，具体fragment
            mHkIndexCardFragment?.onFragmentShown()
            mHkIpoSummaryFragment?.onFragmentShown()
            mHkIndustryBlockFragment?.onFragmentShown()
            mHkIpoRankingFragment?.onFragmentShown()
            mHkMarketRankingFragment?.onFragmentShown()
            mHkBlockRankingFragment?.onFragmentShown()
            post {
                resumePushingOnShown()
            }
            mQuotationTimer?.start()
        }
        isFirstLoading = false
    }

    fun resumePushingOnShown() {
        addPushing()
        mPushHelper?.onFragmentShown()
    }

    /**
     * clearAllRegisterPush removes the subscriptions, which is why resumePushingOnShown calls
     * addPushing again before mPushHelper.onFragmentShown on the next show.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        mHkIndexCardFragment?.onFragmentHidden()
        mHkIpoSummaryFragment?.onFragmentHidden()
        mHkIndustryBlockFragment?.onFragmentHidden()
        mHkIpoRankingFragment?.onFragmentHidden()
        mHkMarketRankingFragment?.onFragmentHidden()
        mHkBlockRankingFragment?.onFragmentHidden()
        mPushHelper?.onFragmentHidden()
        mPushHelper?.clearAllRegisterPush()
        if (mQuotationTimer != null) {
            mQuotationTimer!!.stop()
        }
    }

    /**
     * Builds the children on the first call, then on every call asks for rise/fall counts; the
     * answer returns through upDownNumData into onUpDownResult.
     */
    override fun lazyLoad() {
        if (!isInitFragmentDone) {
            initFragments()
        }
        mPresenter?.requestUpDownG("102", 100) //请求涨跌家数

        LogUtils.DEBUG.i(
            "NewHKQuotationFragment",
            "requestUpDownNum upDownNumData send"
        )
    }

    /**
     * Returns a fresh Bundle on each call, so each child gets its own arguments object; the
     * "lazyLoad" flag set to false is read by the child fragments.
     */
    private fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("lazyLoad", false) //延时加载，供对应fragment做调整
        return bundle
    }

    /**
     * Registers pushes before building the index card fragment, so quotes for the index list can
     * already be received when the cards are created.
     */
    private fun initFragments() {
        isInitFragmentDone = true

        addPushing()
        mPushHelper?.onFragmentShown()
        //addPushing已添加，直接获取数据
        val stocks = Stocks.getHKIndexStocksTop3()
        val simpleStockArrayList = ArrayList<SimpleStock>()
        for (stock in stocks) {
            simpleStockArrayList.add(
                SimpleStock(
                    stock.marketId, stock.code,
                    stock.idType
                )
            )
        }
        //初始化指数fragment
        mHkIndexCardFragment = IndexCardFragment.getInstance(simpleStockArrayList, true, 103)
        mHkIndexCardFragment?.isNeedCardBottomMargin(false) //下方不需要margin
        //初始化新股Fragment
        mHkIpoSummaryFragment = IpoSummaryFragment()
        mHkIndustryBlockFragment = NewHkBlockFragment()
        //初始化排行榜
        mHkMarketRankingFragment = MarketRankingFragment.getInstance(
            intArrayOf(
                2002,
                2031
            ), 101
        )

        mHkIpoRankingFragment = IpoStockRankingFragment()
        mHkBlockRankingFragment = BlockRankingFragment.getInstance()
        mHkIpoSummaryFragment?.setArguments(createBundle())
        mHkIndustryBlockFragment?.setArguments(createBundle())
        mHkIpoRankingFragment?.setArguments(createBundle())
        mHkBlockRankingFragment?.setArguments(createBundle())
        // All six children go into their containers in one transaction; the !! assertions hold
        // because each field was assigned just above.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.hkIndexCardFragmentId, mHkIndexCardFragment!!)
            .replace(R.id.hkIPOViewId, mHkIpoSummaryFragment!!)
            .replace(R.id.hkIndustryFragmentId, mHkIndustryBlockFragment!!)
            .replace(R.id.hkIpoRankingFragmentId, mHkIpoRankingFragment!!)
            .replace(R.id.hkMarketRankingFragmentId, mHkMarketRankingFragment!!)
            .replace(R.id.hkTypeRankingFragmentId, mHkBlockRankingFragment!!)
            .commit()

        //指数实时刷新
        mQuotationTimer = QuotationTimer(
            "港股首页",
            2005, 2002
        ) { type, time -> onRefreshTick(type, time) }
        mQuotationTimer!!.start()
    }

    /**
     * While shown, each tick refreshes rankings and adds the parsed time to refreshTimeSum; the
     * index cards refresh only when the sum is an exact multiple of 30000, e.g. with 5000 per tick
     * on every sixth tick. While hidden, the tick stops the timer.
     */
    fun onRefreshTick(type: Int, time: String?) {
        if (isFragmentShown) {
            refreshRanking()
            refreshTimeSum += NumberUtils.toLong(time)
            if (refreshTimeSum % 30000 == 0L) {
                mHkIndexCardFragment?.onRefresh()
            }
        } else {
            mQuotationTimer?.stop()
        }
    }

    //累计刷新时间
    private var refreshTimeSum: Long = 0
    /**
     * Restarts the timer on resume only if the fragment is shown, matching onPause, which stops it
     * only in that case.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentShown) {
            mQuotationTimer?.start()
        }
    }


    /**
     * cancelAll comes from the base class; the histogram view is destroyed along with the
     * fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.cancelAll()
        histogramView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        if (isFragmentShown) {
            mQuotationTimer?.stop()
        }
    }

    /**
     * Posted rather than run inline; only result code 0 ends the pull-to-refresh spinner, and
     * other codes leave it running.
     */
    override fun notify(data: AbsBusEvent?, resultCode: Int, msg: String?) {
        //结果码为0时结束下拉刷新
        post {
            if (resultCode == 0) {
                binding?.newHSHKRootSwipeRefreshLayoutId?.isRefreshing = false
            }
        }
    }

    /**
     * Refreshes the index cards, IPO summary and all rankings, then clears the spinner after 10 *
     * 1000L as a fallback if notify never reports code 0.
     */
    override fun onRefresh() {
        mHkIndexCardFragment?.onRefresh()
        mHkIpoSummaryFragment?.onRefresh()
        refreshRanking()
        post({ hideRefreshingOnRefresh() }, 10 * 1000L)
    }

    fun hideRefreshingOnRefresh() {
        binding?.newHSHKRootSwipeRefreshLayoutId?.isRefreshing = false
    }

    /**
     * Shared by pull-to-refresh and every timer tick; it also requests the rise/fall counts again,
     * so the histogram updates with the rankings.
     */
    private fun refreshRanking() {
        mHkIndustryBlockFragment?.onRefresh()
        mHkIpoRankingFragment?.onRefresh()
        mHkMarketRankingFragment?.onRefresh()
        mHkBlockRankingFragment?.onRefresh()
        LogUtils.DEBUG.i(
            "NewHKQuotationFragment",
            "requestUpDownG refreshRanking send"
        )
        mPresenter?.requestUpDownG("102", 100)
    }

    /**
     * Builds up to four entries with ids 1 to 4; the option and AH entries are added only when the
     * matching app setting is on. Warrant, ETF and AH entries resolve the same attribute for both
     * normal and checked icons.
     */
    private fun getMenus(): List<MenuItem> {
        val warrantCBBC = UIUtils.getString(context, R.string.warrant_cbbc)
        val hkETF = UIUtils.getString(context, R.string.nav_hk_menu_etf)
        val menuItems = ArrayList<MenuItem>()
        val icLunzheng = UIUtils.getResourceIdByAttr(
            context, R.attr.ic_lunzheng
        )
        val icLunzhengChecked = UIUtils.getResourceIdByAttr(
            context, R.attr.ic_lunzheng
        )
        val icEtf = UIUtils.getResourceIdByAttr(context, R.attr.ic_etf)
        val icEtfChecked = UIUtils.getResourceIdByAttr(context, R.attr.ic_etf)
        val icOption = UIUtils.getResourceIdByAttr(
            context, R.attr.quotation_menu_option
        )
        val icOptionChecked = UIUtils.getResourceIdByAttr(
            context, R.attr.quotation_menu_option_check
        )
        val icAhGu = UIUtils.getResourceIdByAttr(
            context, R.attr.ic_ahgu
        )
        val icAhGuChecked = UIUtils.getResourceIdByAttr(
            context, R.attr.ic_ahgu
        )
        menuItems.add(
            MenuItem(
                1,
                warrantCBBC, false, icLunzheng, icLunzhengChecked,
                false
            ) {
                openWarrantCbbcActivity()
            }
        )

        menuItems.add(
            MenuItem(
                2,
                hkETF, false, icEtf, icEtfChecked,
                false
            ) {
                openEtfActivity()
            }
        )

        if (AppManager.getAppSetting().hasHKOption) {
            val hkOption = UIUtils.getString(context, R.string.nav_hk_menu_option)
            menuItems.add(
                MenuItem(
                    3,
                    hkOption, false, icOption, icOptionChecked,
                    false
                ) {
                    openHkOptionActivity()
                }
            )
        }
        if (AppManager.getAppSetting().hasHSHK) {
            val hkOption = UIUtils.getString(context, R.string.nav_hk_menu_ah)
            menuItems.add(
                MenuItem(
                    4,
                    hkOption, false, icAhGu, icAhGuChecked,
                    false
                ) {
                    openAhStockActivity()
                }
            )
        }

        return menuItems
    }

    fun openWarrantCbbcActivity() {
        startActivity(
            Intent(
                context,
                WarrantCBBCActivity::class.java
            )
        )
    }

    fun openEtfActivity() {
        startActivity(
            Intent(
                context,
                ETFActivity::class.java
            )
        )
    }

    fun openHkOptionActivity() {
        HKOptionActivity.start(
            context
        )
    }

    fun openAhStockActivity() {
        AHStockActivity.start(
            context
        )
    }

    private var upDownEven: UpDownEventBean? = null
    /**
     * A null bean shows the no-data view and hides the histogram; a bean equal to the cached one
     * per same() changes nothing; otherwise the proportion bar is set, with null counts shown as
     * 0, the adapter is redrawn and the bean is cached.
     */
    private fun updateHistogramUi(data: UpDownEventBean?) {
        histogramLoading?.visibility = View.GONE
        histogramNoDate?.visibility = View.GONE
        histogramView?.visibility = View.VISIBLE
        LogUtils.DEBUG.i("NewHKQuotationFragment", "requestUpDownNum data:$data")
        if (data == null) {
            //无数据
            histogramNoDate?.visibility = View.VISIBLE
            histogramView?.visibility = View.GONE
        } else if (!data.same(upDownEven)) {
            proportionViewId?.setUpDownEven(
                data.raise?:0, data.fall?:0, data.noChange?:0
            )

            //数据刷新
            adapter?.setData(data)
            adapter?.notifyDataChanged()
            upDownEven = data
        }
    }

    /**
     * Reports false when the scroll handler has not been created yet, for example before
     * initLayout.
     */
    override fun getValue(): Boolean {
        //获取当前滑动状态
        return mDefaultScrollHandler?.isScrolling?: false
    }

}
