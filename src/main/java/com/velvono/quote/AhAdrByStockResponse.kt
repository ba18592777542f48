/*
 * One-shot quotation response for the A/H/ADR stocks linked to one stock. The presenter's
 * doReceive turns each DZQueryAhAdrResp into a ViewQueryAhAdr for the listener.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewQueryAhAdr
import dz.app.quote.model.DZQueryAhAdrResp

class AhAdrByStockResponse(
    reqId: String,
    private val listener: IUpdatable<ViewQueryAhAdr>?,
    private val presenter: NewQuotationPresenter,
    private val retryCount: Int,
    private val market: Int,
    private val code: String
) : QuotationResponseOnceAdapter<DZQueryAhAdrResp>(reqId, listener) {

    override fun onOpen(address: String?) {
        // When the connection opens, the same request is sent again through presenter.retry,
        // passing one less retry; for example, 3 becomes 2.
        presenter.retry(retryCount) {
            presenter.requestAhAdrByStock(market, code, listener, retryCount - 1)
        }
    }

    override fun onNewDataReceived(response: DZQueryAhAdrResp) {
        presenter.doReceive(
            "个股关联A/H/ADR",
            response,
            response.dataList,
            listener
        ) { ViewQueryAhAdr.create(it!!) }
    }
}
