package com.velvono.quote.list.nq

import android.content.Context

/**
 * Nothing to do adapter, this only offers basic implement.
 *
 */
open class NothingQuoteAdapter<T> internal constructor(context: Context, convert: NewConvert<T>) : AbsQuoteAdapter<T>(context, convert){

    /**Do nothing*/
    override fun handleRowConvertQuoteCell(rowLayout: QuoteRow?, t: T, row: Int): Boolean {
        return false
    }

    /**Do nothing*/
    final override fun handleFirstConvertQuoteCell(cell: ViewCell?, t: T, title: String?, row: Int, targetDataCell: DataCell?, sortType: Int): Boolean {
        // Final, so subclasses can customize only the row hook; every per-cell hook in this
        // adapter always returns false.
        return false
    }

    /**Do nothing*/
    final override fun handleConvertQuoteCell(cell: ViewCell?, t: T, position: Int, title: String?, row: Int, targetDataCell: DataCell?, sortType: Int): Boolean {
        return false
    }
}
