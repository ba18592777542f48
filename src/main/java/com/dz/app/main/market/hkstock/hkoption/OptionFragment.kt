/*
 * Shows the option chain of one underlying stock: an expiry-date tab strip, call/put/all tabs, a
 * call-to-put volume proportion bar and an option table drawn by HKOptionHelper. lazyLoad asks
 * OptionViewModel for the call/put counts, the expiry dates and the underlying's quote, and
 * LiveData observers apply each answer to the views. The first expiry-date answer selects a tab,
 * requests the option list, sets mHasClosingDate and starts a QuotationTimer. Each timer tick
 * refreshes the counts and schedules a debounced task that re-requests the list for push updates.
 * Push snapshots for the underlying refresh the stock bar. The landscape and in-stock flags read
 * from the arguments decide which views are hidden and whether EventBus and scroll callbacks are
 * used.
 */
package com.dz.app.main.market.hkstock.hkoption

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzFragmentOptionBinding
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.fragment.QuotationTimer
import com.dz.app.main.market.fragment.page.StockSummaryFragment
import com.dz.app.main.market.presenter.QuotationContract
import com.dz.app.main.market.util.ScrollCallbackHelper
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.search.OptionSearchActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.dz.common.setupCustomTab
import com.velvono.common.AbsBusEvent
import com.velvono.common.Callback
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.OptionViewModel
import com.velvono.quote.PushHelper
import com.velvono.quote.QuotePush
import com.velvono.quote.QuotationUpdateView
import com.velvono.quote.StockType
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.entity.ViewOptionDealVolume
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewStock
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import dz.app.quote.bean.DZQuotePushSnapshots
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Besides being a lazy fragment, it answers table callbacks from HKOptionHelper, takes quotation
 * updates and, in in-stock mode, scroll callbacks through nextStep once it is registered with
 * ScrollCallbackHelper.
 */
