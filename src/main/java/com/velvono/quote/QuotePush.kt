/*
 * A fun interface, so a lambda can serve as this snapshot Push receiver.
 */
package com.velvono.quote

import dz.app.quote.bean.DZQuotePushSnapshots

/**
 * Receives pushed snapshots.
 */
fun interface QuotePush : Push {
    /**
     * The list is nullable, so implementations must accept null.
     */
    fun onQuoteListPush(list: List<DZQuotePushSnapshots>?, requestCode: Int)
}
