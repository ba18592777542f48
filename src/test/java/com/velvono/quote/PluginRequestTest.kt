package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSymbol
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** A plugin request ({ReqType, ReqID, Data}) over the quote socket, routed back to its listener by ReqID. */
@RunWith(RobolectricTestRunner::class)
class PluginRequestTest : StandInServerTest() {

    @Test
    fun hotStocksOfTheAskedMarketsComeBackParsed() {
        val url = connectQuotes()

        var list: List<ViewSymbol>? = null
        var error: String? = null
        // As the search page asks: HK and US ("1999, 43000"), six stocks.
        NewQuotationPresenter(url).requestSearchRecommend(112, "1999, 43000", 6, object : IUpdatable<ViewSymbol> {
            override fun onUpdateDataList(l: List<ViewSymbol>, code: Int, msg: String?) { list = l }
            override fun onUpdateEmptyList(msg: String?) { error = "empty: $msg" }
            override fun onUpdateError(code: Int, msg: String?) { error = "$code $msg" }
        })
        // pumpUntil gives up after its 400 rounds without failing, so a reply that never comes is
        // reported by the next assertion as "no reply".
        pumpUntil { list != null || error != null }

        val stocks = list
        assertTrue(error ?: "no reply", !stocks.isNullOrEmpty())
        assertTrue(stocks.toString(), stocks!!.all { it.marketId in setOf(2002, 47000, 48000, 50000, 52000) && it.code.isNotEmpty() && !it.name.isNullOrEmpty() })
        // Compares sets, so each of the two marks must appear at least once and no third mark may
        // appear; with six stocks, a split such as 4 HK and 2 US passes.
        assertTrue(stocks.map { it.mark }.toString(), stocks.map { it.mark }.toSet() == setOf("HK", "US"))
    }
}
