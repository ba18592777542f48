package com.velvono.quote

import com.velvono.quote.entity.ViewTickItem

/**
 * A view that shows pushed ticks.
 */
interface UpdateTickPushView {
    fun updateTickPushList(list: List<@JvmSuppressWildcards ViewTickItem>)
}
