/*
 * Shows market indices as a paged strip of cards, three indices per page, plus a panel that opens
 * for the selected index with its high, low, amount, up/even/down counts and an intraday trend
 * chart. Index quotes and the up/down counts come from MarketQuotationViewModel through LiveData,
 * while the selected quote and the trend come from IndexCardViewModel. Pushed quotes arrive
 * through updatePushList. Two runnables that post themselves again share the fragment handler: one
 * repeats the index request every RETRY_TIME until data arrives, and the other polls the open
 * panel. request() only reaches the network after initLayout has created mPresenter, because the
 * presenter is read with a safe call.
 */
package com.dz.app.main.market.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.base.SymbolMark
import com.dz.app.databinding.DzFragmentIndexCardBinding
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.service.viewmodel.IndexCardViewModel
import com.dz.app.manager.GlobalConfig
import com.dz.common.BUtils
import com.dz.common.ThemeUtil
import com.dz.common.bindIndicator
import com.dz.common.setPriceData
import com.velvono.app.NewViewPagerAdapter
import com.velvono.common.NotifyParent
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.MarketUtils
import com.velvono.quote.UpdateQuotePushView
import com.velvono.quote.chart.TrendHelper
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock
import com.velvono.quote.entity2.MarketInfo
import com.velvono.util.DateTimeUtils
import com.velvono.util.DelayInterval
import com.velvono.util.LogUtils
import com.velvono.util.QuoteUtils
import com.velvono.widget.IndexCardView
import com.velvono.widget.MarketIndexItem

class IndexCardFragment : BaseLazyFragment<DzFragmentIndexCardBinding>(), UpdateQuotePushView {


	/**
	 * Full ordered list of indices from the arguments. Page p shows elements 3p to 3p+2, and index
	 * results are put back into this order before display.
	 */
	private var mStocks: ArrayList<SimpleStock>? = null
	private var needLoadEmptyData = true
	private var viewModelType = 0

	private var mIndexCardView: IndexCardView? = null

	private val indexCardViewList = mutableListOf<View>()

	private val indexCardViewModel: IndexCardViewModel by lazy { createIndexCardViewModel() }

	fun createIndexCardViewModel(): IndexCardViewModel =
		ViewModelProvider(this).get(IndexCardViewModel::class.java)


	private var trendCount = 0

	private var mPresenter: MarketQuotationViewModel? = null

	/**
	 * Retries left after an empty index result. Each retry lowers it by one, and onRefresh sets it
	 * back to 3.
	 */
	private var retryCount = 3
	/**
	 * True while the trend panel is expanded. It decides whether the panel poll keeps posting
	 * itself and whether pushed quotes reach the high/low/amount fields.
	 */
	private var isPanelShow = false
	private var currentMarketInfo: MarketInfo? = null

	private var usePlaceHolderDivider = false

	/**
	 * Milliseconds of push refreshes put off while the parent scrolls. The count grows by 250 per
	 * deferred push and is reset when a push is applied directly.
	 */
	private var passUpdateTotalTime = 0
	private val updateInterval = DelayInterval(UPDATE_INTERVAL)

	private var isNeedCardBottomMargin = true
	/**
	 * Set once the first index results are applied. It stops retryTaskRunnable from posting itself
	 * again.
	 */
	private var hasIndexData = false

	override fun getViewBinding(view: View?): DzFragmentIndexCardBinding? {
		return DzFragmentIndexCardBinding.bind(view ?: requireView())
	}

	override fun getLayoutResource() = R.layout.dz_fragment_index_card

	override fun lazyLoad() {
		//不需要
	}

	/**
	 * The keys read here must match the ones written in getInstance. A missing bundle leaves the
	 * defaults: show empty data, view model type 0, no placeholder divider.
	 */
	override fun readBundle(bundle: Bundle?) {
		super.readBundle(bundle)
		mStocks = bundle?.getParcelableArrayList<SimpleStock>("object")
		needLoadEmptyData = bundle?.getBoolean("arg") ?: true
		viewModelType = bundle?.getInt("what") ?: 0
		usePlaceHolderDivider = bundle?.getBoolean("action") ?: false

	}

