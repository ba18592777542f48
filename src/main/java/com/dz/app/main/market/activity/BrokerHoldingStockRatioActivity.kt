/*
 * Shows, for one stock passed in through the intent extras, a list of brokers' holding ratios
 * under a header bar with that stock's quote. On setup the activity reads the stock from the
 * bundle, observes the two view models, asks for the quote and the first broker page, and
 * registers a push subscription for the symbol. Broker pages arrive through brokerLiveData and
 * either replace the adapter's rows or are appended to them. Scrolling to the end asks for the
 * next page of 50, and pull-to-refresh reloads page one. Pushed quote snapshots are merged into
 * the cached quote and the header is redrawn on the UI thread.
 */
package com.dz.app.main.market.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.AppVBActivity
import com.dz.app.base.SimpleStock
import com.dz.app.databinding.DzActivityBrokerHoldingStockRatioBinding
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.velvono.app.SwipeRefreshAdapter
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.EndlessRecyclerOnScrollListener
import com.velvono.app.recycler.FooterViewHolder
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.app.recycler.SpaceItemDecoration
import com.velvono.quote.BrokerViewModel
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.PushHelper
import com.velvono.quote.QuotePush
import com.velvono.quote.entity.ViewBrokerAnalysis
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewStock
import com.velvono.util.CommonUtils
import com.velvono.util.DateTimeUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.BrokerBarView
import dz.app.quote.bean.DZQuotePushSnapshots

class BrokerHoldingStockRatioActivity:AppVBActivity<DzActivityBrokerHoldingStockRatioBinding>(), QuotePush {

