/*
 * Logs in through the login model, opens the watchlist edit screen and waits until three rows have
 * a height. It drags with synthetic touches: down on the first row, then the long-press timeout
 * plus 100 ms on the main looper clock, then moves in 8 px steps to the third row, then up. The
 * expected order is the shown codes with the first moved to index 2. The group read back from the
 * server must start with that order. AppContext is pointed at each test's new Application before
 * the test runs.
 */
package com.velvono.widget.drag

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.optional.activity.OptionalEditActivity
import com.dz.app.main.optional.presenter.NewOptionalModel
import com.dz.common.AccountUtil
import com.velvono.app.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.submitLogin
import java.time.Duration
import standin.server.StandInServerTest

/**
 * The watchlist edit screen: a long-press drag of a row reorders the list and the server's group.
 * A tall screen, so the three stand-in rows (tall in the plain item layout) are all laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DragSortListViewTest : StandInServerTest() {

    /**
     * Each event gets a down time and event time of now and lands on the list's horizontal centre;
     * it is recycled right after dispatch because obtain draws from a shared pool.
     */
    private fun touch(list: DragSortListView, action: Int, y: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, list.width / 2f, y.toFloat(), 0)
        list.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * Reads the stockCode text of each laid-out child only, so rows not yet laid out are missing;
     * the !! fails the test if a row lacks that view.
     */
    private fun shownCodes(list: DragSortListView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.stockCode)!!.text.toString() }

    /** Robolectric makes a new Application for each test; the app's process-wide holder keeps the first. */
    @Before
    fun holdThisTestsApplication() {
        AppContext.release()
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun draggedRowMovesAndTheNewOrderReachesTheServer() {
        submitLogin(stepMs = 25)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(AccountUtil.isLogin(app))

        val activity = Robolectric.buildActivity(OptionalEditActivity::class.java,
            Intent(app, OptionalEditActivity::class.java).putExtra("arg", 0)).setup().get()
        val list = activity.findViewById<DragSortListView>(R.id.liv_optional)!!
        // Waits for the third row to have a height, not just to exist, because the drag's start
        // and end points are taken from the rows' top and bottom.
        pumpUntil(25) { list.childCount >= 3 && list.getChildAt(2).height > 0 }
        val before = shownCodes(list)

        // Long-press the first row, move it onto the third one and let go.
        val from = list.getChildAt(0).let { (it.top + it.bottom) / 2 }
        val to = list.getChildAt(2).let { (it.top + it.bottom) / 2 }
        touch(list, MotionEvent.ACTION_DOWN, from)
        // Moving the looper clock past the long-press timeout lets the pending long-press check
        // fire without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        assertTrue("drag did not start", list.isDragging)
        // For example, from 50 to 445 sends moves at 50, 58, … 442; the last step can fall short
        // of the target, so the up event below is sent at the target itself.
        for (y in from..to step 8) touch(list, MotionEvent.ACTION_MOVE, y)
        touch(list, MotionEvent.ACTION_UP, to)

        // For shown rows [A, B, C], removing index 0 and inserting it at 2 gives [B, C, A].
        val expected = before.toMutableList().apply { add(2, removeAt(0)) }
        pumpUntil(25) { shownCodes(list) == expected }

        var stored: List<String>? = null
        // Takes the first group whose id is above 0 as the one that holds the reordered stocks; a
        // null code becomes "" so it still takes its place in the order.
        NewOptionalModel(app, AccountUtil.getUniformToken(app), "zh-CN").queryGroup { groups, _, _ ->
            stored = groups.first { it.id > 0 }.stocks.map { it.stockCode ?: "" }
        }
        pumpUntil(25) { stored != null }
        // Only the leading codes are compared, so the server's group may hold more stocks than the
        // rows shown.
        assertEquals(expected, stored!!.take(expected.size))
    }
}
