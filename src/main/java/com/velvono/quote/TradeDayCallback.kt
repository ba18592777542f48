/*
 * Receives the trade-day strings for one MarketInfo and then hands that object to
 * presenter.getTradeDayResult along with the outer listener. Data, empty and error outcomes all
 * end in that same call, so the chain continues even when the lookup fails.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity2.MarketInfo

class TradeDayCallback(
    private val mi: MarketInfo,

    private val presenter: NewQuotationPresenter,

    private val listener: IUpdatable<MarketInfo>?
) : IUpdatable<String> {

    override fun onUpdateDataList(newList: List<String>?, code: Int, message: String?) {

        if (newList != null && newList.isNotEmpty()) {
            // mi is updated only from a non-empty list. Otherwise it goes on to the presenter as
            // it was.
            mi.copy(newList)
        }

        presenter.getTradeDayResult(mi, listener)
    }

    override fun onUpdateEmptyList(message: String?) = presenter.getTradeDayResult(mi, listener)

    override fun onUpdateError(code: Int, message: String?) =
        presenter.getTradeDayResult(mi, listener)
}
