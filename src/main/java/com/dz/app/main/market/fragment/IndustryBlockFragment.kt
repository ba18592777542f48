/*
 * Shows a grid of block rankings from a fragment-scoped MarketQuotationViewModel, starting with
 * placeholder cells until real data arrives. initSectionView posts a list of placeholder items,
 * and request or onRefresh asks the view model for a ranking. Results come back only through the
 * LiveData observed in initData. Each list then passes through updateImpl, which holds it back
 * while the parent scrolls before handing it to updateView. Each cell is a themed MarketHotItem. A
 * click turns the adapter's items into BaseStock entries and opens StockDetailActivity on the
 * tapped one.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.common.NotifyParent
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.entity.ViewBlock
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import com.velvono.widget.MarketHotItem
import com.velvono.widget.SectionView

open class IndustryBlockFragment : BaseBlockFragment<ViewBlock>() {

    /**
     * Created on first access only. ViewModelProvider(this) ties the instance to this fragment,
     * and the quote URL is set before any request is made.
     */
    private val mMarketQuotationViewModel: MarketQuotationViewModel? by lazy { createViewModel() }

    fun createViewModel(): MarketQuotationViewModel? =
        ViewModelProvider(this).get(MarketQuotationViewModel::class.java).apply {
            setQuoteUrl(GlobalConfig.quoteUrl)
        }

    val marketQuotationViewModel: MarketQuotationViewModel?
        get() = mMarketQuotationViewModel

    override fun initData() {
        super.initData()
        // The fragment is the lifecycle owner. Each emission goes through updateImpl, so it can be
        // held back during scrolling instead of reaching the adapter at once.
        mMarketQuotationViewModel?.blockRankingLiveData?.observe(this) {
            updateImpl(it.list)
        }
    }

    override fun request() {
        // Results are not returned here; they arrive only through the LiveData observed in
        // initData.
        ThreadUtils.requestSync {
            requestRanking()
        }
    }

    fun requestRanking() {
        // getBlockId fills both id arguments, and level and getCount set the depth and size.
        // Subclasses change the request by overriding getBlockId or level.
        mMarketQuotationViewModel?.requestBlockRanking(
            getBlockId(),
            getBlockId(),
            208, 0, level, 0, getCount()
        )
    }

    override val columns: Int
        get() = 3

    open val level: Int
        get() = 4
    private fun getCount() = 6
    open fun getBlockId() = 41000

    /**
     * A placeholder cell whose text fields are "--" and whose numbers are NaN, so it shows dashes
     * until real data replaces it.
     */
    private fun getEmptyBlockItem(): ViewBlock {
        return ViewBlock.create(
            0, "", "--", Double.NaN, Double.NaN, 0, "", "--", Double.NaN, Double.NaN
        )
    }

    fun getEmptyDataList(count: Int): List<ViewBlock> {
        // The count never drops below three: 6 gives six placeholders, while 1 or 0 gives three.
        val count1 = if (count < 3) 3 else count
        val list = ArrayList<ViewBlock>()
        for (i in 0 until count1) {
            list.add(getEmptyBlockItem())
        }
        return list
    }

    /**
     * Milliseconds of deferral so far. It is reset only when an update is applied, so it keeps
     * counting across newer lists that arrive while scrolling.
     */
    private var passUpdateTotalTime = 0
    /**
     * The single retry currently posted, kept so that a newer call can cancel it.
     */
    private var pendingUpdate: Runnable? = null

    // Defers the update while the parent is scrolling, for at most 2 seconds in total
    fun updateImpl(list: List<ViewBlock>) {
        // Dropping the queued retry means that only the most recent list is ever applied.
        pendingUpdate?.let { getHandler().removeCallbacks(it) }
        pendingUpdate = null
        // The check runs before the 250 ms is added. Deferrals happen at totals 0, 250 … 1750,
        // eight posts in all, so the ninth call applies the list even if scrolling continues.
        if (isParentScrolling() && passUpdateTotalTime < 2000) {
            val retry = Runnable { updateImpl(list) }
            pendingUpdate = retry
            getHandler().postDelayed(retry, 250)
            passUpdateTotalTime += 250
        } else {
            passUpdateTotalTime = 0
            // Once the view is updated, a parent that implements NotifyParent is told, with this
            // fixed label string.
            updateView(list)
            (parentFragment as? NotifyParent)?.notify(null, 0, "Industry|Concept Block")
        }
    }

    override fun onSectionClicked() {

    }

    override fun initSectionView(sectionView: SectionView?) {
        sectionView?.let {
            it.setTitle(UIUtils.getString(context, R.string.hot_industry))
        }
        // Posted, so the placeholder list is applied after section setup returns and stays until
        // the first ranking reaches updateImpl.
        post { refreshEmptyList() }
    }

    fun refreshEmptyList() {
        // Does nothing if the adapter has not been created.
        mAdapter?.update(getEmptyDataList(getCount()))
    }

    override fun onRefresh() {
        super.onRefresh()
        request()
    }

    override fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<ViewBlock, SimpleViewHolder>? {
        return object : AbsRecyclerViewAdapter<ViewBlock, SimpleViewHolder>(context, ArrayList()) {
            override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
                // The !! throws if the adapter holds a null item at this position.
                onBinder(holder, getItem(position)!!, position)
            }

            override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                // Each view holder gets its own ColorAdapter. Block name and block change share
                // one theme color, and the three stock fields share another.
                val item = MarketHotItem(context, createColorAdapter())
                initHotItem(item)
                return SimpleViewHolder(item, viewType)
            }
        }
    }

    private fun createColorAdapter(): MarketHotItem.ColorAdapter {
        val colorAdapter = MarketHotItem.ColorAdapter()
        val cc = UIUtils.getColorByAttr(context, R.attr.market_hot_cct_name)
        val cs = UIUtils.getColorByAttr(context, R.attr.market_hot_stock_name)
        colorAdapter.defaultBackgroundResId = R.drawable.layer_market_new_hot_item
        colorAdapter.defaultBlockNameColor = cc
        colorAdapter.defaultBlockChangeColor = cc
        colorAdapter.defaultStockNameColor = cs
        colorAdapter.defaultStockChangeColor = cs
        colorAdapter.defaultStockChangePctColor = cs
        return colorAdapter
    }

    open fun initHotItem(item: MarketHotItem) {
        val cc = UIUtils.getColorByAttr(context, R.attr.market_hot_cct_name)
        // Rise and fall use the theme's up and down colors; unchanged values reuse the block-name
        // color.
        item.setUpDownEvenColor(
            UIUtils.getColorByAttr(context, R.attr.up_color),
            UIUtils.getColorByAttr(context, R.attr.down_color),
            cc
        )
    }

    open fun onBinder(holder: SimpleViewHolder, item: ViewBlock, position: Int) {
        val hotItem = holder.itemView as MarketHotItem
        hotItem.updateView(
            item,
            if (ThemeUtil.isTW(context)) Fields.Language.TW else Fields.Language.CN
        )
        hotItem.setOnClickListener { onItemClicked(item, position) }
    }

    open fun onItemClicked(item: ViewBlock, position: Int) {
        // Items without a code, such as cells that have not been filled, ignore clicks.
        if (item.code.isNullOrEmpty()) return
        // The detail screen gets every adapter item, so it can page between them, and position
        // selects the tapped one. If only one stock is built (one item, or an empty adapter list
        // that falls back to the clicked item), the index is forced to 0.
        val stocks = getStocks(item, getStocksByUsingMarketCode())
        StockDetailActivity.start(
            context,
            null as Bundle?,
            stocks,
            if (stocks.size == 1) 0 else position,
            IndustryBlockFragment::class.simpleName
        )
    }

    private fun getStocks(item: ViewBlock, usingMarketCode: Boolean): List<BaseStock> {
        val list = mAdapter?.list
        val stocks = ArrayList<BaseStock>()
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                // The !! throws if the adapter list holds a null entry.
                stocks.add(createBy(it!!, usingMarketCode))
            }
        } else {
            stocks.add(createBy(item, usingMarketCode))
        }
        return stocks
    }

    private fun createBy(item: ViewBlock, usingMarketCode: Boolean): BaseStock {
        // With the default false from getStocksByUsingMarketCode, the block's own market and code
        // are used; subclasses returning true use marketId and code instead.
        val marketId = if (usingMarketCode) item.marketId else item.blockMarket
        val code = if (usingMarketCode) item.code else item.blockCode
        return BaseStock(marketId, code).apply {
            // The display name is picked from the simplified and traditional block names; enName
            // has no separate source and reuses blockName.
            name = TransferUtils.transferName(item.blockName, item.blockNameTw, item.blockName)
            cnName = item.blockName
            twName = item.blockNameTw
            enName = item.blockName
        }
    }

    open fun getStocksByUsingMarketCode() = false
}
