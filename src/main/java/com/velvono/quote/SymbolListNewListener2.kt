/*
 * Gives the same results as SymbolListNewListener. Each quotation becomes a ViewStock through
 * ViewStock.create, and the callback gets the list with viewModelType, never null.
 */
package com.velvono.quote

import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock

class SymbolListNewListener2(private val callback: (resultCode: Int, msg: String, viewModelType: Int, list: List<ViewStock>) -> Unit, private val viewModelType: Int) : UpdatableAdapter<ViewQuotation>() {
    override fun onUpdateDataList(list: MutableList<ViewQuotation>?, resultCode: Int, msg: String) {
        // Null or empty data returns early with code 2018 and an empty list, dropping the server's
        // resultCode. Errors keep their own code.
        if (list.isNullOrEmpty()) {
            callback(2018, msg, viewModelType, emptyList())
            return
        }
        val data = arrayListOf<ViewStock>()
        for (d in list) {
            val item = ViewStock.create(d)
            data.add(item)
        }

        callback(resultCode, msg, viewModelType, data)
    }

    override fun onUpdateEmptyList(msg: String) {
        callback(2018, msg, viewModelType, emptyList())
    }

    override fun onUpdateError(resultCode: Int, msg: String) {
        callback(resultCode, msg, viewModelType, emptyList())
    }
}
