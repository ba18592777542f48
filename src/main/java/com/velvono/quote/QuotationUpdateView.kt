package com.velvono.quote

import com.velvono.common.IUpdateView
import com.velvono.quote.entity.ViewQuotation

/**
 * A page that shows the quotation of its stock.
 */
interface QuotationUpdateView : IUpdateView<ViewQuotation>
