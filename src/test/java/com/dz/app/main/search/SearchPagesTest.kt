/*
 * Drives the search pages under Robolectric the way the app opens them: `open` lets a plain
 * activity start the page, captures the started intent, checks its target and builds the page from
 * it. `search` types a key, waits until the result fragment has taken that key, then reads the
 * shown rows as "name code" strings. Each test first connects quotes, then covers one of these:
 * global search results, the add button checked against the server's watchlist, the no-match text,
 * history and its clearing, or the warrant and option search pages.
 */
package com.dz.app.main.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCActivity
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.presenter.NewOptionalModel
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.manager.AppManager
import com.dz.common.Constant
import com.velvono.app.AppContext
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.submitLogin
import standin.server.StandInServerTest

/** The search pages as the app opens them, searching the stand-in server's symbols. */
@RunWith(RobolectricTestRunner::class)
class SearchPagesTest : StandInServerTest() {

    /**
     * A getter rather than a stored value, so each read gets the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Robolectric makes a new Application for each test; the app's process-wide holder keeps the first. */
    @Before
    fun holdThisTestsApplication() {
        AppContext.release()
        AppContext.init(app)
    }

    /** The screen that calls [start], and the page it started, created and resumed. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        // The caller only has to start the page. Its started intent is then read back from the
        // application's shadow and reused, so the page gets the same extras the app would pass.
        start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The global search page as the market tab's search icon opens it, with its keyboard up. */
    private fun openGlobalSearch(): GlobalSearchActivity {
        val page = open(GlobalSearchActivity::class.java) { GlobalSearchActivity.start(it, -1, 0) }
        val keyboard = shadowOf(app.getSystemService(InputMethodManager::class.java))
        // The page raises the keyboard after it opens, so the test polls for it before asserting.
        pumpUntil(50) { keyboard.isSoftInputVisible }
        assertTrue("keyboard shown", keyboard.isSoftInputVisible)
        return page
    }

