/*
 * Handles the reply to a broker holding-ratio request for one stock and page. An error code or an
 * empty result goes to the matching listener callback; otherwise the first data block becomes a
 * single HoldingRate for the listener. onOpen can re-send the same query through presenter.retry
 * with one fewer retry left.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter.QuotationResponseOnceAdapter
import com.velvono.quote.entity.ViewBrokerAnalysis
import dz.app.quote.model.DZBrokerHoldingRateResp

class BrokerHoldingRateResponse(
    reqId: String,
    private val listener: IUpdatable<ViewBrokerAnalysis.HoldingRate>?,
    private val presenter: NewQuotationPresenter,
    private val retryCount: Int,
    private val market: Int,
    private val code: String,
    private val pageNum: Int,
    private val pageSize: Int,
    private val language: String
) : QuotationResponseOnceAdapter<DZBrokerHoldingRateResp>(reqId, listener) {

    override fun onOpen(address: String?) {
        presenter.retry(retryCount) {
            presenter.requestBrokerHoldingRateList(
                market, code, pageNum, pageSize, language, listener, retryCount - 1
            )
        }
    }

    override fun onNewDataReceived(response: DZBrokerHoldingRateResp) {
        presenter.log("经纪商持股比例")
        // Any code other than 0 is reported through onUpdateError and stops processing.
        when (response.code) {
            0 -> Unit
            else -> {
                listener?.onUpdateError(response.code, response.message)
                return
            }
        }
        if (response.dataList.isNullOrEmpty()) {
            listener?.onUpdateEmptyList(response.message)
            return
        }

        // Only the first element of dataList is read and any others are ignored; its calcDay
        // labels the whole HoldingRate.
        val data = response.dataList[0]
        val items = data.dataList.map {
            ViewBrokerAnalysis.create(
                it.name, it.bid.toString(), it.share_holding_ratio, Double.NaN, it.share_holding, it.stk_code
            )
        }
        val holdingRates = arrayListOf(ViewBrokerAnalysis.HoldingRate(data.calcDay, items))

        listener?.onUpdateDataList(holdingRates, response.code, response.message)
    }
}
