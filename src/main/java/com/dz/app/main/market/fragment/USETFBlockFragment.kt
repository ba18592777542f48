/*
 * Shows a three-column card of US ETF quotes. Placeholder items fill the grid first. request()
 * then asks the quotation view model for a symbol ranking, and handleSymbolRanking turns each
 * result into a ViewBlock for the adapter. The adapter builds MarketUsEtfItem views with theme
 * colours and binds each ViewBlock in the language picked from the theme. Block-ranking results go
 * through updateImpl, which holds off while the parent scrolls. Clicking an item opens stock
 * details built from the items currently in the adapter.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.activity.USETFActivity
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.common.NotifyParent
import com.velvono.quote.Fields
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.entity.ViewBlock
import com.velvono.util.UIUtils
import com.velvono.widget.MarketUsEtfItem
import com.velvono.widget.SectionView

open class USETFBlockFragment : BaseBlockFragment<ViewBlock>() {

    /**
     * Created on first access through createMarketQuotationViewModel, so initData and request
     * share one fragment-scoped instance that already has the configured quote URL.
     */
    private val marketQuotationViewModel: MarketQuotationViewModel? by lazy { createMarketQuotationViewModel() }

    fun createMarketQuotationViewModel(): MarketQuotationViewModel? {
        val model = ViewModelProvider(this).get(MarketQuotationViewModel::class.java)
        model.setQuoteUrl(GlobalConfig.quoteUrl)
        return model
    }

    /**
     * Milliseconds of deferral that updateImpl has built up while the parent scrolls; it is reset
     * to 0 once an update is applied.
     */
    private var passUpdateTotalTime = 0
    /**
     * The delayed retry that updateImpl has queued, kept so that a newer call can cancel it.
     */
    private var pendingUpdate: Runnable? = null

    /**
     * Runs once for each view created in onCreateViewHolderImpl. It sets the up, down and even
     * text colours and the item highlight colours from theme attributes, and subclasses may
     * override it.
     */
    open fun initHotItem(hotItem: MarketUsEtfItem) {
        val textColor = UIUtils.getColorByAttr(context, R.attr.market_hot_cct_name)
        hotItem.setUpDownEvenColor(UIUtils.getColorByAttr(context, R.attr.up_color),
            UIUtils.getColorByAttr(context, R.attr.down_color), textColor)
        hotItem.setItemUpDownEvenColor(UIUtils.getColorByAttr(context, R.attr.market_hot_up),
            UIUtils.getColorByAttr(context, R.attr.market_hot_down),
            UIUtils.getColorByAttr(context, R.attr.hk_hot_item_default_color))
    }

    override fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<ViewBlock, SimpleViewHolder>? {
        return object : AbsRecyclerViewAdapter<ViewBlock, SimpleViewHolder>(context,
            ArrayList()) {
            override fun onCreateViewHolderImpl(parent: ViewGroup,
                viewType: Int): SimpleViewHolder {
                // Each view gets its own ColorAdapter, so colour defaults are not shared between
                // items.
                val view = MarketUsEtfItem(context, createColorAdapter())
                GlobalConfig.setNewFonts(context,
                    view.hotChangePctView,
                    view.stockChangeView,
                    view.stockChangePctEtf)
                initHotItem(view)
                return SimpleViewHolder(view, viewType)

            }

            override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
                val item = getItem(position)
                // Binding goes through the open onBinder so subclasses can change it.
                onBinder(holder, item!!, position)
            }
        }
    }

    override val columns: Int
        get() = 3

    /**
     * Pads the count to at least three: an argument of 1 yields 3 placeholders, and 5 yields 5.
     */
    fun getEmptyDataList(size: Int): List<ViewBlock> {
        var size = size
        if (size < 3) {
            size = 3
        }
        val list = ArrayList<ViewBlock>()
        for (i in 0 until size) {
            list.add(getEmptyBlockItem())
        }
        return list
    }

    override fun initData() {
        super.initData()
        // Both observers are tied to the fragment's lifecycle. Block rankings go through
        // updateImpl, and symbol rankings go through handleSymbolRanking.
        marketQuotationViewModel?.blockRankingLiveData?.observe(this) {
            handleBlockRanking(it)
        }
        marketQuotationViewModel?.symbolRankingLiveData?.observe(this) {
            handleSymbolRanking(it)
        }
    }

    override fun initSectionView(sectionView: SectionView?) {
        sectionView?.setTitle(UIUtils.getString(context, R.string.us_etf))
        sectionView?.setSubtitle(UIUtils.getString(context, R.string.more))
        sectionView?.setSubtitleViewDrawablePadding(0f)
        // Show placeholder items until the first data arrives
        post { refreshEmptyColumns() }
    }

    fun refreshEmptyColumns() {
        // columns is 3, so this fills the grid with three placeholders.
        mAdapter?.update(getEmptyDataList(columns))
    }

    open fun onBinder(holder: SimpleViewHolder, data: ViewBlock, position: Int) {
        val hotItem = holder.itemView as MarketUsEtfItem
        // A TW theme selects the TW language for item text; every other theme uses CN.
        val language =
            if (ThemeUtil.isTW(context)) Fields.Language.TW else Fields.Language.CN
        hotItem.updateView(data, language)
        hotItem.setOnClickListener { onItemClicked(data, position) }
    }

    open fun onItemClicked(data: ViewBlock, position: Int) {
        // Items without a code are ignored, so a click does nothing.
        if (data.code.isNullOrEmpty()) return
        val stocks = getStocks(data, getStocksByUsingMarketCode())
        // With a single stock the start index is 0. Otherwise the clicked position indexes the
        // full list built from the adapter in the same order, so clicking the third of three items
        // opens index 2.
        StockDetailActivity.start(context,
            null as Bundle?,
            stocks,
            if (stocks.size == 1) 0 else position,
            USETFBlockFragment::class.simpleName)
    }

    override fun onRefresh() {
        super.onRefresh()
        request()
    }

    override fun onSectionClicked() {
        USETFActivity.start(context)
    }

    override fun request() {
        // Asks for three entries starting at 0 so that the result exactly fills the three columns.
        // The final 1 sits in the slot that USETFStockQuoteFragment fills with mField.desc.
        marketQuotationViewModel?.requestSymbolRankingListNew(arrayListOf(SimpleStock(
            42000,
            3)),
            Fields.A.BASE_SNAPSHOTS,
            "us_etf",
            Stocks.getSortFieldBy(2),
            0,
            3,
            1)


    }


    fun handleSymbolRanking(ans: MarketQuotationViewModel.SymbolRankingResultAns) {
        // Only code 0 is treated as success. Each failure posts another request after 5000 ms,
        // with no cap on attempts.
        if (ans.code == 0) {
            if (ans.list.isNullOrEmpty()) {
                post { showEmptyData() }
            } else {
                val list = ArrayList<ViewBlock>()
                // The display name is chosen by TransferUtils.transferName from the three language
                // variants and is stored as both name and stockName.
                ans.list!!.forEach {
                    val stockName = TransferUtils.transferName(it.name,
                        it.traditionalName,
                        it.englishName)
                    list.add(ViewBlock.create(name = stockName,
                        stockMarket = it.marketId,
                        stockCode = it.code,
                        stockName = stockName,
                        stockChange = it.change,
                        stockChangePct = it.changePct,
                        stockPrice = it.price,
                        dec = it.dec))
                }
                // The update is posted to the handler; a parent that implements NotifyParent is
                // then told with the tag "index card".
                post { updateView(list) }
                (parentFragment as? NotifyParent)?.notify(null,
                    0,
                    "index card")
            }
        } else {
            // Retry after a failed request
            post({ request() }, 5000)
        }

    }

    fun showEmptyData() {
        updateView(getEmptyDataList(3))
    }


    /**
     * Unlike symbol rankings, block rankings pass through the scroll-aware updateImpl.
     */
    fun handleBlockRanking(ans: MarketQuotationViewModel.BlockRankingResultAns) {
        updateImpl(ans.list)
    }

    open fun getStocksByUsingMarketCode() = true

    /**
     * Builds the detail-page list from every adapter item in order, so positions line up with the
     * clicked index. When the adapter list is null or empty, the list holds only the clicked item.
     */
    private fun getStocks(data: ViewBlock,
        usingMarketCode: Boolean): List<BaseStock> {
        val list = this.mAdapter?.list
        val stocks = ArrayList<BaseStock>()
        if (list.isNullOrEmpty()) {
            stocks.add(createBy(data, usingMarketCode))
            return stocks
        }
        list.forEach {
            stocks.add(createBy(it!!, usingMarketCode))
        }
        return stocks
    }

    /**
     * usingMarketCode chooses marketId and code or blockMarket and blockCode. Names always come
     * from the block name fields, with blockName also standing in for the English name.
     */
    private fun createBy(block: ViewBlock, usingMarketCode: Boolean): BaseStock {
        val marketId = if (usingMarketCode) block.marketId else block.blockMarket
        val code = if (usingMarketCode) block.code else block.blockCode
        val stock = BaseStock(marketId, code)
        stock.name = TransferUtils.transferName(block.blockName,
            block.blockNameTw,
            block.blockName)
        stock.cnName = block.blockName
        stock.twName = block.blockNameTw
        stock.enName = block.blockName
        return stock
    }


    /**
     * Placeholder with "--" text and NaN numbers, shown until real data arrives.
     */
    private fun getEmptyBlockItem(): ViewBlock {
        return ViewBlock.create(0, "", "--", Double.NaN, Double.NaN, 0, "", "--", Double.NaN, Double.NaN)
    }

    /**
     * Any queued retry is cancelled first, so only the latest list is ever applied.
     */
    fun updateImpl(list: List<ViewBlock>) {
        // Defer updates while the parent is scrolling, for at most 2 seconds
        pendingUpdate?.let { getHandler().removeCallbacks(it) }
        pendingUpdate = null
        // Each deferral adds 250 ms. Starting from 0, eight calls are deferred until the total
        // reaches 2000, and the ninth applies the list even if the parent is still scrolling.
        if (isParentScrolling() && passUpdateTotalTime < 2000) {
            val retry = Runnable { updateImpl(list) }
            pendingUpdate = retry
            getHandler().postDelayed(retry, 250)
            passUpdateTotalTime = passUpdateTotalTime + 250
        } else {
            passUpdateTotalTime = 0
            updateView(list)
            (parentFragment as? NotifyParent)?.notify(null,
                0,
                "Industry|Concept Block")
        }

    }

    /**
     * Block name and block change share one colour; all stock fields share the stock name colour.
     */
    private fun createColorAdapter(): MarketUsEtfItem.ColorAdapter {
        val colorAdapter = MarketUsEtfItem.ColorAdapter()
        val blockNameColor = UIUtils.getColorByAttr(context, R.attr.market_hot_cct_name)
        val stockNameColor = UIUtils.getColorByAttr(context, R.attr.market_hot_stock_name)
        colorAdapter.apply {
            defaultBackgroundResId = R.drawable.layer_market_new_hot_item
            defaultBlockNameColor = blockNameColor
            defaultBlockChangeColor = blockNameColor
            defaultStockNameColor = stockNameColor
            defaultStockChangeColor = stockNameColor
            defaultStockChangePctColor = stockNameColor
        }
        return colorAdapter
    }
}
