/*
 * Shows a trade summary panel for one stock, with three tabs for holdings, active orders and deal
 * history, whose rows come from a StockDetailViewModel. A tab click goes through click, which
 * calls checkContentViewState to collapse the panel, ask for a trade login, or show loading and
 * fetch data. requestViewModel adds that tab's child fragment when it is missing and queries the
 * view model. Observers registered in initData pass the results to the filter methods, which keep
 * only rows whose stockCode matches mStock and then set the panel State. mState and mPosition are
 * shared by all of these paths, and setState shows at most one content view at a time.
 */
package com.dz.app.main.market.fragment.page

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.databinding.DzFragmentTradeSummaryBinding
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.entity.TradeEntrustActive
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.presenter.StockDetailViewModel
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.TradeManager
import com.velvono.app.MessageEvent
import com.velvono.util.CommonUtils
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.EventBus

class TradeSummaryFragment: BaseLazyFragment<DzFragmentTradeSummaryBinding>(), TradeSummaryInvokeListener {
	private var mStock: BaseStock? = null
	/**
	 * Passed with the market id to Stocks.isUSEtf in canTrade; changed through setSymbolFlag.
	 */
	private var mSymbolFlag = 0
	/**
	 * Index of the last clicked tab: 0 holdings, 1 orders, 2 history. It is -1 before any click,
	 * so the first click never counts as a repeat. The order and history filters ignore results
	 * unless this matches their tab.
	 */
	private var mPosition = -1
	private var mHoldFragment: TradeHoldInStockFragment? = null
	private var mEntrustFragment: TradeEntrustInStockFragment? = null
	private var mHistoryFragment: TradeHistoryInStockFragment? = null
	
	/**
	 * Maps an icon attribute id to the title text colour for it. It is filled in initColorMap, and
	 * setTabState skips the text colour for any key it lacks.
	 */
	private val colorMap = mutableMapOf<Int, Int>()
	private val downIcon = R.attr.app_3triangle_down
	private val upIcon = R.attr.app_3triangle_up
	private val viewModel: StockDetailViewModel by lazy { createStockDetailViewModel() }

	fun createStockDetailViewModel(): StockDetailViewModel =
		ViewModelProvider(this@TradeSummaryFragment).get(StockDetailViewModel::class.java)
	
	private var mState: State = State.NONE
	
	override fun getViewBinding(view: View?): DzFragmentTradeSummaryBinding {
		return DzFragmentTradeSummaryBinding.bind((view ?: requireView()))
	}
	
	override fun getLayoutResource(): Int {
		return R.layout.dz_fragment_trade_summary
	}
	
	private fun initColorMap() {
		colorMap[downIcon] = UIUtils.getColorByAttr(context, R.attr.market_sd_trade_title)
		colorMap[upIcon] = UIUtils.getColorByAttr(context, R.attr.market_sd_trade_title_check)
	}
	
	/**
	 * resId gives the icon attributes for the holdings, order and history tabs, in that order. The
	 * drawables are indexed the same way, so at least three entries are required.
	 */
	private fun setTabState(resId: IntArray) {
		val drawables = UIUtils.getDrawablesByAttr(context, resId)
		binding?.tradeSummaryHoldId?.apply {
			setCompoundDrawablesWithIntrinsicBounds(null, null, drawables[0], null)
			colorMap[resId[0]]?.also {
				setTextColor(it)
			}
		}
		
		binding?.tradeSummaryOrderId?.apply {
			setCompoundDrawablesWithIntrinsicBounds(null, null, drawables[1], null)
			colorMap[resId[1]]?.also {
				setTextColor(it)
			}
		}
		binding?.tradeSummaryHistoryId?.apply {
			setCompoundDrawablesWithIntrinsicBounds(null, null, drawables[2], null)
			colorMap[resId[2]]?.also {
				setTextColor(it)
			}
		}
	}
	
