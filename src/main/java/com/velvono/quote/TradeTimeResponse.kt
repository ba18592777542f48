/*
 * Handles one response to a trading-time request for a market and trade-time id. Before delivery,
 * each DZTradeTime in the list gets market_id set from the response's reqid, and then the whole
 * list goes to the listener with the response code and message.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import dz.app.quote.bean.DZTradeTime
import dz.app.quote.model.DZTradeTimeResp

/**
 * The adapter is keyed by requestId, while the retry below sends the request again with reqId; the
 * two are separate parameters.
 */
class TradeTimeResponse(
    requestId: String,

    private val listener: IUpdatable<DZTradeTime>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val reqId: String?,
    private val market: Int,
    private val tradeTimeId: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZTradeTimeResp>(requestId, listener) {

    override fun onOpen(address: String) = presenter.retry(retryCount) {
        presenter.requestTradeTime(
            reqId,
            market,
            tradeTimeId,
            listener,
            retryCount - 1
        )
    }


    override fun onNewDataReceived(resp: DZTradeTimeResp?) = presenter.doResponse(
        "交易时间安排",
        resp,
        resp?.dataList,
        listener
    ) { dataList, newResp ->
        // Tag each entry with the market parsed from the response's request id
        val marketId = presenter.parseReqid2MarketId(newResp.reqid)
        // The list's elements are changed in place before the listener sees them.
        dataList.forEach {
            it.market_id = marketId
        }
        listener?.onUpdateDataList(dataList, newResp.code, newResp.message)
    }
}
