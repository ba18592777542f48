/*
 * Opens market pages with the quote socket connected, pumps the main looper until quote data fills
 * their views, and checks what they show and how they respond to taps and swipes. Four recursive
 * helpers walk a view tree depth first. codes collects the text of visible code_id TextViews. The
 * other three return the first TextView with a given text, the first MarketIndexItem and the first
 * ListView. The tests cover the connect page's tabs, the HK index card's trend panel and
 * distribution histogram, and the US ETF page's rows: tapping one into its detail page and swiping
 * its columns sideways.
 */
package com.dz.app.main.market

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.dz.app.R
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.activity.USETFActivity
import com.dz.app.main.market.fragment.NewHKQuotationFragment
import com.dz.app.main.market.hkstock.hkhs.activity.HSHKStockActivity
import com.dz.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment
import com.velvono.quote.chart.TrendChartViewItem
import com.velvono.quote.list.nq.QuoteRow
import com.velvono.widget.MarketIndexItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** Market pages opened as their callers open them, their lists filled from the stand-in's quote socket. */
@RunWith(RobolectricTestRunner::class)
class MarketPagesTest : StandInServerTest() {

    /** The codes of the rows a view shows. */
    private fun codes(view: View?): Set<String> = when {
        // Only shown code views count, so rows on hidden tabs or pages add nothing.
        view is TextView && view.id == R.id.code_id && view.isShown -> setOf(view.text.toString())
        // The children's sets are merged, so a code shown twice counts once: a size of 3 means
        // three distinct codes.
        view is ViewGroup -> (0 until view.childCount).flatMap { codes(view.getChildAt(it)) }.toSet()
        else -> emptySet()
    }

