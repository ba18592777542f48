/*
 * Handles the reply to an option expiry-date request keyed by market and code. The date strings
 * are passed to the listener unchanged. When onOpen fires, the request is re-sent with one retry
 * fewer, using the overload that takes no reqId.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable

import dz.app.quote.model.DZOptionOutdatedResp

/**
 * 期权到期日列表
 * @see NewQuotationPresenter.requestOptionOutdatedList
 */
class OptionOutdatedResponse(reqId: String,
                                  private val listener: IUpdatable<String>?,
                                  private val presenter: NewQuotationPresenter,
                                  private val retryCount: Int,
                                  private val market: Int,
                                  private val code: String) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZOptionOutdatedResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZOptionOutdatedResp) {
        presenter.log("期权到期日列表")
        // Any nonzero code produces no listener call, so the listener hears neither an error nor
        // an empty list.
        if (response.code == 0) {
            // isNullOrEmpty covers both a missing list and a zero-length one, and both are
            // reported as empty.
            if (response.dataList.isNullOrEmpty()) {
                listener?.onUpdateEmptyList(response.message)
            } else {
                listener?.onUpdateDataList(response.dataList, response.code, response.message)
            }
        }
    }



    override fun onOpen(address: String) {
        // A retryCount of 1 is re-sent carrying 0.
        presenter.retry(retryCount) { presenter.requestOptionOutdatedList(market, code, listener, retryCount - 1) }
    }
}