	override fun initLayout(view: View?) {
		initIndexCardPager()

		mPresenter = ViewModelProvider(this).get(MarketQuotationViewModel::class.java)
		mPresenter!!.setQuoteUrl(GlobalConfig.quoteUrl)

		mPresenter?.indexItemsLiveData?.observe(this, Observer { ans ->
			onIndexItemsResultImpl(ans)
		})

		mPresenter?.upDownNumLiveData?.observe(this,Observer { ans ->
			onUpDownNumResultImpl(ans)
		})


		if (usePlaceHolderDivider) {
			binding?.indexCardPlaceDivider?.visibility = View.VISIBLE
		}

	}

	fun isNeedCardBottomMargin(needCardBottomMargin: Boolean) {
		this.isNeedCardBottomMargin = needCardBottomMargin
	}

	override fun onRefresh() {
		super.onRefresh()
		retryCount = 3
		request()
		LogUtils.DEBUG.d(IndexCardFragment::class.java.name, "onRefresh")
	}

	override fun initData() {
		super.initData()

		indexCardViewModel.indexQuoteDetail.observe(this,Observer { item ->
			onIndexQuoteChangedImpl(item)
		})

		indexCardViewModel.trendUpdateHelper.observe(this, Observer { trendHelper ->
			onTrendHelperReadyImpl(trendHelper)
		})

		binding?.bicIndexInfoLayoutId?.setOnClickListener(View.OnClickListener {
			onIndexInfoClickImpl(it)
		})

		// The first request is followed by a retry loop that runs until hasIndexData is set.
		request()
		post(retryTaskRunnable, RETRY_TIME)
	}

	override fun onFragmentHidden(isInitDone: Boolean) {
		super.onFragmentHidden(isInitDone)
		cancelAll()
	}

	override fun onFragmentShown(isInitDone: Boolean) {
		super.onFragmentShown(isInitDone)
		if (isInitDone) {
			request()
			startRefreshUpDown()
		}
	}

	/**
	 * The card strip gets every push. The open detail quote is changed only when a pushed
	 * quotation has the same key and updateInterval, built with 2000 ms, allows it. The detail
	 * fields are redrawn on the handler, and only if the panel is still shown.
	 */
	override fun updatePushList(pushList: List<ViewQuotation>?) {
		updatePushListImpl(pushList)

		val item = indexCardViewModel.indexQuoteDetail.value
		pushList?.let {
			for (quotation in it) {
				if (item != null && item.key == quotation.key) {
					if (updateInterval.beyond()) {
						item.copyPush(quotation)
						post(Runnable {
							updateIndexQuoteIfShownImpl(item)
						})
					}
				}
			}
		}
	}

	private fun updatePushListImpl(pushList: List<ViewQuotation>?) {
		/**
		 * 父布局滚动时不直接更新列表，而是加入消息队列延后刷新界面
		 */
		if (isParentScrolling() && passUpdateTotalTime < 2000) {
			// Each push that arrives during a scroll adds 250. After eight deferred pushes the
			// total reaches 2000, so the next push takes the else branch and is applied at once.
			// Removing the callback first keeps only one refresh pending.
			mIndexCardView?.updatePushList(pushList, true)
			getHandler().removeCallbacks(refreshRunnable)
			getHandler().postDelayed(refreshRunnable, 250)
			passUpdateTotalTime += 250
		} else {
			passUpdateTotalTime = 0
			mIndexCardView?.updatePushList(pushList, false)
		}
	}

