/*
 * Handles the reply to a tick-list request for one stock. When onOpen fires, the request is
 * re-sent with the same stock, time, count, tick type and first-time flag and one retry fewer. A
 * received response is handed whole to presenter.doReceiveTickList.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewTick
import dz.app.quote.model.DZQuoteTickResp

class TickListCountResponse(
    private val reqId: String?,

    private val listener: IUpdatable<ViewTick>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val stock: ViewSimpleStock,
    private val time: String,
    private val count: Int,
    private val tickType: Int,

    private val isFirstTime: Boolean
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteTickResp>(reqId, listener) {

    /**
     * The expression body returns whatever presenter.retry returns. A retryCount of 3 is re-sent
     * carrying 2.
     */
    override fun onOpen(address: String) = presenter.retry(retryCount) {
        presenter.requestTickList(
            reqId,
            stock,
            time,
            count,
            tickType,
            isFirstTime,
            listener,
            retryCount - 1
        )
    }

    override fun onNewDataReceived(resp: DZQuoteTickResp?) {
        // A null response is dropped silently, and the listener gets no callback for it.
        if (resp != null) {
            presenter.doReceiveTickList(resp, listener)
        }
    }
}
