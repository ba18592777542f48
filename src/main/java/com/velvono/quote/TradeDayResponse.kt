/*
 * Handles one response to a trade-day request for a market and gives the dates to the listener.
 * presenter.doResponse receives the response and its dataList, then calls the block with a list
 * and the response, whose code and message are passed on with it.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity2.MarketInfo
import dz.app.quote.model.DZTradeDayResp

class TradeDayResponse(
    private val reqId: String?,

    private val listener: IUpdatable<String>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val info: MarketInfo
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZTradeDayResp>(reqId, listener) {

    /**
     * Repeats requestTradeDay for the same market with one fewer retry.
     */
    override fun onOpen(address: String) = presenter.retry(retryCount) {
        presenter.requestTradeDay(
            reqId,
            info,
            listener,
            retryCount - 1
        )
    }

    override fun onNewDataReceived(resp: DZTradeDayResp?) = presenter.doResponse(
        "交易日列表",
        resp,
        resp?.dataList,
        listener
    ) { list, newResp ->
        listener?.onUpdateDataList(
            list,
            newResp.code,
            newResp.message
        )
    }
}