	/**
	 * A strResId of 0 falls back to the default no_data_in_today text. NO_CONTENT shows the root
	 * but none of the content views below.
	 */
	private fun setOtherState(state: State, strResId: Int = 0) {
		binding?.tradeSummaryRootLayoutId?.visibility = View.VISIBLE
		// need login
		binding?.tradeSummaryNeedLoginId?.isVisible = (state == State.NEED_LOGIN)
		// empty
		if (state == State.NO_DATA) {
			binding?.tradeSummaryEmptyLayoutId?.visibility = View.VISIBLE
			binding?.tradeSummaryEmptyId?.setText(if (strResId == 0) com.velvono.R.string.no_data_in_today else strResId)
		} else {
			binding?.tradeSummaryEmptyLayoutId?.visibility = View.GONE
		}
		// loading
		binding?.tradeSummaryLoadingId?.isVisible = (state == State.LOADING)
		//show viewpager
		binding?.tradeSummaryViewPagerId?.isVisible = (state == State.HAS_HOLD)
		//委托中
		binding?.tradeSummaryOrderFragmentId?.isVisible = (state == State.HAS_ORDER)
		//历史成交
		binding?.tradeSummaryHistoryFragmentId?.isVisible = (state == State.HAS_HISTORY)
	}
	
	/**
	 * Every state except NONE shows the root and goes through setOtherState. NONE hides the whole
	 * root layout.
	 */
	fun setState(state: State = State.NONE, strResId: Int = 0) {
		mState = state
		when(state) {
			State.NO_CONTENT, State.NEED_LOGIN, State.LOADING, State.NO_DATA, State.HAS_HOLD, State.HAS_ORDER, State.HAS_HISTORY -> {
				setOtherState(state, strResId)
			}
			State.NONE -> {
				binding?.tradeSummaryRootLayoutId?.visibility = View.GONE
			}
		}
	}
	
	private fun canTrade(): Boolean {
		// A missing stock becomes market id -1, and Stocks then decides whether that is tradable.
		val marketId = mStock?.marketId ?: -1
		return Stocks.isTradableMarket(marketId) || Stocks.isUSEtf(marketId, mSymbolFlag)
	}
	
	/**
	 * NO_CONTENT and NONE leave all of these views hidden, so this returns false for them. It is
	 * used to detect a collapse click and to decide whether to refresh on resume.
	 */
	private fun isViewVisible(): Boolean {
		return listOf(
				binding?.tradeSummaryViewPagerId,
				binding?.tradeSummaryOrderFragmentId,
				binding?.tradeSummaryHistoryFragmentId,
				binding?.tradeSummaryEmptyLayoutId,
				binding?.tradeSummaryLoadingId,
				binding?.tradeSummaryNeedLoginId
		).any {
			it != null && it.isVisible
		}
	}
	
	private fun isSamePosition(position: Int): Boolean {
		return position == mPosition
	}
	
	/**
	 * Returns true only when the caller should fetch data. For example, tapping tab 1 twice while
	 * its list is showing sets NO_CONTENT and returns false.
	 */
	private fun checkContentViewState(position: Int): Boolean {
		// 同一position再次点击且内容可见时，收起内容
		return if (isSamePosition(position) && isViewVisible()) {
			setState(State.NO_CONTENT)
			false
		// 未登录交易，显示未登录提示
		} else if (!TradeManager.isTradeLogin()) {
			setState(State.NEED_LOGIN)
			false
		} else {
			// 显示加载状态UI
			setState(State.LOADING)
			true
		}
	}
	
	/**
	 * While trading is possible, NONE is raised to NO_CONTENT (root shown, no content) and any
	 * other state is kept. Otherwise the panel becomes NONE. setState then reapplies the
	 * visibility either way.
	 */
	fun checkViewState() {
		mState = if (canTrade()) {
			if (mState == State.NONE) {
				State.NO_CONTENT
			} else {
				mState
			}
		} else {
			State.NONE
		}
		setState(mState)
	}
	
	/*0 持仓
	* 1 委托
	* 2 历史*/
	
