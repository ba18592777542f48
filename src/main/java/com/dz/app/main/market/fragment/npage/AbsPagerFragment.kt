/*
 * Hosts a stock detail page: it loads quotes and pushed snapshots for one stock, merges them into
 * the shared `mStock` and `mSymbol` objects, and fans the result out to child fragments found by
 * string tag. Quote replies from the view models and push callbacks post a `MSG_WHAT_PUSH` or
 * `MSG_WHAT_DATA` message to a background `HandlerThread`. There `handleMessage` updates the
 * chart, summary, state, AH/ADR and pre/post children, and posts the handicap update back through
 * `post`. `onAttach` must create the handlers before `initData` wires the observers and adds the
 * children, and `initLayout` must run before anything touches `scrollView`, `swipeRefreshLayout`
 * or the refresh adapter. A polling timer and a touch-intercept state machine coordinate periodic
 * refresh and nested scrolling between this page and the web content in its lower tabs.
 */
package com.dz.app.main.market.fragment.npage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.ActivityMarketStockDetailPagerBinding
import com.dz.app.entity.HKDarkDateBean
import com.dz.app.main.market.activity.AbsCommonDetailActivity
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.chart.fragment.AbstractChartFragment
import com.dz.app.main.market.chart.fragment.StockChartFragment
import com.dz.app.main.market.fragment.QuotationTimer
import com.dz.app.main.market.fragment.VBCommonStockFragment
import com.dz.app.main.market.fragment.page.AbsHandicapFragment
import com.dz.app.main.market.fragment.page.HKDarkFragment
import com.dz.app.main.market.fragment.page.StockAhAdrFragment
import com.dz.app.main.market.fragment.page.StockStateFragment
import com.dz.app.main.market.fragment.page.StockSummaryFragment
import com.dz.app.main.market.fragment.page.TradeSummaryFragment
import com.dz.app.main.market.presenter.QuotationContract
import com.dz.app.main.market.presenter.QuoteChartViewModel
import com.dz.app.main.market.presenter.StockDetailViewModel
import com.dz.app.main.market.util.ScrollCallbackHelper
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.market.widget.CommonDetailTitleHandler
import com.dz.app.main.search.SearchViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.web.presenter.ScrollEventConsumeListener
import com.dz.app.manager.GlobalConfig
import com.dz.app.widget.WarrantCBBCDrawerHandler
import com.dz.common.BUtils
import com.dz.common.Constant
import com.dz.common.DzEvent
import com.dz.common.event.SymbolFlagEvent
import com.velvono.app.AbsBaseFragment
import com.velvono.app.MessageEvent
import com.velvono.app.SwipeRefreshAdapter
import com.velvono.common.AbsBusEvent
import com.velvono.common.IActivityCallback
import com.velvono.common.IGetPagerData
import com.velvono.common.IRefresh
import com.velvono.common.IUpdateView
import com.velvono.common.Intercept
import com.velvono.common.NotifyParent
import com.velvono.quote.CleanContract
import com.velvono.quote.CleanLimitAdapter
import com.velvono.quote.Const
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.NewPush
import com.velvono.quote.QuotationUpdateView
import com.velvono.quote.TickPush
import com.velvono.quote.UpdateBrokerPushView
import com.velvono.quote.UpdateQuotePushView
import com.velvono.quote.entity.ViewBrokerQueue
import com.velvono.quote.entity.ViewFinance
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewUpDownEven
import com.velvono.quote.entity2.MarketInfo
import com.velvono.util.LogUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import com.velvono.widget.NewNestedScrollView
import com.velvono.widget.NewSwipeRefreshLayout
import dz.app.quote.bean.DZBrokerQueue
import dz.app.quote.bean.DZQuotePushSnapshots
import dz.app.quote.bean.DZQuoteTick
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executors

/**
 * 个股详情页
 */
