/*
 * Handles the reply to an option expiry-date request keyed by option code. The date strings go
 * straight to the listener without conversion. When onOpen fires, the request is re-sent by
 * optionCode and reqId with one retry fewer.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable

import dz.app.quote.model.DZOptionOutdatedResp

/**
 * 期权到期日列表
 * @see NewQuotationPresenter.requestOptionOutdatedList
 */
class OptionOutdatedByCodeResponse(private val reqId: String?,
                                  private val listener: IUpdatable<String>?,
                                  private val presenter: NewQuotationPresenter,
                                  private val retryCount: Int,
                                  private val optionCode: String) :
        NewQuotationPresenter.QuotationResponseOnceAdapter<DZOptionOutdatedResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZOptionOutdatedResp) {
        presenter.log("期权到期日列表")
        // Only code 0 reaches the listener. Any other code results in no callback at all, neither
        // an error nor an empty list.
        if (response.code == 0) {
            // A null list and an empty list both become onUpdateEmptyList with the server's
            // message.
            if (response.dataList.isNullOrEmpty()) {
                listener?.onUpdateEmptyList(response.message)
            } else {
                listener?.onUpdateDataList(response.dataList, response.code, response.message)
            }
        }
    }

    override fun onOpen(address: String) {
        presenter.retry(retryCount) { presenter.requestOptionOutdatedList(optionCode, reqId, listener, retryCount - 1) }
    }
}
