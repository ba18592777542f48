/*
 * Lists dual-listed stock pairs, where each AHADRStock row holds a first and a second
 * ViewQuotation. The list starts sorted by type 33 in descending order. request sends each sort
 * type to a matching AHPresenter call, and handleConvertQuoteCell uses the same sort type to pick
 * what a cell shows: the first stock, the second stock, or the premium. For pushes, every present
 * leg of every row is subscribed. When quotes arrive, they are copied into the row objects by key,
 * and then an adapter refresh is posted.
 */
package com.dz.app.main.market.hkstock.adrah

import app.text.concatThree

import android.os.Bundle
import android.view.Gravity

import com.dz.app.R
import com.dz.app.main.market.fragment.AbsBasicListStockQuoteFragment
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.market.util.TransferUtils
import com.dz.common.BUtils
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.list.nq.DataCell
import com.velvono.quote.list.nq.PaddingEx
import com.velvono.quote.list.nq.ViewCell
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils

class NewAHStockQuoteFragment : AbsBasicListStockQuoteFragment<AHADRStock>() {
    /**
     * Owned by this fragment and given the fragment as its callback on each request.
     */
    private val mAHPresenter = AHPresenter()

    override fun getFrom(): String {
        return "AH"
    }

    override fun getOtherColumns(): Int {
        return 3
    }

    override fun getFirstTitleWidth(): Int {
        // The first column takes a quarter of the screen width, for example 1080 px gives 270 px.
        return context.resources.displayMetrics.widthPixels / 4
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Sort type 33 is the premium branch in handleConvertQuoteCell. initChildData reads these
        // two values through setTitleCellBySortType to mark the initial title.
        mSortType = 33
        mDesc = 1
    }

    override fun initChildData() {
        super.initChildData()
        setSortIcon(
            UIUtils.getDrawableByAttr(context, R.attr.sort_up),
            UIUtils.getDrawableByAttr(context, R.attr.sort_down),
            UIUtils.getDrawableByAttr(context, R.attr.sort_none)
        )
        setTitleCellBySortType(mSortType, mDesc)
    }

    override val titleStringArrayId: Int get() {
        return R.array.ahstock_titles
    }

    override fun createPushStockList(stockList: List<AHADRStock>?): List<ViewSimpleStock> {
        // A null list throws here. The capacity is size * 2 because each row adds up to two
        // stocks, and missing legs are skipped. For example, 3 rows with one absent leg give 5
        // entries.
        val stocks = stockList!!
        val result: MutableList<ViewSimpleStock> = ArrayList(stocks.size * 2)
        for (stock in stocks) {
            val firstStock = stock.mFirstStock
            if (firstStock != null) {
                result.add(ViewSimpleStock.create(firstStock.marketId, firstStock.code))
            }
            val secondStock = stock.mSecondStock
            if (secondStock != null) {
                result.add(ViewSimpleStock.create(secondStock.marketId, secondStock.code))
            }
        }
        return result
    }

    override fun request(begin: Int, count: Int) {
        when (mSortType) {
            // Sort types 34, 35 and 0 each have their own request. The default 33 and any other
            // value use the general request.
            34 -> mAHPresenter.requestAHSymbolListByHKStockSort(begin, count, mDesc, this)
            35 -> mAHPresenter.requestAHSymbolListByAStockSort(begin, count, mDesc, this)
            0 -> mAHPresenter.requestAHSymbolListByHKCodeSort(begin, count, mDesc, this)
            else -> mAHPresenter.requestAHSymbolList(begin, count, mDesc, this)
        }
    }

    override fun updatePushList(list: List<ViewQuotation>?) {
        // The map returned from the conversion is asserted non-null before the rows are updated.
        val map = TransferUtils.transferListToMap(list)
        handlerAHStockPushing(map!!)
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: AHADRStock,
        column: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        val firstStock = data.mFirstStock
        val secondStock = data.mSecondStock
        // Every cell gets the same text size, end-and-center alignment and 12 dp end padding
        // before any content is set.
        targetDataCell.textSize = itemTextSizeSp
        targetDataCell.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        targetDataCell.paddingEx = PaddingEx(0, 0, UIUtils.dp2px(context, 12f), 0)
        // The content is chosen by sortType, and column is not read. Any sortType other than 33,
        // 34 or 35, or a missing leg, leaves the text unset.
        when (sortType) {
            35 -> {
                if (firstStock != null) {
                    fill(
                        firstStock, UIUtils.getColorByAttr(
                            context,
                            R.attr.market_hk_ah_list_item_title_a
                        ), targetDataCell
                    )
                }
            }
            // Type 34 colors the cell by the sign of secondStock.change. Type 35 uses a fixed
            // theme color for the first stock.
            34 -> {
                if (secondStock != null) {
                    fill(
                        secondStock, BUtils.getColor(
                            context, secondStock.change,
                            R.attr.market_hk_ah_list_item_title
                        ), targetDataCell
                    )
                }
            }
            33 -> {
                val dec = if (secondStock != null) Stocks.getDecByMarket(secondStock.marketId) else 2
                if (secondStock != null) {
                    // The premium is formatted as a signed percent, using the decimals for the
                    // second stock's market.
                    val premium = QuoteUtils.getPercentWithSign(data.premium, dec)
                    val color = UIUtils.getColorByAttr(context, R.attr.market_hk_ah_list_item_title)
                    targetDataCell.text = premium
                    targetDataCell.textColor = color
                }
            }
        }
    }


    override fun handleFirstConvertQuoteCell(
        cell: ViewCell?,
        data: AHADRStock,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // The first column describes the second stock of the pair, not the first.
        handleDefaultFirstConvertQuoteCell(cell, data.mSecondStock, targetDataCell)
        targetDataCell.textColor = UIUtils.getColorByAttr(context, R.attr.market_hk_ah_list_item_title)
    }



    /**
     * 每个单元格填充方法
     */
    private fun fill(stock: ViewQuotation, color: Int, targetDataCell: DataCell) {
        // When the price is illegal, prevClose is shown in its place. The price and the signed
        // change percent are separated by "<br/>", which is why the cell is marked as HTML text.
        targetDataCell.text = concatThree(
            QuoteUtils.getPrice(if (QuoteUtils.illegal(stock.price)) stock.prevClose else stock.price, stock.dec),
            "<br/>",
            QuoteUtils.getPercentWithSign(stock.changePct, stock.dec)
        )
        targetDataCell.textColor = color
        targetDataCell.isHtmlText = true
    }

    /**
     * 用推送数据中同 key 的行情更新该股票
     */
    private fun copy(stock: ViewQuotation?, map: Map<String, Any?>) {
        if (stock != null) {
            // The as? cast means a missing key, or a value that is not a ViewQuotation, leaves the
            // stock unchanged.
            val quotation = map[stock.key] as? ViewQuotation
            if (quotation != null) {
                stock.copyPush(quotation)
            }
        }
    }

    /**
     * 处理AH股的推送数据
     */
    private fun handlerAHStockPushing(map: Map<String, Any?>) {
        // Pushes update the quotation objects already held by the adapter in place. Only after all
        // rows are copied is a single refresh posted.
        val list = mAdapter.list
        for (dualStock in list) {
            copy(dualStock.mFirstStock, map)
            copy(dualStock.mSecondStock, map)
        }
        post { notifyAdapterChanged() }
    }

    fun notifyAdapterChanged() {
        // Redraws every row, because a single push can change any number of rows.
        mAdapter.notifyDataSetChanged()
    }
}