	private fun initIndexCardPager() {
		val pageSize = if (mStocks == null) 0 else mStocks!!.size
		if (pageSize > 0) {
			indexCardViewList.clear()
			// Pages are the number of stocks divided by 3, rounded up. For example, 7 stocks give
			// 7/3 = 2 with remainder 1, so 3 pages, and 6 stocks give 2 pages.
			val pagerSize = if (pageSize % 3 == 0) pageSize / 3 else pageSize / 3 + 1
			binding?.indexCardPagerId?.adapter = IndexCardPagerAdapter(pagerSize, this@IndexCardFragment, context)
			// A limit equal to the page count keeps every page created, so indexCardViewList can
			// cover all positions.
			binding?.indexCardPagerId?.offscreenPageLimit = pagerSize
			binding?.indexCardIndicatorId?.visibility = if (pagerSize > 1) View.VISIBLE else View.GONE

			binding?.indexCardIndicatorId?.fill(pagerSize, 0)

			binding?.indexCardPagerId?.bindIndicator(binding?.indexCardIndicatorId!!) { paramInt ->
				onSwitchIndexCardPage(paramInt)
			}
		}
	}

	fun onSwitchIndexCardPage(position: Int) {
		// Pages are looked up by position in indexCardViewList, which createItemView fills. The
		// listener set here replaces the toggle listener set at creation. After a switch, clicking
		// an item reloads the trend and counts without opening or closing the panel. request()
		// then fetches the indices of the new page.
		mIndexCardView = indexCardViewList[position].findViewById<IndexCardView>(R.id.index_card_view_id)
		mIndexCardView?.setOnItemClickListener { _, fStock, _ ->
			requestTrendAndUpDownEven(fStock!!)
		}
		request()
	}

	internal class IndexCardPagerAdapter(private val pagerSize: Int, private val fragment: IndexCardFragment,  context: Context?) : NewViewPagerAdapter<View>(context!!) {

		override fun getCount() = pagerSize

		override fun createItemView(position: Int): View {
			// Each new page starts with three placeholder stocks until results arrive. It also
			// becomes the fragment's current card view, so the page created last is the one being
			// updated until a page switch.
			val indexCardView = LayoutInflater.from(context).inflate(R.layout.dz_item_index_card, fragment.mIndexCardView, false)
			val indexCardView2 = indexCardView.findViewById<IndexCardView>(R.id.index_card_view_id)
			indexCardView2.updateView(fragment.getEmptyDataList())

			fragment.mIndexCardView = indexCardView2

			val language = ThemeUtil.getLanguage(context)
			indexCardView2.setLanguage(language)

			indexCardView2.setOnItemClickListener { _, fStock, paramInt ->
				fragment.showOrHideTrendCardView(fStock!!, paramInt)
			}

			indexCardView2.setOnAngleClickListener { _, fStock, paramInt ->
				fragment.showOrHideTrendCardView(fStock!!, paramInt)
			}

			indexCardView2.setOnItemInitCallback { itemView, code, msg -> applyItemFonts(itemView, code, msg) }

			fragment.indexCardViewList.add(indexCardView)
			return indexCardView
		}

		/**
		 * Fonts are applied to the first three views of each item as it is initialised.
		 */
		fun applyItemFonts(itemView: MarketIndexItem, code: Int, msg: String?) {
			val views = itemView.views
			GlobalConfig.setNewFonts(context, views[0], views[1], views[2])
		}

		override fun doUpdateItemView(view: View, position: Int) {

		}

		override fun needViewCache() = true
	}


	/**
	 * Requests the current page again every RETRY_TIME until updateIndexCardViewsImpl sets
	 * hasIndexData and removes this callback.
	 */
	private val retryTaskRunnable = object : Runnable {
		override fun run() {
			if (!hasIndexData) {
				request()
				post(this, RETRY_TIME)
			}
		}
	}

