/*
 * Sorts ViewQuotation rows in place and turns them into push-subscription entries for a quote
 * list. The two sort hooks, one run before the list is shown and one after pushed data is copied
 * in, share doSorting and differ only in log tag; both read the inherited mSortType and mDesc.
 * initChildData loads the three sort icons from theme attributes and then marks the title cell for
 * the current sort. Cell conversion goes straight to the base class's default handlers.
 */
package com.dz.app.main.market.fragment

import com.dz.app.R
import com.dz.common.Constant
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.list.nq.DataCell
import com.velvono.quote.list.nq.ViewCell
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

import java.util.Collections

abstract class ViewQuotationStockQuoteFragment : AbsBasicListStockQuoteFragment<ViewQuotation>() {

    /**
     * A null list is skipped, and Collections.sort reorders the given list itself, so it must be
     * mutable at run time. The logged count is the inherited count field, not the list's size.
     */
    private fun doSorting(list: List<ViewQuotation>?, tag: String) {
        list?.let {
            val start = System.currentTimeMillis()
            Collections.sort(
                it,
                Constant.SymbolComparator(
                    mSortType,
                    mDesc
                )
            )
            LogUtils.DEBUG.d(
                tag,
                "排序数量：" + count + "，耗时：" + (System.currentTimeMillis() - start) + "ms"
            )
        }
    }

    override fun createPushStockList(list: List<ViewQuotation>?): List<ViewSimpleStock>? {
        if (list.isNullOrEmpty()) return emptyList()
        return list.map { ViewSimpleStock.create(it.marketId, it.code) }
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

    override fun onSortBeforeNotification(list: List<ViewQuotation>?) =
        doSorting(list, "报价表排序>>加载")

    override fun sortAfterCopyPushing(list: List<ViewQuotation>?) =
        doSorting(list, "报价表排序")

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: ViewQuotation,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        handleDefaultOtherConvertQuoteCell(cell, data, targetDataCell, sortType)
    }

    override fun handleFirstConvertQuoteCell(
        cell: ViewCell?,
        data: ViewQuotation,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        handleDefaultFirstConvertQuoteCell(cell, data, targetDataCell)
    }
}
