/*
 * Handles one response to a request for raw ticks from a given time and count, and passes the tick
 * list to the listener through presenter.doReceive. The mapper asserts that each entry is
 * non-null, so a null element in dataList throws a NullPointerException.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.bean.DZQuoteTick
import dz.app.quote.model.DZQuoteTickResp

class TickListSourceResponse(
    private val reqId: String?,

    private val listener: IUpdatable<DZQuoteTick>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val stock: ViewSimpleStock,
    private val time: String,
    private val count: Int,
    private val tickType: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteTickResp>(reqId, listener) {

    /**
     * On open, the same request is sent again through presenter.retry with retryCount reduced by
     * one, keeping time, count and tickType.
     */
    override fun onOpen(address: String) = presenter.retry(retryCount) {
        presenter.requestTickListSource(
            reqId,
            stock,
            time,
            count,
            tickType,
            listener,
            retryCount - 1
        )
    }

    // Raw ticks are handed on unchanged
    override fun onNewDataReceived(resp: DZQuoteTickResp?) = presenter.doReceive(
        "历史分笔原生",
        resp,
        resp?.dataList,
        listener
    ) { it!! }
}