	/**
	 * Opens the panel for the tapped item. It hides the placeholder divider, highlights only that
	 * item, loads the trend and counts, and restarts the panel poll.
	 */
	private fun doShowingTrendCardView(item: ViewStock, paramInt: Int) {
		currentMarketInfo = MarketUtils.get(item.marketId)
		if (usePlaceHolderDivider) {
			binding?.indexCardPlaceDivider?.visibility = View.GONE
		}
		binding?.indexCardTrendLayoutId?.visibility = View.VISIBLE
		if (isNeedCardBottomMargin) {
			binding?.cardLayoutMarginBottomView?.visibility = View.VISIBLE
		}
		isPanelShow = true
		mIndexCardView?.setOtherUnselected(paramInt)
		requestTrendAndUpDownEven(item)
		startRefreshUpDown()
	}

	/**
	 * Returns 0 when nothing matches, so the detail screen then opens at the first entry.
	 */
	private fun <T : SymbolMark> findPositionBy(stockList: List<T>, marketId: Int, code: String?): Int {
		stockList.forEachIndexed { index, s ->
			if (s.marketId == marketId && s.code == code) {
				return index
			}
		}
		return 0
	}

	private fun clickChartImpl(item: ViewStock) {
		val newStockList = getNewStockList()
		val position = findPositionBy(newStockList, item.marketId, item.code)
		StockDetailActivity.start(context, newStockList, position)
	}

	private fun updateIndexQuote(item: ViewStock) {

		val tbHigh = binding?.bicHighTvId
		val tbLow = binding?.bicLowTvId
		val tbAmount = binding?.bicAmountTvId
		val decail = item.dec
		val lastClose = item.lastClose
		val strHint = QuoteUtils.getPrice(item.high, decail)
		val strLow = QuoteUtils.getPrice(item.low, decail)
		// High and low are coloured by their difference from the last close. For example, a high
		// of 105 against a last close of 100 passes +5, and a low of 98 passes -2.
		val colorHint = BUtils.getColor(context, item.high - lastClose, R.attr.market_hot_cct_name)
		val colorLow = BUtils.getColor(context, item.low - lastClose, R.attr.market_hot_cct_name)
		val units = resources.getStringArray(R.array.number_unit)
		val isHkUnit = Stocks.isUsingHKUnit(item.marketId)
		val strAmount = QuoteUtils.getAmount(item.amount, decail, isHkUnit, units,true)

		tbHigh?.text = strHint
		tbHigh?.setTextColor(colorHint)

		tbLow?.text = strLow
		tbLow?.setTextColor(colorLow)

		tbAmount?.text = strAmount
	}


	private fun getCurrentStockList(): MutableList<SimpleStock> {
		// Picks the stocks on the current page. For example, page 1 yields the indices 3, 4 and 5
		// of mStocks.
		val currentPageSize = binding?.indexCardPagerId?.currentItem ?: 0
		val stockList = mutableListOf<SimpleStock>()
		if (mStocks != null) {
			for ((index, stock) in mStocks!!.withIndex()) {
				if (index / 3 == currentPageSize) {
					stockList.add(stock)
				}
			}
		}
		return stockList
	}

	/**
	 * Builds the list for the detail screen from the stocks the current card view shows, with a
	 * display name chosen by TransferUtils.
	 */
	private fun getNewStockList(): MutableList<BaseStock> {
		val stockList = mutableListOf<BaseStock>()
		mIndexCardView?.list?.forEach {
			val baseStock = BaseStock(it.marketId, it.code)
			baseStock.name = TransferUtils.transferName(it.name, it.nameTw, it.nameEn)
			baseStock.cnName = it.name
			baseStock.twName = it.nameTw
			baseStock.enName = it.nameEn
			stockList.add(baseStock)
		}
		return stockList
	}

	internal fun getEmptyDataList(): List<ViewStock> {
		// Three placeholders, each with its own negative first argument, shown with a "--" name
		// and NaN prices.
		val empty1 = ViewStock.newIndex(-1, "", "--", Double.NaN, Double.NaN, Double.NaN, Double.NaN, 3, false)
		val empty2 = ViewStock.newIndex(-2, "", "--", Double.NaN, Double.NaN, Double.NaN, Double.NaN, 3, false)
		val empty3 = ViewStock.newIndex(-3, "", "--", Double.NaN, Double.NaN, Double.NaN, Double.NaN, 3, false)
		return arrayListOf(empty1,empty2,empty3)
	}


