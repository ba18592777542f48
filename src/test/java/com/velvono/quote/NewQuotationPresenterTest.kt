package com.velvono.quote

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import com.dz.common.setPriceData
import com.velvono.R
import com.velvono.common.IUpdatable
import com.velvono.quote.chart.StockChartBean
import com.velvono.quote.chart.TrendChartViewItem
import com.velvono.quote.chart.TrendHelper
import com.velvono.quote.entity.ViewKlineDataSet
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.quote.entity.ViewTick
import com.velvono.quote.entity2.TrendData
import com.velvono.quote.entity2.TrendDataSet
import com.velvono.util.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInSession
import standin.server.StandInSession.connectQuotes
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** Quotes, bars and ticks over the quote socket, with the address the app takes from the gateway list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewQuotationPresenterTest : StandInServerTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun stepThirtyBars() {
            repeat(30) { StandInSession.server.market().step() } // 30 of the day's bars, without waiting for the timer
        }
    }

    /** Collects the one reply an IUpdatable gets: the list, or null with the error in [error]. */
    private class Collector<T> : IUpdatable<T> {
        @Volatile var list: List<T>? = null
        @Volatile var error: String? = null
        override fun onUpdateDataList(list: List<T>, code: Int, msg: String?) { this.list = list }
        override fun onUpdateEmptyList(msg: String?) { error = "empty: $msg" }
        override fun onUpdateError(code: Int, msg: String?) { error = "$code $msg" }
        val done get() = list != null || error != null
    }

    @Test
    fun snapshotAndKlineComeBackParsed() {
        val url = connectQuotes()
        assertTrue(url, url.startsWith("ws://127.0.0.1:") && url.contains("/socket?token="))
        val presenter = NewQuotationPresenter(url)

        val snapshot = Collector<ViewQuotation>()
        presenter.requestSymbolDetailNew("1", listOf(ViewSimpleStock.create(2002, "00700")), true, snapshot)
        pumpUntil { snapshot.done }
        assertEquals(snapshot.error, 1, snapshot.list?.size)
        assertEquals("00700", snapshot.list!![0].code)
        assertTrue(snapshot.list!![0].price > 0)

        val kline = Collector<ViewKlineDataSet>()
        presenter.requestNewKlineDataList("2", ViewSimpleStock.create(2002, "00700"), 3, 20, 0, 10, null, kline)
        pumpUntil { kline.done }
        val bars = kline.list?.firstOrNull()?.klineDataList
        assertTrue(kline.error ?: "no bars", !bars.isNullOrEmpty())
        assertTrue(bars!!.all { it.closePrice > 0 })
    }

    @Test
    fun indexCardTrendComesBackAndIsDrawn() {
        val trend = Collector<TrendDataSet>()
        // As the index card asks (IndexCardViewModel): market and trade time first if missing, then the day's trend.
        SpecialQuotationPresenter(connectQuotes()).requestIndexCardTrendData("4", ViewSimpleStock.create(2002, "00700"), object : SpecialQuotationPresenter.OnTrendReceiveListener {
            override fun onReceived(sourceSet: TrendDataSet?, newDataSet: java.util.AbstractSet<TrendData>?) = trend.onUpdateDataList(listOfNotNull(sourceSet), 0, null)
            override fun onReceivedError(code: Int, msg: String?) = trend.onUpdateError(code, msg)
        })
        pumpUntil { trend.done }
        val set = trend.list?.singleOrNull() ?: throw AssertionError(trend.error)
        assertTrue(set.day == "2024-03-01 00:00:00" && set.prevClose > 0 && set.trends.size > 20 && set.trends.all { it.nowPrice.toDouble() > 0 && it.time > 0 })
        // Each point holds its minute of the day; the chart's order and the pushes' append-or-update rest on it.
        assertEquals(listOf(570L, 571L), set.trends.take(2).map { it.timeMills })
        // Drawn as the index card draws it (IndexCardFragment), laid out at 600x300.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme_White_Red) }
        val chart = TrendChartViewItem(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(600, 300)); it.showChartView() }
        chart.setPriceData(TrendHelper(StockChartBean<TrendData>().apply { dataSet.addAll(LinkedHashSet(set.trends)) }, set.prevClose, true), 5, 3, 2002)
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).also { chart.draw(Canvas(it).apply { drawColor(Color.WHITE) }) }
        val pixels = IntArray(600 * 300).also { bitmap.getPixels(it, 0, 600, 0, 0, 600, 300) }
        // Only the price line and its fill are blue: the grid is grey, the average line orange, the labels red and green.
        assertTrue(pixels.count { Color.blue(it) - Color.red(it) > 100 } > 200)
    }

    @Test
    fun ticksComeBackUpToNow() {
        val ticks = Collector<ViewTick>()
        // As the tick panel asks (BSTickDataWrap.requestTickData): the last 4 before the UTC now.
        NewQuotationPresenter(connectQuotes()).requestTickList("5", ViewSimpleStock.create(2002, "00700"), DateTimeUtils.getUTCTime(), 4, 0, false, ticks, 1)
        pumpUntil { ticks.done }
        val items = ticks.list?.firstOrNull()?.getTickList() ?: throw AssertionError(ticks.error)
        assertEquals(4, items.size)
        // TickAdapter reads the time as "yyyy-MM-dd H:m:s.SSSSSS".
        assertTrue(items.all { it.getPrice() > 0 && it.getTradeDay() == "20240301" && DateTimeUtils.getTime(it.getTime(), "yyyy-MM-dd H:m:s.SSSSSS") > 0 })
    }

    @Test
    fun unknownSymbolGivesNoRows() {
        val presenter = NewQuotationPresenter(connectQuotes())
        val snapshot = Collector<ViewQuotation>()
        presenter.requestSymbolDetailNew("3", listOf(ViewSimpleStock.create(2002, "99999")), true, snapshot)
        pumpUntil { snapshot.done }
        assertTrue(snapshot.error, snapshot.error!!.startsWith("empty"))
    }
}
