/*
 * Calls the trade gateway straight through the app's API service. One test does a trade login with
 * its two-factor exchange, then lists holdings and orders; the other checks that a wrong password
 * is refused. After the check, the token and the login's session and 2FA code go into
 * `TradeManager`, and the holdings and order calls come after that. `@After` clears the trade
 * token so no test starts with another test's trade login.
 */
package com.dz.app.main.service.remote

import com.dz.app.manager.TradeManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInSession
import standin.server.StandInServerTest

/** Trade login and the holdings and order lists through the app's trade gateway calls. */
@RunWith(RobolectricTestRunner::class)
class TradeGatewayTest : StandInServerTest() {

    @After
    fun logout() {
        TradeManager.clearTradeToken()
    }

    @Test
    fun tradeLoginWith2FAThenHoldingsAndOrders() = runBlocking {
        val api = RetrofitBuilder.apiService
        val login = api.tradeLogin("80000002", "246802")
        assertEquals(login.message, 0, login.code)
        assertEquals("S", login.data.loginStatus)
        // As Trade2FAFlowViewModel sends and checks the code (the SMS is read back from the stand-in).
        val sent = api.get2FACode("S", login.data.trade2faCode)
        assertEquals(sent.message, 0, sent.code)
        // The code is read back from the server's SMS store for the account's phone and purpose,
        // so no device is needed.
        val sms = StandInSession.server.store().lastSms("+86", "13800000002", "TRADE_2FA")
        val checked = api.check2FACode(sms, login.data.trade2faCode)
        assertEquals(checked.message, 0, checked.code)
        assertEquals("TOKEN", checked.data.type)
        // The token must be updated before `saveTradeToken`, because that call is passed
        // `UniformUserService.token`.
        UniformUserService.updateToken(checked.data.code)
        // The app keeps the first answer's session (Trade2FAFlowViewModel.saveLoginHistory).
        TradeManager.saveTradeToken(UniformUserService.token, login.data.sessionId, login.data.trade2faCode)

        val hold = api.queryHold()
        assertEquals(hold.message, 0, hold.code)
        assertTrue(hold.data!!.isNotEmpty() && hold.data!!.all { it.stockCode.isNotEmpty() })
        val orders = api.queryEntrust()
        assertEquals(orders.message, 0, orders.code)
        // This account has placed no orders, so the order list comes back empty rather than null.
        assertTrue(orders.data!!.isEmpty())
    }

    @Test
    fun wrongTradePasswordIsRefused() = runBlocking {
        val login = RetrofitBuilder.apiService.tradeLogin("80000001", "000000")
        // A refused login must leave `TradeManager` with no trade login.
        assertFalse(login.isSuccessful())
        assertFalse(TradeManager.isTradeLogin())
    }
}
