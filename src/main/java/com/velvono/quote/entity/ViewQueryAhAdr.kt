/*
 * A query result holding a request type and one ViewAhAdr each from getA, getADR and getHK. create
 * wraps a DZQueryAhAdr in ViewQueryAhAdrImpl.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQueryAhAdr

interface ViewQueryAhAdr {
    fun getReqType(): String
    fun getA(): ViewAhAdr
    fun getADR(): ViewAhAdr
    fun getHK(): ViewAhAdr

    companion object {
        fun create(data: DZQueryAhAdr): ViewQueryAhAdr {
            return ViewQueryAhAdrImpl(data)
        }
    }
}
