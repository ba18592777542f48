/*
 * Drives the account security pages as a logged-in user: the @Before method logs in by password,
 * and the server records this device and this login. open() starts the account security container,
 * builds it from its recorded start intent, taps one of its rows, and then builds the container
 * that the tap started. firstRow pumps until the server's answer fills a RecyclerView. The tests
 * compare rows with this JVM's Build brand and model, and the bind test first creates a binding
 * through the API so the page has one to show.
 */
package com.dz.app.main.login

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.main.service.remote.RetrofitBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.submitLogin
import standin.server.StandInSession.tap
import standin.server.StandInServerTest

/** The account security pages, opened as the account security page opens them, for a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest : StandInServerTest() {

    @Before
    fun login() {
        // The password login as the login page submits it; the server logs this device's login.
        val model = submitLogin()
        // The tests below depend on this session, so a null loginResult (the server refused the
        // login) fails the setup.
        assertTrue(model.loginResult.value != null)
    }

    private fun started(): BaseContainerActivity {
        // Each call consumes one recorded start intent, so open() calls this twice, once for each
        // start.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(BaseContainerActivity::class.java, intent).setup().get()
    }

    /** The page a row of the account security page opens, tapped as a user does. */
    private fun open(row: Int): BaseContainerActivity {
        BaseContainerActivity.start(RuntimeEnvironment.getApplication(), "account_security_setting")
        tap(started().findViewById(row))
        return started()
    }

    /** The first row of the list once the server's answer fills it. */
    private fun firstRow(activity: BaseContainerActivity, list: Int): View {
        val rows = activity.findViewById<RecyclerView>(list)
        // The list is empty until the server answers, and getChildAt(0) would then be null, so the
        // list is pumped until it has a child.
        pumpUntil(25) { rows.childCount > 0 }
        return rows.getChildAt(0)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun devicesPageListsThisDeviceFromTheServer() {
        val activity = open(R.id.set_device_layout_id)
        val row = firstRow(activity, R.id.dm_rv_id)
        // The device row is named "<brand> <model>" from Build, which matches the login made in
        // @Before.
        assertEquals("${Build.BRAND} ${Build.MODEL}", row.text(R.id.item_dm_name_tv_id))
        assertEquals(activity.getString(R.string.devices_manager_local), row.text(R.id.item_dm_right_tv_id))
    }

    @Test
    fun loginHistoryListsThisLogin() {
        val activity = open(R.id.set_history_layout_id)
        val row = firstRow(activity, R.id.lh_rv_id)
        assertEquals("${Build.BRAND} ${Build.MODEL}", row.text(R.id.item_lh_name_tv_id))
        assertTrue(row.findViewById<View>(R.id.item_lh_tag_tv_id).isShown)
    }

    @Test
    fun bindListShowsTheServersBindings() {
        // The binding is made through the API before the page opens, so the page's first load
        // finds it. Code 0 means success, and the server's message becomes the failure text.
        val bind = runBlocking { RetrofitBuilder.apiService.bindThirdParty("WX", "wx-user-1") }
        assertEquals(bind.message, 0, bind.code)
        val activity = open(R.id.set_third_party_layout_id)
        val wechat = activity.findViewById<TextView>(R.id.tpb_wechat_status_tv_id)
        // The status text stays empty until the bindings arrive.
        pumpUntil(25) { wechat.text.isNotEmpty() }
        assertEquals("微信", activity.findViewById<TextView>(R.id.tpb_wechat_tv_id).text.toString())
        // A bound account shows the unbind action as its status.
        assertEquals(activity.getString(R.string.third_party_unbind), wechat.text.toString())
    }
}
