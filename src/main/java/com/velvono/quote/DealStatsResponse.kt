package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewDealStats
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.bean.DZDealStats
import dz.app.quote.model.DZDealStatsResp

/**
 * 成交统计数据响应处理类
 * 处理成交统计数据的响应，负责解析和处理响应数据
 *
 * @param reqId 请求ID，用于标识请求
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param listener 数据更新监听器，用于接收成交统计数据更新通知
 * @param retryTimes 重试次数
 * @param simpleStock 简化股票信息
 */
class DealStatsResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewDealStats>?,
    private val presenter: NewQuotationPresenter,
    private val retryTimes: Int,
    private val simpleStock: ViewSimpleStock
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZDealStatsResp>(reqId, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // 重试请求
        presenter.retry(retryTimes) {
            // Passes this handler's own retry budget unchanged; the decrement happens in
            // retryDealStatisticsList, so the reissued request carries one fewer retry.
            retryDealStatisticsList(presenter, reqId, simpleStock, listener, retryTimes)
        }
    }

    override fun onNewDataReceived(resp: DZDealStatsResp?) {
        val dataList = resp?.dataList
        // When resp is null, dataList is null too, and both go to doReceive unchecked, so the null
        // and empty cases are left to it.
        presenter.doReceive("成交统计", resp, dataList, listener, ::toViewDealStats)
    }

    companion object {
        /**
         * 转换为ViewDealStats
         */
        fun toViewDealStats(dealStats: DZDealStats): ViewDealStats = ViewDealStats.create(dealStats)

        /**
         * 重试成交统计列表请求
         * @param presenter 新报价Presenter
         * @param reqId 请求ID
         * @param simpleStock 简化股票信息
         * @param listener 数据监听器
         * @param retryTimes 需要重试的次数
         */
        fun retryDealStatisticsList(
            presenter: NewQuotationPresenter,
            reqId: String?,
            simpleStock: ViewSimpleStock,
            listener: IUpdatable<ViewDealStats>?,
            retryTimes: Int
        ) {
            // A handler built with retryTimes 2 reissues the request with 1, and that one reissues
            // with 0.
            presenter.requestDealStatisticsList(reqId, simpleStock, listener, retryTimes - 1)
        }
    }
}