    /**
     * Children are searched in order, so the first match wins; returns null when no TextView has
     * the text.
     */
    private fun tabWithText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabWithText(view.getChildAt(it), text) }
        else -> null
    }

    private fun indexCard(view: View): MarketIndexItem? = when (view) {
        is MarketIndexItem -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { indexCard(view.getChildAt(it)) }
        else -> null
    }

    private fun listView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun connectPageListsTheSouthboundAndNorthboundStocks() {
        // The quote socket must be open before the page starts, so its requests get answers.
        connectQuotes()

        // As the connect list's "more" opens it: first tab, sorted by rise, descending.
        HSHKStockActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, 2, 1)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HSHKStockActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(HSHKStockActivity::class.java, intent).setup().get()
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<HSHKPagerFragment>()
        // The activity adds one pager fragment per tab, and all four exist from the start, so
        // index 3 below is the fourth tab.
        assertEquals(4, pages.size)

        // 港股通(沪) ranks the HK stocks of market 8300.
        pumpUntil(25) { "00700" in codes(pages[0].view) }
        // containsAll, not equality, because the first tab may list more stocks than these three.
        assertTrue(codes(pages[0].view).toString(), codes(pages[0].view).containsAll(setOf("00700", "00005", "09988")))

        // 深股通 ranks the Shenzhen stocks of block 8500, once its tab is tapped.
        val tab = activity.resources.getStringArray(R.array.hshk_tabs)[3]
        // The tab is found by the label read from the same string array at index 3, so the test
        // follows the label in the resources.
        tabWithText(activity.findViewById<View>(R.id.hshkScrollTabViewId), tab)!!.performClick()
        pumpUntil(25) { "300750" in codes(pages[3].view) }
        // Here the whole set must match: the fourth tab lists exactly these two codes.
        assertEquals(setOf("000001", "300750"), codes(pages[3].view))
    }

    /**
     * Native graphics makes View.draw write real pixels into a Bitmap, which the histogram check
     * at the end relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun hkIndexCardTapShowsItsTrendAndUpDownCounts() {
        connectQuotes()

        // The HK 行情 page, loading at once as when its tab is shown.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = NewHKQuotationFragment().apply { arguments = Bundle() }
        // commitNow adds the fragment at once, so its views can be looked up straight away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val card = { indexCard(activity.findViewById(R.id.hkIndexCardFragmentId)) }
        // Waits until the card's value is plain digits and dots, such as "123.45", so a
        // placeholder such as "--" does not count as loaded.
        pumpUntil(25) { card()?.findViewById<TextView>(R.id.mkt_value)?.text?.matches(Regex("[0-9.]+")) == true }
        val panel = activity.findViewById<View>(R.id.index_card_trend_layout_id)
        // The trend panel must stay hidden until a card is tapped.
        assertFalse("trend panel shown before a card is tapped", panel.isShown)

        card()!!.performClick()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        val chart = activity.findViewById<TrendChartViewItem>(R.id.bic_trend_chart_id)
        // Waits for both the counts text and the chart's price line data, which may arrive at
        // different times.
        pumpUntil(25) { text(R.id.bic_up_tv_id).isNotEmpty() && chart.priceLineElement.dataList.isNotEmpty() }
        assertTrue(panel.isShown && chart.chartViewImp.isShown && chart.chartViewImp.height > 0)
        assertTrue(text(R.id.bic_high_tv_id), text(R.id.bic_high_tv_id).toDouble() > 0)
        // toInt throws on text that is not a whole number, failing the test; a sum above 0 means
        // at least one stock was counted.
        val counts = listOf(R.id.bic_up_tv_id, R.id.bic_even_tv_id, R.id.bic_down_tv_id).map { text(it).toInt() }
        assertTrue(counts.toString(), counts.sum() > 0)

        // 涨跌分布: the toggle under the up/down bars opens the distribution chart.
        val toggle = activity.findViewById<TextView>(R.id.showHistogramView)
        toggle.performClick()
        val histogram = activity.findViewById<View>(R.id.histogramView)
        pumpUntil(25) { histogram.isShown && histogram.height > 0 }
        assertTrue(histogram.isShown && histogram.height > 0)
        // Once the histogram is open, the toggle offers to fold it away.
        assertEquals(activity.getString(R.string.search_pack_up), toggle.text.toString())

        // Once the bars' animation is over, the first draw starts their render and the next draws show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A blank bitmap of the same size is the reference for "nothing drawn".
        val frame = Bitmap.createBitmap(histogram.width, histogram.height, Bitmap.Config.ARGB_8888)
        val empty = Bitmap.createBitmap(histogram.width, histogram.height, Bitmap.Config.ARGB_8888)
        // eraseColor(0) clears the frame to transparent before each draw, so pixels from an
        // earlier attempt are never counted.
        val drawn = { frame.eraseColor(0); histogram.draw(Canvas(frame)); !frame.sameAs(empty) }
        // Up to 200 attempts with 25 ms real sleeps, about 5 seconds. Thread.sleep waits in real
        // time, which the looper's clock does not advance.
        for (i in 0 until 200) if (!drawn()) Thread.sleep(25)
        assertTrue("histogram bars drawn", drawn())
    }

    /** The US ETF page, opened as the US page's ETF section's "更多" opens it, once it lists three rows. */
    private fun openUsEtfPage(): View {
        // Each test that calls this connects the quote socket afresh before the page opens.
        connectQuotes()
        USETFActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(USETFActivity::class.java, intent).setup().get()
        val root = activity.findViewById<View>(R.id.etfContentRootLayoutId)
        // Waits until exactly three distinct codes are shown.
        pumpUntil(25) { codes(root).size == 3 }
        return root
    }

    @Test
    fun usEtfPageListsTheUsEtfs() {
        val root = openUsEtfPage()
        assertEquals(setOf("QQQ", "SPY", "DIA"), codes(root))

        // Tapping the DIA row opens DIA's detail page (the rows are quotations, not stocks).
        val list = listView(root)!!
        // This is the child index among the visible rows. performItemClick needs the adapter
        // position, which is firstVisiblePosition plus that index: child 2 with first visible 0
        // gives position 2.
        val row = (0 until list.childCount).first { codes(list.getChildAt(it)) == setOf("DIA") }
        list.performItemClick(list.getChildAt(row), list.firstVisiblePosition + row, 0)
        val detailIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StockDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(StockDetailActivity::class.java, detailIntent).setup().get()
        val subTitle = detail.findViewById<View>(R.id.top_layout_id).findViewById<TextView>(R.id.sub_title_id)
        // The subtitle is first waited on with contains, then checked for equality.
        pumpUntil(25) { subTitle.text.contains("DIA") }
        assertEquals("DIA", subTitle.text.toString())
    }

    @Test
    fun swipingAnEtfRowScrollsItsColumnsAndLeavesNoRowPressed() {
        val root = openUsEtfPage()

        // A finger rests on the DIA row, moves left across the columns and lifts.
        val list = listView(root)!!
        // Cast to QuoteRow to read how far its columns scrolled.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { codes(it) == setOf("DIA") } as QuoteRow
        // The finger lands at three quarters of the list's width (a 360 px list gives x = 270) and
        // at the row's vertical middle.
        val (x, y) = list.width * 3f / 4 to row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time start; x - dx moves the finger dx pixels to the left.
        val touch = { action: Int, dx: Float -> list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x - dx, y, 0)) }
        val looper = shadowOf(Looper.getMainLooper())
        touch(MotionEvent.ACTION_DOWN, 0f)
        looper.idleFor(Duration.ofMillis(200))
        // Eight moves of 15 px each bring the finger 120 px to the left, where the up event lifts
        // it.
        for (step in 1..8) {
            touch(MotionEvent.ACTION_MOVE, step * 15f)
            looper.idleFor(Duration.ofMillis(30))
        }
        touch(MotionEvent.ACTION_UP, 120f)
        // Two seconds lets the scroll settle and any posted press-state changes run before the
        // checks.
        looper.idleFor(Duration.ofMillis(2000))

        // A finalScrollX above 0 means the row's columns moved left with the finger.
        assertTrue("columns not moved", row.finalScrollX > 0)
        // After the lift, no visible row may be left in the pressed state.
        assertTrue("a row stays pressed", (0 until list.childCount).none { list.getChildAt(it).isPressed })
    }
}
