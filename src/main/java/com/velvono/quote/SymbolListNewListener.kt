/*
 * Maps a quotation reply to ViewStock items with ViewStock.create and hands them to the callback
 * together with viewModelType. The callback always gets a non-null list.
 */
package com.velvono.quote

import com.velvono.common.UpdatableAdapter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock

class SymbolListNewListener(private val callback: (resultCode: Int, msg: String, viewModelType: Int, list: List<ViewStock>) -> Unit, private val viewModelType: Int) : UpdatableAdapter<ViewQuotation>() {
    override fun onUpdateDataList(list: MutableList<ViewQuotation>?, resultCode: Int, msg: String) {
        // A null or empty list is reported as code 2018 with an empty list, so the server's
        // resultCode is not passed on in that case.
        if (list.isNullOrEmpty()) {
            callback(2018, msg, viewModelType, emptyList())
        } else {
            val data = mutableListOf<ViewStock>()
            for (d in list) {
                data.add(ViewStock.create(d))
            }
            callback(resultCode, msg, viewModelType, data)
        }
    }

    override fun onUpdateEmptyList(msg: String) {
        callback(2018, msg, viewModelType, emptyList())
    }

    override fun onUpdateError(resultCode: Int, msg: String) {
        callback(resultCode, msg, viewModelType, emptyList())
    }
}
