package com.dz.app.main.market.fragment.page

import com.dz.app.main.market.presenter.StockDetailViewModel

/**
 * Implemented by the trade summary page for its child lists: it owns the view model that sends
 * trade requests and re-activates an order.
 */
interface TradeSummaryInvokeListener {
    fun getStockDetailViewModel(): StockDetailViewModel?

    fun sendEntrustActive(orderNo: String?)
}
