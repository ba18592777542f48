/*
 * Builds the US market quotation page: five child fragments (index cards, ETF block and three
 * rankings), a collapsible rise/fall histogram with a proportion bar, and a swipe-to-refresh root.
 * Up/down counts arrive through MarketQuotationViewModel.upDownNumData into handleUpDownResult,
 * and quote pushes for the US index stocks arrive through PushHelper into mPushReceiver and on to
 * the index card fragment. A QuotationTimer drives periodic refreshes through handleRefreshTick.
 * Hiding the page stops the children, the pushes and the timer, and showing it again restarts
 * them. initLayout must run before initData, since initData only observes data when mPresenter
 * already exists.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.DzFragmentNewUsQuotationBinding
import com.dz.app.main.market.activity.USETFActivity
import com.dz.app.main.market.presenter.MarketViewModel
import com.dz.app.main.market.util.OnGetScrollStateCallback
import com.dz.app.main.market.util.Stocks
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
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.NewNestedScrollView
import com.velvono.widget.ProportionView
import dz.app.quote.bean.DZQuotePushSnapshots

/**
 * 美股行情行情
 */
class NewUSQuotationFragment : BaseLazyFragment<DzFragmentNewUsQuotationBinding>(),
    NotifyParent, OnGetScrollStateCallback {

    /**
     * Scoped to the host activity, so the current page is shared with other fragments of that
     * activity; it is resolved on first use in initData.
     */
    private val marketViewModel: MarketViewModel by lazy { resolveMarketViewModel() }

    fun resolveMarketViewModel(): MarketViewModel =
        ViewModelProvider(requireActivity())[MarketViewModel::class.java]
    private var mPresenter: MarketQuotationViewModel? = null
    private var mQuotationTimer: QuotationTimer? = null
    private var mPushHelper: PushHelper? = null
    private var proportionViewId: ProportionView? = null
    private var histogramView: HsUpDownHistogramView? = null
    private var histogramLayout: View? = null
    private var histogramNoDate: View? = null
    private var histogramLoading: View? = null
    private var adapter: HistogramAdapter? = null
    private var upDownEven: UpDownEventBean? = null
    private var mUsIndexCardFragment: IndexCardFragment? = null
    private var mUSETFBlockFragment: USETFBlockFragment? = null
    private var mCnConceptStockRankingFragment: CnConceptStockRankingFragment? = null
    private var mUsMarketRankingFragment: MarketRankingFragment? = null
    private var mExchangeRankingFragment: ExchangeRankingFragment? = null
    private var mDefaultScrollHandler: NewNestedScrollView.DefaultNewNestedScrollHandler? = null
    /**
     * Set by initFragments so that lazyLoad does not build the children a second time when
     * initLayout already built them.
     */
    private var isInitFragmentDone = false //fragment是否已经初始化
    /**
     * Sum of the tick times, in milliseconds, reported by the timer; it is never reset.
     */
    private var refreshTimeSum: Long = 0 //记录时间
    /**
     * Becomes true on the first expansion, after which expanding no longer reloads the adapter.
     */
    private var isShowHistogramLayout = false //涨跌停家数是否显示
    /**
     * Lets onFragmentShown skip the first show, because initFragments already registers pushes and
     * starts the timer.
     */
    private var isFirstLoading = true

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_new_us_quotation
    }

    override fun getViewBinding(view: View?): DzFragmentNewUsQuotationBinding? {
        val currentView = view ?: requireView()
        return DzFragmentNewUsQuotationBinding.bind(currentView)
    }

    override fun initData() {
        super.initData()
        // With a null mPresenter no observer is attached and the histogram stays in its loading
        // state.
        mPresenter?.let { presenter ->
            presenter.upDownNumData
                ?.observe(this) { ans ->
                    handleUpDownResult(ans)
                }
        }

        marketViewModel.currentPage.observe(this) { page ->
            handleInterceptState(page)
        }
    }

    /**
     * Acts only on a non-null answer of type 200 with a non-empty list; otherwise the views are
     * left as they are. Only the first element is shown. A null element switches to the no-data
     * view, and an element equal to the cached one skips the redraw.
     */
    fun handleUpDownResult(ans: MarketQuotationViewModel.UpDownResultAns?) {
        if (ans != null) {
            val list = ans.list
            if (list != null && ans.type == 200 && list.size > 0) {
                histogramLoading?.visibility = View.GONE
                histogramView?.visibility = View.VISIBLE
                histogramNoDate?.visibility = View.GONE
                val bean = list[0]
                if (bean == null) {
                    histogramNoDate?.visibility = View.VISIBLE
                    histogramView?.visibility = View.GONE
                } else if (!bean.same(upDownEven)) {
                    proportionViewId?.setUpDownEven(
                        bean.raise ?: 0, bean.fall ?: 0, bean.noChange ?: 0)
                    adapter?.setData(bean)
                    adapter?.notifyDataChanged()
                    // Cached so that identical later results, for example from timer ticks, do not
                    // redraw.
                    upDownEven = bean
                }
            }
        }
    }

    fun handleInterceptState(page: Int?) {
        // Pushes are processed only on page 1. A null page or any other page makes mPushReceiver
        // drop them.
        setNeedInterceptPush(page == null || page != 1)
    }

    override fun initLayout(view: View?) {
        proportionViewId = view?.findViewById(R.id.proportionViewId)
        histogramView = view?.findViewById(R.id.histogramView)
        histogramLayout = view?.findViewById(R.id.histogramLayout)
        histogramNoDate = view?.findViewById(R.id.histogramNoDate)
        histogramLoading = view?.findViewById(R.id.histogramLoading)
        histogramLoading?.visibility = View.VISIBLE
        histogramView?.visibility = View.GONE
        adapter = HistogramAdapter(context)
        // Starts with no data, so the histogram draws empty until the first result comes in.
        adapter!!.setData(null)
        histogramView?.setAdapter(adapter)

        val typedDeepColor = UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color)
        binding?.newHSHKRootSwipeRefreshLayoutId?.setColorSchemeColors(typedDeepColor)
        binding?.newHSHKRootSwipeRefreshLayoutId?.setOnRefreshListener(this)
        // Kept for getValue, which reports whether this scroll view is scrolling.
        mDefaultScrollHandler = NewNestedScrollView.DefaultNewNestedScrollHandler(
            binding?.usQuotationScrollViewId, NewNestedScrollView.DefaultScrollBottomListener())
        val quoteUrl = GlobalConfig.quoteUrl
        // Created with this fragment as the NotifyParent; onCreate runs before any item is
        // registered for push.
        mPushHelper = PushHelper(quoteUrl, this, PushHelper.HK_MARKET, 1)
        mPushHelper!!.onCreate()

        // When lazy loading is on, the children are built later in lazyLoad.
        if (!isLazyLoad) {
            initFragments()
        }
        // Scoped to this fragment, unlike marketViewModel, so its data lives and dies with this
        // page.
        mPresenter = ViewModelProvider(this)[MarketQuotationViewModel::class.java]
        mPresenter?.setQuoteUrl(GlobalConfig.quoteUrl)
        binding?.usQuotationUpDown?.showHistogramView?.setOnClickListener {
            dispatchLayoutClick(it)
        }
    }

    /**
     * Toggles the histogram section and its button text. Only the first expansion pushes the
     * cached upDownEven into the adapter; later updates reach the adapter through
     * handleUpDownResult.
     */
    fun dispatchLayoutClick(view: View) {
        // 展开或收起涨跌分布
        if (histogramLayout?.visibility == View.GONE) {
            histogramLayout?.visibility = View.VISIBLE
            binding?.usQuotationUpDown?.showHistogramView?.text =
                requireContext().getString(R.string.search_pack_up)
            if (!isShowHistogramLayout) {
                adapter?.setData(upDownEven)
                adapter?.notifyDataChanged()
                isShowHistogramLayout = true
            }
        } else {
            histogramLayout?.visibility = View.GONE
            binding?.usQuotationUpDown?.showHistogramView?.text =
                requireContext().getString(R.string.search_expand)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelAll()
        histogramView?.destroy()
    }

    /**
     * Hides the children first, then unregisters every push and stops the timer, so no quotes or
     * refreshes run while the page is hidden.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        mUsIndexCardFragment?.onFragmentHidden() //指数卡片base提前隐藏
        mUSETFBlockFragment?.onFragmentHidden()  //板块子页面提前隐藏
        mCnConceptStockRankingFragment?.onFragmentHidden() //排行榜提前隐藏
        mUsMarketRankingFragment?.onFragmentHidden()
        mExchangeRankingFragment?.onFragmentHidden()
        mPushHelper?.onFragmentHidden()
        mPushHelper?.clearAllRegisterPush()
        mQuotationTimer?.stop()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (!isFirstLoading) {
            // Deferred with post rather than run inline during the visibility change.
            post {
                dispatchFragmentShown()
            }
        }
        isFirstLoading = false
    }

    /**
     * Re-adds the index push items, because onFragmentHidden cleared every registration.
     */
    fun dispatchFragmentShown() {
        mUsIndexCardFragment?.onFragmentShown()
        mUSETFBlockFragment?.onFragmentShown()
        mCnConceptStockRankingFragment?.onFragmentShown()
        mUsMarketRankingFragment?.onFragmentShown()
        mExchangeRankingFragment?.onFragmentShown()
        addPushing()
        mPushHelper?.onFragmentShown()
        mQuotationTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // The timer follows the lifecycle only while the page is shown; a hidden page already
        // stopped it in onFragmentHidden.
        if (isFragmentShown) {
            mQuotationTimer?.stop()
        }
    }

    override fun onRefresh() {
        // Clearing the cache makes the next up/down result redraw even if it equals the old one.
        upDownEven = null
        mUsIndexCardFragment?.onRefresh()
        refreshRanking()
        // Fallback that stops the spinner after 10000 ms when notify has not already done so with
        // result code 0.
        post(Runnable {
            dispatchRefresh()
        }, 10000)
    }

    fun dispatchRefresh() {
        binding?.newHSHKRootSwipeRefreshLayoutId?.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentShown) {
            mQuotationTimer?.start()
        }
    }

    /**
     * 统一刷新板块、排行榜及涨跌分布数据
     */
    private fun refreshRanking() {
        mUSETFBlockFragment?.onRefresh()
        mCnConceptStockRankingFragment?.onRefresh()
        mUsMarketRankingFragment?.onRefresh()
        mExchangeRankingFragment?.onRefresh()
        // The same request is issued from lazyLoad, so the histogram data follows every refresh
        // path.
        mPresenter?.requestUpDownG("103", 200)
    }

    private val mPushReceiver: QuotePush = object : QuotePush {
        override fun onQuoteListPush(snapshotses: List<DZQuotePushSnapshots>?, requestCode: Int) {
            // Reads the flag set by handleInterceptState.
            if (isNeedInterceptPush()) {
                return
            }
            // A null list is ignored; an empty list is still forwarded as an empty update.
            if (snapshotses != null) {
                val snaps: MutableList<ViewQuotation> = ArrayList()
                for (quotationBean in snapshotses) {
                    snaps.add(ViewQuotation.create(quotationBean))
                }
                mUsIndexCardFragment?.updatePushList(snaps)
            }
        }
    }

    private fun addPushing() {
        // Rebuilt from Stocks.getUSIndexStocks on every call, so each registration uses the
        // current index list.
        val stocks: MutableList<ViewSimpleStock> = ArrayList()
        val usIndexStocks = Stocks.getUSIndexStocks()
        for (e in usIndexStocks) {
            stocks.add(ViewSimpleStock.create(e.marketId, e.code, e.idtype))
        }
        mPushHelper?.addPushItemOnly(stocks, mPushReceiver)
    }

    private fun initFragments() {
        // Set before any work so that a later lazyLoad call skips this method.
        isInitFragmentDone = true
        addPushing()
        // Registers the index pushes right away, because onFragmentShown skips the first show.
        mPushHelper?.onFragmentShown()

        val usIndexStocks = Stocks.getUSIndexStocks()
        mUsIndexCardFragment = IndexCardFragment.getInstance(usIndexStocks, true, 204)
        mUsIndexCardFragment?.isNeedCardBottomMargin(false)
        mUSETFBlockFragment = USETFBlockFragment()
        mCnConceptStockRankingFragment = CnConceptStockRankingFragment()
        val allUSMarkets = Stocks.getAllUSMarkets()
        mUsMarketRankingFragment = MarketRankingFragment.getInstance(allUSMarkets, 202)
        mExchangeRankingFragment = ExchangeRankingFragment()
        // Each of these three children gets its own bundle with lazyLoad false; the other two are
        // configured through getInstance.
        mUSETFBlockFragment?.arguments = createBundle()
        mCnConceptStockRankingFragment?.arguments = createBundle()
        mExchangeRankingFragment?.arguments = createBundle()

        childFragmentManager.beginTransaction()
            .replace(R.id.usIndexCardFragmentId, mUsIndexCardFragment!!)
            .replace(R.id.usETFFragmentId, mUSETFBlockFragment!!)
            .replace(R.id.usCnConceptStockRankingFragmentId, mCnConceptStockRankingFragment!!)
            .replace(R.id.usMarketRankingFragmentId, mUsMarketRankingFragment!!)
            .replace(R.id.usExchangeRankingFragmentId, mExchangeRankingFragment!!)
            .commit()

        // The ETF block's "more" click opens USETFActivity.
        mUSETFBlockFragment?.setOnMoreClickListener { dispatchInitFragmentsClick(it) }
        // Each tick calls handleRefreshTick; the timer starts at once, which is why the first
        // onFragmentShown does not start it again.
        mQuotationTimer = QuotationTimer("美股首页", 30000, 47000) { code, time -> handleRefreshTick(code, time) }
        mQuotationTimer?.start()
    }

    fun dispatchInitFragmentsClick(view: View) {
        USETFActivity.start(context)
    }

    /**
     * Rankings and up/down data refresh on every tick. The index card refreshes only when the
     * running sum is a multiple of 30000: ticks of "30000" refresh it every time, and ticks of
     * "15000" refresh it every second tick.
     */
    fun handleRefreshTick(code: Int, time: String?) {
        refreshRanking()
        refreshTimeSum += NumberUtils.toLong(time)
        // 累计满30秒时刷新指数卡片
        if (refreshTimeSum % 30000 == 0L) {
            mUsIndexCardFragment?.onRefresh()
        }
    }

    private fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("lazyLoad", false)
        return bundle
    }

    override fun lazyLoad() {
        // Builds the children only if initLayout did not already do so because lazy loading was
        // off.
        if (!isInitFragmentDone) {
            initFragments()
        }
        mPresenter?.requestUpDownG("103", 200)
    }

    override fun notify(data: AbsBusEvent?, resultCode: Int, msg: String?) {
        // Posted because the callback may not come in on the UI thread; only result code 0 stops
        // the spinner.
        post {
            if (resultCode == 0) {
                binding?.newHSHKRootSwipeRefreshLayoutId?.isRefreshing = false
            }
        }
    }

    override fun getValue(): Boolean {
        // Returns false before initLayout has created the handler.
        return mDefaultScrollHandler?.isScrolling ?: false
    }
}
