/*
 * Drives the settings screen under Robolectric for a logged-in user: it logs in through
 * submitLogin, opens SetActivity, clicks the general row, then ticks the traditional-language
 * option on the page that opens. It then polls the customer-setting endpoint until the stored
 * general settings carry the traditional language, and reopens the settings screen to check that
 * the row label changed. startedActivity and openSettings both pop the application's queue of
 * started intents, so each launch must be read before another start is queued, or the wrong intent
 * is taken.
 */
package com.dz.app.main.userset

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dz.app.R
import com.dz.app.entity.GeneralSettingItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.userset.activity.SetActivity
import com.dz.app.manager.LanguageSet
import com.dz.app.manager.Setting
import com.dz.common.AccountUtil
import com.velvono.util.JsonUtil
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
import standin.server.StandInServerTest

/** The settings pages as the settings page opens them, for a logged-in user, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : StandInServerTest() {

    /** The activity the last start call asked for, created and resumed. */
    private fun <T : Activity> startedActivity(type: Class<T>): T {
        // This pops the oldest queued start intent; if nothing was started it is null and the next
        // line throws.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // An unrelated start queued first fails here instead of building the wrong activity.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun openSettings(): SetActivity {
        // Pages restarted by an earlier change are skipped.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        // A bare resumed Activity is built only to be the caller whose start request gets queued.
        SetActivity.startActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        return startedActivity(SetActivity::class.java)
    }

    /**
     * This assumes the row's first child is the label; any other view type throws
     * ClassCastException.
     */
    private fun rowText(activity: Activity, row: Int) =
        (activity.findViewById<ViewGroup>(row).getChildAt(0) as TextView).text.toString()

    @Test
    fun traditionalChineseChosenOnTheGeneralPageIsHeldByTheServerAndShown() {
        submitLogin(stepMs = 25)
        assertTrue(AccountUtil.isLogin(RuntimeEnvironment.getApplication()))

        val settings = openSettings()
        // Checking the simplified label first shows that the later assertion sees a change.
        assertEquals("通用设置", rowText(settings, R.id.set_general_layout_id))
        settings.findViewById<View>(R.id.set_general_layout_id).performClick()
        val page = startedActivity(BaseContainerActivity::class.java)
        // The page's views may not exist yet, so the safe call keeps a missing view from throwing
        // while polling.
        pumpUntil(25) { page.findViewById<View>(R.id.gs_tw_lan_cb_id)?.isShown == true }
        page.findViewById<View>(R.id.gs_tw_lan_cb_id).performClick()

        // Read back as the page reads it.
        val api = RetrofitBuilder.apiService
        var held: GeneralSettingItem? = null
        // The save happens after the click returns, so the read is retried; when data is null,
        // held stays null and polling continues.
        pumpUntil(25) {
            val data = runBlocking { api.getCustomerSetting(Setting.GENERAL.code) }.data
            held = data?.let { JsonUtil.jsonToBean(it.toString(), GeneralSettingItem::class.java) }
            held?.language == LanguageSet.TRADITIONAL.type
        }
        assertEquals(LanguageSet.TRADITIONAL.type, held?.language)
        // The label now shows traditional characters, so the app applied the language locally as
        // well as on the server.
        assertEquals("通用設置", rowText(openSettings(), R.id.set_general_layout_id))
    }
}
