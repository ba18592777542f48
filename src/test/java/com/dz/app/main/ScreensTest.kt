package com.dz.app.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.login.fragment.ForgetPwdFlowFragment
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.userset.activity.SetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** Screens opened the way their callers open them, with the app's Application and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : StandInServerTest() {

    /** The activity the last start call asked for, created and resumed. */
    private fun <T : Activity> startedActivity(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun containerShowsTheNamedFragmentUnderTheTitleBar() {
        // As CombineLoginFragment opens "forgot password" with the number typed on the login page.
        val args = Bundle()
        args.putString("arg", "51234567")
        args.putString("arg1", "+852")
        args.putBoolean("key_hide_title_divider", true)
        BaseContainerActivity.start(RuntimeEnvironment.getApplication(), "forget_pwd_flow", true, args)
        val activity = startedActivity(BaseContainerActivity::class.java)
        val phone = { activity.findViewById<TextView>(R.id.set_pwd_phone_et_id) }
        pumpUntil(25) { phone()?.isShown == true }

        val page = activity.supportFragmentManager.findFragmentById(R.id.app_base_content_layout_id)
        assertTrue(page.toString(), page is ForgetPwdFlowFragment && page.view!!.isShown)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.app_base_title_layout_id).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.base_title_divider).visibility)
        assertEquals("51234567", phone().text.toString().replace(" ", ""))
        assertEquals("+852", activity.findViewById<TextView>(R.id.set_pwd_phone_head_id).text.toString())
    }

    @Test
    fun stockDetailShowsTheSymbolAndItsPrice() {
        // The quote socket opens on the token of a logged-in user, as after the login page.
        connectQuotes()

        // As the H5 bridge's "toDayLine" and the search results open a stock, from their screen.
        // A tap opens it, so the window is in touch mode and no view takes focus (and scrolls) by itself.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        StockDetailActivity.start(caller, BaseStock(2002, "00700"))
        val activity = startedActivity(StockDetailActivity::class.java)
        val titleBar = activity.findViewById<View>(R.id.top_layout_id)
        val title = titleBar.findViewById<TextView>(R.id.center_title_id)
        val price = { activity.findViewById<View>(R.id.taxis_layout_id).findViewById<TextView>(R.id.price_id)?.text?.toString() ?: "" }
        pumpUntil(25) { title.text.toString() != "--" && price().matches(Regex("[0-9.]+")) }

        assertTrue(title.text.toString(), title.text.toString() in setOf("腾讯控股", "騰訊控股", "TENCENT"))
        assertEquals("00700", titleBar.findViewById<TextView>(R.id.sub_title_id).text.toString())
        assertTrue(price(), price().toDouble() > 0)
    }

    @Test
    fun logoutAsksWithCancelAndConfirmOpensTheLoginPage() {
        SetActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        val settings = startedActivity(SetActivity::class.java)
        settings.findViewById<View>(R.id.set_exit_layout_id).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // DialogManager's confirm dialog with its cancel button.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)!!
        assertTrue(cancel.isShown)
        assertEquals(settings.getString(R.string.btn_cancel), cancel.text.toString())
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(settings.isFinishing)
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.dz.app.main.login.BaseLoginActivity", login.component!!.className)
    }
}
