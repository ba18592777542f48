/*
 * Handles the one-time reply to a global search. The reply's data list goes to the presenter's
 * doReceive, with convertSearchToViewSymbol passed as the converter to ViewSymbol. When the
 * connection opens, the same search is sent again through the presenter's retry, carrying a count
 * that is one lower.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSymbol

import dz.app.quote.bean.DZSearch
import dz.app.quote.model.DZSearchResp

/**
 * 全局搜索
 * @see NewQuotationPresenter.requestSearchAll
 */
class SearchAllResponse(private val reqId: String,
                        private val listener: IUpdatable<ViewSymbol>?,
                        private val presenter: NewQuotationPresenter,
                        private val retryCount: Int,
                        private val markets: IntArray?,
                        private val blocks: IntArray?,
                        private val searchContent: String,
                        private val limit: Int,
                        private val desc: Int,
                        private val derivative: Int,
                        private val option: Int)
    : NewQuotationPresenter.QuotationResponseOnceAdapter<DZSearchResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZSearchResp) {
        // The label 全局搜索 tags this reply for doReceive, and the converter is passed as a function
        // reference rather than applied here.
        presenter.doReceive("全局搜索", response, response.dataList, listener, ::convertSearchToViewSymbol) }

    override fun onOpen(address: String) {
        presenter.retry(retryCount) {
            // Re-sends the search with every original parameter and the same reqId, but with
            // retryCount - 1. For example, a count of 3 gives the next request a count of 2.
            presenter.requestSearchAll(markets, blocks, reqId, searchContent, limit, desc, derivative, option, listener, retryCount - 1)
        }
    }

    /**
     * 领域模型: 搜索结果
     * 实体               : [DZSearch]
     * 逻辑含义 ： 表示将搜索结果转为 ViewSymbol
     */
    private fun convertSearchToViewSymbol(it: DZSearch): ViewSymbol {
        // ViewSymbol.create does all of the field mapping from the DZSearch entry.
        return ViewSymbol.create(it)
    }
}
