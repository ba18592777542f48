/*
 * Handles the reply to an option-list query: presenter.doReceive turns each item of
 * response.dataList into a ViewOptionSymbol. When onOpen fires, nothing is re-sent here; the
 * address is handed to the caller's callback, which decides what follows.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewOptionSymbol
import dz.app.quote.model.DZOptionGroupSymbolQueryResp

class OptionGroupResponse(
    reqId: String?,
    private val listener: IUpdatable<ViewOptionSymbol>?,
    private val presenter: NewQuotationPresenter,
    private val callback: (String?) -> Unit
) : QuotationResponseOnceAdapter<DZOptionGroupSymbolQueryResp>(reqId, listener) {
    override fun onOpen(address: String?) {
        callback(address)
    }

    override fun onNewDataReceived(response: DZOptionGroupSymbolQueryResp) {
        // Items must be non-null, because !! throws a NullPointerException on a null element
        // before ViewOptionSymbol.create runs.
        presenter.doReceive(
            "期权列表",
            response,
            response.dataList,
            listener
        ) { ViewOptionSymbol.create(it!!) }
    }
}