    companion object{
        /**
         * The stock is stored under the key "object", which readBundle reads back. A null stock
         * can be passed here, but the started activity then shows a toast and finishes.
         */
        fun start(context : Context, stock : SimpleStock?) {
            val bundle = Bundle()
            val intent = Intent(context, BrokerHoldingStockRatioActivity::class.java)
            bundle.putParcelable("object", stock)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Latest quote for the stock. It stays null until a quote result has a non-empty list, and
     * pushes are ignored until then.
     */
    private var mSymbol: ViewStock? = null
    /**
     * Set only in readBundle. Every request and the push registration are skipped while this is
     * null.
     */
    private var mStock : SimpleStock? = null

    private val mQuoteModel : MarketQuotationViewModel by lazy { createQuoteModel() }
    private val mBrokerModel : BrokerViewModel by lazy { createBrokerModel() }
    private val mAdapter : BrokerHoldingStockRatioAdapter by lazy { createAdapter() }
    private val mPushHelper : PushHelper by lazy { createPushHelper() }
    private var mRefreshAdapter: SwipeRefreshAdapter? = null

    fun createBrokerModel(): BrokerViewModel {
        val model = ViewModelProvider(this)[BrokerViewModel::class.java]
        model.setUrl(GlobalConfig.quoteUrl.url)
        return model
    }

    fun createQuoteModel (): MarketQuotationViewModel {
        val model = ViewModelProvider(this)[MarketQuotationViewModel::class.java]
        model.setQuoteUrl(GlobalConfig.quoteUrl)
        return model
    }

    fun createPushHelper(): PushHelper {
        return PushHelper(GlobalConfig.quoteUrl, this, "broker_holding_stock_ratio", 0)
    }

    fun createAdapter(): BrokerHoldingStockRatioAdapter {
        // The 0.3 becomes maxRatio, which every row passes to setBarWidth together with its own
        // holdingStockRatio.
        return BrokerHoldingStockRatioAdapter(this, 0.3)
    }

    fun onBrokerResultChanged(ans: BrokerViewModel.BrokerResultAns?) {
        runOnUiThread { applyBrokerResult(ans) }
    }

    /**
     * A null answer or an empty list leaves the rows untouched, but the refresh state is still
     * reset below. Without that, the spinner and footer would stay active after an empty or failed
     * response.
     */
    fun applyBrokerResult(ans: BrokerViewModel.BrokerResultAns?) {
        val data = ans?.data
        if (data != null) {
            if (data.list?.isNotEmpty() == true) {
                // a type above 1 means a following page that is appended
                mAdapter.update(data.list, ans.type > 1)
            }

            val format = getString(R.string.broker_holding_stock_ratio_time_tip)
            // calcDay is turned into a number and formatted as yyyy/MM/dd, then appended to the
            // localized tip text.
            val date = DateTimeUtils.getTime(NumberUtils.toLong(data.calcDay), "yyyy/MM/dd")
            binding?.brokerUpdateTimeId?.text = "${format}$date"
        }
        runOnUiThread { runRefreshDone() }
    }

    fun runRefreshDone() {
        mRefreshAdapter?.finishRefreshing()
        mAdapter.setLoadingNothing()
    }

    fun onStockResultChanged(ans: MarketQuotationViewModel.StockResultAns?) {
        runOnUiThread { applyStockResult(ans) }
    }

    /**
     * The request is for a single stock, so only the first entry is used. An empty result keeps
     * the previous quote on screen.
     */
    fun applyStockResult(ans: MarketQuotationViewModel.StockResultAns?) {
        val list = ans?.list
        if (list?.isNotEmpty() == true) {
            mSymbol = list[0]
            updateView(mSymbol)
        }
    }

    /**
     * Used as the pull-to-refresh action. It asks for page 1 and empties the list without
     * appending, so the response fills a fresh list.
     */
    fun onRetryClick(v: View) {
        requestBrokerHoldingStockRatio()

        mAdapter.update(ArrayList(), false)
        mAdapter.setLoadingComplete()
    }

    fun refreshSymbolView() {
        updateView(mSymbol)
    }

    /**
     * Pages are numbered from 1 and hold 50 rows. The 50 must match setCanLoadMoreMinCount in
     * initContentView, because onLoadMore works out the next page number from that count.
     */
    private fun requestBrokerHoldingStockRatio(
        pageNum: Int = 1
    ) {
        mStock?.let {
            val marketId = it.marketId
            val code = it.code
            val language = ThemeUtil.getLanguageForParams(this)
            mBrokerModel.requestBrokerHoldingStockRatio(marketId, code, pageNum, 50, language)
        }
    }

    private fun requestQuotation() {
        mStock?.let {
            mQuoteModel.requestSimpleSymbolList(it, true, 0)
        }
    }

    /**
     * The first view in the pair is shown or hidden, and the second gets the 9x10 dp arrow image.
     * When rising red is set, up is red and down is green; otherwise the colours are swapped. Zero
     * change hides the icon, and a null quote leaves the icon as it was.
     */
    private fun setRiseArrow(c: Context, vs: ViewStock?) {
        val iconView = binding?.brokerSimpleStockBarId!!.getPriceEndIconViews()

        UIUtils.setViewWidthHeight(iconView.second, UIUtils.dp2px(c, 9f).toFloat(), UIUtils.dp2px(c, 10f).toFloat())

        if (vs != null) {
            val pct = vs.changePct
            val style = ThemeUtil.isRedColorUp(c)
            if (pct > 0) {
                iconView.first?.visibility = View.VISIBLE
                iconView.second?.setImageResource(if (style) R.mipmap.arrow_red_up else R.mipmap.arrow_green_up)
            } else if (pct < 0) {
                iconView.first?.visibility = View.VISIBLE
                iconView.second?.setImageResource(if (style) R.mipmap.arrow_green_down else R.mipmap.arrow_red_down)
            } else {
                iconView.first?.visibility = View.GONE
            }
        }
    }

    /**
     * A null quote is ignored, so the header keeps its last data.
     */
    private fun updateView(vs: ViewStock?) {
        if (vs != null) {
            binding?.brokerSimpleStockBarId?.setData(vs, ThemeUtil.getLanguage(this))
            binding?.brokerSimpleStockBarId?.setIconLayoutHeight()
            setRiseArrow(this, vs)
        }
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.dz_activity_broker_holding_stock_ratio
    }

    /**
     * Both observers are attached before the first requests are sent. The push helper is created
     * and registered only when a stock was received.
     */
    override fun initContentData() {
        mQuoteModel.simpleStockLiveData?.observe(this) {
            onStockResultChanged(it)
        }

        mBrokerModel.brokerLiveData.observe(this) {
            onBrokerResultChanged(it)
        }

        requestQuotation()
        requestBrokerHoldingStockRatio()

        mStock?.let {
            mPushHelper.onCreate()
            val sumSymbols = arrayListOf<ViewSimpleStock>()
            sumSymbols.add(ViewSimpleStock.create(it.marketId, it.code))
            mPushHelper.register(sumSymbols, this)
        }
    }

    override fun initContentView(contentView: View?) {
        setTitle(R.string.broker_holding_stock_ratio)

        // The minimum count of 50 equals the page size used in requestBrokerHoldingStockRatio.
        mAdapter.setLoadMoreEnable(true)
        mAdapter.setCanLoadMoreMinCount(50)
        binding?.brokerRecyclerViewId?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.brokerRecyclerViewId?.addItemDecoration(SpaceItemDecoration(0, 0, 0,
            UIUtils.dp2px(this, 10f)))
        binding?.brokerRecyclerViewId?.adapter = mAdapter
        binding?.brokerRecyclerViewId?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(currentBottom: View) {
                // only a full last page means more data may follow
                if (mAdapter.dataCount % mAdapter.canLoadMoreMinCount == 0) {
                    mAdapter.setLoadingMore()
                    // Ends any pull-to-refresh spinner, so only the load-more footer shows while
                    // the next page loads.
                    mRefreshAdapter?.finishRefreshing()
                    // With 100 rows, 100 % 50 is 0, so page 100 / 50 + 1 = 3 is requested. With
                    // 120 rows, 120 % 50 is 20, so the footer is marked complete instead. With 0
                    // rows, 0 % 50 is 0, so page 1 is requested.
                    val pageNum = mAdapter.dataCount / mAdapter.canLoadMoreMinCount + 1
                    requestBrokerHoldingStockRatio(pageNum)
                } else {
                    mAdapter.setLoadingComplete()
                }
            }
        })

        val colors = intArrayOf( UIUtils.getColorByAttr(this, R.attr.swipe_refresh_color))
        // Refresh callbacks run through a main-looper handler, and each pull calls onRetryClick.
        mRefreshAdapter = SwipeRefreshAdapter(binding?.brokerSwipeRefreshLayoutId, Handler(Looper.getMainLooper()), { view -> onRetryClick(view) }, colors)
        val colorAdapter = FooterViewHolder.FooterColorAdapter()
        // Footer styling: background 0, a themed text colour, text size 12, and the
        // loading_no_more text once paging ends.
        colorAdapter.mFooterBackground = 0
        colorAdapter.mFooterTextColor = UIUtils.getColorByAttr(this, R.attr.market_sd_broker_bar_title)
        colorAdapter.mFooterTextSize = 12
        colorAdapter.mNoMoreTextId = R.string.loading_no_more

        mAdapter.setColorAdapter(colorAdapter)

    }

