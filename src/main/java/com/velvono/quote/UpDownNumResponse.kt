/*
 * Handles the one-shot reply to a request for rising, falling and flat counts per market, built
 * from DZUpDown entries rather than index snapshots. On open it hands presenter.retry a lambda
 * that calls requestUpDownNum directly with retryCount - 1 and the same markets, view model type
 * and market flag.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewUpDownEven
import dz.app.quote.bean.DZUpDown
import dz.app.quote.model.DZUpDownResp

class UpDownNumResponse(
        private val listener: IUpdatable<ViewUpDownEven>?,
        private val presenter: NewQuotationPresenter,
        private val retryCount: Int,
        private val markets: IntArray,
        private val viewModelType: Int,
        private val isMarket: Boolean,
        reqId: String?
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZUpDownResp>(reqId, listener) {
    override fun onOpen(status: String?) {

        presenter.retry(retryCount) {
            presenter.requestUpDownNum(markets, viewModelType, isMarket, listener, retryCount - 1)
        }
    }

    override fun onNewDataReceived(response: DZUpDownResp?) {
        presenter.doReceive("涨家跌家平家数", response, response?.dataList, listener,
                { down ->
                    toUpDownEven(down!!)
                }
        )
    }

    companion object {
        fun toUpDownEven(down: DZUpDown): ViewUpDownEven {
            return ViewUpDownEven.create(down)
        }
    }
}
