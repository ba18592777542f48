/*
 * Handles the reply to a sorted quotation-ranking request. When onOpen fires, it re-sends the
 * identical request with one retry fewer and logs the reconnect address. Data are converted item
 * by item into ViewQuotation through presenter.doReceive, but only when a listener is present.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.LogUtils
import dz.app.quote.model.DZQuoteDataSortResp

/**
 * list, fields, sortField, begin, count and desc are kept only so that onOpen can re-send the same
 * page of the same ranking.
 */
class SymbolRankingResponse(
    private val reqId: String?,

    private val listener: IUpdatable<ViewQuotation>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val list: List<ViewSimpleStock>,
    private val fields: List<String>?,
    private val sortField: String,

    private val begin: Int,
    private val count: Int,
    private val desc: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteDataSortResp>(reqId, listener) {

    override fun onOpen(address: String) {
        // Re-issue the request with one retry fewer
        presenter.retry(retryCount) {
            presenter.requestSymbolRankingListNew(
                list,
                fields,
                reqId,
                sortField,
                begin,
                count,
                desc,
                listener,
                retryCount - 1
            )
        }
        // This log line is written on every onOpen, whether or not presenter.retry runs the block.
        LogUtils.DEBUG.i("行情库>>回包快照列表", "网络重连成功：$address")
    }

    override fun onNewDataReceived(response: DZQuoteDataSortResp) {
        // With a null listener, doReceive is skipped entirely, so nothing is converted or logged
        // by the presenter.
        listener?.run {
            // !! requires every item to be non-null; a null element throws before
            // ViewQuotation.create runs.
            presenter.doReceive(
                "排序",
                response,
                response.dataList,
                listener
            ) { ViewQuotation.create(it!!) }
        }
    }
}