    /**
     * Pushes that arrive before the first quote result are dropped. Each snapshot in the list is
     * wrapped and copied into mSymbol in list order, then one redraw is posted to the UI thread.
     */
    override fun onQuoteListPush(list: List<DZQuotePushSnapshots>?, requestCode: Int) {
        if (mSymbol == null || list == null) { return }
        for (one in list) {
            mSymbol?.copyPush(ViewQuotation.create(one))
        }
        runOnUiThread { refreshSymbolView() }
    }

    /**
     * Reads the stock stored by start. Without a stock the activity shows a toast and finishes,
     * and later setup skips every stock-dependent step.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        mStock = bundle?.getParcelable("object")
        if (mStock == null) {
            CommonUtils.toast(this, "stock is null")
            finish()
        }
    }

    /**
     * Each row is a BrokerBarView built in code. All rows share one maxRatio for sizing their
     * bars.
     */
    class BrokerHoldingStockRatioAdapter(context: Context, var maxRatio: Double = 1.0) : AbsRecyclerViewAdapter<ViewBrokerAnalysis?, SimpleViewHolder?>(context, ArrayList()) {

        override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
            val view : BrokerBarView? = holder.itemView as? BrokerBarView
            val item : ViewBrokerAnalysis? = getItem(position)
            if (view != null && item != null) {
                // Position 0 gets the max bar colour and every other row the normal colour. The
                // colour is set on every bind because a recycled view that was once row 0 would
                // otherwise keep the highlight.
                view.setBarColor(UIUtils.getColorByAttr(view.context, if (position == 0) R.attr.market_sd_broker_bar_max else R.attr.market_sd_broker_bar))
                view.setName(item.brokerName)
                view.setBarWidth(maxRatio, item.holdingStockRatio)
                // The bar label is the ratio formatted as a percentage with 2 decimals.
                val text = NumberUtils.formatPercent(item.holdingStockRatio, 2, true)
                view.setBarText(text)
            }
        }

        /**
         * No layout file is used. The row fills the parent's width and wraps its height, with 12sp
         * text and themed colours.
         */
        override fun onCreateViewHolderImpl(parent: ViewGroup, itemType: Int): SimpleViewHolder {
            val c = context
            val view = BrokerBarView(c)
            view.setBarTextSizeSp(12f)
            view.setNameTextSizeSp(12f)
            view.setNameTextColor(UIUtils.getColorByAttr(context, R.attr.market_sd_broker_bar_name))
            view.setBarTextColor(UIUtils.getColorByAttr(context, R.attr.market_sd_broker_bar_title))
            view.setBarColor(UIUtils.getColorByAttr(context, R.attr.market_sd_broker_bar))
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            return SimpleViewHolder(view, itemType)
        }
    }

    override fun getViewBinding(parent: ViewGroup?): DzActivityBrokerHoldingStockRatioBinding? {
        // The binding inflates straight into the given parent, because attachToParent is true.
        return DzActivityBrokerHoldingStockRatioBinding.inflate(layoutInflater, parent, true)
    }


}
