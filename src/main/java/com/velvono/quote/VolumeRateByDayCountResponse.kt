/*
 * Handles the reply to an N-day volume-ratio request for one stock. A null response is reported as
 * an error. Code -2022 re-sends the request with one retry fewer, while any other nonzero code
 * goes to the listener as an error. An empty list is reported as empty; otherwise each item is
 * stamped with the requested market and code and the list is delivered.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewVolumeRate
import com.velvono.quote.extra.DZVolumeRateIndexResp

class VolumeRateByDayCountResponse(
        private val reqId: String?,
        private val listener: IUpdatable<ViewVolumeRate>?,
        private val presenter: NewQuotationPresenter,
        private val retryCount: Int,
        private val market: Int,
        private val stockCode: String,
        private val lastDay: Int,
        private val dayCount: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZVolumeRateIndexResp>(reqId, listener) {

    override fun onNewDataReceived(volumeRate: DZVolumeRateIndexResp?) {
        presenter.log("商品N日量比")
        if (volumeRate == null) {
            // A null response is reported as an error rather than an empty list, so the listener
            // can tell the two apart.
            listener?.onUpdateError(202101, "response is null")
            return
        }

        if (volumeRate.code != 0) {
            // -2022 is the only nonzero code that re-sends instead of reporting, so the listener
            // gets no callback for this response.
            if (volumeRate.code == -2022) {
                presenter.retry(retryCount) {
                    // retryCount is passed unchanged because retryVolumeRateList subtracts the
                    // one.
                    retryVolumeRateList(presenter, market, reqId, lastDay, dayCount, stockCode, listener, retryCount)
                }
                return
            }

            listener?.onUpdateError(volumeRate.code, volumeRate.message)
            return
        }

        if (volumeRate.dataList.isNullOrEmpty()) {
            listener?.onUpdateEmptyList(volumeRate.message)
            return
        }


        // The server's items are changed in place: each item's marketId and code are overwritten
        // with the requested values, so every delivered item names the stock it was asked for.
        volumeRate.dataList.forEach {
            it.marketId = market
            it.code = stockCode
        }

        listener?.onUpdateDataList(volumeRate.dataList, volumeRate.code, volumeRate.message)
    }

    companion object {
        /**
         * For example, a retryCount of 2 goes out as a request carrying 1. The arguments are
         * reordered here to match requestVolumeRateListByStockAndDayCount.
         */
        fun retryVolumeRateList(presenter: NewQuotationPresenter, market: Int, reqId: String?, lastDay: Int, dayCount: Int, stockCode: String, listener: IUpdatable<ViewVolumeRate>?, retryCount: Int) {
            presenter.requestVolumeRateListByStockAndDayCount(
                    reqId,
                    market,
                    stockCode,
                    lastDay,
                    dayCount,
                    listener,
                    retryCount - 1
            )
        }
    }
}
