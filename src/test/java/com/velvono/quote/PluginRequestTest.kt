package com.velvono.quote

import android.os.Looper
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.GlobalConfig
import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewSymbol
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

/** A plugin request ({ReqType, ReqID, Data}) over the quote socket, routed back to its listener by ReqID. */
@RunWith(RobolectricTestRunner::class)
class PluginRequestTest {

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

    private fun pumpUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun hotStocksOfTheAskedMarketsComeBackParsed() {
        val api = RetrofitBuilder.apiService
        val login = runBlocking { api.loginByPwd(identity = "51234567", areaCode = "852", identityType = "MOBILE", pwd = "Passw0rd") }
        assertEquals(login.message, 0, login.code)
        UniformUserService.updateToken(login.data.code)
        GlobalConfig.setWebSocketServerUrl(runBlocking { api.getQuoteServer() }.data)
        pumpUntil { GlobalConfig.quoteUrl.hasUrl() }
        val url = GlobalConfig.quoteUrl.url
        pumpUntil { DZQuotationReceiverManager.get().isConnected(url) }

        var list: List<ViewSymbol>? = null
        var error: String? = null
        // As the search page asks: HK and US ("1999, 43000"), six stocks.
        NewQuotationPresenter(url).requestSearchRecommend(112, "1999, 43000", 6, object : IUpdatable<ViewSymbol> {
            override fun onUpdateDataList(l: List<ViewSymbol>, code: Int, msg: String?) { list = l }
            override fun onUpdateEmptyList(msg: String?) { error = "empty: $msg" }
            override fun onUpdateError(code: Int, msg: String?) { error = "$code $msg" }
        })
        pumpUntil { list != null || error != null }

        val stocks = list
        assertTrue(error ?: "no reply", !stocks.isNullOrEmpty())
        assertTrue(stocks.toString(), stocks!!.all { it.marketId in setOf(2002, 47000, 48000) && it.code.isNotEmpty() && !it.name.isNullOrEmpty() })
        assertTrue(stocks.map { it.mark }.toString(), stocks.map { it.mark }.toSet() == setOf("HK", "US"))
    }
}
