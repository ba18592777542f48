/*
 * Handles the reply to an option deal-volume request keyed by market and code. Data go to
 * presenter.doReceive with convertDealVolume as the per-item mapper. When onOpen fires, the
 * request is re-sent with one retry fewer.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewOptionDealVolume

import dz.app.quote.bean.DZOptionDealVolume
import dz.app.quote.model.DZOptionDealVolumeResp

/**
 * 期权成交张数
 * @see NewQuotationPresenter.requestOptionDealVolumeList
 */
class OptionDealVolumeResponse(private val listener: IUpdatable<ViewOptionDealVolume>?,
                                    private val presenter: NewQuotationPresenter,
                                    private val retryCount: Int,
                                    private val market: Int,
                                    private val code: String, reqId: String) : NewQuotationPresenter.QuotationResponseOnceAdapter<DZOptionDealVolumeResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZOptionDealVolumeResp) {
        // The label names this request to the presenter, and each DZOptionDealVolume is mapped
        // through convertDealVolume.
        presenter.doReceive("期权CALL/PUT成交张数", response, response.dataList, listener, ::convertDealVolume)
    }

    /**
     * 领域模型: 期权成交张数
     * 实体               : [DZOptionDealVolume]
     * 逻辑含义 ： 表示创建期权成交张数
     */
    private fun convertDealVolume(callSase: DZOptionDealVolume): ViewOptionDealVolume {
        return ViewOptionDealVolume.create(callSase)
    }

    override fun onOpen(address: String) {
        // reqId is only a constructor argument handed to the base class, so the re-sent request
        // uses the market-and-code overload, which takes no reqId. A retryCount of 2 is re-sent
        // carrying 1.
        presenter.retry(retryCount) { presenter.requestOptionDealVolumeList(market, code, listener, retryCount - 1) }
    }
}
