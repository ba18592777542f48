/*
 * Handles the one-time reply to a quote snapshot request for a list of stocks. The reply's data
 * list goes to the presenter's doReceive, with ViewQuotation.create as the converter. An opened
 * connection re-requests the same stocks and fields with one fewer retry, and errors are reported
 * to the listener.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock

import dz.app.quote.bean.DZQuoteSnapshots
import dz.app.quote.model.DZQuoteSnapshotResp

class SymbolDetailNewResponse(private val reqId: String?,
                              private val listener: IUpdatable<ViewQuotation>?,
                              private val presenter: NewQuotationPresenter,
                              private val retryCount: Int,
                              private val list: List<ViewSimpleStock>,
                              private val fields: List<String>?
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteSnapshotResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZQuoteSnapshotResp) {
        // The label 快照 tags this reply for doReceive, and convertSnapshotToViewQuotation is handed
        // over as the mapper for the dataList entries.
        presenter.doReceive("快照", response, response.dataList, listener, ::convertSnapshotToViewQuotation)
    }

    /**
     * 领域模型: 快照
     * 实体               ：[DZQuoteSnapshots]
     * 逻辑含义 ： 表示得到市场id 股票代码 快照时间
     */
    private fun convertSnapshotToViewQuotation(it: DZQuoteSnapshots)= ViewQuotation.create(it)

    override fun onOpen(address: String) {
        // Re-sends the same reqId, stock list and fields with retryCount - 1. For example, a count
        // of 2 gives the follow-up request a count of 1.
        presenter.retry(retryCount) { presenter.requestSymbolDetailNew(reqId, list, fields, listener, retryCount - 1) }
    }

    override fun onError(message: String?, exception: Exception?) {
        // Nothing happens when there is no listener. Otherwise the message text is reported under
        // the fixed code 100.
        listener?.onUpdateError(100, message)
    }
}
