/*
 * Handles one response to an intraday trend request for a stock over dayCount days ending at
 * lastTradeDay, and turns it into ViewTrendDataSet values for the listener. The conversion lives
 * in a companion function that takes the listener, list and response explicitly, so it can run
 * without an instance of this class.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewTrendDataSet
import dz.app.quote.DZResponse
import dz.app.quote.bean.DZQuoteTrend
import dz.app.quote.model.DZQuoteTrendResp

class TrendDataResponse(
    private val reqId: String?,

    private val listener: IUpdatable<ViewTrendDataSet>?,

    private val presenter: NewQuotationPresenter,

    private val retryCount: Int,

    private val fields: List<String>?,
    private val stock: ViewSimpleStock,
    private val lastTradeDay: String?,
    private val dayCount: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteTrendResp>(reqId, listener) {

    /**
     * The retry keeps fields, stock, lastTradeDay and dayCount, and calls requestTrendDataImpl
     * with retryCount minus one.
     */
    override fun onOpen(address: String) = presenter.retry(retryCount) {
        presenter.requestTrendDataImpl(
            reqId,
            fields,
            stock,
            lastTradeDay,
            dayCount,
            listener,
            retryCount - 1
        )
    }

    override fun onNewDataReceived(resp: DZQuoteTrendResp?) = presenter.doResponse(
        "分时数据",
        resp,
        resp?.dataList,
        listener
    ) { dataList, newResp -> deliverTrendDataSets(listener, dataList, newResp) }

    companion object {
        /**
         * dataList must hold at least one element, and its first element must be non-null: an
         * empty list throws IndexOutOfBoundsException, and a null first entry throws
         * NullPointerException. If the listener is null it receives nothing, but create still
         * runs.
         */
        fun deliverTrendDataSets(listener: IUpdatable<ViewTrendDataSet>?, dataList: List<DZQuoteTrend?>, newResp: DZResponse) {
            // Only the first trend entry is turned into data sets
            val list = ViewTrendDataSet.create(dataList[0]!!)
            listener?.onUpdateDataList(
                list,
                newResp.code,
                newResp.message
            )
        }
    }
}