	private fun requestViewModel(position: Int) {
		// With no stock, neither a query nor a tab icon change happens.
		val stockCopy: BaseStock = mStock ?: return
		when (position) {
			0 -> {
				ensureHoldFragment()
				viewModel.queryStockHold(stockCopy.marketId, stockCopy.code)
				setTabState(intArrayOf(upIcon, downIcon, downIcon))
			}
			1 -> {
				if (mEntrustFragment == null) {
					val bundle = Bundle().apply {
						// The order fragment receives the stock's dec under "arg1", as the
						// holdings fragment does.
						putInt("arg1", stockCopy.dec)
					}
					mEntrustFragment = TradeEntrustInStockFragment().apply {
						arguments = bundle
					}
					childFragmentManager.beginTransaction().add(R.id.tradeSummaryOrderFragmentId, mEntrustFragment!!, "entrust").commit()
				}
				
				viewModel.queryStockEntrust(stockCopy.marketId, stockCopy.code)
				setTabState(intArrayOf(downIcon, upIcon, downIcon))
			}
			
			2 -> {
				if (mHistoryFragment == null) {
					mHistoryFragment = TradeHistoryInStockFragment()
					childFragmentManager.beginTransaction().add(R.id.tradeSummaryHistoryFragmentId, mHistoryFragment!!, "history").commit()
				}
				viewModel.queryStockDealHistory(stockCopy.marketId, stockCopy.code)
				setTabState(intArrayOf(downIcon, downIcon, upIcon))
			}
		}
	}
	
	
	/**
	 * Only the fetch branch changes data; requestViewModel sets the icons there. A collapsed panel
	 * resets all three icons to down, and the login prompt case just highlights the tapped tab.
	 * mPosition is updated last, so checkContentViewState compares against the previous click.
	 */
	fun click(position: Int) {
		when {
			checkContentViewState(position) -> {
				requestViewModel(position)
			}
			
			mState == State.NO_CONTENT -> {
				setTabState(intArrayOf(downIcon, downIcon, downIcon))
			}
			
			else -> {
				when (position) {
					0 -> {
						setTabState(intArrayOf(upIcon, downIcon, downIcon))
					}
					1 -> {
						setTabState(intArrayOf(downIcon, upIcon, downIcon))
					}
					2 -> {
						setTabState(intArrayOf(downIcon, downIcon, upIcon))
					}
				}
			}
		}
		mPosition = position
	}
	
	/**
	 * Both an empty list and a list with no matching stockCode lead to NO_DATA with the
	 * no-holdings text. Each state change is posted.
	 */
	fun filterHoldList(holdList: List<TradeHoldItem>) {
		if (holdList.isEmpty()) {
			post { setState(State.NO_DATA, R.string.stock_detail_trade_no_hold) }
			return
		}
		val filter = holdList.filter { it.stockCode == mStock?.code }
		
		if (filter.isEmpty()) {
			post { setState(State.NO_DATA, R.string.stock_detail_trade_no_hold) }
			return
		}
		// Creates the holdings fragment if needed so the filtered rows have a target.
		ensureHoldFragment()
		mHoldFragment?.onUpdateDataList(filter, 0, "success")
		post { setState(State.HAS_HOLD) }
		
	}
	
	private fun ensureHoldFragment() {
		if (mHoldFragment == null) {
			mHoldFragment = TradeHoldInStockFragment()
			val bundle = Bundle().apply {
				// Uses 3 as the dec value when there is no stock.
				putInt("arg1", mStock?.dec ?: 3)
			}
			mHoldFragment!!.arguments = bundle
			childFragmentManager.beginTransaction().add(R.id.tradeSummaryViewPagerId, mHoldFragment!!, "hold").commit()
		}
	}
	
	fun filterEntrustList(entrustList: List<TradeEntrustItem>) {
		// Results only apply while the orders tab was the last one clicked.
		if (mPosition != 1) return
		
		if (entrustList.isEmpty()) {
			// An empty list sets the state at once, while a list with no matching rows posts the
			// change.
			setState(State.NO_DATA, R.string.stock_detail_trade_no_entrust)
			return
		}
		
		val filter = entrustList.filter { it.stockCode == mStock?.code }
		if (filter.isEmpty()) {
			post { setState(State.NO_DATA, R.string.stock_detail_trade_no_entrust) }
			return
		}
		mEntrustFragment?.onUpdateDataList(filter.toMutableList(), 0, "success")
		post { setState(State.HAS_ORDER) }
	}
	
	fun filterHistoryList(historyList: List<TradeDealHistoryItem>) {
		// Results only apply while the history tab was the last one clicked.
		if (mPosition != 2) return
		if (historyList.isEmpty()) {
			setState(State.NO_DATA, R.string.stock_detail_trade_no_history)
			return
		}
		
		val filter = historyList.filter { it.stockCode == mStock?.code }
		if (filter.isEmpty()) {
			post { setState(State.NO_DATA, R.string.stock_detail_trade_no_history) }
			return
		}
		mHistoryFragment?.onUpdateDataList(filter.toMutableList(), 0, "success")
		post { setState(State.HAS_HISTORY) }
	}
	