abstract class AbsPagerFragment : VBCommonStockFragment<ActivityMarketStockDetailPagerBinding>(), IRefresh, QuotationContract.IPagerDetailView, NewPush,
        Handler.Callback, IGetPagerData, Intercept, NotifyParent, ScrollEventConsumeListener {

    /**
     * Set from outside through `setTitleHandler`; `updateSymbolQuotation` uses it to fill in the
     * page title only while the title still holds a placeholder.
     */
    private var mTitleHandler: CommonDetailTitleHandler? = null
    private var mStockSourcePrice = Double.NaN
    private var scrollView: NewNestedScrollView? = null
    private var swipeRefreshLayout: NewSwipeRefreshLayout? = null

    /**
     * The three touch-intercept states. The parent scroll view intercepts, or a scroll-to-top was
     * reported by the web view and the next downward consumed scroll hands control back, or the
     * child content consumes the scroll.
     */
    private val STATUS_PARENT_INTERCEPT: Int = 1
    private val STATUS_ROLL_TOP: Int = 2
    private val STATUS_CHILD_CONSUME: Int = 3

    /**
     * Starts with the parent intercepting; `setScrollViewIntercept`, `rollTopTask`,
     * `onScrollingConsumed` and `onMessageEvent` move it between states.
     */
    private var touchInterceptStatus: Int = STATUS_PARENT_INTERCEPT

    /**
     * When true, each `MSG_WHAT_PUSH` handled in `handleMessage` also pushes price and percent
     * change to `mTriggerListener` through `changePctTriggered`.
     */
    var isChangeTitleCodeContent = false

    private var mBottomShadowScrollTabLayout: LinearLayout? = null
    private var mBottomScrollTabParentLayout: FrameLayout? = null

    /**
     * Scroll target of `scrollToBottomView`, which scrolls the page so this view's top sits at the
     * top of the viewport.
     */
    var bottomParentLayout // other layout
            : View? = null
    /**
     * These four section containers are hidden or shown by `handleHkDarkResult` according to the
     * dark-trading status.
     */
    private var taxisLayout: View? = null
    private var ahAdrLayout: View? = null
    private var chartLayout: View? = null
    private var tradeHoldLayout: View? = null

    private var mDrawerRootLayout: DrawerLayout? = null
    private var mDrawerChildRootLayout: FrameLayout? = null
    /**
     * Drives the drawer found in the layout; the lifecycle, activity results and bus events are
     * forwarded to it from this fragment.
     */
    private val mDrawerHandler = WarrantCBBCDrawerHandler()

    private var mScrollChildLayout: LinearLayout? = null
    private var hkDarkLayout: FrameLayout? = null
    /**
     * Set true when a dark-trading result has a status outside 0..2. For market 17000,
     * `changePctTriggered` stays silent until this is true.
     */
    private var handerHkDarkScrollChanged = false

    /**
     * Handler on the main looper with this fragment as callback. A message sent to it would also
     * run `handleMessage`, but on the UI thread.
     */
    private var mMainHandler: Handler? = null
    /**
     * Bound to `mHandlerThread`'s looper, so `handleMessage` runs off the UI thread for every
     * message sent through `pushHandler`.
     */
    private var mPushHandler: Handler? = null
    private var mHandlerThread: HandlerThread? = null
    /**
     * Single-thread executor that is shut down in `onDetach`.
     */
    private val mHandlerPushThreadPool = Executors.newSingleThreadExecutor()
    private var mSwipeRefreshAdapter: SwipeRefreshAdapter? = null

    internal var mTriggerListener: QuotationContract.OnChangePctTriggerListener? = null
    private var mPushTriggerListener: QuotationContract.OnPushTriggerListener? = null
    private var mActivityCallback: IActivityCallback? = null

    /**
     * The one quote object that accumulates snapshot and push fields via `copy`/`copyPush`. It is
     * handed to the child fragments on each push message and is what `getFinance` and `getSymbol`
     * return.
     */
    private val mSymbol: ViewQuotation = ViewQuotation.create(Const.QuoteSnapshots())
    /**
     * Activity-scoped, so the same instance is shared with other fragments of the host activity;
     * it is created on first use in `initData`.
     */
    private val mSearchViewModel: SearchViewModel? by lazy {
        createSearchViewModel()
    }

    /**
     * Builds the `SearchViewModel` from the activity's `ViewModelProvider`, so it calls
     * `requireActivity()` and must only run while attached.
     */
    fun createSearchViewModel(): SearchViewModel? {
        return ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }

    companion object {
        private const val TAG = "AbsPagerFragment"
        private const val MSG_WHAT_PUSH = 1

        private const val MSG_WHAT_DATA = 2
        private const val INFO = "info"
        private const val STATE_BAR = "stateBar"
        private const val HK_DARK: String = "HK_DARK"
        private const val TRADE_BAR = "tradeBar"

        //ah信息.
        private const val AH_ADR = "ahAdr"

        //盘口买卖档.
        private const val TAXIS = "taxis"

        //分时线图表.
        private const val CHART = "chart"

        //更多.
        private const val OTHERS = "others"
        private const val US_PREV_POST: String = "usPrevPost"
    }

    /**
     * Activity-scoped view model that supplies dark-trading dates, drawer events and index
     * quotation pushes observed in `initData`.
     */
    private val viewModel: StockDetailViewModel by lazy {
        createStockDetailViewModel()
    }

    fun createStockDetailViewModel(): StockDetailViewModel {
        return ViewModelProvider(requireActivity()).get(StockDetailViewModel::class.java)
    }

    private val chartViewModel by lazy {
        createChartViewModel()
    }

    /**
     * Also activity-scoped; `runStartPageTimer` uses it to refresh the chart for stocks that are
     * neither an index nor a block.
     */
    fun createChartViewModel(): QuoteChartViewModel {
        return ViewModelProvider(requireActivity())[QuoteChartViewModel::class.java]
    }

    /**
     * The presenter argument is ignored. This subscribes the fragment, as lifecycle owner, to the
     * three market `LiveData` streams, and when data is wanted at creation it immediately asks the
     * refreshable children to reload.
     */
    override fun setPresenter(presenter: QuotationContract.IPagerDetailPresenter?) {
        marketViewModel?.symbolLiveData?.observe(this) { ans ->
            handleSymbolResult(ans)
        }
        marketViewModel?.indexSymbolLiveData?.observe(this) { ans ->
            handleIndexSymbolResult(ans)
        }
        marketViewModel?.upDownNumLiveData?.observe(this) { ans ->
            handleUpDownNumResult(ans)
        }
        if (needGetDataCreating) {
            refreshFragments()
        }
    }

    /**
     * A successful non-empty result becomes the new quote. Whatever the result code, an index or
     * block stock then also requests its detail from the index service, so every reply for such a
     * stock triggers that second request.
     */
    fun handleSymbolResult(ans: MarketQuotationViewModel.SymbolResultAns) {
        if (ans.code == MarketQuotationViewModel.SUCCESS) {
            val list = ans.list
            if (list != null && list.isNotEmpty()) {
                updateSymbolQuotation(list)
            }
        }
        if (isIndexOrBlock(mStock)) {
            marketViewModel?.requestSymbolDetailByIndexService(mStock.key, mStock)
        }
    }

    /**
     * Only merges the first entry, and only while `mSymbol` is an index or block. The push message
     * carries a null `obj`, so `handleMessage` refreshes the children from `mSymbol` but skips the
     * push-list updates.
     */
    fun handleIndexSymbolResult(ans: MarketQuotationViewModel.IndexSymbolResultAns) {
        if (ans.code == MarketQuotationViewModel.SUCCESS) {
            val list = ans.list
            if (list != null && list.isNotEmpty() && isIndexOrBlock(mSymbol)) {
                mSymbol.copyPush(list[0])
                mSymbol.tradeRate = list[0].tradeRate
                val message = Message.obtain()
                message.what = MSG_WHAT_PUSH
                message.obj = null
                pushHandler?.sendMessage(message)
            }
        }
    }

    /**
     * Converts the up/down/even counts and routes them through `updateMarketUpDown` to the push
     * thread.
     */
    fun handleUpDownNumResult(ans: MarketQuotationViewModel.UpDownNumResultAns) {
        updateMarketUpDown(ViewUpDownEven.create(ans.list))
    }

    private val marketViewModel: MarketQuotationViewModel? by lazy {
        createMarketViewModel()
    }

    /**
     * Unlike the other view models this one is scoped to this fragment, so each page owns its own
     * market view model. The quote URL is set from `GlobalConfig` before first use.
     */
    fun createMarketViewModel(): MarketQuotationViewModel? {
        val viewModel =
            ViewModelProvider(this)[MarketQuotationViewModel::class.java]
        viewModel.setQuoteUrl(GlobalConfig.quoteUrl)
        return viewModel
    }

    /**
     * Pull-to-refresh: re-requests the quote and lets each tagged child that implements
     * `OnRefreshListener` reload itself.
     */
    override fun onRefresh(refreshLayout: View) {
        LogUtils.DEBUG.i("onRefresh")
        requestSymbolQuotation()
        refreshFragments()
    }

    /**
     * Requires `initLayout` to have run, since both views are assigned there. The same flag goes
     * to both the scroll view and the refresh layout.
     */
    override fun setNeedIntercept(needIntercept: Boolean) {
        scrollView!!.touchInterceptHelper.setNeedIntercept(needIntercept)
        swipeRefreshLayout!!.touchInterceptHelper.setNeedIntercept(needIntercept)
    }

    override fun getViewContext(): Context? {
        return context
    }

    /**
     * Forces `lazyLoad` to true, overriding the value `createBundle` derived from
     * `needGetDataCreating`.
     */
    open fun createStockStateFragment(): BaseFragment? {
        val fragment = StockStateFragment()
        val bundle = createBundle()
        bundle.putBoolean("lazyLoad", true)
        fragment.arguments = bundle
        return fragment
    }

    abstract fun createTeletextFragment(stock: BaseStock): BaseFragment?
    abstract fun createInfoFragment(stock: BaseStock): BaseFragment?
    abstract fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment?
    abstract fun createHKDarkFragment(stock: BaseStock?): HKDarkFragment?

    open fun createUSPrevPostFragment(): BaseFragment? {
        return null
    }

    /**
     * Like the state fragment, the AH/ADR child is always lazy-loaded regardless of
     * `needGetDataCreating`.
     */
    open fun createStockAHADRFragment(): BaseFragment? {
        val fragment: BaseFragment = StockAhAdrFragment()
        val bundle = createBundle()
        bundle.putBoolean("lazyLoad", true)
        fragment.arguments = bundle
        return fragment
    }

    private fun createChartFragment(stock: BaseStock): AbstractChartFragment {
        LogUtils.DEBUG.i(TAG, "createChartFragment($stock) from:$mPageFrom")
        return StockChartFragment()
    }

    /**
     * Builds the common arguments for the children. `lazyLoad` is the inverse of
     * `needGetDataCreating`: with `needGetDataCreating` true a child gets `lazyLoad` false and
     * loads at creation.
     */
    private fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("object", mStock)
        bundle.putBoolean("needGetDataCreating", needGetDataCreating)
        bundle.putBoolean("lazyLoad", !needGetDataCreating)
        bundle.putInt("arg", mPosition)
        return bundle
    }

    override fun getLayoutResource(): Int = R.layout.activity_market_stock_detail_pager
    /**
     * Looks up the section containers and configures swipe-refresh colour and the refresh adapter
     * with this fragment as listener. It also sets the scroll-bottom listener and the drawer, then
     * assigns `swipeRefreshLayout` and `scrollView`, which `setNeedIntercept`, `checkTabOnTop` and
     * the scroll code dereference.
     */
    override fun initLayout(view: View?) {
        LogUtils.DEBUG.i("initLayout")
        if (view == null) {
            return
        }
        val swipeRefreshLayout = view.findViewById<NewSwipeRefreshLayout>(R.id.swipe_refresh_layout_id)
        val scrollView = view.findViewById<NewNestedScrollView>(R.id.scrollview_id)
        mBottomShadowScrollTabLayout = view.findViewById(R.id.bottomShadowScrollTabLayoutId)
        taxisLayout = view.findViewById(R.id.taxis_layout_id)
        ahAdrLayout = view.findViewById(R.id.ah_adr_layout_id)
        chartLayout = view.findViewById(R.id.chart_layout_id)
        tradeHoldLayout = view.findViewById(R.id.trade_layout_id)
        bottomParentLayout = view.findViewById(R.id.other_root_layout_id)
        // The shadow tab strip starts invisible.
        mBottomShadowScrollTabLayout?.visibility = View.INVISIBLE
        mScrollChildLayout = view.findViewById(R.id.scroll_child_layout_id)
        hkDarkLayout = view.findViewById(R.id.hk_anpan_layout)
        // The same themed colour is applied here and also passed to `SwipeRefreshAdapter`.
        swipeRefreshLayout.setColorSchemeColors(*intArrayOf(UIUtils.getColorByAttr(
            context,
            R.attr.swipe_refresh_color
        )))
        mSwipeRefreshAdapter = SwipeRefreshAdapter(swipeRefreshLayout, getHandler(), this,
                intArrayOf(UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color)))
        scrollView.setOnScrollBottomListener(InitLayoutScrollListener(this))
        this.swipeRefreshLayout = swipeRefreshLayout
        this.scrollView = scrollView
        mDrawerHandler.initView(view)
        mDrawerHandler.setOutsideMarginBottom(UIUtils.dp2px(context, 68f))
        val drawerRootLayout = view.findViewById<DrawerLayout>(R.id.warrantDrawerRootLayoutId)
        // The drawer may be absent from the layout, hence the safe call; the global layout
        // listener lives only while the drawer is open.
        drawerRootLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // nothing to do
            }

            override fun onDrawerOpened(drawerView: View) {
                mDrawerHandler.setOnGlobalLayoutListener()
            }

            // On close the layout listener is removed and the soft keyboard hidden, but only if
            // the host activity is still available.
            override fun onDrawerClosed(drawerView: View) {
                mDrawerHandler.cleanGlobalLayoutListener()
                val myActivity = this@AbsPagerFragment.myActivity
                if (null != myActivity) {
                    UIUtils.hideSoftKeyboard(myActivity)
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
                // nothing to do
            }
        })
        // Publishes the scroll view's on-screen bounds after a 2-second delay, once the first
        // layout pass has placed it.
        post(Runnable {
            onRootVisibleAreaChange()
        }, 2000)
    }

    fun setTitleHandler(titleHandler: CommonDetailTitleHandler?) {
        mTitleHandler = titleHandler
    }

    private fun initHandlerThread() {
        ThreadUtils.requestSync(Runnable {
            runInitHandlerThread()
        })
    }

    /**
     * `HandlerThread.getThreadId` returns -1 until the thread runs, so an already started thread
     * is quit before it is replaced. A repeated attach therefore does not leave a second looper
     * alive. The new handler uses this fragment as callback, which routes push messages to
     * `handleMessage` on that thread.
     */
    fun runInitHandlerThread() {
        if ((mHandlerThread?.threadId ?: -1) != -1) {
            mHandlerThread?.quitSafely()
        }
        mHandlerThread = HandlerThread("推送Handler")
        mHandlerThread!!.start()
        mPushHandler = Handler(mHandlerThread!!.looper, this)
    }

    /**
     * Each listener is taken from the host context with a safe cast and stays null when the host
     * does not implement it. Both handlers are created here, before `initData` can send messages.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mTriggerListener = context as? QuotationContract.OnChangePctTriggerListener
        mPushTriggerListener = context as? QuotationContract.OnPushTriggerListener
        mActivityCallback = context as? IActivityCallback
        mMainHandler = Handler(Looper.getMainLooper(), this)
        initHandlerThread()
    }

    /**
     * The order matters: observers first, then the child fragments, then the drawer data. When
     * data is wanted at creation, the clean-time callback is registered and the shown logic is
     * posted so it runs after this setup.
     */
    override fun initData() {
        LogUtils.DEBUG.i("initData")
        setPresenter(null)
        initFragments()
        mDrawerHandler.initData()
        if (needGetDataCreating) {
            setCleanableCallback()
            post(Runnable {
                onFragmentShown()
            })
        }
        mSearchViewModel?.searchShSzMarket(mStock.code)
        post(Runnable {
            initHkDarkFragment()
        })
        // The dark-trading date is queried only for market id 17000; `requestSymbolQuotation`
        // repeats the query on each refresh.
        if (mStock.marketId == 17000) {
            viewModel.queryHkDarkDate(mStock.code)
        }
        viewModel.hkDarkResult.observe(this) { result ->
            handleHkDarkResult(result)
        }
        viewModel.warrantFilterEvent.observe(this) { event ->
            handleDrawerEvent(event)
        }
        viewModel.indexQuotationResult.observe(this) { quotation ->
            handleQuotationPush(quotation)
        }
    }

    /**
     * Posted from `initData` because the dark-trading child is added by a transaction that is
     * committed asynchronously, so the tag lookup can return null until that transaction has run.
     */
    fun initHkDarkFragment() {
        hkDarkFragment?.setResultsBtnClick(object : HKDarkFragment.PlacementResultsBtnClickListener {
            override fun onClick() = scrollToViewTo()
        })
    }

    /**
     * Always stops the refresh spinner. The UI is changed only when the result succeeded, carries
     * data for the current code, and the stock is in market 17000; otherwise the dark-trading
     * panel is hidden.
     */
    fun handleHkDarkResult(result: Result<HKDarkDateBean>) {
        val log = LogUtils.DEBUG
        log.i("hkDarkResult 暗盘数据收到处理中")
        finishRefreshing()
        val bean: HKDarkDateBean? = result.data
        if (result.isSuccessful() && bean != null && mStock.code == bean.code && mStock.marketId == 17000) {
            hkDarkFragment?.updateDate(result)
            val detailActivity: AbsCommonDetailActivity? = activity as? StockDetailActivity
            // A null status becomes -1 and falls into the `else` branch below, which shows all
            // sections.
            val status = bean.status ?: -1
            log.i("hkDarkResult ${bean.name} ${bean.code} status:$status")
            // Statuses 0..2 keep the title on the dark bean's name and code and keep
            // `changePctTriggered` silent. Every other status lets the percent change reach the
            // title listener.
            if (status in 0..2) {
                detailActivity?.setTitleNameAndCode(bean.name, bean.code)
                handerHkDarkScrollChanged = false
            } else {
                handerHkDarkScrollChanged = true
            }
            detailActivity?.setOptionalLayoutVisibility(status)
            // Only an explicit false disables trading; a null `canTrade` counts as true.
            val canTrade = bean.canTrade != false
            detailActivity?.setHKDarkTradeBtnStatus(status, canTrade)
            detailActivity?.setHKDarkIpoCode(bean.ipoCode)
            // Status 0..2 hides the quote sections and shows the pending-listing text. Status 3
            // hides them but clears the pre-publish lock and shows the open time. Any other status
            // shows all four sections again.
            when {
                status in 0..2 -> {
                    taxisLayout?.visibility = View.GONE
                    ahAdrLayout?.visibility = View.GONE
                    chartLayout?.visibility = View.GONE
                    tradeHoldLayout?.visibility = View.GONE
                    stockStateFragment?.setHkDarkStatusText(requireContext().getString(R.string.pending_listing))
                }
                status == 3 -> {
                    taxisLayout?.visibility = View.GONE
                    ahAdrLayout?.visibility = View.GONE
                    chartLayout?.visibility = View.GONE
                    tradeHoldLayout?.visibility = View.GONE
                    stockStateFragment?.clearHkDarkBeforePublishLock()
                    stockStateFragment?.setHkDarkTradeOpenTime(bean.tradeTime)
                }
                else -> {
                    taxisLayout?.visibility = View.VISIBLE
                    ahAdrLayout?.visibility = View.VISIBLE
                    chartLayout?.visibility = View.VISIBLE
                    tradeHoldLayout?.visibility = View.VISIBLE
                    stockStateFragment?.clearHkDarkBeforePublishLock()
                    stockStateFragment?.setHkDarkTradeOpenTime(bean.tradeTime)
                }
            }
            return
        }
        hkDarkFragment?.hideDarkMainLayout()
    }

    /**
     * `getEventIfNotHandled` yields the value only once, so a redelivered event does not click the
     * drawer twice. Only the value 15 is acted on.
     */
    fun handleDrawerEvent(event: DzEvent<Int>) {
        val eventIfNotHandled = event.getEventIfNotHandled()
        if (eventIfNotHandled == 15) {
            mDrawerHandler.onDrawerClick()
        }
    }

    /**
     * Expects a non-null quotation. It is merged into `mSymbol`, and its up/down/even counts are
     * wrapped with -1 as the second argument before both go to the handicap child.
     */
    fun handleQuotationPush(quotation: ViewQuotation?) {
        mSymbol.copyPush(quotation!!)
        mSymbol.tradeRate = quotation.tradeRate
        val even = ViewUpDownEven.create(quotation.marketId, -1, quotation.up, quotation.down, quotation.even)
        updateHandicapFragment(mSymbol, even)
    }

    // 轮询获取指数和板块最新价格
    private var pageTimer: QuotationTimer? = null
    /**
     * Stops any previous timer before creating a new one, so `updateSymbolQuotation` replacing it
     * keeps a single timer running. The intervals are 3000 and 15000 ms.
     */
    private fun startPageTimer() {
        if (pageTimer != null) {
            pageTimer!!.stop()
        }
        pageTimer = QuotationTimer("index_block_timer", -1, -1) { code, msg -> runStartPageTimer(code, msg) }
        pageTimer?.setInterval(3 * 1000.toLong(), 15 * 1000.toLong())
        if (null != pageTimer) {
            pageTimer!!.start()
        }
    }

    /**
     * Timer tick. A stock that is neither an index nor a block only refreshes the chart. A hidden
     * page stops the timer. When the host reports quota state 2, 5 or 11 the tick is skipped;
     * otherwise more quotation data is requested.
     */
    fun runStartPageTimer(code: Int, msg: String?) {
        if (!isIndexOrBlock(mStock)) {
            chartViewModel.refreshWithTimer()
            return
        }
        if (!isFragmentShown) {
            pageTimer?.stop()
            return
        }
        val viewContext = context
        if (viewContext is QuotationContract.OnDataProviderListener) {
            val quotaState = viewContext.quotaState
            if (quotaState == 2 || quotaState == 5 || quotaState == 11) {
                return
            }
        }
        viewModel.requestMoreQuotation(mStock)
    }

    /**
     * Registers the clean-time adapter with the host activity only when the activity implements
     * `CleanableCallback`.
     */
    private fun setCleanableCallback() {
        if (null != myActivity) {
            if (myActivity is CleanContract.CleanableCallback) {
                (myActivity as CleanContract.CleanableCallback).setCleanable(mCleanLimitAdapter)
            }
        }
    }

    /**
     * Reset in `onResume`; it is the throttle timestamp for the clean-time refresh below.
     */
    private var onResumeTimeBegin = 0L
    /**
     * Market-phase callbacks from the host: each of the four phases funnels into the same
     * throttled `refresh`.
     */
    private val mCleanLimitAdapter: CleanLimitAdapter = object : CleanLimitAdapter() {
        // Reading this has a side effect. It is true at most once per 60 s and moves the timestamp
        // forward when true: resume at 0 s, read at 30 s gives false, read at 61 s gives true and
        // sets the stamp to 61 s, so the next true comes after 121 s.
        private val needRefresh: Boolean
            get() {
                val now = System.currentTimeMillis()
                if (now - onResumeTimeBegin > 60 * 1000) {
                    onResumeTimeBegin = now
                    return true
                }
                return false
            }

        private fun refresh() {
            if (needRefresh) {
                requestSymbolQuotation()
                refreshTrend()
            }
        }

        override fun inCleanTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        override fun inTradeTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        override fun inCallAuctionTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }

        override fun inAfterCallAuctionTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh()
        }
    }

    /**
     * Only the five listed tags are visited, and only children implementing `OnRefreshListener`
     * react. The dark-trading, trade-summary and pre/post children are not refreshed here.
     */
    private fun refreshFragments() {
        val titles = arrayOf(STATE_BAR, AH_ADR, TAXIS, CHART, OTHERS)
        val fragmentManager = childFragmentManager
        for (title in titles) {
            val fragment = fragmentManager.findFragmentByTag(title)
            if (fragment is SwipeRefreshLayout.OnRefreshListener) {
                fragment.onRefresh()
            }
        }
    }

    /**
     * When the tab strip reaches the top, parent scrolling is disabled via the bus (0) and the
     * child takes the scroll. Otherwise parent scrolling is re-enabled (1) and the scroll view
     * intercepts again.
     */
    fun setScrollViewIntercept(isOnTop: Boolean) {
        if (isOnTop) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_PARENT_SCROLL_ENABLED, 0, TAG))
            scrollView?.touchInterceptHelper?.setNeedIntercept(false)
            touchInterceptStatus = STATUS_CHILD_CONSUME
        } else {
            EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_PARENT_SCROLL_ENABLED, 1, TAG))
            scrollView?.touchInterceptHelper?.setNeedIntercept(true)
            touchInterceptStatus = STATUS_PARENT_INTERCEPT
        }
    }

    /**
     * The tab area counts as at the top when its screen Y is within 5 dp of the scroll view's top;
     * for example, tops at 200 px and 203 px are on top when 3 px is under 5 dp. The last result
     * is cached in the view's own tag, so the callback fires only when the state changes,
     * including the first call when the tag is still unset.
     */
    fun checkTabOnTop(onTopEvent: (Boolean) -> Unit) {
        if (scrollView == null) {
            return
        }
        val otherLayout = getBinding()?.otherLayoutId
        val location = IntArray(2)
        scrollView!!.getLocationOnScreen(location)
        val otherLocation = IntArray(2)
        otherLayout?.getLocationOnScreen(otherLocation)
        val subY = Math.abs(location[1] - otherLocation[1])
        val isTop = subY < UIUtils.dp2px(scrollView!!.context, 5f)
        onRootVisibleAreaChange(location[1])
        if (otherLayout != null && otherLayout.getTag(otherLayout.id) != isTop) {
            onTopEvent(isTop)
            otherLayout.setTag(otherLayout.id, isTop)
        }
    }

    /**
     * -1 means "measure now". The scroll view's screen top and bottom are stored in the shared
     * `ScrollCallbackHelper`, and every registered callback gets the bottom; for example, top 300
     * and height 1500 give bottom 1800.
     */
    fun onRootVisibleAreaChange(rootViewTop: Int = -1) {
        if (scrollView == null) {
            return
        }
        var top = rootViewTop
        if (top == -1) {
            val location = IntArray(2)
            scrollView!!.getLocationOnScreen(location)
            top = location[1]
        }
        val scrollCallbackHelper = ScrollCallbackHelper
        if (scrollCallbackHelper.scrollViewTop != top) {
            scrollCallbackHelper.scrollViewTop = top
        }
        val bottom = top + scrollView!!.height
        if (scrollCallbackHelper.scrollViewBottom != bottom) {
            scrollCallbackHelper.scrollViewBottom = bottom
        }
        for (callback in scrollCallbackHelper.callbackList) {
            callback.nextStep(bottom, "")
        }
    }

    // 恢复由父布局拦截触摸事件
    val rollTopTask: Runnable = Runnable {
        scrollView?.touchInterceptHelper?.setNeedIntercept(true)
        EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_PARENT_SCROLL_ENABLED, 1, TAG))
        touchInterceptStatus = STATUS_PARENT_INTERCEPT
    }

    /**
     * If the child consumed a positive-direction scroll after a web scroll-to-top event, control
     * returns to the parent at once and the page nudges up by 5 dp; any other consumed scroll
     * marks the child as consumer. A negative-direction scroll the child did not consume gives the
     * scroll to the child only if the last `checkTabOnTop` found the tabs at the top.
     */
    override fun onScrollingConsumed(isConsumed: Boolean, direction: Int) {
        if (isConsumed) {
            if (touchInterceptStatus == STATUS_ROLL_TOP && direction > 0) {
                cancel(rollTopTask)
                rollTopTask.run()
                scrollView?.smoothScrollBy(0, -UIUtils.dp2px(context, 5f))
            } else {
                touchInterceptStatus = STATUS_CHILD_CONSUME
            }
        } else {
            if (direction < 0) {
                val otherLayout = getBinding()?.otherLayoutId
                // The tag holds the boolean cached by `checkTabOnTop`, so this is true only when
                // that check last found the tabs at the top.
                val isOnTop = otherLayout != null && otherLayout.getTag(getBinding()!!.otherLayoutId.id) == true
                when {
                isOnTop -> {
                    scrollView?.touchInterceptHelper?.setNeedIntercept(false)
                    EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_PARENT_SCROLL_ENABLED, 0, TAG))
                    touchInterceptStatus = STATUS_CHILD_CONSUME
                }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Activity results are also forwarded to the drawer handler so its views can react to the
     * returned data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDrawerHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stamps the resume time, so the clean-time refresh cannot fire until 60 s after the page
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        onResumeTimeBegin = System.currentTimeMillis()
    }

    /**
     * The page timer is stopped here; the push thread itself is quit in `onBackClick` and
     * `onDetach`.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (pageTimer != null) {
            pageTimer!!.stop()
        }
    }

    /**
     * Drops queued push messages, quits the push thread, and cancels this fragment's requests and
     * those of each added tagged child. It returns false.
     */
    override fun onBackClick(): Boolean {
        LogUtils.DEBUG.e("AbsPagerFragment", "cancel handler queue")
        pushHandler?.removeCallbacksAndMessages(null)
        if (null != mHandlerThread) {
            mHandlerThread!!.quitSafely()
        }
        cancelAll()
        val titles = arrayOf(STATE_BAR, AH_ADR, TAXIS, CHART, OTHERS)
        for (title in titles) {
            val fragment = this.childFragmentManager.findFragmentByTag(title)
            if (null != fragment && fragment.isAdded && fragment is AbsBaseFragment) {
                fragment.cancelAll()
            }
        }
        return false
    }

    /**
     * `ScrollCallbackHelper` is global, so all its callbacks are cleared here, not just ones
     * registered by this page.
     */
    override fun onDetach() {
        super.onDetach()
        mHandlerPushThreadPool.shutdown()
        mHandlerThread?.quitSafely()
        ScrollCallbackHelper.removeAll()
    }

    /**
     * Only children that currently consider themselves shown are told to hide, and polling stops
     * while the page is hidden.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isAdded) {
            val titles = arrayOf(STATE_BAR, AH_ADR, TAXIS, CHART, OTHERS)
            for (title in titles) {
                val fragment = childFragmentManager.findFragmentByTag(title)
                if (null != fragment && fragment.isAdded && fragment is AbsBaseFragment) {
                    if (fragment.isFragmentShown) {
                        fragment.onFragmentHidden()
                    }
                }
            }
            pageTimer?.stop()
        }
    }

    /**
     * After init, the children are shown and told whether this is a return from a paused activity;
     * the flag is then cleared so the next show is not treated as a resume. The timer is
     * restarted, which does nothing while no quote has created it yet.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            doingFragmentShown(Constant.isActivityResumeAfterPause())
            Constant.setActivityResumeAfterPause(false)
            mActivityCallback?.notifyMenuChanged(true)
        }
        LogUtils.DEBUG.d("AbsPagerFragment", "onFragmentShown() $mStock/$isInitDone")
        pageTimer?.start()
    }

    /**
     * A symbol-flag bus event only reaches the trade-summary child.
     */
    override fun notify(data: AbsBusEvent?, resultCode: Int, msg: String?) {
        if (data is SymbolFlagEvent) {
            val fragment = fragmentByTradeSummaryTag as? TradeSummaryFragment
            fragment?.setSymbolFlag(data.type)
        }
    }

    /**
     * Broker queues are converted to view objects and handed to the summary child if it accepts
     * broker pushes; empty or null lists are ignored.
     */
    override fun onBrokerSetPush(list: List<DZBrokerQueue>?) {
        if (null != list && list.isNotEmpty()) {
            val brokerList: MutableList<ViewBrokerQueue> = ArrayList()
            for (queue in list) {
                brokerList.add(ViewBrokerQueue.create(queue))
            }
            val fragment = childFragmentManager.findFragmentByTag(OTHERS)
            val updateBrokerView = fragment as? UpdateBrokerPushView
            updateBrokerView?.updateBrokerPush(brokerList)
        }
    }

    /**
     * Only snapshots matching `mStock` are kept, and each is merged into both `mSymbol` and
     * `mStock`. The message is sent even when nothing matched, so the children then get a full
     * refresh from `mSymbol` and an empty push list.
     */
    override fun onQuoteListPush(list: List<DZQuotePushSnapshots>?, requestCode: Int) {
        if (isNeedInterceptPush()) {
            return
        }
        if (null != list && list.isNotEmpty()) {
            val retList: MutableList<ViewQuotation> = ArrayList()
            for (snapshot in list) {
                val symbol = ViewQuotation.create(snapshot)
                if (mStock.isSameAs(symbol)) {
                    retList.add(symbol)
                    mSymbol.copyPush(symbol)
                    mStock.copyPush(symbol)
                }
            }
            val message = Message.obtain()
            message.what = MSG_WHAT_PUSH
            message.obj = retList
            pushHandler?.sendMessage(message)
        }
    }

    /**
     * Tick lists are forwarded unchanged, null included, to the chart child through `post`, only
     * while this fragment is added.
     */
    override fun onTickListPush(list: List<DZQuoteTick>?, requestCode: Int) {
        if (!isAdded) {
            return
        }
        post(Runnable {
            val fragment = childFragmentManager.findFragmentByTag(CHART)
            val tickPush = fragment as? TickPush
            tickPush?.onTickListPush(list, requestCode)
        })
    }

    /**
     * A web scroll-to-top event arms `STATUS_ROLL_TOP` for `onScrollingConsumed` and stops
     * processing. A quote-token success event re-requests the quote and refreshes the children.
     */
    override fun onMessageEvent(event: MessageEvent?) {
        super.onMessageEvent(event)
        mDrawerHandler.onMessageEvent(event)
        if (event != null && event.getType() == MessageEvent.RECEIVER_WEBVIEW_SCROLL_TOP) {
            if (touchInterceptStatus != STATUS_ROLL_TOP) {
                touchInterceptStatus = STATUS_ROLL_TOP
            }
            return
        }
        if (event != null && event.getType() == MessageEvent.RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT) {
            requestSymbolQuotation()
            refreshFragments()
            LogUtils.DEBUG.d("AbsPagerFragment", "收到鉴权成功事件！")
        }
    }

    /**
     * The first entry becomes the current quote in both `mStock` and `mSymbol`. Each reply
     * restarts the page timer. The title is filled only while it is a placeholder, the push
     * trigger listener is told, and a push message with null `obj` refreshes all children.
     */
    override fun updateSymbolQuotation(list: List<ViewQuotation>) {
        finishRefreshing()
        LogUtils.DEBUG.i("updateSymbolQuotation")
        if (list.isNotEmpty()) {
            val symbol = list[0]
            mStock.copy(symbol)
            mSymbol.copy(symbol)
            startPageTimer()
            if (mTitleHandler != null) {
                val tvNameValue = mTitleHandler!!.getTitle()
                //判断 名称 是否有值.
                if ("--" == tvNameValue || "null" == tvNameValue || (tvNameValue != null && TextUtils.isEmpty(tvNameValue.trim { it <= ' ' }.toString()))) {
                    //赋值名称.
                    val mNameZh = mSymbol.name
                    val mNameHk = mSymbol.traditionalName
                    val mNameEn = mSymbol.englishName
                    val result = TransferUtils.transferName(mNameZh, mNameHk, mNameEn)
                    mTitleHandler!!.setTitle(result)
                }
            }
            mPushTriggerListener?.onPushTriggered(symbol)
            val message = Message.obtain()
            message.what = MSG_WHAT_PUSH
            message.obj = null
            pushHandler?.sendMessage(message)
        }
    }

    /**
     * Null until `runInitHandlerThread` has run, so messages sent earlier are dropped by the safe
     * calls.
     */
    private val pushHandler: Handler?
        get() = mPushHandler

    /**
     * Index quotations reach this page through `handleIndexSymbolResult` and `handleQuotationPush`
     * instead.
     */
    override fun updateIndexQuotation(result: ViewQuotation?) {}

    /**
     * Registers the clean-time callback and requests the quote at once, then tells the children
     * they are shown 300 ms later.
     */
    private fun doingFragmentShown(isFromResume: Boolean) {
        setCleanableCallback()
        requestSymbolQuotation()
        getHandler().postDelayed({
            showFragments(isFromResume)
        }, 300.toLong())
    }

    override fun getFinance(): ViewFinance? {
        return mSymbol
    }

    override fun getSymbol(): ViewQuotation? {
        return mSymbol
    }

    /**
     * Up/down counts travel as `MSG_WHAT_DATA`, which only updates the handicap child.
     */
    override fun updateMarketUpDown(upDownNum: ViewUpDownEven?) {
        finishRefreshing()
        val message = Message.obtain()
        message.what = MSG_WHAT_DATA
        message.obj = upDownNum
        pushHandler?.sendMessage(message)
    }

    /**
     * Posted to the fragment's handler so it can be called from the push thread.
     */
    private fun finishRefreshing() {
        getHandler().post {
            callFinishRefreshing()
        }
    }

    /**
     * Requires `initLayout` to have created the refresh adapter.
     */
    fun callFinishRefreshing() {
        mSwipeRefreshAdapter!!.finishRefreshing()
    }

    /**
     * Runs on the looper of the handler that sent the message; the senders here use the push
     * thread. A push message refreshes the six tagged children from `mSymbol`, delivers the push
     * list only when `obj` is a list, then updates the title percent if enabled. Returning true
     * marks the two known codes as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_WHAT_PUSH -> {
                updateHandicapFragment(mSymbol, null)
                updateFragmentBy(mSymbol, CHART)
                updateFragmentBy(mSymbol, OTHERS)
                updateFragmentBy(mSymbol, STATE_BAR)
                updateFragmentBy(mSymbol, AH_ADR)
                updateFragmentBy(mSymbol, US_PREV_POST)
                val obj: Any? = msg.obj
                if (obj is List<*>) {
                    // The list is built from `ViewQuotation` objects in `onQuoteListPush`.
                    val list = obj as List<ViewQuotation>
                    updateFragmentPushBy(list, CHART)
                    updateFragmentPushBy(list, OTHERS)
                    updateFragmentPushBy(list, US_PREV_POST)
                }
                if (null != mTriggerListener && isChangeTitleCodeContent) {
                    changePctTriggered(mTriggerListener!!, mStock)
                }
                return true
            }
            MSG_WHAT_DATA -> {
                val obj: Any? = msg.obj
                if (obj is ViewUpDownEven) {
                    updateHandicapFragment(mSymbol, obj)
                }
                return true
            }
            else -> {}
        }
        return false
    }

    /**
     *
     * @param symbol  ViewQuotation
     * @param tag 需要更新的fragment标记.
     */
    private fun updateFragmentBy(symbol: ViewQuotation, tag: String) {
        if (isAdded) {
            val fragment = childFragmentManager.findFragmentByTag(tag)
            val updateView: IUpdateView<ViewQuotation>? =
                fragment as? QuotationUpdateView
            updateView?.updateView(symbol)
        }
    }

    /**
     * Same guards as `updateFragmentBy`, but for children that accept raw push lists.
     */
    private fun updateFragmentPushBy(list: List<ViewQuotation>, tag: String) {
        if (isAdded) {
            val fragment = childFragmentManager.findFragmentByTag(tag)
            val updatePushView =
                fragment as? UpdateQuotePushView
            updatePushView?.updatePushList(list)
        }
    }

    /**
     * The handicap update goes through `post` instead of running on the calling push thread.
     */
    private fun updateHandicapFragment(symbol: ViewQuotation?, upDownNum: ViewUpDownEven?) {
        post(Runnable { updateHandicapFragmentNow(symbol, upDownNum) })
    }

    /**
     * The quote and the up/down counts are applied independently, so either may be null.
     */
    fun updateHandicapFragmentNow(symbol: ViewQuotation?, upDownNum: ViewUpDownEven?) {
        val fragment = handicapFragment
        if (symbol != null && fragment != null) {
            fragment.updateView(symbol)
        }
        if (upDownNum != null && fragment != null) {
            fragment.updateView(upDownNum)
        }
    }

    /**
     * Field list requested in `requestSymbolQuotation`; subclasses may override it for other
     * instruments.
     */
    open fun getQuoteFields(): List<String> {
        return Fields.A.FULL_SNAPSHOTS
    }

    /**
     * These tag getters return null when detached because `childFragmentManager` throws while the
     * fragment has no host.
     */
    private val handicapFragment: AbsHandicapFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentByTag(TAXIS)
            return fragment as? AbsHandicapFragment
        }

    private val hkDarkFragment: HKDarkFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentByTag(HK_DARK)
            return fragment as? HKDarkFragment
        }
    val fragmentByInfoTag: BaseFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentByTag(INFO)
            return fragment as? BaseFragment
        }
    internal val fragmentByOthers: BaseFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentByTag(OTHERS)
            return fragment as? BaseFragment
        }

    private val fragmentByTradeSummaryTag: BaseFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentByTag(TRADE_BAR)
            return fragment as? BaseFragment
        }
    private val stockStateFragment: StockStateFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = childFragmentManager
            val fragment = fragmentManager.findFragmentByTag(STATE_BAR)
            return fragment as? StockStateFragment
        }

    /**
     * A null view falls back to `requireView()`, which throws if the view is not created yet.
     */
    override fun getViewBinding(view: View?): ActivityMarketStockDetailPagerBinding? = if (view == null) {
        ActivityMarketStockDetailPagerBinding.bind(requireView())
    } else {
        ActivityMarketStockDetailPagerBinding.bind(view)
    }

    /**
     * Each section is created only if its tag is not already present, so children restored by the
     * fragment manager are not duplicated. All changes go into one transaction committed with
     * state loss allowed, so it still commits after state has been saved.
     */
    private fun initFragments() {
        LogUtils.DEBUG.i("initFragments")
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        with(transaction) {
            if (fragmentManager.findFragmentByTag(STATE_BAR) == null) {
                val fragment = createStockStateFragment()
                if (null != fragment) {
                    replace(R.id.stock_state_layout_id, fragment, STATE_BAR)
                }
            }
            if (fragmentManager.findFragmentByTag(TAXIS) == null) {
                val fragment = createTaxisFragment(mStock)
                if (null != fragment) {
                    // The handicap and dark-trading children get `createBundle()` here; the state,
                    // AH/ADR and pre/post factories attach their own arguments.
                    fragment.setArguments(createBundle())
                    add(R.id.taxis_layout_id, fragment, TAXIS)
                }
            }
            if (fragmentManager.findFragmentByTag(HK_DARK) == null) {
                val hkDarkFragment = createHKDarkFragment(mStock)
                if (null != hkDarkFragment) {
                    hkDarkFragment.arguments = createBundle()
                    add(R.id.hk_anpan_layout, hkDarkFragment, HK_DARK)
                }
            }
            if (fragmentManager.findFragmentByTag(AH_ADR) == null) {
                val fragment = createStockAHADRFragment()
                if (null != fragment) {
                    replace(R.id.ah_adr_layout_id, fragment, AH_ADR)
                }
            }
            if (fragmentManager.findFragmentByTag(US_PREV_POST) == null) {
                val fragment = createUSPrevPostFragment()
                if (null != fragment) {
                    replace(R.id.us_prev_post_layout_id, fragment, US_PREV_POST)
                }
            }
            if (fragmentManager.findFragmentByTag(CHART) == null) {
                val fragment: androidx.fragment.app.Fragment = StockChartFragment()
                fragment.setArguments(createBundle())
                replace(R.id.chart_layout_id, fragment, CHART)
            }
            if (fragmentManager.findFragmentByTag(TRADE_BAR) == null) {
                val fragment: androidx.fragment.app.Fragment = TradeSummaryFragment()
                fragment.setArguments(createBundle())
                replace(R.id.trade_layout_id, fragment, TRADE_BAR)
            }
            if (fragmentManager.findFragmentByTag(OTHERS) == null) {
                val fragment = StockSummaryFragment.getInstance()
                fragment.arguments = createBundle()
                replace(R.id.other_layout_id, fragment, OTHERS)
            }
            commitAllowingStateLoss()
        }
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    /**
     * 延迟1秒重新请求行情并刷新分时图
     */
    fun refresh() {
        getHandler().postDelayed({
            runRefreshTask()
        }, 1000)
    }

    /**
     * Exceptions from either request are printed and swallowed so the delayed task does not crash
     * the app.
     */
    fun runRefreshTask() {
        try {
            requestSymbolQuotation()
            refreshTrend()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request key is the stock key with the page position appended after an underscore, so
     * pages showing the same stock use different keys. Market 17000 also re-queries the
     * dark-trading date, and indexes and blocks also request up/down counts.
     */
    private fun requestSymbolQuotation() {
        val stockInfo = SimpleStock(mStock.marketId, mStock.code)
        val key = Stocks.getKey(stockInfo.marketId, stockInfo.code) + "_" + mPosition
        LogUtils.DEBUG.i("requestSymbolQuotation: $key")
        marketViewModel?.requestSymbolListNew(arrayListOf(stockInfo), getQuoteFields(), key, mPosition)
        if (mStock.marketId == 17000) {
            LogUtils.DEBUG.i("requestSymbolQuotation queryHkDarkDate: $key")
            viewModel.queryHkDarkDate(mStock.code)
        }
        if (isIndexOrBlock(stockInfo)) {
            marketViewModel?.requestUpDownNum(mStock.getSimpleStock(), mPosition)
        }
        LogUtils.DEBUG.i(TAG, "requestSymbolQuotation() $mStock")
    }

    /**
     * True for index and block market ids, which get index-service detail, up/down counts and
     * timer polling.
     */
    private fun isIndexOrBlock(stock: ViewSimpleStock): Boolean {
        return Stocks.isIndex(stock.marketId) || Stocks.isBlockMarket(stock.marketId)
    }

    /**
     * Reloads only the chart child, and only if it implements `OnRefreshListener`.
     */
    private fun refreshTrend() {
        val fragmentManager = childFragmentManager
        val fragment = fragmentManager.findFragmentByTag(CHART)
        if (fragment is SwipeRefreshLayout.OnRefreshListener) {
            fragment.onRefresh()
        }
    }

    /**
     * 通知子页面显示，从暂停恢复时图表单独刷新.
     */
    fun showFragments(isFromResume: Boolean) {
        if (isAdded) {
            val titles = arrayOf(STATE_BAR, AH_ADR, TAXIS, CHART, OTHERS)
            val fragmentManager = childFragmentManager
            for (i in 0..4) {
                val tag = titles[i]
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (isFromResume && TextUtils.equals(tag, CHART)) {
                    if (fragment is AbstractChartFragment) {
                        fragment.refreshFromPauseToResume()
                    }
                } else {
                    if (null != fragment && fragment is BaseFragment) {
                        fragment.onFragmentShown()
                    }
                }
            }
        }
    }

    /**
     * The scroll is posted to the scroll view so it runs after pending layout, while the summary
     * child switches to its dark-trading tab immediately.
     */
    fun scrollToViewTo() {
        // 滚动到下方信息区域，并切换到港股暗盘tab
        if (null != scrollView) {
            scrollView!!.post {
                scrollToBottomView()
            }
        }
        val fragment = fragmentByOthers
        if (fragment is StockSummaryFragment) {
            fragment.changeHkDarkTab()
        }
    }

    /**
     * Uses the view's top inside its parent as the vertical scroll offset.
     */
    fun scrollToBottomView() {
        val viewTo = bottomParentLayout
        if (viewTo != null) {
            val top = viewTo.top
            scrollView?.scrollTo(0, top)
        }
    }

    /**
     * Uses the last close when the current price is illegal, formats price and signed percent to
     * the stock's decimal count, and picks the colour from the change's sign. For market 17000
     * nothing is reported while dark-trading status is 0..2 or no dark result has arrived.
     */
    internal fun changePctTriggered(listener: QuotationContract.OnChangePctTriggerListener, symbol: BaseStock) {
        val scale = symbol.dec
        val lastPrice: Double = if (QuoteUtils.illegal(symbol.price)) {
            symbol.lastClose
        } else {
            symbol.price
        }
        val changePct = symbol.getChangePct()
        val changeValue = symbol.getChange()
        val changeColor = BUtils.getColor(context, changeValue, R.attr.app_subtitle)
        val pct = QuoteUtils.getPercentWithSign(changePct, scale)
        if (symbol.marketId == 17000 && !handerHkDarkScrollChanged) {
            return
        }
        listener.onChangePctTriggered(QuoteUtils.getPrice(lastPrice, scale), pct, changeColor)
    }
}
