/*
 * Builds a grid of market block cells from a list of ViewBlock, shows new quotes in those cells
 * and opens a stock detail screen when a cell is tapped. The cells are created only once, in
 * initLayout, from the subclass's getData(). They are split into a top row of three and a bottom
 * row, with a set width share and right margin for each position. Later data arrives through
 * updateView, which posts applyNewDataList; that stores the list in mList, binds it to the
 * existing cells by index and hides any cell without data. Subclasses supply the initial list
 * through getData and fetch new data in request, which runs on lazy load and again each time the
 * fragment is shown.
 */
package com.dz.app.main.market.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.databinding.DzFragmentBlockItemBinding
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.DisplayUtil
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.velvono.quote.Fields
import com.velvono.quote.entity.ViewBlock
import com.velvono.util.UIUtils
import com.velvono.widget.MarketHotItem

abstract class BaseBlockFragmentV2<T> : BaseLazyFragment<DzFragmentBlockItemBinding>() {
    private var mOnMoreClickListener: View.OnClickListener? = null
    /**
     * Cells in creation order, so the cell at index i shows list item i both when first built and
     * on later updates; its size is fixed by the first list.
     */
    private val itemViewList: MutableList<MarketHotItem>? = ArrayList<MarketHotItem>()
    private var blockContentFirst: LinearLayout? = null
    private var blockContentSecond: LinearLayout? = null
    private var language: Fields.Language? = null
    /**
     * The list from the latest update; it stays null until applyNewDataList runs, and getStocks
     * reads it when a cell is clicked.
     */
    private var mList: List<ViewBlock>? = null


    /**
     * Cells are created only here; later updates rebind these cells and never add new ones, so a
     * longer later list is cut to the number of cells built now.
     */
    override fun initLayout(view: View?) {
        this.blockContentFirst = binding?.blockContentFirst
        this.blockContentSecond = binding?.blockContentSecond
        this.language =
            if (ThemeUtil.isTW(this.getContext())) Fields.Language.TW else Fields.Language.CN
        setItemData(getData())
    }

    override fun lazyLoad() {
        request()
    }

