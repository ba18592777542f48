package com.velvono.quote.entity

import dz.app.quote.bean.DZOptionDealVolume

interface ViewOptionDealVolume {
    fun getCallVolume(): Long
    fun getCode(): String
    fun getMarket(): Int
    fun getOptionCode(): String
    fun getPutVolume(): Long

    companion object {
        fun create(optionDealVolume: DZOptionDealVolume): ViewOptionDealVolume {
            return ViewOptionDealVolumeImpl(optionDealVolume)
        }
    }
}
