/*
 * Adapts a DZOptionDealVolume by reading each field on access. A null code or optionCode becomes
 * an empty string, while market and both volumes pass through unchanged.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZOptionDealVolume

class ViewOptionDealVolumeImpl(private val optionDealVolume: DZOptionDealVolume) : ViewOptionDealVolume {
    override val callVolume: Long
        get() = optionDealVolume.callVolume

    override val code: String
        get() = optionDealVolume.code ?: ""

    override val market: Int
        get() = optionDealVolume.market

    override val optionCode: String
        get() = optionDealVolume.optionCode ?: ""

    override val putVolume: Long
        get() = optionDealVolume.putVolume
}