    /** "name code" of each row the list shows. */
    private fun rows(page: Activity, listId: Int): List<String> {
        val list = page.findViewById<RecyclerView>(listId)
        // A hidden list reads as no rows, so the old children of a list the page has hidden are
        // not reported.
        if (!list.isShown) return emptyList()
        // Only the children currently laid out are read, so rows scrolled out of view are not
        // listed.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<TextView>(R.id.center_title_id).text} ${it.findViewById<TextView>(R.id.code_id).text}"
        }
    }

    /** Types [key] as a user does; the rows the page shows once the answer for it is in. */
    private fun search(page: WarrantSearchActivity, key: String): List<String> {
        page.findViewById<EditText>(R.id.et).setText(key)
        // The wait is for the result fragment to hold this key, meaning the page has taken the
        // input. The extra 100 ms of looper time then lets the answer render.
        pumpUntil(50) { (page.mResultSearchFragment as ResultSearchFragment).value == key }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return rows(page, R.id.resultSearchRecyclerViewId)
    }

    private fun row(page: Activity, listId: Int, index: Int): View = page.findViewById<RecyclerView>(listId).getChildAt(index)

    @Test
    fun globalSearchFindsByCodeAndNameAndOpensTheStock() {
        connectQuotes()
        val page = openGlobalSearch()

        // "700" matches 00700 by code, and "汇丰" matches 00005 by name.
        assertEquals(listOf("腾讯控股 00700"), search(page, "700"))
        assertEquals(listOf("汇丰控股 00005"), search(page, "汇丰"))
        row(page, R.id.resultSearchRecyclerViewId, 0).performClick()

        assertEquals(StockDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Clicking a row both starts the detail page and puts that stock first in `STOCKS_CACHE`.
        assertEquals("00005", Constant.STOCKS_CACHE.get()!![0].code)
    }

    @Test
    fun addButtonPutsTheStockInTheServerWatchlist() {
        // Logged in as the login page does it, so the app holds the user's account.
        val login = submitLogin()
        assertEquals(null, login.errorMsg.value)
        connectQuotes()
        val session = AppManager.getSelfSessionCode(app)
        val model = NewOptionalModel(app, session, "zh-CN")
        // Each call queries again, so calling it after the add reads the server's current state.
        val serverDefaultGroup = {
            var groups: List<NewOptionalGroup>? = null
            model.queryGroup { list, _, _ -> groups = list }
            pumpUntil { groups != null }
            groups!!.first { it.isFirstDefaultGroup }
        }
        // After login the watchlist page loads the user's groups (OptionalFragment.queryGroupOnLogin).
        NewOptionalPresenter(session, null).queryGroupOnLogin()
        val group = serverDefaultGroup()
        // Waits until the app's helper knows the default group id, so the add button has a group
        // to add into.
        pumpUntil { NewOptionalPresenter.helper.findDefaultAllGroupId() == group.id }
        val page = openGlobalSearch()

        assertEquals(listOf("汇丰控股 00005"), search(page, "汇丰"))
        val add = row(page, R.id.resultSearchRecyclerViewId, 0).findViewById<View>(R.id.searchItemRightLayoutId)
        // A nonzero size shows that the add control is laid out, not merely present in the row.
        assertTrue(add.width > 0 && add.height > 0)
        add.performClick()
        // The local helper records the stock first. The server is checked afterwards through a
        // fresh query.
        pumpUntil(50) { NewOptionalPresenter.helper.exist(2002, "00005") }

        assertTrue(serverDefaultGroup().stocks.any { it.marketCode == "2002" && it.stockCode == "00005" })
    }

    @Test
    fun noMatchShowsTheNoMatchText() {
        connectQuotes()
        val page = openGlobalSearch()

        // A key matching no symbol leaves the result list empty.
        assertEquals(emptyList<String>(), search(page, "zzzz"))
        val empty = page.findViewById<TextView>(R.id.resultSearchEmptyId)
        assertTrue(empty.isShown)
        assertEquals(page.getString(R.string.search_no_match_result), empty.text.toString())
    }

    @Test
    fun historyListsPastSearchesAndClearEmptiesIt() {
        connectQuotes()
        val page = openGlobalSearch()
        assertEquals(listOf("腾讯控股 00700"), search(page, "700"))
        // Opening a result is what records it in the search history.
        row(page, R.id.resultSearchRecyclerViewId, 0).performClick()

        // An emptied input goes back to the history.
        page.findViewById<EditText>(R.id.et).setText("")
        // Clearing the input switches the page back to the history list.
        pumpUntil(50) { rows(page, R.id.historySearchRecyclerViewId) == listOf("腾讯控股 00700") }
        assertEquals(listOf("腾讯控股 00700"), rows(page, R.id.historySearchRecyclerViewId))

        val clear = page.findViewById<View>(R.id.historySearchClearLayoutId)
        assertTrue(clear.isShown && clear.height > 0)
        assertEquals(page.getString(R.string.clear_search), page.findViewById<TextView>(R.id.historySearchClearId).text.toString())
        clear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(page.getString(R.string.search_delete_history_desc), dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        pumpUntil(50) { rows(page, R.id.historySearchRecyclerViewId).isEmpty() }

        assertEquals(emptyList<String>(), rows(page, R.id.historySearchRecyclerViewId))
        // The stored history is emptied as well, not only the list on screen.
        assertTrue(SearchUtil.getSearchHistory(app, "").isEmpty())
    }

    @Test
    fun warrantSearchListsTheStocksWithWarrantsAndReturnsTheChosenOne() {
        connectQuotes()
        // The warrant/CBBC page as the HK market's entry opens it; its search bar opens the search.
        val warrants = Robolectric.buildActivity(WarrantCBBCActivity::class.java).setup().get()
        val bar = { warrants.findViewById<View>(R.id.warrantSearchInputBarId) }
        // The bar is looked up again on every poll because the view may not exist or have a size
        // until the page has laid out.
        pumpUntil(50) { (bar()?.height ?: 0) > 0 }
        assertTrue(bar().isShown && bar().height > 0)
        val page = open(WarrantSearchActivity::class.java) { bar().performClick() }

        // Warrant search lists only stocks that have warrants: "汇丰" finds nothing, while "12345"
        // finds 00700.
        assertEquals(emptyList<String>(), search(page, "汇丰"))
        assertEquals(listOf("腾讯控股 00700"), search(page, "12345"))
        row(page, R.id.resultSearchRecyclerViewId, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Choosing a row finishes the page with `RESULT_OK` and returns the stock as a parcelable
        // extra under "object".
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("00700", shadowOf(page).resultIntent.extras!!.getParcelable<BaseStock>("object")!!.code)
    }

    @Test
    fun optionSearchListsTheStocksWithOptions() {
        connectQuotes()
        // As the option page's search bar opens it.
        val page = open(OptionSearchActivity::class.java) { OptionSearchActivity.startOption(it, 1000) }

        // Option search likewise lists only stocks with options: "汇丰" finds nothing, while "TCH"
        // finds 00700.
        assertEquals(emptyList<String>(), search(page, "汇丰"))
        assertEquals(listOf("腾讯控股 00700"), search(page, "TCH"))
    }
}
