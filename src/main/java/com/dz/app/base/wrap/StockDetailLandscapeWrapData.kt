/*
 * Wraps a quote built from a new QuoteSnapshots; finance is that same object cast, and is not
 * updated if symbol is reassigned.
 */
package com.dz.app.base.wrap

import com.velvono.app.WrapData
import com.velvono.quote.Const
import com.velvono.quote.entity.ViewFinance
import com.velvono.quote.entity.ViewQuotation

class StockDetailLandscapeWrapData : WrapData() {
    var symbol: ViewQuotation = ViewQuotation.create(Const.QuoteSnapshots())
    var finance: ViewFinance = symbol as ViewFinance
}
