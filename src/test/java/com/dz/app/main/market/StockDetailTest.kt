/*
 * Robolectric tests that drive the stock detail page against the test server's quote session: each
 * test opens the page the way the app does, waits on shown text or drawn pixels, then checks chart
 * drawing, indicator arithmetic, the broker queue, the deal list's adapter reports, indicator
 * settings, thread cleanup and the landscape chart. Every page start goes through
 * startedController, which takes the intent the last start recorded and round-trips it through a
 * Parcel before building the activity, so the extras must survive parcelling. The helpers texts,
 * tabView and pixels read the view tree and its rendering, and the tests that navigate pause and
 * stop one controller before restarting it.
 */
package com.dz.app.main.market

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.BaseStock
import com.dz.app.main.index.activity.IndexParamModifyActivity
import com.dz.app.main.index.activity.IndexSettingActivity
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.activity.StockDetailLandscapeActivity
import com.dz.app.main.service.viewmodel.UserViewModel
import com.dz.app.manager.GlobalConfig
import com.dz.common.AppUtil
import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.chart.Charts
import com.velvono.quote.chart.KlineChartViewItem
import com.velvono.quote.chart.SimpleQuotationChartView
import com.velvono.quote.chart.canvas.CurveSet
import com.velvono.quote.entity.ViewBrokerInfo
import com.velvono.quote.index.IndexConst
import com.velvono.quote.index.IndexManager
import com.velvono.quote.index.IndexTransfer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowInstrumentation
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest
import standin.server.StandInSession

