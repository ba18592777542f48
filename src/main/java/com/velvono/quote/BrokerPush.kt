package com.velvono.quote

import dz.app.quote.bean.DZBrokerQueue

/**
 * Receives pushed broker queues.
 */
fun interface BrokerPush : Push {
    fun onBrokerSetPush(list: List<DZBrokerQueue>?)
}