	/**
	 * Runs only when some content view is showing. With a trade login the current tab is fetched
	 * again; without one, checkViewState reapplies the panel state.
	 */
	private fun updateStateWhileResume() {
		if (isViewVisible()) {
			if (TradeManager.isTradeLogin()) {
				requestViewModel(mPosition)
			} else {
				checkViewState()
			}
		}
	}
	
	enum class State {
		NONE,
		NO_CONTENT,
		NEED_LOGIN,
		LOADING,
		NO_DATA,
		HAS_HOLD,
		HAS_ORDER,
		HAS_HISTORY,
	}
	
	/**
	 * 获取ViewModel
	 */
	override fun getStockDetailViewModel(): StockDetailViewModel = viewModel
	
	override fun initData() {
		super.initData()
		// The !! makes a null LiveData value throw instead of being skipped.
		viewModel.holdList.observe(this) { filterHoldList(it!!) }
		viewModel.entrustList.observe(this) { filterEntrustList(it!!) }
		viewModel.historyList.observe(this) { filterHistoryList(it!!) }
		viewModel.entrustActive.observe(this) { active ->
			onOrderSentResult(active)
		}
		viewModel.withdrawResult.observe(this) { active ->
			onWithdrawResult(active)
		}
		
		// Attaches the holdings fragment up front whenever the panel is in any state other than
		// NONE.
		if (mState != State.NONE) ensureHoldFragment()
		
		binding?.tradeSummaryNeedLoginButtonId?.setOnClickListener {
			// Posts the trade button click event to the default EventBus.
			androidx.constraintlayout.motion.widget.EventPosts.post(MessageEvent.RECEIVER_CLICK_TRADE_BUTTON_IN_STOCK, EventBus.getDefault())
		}
		
	}
	
	fun onOrderSentResult(active: TradeEntrustActive) {
		// Only code 0 shows a toast; any other code is silent.
		if (active.code == 0) {
			CommonUtils.toast(context, getString(R.string.stock_detail_trade_more_order_sent))
		}
	}
	
	fun onWithdrawResult(active: TradeEntrustActive) {
		// In both branches, a message from the result takes priority over the local string.
		if (active.code != 0) {
			val failed = UIUtils.getString(context, R.string.stock_detail_trade_more_withdraw_failed)
			CommonUtils.toast(context, active.message ?: failed)
		} else {
			val success = UIUtils.getString(context, R.string.stock_detail_trade_more_withdraw_success)
			CommonUtils.toast(context, active.message ?: success)
			// 撤单成功后刷新委托列表
			mStock?.also {
				viewModel.queryStockEntrust(it.marketId, it.code)
			}
		}
	}
	
	/**
	 * The colour map is built before any click can reach setTabState. checkViewState then sets the
	 * starting state from canTrade.
	 */
	override fun initLayout(view: View?) {
		initColorMap()
		binding?.apply {
			tradeSummaryHoldLayoutId.setOnClickListener { click(0) }
			
			tradeSummaryOrderLayoutId.setOnClickListener { click(1) }
			
			tradeSummaryHistoryLayoutId.setOnClickListener { click(2) }
			
			tradeSummaryViewPagerId.visibility = View.GONE
		}
		
		checkViewState()
	}
	
	override fun readBundle(bundle: Bundle?) {
		super.readBundle(bundle)
		// A null bundle leaves mStock null, so canTrade sees market id -1 and requestViewModel
		// does nothing.
		mStock = bundle?.getParcelable("object")
	}
	
	fun setSymbolFlag(symbolFlag: Int) {
		mSymbolFlag = symbolFlag
		// The flag feeds canTrade, so tradability is checked again in a posted call.
		post { checkViewState() }
	}
	
	override fun lazyLoad() {
	}
	
	override fun sendEntrustActive(orderNo: String?) {
		orderNo?.also {
			// Wraps the single order number in a one-element array; a null orderNo sends nothing.
			viewModel.queryEntrustActive(arrayOf(orderNo))
		}
	}
	
	override fun onFragmentShown(isInitDone: Boolean) {
		super.onFragmentShown(isInitDone)
		if (isInitDone) {
			checkViewState()
		}
	}
	
	override fun onResume() {
		// isPaused is read before super.onResume, so the refresh only runs when resuming from a
		// pause.
		val pause = isPaused
		super.onResume()
		if (pause) {
			updateStateWhileResume()
		}
	}
}