/** The stock detail page as its callers open it: its charts, indicators, broker queue and landscape chart. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StockDetailTest : StandInServerTest() {

    /** The activity the last start asked for, from its intent as Android hands it over (parcelled). */
    private fun <T : Activity> started(type: Class<T>): T = startedController(type).get()

    /**
     * nextStartedActivity removes the intent it returns, so each recorded start is read once and
     * the next call sees the following one; the class check fails the test when the page started
     * something else.
     */
    private fun <T : Activity> startedController(type: Class<T>): ActivityController<T> {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading, or createFromParcel would start at the end of
        // what was written.
        parcel.setDataPosition(0)
        // setup() takes the activity through create, start and resume, so the caller gets a shown
        // page.
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup()
    }

    /** 00700's page, opened as the search results open a stock, on the day K-line it starts with. */
    private fun openTencent(): StockDetailActivity = openTencentController().get()

    private fun openTencentController(): ActivityController<StockDetailActivity> {
        connectQuotes()
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        // The plain activity only serves as the context for start; its recorded intent is picked
        // up on the next line.
        StockDetailActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), BaseStock(2002, "00700"))
        val controller = startedController(StockDetailActivity::class.java)
        // A MACD title carrying a DIFF value is the sign that quotes have arrived and the
        // indicators have been computed.
        pumpUntil(25) { texts(controller.get().findViewById(R.id.chart_view_id)).any { it.startsWith("MACD") && it.contains("DIFF:") } }
        return controller
    }

    /**
     * Collects the text of each shown TextView under view, depth first in child order; hidden
     * subtrees give nothing, so titles of unselected indicators never match.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A leaf that does not match throws; runCatching turns each throw into null so firstNotNullOf
     * moves on to the next child, and firstNotNullOf throws NoSuchElementException itself when no
     * child matches.
     */
    private fun tabView(view: View, text: String): View = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { tabView(view.getChildAt(it), text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }

    /**
     * A view not yet laid out gives an empty array, so any pixel count over it is zero.
     */
    private fun pixels(view: View): IntArray {
        if (view.width == 0 || view.height == 0) return IntArray(0)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap).apply { drawColor(Color.WHITE) })
        // With stride view.width, pixel (x, y) lands at index y × width + x; a 300×200 view gives
        // 60000 entries.
        return IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
    }

    @Test
    fun timeShareDrawsOnTheFirstTapAndIndicatorsShowTheirOwnValues() {
        val activity = openTencent()
        val chart = activity.findViewById<SimpleQuotationChartView>(R.id.chart_view_id)
        val colors = Charts.colorAdapter
        // The background is painted white, so more than 100 pixels in exactly the adapter's up or
        // down color means candles were drawn.
        assertTrue("candles drawn", pixels(chart.mainChartView).count { it == colors.upColor || it == colors.downColor } > 100)
        // MACD is 2 × (DIFF − DEA), each far below the price.
        val macd = texts(chart).first { it.startsWith("MACD") }
        // A title such as "MACD DIFF:1.20 DEA:0.80 MACD:0.80" splits into three signed numbers,
        // and 2 × (1.20 − 0.80) = 0.80 passes the check below.
        val (diff, dea, bar) = Regex("DIFF:(-?[0-9.]+).*DEA:(-?[0-9.]+).*MACD:(-?[0-9.]+)").find(macd)!!.destructured
        // The 0.005 tolerance allows for rounding of the shown values.
        assertEquals(macd, 2 * (diff.toDouble() - dea.toDouble()), bar.toDouble(), 0.005)
        assertTrue(macd, Math.abs(diff.toDouble()) < 30)
        // The time label shows the snapshot's time (the trade day, 2024-03-01).
        val timeView = activity.findViewById<TextView>(R.id.stockStateTradeTimeId)
        pumpUntil(25) { timeView.text.isNotBlank() }
        val time = timeView.text.toString()
        // Only the month/day and an hh:mm:ss time are matched, so any time on that trade day
        // passes.
        assertTrue(time, Regex("03/01 \\d\\d:\\d\\d:\\d\\d").containsMatchIn(time))
        // The indicator tabs list the app's indicators; KDJ and RSI, checked there, show their own values.
        val tabs = activity.findViewById<ViewGroup>(R.id.index_scroll_tab_id)
        assertTrue(texts(tabs).toString(), texts(tabs).containsAll(listOf("MA", "BOLL", "EMA", "SAR", "MACD", "KDJ", "RSI", "DMA", "PSY", "VR")))
        // Both tabs are clicked in turn; the wait below needs both titles shown at the same time.
        for (name in listOf("KDJ", "RSI")) tabView(tabs, name).performClick()
        pumpUntil(25) { texts(chart).any { it.startsWith("KDJ") } && texts(chart).any { it.startsWith("RSI") } }
        val kdj = texts(chart).first { it.startsWith("KDJ") }
        val (k, d, j) = Regex("K:(-?[0-9.]+).*D:(-?[0-9.]+).*J:(-?[0-9.]+)").find(kdj)!!.destructured
        // J = 3K − 2D; K 60 and D 50 give J 80.
        assertEquals(kdj, 3 * k.toDouble() - 2 * d.toDouble(), j.toDouble(), 0.005)
        val rsi = texts(chart).first { it.startsWith("RSI") }
        // RSI must show exactly three values, each within 0..100.
        assertTrue(rsi, Regex(":([0-9.]+)").findAll(rsi).toList().size == 3 && Regex(":([0-9.]+)").findAll(rsi).all { it.groupValues[1].toDouble() in 0.0..100.0 })

        // 30 of the day's bars, without waiting for the timer: the stand-in's day starts at its first bar on each start.
        repeat(30) { StandInSession.server.market().step() }
        // The one-day button switches the main chart to the time-share view.
        activity.findViewById<View>(R.id.chart_one_day).performClick()
        // The time-share line and its fill are blue.
        val line = { pixels(chart.mainChartView).count { Color.blue(it) - Color.red(it) > 100 } }
        // Strongly blue means blue exceeds red by more than 100; the wait and the assertion use
        // the same threshold, so a timeout fails on the assertion with the chart's texts.
        pumpUntil(25) { line() > 200 }
        assertTrue(texts(chart).toString(), line() > 200)
    }

    @Test
    fun brokerQueueShowsForTheLevelTheUserHolds() {
        // The quote level and the brokers' names, asked for at start (MainActivity, MainService) as here.
        val url = connectQuotes()
        // The quote level is read back in the wait below through isHKLevel2.
        UserViewModel().getQuotePermission()
        // Only the data callback stores anything, so an empty or failed reply leaves the cache
        // empty and the wait below never succeeds.
        NewQuotationPresenter(url).requestBrokerInfoList("broker_info", object : IUpdatable<ViewBrokerInfo> {
            override fun onUpdateDataList(list: List<ViewBrokerInfo>, code: Int, msg: String?) =
                GlobalConfig.brokerInfoCache.addBrokerInfoList(list)
            override fun onUpdateEmptyList(msg: String?) {}
            override fun onUpdateError(code: Int, msg: String?) {}
        }, 0)
        pumpUntil { GlobalConfig.levelObject.isHKLevel2(2002) && !GlobalConfig.brokerInfoCache.isEmpty() }
        val activity = openTencent()
        val queue = { texts(activity.findViewById(R.id.buy_broker_container_id)) }
        // The queue is read from shown text only, so the name counts once the container is
        // visible.
        pumpUntil(25) { "Demo Securities" in queue() }
        assertTrue(queue().toString(), "Demo Securities" in queue())
    }

    @Test
    fun dealStatisticsOfMoreThanFiftyPricesTellTheListOfEachAddedRow() {
        connectQuotes()
        // Late in the ETF's day, when it has traded at more than 50 prices.
        val market = StandInSession.server.market()
        val etf = market.find(2002, "02800")
        // After each step(etf) that returns a value outside 58..62, the whole market steps once,
        // so the page opens on the ETF's state late in its day.
        while (market.step(etf) !in 58..62) market.step()
        StockDetailActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), BaseStock(2002, "02800"))
        val activity = started(StockDetailActivity::class.java)
        activity.findViewById<View>(R.id.chart_one_day).performClick()
        pumpUntil(25) { activity.findViewById<RecyclerView>(R.id.stock_detail_stats_list_view_id)?.adapter != null }
        val adapter = activity.findViewById<RecyclerView>(R.id.stock_detail_stats_list_view_id).adapter!!
        // The rows the list knows of, as RecyclerView counts them from the adapter's reports.
        var known = adapter.itemCount
        val wrong = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { known = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                known += itemCount
                // After an insert report the real count must equal known; known 50, a report of 3,
                // and an itemCount of 54 is recorded as wrong.
                if (known != adapter.itemCount) wrong += "inserted $positionStart+$itemCount, holds ${adapter.itemCount}"
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                // A change report must stay inside the rows already reported; "changed 48+5" while
                // known is 50 is recorded.
                if (positionStart + itemCount > known) wrong += "changed $positionStart+$itemCount of $known"
            }
        })
        activity.findViewById<View>(R.id.stock_detail_stats_id).performClick()
        // Waits for more than 50 rows and for the reports to have caught up with the real count.
        pumpUntil(25) { adapter.itemCount > 50 && known == adapter.itemCount }
        assertTrue(adapter.itemCount.toString(), adapter.itemCount > 50)
        assertTrue(wrong.toString(), wrong.isEmpty())
    }

    @Test
    fun maPeriodSetInTheIndicatorSettingsChangesTheMaLine() {
        val controller = openTencentController()
        val detail = controller.get()
        // The index file and the user's group, as MainActivity loads them at start.
        val manager = IndexManager.getManager()
        manager.setIndexVersionName(APIConfig.getIndexVersionCode())
        manager.setIndexFileName("sys_index_guest.xml")
        IndexConst.USER_GROUP.set(manager.getGroup(detail))
        val title = detail.findViewById<TextView>(R.id.chart_other_title_id)
        // MA5 is the starting title that the final assertion expects to be gone.
        pumpUntil(25) { title.text.contains("MA5:") }

        detail.findViewById<View>(R.id.chart_index_setting_id).performClick()
        // The detail page is paused and stopped as if the settings page covered it, so the later
        // restart() follows a valid lifecycle.
        controller.pause().stop()
        val settings = startedController(IndexSettingActivity::class.java)
        val list = settings.get().findViewById<ViewGroup>(R.id.index_main_list_view_id)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.center_title_id) }
            .first { it.text.toString() == "MA" }.performClick()
        // Clicking MA's row starts the parameter page, read here from the next recorded start.
        val params = started(IndexParamModifyActivity::class.java)
        params.findViewById<SeekBar>(R.id.index_modify_seek_bar_id).progress = 7
        params.findViewById<View>(R.id.index_modify_submit_id).performClick()
        // Waiting on isFinishing lets the submit finish before the settings page is closed.
        pumpUntil(25) { params.isFinishing }
        // Back from the settings to the chart.
        settings.pause().stop().destroy()
        // After restart and resume, the title is expected to change from MA5 to MA7.
        controller.restart().resume()

        pumpUntil(25) { title.text.contains("MA7:") }
        assertTrue(title.text.toString(), title.text.contains("MA7:") && !title.text.contains("MA5:"))
    }

    @Test
    fun mainIndicatorUpdateWithNothingToApplyKeepsTheOtherLayers() {
        val chart = openTencent().findViewById<SimpleQuotationChartView>(R.id.chart_view_id)
        val item = chart.mainChartView as KlineChartViewItem
        // A layer as SignalHelper adds its signal icons.
        val layer = CurveSet(item.context)
        item.addOtherContainer("signal", layer)
        // setIndexData gets an empty list and a null transfer, and the "signal" layer must still
        // be among chartViewImp's children afterwards.
        item.setIndexData(emptyList(), null as IndexTransfer?, true, 2)
        assertTrue(item.chartViewImp.children.contains(layer))
    }

    @Test
    fun closedChartPageLeavesNoIndicatorThreadRunning() {
        // Threads are matched by exact name; those alive before the page opens are subtracted, so
        // only the page's own are checked.
        val calculating = { Thread.getAllStackTraces().keys.filter { it.name == "计算指标线程" }.toSet() }
        val before = calculating()
        val controller = openTencentController()
        pumpUntil(25) { (calculating() - before).isNotEmpty() }
        // The set is taken once, so threads started later are not part of the check.
        val page = calculating() - before
        assertTrue(page.isNotEmpty())
        // After destroy(), every captured thread has to stop running.
        controller.pause().stop().destroy()
        pumpUntil(25) { page.none { it.isAlive } }
        assertTrue(page.none { it.isAlive })
    }

    @Test
    fun savedIndexFileKeepsTheProtectedFlag() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = IndexManager.getManager()
        manager.setIndexVersionName(APIConfig.getIndexVersionCode())
        manager.setIndexFileName("sys_index_guest.xml")
        val group = manager.getGroupFromAssets(activity)
        // MA is marked protected in memory and then written out through writeIndexFile.
        group.findIndexBy("MA").protectedStr = "1"
        AppUtil.writeIndexFile(activity, group, null)
        // The group read back through getGroup must carry the same flag.
        assertEquals("1", manager.getGroup(activity).findIndexBy("MA").protectedStr)
    }

    @Test
    fun landscapeButtonOpensTheLandscapeChart() {
        val detail = openTencent()
        detail.findViewById<View>(R.id.chart_landscape_id).performClick()
        val landscape = started(StockDetailLandscapeActivity::class.java)
        val chart = landscape.findViewById<View>(R.id.chart_view_id)
        pumpUntil(25) { texts(chart).any { it.startsWith("MACD") } }
        // The landscape page must show the code the detail page was opened for.
        assertEquals("00700", landscape.findViewById<TextView>(R.id.stock_code_id).text.toString())
        assertTrue(texts(chart).toString(), texts(chart).any { it.startsWith("MACD") })
    }
}
