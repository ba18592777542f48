/*
 * Handles the reply to an option deal-volume request keyed by option code. Response data go to
 * presenter.doReceive with convertDealVolumeByCode as the per-item mapper. When onOpen fires, the
 * request is re-sent by optionCode with one retry fewer.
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
class OptionDealVolumeByCodeResponse(private val reqId: String?,
                                    private val listener: IUpdatable<ViewOptionDealVolume>?,
                                    private val presenter: NewQuotationPresenter,
                                    private val retryCount: Int,
                                    private val optionCode: String) :
        NewQuotationPresenter.QuotationResponseOnceAdapter<DZOptionDealVolumeResp>(reqId, listener) {

    override fun onNewDataReceived(response: DZOptionDealVolumeResp) {
        // The label names this request to the presenter, and the function reference turns each
        // DZOptionDealVolume into a ViewOptionDealVolume.
        presenter.doReceive("期权CALL/PUT成交张数", response, response.dataList, listener, ::convertDealVolumeByCode)
    }

    /**
     * 领域模型: 期权成交张数
     * 实体               : [DZOptionDealVolume]
     * 逻辑含义 ： 表示创建期权成交张数
     */
    private fun convertDealVolumeByCode(callSase: DZOptionDealVolume): ViewOptionDealVolume {
        return ViewOptionDealVolume.create(callSase)
    }

    override fun onOpen(address: String) {
        // The re-sent request keeps the same optionCode and reqId but lowers the count, so a
        // retryCount of 2 is re-sent carrying 1.
        presenter.retry(retryCount) { presenter.requestOptionDealVolumeList(optionCode, reqId, listener, retryCount - 1) }
    }
}
