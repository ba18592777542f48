/*
 * Receives the trade-time entries for one MarketInfo and then hands that object to
 * presenter.getTradeTimeResult along with the outer listener. Data, empty and error outcomes all
 * end in that same call, so a failed lookup still lets the chain continue with mi as it was.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity2.MarketInfo
import dz.app.quote.bean.DZTradeTime

class TradeTimeCallback(
    private val mi: MarketInfo,

    private val presenter: NewQuotationPresenter,

    private val listener: IUpdatable<MarketInfo>?
) : IUpdatable<DZTradeTime> {

    override fun onUpdateDataList(newList: List<DZTradeTime>?, code: Int, message: String?) {

        if (newList != null && newList.isNotEmpty()) {
            // Only the first DZTradeTime is used, so if two entries arrive, the second is ignored.
            newList[0].apply {
                // Keep a server time already known, else take the trade time's own
                mi.copy(this, mi.serverTime ?: time)
            }
        }

        // This runs after the copy, so the presenter sees mi already updated whenever data
        // arrived.
        presenter.getTradeTimeResult(mi, listener)
    }

    override fun onUpdateEmptyList(message: String?) = presenter.getTradeTimeResult(mi, listener)

    override fun onUpdateError(code: Int, message: String?) =
        presenter.getTradeTimeResult(mi, listener)
}
