/*
 * Handles the reply to a broker name and seat list request by passing the possibly null response
 * and its data list to presenter.doReceive, which turns entries into ViewBrokerInfo for the
 * listener; onOpen can re-send the request with one fewer retry via presenter.retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewBrokerInfo
import dz.app.quote.model.DZBrokerInfoResp

class BrokerInfoResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewBrokerInfo>?,
    private val presenter: NewQuotationPresenter,
    private val retryCount: Int
) : QuotationResponseOnceAdapter<DZBrokerInfoResp>(reqId, listener) {

    override fun onOpen(address: String?) {
        presenter.retry(retryCount) {
            presenter.requestBrokerInfoList(reqId, listener, retryCount - 1)
        }
    }

    override fun onNewDataReceived(response: DZBrokerInfoResp?) {
        presenter.doReceive(
            "经纪名称席位信息",
            response,
            response?.dataList,
            listener
        ) { ViewBrokerInfo.create(it!!) }
    }
}