	/**
	 * Tapping the stock that is already selected while the panel is open collapses the panel. It
	 * stops the poll, hides the margin, clears the highlight and brings back the divider. Any
	 * other tap opens the panel, or moves it to the new item.
	 */
	fun showOrHideTrendCardView(item: ViewStock, paramInt: Int) {
		if (isPanelShow) {
			val selectStock = indexCardViewModel.currentStock
			if (selectStock?.key == item.key) {
				cancel(requestExpandPanelTask)
				binding?.indexCardTrendLayoutId?.visibility = View.GONE
				if (isNeedCardBottomMargin) {
					binding?.cardLayoutMarginBottomView?.visibility = View.GONE
				}
				isPanelShow = false
				mIndexCardView?.setOtherUnselected(-1)
				if (usePlaceHolderDivider) {
					binding?.indexCardPlaceDivider?.visibility = View.VISIBLE
				}
			} else {
				doShowingTrendCardView(item, paramInt)
			}
		} else {
			doShowingTrendCardView(item, paramInt)
		}
	}

	/**
	 * Only the current page of at most three stocks is requested, tagged with viewModelType so
	 * results can be filtered.
	 */
	private fun request() {
		val currentStockList = getCurrentStockList()
		mPresenter?.requestIndexSymbolList(currentStockList, viewModelType)
	}

	fun requestTrendAndUpDownEven(item: ViewStock) {
		// postValue delivers on the main thread later. The observer then fills high, low and
		// amount through onIndexQuoteChangedImpl.
		indexCardViewModel.indexQuoteDetail.postValue(item)
		indexCardViewModel.requestTrendData(item)
		mPresenter?.requestUpDownNum(item, indexCardViewModel.viewModelType)

	}


	private val refreshRunnable = Runnable {
		refreshIndexCards()
	}

	fun refreshIndexCards() {
		mIndexCardView?.notifyDataSetChanged()
	}

	fun updateIndexQuoteIfShownImpl(item: ViewStock) {
		if (isPanelShow) {
			updateIndexQuote(item)
		}
	}

	fun onIndexQuoteChangedImpl(symbol: ViewStock?) {
		symbol?.let {
			updateIndexQuote(symbol)
		}
	}

	private val requestExpandPanelTask = Runnable {
		requestExpandPanel()
	}

	fun requestExpandPanel() {
		if (isPanelShow) {
			val symbol = indexCardViewModel.indexQuoteDetail.value
			var checkTrading = true
			currentMarketInfo?.let {
				val serverTime = CleanTimer.getInstance().getServerTime()
				val timeStr = DateTimeUtils.getTime(serverTime, "yyyy-MM-dd HH:mm:ss")
				// checkTrading is true when the market has no trade time data or the server time
				// falls within trade time. After the close it is false, so the poll keeps posting
				// itself but sends no requests.
				checkTrading = !(!it.noTradeTimeData() && !it.isTradeTime(timeStr))
			}
			if (checkTrading && symbol != null) {
				mPresenter?.requestUpDownNum(symbol, indexCardViewModel.viewModelType)
				// 15x2s刷新一次也就是30秒
				if (trendCount % 15 == 0) {
					indexCardViewModel.requestTrendData(symbol)
				}
				// trendCount is not reset when the panel reopens, so the 15-tick cycle continues
				// from the earlier count.
				trendCount++
			}

			// The task posts itself again only while the panel is shown. Collapsing the panel ends
			// the chain at the next tick.
			post(requestExpandPanelTask, RETRY_TIME)
		}
	}

