/*
 * Handles one reply to a warrant and CBBC list query. Rows of the reply become ViewQuotation items
 * that the presenter hands to the listener. When the connection opens, the same request is sent
 * again with one fewer retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import dz.app.quote.bean.DZWarrantCBBC
import dz.app.quote.model.DZQueryWarrantCBBCReq
import dz.app.quote.model.DZQueryWarrantCBBCResp

class WarrantSymbolResponse(
        private val resId: String?,
        private val listener: IUpdatable<ViewQuotation>?,
        private val presenter: NewQuotationPresenter,
        private val retryCount: Int,
        private val req: DZQueryWarrantCBBCReq,
        private val isAll: Boolean
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQueryWarrantCBBCResp>(resId, listener) {
    /**
     * Hands the remaining count to presenter.retry, and its block sends the request again through
     * retryWarrantSymbolList.
     */
    override fun onOpen(status: String?) {
        presenter.retry(retryCount) {
            retryWarrantSymbolList(presenter, req, resId, isAll, listener, retryCount)
        }
    }

    override fun onNewDataReceived(response: DZQueryWarrantCBBCResp) {

        // doReceive gets the whole response and its dataList, and each row is mapped by
        // toViewQuotation.
        presenter.doReceive("窝轮牛熊商品列表", response, response.dataList, listener,{ cbbc ->
            toViewQuotation(cbbc!!)
        })
    }

    companion object {

        fun retryWarrantSymbolList(presenter: NewQuotationPresenter, req: DZQueryWarrantCBBCReq, resId: String?, isAll: Boolean, listener: IUpdatable<ViewQuotation>?, retryCount: Int) {
            // The count drops before it is passed on, so 3 becomes 2 for the next round.
            presenter.requestWarrantSymbolList(req, resId, isAll, listener, retryCount - 1)
        }

        fun toViewQuotation(cbbc: DZWarrantCBBC): ViewQuotation {
            return ViewQuotation.create(cbbc)
        }
    }
}
