/*
 * Handles a single response to a tick list request for one stock and time range, and passes the
 * result to the presenter. When a connection opens, onOpen gives presenter.retry a block that
 * repeats the same request with one fewer retry. Received data goes to doReceiveTickList.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewTick
import dz.app.quote.model.DZQuoteTickResp

class TickListResponse(
    private val reqId: String?,

    private val listener: IUpdatable<ViewTick>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val stock: ViewSimpleStock,
    private val beginTime: String,
    private val endTime: String,
    private val tickType: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteTickResp>(reqId, listener) {

    /**
     * With retryCount 3, the repeated request carries 2, so each new response object holds a
     * smaller retry budget.
     */
    override fun onOpen(address: String) = presenter.retry(retryCount) {
        presenter.requestTickList(
            reqId,
            stock,
            beginTime,
            endTime,
            tickType,
            listener,
            retryCount - 1
        )
    }

    override fun onNewDataReceived(resp: DZQuoteTickResp?) {
        // A null response is dropped without notifying the listener.
        if (resp != null) {
            presenter.doReceiveTickList(resp, listener)
        }
    }
}
