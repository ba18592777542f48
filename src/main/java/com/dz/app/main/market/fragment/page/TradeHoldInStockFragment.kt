/*
 * Shows the user's trade holdings as a two-part quote table. The left adapter draws the name, code
 * and market mark of each TradeHoldItem. The right adapter builds one text cell per title column,
 * and several cells stack two values on separate lines. Paging, push updates, item clicks and
 * presenter setup are all empty here. createPushStockList returns no stocks, so no rows take live
 * quotes. Colors come from theme attributes read through the fragment's context.
 */
package com.dz.app.main.market.fragment.page

import android.view.View
import android.widget.AdapterView

import app.text.concatThree

import com.dz.app.R
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.market.fragment.AbsListStockQuoteFragment
import com.dz.app.main.market.util.Stocks
import com.dz.app.widget.quote.AbsSimpleLeftAdapter
import com.dz.common.BUtils
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.list.AbsNewSimpleRightAdapter
import com.velvono.quote.list.LeftAdapter
import com.velvono.quote.list.QuoteRowTableView
import com.velvono.quote.list.RightAdapter
import com.velvono.util.NumberUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

/**
 * 交易页面 持仓股票列表
 */
class TradeHoldInStockFragment : AbsListStockQuoteFragment<TradeHoldItem>() {


    override fun setPresenter() {

    }

    /**
     * Paging requests from the base class are ignored, so this fragment fetches nothing itself.
     */
    override fun request(begin: Int, count: Int) {

    }

    override fun needCalculateContentRootLayout(): Boolean {
        return true
    }

    override fun getLeftListMarginStart(): Int {
        return 10
    }

    override fun getTitleLayoutColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.trade_summary_item_title_bg)
    }

    override fun getDefaultItemColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.trade_summary_item_value)
    }

    override fun getRootLayoutColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.trade_summary_item_bg)
    }

    /**
     * Pushes are ignored, which matches the empty subscription list built in createPushStockList.
     */
    override fun updatePushList(list: List<ViewQuotation>?) {

    }

    override fun getTitleStringArrayId(): Int {
        return R.array.trade_hold_titles
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun needFirstTitleSort(): Boolean {
        return false
    }

    override fun getTitleColor(): Int {
        return UIUtils.getColorByAttr(context, R.attr.trade_summary_item_title)
    }

    /**
     * A color int of 0 is fully transparent, so the divider between titles does not show.
     */
    override fun getTitleDivideColor(): Int {
        return 0
    }


    /**
     * A new empty list each time, so no holding is subscribed for quote pushes.
     */
    override fun createPushStockList(list: MutableList<TradeHoldItem>?): MutableList<ViewSimpleStock> {
        return mutableListOf()
    }

    override fun createLeftAdapter(): LeftAdapter<TradeHoldItem> {
        return object : AbsSimpleLeftAdapter<TradeHoldItem>(context, this) {
            override fun handleConvertItemView(leftHold: LeftAdapter.LeftViewHold, cell: TradeHoldItem): Boolean {
                // The mark is derived from bigMarket, while the right adapter uses smallMarket for
                // price decimals.
                val mark = Stocks.getMarkByBigMarket(cell.bigMarket)
                helper.handleItemView(leftHold.itemView, cell.stockName, cell.stockCode, mark, 15f, 0, "")
                return true
            }

        }
    }

    override fun createRightAdapter(): RightAdapter<TradeHoldItem> {
        return object : AbsNewSimpleRightAdapter<TradeHoldItem>(context, this) {
            /**
             * column follows the order of R.array.trade_hold_titles. Every cell starts with the
             * title color, and only columns 3 and 4 replace it with a sign-based color.
             */
            override fun getData(t: TradeHoldItem, column: Int): QuoteRowTableView.ColCell {
                val cell = QuoteRowTableView.ColCell()
                cell.color = UIUtils.getColorByAttr(this@TradeHoldInStockFragment.context, R.attr.trade_summary_item_title)

                when (column) {
                    0 -> {
                        val currentQty = t.currentQty
                        val enableQty = t.enableQty
                        // Both quantities are formatted with 0 decimals and joined by "\r\n", so
                        // the current quantity sits above the available quantity in one cell.
                        val item2titleText = NumberUtils.format(currentQty, 0, false)
                        val item3titleText = NumberUtils.format(enableQty, 0, false)
                        cell.data = concatThree(item2titleText, "\r\n", item3titleText)
                    }
                    1 -> {
                        // The last price and the cost share one precision, which comes from the
                        // row's smallMarket.
                        val dec = Stocks.getDecByMarket(t.smallMarket)
                        val lastPrice = QuoteUtils.getPrice(t.lastPrice, dec)
                        val cost = QuoteUtils.getPrice(t.costPrice, dec)
                        cell.data = concatThree(lastPrice, "\r\n", cost)
                    }
                    2 -> {
                        val price = t.marketValue
                        // The market value always uses 2 decimals, whatever the market.
                        val dec = 2
                        val priceStr = QuoteUtils.getPrice(price, dec)
                        cell.data = priceStr
                    }
                    3 -> {
                        val totalPl = t.totalPL
                        val totalPlPercent = t.totalPLPercent
                        val plStr = QuoteUtils.getPrice(totalPl, 2)
                        // totalPLPercent is appended as given, with no formatting of its own.
                        cell.data = concatThree(plStr, "\r\n", totalPlPercent)
                        // Only the values 1.0 and -1.0 reach BUtils.getColor. A totalPl of exactly
                        // 0 is not > 0, so it takes the -1.0 branch, just like a loss.
                        cell.color = BUtils.getColor(this@TradeHoldInStockFragment.context, if (totalPl > 0) 1.0 else -1.0, R.attr.trade_summary_item_title)
                    }
                    4 -> {
                        val pl = QuoteUtils.getPrice(t.floatingPL, 2)
                        cell.data = pl
                        // Uses the same sign rule as column 3, so a floatingPL of 0 also passes
                        // -1.0.
                        cell.color = BUtils.getColor(this@TradeHoldInStockFragment.context, if (t.floatingPL > 0) 1.0 else -1.0, R.attr.trade_summary_item_title)
                    }
                    5 -> {
                        val holdRate = t.holdRatio
                        // The hold ratio is shown as raw toString output, without rounding or a
                        // percent sign.
                        cell.data = holdRate.toString()
                    }
                    else -> {
                        // Any column past 5 gets empty text but keeps the title color.
                        cell.data = ""
                    }

                }
                return cell
            }
        }
    }

}
