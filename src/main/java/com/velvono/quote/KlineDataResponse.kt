package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewKlineData
import com.velvono.quote.entity.ViewKlineDataSet
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.DZResponse
import dz.app.quote.bean.DZQuoteKline
import dz.app.quote.model.DZQuoteKlineResp

/**
 * K线数据响应处理类
 * 处理K线数据查询的响应，负责解析和处理响应数据
 *
 * @param reqId 请求ID，用于标识请求
 * @param fields 字段列表，指定需要查询的数据字段
 * @param stock 股票代码，唯一标识一只股票
 * @param dec 精度位数，保留小数点后的位数
 * @param count 数据条数，限制查询的数据量
 * @param weight K线复权类型
 * @param klineType K线类型
 * @param endTime K线终止时间
 * @param listener 数据更新监听器，用于接收K线数据变更
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param retryTimes 重试次数
 */
class KlineDataResponse(
    private val reqId: String?,
    private val listener: IUpdatable<ViewKlineDataSet>?,
    private val presenter: NewQuotationPresenter,
    private val klineType: Int,
    private val weight: Int,
    private val dec: Int,
    private val retryTimes: Int,
    private val fields: List<String>?,
    private val stock: ViewSimpleStock,
    private val count: Int,
    private val endTime: String?
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZQuoteKlineResp>(reqId, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // 重试请求
        presenter.retry(retryTimes) {
            retryKlineDataImpl(
                presenter, reqId, fields, stock, dec, count, weight, klineType, endTime, listener, retryTimes
            )
        }
    }

    override fun onNewDataReceived(resp: DZQuoteKlineResp?) {

        val dataList = resp?.dataList

        // doResponse is used here instead of doReceive because the whole list and the response are
        // needed to build a single ViewKlineDataSet. klineType, weight and dec come from this
        // handler.
        presenter.doResponse(
            "K线数据",
            resp,
            dataList,
            listener
        ) { list, newResp -> handleKlineResponse(klineType, weight, listener, dec, list, newResp) }
    }

    companion object {
        /**
         * 处理K线接口返回的数据
         * @param newResp 新响应对象
         * @param dataList K线数据列表
         * @param listener 数据监听器
         * @param dec 精度位数
         * @param weight K线复权类型
         * @param klineType K线类型
         */
        fun handleKlineResponse(
            klineType: Int,
            weight: Int,
            listener: IUpdatable<ViewKlineDataSet>?,
            dec: Int,
            dataList: List<DZQuoteKline?>,
            newResp: DZResponse
        ) {
            // Requires a non-empty list with a non-null first element; an empty list throws here.
            // Only the first set is used and any further elements are ignored.
            val dzKlineData = dataList[0]
            val lastSet = ViewKlineDataSet.create(dzKlineData!!)
            val klineList: MutableList<ViewKlineData> = ArrayList<ViewKlineData>()
            // klineType and weight are taken from the request, not the response, so the set is
            // tagged with what was asked for.
            lastSet.klineType = klineType
            lastSet.weight = weight
            val klineList2 = dzKlineData.dataList
            if (null != klineList2) {
                var lastKlineData: ViewKlineData? = null
                var i = 0
                val size = klineList2.size
                while (i < size) {
                    val data = klineList2.get(i)
                    // A null point throws. lastKlineData is set on every pass, so from the second
                    // point on the previous close is always the prior point's close. For closes
                    // 10.0 then 10.4, the second point gets 10.0.
                    val viewKlineData = ViewKlineData.create(data!!)

                    // 首个点以开盘价作为昨收，其余取上一点的收盘价
                    viewKlineData.lastClose = if (i == 0) data.open else (if (null != lastKlineData) lastKlineData.closePrice else data.open)
                    viewKlineData.dec = dec // K线数据的精度位数
                    klineList.add(viewKlineData)
                    lastKlineData = viewKlineData
                    i++
                }
            }
            // When the set has no points, an empty list is still set and delivered, not an
            // empty-list notice.
            lastSet.klineDataList = klineList
            if (null != listener) {
                // The set is delivered as a one-element list with the response's own code and
                // message.
                listener.onUpdateDataList(arrayListOf<ViewKlineDataSet?>(lastSet), newResp.code, newResp.message)
            }
        }

        /**
         * 重试K线数据请求
         * @param presenter 新报价Presenter
         * @param reqId 请求ID
         * @param fields 字段列表
         * @param stock 股票代码
         * @param dec 精度位数
         * @param count 数据条数
         * @param weight K线复权类型
         * @param klineType K线类型
         * @param endTime K线终止时间
         * @param listener 数据监听器
         * @param retryTimes 需要重试的次数
         */
        fun retryKlineDataImpl(
            presenter: NewQuotationPresenter,
            reqId: String?,
            fields: List<String>?,
            stock: ViewSimpleStock,
            dec: Int,
            count: Int,
            weight: Int,
            klineType: Int,
            endTime: String?,
            listener: IUpdatable<ViewKlineDataSet>?,
            retryTimes: Int
        ) {
            // Only retryTimes changes, dropping by one per attempt.
            presenter.requestKlineDataImpl(
                reqId,
                fields,
                stock,
                dec,
                count,
                weight,
                klineType,
                endTime,
                listener,
                retryTimes - 1
            )
        }
    }
}
