package com.velvono.quote

import android.os.Looper
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.GlobalConfig
import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewKlineDataSet
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import dz.app.quote.DZQuotationReceiverManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** A snapshot and a K-line over the quote socket, with the address the app takes from the gateway list. */
@RunWith(RobolectricTestRunner::class)
class NewQuotationPresenterTest {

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

    /** Collects the one reply an IUpdatable gets: the list, or null with the error in [error]. */
    private class Collector<T> : IUpdatable<T> {
        @Volatile var list: List<T>? = null
        @Volatile var error: String? = null
        override fun onUpdateDataList(list: List<T>, code: Int, msg: String?) { this.list = list }
        override fun onUpdateEmptyList(msg: String?) { error = "empty: $msg" }
        override fun onUpdateError(code: Int, msg: String?) { error = "$code $msg" }
        val done get() = list != null || error != null
    }

    private fun pumpUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** Logs in and sets the quote address from the gateway list, as the login does. */
    private fun quoteUrl(): String {
        val api = RetrofitBuilder.apiService
        val login = runBlocking { api.loginByPwd(identity = "51234567", areaCode = "852", identityType = "MOBILE", pwd = "Passw0rd") }
        assertEquals(login.message, 0, login.code)
        UniformUserService.updateToken(login.data.code)
        val gateways = runBlocking { api.getQuoteServer() }
        assertEquals(gateways.message, 0, gateways.code)
        GlobalConfig.setWebSocketServerUrl(gateways.data)
        pumpUntil { GlobalConfig.quoteUrl.hasUrl() }
        val url = GlobalConfig.quoteUrl.url
        // Screens ask for quotes once the socket is up; a send before that is refused (202107).
        pumpUntil { DZQuotationReceiverManager.get().isConnected(url) }
        return url
    }

    @Test
    fun snapshotAndKlineComeBackParsed() {
        val url = quoteUrl()
        assertTrue(url, url.startsWith("ws://127.0.0.1:") && url.contains("/socket?token="))
        val presenter = NewQuotationPresenter(url)

        val snapshot = Collector<ViewQuotation>()
        presenter.requestSymbolDetailNew("1", listOf(ViewSimpleStock.create(2002, "00700")), true, snapshot)
        pumpUntil { snapshot.done }
        assertEquals(snapshot.error, 1, snapshot.list?.size)
        assertEquals("00700", snapshot.list!![0].code)
        assertTrue(snapshot.list!![0].price > 0)

        val kline = Collector<ViewKlineDataSet>()
        presenter.requestNewKlineDataList("2", ViewSimpleStock.create(2002, "00700"), 3, 20, 0, 10, null, kline)
        pumpUntil { kline.done }
        val bars = kline.list?.firstOrNull()?.klineDataList
        assertTrue(kline.error ?: "no bars", !bars.isNullOrEmpty())
        assertTrue(bars!!.all { it.closePrice > 0 })
    }

    @Test
    fun unknownSymbolGivesNoRows() {
        val presenter = NewQuotationPresenter(quoteUrl())
        val snapshot = Collector<ViewQuotation>()
        presenter.requestSymbolDetailNew("3", listOf(ViewSimpleStock.create(2002, "99999")), true, snapshot)
        pumpUntil { snapshot.done }
        assertTrue(snapshot.error, snapshot.error!!.startsWith("empty"))
    }
}
