/*
 * Handles the one-shot reply to a request for index up, down and unchanged counts filtered by
 * market IDs. When the connection opens, it asks the presenter to re-request; received snapshots
 * go to the presenter with a converter into ViewUpDownEven. The companion functions hold the
 * re-request and the conversion, and they can be called without an instance.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewUpDownEven
import com.velvono.quote.extra.DZIndexResp
import dz.app.quote.bean.DZQuoteSnapshots

/**
 * 指数涨跌家数根据市场获取
 */
class UpDownEvenByMarketsResponse(
        private val reqId: String?,
        private val listener: IUpdatable<ViewUpDownEven>?,
        private val presenter: NewQuotationPresenter,
        private val retryCount: Int,
        private val markets: IntArray?,
        private val isMarket: Boolean
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZIndexResp>(reqId, listener) {
    override fun onOpen(status: String?) {
        super.onOpen(status)
        // The lambda given to presenter.retry re-issues the same markets request through
        // retryUpDownEvenByMarkets.
        presenter.retry(retryCount) {
            retryUpDownEvenByMarkets(presenter, reqId, markets, isMarket, listener, retryCount)
        }
    }

    override fun onNewDataReceived(response: DZIndexResp?) {
        presenter.doReceive("指数涨跌家数", response, response?.dataList, listener,{
            toUpDownEven(it)
        })
    }

    companion object {
        fun retryUpDownEvenByMarkets(presenter: NewQuotationPresenter, reqId: String?, markets: IntArray?, isMarket: Boolean, listener: IUpdatable<ViewUpDownEven>?, retryCount: Int) {
            // Passes one less than the current count, so a response built with retryCount 3
            // re-requests with 2.
            presenter.requestUpDownEvenByMarkets(reqId, markets, isMarket, listener, retryCount - 1)
        }

        fun toUpDownEven(snapshots: DZQuoteSnapshots): ViewUpDownEven {
            return ViewUpDownEven.create(snapshots.market_id, -1, snapshots.index_up_count, snapshots.index_down_count, snapshots.index_equ_count)
        }
    }
}
