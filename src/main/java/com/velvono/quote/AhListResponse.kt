/*
 * Handles the one-shot reply to an AH list request: presenter.doReceive maps each entry to a
 * ViewAh for the listener, and onOpen can re-send the same paged request through presenter.retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewAh
import dz.app.quote.model.DZQueryAhResp

class AhListResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewAh>?,
    private val presenter: NewQuotationPresenter,
    private val retryCount: Int,
    private val begin: Int,
    private val count: Int,
    private val desc: Int
) : QuotationResponseOnceAdapter<DZQueryAhResp>(reqId, listener) {

    override fun onOpen(address: String?) {
        presenter.retry(retryCount) {
            presenter.requestAHSymbolList(
                reqId,
                begin, count, desc,
                listener, retryCount - 1
            )
        }
    }

    override fun onNewDataReceived(response: DZQueryAhResp) {
        // The !! means a null entry in dataList throws NullPointerException.
        presenter.doReceive("AH列表", response, response.dataList, listener) { ViewAh.create(it!!) }
    }
}
