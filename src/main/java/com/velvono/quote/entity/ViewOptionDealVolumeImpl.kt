package com.velvono.quote.entity

import dz.app.quote.bean.DZOptionDealVolume

/**
 * Null code and optionCode become empty strings, while market and volumes pass through unchanged.
 */
class ViewOptionDealVolumeImpl(private val optionDealVolume: DZOptionDealVolume) : ViewOptionDealVolume {
    override fun getCallVolume(): Long {
        return optionDealVolume.callVolume
    }

    override fun getCode(): String {
        return optionDealVolume.code ?: ""
    }

    override fun getMarket(): Int {
        return optionDealVolume.market
    }

    override fun getOptionCode(): String {
        return optionDealVolume.optionCode ?: ""
    }

    override fun getPutVolume(): Long {
        return optionDealVolume.putVolume
    }
}
