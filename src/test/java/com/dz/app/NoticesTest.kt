package com.dz.app

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.dz.app.base.TipsActivity
import com.dz.app.main.service.alipush.GetuiPushInfo
import com.dz.app.main.web.activity.WebActivity
import com.google.android.material.tabs.TabLayout
import com.velvono.app.AppContext
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInSession
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** The main screen's notice popup, the Me tab's web pages and a push's tips page, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NoticesTest : StandInServerTest() {

    /** Robolectric makes a new Application for each test; the app's process-wide holder keeps the first. */
    @Before
    fun holdThisTestsApplication() {
        AppContext.release()
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    /** The test user logged in on the login page's view model, then the main screen the login opens. */
    private fun mainScreen(): MainActivity {
        StandInSession.submitLogin()
        StandInSession.bindMainService(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The url the web page the last start call asked for loads. */
    private fun loadedUrl(): String {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        var url: String? = null
        pumpUntil(50) {
            url = webViews(page.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
            url != null
        }
        return url!!
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun served(url: String): String =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(url, 200, it.code)
            it.body!!.string()
        }

    @Test
    fun mainScreenShowsTheNoticeOnceAfterLoginAndItCloses() {
        mainScreen()
        val notice = { ShadowDialog.getShownDialogs().filter { "系统维护通知" in texts(it.window!!.decorView) } }
        pumpUntil(50) { notice().isNotEmpty() }
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(1, notice().size)
        // Its close button shows, and closes it.
        val close = notice()[0].findViewById<View>(R.id.dialog_close_id)
        assertTrue(close.width > 0)
        close.performClick()
        assertFalse(notice()[0].isShowing)
    }

    @Test
    fun meTabRiskAssessmentAndCustomerServiceLoadPagesThatExist() {
        val main = mainScreen()
        main.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(3)!!.select()
        pumpUntil(50) { main.findViewById<View>(R.id.layout_customer_service)?.isShown == true }

        main.findViewById<View>(R.id.user_quote_tv_id).performClick()
        val risk = loadedUrl()
        assertTrue(risk, File(Uri.parse(risk).path!!).isFile)

        main.findViewById<View>(R.id.layout_customer_service).performClick()
        assertTrue(served(loadedUrl()).contains("在线客服"))
    }

    @Test
    fun pushTipsPageOpensItsMessage() {
        // A push without its own link, as TipsActivity.start shows it.
        val info = GetuiPushInfo(Parcel.obtain(), 0)
        info.infoTitle = "系统维护通知"
        info.infoContent = "本周六 02:00-06:00 系统维护。"
        TipsActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), 7, info, null)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val tips = Robolectric.buildActivity(TipsActivity::class.java, intent).setup().get()
        // The banner holds the push's words; a tap on it opens the message.
        val banner = tips.findViewById<View>(R.id.pop_root_layout)
        assertTrue(banner.height > 0 && "系统维护通知" in texts(banner))
        banner.performClick()

        assertTrue(served(loadedUrl()).contains("本周六 02:00-06:00 系统维护。"))
    }

    /** The bridge's answer to the page at [url] asking for the user's info, or null when none comes. */
    private fun userInfoAnswer(from: Activity, url: String): String? {
        WebActivity.startActivity(from, url, "")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        var web: WebView? = null
        pumpUntil(50) {
            web = webViews(page.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl != null }
            web != null
        }
        val view = web!!
        // The page queues its message and signals it with a jsbridge navigation; answers go out once it has loaded.
        view.webViewClient.shouldOverrideUrlLoading(view, "jsbridge://fetch/1")
        val ask = JSONObject().put("handlerName", "executeNative").put("callbackId", "js_1")
            .put("data", JSONObject().put("command", "msg").put("content", "userInfo").toString())
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(JSONArray().put(ask).toString()))
        view.webViewClient.onPageFinished(view, url)
        return shadowOf(view).lastLoadedUrl.takeIf { "\"responseId\":\"js_1\"" in it }
    }

    @Test
    fun userInfoGoesOnlyToTheAppsOwnPages() {
        val main = mainScreen()
        val own = userInfoAnswer(main, StandInSession.server.baseUrl() + "customer-service.html")
        assertNotNull(own)
        assertTrue(own!!, own.contains("sessionCode"))
        assertNull(userInfoAnswer(main, "https://example.com/news.html"))
    }
}
