package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.extra.DZIndexResp
import dz.app.quote.bean.DZQuoteSnapshots

/**
 * 指数成分股响应处理类
 * 处理指数成分股查询的响应，负责解析和处理响应数据
 *
 * @param reqId 请求ID，用于标识请求
 * @param fields 查询字段列表
 * @param indexOwnerStock 指数所属股票
 * @param sortField 排序字段
 * @param begin 开始位置
 * @param count 数量
 * @param sortMode 排序方式
 * @param listener 数据更新监听器，用于接收指数成分股数据更新通知
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param retryTimes 重试次数
 */
class IndexStocksResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewQuotation>?,
    private val presenter: NewQuotationPresenter,
    private val retryTimes: Int,
    private val fields: List<String>?,
    private val indexOwnerStock: ViewSimpleStock,
    private val sortField: String,
    private val begin: Int,
    private val count: Int,
    private val sortMode: Int
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZIndexResp>(reqId, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // Unlike the sibling handlers, this one runs the base onOpen before scheduling the retry.
        super.onOpen(msg)

        // 重试请求
        presenter.retry(retryTimes) {
            // begin, count, sortField and sortMode are passed unchanged, so the retried request
            // asks for the same page in the same order. For example, begin 20 and count 20 still
            // mean the third page of 20.
            retryIndexStocks(
                presenter,
                reqId,
                fields,
                indexOwnerStock,
                sortField,
                begin,
                count,
                sortMode,
                listener,
                retryTimes
            )
        }
    }

    override fun onNewDataReceived(resp: DZIndexResp?) {

        val dataList = resp?.dataList
        // Each snapshot becomes one ViewQuotation. A null resp leaves dataList null, and doReceive
        // receives it that way.
        presenter.doReceive("指数成分股", resp, dataList, listener, ::toViewQuotationFromSnapshots)
    }

    companion object {
        /**
         * 转换为ViewQuotation
         * @param snapshots 报价快照数据
         */

        fun toViewQuotationFromSnapshots(snapshots: DZQuoteSnapshots): ViewQuotation =
            ViewQuotation.create(snapshots)

        /**
         * 重试指数成分股请求
         * @param presenter 新报价Presenter
         * @param reqId 请求ID
         * @param fields 查询字段列表
         * @param indexOwnerStock 指数所属股票
         * @param sortField 排序字段
         * @param begin 开始位置
         * @param count 数量
         * @param sortMode 排序方式
         * @param listener 数据监听器
         * @param retryTimes 需要重试的次数
         */
        fun retryIndexStocks(
            presenter: NewQuotationPresenter,
            reqId: String?,
            fields: List<String>?,
            indexOwnerStock: ViewSimpleStock,
            sortField: String,
            begin: Int,
            count: Int,
            sortMode: Int,
            listener: IUpdatable<ViewQuotation>?,
            retryTimes: Int
        ) {
            // Only retryTimes changes between attempts; all query parameters are forwarded as
            // received.
            presenter.requestIndexStocks(
                reqId,
                fields,
                indexOwnerStock,
                sortField,
                begin,
                count,
                sortMode,
                listener,
                retryTimes - 1
            )
        }
    }
}
