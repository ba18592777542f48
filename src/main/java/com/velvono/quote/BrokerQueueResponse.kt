/*
 * Handles the reply to a broker queue request for a list of stocks, letting presenter.doReceive
 * map each data entry to a ViewBrokerQueue for the listener; onOpen can re-send the request for
 * the same stockList with one fewer retry through presenter.retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewBrokerQueue
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.model.DZBrokerQueueResp

class BrokerQueueResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewBrokerQueue>?,
    private val presenter: NewQuotationPresenter,
    private val retryCount: Int,
    private val stockList: List<ViewSimpleStock>
) : QuotationResponseOnceAdapter<DZBrokerQueueResp>(reqId, listener) {

    override fun onOpen(address: String?) {
        presenter.retry(retryCount) {
            presenter.requestBrokerQueue(reqId, stockList, listener, retryCount - 1)
        }
    }

    /**
     * A null entry in dataList throws through the !! in the mapping.
     */
    override fun onNewDataReceived(response: DZBrokerQueueResp?) {
        presenter.doReceive(
            "经纪队列",
            response,
            response?.dataList,
            listener
        ) { ViewBrokerQueue.create(it!!) }
    }
}
