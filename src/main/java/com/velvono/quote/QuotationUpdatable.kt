package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation

/**
 * Receives quotations; an empty result and an error are ignored unless overridden.
 */
interface QuotationUpdatable : IUpdatable<ViewQuotation> {
    override fun onUpdateEmptyList(msg: String?) {}

    override fun onUpdateError(code: Int, msg: String?) {}
}
