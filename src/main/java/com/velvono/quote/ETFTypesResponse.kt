/*
 * Handles the reply to a Hong Kong ETF filter condition query, letting presenter.doReceive map
 * each DZETFTypes entry to a ViewETFTypes for the listener. onOpen can re-issue the query through
 * retryETFTypes inside presenter.retry.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewETFTypes
import dz.app.quote.bean.DZETFTypes
import dz.app.quote.model.DZQueryETFTypeResp

/**
 * ETF类型响应处理类
 * 处理ETF筛选条件的响应，负责解析和处理响应数据
 *
 * @param reqId 请求ID，用于标识请求
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param listener 数据更新监听器，用于接收ETF类型数据更新通知
 * @param retryTimes 重试次数
 */
class ETFTypesResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewETFTypes>?,
    private val presenter: NewQuotationPresenter,
    private val retryTimes: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQueryETFTypeResp>(reqId, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // 重试请求
        presenter.retry(retryTimes) {
            // The full retryTimes is passed on, and retryETFTypes is where the count drops by one.
            retryETFTypes(presenter, reqId, listener, retryTimes)
        }
    }

    override fun onNewDataReceived(resp: DZQueryETFTypeResp?) {

        val dataList = resp?.dataList
        presenter.doReceive("香港ETF筛选条件", resp, dataList, listener, ::toViewETFTypes)
    }

    /**
     * These are companion functions, so the mapping can be passed as a function reference and the
     * retry called without an instance.
     */
    companion object {
        /**
         * 转换为ViewETFTypes
         */
        fun toViewETFTypes(etfTypes: DZETFTypes): ViewETFTypes = ViewETFTypes.create(etfTypes)

        /**
         * 重试ETF类型查询请求
         * @param presenter 新报价Presenter
         * @param reqId 请求ID
         * @param listener 数据监听器
         * @param retryTimes 需要重试的次数
         */
        fun retryETFTypes(
            presenter: NewQuotationPresenter,
            reqId: String?,
            listener: IUpdatable<ViewETFTypes>?,
            retryTimes: Int
        ) {
            // Keeps the same reqId and listener for the re-issued query.
            presenter.requestETFTypes(reqId, listener, retryTimes - 1)
        }
    }
}
