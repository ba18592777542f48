package com.velvono.quote

import com.velvono.quote.entity.ViewQuotation

/**
 * A view that shows pushed quotations.
 */
interface UpdateQuotePushView {
    fun updatePushList(pushList: List<@JvmSuppressWildcards ViewQuotation>?)
}
