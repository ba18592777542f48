package com.velvono.quote

import android.os.Looper
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.GlobalConfig
import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.bean.DZQuotePushSnapshots
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** Quote pushes to a subscriber, and the quote socket reopening by itself after the server drops it. */
@RunWith(RobolectricTestRunner::class)
class QuotePushTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(StandInServer.DEFAULT_PORT)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            DZQuotationReceiverManager.get().disconnectAll()
            server.stop()
        }
    }

    /** Pumps the main looper, moving its clock on by [stepMs] each round, until [done]. */
    private fun pumpUntil(stepMs: Long = 0, done: () -> Boolean) {
        for (i in 0 until 400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(25)
        }
    }

    /** Logs in and sets the quote address from the gateway list, as the login does. */
    private fun quoteUrl(): String {
        val api = RetrofitBuilder.apiService
        val login = runBlocking { api.loginByPwd(identity = "51234567", areaCode = "852", identityType = "MOBILE", pwd = "Passw0rd") }
        assertEquals(login.message, 0, login.code)
        UniformUserService.updateToken(login.data.code)
        GlobalConfig.setWebSocketServerUrl(runBlocking { api.getQuoteServer() }.data)
        pumpUntil { GlobalConfig.quoteUrl.hasUrl() }
        val url = GlobalConfig.quoteUrl.url
        pumpUntil { DZQuotationReceiverManager.get().isConnected(url) }
        assertTrue(url, DZQuotationReceiverManager.get().isConnected(url))
        return url
    }

    @Test
    fun subscribedQuoteIsPushedParsed() {
        quoteUrl()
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
        val url = quoteUrl()
        server.dropQuoteSockets()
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
