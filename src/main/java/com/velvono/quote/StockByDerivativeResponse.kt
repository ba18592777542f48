/*
 * Handles the reply to looking up the underlying stock of a derivative. presenter.doReceive maps
 * each DZSymbol to a ViewSimpleStock built from its market id and code. When onOpen fires, the
 * base class runs its own handling first, and then the same lookup is re-sent with one retry
 * fewer.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock

import dz.app.quote.bean.DZSymbol
import dz.app.quote.model.DZQueryStockByDerivativeResp

/**
 * 衍生品查正股
 * @see NewQuotationPresenter.requestQueryStockByDerivative
 */
class StockByDerivativeResponse(private val reqId: String?,
                                     private val listener: IUpdatable<ViewSimpleStock>?,
                                     private val presenter: NewQuotationPresenter,
                                     private val retryCount: Int,
                                     private val market: Int,
                                     private val code: String)
    : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQueryStockByDerivativeResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZQueryStockByDerivativeResp?) {
        // The response may be null, and then dataList is passed as null as well, so doReceive
        // receives both nulls.
        presenter.doReceive("衍生品查正股", response, response?.dataList, listener, ::convertSymbolToSimpleStock)
    }

    /**
     * 领域模型: 简单正股
     * 实体               : [DZSymbol]
     * 逻辑含义 ： 表示将市场 ID : 市场标识 , 代码 : 正股代码 转化为简单正股
     */
    private fun convertSymbolToSimpleStock(it: DZSymbol): ViewSimpleStock {
        // Only market_id and code are kept; every other field of the DZSymbol is dropped.
        return ViewSimpleStock.create(it.market_id, it.code)
    }

    override fun onOpen(address: String) {
        // The base handling runs before the re-send is scheduled.
        super.onOpen(address)
        // A retryCount of 2 is re-sent carrying 1, with the same reqId, market and code.
        presenter.retry(retryCount) { presenter.requestQueryStockByDerivative(reqId, market, code, listener, retryCount - 1) }
    }
}
