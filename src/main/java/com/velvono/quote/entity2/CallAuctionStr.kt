/*
 * Holds an open and close string pair that copy refills in place from a DZOpenClose.
 */
package com.velvono.quote.entity2

import dz.app.quote.bean.DZTradeTime

class CallAuctionStr(var open:String?, var close:String?) {
    fun copy(oc: DZTradeTime.DZOpenClose) {
        open = oc.open
        close = oc.close
    }
}