	private fun startRefreshUpDown() {
		// Cancelling first keeps repeated calls from starting parallel polling chains.
		cancel(requestExpandPanelTask)
		post(requestExpandPanelTask, RETRY_TIME)
	}



	fun onTrendHelperReadyImpl(trendHelper: TrendHelper?) {
		// Uses -1 when no quote is selected.
		val marketId = indexCardViewModel.indexQuoteDetail.value?.marketId ?: -1
		binding?.bicTrendChartId?.let {
			it.showChartView()
			it.setPriceData(trendHelper!!, 5, 3, marketId)
			it.postInvalidate()
			it.chartViewImp.setOnClickListener(View.OnClickListener {
				onTrendChartClickImpl(it)
			})
		}
	}

	fun onTrendChartClickImpl(view: View?) {
		val item = indexCardViewModel.indexQuoteDetail.value
		item?.let {
			clickChartImpl(it)
		}
	}

	fun onIndexInfoClickImpl(view: View?) {
		val item = indexCardViewModel.indexQuoteDetail.value
		item?.let {
			clickChartImpl(it)
		}
	}

	fun onIndexItemsResultImpl(result: MarketQuotationViewModel.IndexItemResultAns) {
		// Success needs a non-empty list, code 0 and a matching type. For example, an empty list
		// while retryCount is 3 leads to up to three retries, 2 s apart. A non-empty list with a
		// nonzero code or another type is ignored.
		if (!result.list.isNullOrEmpty() && result.code == 0 && result.type == viewModelType) {
			post(Runnable {
				updateIndexCardViewsImpl(result)
			})
			val parent = parentFragment
			if (parent is NotifyParent) {
				(parent as NotifyParent).notify(null, 0, "index card")
			}
		} else if (result.list.isNullOrEmpty() && retryCount > 0) {
			post(Runnable {
				retryIndexRequest()
			}, RETRY_TIME)
		}
	}

	fun retryIndexRequest() {
		retryCount--
		request()
	}

	fun updateIndexCardViewsImpl(ans: MarketQuotationViewModel.IndexItemResultAns) {
		hasIndexData = true
		getHandler().removeCallbacks(retryTaskRunnable)
		val dataList = mutableListOf<ViewStock>()
		// Reorders the results to the order of mStocks by key, dropping stocks that have no
		// result. If nothing matches, the raw list is shown instead.
		val dataMap = TransferUtils.transferListToMap(ans.list)
		mStocks?.let {
			for (stock in it) {
				if (dataMap[stock.key] != null) {
					dataList.add(dataMap[stock.key] as ViewStock)
				}
			}
		}
		mIndexCardView?.updateView(if (dataList.isEmpty()) ans.list else dataList)
	}

	fun onUpDownNumResultImpl(ans: MarketQuotationViewModel.UpDownNumResultAns) {
		// Counts for another view model type are ignored. Only the first entry of the list is
		// displayed.
		if (ans.type == indexCardViewModel.viewModelType) {
			val data = ans.list
			if (data != null && data.isNotEmpty()) {
				binding?.bicUpTvId?.text = data[0].up.toString()
				binding?.bicEvenTvId?.text = data[0].even.toString()
				binding?.bicDownTvId?.text = data[0].down.toString()
			}
		}
	}

	companion object {
		private const val UPDATE_INTERVAL = 2000L
		const val RETRY_TIME = 2000L

		/**
		 * Writes the bundle that readBundle expects, with lazyLoad forced to false.
		 */
		fun getInstance(stocks: ArrayList<SimpleStock>?, needLoadEmptyData: Boolean = true, viewModelType: Int = 0, usePlaceHolderDivider: Boolean = false) = IndexCardFragment().apply {
			arguments = Bundle().apply {
				putParcelableArrayList("object", stocks)
				putBoolean("arg", needLoadEmptyData)
				putInt("what", viewModelType)
				putBoolean("action", usePlaceHolderDivider)
				putBoolean("lazyLoad", false)
			}
		}
	}
}
