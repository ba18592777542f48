package com.dz.app.main.optional

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.dz.app.MainActivity
import com.dz.app.R
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.market.widget.MyTabLayout
import com.dz.app.main.optional.activity.OptionalEditActivity
import com.dz.app.main.optional.activity.OptionalLandscapeActivity
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.presenter.NewOptionalModel
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.common.AccountUtil
import com.dz.common.Constant
import com.google.android.material.tabs.TabLayout
import com.velvono.app.AppContext
import com.velvono.quote.CleanDataBroadcastReceiver
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInSession
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/**
 * The watchlist on the market tab as a logged-in user works it, on a phone-sized screen drawn as
 * Android draws it (text measured by the native renderer, as the start command does): its rows
 * and pushed prices, sorting, the landscape list, and the editor's changes kept on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h851dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchlistTest : StandInServerTest() {

    /** Robolectric makes a new Application for each test; the app's process-wide holder keeps the first. */
    @Before
    fun holdThisTestsApplication() {
        AppContext.release()
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun watchlistShowsSortsAndEditsTheUsersStocks() {
        val main = loggedInMainActivity()
        val page = main.requireViewById<View>(R.id.swipe_refresh_layout_id)
        val names = setOf("腾讯控股", "苹果", "贵州茅台")
        await("rows with prices") { rows(page).map { it[0] }.toSet() == names && rows(page).all { it[1].matches(Regex("[0-9.]+")) } }
        val marketTabs = main.requireViewById<MyTabLayout>(R.id.market_title_layout_id)
        assertEquals(listOf("自选", "行情"), tabTexts(marketTabs))
        val pager = main.requireViewById<ViewPager>(R.id.view_pager_id)
        for (tab in listOf(1, 0)) {
            marketTabs.getTabAt(tab)!!.select()
            await("page $tab") { pager.currentItem == tab }
        }
        val tabs = page.requireViewById<MyTabLayout>(R.id.item_optional_group_scroll_tab_view_id)
        assertTrue(tabTexts(tabs).toString(), tabTexts(tabs).containsAll(listOf("自选", "港股", "美股")))
        val list = page.requireViewById<ListView>(R.id.right_container_listview)
        for (i in 0 until list.childCount) {
            val shown = Rect()
            assertTrue("row $i on screen", list.getChildAt(i).getGlobalVisibleRect(shown) && shown.height() == list.getChildAt(i).height)
        }

        // The quote socket's pushes change the prices shown.
        val prices = rows(page).map { it[1] }
        await("pushed prices") { rows(page).map { it[1] } != prices }

        // A sortable column, tapped, orders the rows from high to low, and tapped again from low to high.
        for ((column, title) in listOf(1 to "最新价", 2 to "涨跌幅")) {
            val cell = page.requireViewById<ViewGroup>(R.id.other_title_container).getChildAt(column - 1)
            assertEquals(title, cell.requireViewById<TextView>(R.id.center_title_id).text.toString())
            for (descending in listOf(true, false)) {
                pause()
                cell.requireViewById<View>(R.id.center_title_id).performClick()
                await("$title sorted, descending $descending") {
                    rows(page).map { it[column].replace("%", "").toDouble() }.let { it == if (descending) it.sortedDescending() else it.sorted() }
                }
            }
        }

        // The landscape watchlist, from the list's switch button, lists the same rows.
        page.requireViewById<View>(R.id.iv_action_switch_horizontal).performClick()
        RuntimeEnvironment.setQualifiers("+land")
        val landscape = started(OptionalLandscapeActivity::class.java)
        await("landscape rows") { rows(landscape.window.decorView).map { it[0] }.toSet() == names }
        landscape.requireViewById<View>(R.id.optionalBackToPortraitId).performClick()
        RuntimeEnvironment.setQualifiers("+port")
        pause()

        // The editor, from the editor button: 600519 to the top, the other two deleted.
        page.requireViewById<View>(R.id.optional_editor_id).performClick()
        val editor = started(OptionalEditActivity::class.java)
        val stocks = editor.requireViewById<ListView>(R.id.liv_optional)
        val codes = { (0 until stocks.childCount).map { stocks.getChildAt(it).requireViewById<TextView>(R.id.stockCode).text.toString() } }
        val stock = { code: String -> stocks.getChildAt(codes().indexOf(code)) }
        await("editor rows") { codes().size == 3 }
        stock("600519").requireViewById<View>(R.id.img_set_top).performClick()
        await("600519 on top") { codes()[0] == "600519" && defaultGroup().stocks[0].stockCode == "600519" }
        for (code in listOf("00700", "AAPL")) stock(code).requireViewById<View>(R.id.chb_stock_checked).performClick()
        editor.requireViewById<View>(R.id.txt_delete).performClick()
        dialogButton(R.id.confirm)
        await("two deleted") { codes() == listOf("600519") }

        // On the group page: two groups added, one renamed, the other deleted.
        val pages = editor.requireViewById<TabLayout>(R.id.optional_tab_layout_id)
        pages.getTabAt(1)!!.select()
        val groupList = editor.requireViewById<ListView>(R.id.oge_list_view_id)
        val groupNames = { (0 until groupList.childCount).map { groupList.getChildAt(it).requireViewById<TextView>(R.id.oge_item_group_name_id).text.toString() } }
        val group = { name: String -> groupList.getChildAt(groupNames().indexOf(name)) }
        for (name in listOf("A组", "B组")) {
            editor.requireViewById<View>(R.id.oge_new_group_id).performClick()
            input(name)
            await("$name added") { name in groupNames() }
        }
        group("A组").requireViewById<View>(R.id.oge_item_rename_id).performClick()
        input("C组")
        await("A组 renamed") { "C组" in groupNames() && "A组" !in groupNames() }
        group("B组").requireViewById<View>(R.id.oge_item_delete_id).performClick()
        dialogButton(R.id.confirm)
        await("B组 deleted") { "B组" !in groupNames() }

        // Back on the stock page: 600519 moved to C组.
        pages.getTabAt(0)!!.select()
        pause()
        stock("600519").requireViewById<View>(R.id.chb_stock_checked).performClick()
        editor.requireViewById<View>(R.id.modify_group_id).performClick()
        pause()
        descendants(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<CheckBox>().first { it.text.toString() == "C组" }.performClick()
        dialogButton(R.id.confirm)
        await("600519 in C组") { serverGroups().firstOrNull { it.name == "C组" }?.stocks?.size == 1 }
        editor.finish()

        // Kept on the server, and shown by the watchlist, which reloads the groups from it.
        assertEquals(listOf("600519"), defaultGroup().stocks.map { it.stockCode })
        assertEquals(listOf("600519"), serverGroups().first { it.name == "C组" }.stocks.map { it.stockCode })
        assertTrue(serverGroups().none { it.name == "A组" || it.name == "B组" })
        await("C组 tab") { "C组" in tabTexts(tabs) && tabTexts(tabs).none { it == "A组" || it == "B组" } }
        for ((tab, shown) in listOf("自选" to listOf("贵州茅台"), "港股" to emptyList(), "C组" to listOf("贵州茅台"))) {
            tabs.getTabAt(tabTexts(tabs).indexOf(tab))!!.select()
            await("$tab shows $shown") { rows(page).map { it[0] } == shown }
        }
    }

    @Test
    fun closedWatchlistPagesTakeNoMoreBroadcasts() {
        val main = loggedInMainActivity()
        val page = main.requireViewById<View>(R.id.swipe_refresh_layout_id)
        await("rows") { rows(page).isNotEmpty() }
        page.requireViewById<View>(R.id.iv_action_switch_horizontal).performClick()
        RuntimeEnvironment.setQualifiers("+land")
        val landscape = started(OptionalLandscapeActivity::class.java)
        await("landscape rows") { rows(landscape.window.decorView).isNotEmpty() }

        // Once the upright and landscape watchlists are closed, no page is left to take a stock
        // change or the market clock.
        closeScreens()
        opened.clear()
        val broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        for (action in listOf(Constant.BROADCAST_ADD_OPTIONAL_STOCKS, CleanDataBroadcastReceiver.ACTION_IN_TRADE_TIME)) {
            assertFalse(action, broadcasts.sendBroadcast(Intent(action)))
        }
    }

    @Test
    fun closedEditorTakesNoMoreGroupDeletes() {
        val main = loggedInMainActivity()
        await("rows") { rows(main.requireViewById(R.id.swipe_refresh_layout_id)).isNotEmpty() }
        main.requireViewById<View>(R.id.optional_editor_id).performClick()
        val editor = started(OptionalEditActivity::class.java)
        await("editor rows") { editor.requireViewById<ListView>(R.id.liv_optional).childCount > 0 }

        // Once the editor and the watchlist are closed, no page is left to take a group's deletion.
        closeScreens()
        opened.clear()
        val broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        assertFalse(broadcasts.sendBroadcast(Intent(Constant.BROADCAST_DELETE_OPTIONAL_GROUP)))
    }

    /** Logs in as the login page does, then opens the main screen it leads to. */
    private fun loggedInMainActivity(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val login = LoginViewModel()
        login.loginMode.value = LoginViewModel.TYPE_PHONE_PWD
        login.loginInfo.value = UserLoginItem(phone = "51234567", pwd = "Passw0rd", areaCode = "852")
        login.onSubmit()
        await("logged in") { login.loginResult.value != null }
        MainActivity.startMainInTab(app)
        StandInSession.bindMainService(app)
        return started(MainActivity::class.java)
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** The activity the last start call asked for, created and resumed. */
    private fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    /** Closes the screens, so their pages leave the app's event bus to the next test. */
    @After
    fun closeScreens() = opened.reversed().forEach { it.pause().stop().destroy() }

    private fun await(what: String, done: () -> Boolean) {
        pumpUntil(100, done)
        assertTrue(what, done())
    }

    /** A moment for posted work and the half-second guard against double taps. */
    private fun pause() {
        for (i in 0 until 12) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun tabTexts(tabs: MyTabLayout) =
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.requireViewById<TextView>(R.id.marketTabItem).text.toString() }

    /** The watchlist's rows as shown: the name, then each column's text. */
    private fun rows(page: View): List<List<String>> {
        val left = page.requireViewById<ListView>(R.id.left_container_listview)
        val right = page.requireViewById<ListView>(R.id.right_container_listview)
        if (!left.isShown) return emptyList()
        return (0 until left.childCount).map { i ->
            val cells = right.getChildAt(i) as ViewGroup
            listOf(left.getChildAt(i).requireViewById<TextView>(R.id.center_title_id).text.toString()) +
                (0 until cells.childCount).map { shownText(cells.getChildAt(it)) }
        }
    }

    /** The first text shown under [view], where it is tall enough to read. */
    private fun shownText(view: View): String =
        descendants(view).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.isNotEmpty() && it.height >= it.lineHeight }?.text?.toString() ?: ""

    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    /** Types [text] into the latest dialog's field and confirms. */
    private fun input(text: String) {
        pause()
        descendants(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().first().setText(text)
        dialogButton(R.id.confirm)
    }

    private fun dialogButton(id: Int) {
        pause()
        ShadowDialog.getLatestDialog().requireViewById<View>(id).performClick()
    }

    /** The server's groups, as the app's model reads them. */
    private fun serverGroups(): List<NewOptionalGroup> {
        val app = RuntimeEnvironment.getApplication()
        var groups: List<NewOptionalGroup>? = null
        NewOptionalModel(app, AccountUtil.getUniformToken(app), "zh-CN").queryGroup { list, _, _ -> groups = list }
        pumpUntil(25) { groups != null }
        return groups!!.filter { it.id > 0 }
    }

    private fun defaultGroup() = serverGroups().first { it.isFirstDefaultGroup }
}