class OptionFragment : BaseLazyFragment<DzFragmentOptionBinding>(), HKOptionHelper.Interaction,
    QuotationUpdateView, Callback {

    /**
     * Stays false until the first expiry-date answer is applied; both the push re-request and the
     * count polling wait for it.
     */
    private var mHasClosingDate: Boolean = false
    /**
     * True when embedded in a stock page: search bar, divider and stock bar are hidden, and push
     * work pauses while ScrollCallbackHelper reports scrolling.
     */
    private var isInStock = false
    private var isLandscape = false
    /**
     * Set by the first call/put list answer; from then on delayTime returns 2000 ms instead of the
     * base value.
     */
    private var isListLoaded = false
    /**
     * Matches ALL (0), CALL (1) or PUT (2) in the companion object.
     */
    private var mCallPutType: Int = 0
    /**
     * Name of the selected expiry tab; every request sends an empty string while it is null.
     */
    private var mCurrentDate: String? = null
    private var mOptionHelper: HKOptionHelper? = null
    private var mQuoteViewModel: MarketQuotationViewModel? = null
    private var optionTimer: QuotationTimer? = null
    /**
     * The underlying is changed in place by readBundle and onActivityResult, so every request that
     * reads marketId and code follows the latest choice.
     */
    private val mStock = SimpleStock(StockType.HK_HSI)
    /**
     * Holds the latest pushed quote for the stock bar; it is rebuilt when the underlying changes,
     * so isSameAs matches pushes against the new stock.
     */
    private var mBaseStock = BaseStock(mStock)
    /**
     * The stock opened when the bar's trend area is clicked; the search result replaces it.
     */
    private var mSearchViewStock: ViewStock = ViewStock.newIndex(mStock.marketId, mStock.code, dec = 3)

    /**
     * Created on first access and scoped to this fragment.
     */
    private val mOptionViewModel: OptionViewModel by lazy {
        createOptionViewModel()
    }

    fun createOptionViewModel(): OptionViewModel {
        return ViewModelProvider(this).run {
            get(OptionViewModel::class.java)
        }.apply {
            setUrl(GlobalConfig.quoteUrl)
        }
    }

    private val mPushHelper: PushHelper by lazy {
        createPushHelper()
    }

    fun createPushHelper(): PushHelper {
        return PushHelper(GlobalConfig.quoteUrl, this, PushHelper.HK_OPTIONS, 1)
    }

    /**
     * Price decimals forwarded to the landscape screen; readBundle, updateView and the search
     * result overwrite the initial -1.
     */
    private var dec = -1

    /**
     * One shared Runnable instance, so cancel can remove a pending post before a new one is
     * queued.
     */
    private val registerPushTask = Runnable {
        runRegisterPushTask()
    }

    /**
     * Re-requests the call/put list tagged PUSH_REQUEST, but only when the fragment is shown and
     * not paused, is not scrolling in in-stock mode, has expiry dates, and the helper reports the
     * table visible.
     */
    fun runRegisterPushTask() {
        if (isFragmentShown && !isPaused
            && (!isInStock || !ScrollCallbackHelper.isScrolling)
            && mHasClosingDate
        ) {
            if (mOptionHelper?.isVisibleToUser() == true) {
                mOptionViewModel.requestCallPutList(
                    mStock.marketId,
                    mStock.code,
                    mCallPutType,
                    mCurrentDate ?: "",
                    PUSH_REQUEST
                )
            }
        }
    }

    /**
     * Snapshots for the underlying are copied into mBaseStock and the bar is refreshed on the UI
     * thread. When the fragment is hidden or paused, PushHelper is told the fragment is hidden.
     * While scrolling in in-stock mode, the push is dropped.
     */
    private val mQuotePush = object : QuotePush {
        override fun onQuoteListPush(list: List<DZQuotePushSnapshots>?, requestCode: Int) {
            if (isFragmentShown && !isPaused) {
                if (!isInStock || !ScrollCallbackHelper.isScrolling) {
                    val result = ArrayList<ViewQuotation>()
                    if (!list.isNullOrEmpty()) {
                        for (snapshots in list) {
                            val viewQuotation = ViewQuotation.create(snapshots)
                            val isSame = mBaseStock.isSameAs(viewQuotation)
                            if (isSame) {
                                mBaseStock.copyPush(viewQuotation)
                            }
                            if (!isSame) {
                                result.add(viewQuotation)
                            }
                        }
                        // The refresh is posted only when the push carried at least one snapshot.
                        post {
                            handlePushUpdate()
                        }
                    }
                }
            } else {
                mPushHelper?.onFragmentHidden()
            }
        }
    }

    /**
     * mQuoteViewModel is only set in landscape, so the shared activity-scoped quote LiveData gets
     * the new quote only there. Otherwise just the bar is redrawn.
     */
    fun handlePushUpdate() {
        binding?.optionSimpleStockBarId?.setData(
            create(mBaseStock),
            ThemeUtil.getLanguage(context)
        )
        mQuoteViewModel?.simpleStockLiveData?.postValue(
            MarketQuotationViewModel.StockResultAns(
                0, "", 1, listOf(create(mBaseStock))
            )
        )
    }

    /**
     * Rounds each share half up by adding 0.5 before truncating. Call 1 and put 2 give 33.33 and
     * 66.67, so the result is "33:67". The shares are rounded separately, so 1 and 7 give "13:88".
     * When both are 0, the NaN shares convert to 0, giving "0:0".
     */
    private fun calculate(call: Int, put: Int): String {
        val sum = call + put
        val callF = call / sum.toFloat() * 100f
        val putF = put / sum.toFloat() * 100f
        val radix = 0.5f
        return "${(callF + radix).toInt()}:${(putF + radix).toInt()}"
    }

    /**
     * Builds an index-style view of the stock for the bar and shared LiveData, with NaN for the
     * two values a BaseStock does not supply here.
     */
    private fun create(stock: BaseStock): ViewStock {
        return ViewStock.newIndex(
            stock.marketId,
            stock.code,
            TransferUtils.transferName(stock),
            stock.price,
            stock.lastClose,
            Double.NaN,
            Double.NaN,
            stock.dec
        )
    }

    /**
     * Used for ratio updates: the counts come as integers and the ratio text is shown exactly as
     * the view model formats it.
     */
    private fun fillCallPutCount(item: OptionViewModel.CallPutRatio) {
        val unit = getString(R.string.option_unit)
        binding?.optionProportionLayoutId?.setProportion(item.call, 0, item.put)
        binding?.optionCallValueId?.text = "${item.call}$unit"
        binding?.optionPutValueId?.text = "${item.put}$unit"
        binding?.optionDealValueId?.text = item.ratio
    }

    /**
     * Used for polled counts: the volumes are truncated to Int and the ratio text is computed
     * locally with calculate.
     */
    private fun fillCallPutCount(item: ViewOptionDealVolume) {
        val call = item.callVolume.toInt()
        val put = item.putVolume.toInt()
        val unit = getString(R.string.option_unit)
        binding?.optionProportionLayoutId?.setProportion(call, 0, put)
        binding?.optionCallValueId?.text = "${call}$unit"
        binding?.optionPutValueId?.text = "${put}$unit"
        binding?.optionDealValueId?.text = calculate(call, put)
    }

    /**
     * Keeps the current date if it is still offered and otherwise falls back to the first tab.
     * With tabs [A, B, C], a current "B" selects index 1 and a current "D" selects 0. An empty
     * list adds no tabs, but setCurrentItem(0) still runs. Reading the name back afterwards keeps
     * mCurrentDate equal to the visible tab.
     */
    private fun fillClosingDateInTabs(list: List<ViewItem>?) {
        list ?: return
        var nowIndex: Int = 0
        val expectedIndex = list.indexOfFirst { item ->
            item.name == mCurrentDate
        }
        if (expectedIndex != -1) {
            nowIndex = expectedIndex
        }
        if (list.isNotEmpty()) {
            binding?.optionCallPutMonthsId?.setSupportedScrollWhileClicking(false)
            binding?.optionCallPutMonthsId?.addTabs(list) { view, item, position ->
                onExpiringTabSelected(view, item, position)
            }
        }
        binding?.optionCallPutMonthsId?.setCurrentItem(nowIndex)
        mCurrentDate = binding?.optionCallPutMonthsId?.getSelectedItem()?.name
    }

    /**
     * Centres the tapped tab, assuming 53 dp per tab after a 12 dp left offset. It then requests
     * the new date through requestCallPutListImpl with request type 2 rather than the usual
     * requestCallPutList.
     */
    fun onExpiringTabSelected(view: View?, item: ViewItem, position: Int) {
        val left = UIUtils.dp2px(context, 12f)
        val width = UIUtils.dp2px(context, 53f)
        binding?.optionCallPutMonthsId?.scrollToCenter(position, width, left)
        mCurrentDate = item.name
        requestCallPutListNotUsingCache()
        LogUtils.DEBUG.d("期权", "变更到期日：$mCurrentDate")
    }

    /**
     * Called after initLayout has set the bar visibility, so in-stock mode ends with the bar
     * hidden.
     */
    private fun initLayoutWhilingInStock() {
        if (isInStock) {
            binding?.optionSearchInputBarId?.visibility = View.GONE
            binding?.optionListDivideId?.visibility = View.GONE
            binding?.optionSimpleStockBarId?.visibility = View.GONE
        }
    }

    private fun initLayoutWhilingLandscape() {
        if (isLandscape) {
            binding?.optionLandscapeIconId?.visibility = View.GONE
            binding?.optionSearchInputBarId?.visibility = View.GONE
            binding?.optionListDivideId?.visibility = View.GONE
        }
    }

    /**
     * Passes a copy of mStock, so the landscape screen cannot change this fragment's underlying.
     */
    fun onLandscapeOptionClicked() {
        startLandscapeOptionActivity(
            requireContext(),
            SimpleStock(mStock),
            mCallPutType,
            mCurrentDate ?: "",
            dec
        )
    }

    /**
     * clearAndRegister replaces earlier subscriptions, so pushes only arrive for the last stock
     * registered.
     */
    private fun register(stock: ViewSimpleStock) {
        mPushHelper.clearAndRegister(arrayListOf(stock), mQuotePush)
    }

    /**
     * Debounces: each call cancels the pending task and posts it again, so calls less than 500 ms
     * apart lead to a single run.
     */
    private fun registerPushImpl(delay: Int = 500) {
        cancel(registerPushTask)
        post(registerPushTask, delay.toLong())
    }

    private fun requestCallPutList(viewModelType: Int = DEFAULT_REQUEST) {
        mOptionViewModel.requestCallPutList(
            mStock.marketId, mStock.code,
            mCallPutType, mCurrentDate ?: "", viewModelType
        )
    }

    private fun requestCallPutListNotUsingCache() {
        mOptionViewModel.requestCallPutListImpl(
            mStock.marketId, mStock.code,
            mCallPutType, mCurrentDate ?: "", 2
        )
    }

    /**
     * The list's hash code is used as the request code.
     */
    private fun requestSymbolQuotation(stock: SimpleStock) {
        val list = arrayListOf(stock)
        mOptionViewModel.requestIndexSymbolList(list, list.hashCode())
    }

    /**
     * After the first list answer, the base class waits 2000 ms instead of its default.
     */
    override val delayTime: Long get() {
        if (isListLoaded) {
            return 2000L
        }
        return super.delayTime
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_option
    }

    /**
     * Applies the app fonts to the first three price-change views of the stock bar.
     */
    override fun initData() {
        super.initData()
        val priceChangeTextView = binding?.optionSimpleStockBarId?.getPriceChangeTextView()
        GlobalConfig.setNewFonts(
            context,
            priceChangeTextView!![0],
            priceChangeTextView[1],
            priceChangeTextView[2]
        )
    }

    /**
     * Wires the search bar, stock bar, option helper, call/put tabs and LiveData observers, all
     * bound to this fragment's lifecycle. It also creates the push helper and the 3000 ms timer.
     */
    override fun initLayout(view: View?) {
        binding?.optionSearchInputBarId?.setInputMode(false)
        binding?.optionSearchInputBarId?.setOnClickListener {
            onSearchClicked(it)
        }
        binding?.optionSimpleStockBarId?.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding?.optionSimpleStockBarId?.setOnTrendClickListener {
            openStockDetail(it)
        }
        mOptionViewModel.optionItemsLiveData?.observe(this) { ans ->
            onOptionItemsLoaded(ans)
        }

        val tableRoot = view?.findViewById<LinearLayout>(R.id.option_table_root_layout_id)
        // The helper draws the option table inside option_table_root_layout_id and reports back
        // through this fragment's Interaction methods.
        mOptionHelper = HKOptionHelper(context, tableRoot, this, isLandscape)
        if (isLandscape) {
            // Landscape shares the activity-scoped quote view model, which handlePushUpdate feeds.
            val model = ViewModelProvider(requireActivity()).get(MarketQuotationViewModel::class.java)
            mQuoteViewModel = model
            model.setQuoteUrl(GlobalConfig.quoteUrl)
        }

        val tabs = resources.getStringArray(R.array.option_tabs)
        binding?.optionScrollTabId?.setupCustomTab(
            tabs.toList(),
            mCallPutType,
            tabHeight = UIUtils.dp2px(context, 33f),
            checkTextSizeInSp = 12f,
            textSizeInSp = 12f
        ) { type ->
            onCallPutTypeChanged(type)
        }
        // Selects the tab for the type read from the arguments, so the starting type is shown as
        // chosen.
        binding?.optionScrollTabId?.getTabAt(mCallPutType)?.select()
        binding?.optionLandscapeIconId?.setOnClickListener {
            onLandscapeOptionClicked()
        }
        binding?.optionProportionLayoutId?.setLeftRightViewEnable(false)
        // Shows a neutral 50:50 split until the first counts arrive.
        binding?.optionProportionLayoutId?.setProportion(50, 0, 50)

        val model = mOptionViewModel
        model.expiringDateLiveData.observe(this) { ans ->
            onExpiringDateResult(ans)
        }
        model.callPutCountLiveData.observe(this) { ans ->
            onCallPutCountResult(ans)
        }
        model.optionRatioData.observe(this) { ratio ->
            onCallPutRatioChanged(ratio)
        }
        model.optionPushData.observe(this) { map ->
            onOptionPushDataChanged(map)
        }
        model.callPutSymbolLiveData.observe(this) { ans ->
            onCallPutSymbolResult(ans)
        }

        if (!isInStock) {
            // let the table fill the remaining height down to the parent's bottom
            post {
                adjustTableLayoutHeight()
            }
        }
        initLayoutWhilingLandscape()
        initLayoutWhilingInStock()
        mPushHelper.onCreate()
        val parent = parentFragment
        // Lets the parent stock summary take part in the table's scroll handling.
        if (parent is StockSummaryFragment) {
            mOptionHelper?.setScrollConsumeListener(parent.getScrollConsumeListener())
        }
        // Timer ticks run handleQuotationUpdate; the interval is set to 3000 ms below.
        optionTimer = QuotationTimer("期权", 2002, 2005) { resultCode, msg -> handleQuotationUpdate(resultCode, msg) }
        optionTimer!!.setInterval(3000L)
        // Registered only in in-stock mode; onDestroyView removes it under the same check.
        if (isInStock) {
            ScrollCallbackHelper.addCallback(this)
        }
    }

    fun onSearchClicked(view: View) {
        // Request code 1000 is the one onActivityResult checks.
        OptionSearchActivity.startOption(context, 1000)
    }

    fun openStockDetail(view: View) {
        StockDetailActivity.start(
            context,
            BaseStock(mSearchViewStock.marketId, mSearchViewStock.code)
        )
    }

    /**
     * Only a successful non-empty answer is used; its first item becomes the underlying's quote.
     * Outside in-stock mode it is also registered for push.
     */
    fun onOptionItemsLoaded(ans: OptionViewModel.OptionItemResultAns) {
        val list = ans.list
        if (!list.isNullOrEmpty() && ans.code == 0) {
            mBaseStock.copy(list[0])
            binding?.optionSimpleStockBarId?.setData(list[0], ThemeUtil.getLanguage(context))
            if (!isInStock) {
                register(mBaseStock.simpleStockV2)
            }
        }
    }

    fun onCallPutTypeChanged(type: Int) {
        mCallPutType = type
        requestCallPutList()
    }

    /**
     * Answers are dropped while hidden and applied on a later main-loop pass through post.
     */
    fun onExpiringDateResult(ans: OptionViewModel.ExpiringDateResultAns) {
        if (!isFragmentShown) {
            return
        }
        post {
            applyExpiringDates(ans)
        }
    }

    fun onCallPutCountResult(ans: OptionViewModel.CallPutCountResultAns) {
        if (!isFragmentShown) {
            return
        }
        post {
            applyCallPutCount(ans)
        }
    }

    /**
     * Ratio updates are applied at once, not posted.
     */
    fun onCallPutRatioChanged(ratio: OptionViewModel.CallPutRatio?) {
        if (!isFragmentShown) {
            return
        }
        fillCallPutCount(ratio!!)
    }

    fun onOptionPushDataChanged(map: Map<String, ViewQuotation>) {
        if (!isFragmentShown) {
            return
        }
        mOptionHelper?.updateOptionPushList(map)
    }

    /**
     * The data's type picks the table contents: CALL and PUT pass their list as the second
     * argument with an empty first list, and any other type passes both. Push-tagged answers leave
     * the table alone. Every answer, even one without a symbol, marks the list as loaded.
     */
    fun onCallPutSymbolResult(ans: OptionViewModel.CallPutSymbolResultAns) {
        if (!isFragmentShown) {
            return
        }
        val data = ans.data
        val type = data.type
        val symbol = data.symbol
        if (symbol != null) {
            val callList = symbol.callList
            val putList = symbol.putList
            // pushed lists are applied through the push data instead
            if (ans.type != PUSH_REQUEST) {
                val avgOptionPrice = symbol.avgOptionPrice
                post {
                    when (type) {
                        CALL -> mOptionHelper?.updateOptionList(emptyList(), callList, avgOptionPrice, CALL)
                        PUT -> mOptionHelper?.updateOptionList(emptyList(), putList, avgOptionPrice, PUT)
                        else -> mOptionHelper?.updateOptionList(callList, putList, avgOptionPrice, ALL)
                    }
                }
            }
        }
        isListLoaded = true
    }

    /**
     * A height of 0 with the bottom tied to the parent makes the table stretch to the parent's
     * bottom under ConstraintLayout.
     */
    fun adjustTableLayoutHeight() {
        val params = binding?.optionTableLayoutId?.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            params.height = 0
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            binding?.optionTableLayoutId?.layoutParams = params
        }
    }

    /**
     * Tabs are filled first so mCurrentDate holds the selected date before the list request. Each
     * expiry answer starts the timer again.
     */
    fun applyExpiringDates(ans: OptionViewModel.ExpiringDateResultAns) {
        fillClosingDateInTabs(ans.list)
        requestCallPutList()
        mHasClosingDate = true
        optionTimer?.start()
    }

    fun applyCallPutCount(ans: OptionViewModel.CallPutCountResultAns) {
        ans.data?.let { fillCallPutCount(it) }
    }

    /**
     * Each tick polls counts only when the deal-value view is visible, then schedules the push
     * re-request. Once the fragment is hidden, a tick stops the timer instead.
     */
    fun handleQuotationUpdate(resultCode: Int, msg: String?) {
        if (isFragmentShown) {
            val ctx = context
            if (ctx is QuotationContract.OnDataProviderListener) {
                // skip refreshing while quotes are unavailable
                val quotaState = ctx.quotaState
                if (quotaState == 2 || quotaState == 5) {
                    return
                }
            }
            val marketId = mStock.marketId
            val code = mStock.code
            if (mHasClosingDate) {
                if (mOptionHelper?.isVisibleToUser(binding?.optionDealValueId) == true) {
                    mOptionViewModel.requestCallPutCount(marketId, code!!)
                }
            }
            registerPushImpl()
        } else {
            optionTimer?.stop()
        }
    }

    /**
     * Portrait only; onOptionChangedEvent also returns at once in landscape.
     */
    override fun isNeedEventBus(): Boolean {
        return !isLandscape
    }

    override fun isRegisterPushEnable(): Boolean {
        return isFragmentShown
    }

    /**
     * The expiry-date answer leads on to the list request and the timer, through
     * applyExpiringDates.
     */
    override fun lazyLoad() {
        val model = mOptionViewModel
        val marketId = mStock.marketId
        val code = mStock.code!!
        model.requestCallPutCount(marketId, code)
        model.requestExpiringDateList(marketId, code)
        requestSymbolQuotation(mStock)
    }

    /**
     * Scroll callback: in in-stock mode the table is told the page scrolled, and the push
     * re-request is rescheduled.
     */
    override fun nextStep(visibleRootBottom: Int, msg: String?) {
        if (isInStock) {
            mOptionHelper?.onRootScrollChanged()
        }
        registerPushImpl()
    }

    /**
     * A picked stock becomes the new underlying. mStock changes in place, mBaseStock is rebuilt,
     * and the quote, counts and expiry dates are requested again. mCurrentDate is kept, so its tab
     * stays selected if the new stock offers the same date.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val stock = data?.extras?.getParcelable<BaseStock>("object")
            if (stock != null) {
                mSearchViewStock = ViewStock.newIndex(
                    stock.marketId,
                    stock.code,
                    TransferUtils.transferName(stock),
                    stock.price,
                    stock.lastClose,
                    Double.NaN,
                    Double.NaN,
                    stock.dec,
                    stock.isSelected
                )
                mStock.marketId = stock.marketId
                mStock.code = stock.code
                mBaseStock = BaseStock(mStock)
                dec = stock.dec
                binding?.optionSimpleStockBarId?.visibility = if (isLandscape) View.GONE else View.VISIBLE
                requestSymbolQuotation(SimpleStock(stock.marketId, stock.code))
                mOptionViewModel.requestCallPutCount(stock.marketId, stock.code)
                mOptionViewModel.requestExpiringDateList(stock.marketId, stock.code)
            }
            LogUtils.DEBUG.e("期权搜索", "stock from search=$stock")
        }
    }

    /**
     * Stops the timer and, in in-stock mode, leaves ScrollCallbackHelper.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        optionTimer?.stop()
        if (isInStock) {
            ScrollCallbackHelper.removeCallback(this)
        }
    }

    /**
     * Stops polling and push, and drops the pending registration task and any other queued posts.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        optionTimer?.stop()
        mPushHelper?.onFragmentHidden()
        cancel(registerPushTask)
        cancelAll()
    }

    /**
     * Restarts polling and push.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        optionTimer?.start()
        mPushHelper?.onFragmentShown()
    }

    /**
     * TYPE_CHANGED accepts only 0 to 2 (for example "1" switches to CALL), and DATE_CHANGED
     * ignores an empty date. Each accepted change requests the list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(event: OptionChangeEvent?) {
        if (isLandscape || event == null) {
            return
        }
        when (event.type) {
            TYPE_CHANGED -> {
                val type = NumberUtils.toInt(event.value)
                if (type >= 0 && type < 3) {
                    mCallPutType = NumberUtils.toInt(event.value)
                    requestCallPutList()
                }
            }
            DATE_CHANGED -> {
                if (event.value.isNotEmpty()) {
                    mCurrentDate = event.value
                    requestCallPutList()
                }
            }
        }
    }

    /**
     * Pausing drops push work and queued posts; the timer keeps running.
     */
    override fun onPause() {
        super.onPause()
        mPushHelper?.onPause()
        cancel(registerPushTask)
        cancelAll()
    }

    /**
     * Reads the keys written by getInstance. A missing stock falls back to an HK_HSI SimpleStock,
     * and a dec of 0 or less becomes 3, so getInstance's default of 0 gives 3.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        val stock = bundle?.getParcelable<SimpleStock>("object") ?: SimpleStock(StockType.HK_HSI)
        mStock.copy(stock)
        mSearchViewStock = ViewStock.newIndex(mStock.marketId, mStock.code, dec = 3)
        mCallPutType = bundle?.getInt("type") ?: 0
        mCurrentDate = bundle?.getString("arg")
        isLandscape = bundle?.getBoolean("arg1") ?: false
        isInStock = bundle?.getBoolean("arg2") ?: false
        val bundleDec = bundle?.getInt("arg3") ?: 0
        dec = if (bundleDec <= 0) 3 else bundleDec
    }

    override fun getViewBinding(view: View?): DzFragmentOptionBinding? {
        return DzFragmentOptionBinding.bind(view ?: requireView())
    }

    /**
     * Keeps the latest decimal count for the landscape screen.
     */
    override fun updateView(quotation: ViewQuotation?) {
        if (quotation != null) {
            dec = quotation.dec
        }
    }

    /**
     * The helper asks for push when its lists change; the lists are not used, and the request goes
     * through the 500 ms debounce.
     */
    override fun registerPush(callList: List<ViewQuotation>?, putList: List<ViewQuotation>?) {
        registerPushImpl()
    }

    override fun isFragmentShowOnCreate(): Boolean {
        return true
    }

    /**
     * Posted through EventBus with type TYPE_CHANGED or DATE_CHANGED; value holds the new type
     * number or the date.
     */
    data class OptionChangeEvent(val eventType: Int, var value: String) : AbsBusEvent(eventType, 0, value)

    companion object {

        const val ALL: Int = 0

        const val CALL: Int = 1

        const val PUT: Int = 2

        const val DEFAULT_REQUEST: Int = 0

        const val PUSH_REQUEST: Int = 1

        const val TYPE_CHANGED: Int = 0

        const val DATE_CHANGED: Int = 1

        /**
         * The argument keys must stay in step with readBundle; the lazyLoad flag is written here
         * but not read in this class.
         */
        fun getInstance(
            stock: SimpleStock,
            callPutType: Int,
            currentDate: String,
            isLazyLoad: Boolean = false,
            isLandscape: Boolean = false,
            inStock: Boolean = false,
            dec: Int = 0
        ): OptionFragment {
            val fragment = OptionFragment()
            val bundle = Bundle()
            bundle.putParcelable("object", stock)
            bundle.putInt("type", callPutType)
            bundle.putBoolean("lazyLoad", isLazyLoad)
            bundle.putString("arg", currentDate)
            bundle.putBoolean("arg1", isLandscape)
            bundle.putBoolean("arg2", inStock)
            bundle.putInt("arg3", dec)
            fragment.arguments = bundle
            return fragment
        }

        fun startLandscapeOptionActivity(
            context: Context,
            stock: SimpleStock,
            callPutType: Int,
            currentDate: String,
            dec: Int
        ) {
            val bundle = Bundle()
            val intent = Intent(context, LandscapeOptionActivity::class.java)
            bundle.putParcelable("object", stock)
            // Out-of-range types fall back to ALL, so 5 becomes 0.
            bundle.putInt("type", if (callPutType < 0 || callPutType >= 3) 0 else callPutType)
            bundle.putString("arg", currentDate)
            bundle.putInt("arg3", dec)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
