/*
 * Handles the reply to a US trend request for one stock and range. Data go to presenter.doResponse
 * along with a lambda that calls handleUSTrendData. That companion method tags the first
 * DZQuoteUSTrend with the lowercase range, expands it into ViewUSTrendDataSet items and delivers
 * them. When onOpen fires, the same request is re-sent with one retry fewer.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewUSTrendDataSet
import dz.app.quote.DZResponse
import dz.app.quote.bean.DZQuoteUSTrend
import dz.app.quote.model.DZQuoteUSTrendResp
import java.util.Locale

class USTrendDataResponse(
        private val reqId: String?,
        private val listener: IUpdatable<ViewUSTrendDataSet>?,
        private val presenter: NewQuotationPresenter,
private val range: String,
        private val retry: Int,
        private val requestFields: List<String>?,
        private val stock: ViewSimpleStock

):NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteUSTrendResp>(reqId, listener){

    override fun onNewDataReceived(dataResp: DZQuoteUSTrendResp?) {
        // The range appears in the presenter's label, so a range of "5D" is logged under that
        // value.
        presenter.doResponse("美股分时数据[$range]", dataResp, dataResp?.dataList, listener,
                { dataList, newResp -> handleUSTrendData(range, listener, dataList, newResp) }
        )
    }

    override fun onOpen(status: String?) {
        presenter.retry(retry) {
            // requestFields, stock and range are passed again unchanged, so the re-sent request
            // asks for the same data. A retry of 2 is re-sent carrying 1.
            presenter.requestUSTrendDataImpl(reqId, requestFields, stock, range, listener, retry - 1)
        }
    }

    companion object {
        /**
         * The list must be non-empty and its first element must be a DZQuoteUSTrend; otherwise the
         * index throws, or the cast throws a ClassCastException. Any elements after the first are
         * ignored.
         */
        fun handleUSTrendData(range: String, listener: IUpdatable<ViewUSTrendDataSet>?, resDataTrendList: List<Any>, dzResponse: DZResponse) {
            val any = resDataTrendList[0]
            val dz = any as DZQuoteUSTrend
            // The range is written onto the received object itself, for example "5D" becomes "5d".
            // Locale.ROOT keeps the lowercasing the same on every device locale.
            dz.range = range.lowercase(Locale.ROOT)
            // One DZQuoteUSTrend can expand into several view sets, and all of them are delivered
            // together.
            val viewUSTrendDataSet: List<ViewUSTrendDataSet> = ViewUSTrendDataSet.creates(dz)

            listener?.onUpdateDataList(viewUSTrendDataSet, dzResponse.code, dzResponse.message)
        }
    }
}
