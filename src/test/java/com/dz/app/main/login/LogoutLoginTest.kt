/*
 * Logs in as one user and logs out by confirming the settings page's dialog. It then drives the
 * login page that the logout starts to log in as a second user, by password, with the region
 * picked from a popup. Each screen is built from the start intent the previous step recorded, and
 * the main looper is pumped until the server's answers land. The test ends by asking the server,
 * through the API, whose profile the app's session now reads, so it passes only if the second
 * login replaced the first.
 */
package com.dz.app.main.login

import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.userset.activity.SetActivity
import com.dz.common.AccountUtil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.submitLogin
import standin.server.StandInSession.tap
import standin.server.StandInSession.type
import standin.server.StandInServerTest

/** Logging out from the settings page, then logging in on the login page it opens as another user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the login page runs below the default 470dp
class LogoutLoginTest : StandInServerTest() {

    @Test
    fun logoutThenTheSecondUserLogsIn() {
        val app = RuntimeEnvironment.getApplication()
        // The settings page's exit row acts on this session.
        submitLogin()

        SetActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        val settings = Robolectric.buildActivity(SetActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settings.findViewById<android.view.View>(R.id.set_exit_layout_id).performClick()
        // Runs the click's posted work so the confirm dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        // The logout also opens a guest session; here it answers before the login page starts.
        pumpUntil(25) { AccountUtil.getLoginMode(app) == 2 }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BaseLoginActivity::class.java.name, intent.component!!.className)
        val login = Robolectric.buildActivity(BaseLoginActivity::class.java, intent).setup().get()
        val left = { login.findViewById<TextView>(R.id.login_left_tv_id) }
        // The password tab only shows once the page has laid out its content.
        pumpUntil(25) { left()?.isShown == true }

        // Password login, the second user's region, number and password, terms accepted.
        tap(left())
        // Advances the clock past the half second in which the page takes only one tap, so the
        // next tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap(login.findViewById(R.id.login_phone_head_id))
        shadowOf(Looper.getMainLooper()).idle()
        // The region list lives in a PopupWindow, outside the activity's view tree, so it is
        // reached through the application's latest popup.
        val regions = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.prc_region_rv_id)
        (0 until regions.childCount).map { regions.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.ir_code_tv_id).text.toString() == "+86" }.let { tap(it) }
        // Lets the region choice settle before the number is typed.
        shadowOf(Looper.getMainLooper()).idle()
        type(login.findViewById(R.id.login_phone_et_id), "13800000002")
        type(login.findViewById(R.id.login_pwd_et_id), "Secret123")
        // Tapping a box that is already checked would uncheck it, so it is tapped only when
        // unchecked.
        login.findViewById<CheckBox>(R.id.login_protocol_cb_id).let { if (!it.isChecked) tap(it) }
        tap(login.findViewById(R.id.login_submit_btn_id))
        pumpUntil(25) { login.isFinishing }

        assertTrue(login.isFinishing)
        // The mobile number matches the second user only if the new login replaced the logged-out
        // session.
        val me = runBlocking { RetrofitBuilder.apiService.getCustomerInfo() }
        assertEquals("13800000002", me.data!!.mobile)
    }
}
