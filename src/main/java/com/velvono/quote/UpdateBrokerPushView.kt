package com.velvono.quote

import com.velvono.quote.entity.ViewBrokerQueue

/**
 * A view that shows pushed broker queues.
 */
interface UpdateBrokerPushView {
    fun updateBrokerPush(brokerList: List<@JvmSuppressWildcards ViewBrokerQueue>?)
}
