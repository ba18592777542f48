package com.dz.app.main.market

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.hkstock.hkhs.activity.HSHKStockActivity
import com.dz.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInSession
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil

/** Market pages opened as their callers open them, their lists filled from the stand-in's quote socket. */
@RunWith(RobolectricTestRunner::class)
class MarketPagesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInSession.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StandInSession.stop()
    }

    /** The codes of the rows a view shows. */
    private fun codes(view: View?): Set<String> = when {
        view is TextView && view.id == R.id.code_id && view.isShown -> setOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { codes(view.getChildAt(it)) }.toSet()
        else -> emptySet()
    }

    private fun tabWithText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabWithText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun connectPageListsTheSouthboundAndNorthboundStocks() {
        connectQuotes()

        // As the connect list's "more" opens it: first tab, sorted by rise, descending.
        HSHKStockActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, 2, 1)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HSHKStockActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(HSHKStockActivity::class.java, intent).setup().get()
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<HSHKPagerFragment>()
        assertEquals(4, pages.size)

        // 港股通(沪) ranks the HK stocks of market 8300.
        pumpUntil(25) { "00700" in codes(pages[0].view) }
        assertTrue(codes(pages[0].view).toString(), codes(pages[0].view).containsAll(setOf("00700", "00005", "09988")))

        // 深股通 ranks the Shenzhen stocks of block 8500, once its tab is tapped.
        val tab = activity.resources.getStringArray(R.array.hshk_tabs)[3]
        tabWithText(activity.findViewById<View>(R.id.hshkScrollTabViewId), tab)!!.performClick()
        pumpUntil(25) { "300750" in codes(pages[3].view) }
        assertEquals(setOf("000001", "300750"), codes(pages[3].view))
    }
}
