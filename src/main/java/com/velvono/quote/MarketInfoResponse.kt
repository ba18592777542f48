/*
 * Handles the reply to a market-info list request. When onOpen fires, it re-sends the same request
 * through the presenter with one retry fewer. Data go to presenter.doResponse along with a lambda
 * that calls handleMarketInfoResponse. That companion method wraps each DZMarketInfo in a
 * MarketInfo, stamps the time zone on it, adds unseen markets to the MarketUtils cache and
 * delivers the list with the response's code and message.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity2.MarketInfo
import dz.app.quote.DZResponse
import dz.app.quote.bean.DZMarketInfo
import dz.app.quote.model.DZMarketInfoResp

/**
 * 商品信息列表响应处理类
 * 处理商品信息列表查询的响应，负责解析和处理响应数据
 *
 * @param reqId 请求ID，用于标识请求
 * @param marketIds 市场ID列表，指定需要查询信息的商品市场
 * @param listener 数据更新监听器，用于接收商品信息更新通知
 * @param presenter 新报价Presenter，用于数据请求和管理
 * @param retryTimes 重试次数
 */
class MarketInfoResponse(
    private val reqId: String?,
    private val listener: IUpdatable<MarketInfo>?,
    private val presenter: NewQuotationPresenter,
    private val retryTimes: Int,
    private val marketIds: IntArray?
) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZMarketInfoResp>(reqId, listener) {
    /**
     * 连接打开
     */
    override fun onOpen(msg: String?) {
        // 重试请求
        presenter.retry(retryTimes) {
            // The count checked by presenter.retry is the current one, while the re-sent request
            // carries one fewer through retryMarketInfoList.
            retryMarketInfoList(presenter, reqId, marketIds, listener, retryTimes)
        }
    }

    override fun onNewDataReceived(resp: DZMarketInfoResp?) {

        val dataList = resp?.dataList
        presenter.doResponse(
            "商品信息列表",
            resp,
            dataList,
            this.listener
        ) { list, newResp -> handleMarketInfoResponse(listener, list, newResp) }
    }

    companion object {
        /**
         * 重试商品信息列表请求
         * @param presenter 新报价Presenter
         * @param reqId 请求ID
         * @param marketIds 市场ID列表
         * @param listener 数据监听器
         * @param retryTimes 需要重试的次数
         */
        fun retryMarketInfoList(
            presenter: NewQuotationPresenter,
            reqId: String?,
            marketIds: IntArray?,
            listener: IUpdatable<MarketInfo>?,
            retryTimes: Int
        ) {
            // The count drops by one on each re-send, so a request started with 3 is re-sent
            // carrying 2.
            presenter.requestMarketInfoList(reqId, marketIds, listener, retryTimes - 1)
        }

        /**
         * 处理商品信息响应
         * @param newResp 新响应对象
         * @param dataList 商品信息列表
         * @param listener 数据监听器
         */
        fun handleMarketInfoResponse(
            listener: IUpdatable<MarketInfo>?,
            dataList: List<DZMarketInfo>,
            newResp: DZResponse
        ) {
            val list: MutableList<MarketInfo> = ArrayList<MarketInfo>()
            for (data in dataList) {
                val info = MarketInfo(data)
                list.add(info)
                // The time zone is set after the object is added, but the list holds that same
                // object, so the delivered entry has the time zone too.
                info.timeZone = MarketUtils.getTimeZone()

                // 缓存market
                if (null == MarketUtils.get(info.market)) {
                    MarketUtils.put(info.market, info)
                }
            }
            // Code and message come from newResp, not from the raw response given to
            // onNewDataReceived.
            listener?.onUpdateDataList(list, newResp.code, newResp.message)
        }
    }
}
