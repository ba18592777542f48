package com.velvono.quote

import com.dz.app.manager.GlobalConfig
import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.bean.DZQuotePushSnapshots
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInSession
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** Quote pushes to a subscriber, and the quote socket reopening by itself after the server drops it. */
@RunWith(RobolectricTestRunner::class)
class QuotePushTest : StandInServerTest() {

    @Test
    fun subscribedQuoteIsPushedParsed() {
        connectQuotes()
        // As IndexStocksFragment does: a helper without a lifecycle owner, resumed by its screen.
        val helper = PushHelper(GlobalConfig.quoteUrl, PushHelper.INDEX_STOCKS, PushHelper.FRAGMENT)
        helper.onResume()
        val pushed = AtomicReference<DZQuotePushSnapshots>()
        helper.clearAndRegister(listOf(ViewSimpleStock.create(2002, "00700")), QuotePush { list, _ ->
            list?.firstOrNull { it.market_id == 2002 && it.code == "00700" }?.let { pushed.set(it) }
        })
        // The stand-in pushes when its market steps (every tickSeconds).
        pumpUntil { pushed.get() != null }
        helper.onPause()
        val quote = pushed.get()
        assertTrue("no push for 00700", quote != null)
        assertTrue(quote.toString(), quote!!.now > 0 && quote.volume > 0)
    }

    @Test
    fun droppedSocketReconnectsByItself() {
        val url = connectQuotes()
        StandInSession.server.dropQuoteSockets()
        pumpUntil { !DZQuotationReceiverManager.get().isConnected(url) }
        assertFalse(DZQuotationReceiverManager.get().isConnected(url))
        // The client retries after its retry delay (3 s) on the main looper; nothing is sent meanwhile.
        pumpUntil(stepMs = 100) { DZQuotationReceiverManager.get().isConnected(url) }
        assertTrue("not reconnected", DZQuotationReceiverManager.get().isConnected(url))

        val rows = AtomicReference<List<ViewQuotation>>()
        NewQuotationPresenter(url).requestSymbolDetailNew("1", listOf(ViewSimpleStock.create(2002, "00700")), true,
            object : IUpdatable<ViewQuotation> {
                override fun onUpdateDataList(list: List<ViewQuotation>, code: Int, msg: String?) { rows.set(list) }
                override fun onUpdateEmptyList(msg: String?) { rows.set(emptyList()) }
                override fun onUpdateError(code: Int, msg: String?) { rows.set(emptyList()) }
            })
        pumpUntil { rows.get() != null }
        assertTrue("no snapshot after the reconnect", rows.get()?.firstOrNull()?.price ?: 0.0 > 0)
    }
}
