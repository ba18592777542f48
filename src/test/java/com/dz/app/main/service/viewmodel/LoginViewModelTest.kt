/*
 * Submits logins through `StandInSession.submitLogin` with a `LoginViewModel` mode and a
 * `UserLoginItem`, then reads the view model's LiveData. `loginResult` carries the destination
 * event on success, and `errorMsg` carries the failure event. The tests cover a phone password
 * login, a trade account login and a wrong password.
 */
package com.dz.app.main.service.viewmodel

import com.dz.app.entity.UserLoginItem
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerTest
import standin.server.StandInSession

/** Password login as the login page submits it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest : StandInServerTest() {

    /**
     * The phone form always uses `TYPE_PHONE_PWD` and area code 852.
     */
    private fun submit(phone: String, pwd: String) =
        submit(LoginViewModel.TYPE_PHONE_PWD, UserLoginItem(phone = phone, pwd = pwd, areaCode = "852"))

    private fun submit(mode: Int, item: UserLoginItem): LoginViewModel = StandInSession.submitLogin(mode, item)

    @Test
    fun passwordLoginReachesTheFrontPage() {
        val model = submit("51234567", "Passw0rd")
        assertNull(model.errorMsg.value)
        // `getEventIfNotHandled` hands the event out once, so this read consumes it.
        assertEquals(LoginViewModel.DEST_FRONT_PAGE, model.loginResult.value!!.getEventIfNotHandled()!!.type)
        // Later calls and the next start use the token the login handed out.
        assertTrue(UniformUserService.getToken().isNotEmpty())
        assertEquals(UniformUserService.getToken(), AccountUtil.getUniformToken(BUtils.getApp()))
    }

    @Test
    fun tradeAccountLoginOpensTheTradeSession() {
        // As the trade login page submits the account and trade password it shows.
        val model = submit(LoginViewModel.TYPE_TRADE_ACCOUNT, UserLoginItem(account = "80000001", pwd = "135790"))
        assertNull(model.errorMsg.value)
        assertEquals(LoginViewModel.DEST_FRONT_PAGE, model.loginResult.value!!.getEventIfNotHandled()!!.type)
        // A trade account login also opens the trade session in `TradeManager`.
        assertTrue(TradeManager.isTradeLogin())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val model = submit("51234567", "wrong")
        // On failure no result is posted at all, only the error event.
        assertNull(model.loginResult.value)
        assertNotNull(model.errorMsg.value!!.getEventIfNotHandled())
    }
}
