package com.dz.app.main.login

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dz.app.R
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.login.fragment.ResetPwdFragment
import com.dz.app.main.login.fragment.ResetPwdInputFragment
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.user.activity.ForgetPasswordActivity
import com.dz.app.main.user.activity.SetPasswordActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInSession
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.tap
import standin.server.StandInSession.type
import standin.server.StandInServerTest

/** The login password's pages, opened as their callers open them: forgotten and changed passwords. */
@RunWith(RobolectricTestRunner::class)
class LoginPasswordTest : StandInServerTest() {

    private fun startedContainer(): BaseContainerActivity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BaseContainerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(BaseContainerActivity::class.java, intent).setup().get()
    }

    private fun <T : Fragment> page(activity: BaseContainerActivity, type: Class<T>): T {
        pumpUntil(25) { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { type.isInstance(it) && it.view != null } }
        return type.cast(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { type.isInstance(it) })!!
    }

    private fun View.typeIn(id: Int, text: String) = type(findViewById(id), text)

    private fun View.tapOn(id: Int) = tap(findViewById(id))

    /** Logs in with the password as the login page submits it; true when the server takes it. */
    private fun logsIn(phone: String, areaCode: String, pwd: String): Boolean {
        return StandInSession.submitLogin(item = UserLoginItem(phone = phone, pwd = pwd, areaCode = areaCode)).loginResult.value != null
    }

    @Test
    fun forgetPasswordResetsWithTheSmsCodeAndTheNewPasswordLogsIn() {
        // As the login page opens it, with the number typed there and the area code shown.
        val args = Bundle()
        args.putString("arg", "13800000002")
        args.putString("arg1", "+86")
        BaseContainerActivity.start(RuntimeEnvironment.getApplication(), "forget_pwd_flow", true, args)
        val activity = startedContainer()
        val input = page(activity, ResetPwdInputFragment::class.java).requireView()
        input.tapOn(R.id.set_pwd_get_code_tv_id)
        val sms = { StandInSession.server.store().lastSms("+86", "13800000002", "RESET_PWD") }
        pumpUntil { sms() != null }
        input.typeIn(R.id.set_pwd_code_et_id, sms()!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the page takes one tap per half second
        input.tapOn(R.id.set_pwd_submit_btn_id)

        // A right code moves the flow on to the new password.
        val pager = activity.findViewById<ViewPager>(R.id.base_view_pager)
        pumpUntil(25) { pager.currentItem == 1 }
        val reset = page(activity, ResetPwdFragment::class.java).requireView()
        reset.typeIn(R.id.set_pwd_et_id, "NewPass88")
        reset.typeIn(R.id.set_pwd_confirm_et_id, "NewPass88")
        reset.tapOn(R.id.set_pwd_submit_btn_id)
        pumpUntil(100) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertTrue(logsIn("13800000002", "86", "NewPass88"))
    }

    @Test
    fun changedLoginPasswordTakesEffectAtTheNextLogin() {
        assertTrue(logsIn("51234567", "852", "Passw0rd"))
        // From the account security page's row; the page fills in the user's mobile from the server.
        BaseContainerActivity.start(RuntimeEnvironment.getApplication(), "account_security_setting")
        startedContainer().findViewById<View>(R.id.app_base_content_layout_id).tapOn(R.id.set_service_pwd_layout_id)
        val activity = startedContainer()
        val view = activity.findViewById<View>(R.id.app_base_content_layout_id)
        pumpUntil(25) { view.findViewById<TextView>(R.id.set_pwd_phone_et_id).text.isNotEmpty() }
        view.tapOn(R.id.set_pwd_get_code_tv_id)
        val sms = { StandInSession.server.store().lastSms("+852", "51234567", "UPDATE_PWD") }
        pumpUntil { sms() != null }
        view.typeIn(R.id.set_pwd_code_et_id, sms()!!)
        view.typeIn(R.id.set_pwd_et_id, "Changed99")
        view.typeIn(R.id.set_pwd_confirm_et_id, "Changed99")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.tapOn(R.id.set_pwd_submit_btn_id)

        // The page asks to log in again; its confirm opens the login page.
        pumpUntil(25) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BaseLoginActivity::class.java.name, login.component!!.className)
        assertFalse(logsIn("51234567", "852", "Passw0rd"))
        assertTrue(logsIn("51234567", "852", "Changed99"))
    }

    @Test
    fun passwordResetOnTheForgotPasswordPageIsTakenAsTheOldPasswordOnTheModifyPage() {
        // Logged in by an SMS code as the login page's code login does, so whatever password the user has now.
        LoginViewModel().getSmsCode("13800000002", "86")
        val loginSms = { StandInSession.server.store().lastSms("86", "13800000002", "LOGIN") }
        pumpUntil { loginSms() != null }
        val login = UserLoginItem(phone = "13800000002", code = loginSms()!!, areaCode = "86")
        assertTrue(StandInSession.submitLogin(LoginViewModel.TYPE_PHONE_CODE, login).loginResult.value != null)
        // The forgot-password page, opened with the mobile left to type; the server sends the code to it.
        val app = RuntimeEnvironment.getApplication()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ForgetPasswordActivity.startActivity(caller, null)
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val input = forget.findViewById<View>(android.R.id.content)
        input.typeIn(R.id.et_phone, "13800000002")
        input.tapOn(R.id.tv_code_hint)
        val sms = { StandInSession.server.store().lastSms("", "13800000002", "LEGACY_2") }
        pumpUntil { sms() != null }
        input.typeIn(R.id.et_code, sms()!!)
        input.typeIn(R.id.et_password1, "Reset77")
        input.typeIn(R.id.et_password2, "Reset77")
        input.tapOn(R.id.btn_submit)
        pumpUntil { forget.isFinishing }
        assertTrue(forget.isFinishing)

        // On the modify page, the password just set is the old password the server takes.
        SetPasswordActivity.startActivity(caller)
        val modify = Robolectric.buildActivity(SetPasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = modify.findViewById<View>(android.R.id.content)
        view.typeIn(R.id.et_old_password, "Reset77")
        view.typeIn(R.id.et_password1, "Changed99")
        view.typeIn(R.id.et_password2, "Changed99")
        view.tapOn(R.id.btn_submit)
        pumpUntil { modify.isFinishing }
        assertTrue(modify.isFinishing)
    }
}
