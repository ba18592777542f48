/*
 * Wraps a DZQueryAhAdr, returning its request type as is and building a new ViewAhAdr from a, adr
 * or hk on each call.
 */
package com.velvono.quote.entity

import dz.app.quote.bean.DZQueryAhAdr

class ViewQueryAhAdrImpl(private val data: DZQueryAhAdr) : ViewQueryAhAdr {
    override fun getReqType(): String {
        return data.reqType
    }

    override fun getA(): ViewAhAdr {
        return ViewAhAdr.create(data.a)
    }

    override fun getADR(): ViewAhAdr {
        return ViewAhAdr.create(data.adr)
    }

    override fun getHK(): ViewAhAdr {
        return ViewAhAdr.create(data.hk)
    }
}
