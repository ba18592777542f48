/*
 * Handles the reply to a snapshot request made through the index service for a list of stocks and
 * optional fields. presenter.doReceive maps each DZQuoteSnapshots to a ViewQuotation that also
 * carries the index's rising, falling and unchanged counts. onOpen runs the base behaviour first,
 * then can re-send the request with one fewer retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewUpDownEven
import com.velvono.quote.extra.DZIndexResp

import dz.app.quote.bean.DZQuoteSnapshots

/**
 * 指数服务快照
 * @see NewQuotationPresenter.requestSymbolDetailByIndexService
 */
class IndexServiceDetailResponse(private val reqId: String?,
                                         private val listener: IUpdatable<ViewQuotation>?,
                                         private val presenter: NewQuotationPresenter,
                                         private val retryCount: Int,
                                         private val stocks: List<ViewSimpleStock>,
                                         private val fields: List<String>?) :
        NewQuotationPresenter.QuotationResponseOnceAdapter<DZIndexResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZIndexResp?) {
        presenter.doReceive("指数服务快照", response, response?.dataList, listener, ::convertIndexSnapshotToViewQuotation)
    }

    /**
     * 领域模型: 快照
     * 实体               ：[DZQuoteSnapshots]
     * 逻辑含义 ： 表示得到市场id 股票代码 快照时间, 并带上涨跌平家数
     */
    private fun convertIndexSnapshotToViewQuotation(it: DZQuoteSnapshots): ViewQuotation {
        return ViewQuotation.create(it).apply {
            // copy is given a ViewUpDownEven built from the snapshot's market id and its index up,
            // down and equal counts; apply returns the ViewQuotation itself, not the result of
            // copy.
            copy(ViewUpDownEven.create(it.market_id, -1, it.index_up_count, it.index_down_count, it.index_equ_count))
        }
    }

    override fun onOpen(address: String) {
        super.onOpen(address)
        presenter.retry(retryCount) { presenter.requestSymbolDetailByIndexService(reqId, stocks, fields, listener, retryCount - 1) }
    }

}
