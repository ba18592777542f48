package com.dz.app.main.trade

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.MainActivity
import com.dz.app.R
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.login.BaseLoginActivity
import com.dz.app.main.market.fragment.StatementFragment
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.google.android.material.tabs.TabLayout
import com.velvono.app.AppContext
import java.io.File
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.keystore.SoftwareKeyStore
import standin.server.StandInSession
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** The trade tab's jobs: from its login through today's orders and deals to cancelling an open order; the statement. */
@RunWith(RobolectricTestRunner::class)
class TradeTest : StandInServerTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeyStore() {
            // The trade password is kept in EncryptedSharedPreferences, which needs the device's keystore.
            SoftwareKeyStore.install()
        }
    }

    /** Robolectric makes a new Application for each test; the app's process-wide holder keeps the first. */
    @Before
    fun holdThisTestsApplication() {
        AppContext.release()
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun logout() {
        TradeManager.clearTradeToken()
    }

    /** A trade gateway call as another client of the account sends it; its "result". */
    private fun gateway(mf: String, body: String, token: String = "", session: String = ""): JSONObject {
        val request = Request.Builder().url(StandInSession.server.baseUrl() + "gateway/trade")
            .header("MF", mf).header("token", token).header("sessionId", session)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()).getJSONObject("result") }
    }

    /** The shown list row whose code view [codeId] reads [code]. */
    private fun row(view: View, codeId: Int, code: String): View? {
        if (view.id == codeId && view.isShown && (view as TextView).text.toString() == code) {
            var row: View = view
            while (row.parent !is RecyclerView) row = row.parent as View
            return row
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i), codeId, code)?.let { return it }
        return null
    }

    private fun shownWithId(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shownWithId(view.getChildAt(i), id)?.let { return it }
        return null
    }

    /** Runs the main looper for [millis] of its time. */
    private fun pump(millis: Long) {
        for (t in 0 until millis step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun listsKeepTheirRowsAndTheOpenOrderIsCancelled() {
        val app = RuntimeEnvironment.getApplication()
        StandInSession.submitLogin()
        // An open 00700 sell and a filled AAPL buy, placed from another session of the account.
        val session = gateway("2201", """{"account":"80000001","pwd":"135790"}""")
        val openOrder = gateway("2107", """{"market":2002,"code":"00700","bs":"S","price":400,"qty":100}""",
            session.getString("code"), session.getString("sessionId")).getString("orderNo")
        gateway("2107", """{"market":47000,"code":"AAPL","bs":"B","price":300,"qty":10}""",
            session.getString("code"), session.getString("sessionId"))

        // The main screen as the login opens it.
        StandInSession.bindMainService(app)
        MainActivity.startMainInTab(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        pump(500)
        main.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(1)!!.select()
        pumpUntil(50) { shadowOf(app).peekNextStartedActivity()?.component?.className == BaseLoginActivity::class.java.name }
        val tradeLogin = Robolectric.buildActivity(BaseLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        pumpUntil(50) { tradeLogin.findViewById<View>(R.id.trade_pwd_et_id)?.isShown == true }
        tradeLogin.findViewById<TextView>(R.id.trade_acc_et_id).text = "80000001"
        tradeLogin.findViewById<TextView>(R.id.trade_pwd_et_id).text = "135790"
        pump(600) // the page ignores a click within half a second of the last
        tradeLogin.findViewById<View>(R.id.trade_login_btn_id).performClick()

        // Today's orders and deals fill and keep their rows past the lists' retry.
        val root = main.window.decorView
        pumpUntil(50) { row(root, R.id.entrustStockCode, "00700") != null }
        pump(2000)
        assertEquals("今日委托 2", main.findViewById<TextView>(R.id.menuTabEntrust).text.toString())
        assertNotNull("the open order's row", row(root, R.id.entrustStockCode, "00700"))
        assertEquals("今日成交 1", main.findViewById<TextView>(R.id.menuTabDeal).text.toString())
        assertNotNull("the deal's row", row(root, R.id.todayDealStockCode, "AAPL"))

        // The row's cancel, confirmed in its dialog, cancels the order with the trade password kept at login.
        row(root, R.id.entrustStockCode, "00700")!!.performClick()
        pumpUntil(50) { shownWithId(row(root, R.id.entrustStockCode, "00700")!!, R.id.trade_entrust_cancel_id) != null }
        shownWithId(row(root, R.id.entrustStockCode, "00700")!!, R.id.trade_entrust_cancel_id)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirm)
        assertEquals(main.getString(R.string.btn_confirm), confirm.text.toString())
        confirm.performClick()
        val status = { row(root, R.id.entrustStockCode, "00700")?.findViewById<TextView>(R.id.entrustOrderMark)?.text?.toString() }
        pumpUntil(50) { status() == "已撤单" }
        assertEquals("已撤单", status())
        val order = StandInSession.server.store().findUser("tradeAccount", "80000001").getAsJsonArray("orders")
            .map { it.asJsonObject }.first { it.get("orderNo").asString == openOrder }
        assertEquals("0", order.get("isActive").asString)
    }

    /** The statement page, opened after a trade login as the statement page's "openElectronic" opens it, once it shows its pages or the viewer's error. */
    private fun openStatement(): BaseContainerActivity {
        val app = RuntimeEnvironment.getApplication()
        StandInSession.submitLogin(LoginViewModel.TYPE_TRADE_ACCOUNT, UserLoginItem(account = "80000001", pwd = "135790"))
        BaseContainerActivity.start(app, AppManager.STATEMENT_PDF, false, Bundle().apply {
            putString("what", "20240301")
            putString("type", "D")
        })
        val page = Robolectric.buildActivity(BaseContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        pumpUntil(50) { statementShown(page) }
        return page
    }

    private fun statementShown(page: BaseContainerActivity): Boolean {
        val error = page.findViewById<TextView>(R.id.pdf_error_id)
        val pages = (page.findViewById<ViewGroup>(R.id.pdf_view_id).getChildAt(0) as ViewGroup).childCount
        return pages > 0 || error.isShown && error.text.isNotEmpty()
    }

    @Test
    fun statementShowsItsPagesOrTheViewersError() {
        assertTrue("pages or the error", statementShown(openStatement()))
    }

    @Test
    fun statementIsSavedOnceWritePermissionIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        val page = openStatement()
        val statement = page.supportFragmentManager.fragments.filterIsInstance<StatementFragment>().first()
        // On an https gateway the fetched statement is copied; the write permission is asked first.
        val server = AppManager.alternateServerUrl
        AppManager.alternateServerUrl = "https://127.0.0.1:18080/"
        try {
            statement.onRightClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        } finally {
            AppManager.alternateServerUrl = server
        }
        val request = shadowOf(page).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs()
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        pumpUntil(10) { ShadowToast.getTextOfLatestToast() == page.getString(R.string.download_complete) }
        assertEquals(page.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast())
    }
}
