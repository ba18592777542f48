/*
 * Shows a ranked quote list whose source depends on a Field read from the arguments. readBundle
 * sets mField, mSortType and mDesc from that Field, and initLayout creates the presenter, so both
 * must run before request can fetch anything. request picks a presenter call from the field type
 * and the first market mark. For type 5 it pages through the field's own id list and sorts each
 * result locally in onUpdateDataList. Cells with no decimal count get one from their market.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.base.SymbolMark
import com.dz.app.entity.Field
import com.dz.app.main.market.presenter.IndexStocksPresenter
import com.dz.app.main.market.util.Stocks
import com.dz.common.Constant
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.list.nq.DataCell
import com.velvono.quote.list.nq.ViewCell
import com.velvono.util.UIUtils
import java.util.Collections

class NewMoreRankingStockQuoteFragment: ViewQuotationStockQuoteFragment() {

    override fun getFrom(): String = "more ranking"

    override val titleStringArrayId: Int
        get() = R.array.ranking_titles

    private var mField: Field? = null
    private var mPresenter: IndexStocksPresenter? = null

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // request uses mPresenter with safe calls, so any request made before initLayout sends
        // nothing.
        mPresenter = IndexStocksPresenter(this)
    }

    override fun onUpdateDataList(list: List<ViewQuotation>, code: Int, msg: String?) {
        // A local copy lets the mutable property be smart-cast after the null check.
        val mField = mField
        // Only type 5 lists are sorted here, using the current mSortType and mDesc, before the
        // base class shows them.
        if (mField != null && 5 == mField.type) {
            Collections.sort(list, Constant.SymbolComparator(mSortType, mDesc))
        }
        super.onUpdateDataList(list, code, msg)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)

        // A missing bundle or parcel falls back to Field(0, 0), so mField is non-null from here
        // on.
        mField = bundle?.getParcelable<Field>("object") ?: Field(0, 0)
        mSortType = mField!!.sortType
        mDesc = mField?.desc ?: 0
    }

    override fun request(begin: Int, count: Int) {

        val field = mField ?: return

        val marks = field.marketIds
        // A null or empty id list falls back to SimpleStock(-1, ""), and the branches below send
        // nothing when the chosen mark's marketId is -1.
        val mark: SymbolMark = if ((marks != null) && marks.isNotEmpty()) marks[0] else SimpleStock(-1, "")
        // For type 1, a positive blockId fetches block members from the quotation source, with a
        // key built from the block stock's hashCode. Otherwise it asks the index service.
        if (1 == field.type) {
            if (mark.blockId > 0) {
                // 板块规则
                val stock = SimpleStock(mark.blockId, 3)

                mPresenter?.requestIndexStocksListFromQuotation(stock, "index_stock_more_${stock.hashCode()}", begin, count, Stocks.getSortFieldBySortType(mSortType), mDesc)
            } else if (mark.marketId != -1) {
                mPresenter?.requestIndexStocksListFromIndexService(mark, "index_stock_more", Stocks.getSortFieldBySortType(mSortType), begin, count, mDesc)
            }

        } else if (5 == field.type) {
            try {
                val l = field.marketIds
                val size = l?.size ?: 0
                var countTemp = count

                // The page is cut at the end of the id list. With 25 ids, begin 20 and count 1000,
                // countTemp becomes 5 and subList(20, 25) is sent. With begin 25, the slice is
                // empty and the no-more tip is shown.
                if (begin + countTemp > size && size != 0) {
                    countTemp = size - begin
                }

                val idList = field.marketIds!!.subList(begin, begin + countTemp)
                // The ids are copied because subList returns a view of marketIds.
                val subIds = ArrayList(idList)
                if (subIds.isEmpty()) {
                    val tipsStr = UIUtils.getString(context, R.string.loading_no_more)
                    isGettingMore = false
                    finishLoadingMore()
                    handleMoreEmptyList(tipsStr, false)
                } else {
                    mPresenter?.requestSymbolListBy(subIds)
                }
            } catch (e: Exception) {
                // Out-of-range slices end up here, such as begin past the list end or an empty
                // list with count 1000, and so does a null list. Loading-more is closed without a
                // tip.
                isGettingMore = false
                finishLoadingMore()
            }
        } else if (mark.marketId != -1) {
            mPresenter?.requestIndexStocksListFromIndexService(mark, "index_stock_more", Stocks.getSortFieldBySortType(mSortType), begin, count, mDesc)
        }
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?, data: ViewQuotation,
        position: Int, title: String?,
        targetDataCell: DataCell, sortType: Int
    ) {
        // A dec of 0 is treated as unset and filled from the market before the base class formats
        // the cell.
        if (data.dec == 0) {
            data.dec = Stocks.getDecByMarket(data.marketId)
        }
        super.handleConvertQuoteCell(cell, data, position, title, targetDataCell, sortType)
    }

    override val requestCount = 1000
}
