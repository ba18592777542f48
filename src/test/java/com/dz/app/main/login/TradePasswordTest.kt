/*
 * Checks the trade password pages against the server: one test changes the trade password, the
 * other resets a forgotten one from the account details. Each test first sets the service session
 * by a direct API password login, not through the login page. It then opens the container page as
 * its caller does, fills the fields, submits, and waits until the page finishes. The result is
 * confirmed by trying trade logins with the old and new passwords. startedContainer builds the
 * container from the recorded start intent and waits for a given view, because the page's content
 * appears only after it loads.
 */
package com.dz.app.main.login

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dz.app.R
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.viewmodel.LoginViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInSession
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.tap
import standin.server.StandInSession.type
import standin.server.StandInServerTest

/** The trade password's pages, opened as their callers open them: changed and forgotten trade passwords. */
@RunWith(RobolectricTestRunner::class)
class TradePasswordTest : StandInServerTest() {

    /** The content of the container page started last, once the view [shown] shows. */
    private fun startedContainer(shown: Int = R.id.set_pwd_submit_btn_id): View {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BaseContainerActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(BaseContainerActivity::class.java, intent).setup().get()
        val view = activity.findViewById<View>(R.id.app_base_content_layout_id)
        // findViewById returns null until the page's view is attached, and "?.isShown == true"
        // counts that as not shown yet. By default it waits for the submit button that both
        // password pages carry.
        pumpUntil(25) { view.findViewById<View>(shown)?.isShown == true }
        return view
    }

    private fun View.typeIn(id: Int, text: String) = type(findViewById(id), text)

    private fun View.tapOn(id: Int) = tap(findViewById(id))

    /** The trade login as its page submits it; true when the server takes the password. */
    private fun tradeLogsIn(account: String, pwd: String): Boolean {
        // A trade login counts as taken when it leaves no error message, not by its loginResult.
        return StandInSession.submitLogin(LoginViewModel.TYPE_TRADE_ACCOUNT, UserLoginItem(account = account, pwd = pwd)).errorMsg.value == null
    }

    private fun serviceLogin(phone: String, areaCode: String, pwd: String) {
        // Sets only the service session; code 0 is success, and otherwise the server's message is
        // the failure text.
        val login = runBlocking { RetrofitBuilder.apiService.loginByPwd(identity = phone, areaCode = areaCode, identityType = "MOBILE", pwd = pwd) }
        assertEquals(login.message, 0, login.code)
    }

    @Test
    fun changedTradePasswordTakesEffectAtTheNextTradeLogin() {
        serviceLogin("51234567", "852", "Passw0rd")
        // The trade login comes first so the account security page acts for this trade account.
        assertTrue(tradeLogsIn("80000001", "135790"))
        // From the account security page's row, for the trade account logged in.
        BaseContainerActivity.start(RuntimeEnvironment.getApplication(), "account_security_setting")
        // Waits until the trade password row shows, then taps it; the tap starts a second
        // container, which the next call reads.
        startedContainer(R.id.set_trade_pwd_layout_id).tapOn(R.id.set_trade_pwd_layout_id)
        val view = startedContainer()
        view.typeIn(R.id.set_pwd_old_et_id, "135790")
        view.typeIn(R.id.set_pwd_et_id, "abc12345")
        view.typeIn(R.id.set_pwd_confirm_et_id, "abc12345")
        view.tapOn(R.id.set_pwd_submit_btn_id)
        // Runs the submit's posted work before pumping for the page to finish.
        shadowOf(Looper.getMainLooper()).idle()
        pumpUntil(25) { (view.context as BaseContainerActivity).isFinishing }

        assertTrue((view.context as BaseContainerActivity).isFinishing)
        // Once changed, the old trade password must be refused.
        assertFalse(tradeLogsIn("80000001", "135790"))
        assertTrue(tradeLogsIn("80000001", "abc12345"))
    }

    @Test
    fun forgottenTradePasswordIsResetWithTheAccountDetails() {
        serviceLogin("13800000002", "86", "Secret123")
        // As the trade login page opens it with the account typed there.
        val args = Bundle()
        args.putString("arg", "80000002")
        BaseContainerActivity.start(RuntimeEnvironment.getApplication(), "forget_trade_pwd", true, args)
        val view = startedContainer()
        // The account passed as "arg" arrives already filled in.
        assertEquals("80000002", view.findViewById<TextView>(R.id.set_pwd_account_et_id).text.toString())
        // On this page the two fields with the password ids take the account details, an identity
        // number and then an email, not a new password.
        view.typeIn(R.id.set_pwd_et_id, "B765432(1)")
        view.typeIn(R.id.set_pwd_confirm_et_id, "demo2@example.com")
        view.tapOn(R.id.set_pwd_submit_btn_id)
        // Waits longer here than for the other pages.
        pumpUntil(100) { (view.context as BaseContainerActivity).isFinishing }

        assertTrue((view.context as BaseContainerActivity).isFinishing)
        // The server sends the new trade password to the account holder.
        val sent = StandInSession.server.store().lastSms("+86", "13800000002", "TRADE_PWD")
        // A login with a password other than the one sent must fail, and the sent one must
        // succeed.
        assertFalse(tradeLogsIn("80000002", "246802"))
        assertTrue(tradeLogsIn("80000002", sent))
    }
}
