/*
 * A fun interface, so a lambda can serve as this tick Push receiver.
 */
package com.velvono.quote

import dz.app.quote.bean.DZQuoteTick

/**
 * Receives pushed ticks.
 */
fun interface TickPush : Push {
    /**
     * The list is nullable, so implementations must accept null.
     */
    fun onTickListPush(list: List<DZQuoteTick>?, requestCode: Int)
}
