/*
 * Call and put deal volumes, as Long, for an option on one code and market. create wraps a
 * DZOptionDealVolume in ViewOptionDealVolumeImpl.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZOptionDealVolume

interface ViewOptionDealVolume {
    val callVolume: Long
    val code: String
    val market: Int
    val optionCode: String
    val putVolume: Long

    companion object {
        fun create(optionDealVolume: DZOptionDealVolume): ViewOptionDealVolume {
            return ViewOptionDealVolumeImpl(optionDealVolume)
        }
    }
}
