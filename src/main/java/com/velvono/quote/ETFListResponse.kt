/*
 * Handles the reply to a Hong Kong ETF screening list query: presenter.doReceive receives the
 * response and its data list and maps each DZETF to a ViewQuotation through toViewQuotation.
 * onOpen can re-run the same query with the same params via retryETFList.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import dz.app.quote.bean.DZETF
import dz.app.quote.model.DZQueryETFReq
import dz.app.quote.model.DZQueryETFResp

/**
 * ETF列表响应处理类
 * 处理港股ETF列表查询的响应，负责解析和处理响应数据
 *
 * @param reqId 请求ID，用于标识请求
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param listener 数据更新监听器，用于接收ETF数据更新通知
 * @param retryTimes 重试次数
 * @param params ETF查询参数
 */
class ETFListResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewQuotation>?,
    private val presenter: NewQuotationPresenter,
    private val retryTimes: Int,
    private val params: DZQueryETFReq.DZETFParams
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQueryETFResp>(reqId, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // 重试请求
        presenter.retry(retryTimes) {
            // retryETFList receives the current retryTimes and subtracts one itself, so the count
            // must not also be decremented here.
            retryETFList(presenter, reqId, params, listener, retryTimes)
        }
    }

    override fun onNewDataReceived(resp: DZQueryETFResp?) {

        val dataList = resp?.dataList
        presenter.doReceive("香港ETF筛选商品列表", resp, dataList, listener, ::toViewQuotation)
    }

    companion object {
        /**
         * 转换为ViewQuotation
         */
        fun toViewQuotation(etf: DZETF): ViewQuotation = ViewQuotation.create(etf)

        /**
         * 重试ETF列表查询请求
         * @param presenter 新报价Presenter
         * @param params ETF查询参数
         */
        fun retryETFList(
            presenter: NewQuotationPresenter,
            reqId: String?,
            params: DZQueryETFReq.DZETFParams,
            listener: IUpdatable<ViewQuotation>?,
            retryTimes: Int
        ) {
            // Forwards the same reqId, params and listener, so a retried reply reaches the same
            // caller.
            presenter.requestETFList(reqId, params, listener, retryTimes - 1)
        }
    }
}
