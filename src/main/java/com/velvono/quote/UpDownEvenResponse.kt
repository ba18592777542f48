/*
 * Handles the one-shot reply to an up/down/unchanged count request for a given list of stocks, and
 * re-requests with that stock list instead of market IDs. On open it hands presenter.retry a
 * lambda that re-issues the request. Received DZIndexResp data is passed to presenter.doReceive
 * with toUpDownEven as the converter.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewUpDownEven
import com.velvono.quote.extra.DZIndexResp
import dz.app.quote.bean.DZQuoteSnapshots

class UpDownEvenResponse(
        private val reqId: String?,
        private val listener: IUpdatable<ViewUpDownEven>?,
        private val presenter: NewQuotationPresenter,
        private val retryCount: Int,
        private val stocks: List<ViewSimpleStock>

) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZIndexResp>(reqId, listener) {

    override fun onOpen(status: String?) {
        super.onOpen(status)
        presenter.retry(retryCount) {
            retryUpDownEven(presenter, reqId, stocks, listener, retryCount)
        }
    }

    override fun onNewDataReceived(response: DZIndexResp?) {
        // response?.dataList is null when the response itself is null.
        presenter.doReceive("指数涨跌家数", response, response?.dataList, listener) {
            toUpDownEven(it)
        }
    }

    companion object {
        fun toUpDownEven(snapshots: DZQuoteSnapshots): ViewUpDownEven {
            // Copies market_id and the three index counts from the snapshot, with a fixed -1 as
            // the second create argument.
            return ViewUpDownEven.create(snapshots.market_id, -1, snapshots.index_up_count, snapshots.index_down_count, snapshots.index_equ_count)
        }

        fun retryUpDownEven(presenter: NewQuotationPresenter, reqId: String?, stocks: List<ViewSimpleStock>, listener: IUpdatable<ViewUpDownEven>?, retryCount: Int) {
            presenter.requestUpDownEven(reqId, stocks, listener, retryCount - 1)
        }
    }
}
