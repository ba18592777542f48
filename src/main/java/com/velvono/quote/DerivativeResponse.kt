/*
 * Handles the reply to a query for the derivative types of one underlying stock, and the stock
 * code doubles as the request id given to the base adapter. onOpen can re-issue the query with one
 * fewer retry via presenter.retry. Each reply ends in an error, empty or data callback on the
 * listener.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import dz.app.quote.bean.DZDerivativeType
import dz.app.quote.model.DZQueryDerivativeTypeByStockResp

/**
 * 正股查衍生品响应处理类
 * 处理根据正股代码查询衍生品的响应，负责解析和处理响应数据
 *
 * @param code 股票代码
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param listener 数据更新监听器，用于接收衍生品类型更新通知
 * @param retryTimes 需要重试的次数
 * @param marketId 市场ID
 */
class DerivativeResponse(
    private val code: String,
    private val listener: IUpdatable<DZDerivativeType>?,
    private val presenter: NewQuotationPresenter,
    private val retryTimes: Int,
    private val marketId: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQueryDerivativeTypeByStockResp>(code, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // 重试请求
        presenter.retry(retryTimes) {
            retryDerivativeByStock(presenter, marketId, code, listener, retryTimes)
        }
    }

    // 根据正股查衍生品的响应处理
    override fun onNewDataReceived(resp: DZQueryDerivativeTypeByStockResp) {
        presenter.log("正股查衍生品")
        // This local code is the reply's status code and shadows the stock code field inside this
        // method.
        val code = resp.code

        if (code == 0) {
            val dataList = resp.dataList
            if (null != dataList && dataList.isNotEmpty()) {
                // The DZDerivativeType entries go to the listener as they are, with no view
                // conversion.
                listener?.onUpdateDataList(resp.dataList, resp.code, resp.message)
            } else {
                listener?.onUpdateEmptyList(resp.message)
            }
        } else {
            listener?.onUpdateError(code, resp.message)
        }
    }

    companion object {
        /**
         * 重试根据正股查衍生品请求
         * @param presenter 新报价Presenter
         * @param marketId 市场ID
         * @param code 股票代码
         * @param listener 数据监听器
         * @param retryTimes 需要重试的次数
         */
        fun retryDerivativeByStock(
            presenter: NewQuotationPresenter,
            marketId: Int,
            code: String,
            listener: IUpdatable<DZDerivativeType>?,
            retryTimes: Int
        ) {
            // Passes retryTimes minus one, so each re-issued request carries a smaller retry
            // budget than the one that spawned it.
            presenter.requestDerivativeByStock(marketId, code, listener, retryTimes - 1)
        }
    }
}
