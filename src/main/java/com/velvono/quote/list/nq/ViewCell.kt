package com.velvono.quote.list.nq

import android.content.Context
import android.view.View

/**
 * One cell of a quote row: builds its view once, then shows the given [DataCell]s.
 */
interface ViewCell {
    fun createCellView(c: Context?)

    val cellView: View?

    fun handlerCell(cells: List<DataCell>?)
}