    abstract fun getData(): List<ViewBlock>?

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // request runs on every show as well as in lazyLoad, so the data is fetched again each
        // time the fragment becomes visible.
        this.request()
    }

    abstract fun request()

    /**
     * Taps on a block with a null or empty code are ignored, even though the stock itself is built
     * from blockCode and blockMarket.
     */
    fun onItemClicked(data: ViewBlock, position: Int) {
        if (data.code.isNullOrEmpty()) return
        val stocks = getStocks(data, this.stocksByUsingMarketCode)
        // When only one stock is passed the start index is 0; otherwise the tapped cell's index is
        // used as a position in the full list, which matches because cell i shows mList item i.
        StockDetailActivity.start(
            this.getContext(),
            null as String?,
            stocks,
            if (stocks.size == 1) 0 else position,
            IndustryBlockFragment::class.simpleName
        )
    }

    /**
     * Returns every block of the latest list as a stock, so the detail screen can page between
     * them; before any update (mList null or empty) it returns a list of one, built from the
     * tapped block.
     */
    private fun getStocks(data: ViewBlock, usingMarketCode: Boolean): MutableList<BaseStock> {
        val mList = this.mList
        if (mList != null && !mList.isEmpty()) {
            val result: MutableList<BaseStock> = ArrayList<BaseStock>()
            for (block in mList) {
                result.add(createBy(block, usingMarketCode))
            }
            return result
        } else {
            val result: MutableList<BaseStock> = ArrayList<BaseStock>()
            result.add(createBy(data, usingMarketCode))
            return result
        }
    }


    /**
     * Always false, so createBy reads blockMarket and blockCode rather than marketId and code.
     */
    private val stocksByUsingMarketCode: Boolean
        get() = false

    private fun createBy(block: ViewBlock, stocksByUsingMarketCode: Boolean): BaseStock {
        val blockMarketId = if (stocksByUsingMarketCode) block.marketId else block.blockMarket
        val code = if (stocksByUsingMarketCode) block.code else block.blockCode
        val stock: BaseStock = BaseStock(blockMarketId, code)
        // The simplified name is passed as both the first and the third argument, and enName also
        // reuses blockName.
        stock.name = TransferUtils.transferName(block.blockName, block.blockNameTw, block.blockName)
        stock.cnName = block.blockName
        stock.twName = block.blockNameTw
        stock.enName = block.blockName
        return stock
    }

    /**
     * Does nothing for a null or empty list, which leaves both rows empty until later data comes
     * in.
     */
    private fun setItemData(list: List<ViewBlock>?) {
        if (list != null && !list.isEmpty()) {
            if (itemViewList != null) {
                itemViewList.clear()
            }
            // Worked example: on a 1080 px wide screen where 60 dp is 180 px, 900 px is shared
            // out, so cell 0 gets 900 × 0.37 = 333 px.
            val screeWidth = DisplayUtil.getScreenWidth(this.getContext()) - UIUtils.dp2px(this.getContext(), 60f)
            for (i in 0..<list.size) {
                val width = (screeWidth * this.getItemWeigh(i))

                val colorAdapter = createColorAdapter()

                val itemView: MarketHotItem =
                    MarketHotItem(this.getContext(), colorAdapter)
                GlobalConfig.setNewFonts(
                    this.getContext(), itemView.stockChangePctView,
                    itemView.hotChangePctView
                )

                if (itemViewList != null) {
                    itemViewList.add(itemView)
                }
                initHotItem(itemView)
                // The cast assumes the item layout already has margin-capable layout params; the
                // same object is then set on the whole cell.
                val lp = itemView.getItemLayout().layoutParams as ViewGroup.MarginLayoutParams
                lp.width = width.toInt()
                lp.setMargins(0, 0, getItemMarginRight(i), 0)
                itemView.layoutParams = lp

                val block = list.get(i)
                itemView.updateView(block, this.language)
                // The click handler keeps the block and index from creation time, so later updates
                // do not change which block's code is checked on tap.
                itemView.setOnClickListener { onItemClicked(block, i) }
                // The first three items go into the top row, the rest into the bottom row
                if (i < 3) {
                    this.binding?.blockContentFirst?.addView(itemView)
                } else {
                    this.binding?.blockContentSecond?.addView(itemView)
                }
            }
        }
    }

    /**
     * Binds by index and marks each bound cell as having data; cells past the end of the list are
     * left as they are here and cleared just below.
     */
    private fun upDateItemData(list: List<ViewBlock>?) {
        if (list != null && !list.isEmpty()) {
            for (i in 0..<list.size) {
                if (this.itemViewList == null || i >= itemViewList.size) {
                    continue
                }
                val itemView = itemViewList.get(i)
                itemView.updateView(list.get(i), this.language)
                // isSetDate is cleared below for cells beyond a later, shorter list, so those
                // cells are hidden.
                itemView.isSetDate = true
            }
            if (this.itemViewList != null) {
                // Example: with six cells and a list of four, cells 4 and 5 are marked as having
                // no data and are hidden by the loop below.
                for (i in list.size..<itemViewList.size) {
                    itemViewList.get(i).isSetDate = false
                }
            }
        }
        // Items that never received data stay hidden
        if (this.itemViewList != null) {
            for (itemView: MarketHotItem in itemViewList) {
                if (itemView.isSetDate) {
                    itemView.visibility = View.VISIBLE
                } else {
                    itemView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Theme colours are read from attributes on each call, so they follow the current theme of the
     * fragment's context.
     */
    private fun initHotItem(pushItem: MarketHotItem) {
        val cctColor = UIUtils.getColorByAttr(this.getContext(), R.attr.market_hot_cct_name)
        pushItem.setUpDownEvenColor(
            UIUtils.getColorByAttr(this.getContext(), R.attr.up_color),
            UIUtils.getColorByAttr(this.getContext(), R.attr.down_color),
            cctColor
        )
        pushItem.setItemUpDownEvenColor(
            UIUtils.getColorByAttr(this.getContext(), R.attr.market_hot_up),
            UIUtils.getColorByAttr(this.getContext(), R.attr.market_hot_down),
            UIUtils.getColorByAttr(this.getContext(), R.attr.hk_hot_item_default_color)
        )
    }

    /**
     * Each cell gets its own adapter; block name and change share one title colour, and the three
     * stock fields share another.
     */
    private fun createColorAdapter(): MarketHotItem.ColorAdapter {
        val colorAdapter = MarketHotItem.ColorAdapter()

        val topBlock: Int = UIUtils.getColorByAttr(this.getContext(), R.attr.big_title_text_color)

        val downBlock: Int = UIUtils.getColorByAttr(this.getContext(), R.attr.market_hot_stock_name)

        colorAdapter.defaultBackgroundResId = R.drawable.layer_market_new_hot_item
        colorAdapter.defaultBlockNameColor = topBlock
        colorAdapter.defaultBlockChangeColor = topBlock
        colorAdapter.defaultStockNameColor = downBlock
        colorAdapter.defaultStockChangePctColor = downBlock
        colorAdapter.defaultStockChangeColor = downBlock
        return colorAdapter
    }

    fun setOnMoreClickListener(listener: View.OnClickListener?) {
        this.mOnMoreClickListener = listener
    }

    // Share of the available width taken by the item at the given position
    private fun getItemWeigh(i: Int): Double {
        // Position 0 and position 5 get 0.37, positions 1 and 3 get 0.33, and all others get 0.3,
        // so cells 0 to 2 and cells 3 to 5 each add up to 1.0 of the width.
        return if (i != 0 && i != 5) if (i == 1 || i == 3) 0.33 else 0.3 else 0.37
    }

    // The last item of each row has no right margin
    private fun getItemMarginRight(i: Int): Int {
        // Positions 2 and 5 end the two rows; every other cell, including any past index 5, gets a
        // 4 dp gap.
        val spaceW = if (i == 2 || i == 5) 0 else 4
        return UIUtils.dp2px(this.getContext(), spaceW.toFloat())
    }

    fun updateView(list: List<ViewBlock>?) {
        if (list != null && !list.isEmpty()) {
            // The update is posted to run later on the view's queue; a null or empty list is
            // dropped, so the cells keep their previous data.
            this.post { applyNewDataList(list) }
        }
    }

    fun applyNewDataList(list: List<ViewBlock>) {
        // mList is set before the cells are rebound, so clicks after this point build stocks from
        // the new list.
        mList = list
        upDateItemData(list)
    }

    public override fun getViewBinding(view: View?): DzFragmentBlockItemBinding? {
        return DzFragmentBlockItemBinding.bind(if (view == null) this.requireView() else view)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_block_item
    }
}
