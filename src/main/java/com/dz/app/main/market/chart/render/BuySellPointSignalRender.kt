/*
 * Draws buy and sell markers over a quote chart, turning each TradeBuySellRecord into a
 * UiBuySellRecord kept in the inherited dateList. For a CandleLine, records are matched to visible
 * candles by time window; for a BrokenLine, they are matched by formatted minute against the
 * CrossLine given through setMoreContainer, which must be set before drawing. Each matched record
 * is passed to drawIcon, which draws a dashed stem, a ring and a theme-dependent buy/sell bitmap
 * above the point, and, when isShowOther is set, stacks extra icons above that.
 */
package com.dz.app.main.market.chart.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent

import com.dz.app.R
import com.dz.app.entity.TradeBuySellRecord
import com.dz.app.main.market.chart.widget.RenderTotalInterface
import com.dz.common.ThemeUtil
import com.velvono.quote.chart.canvas.BaseViewContainer
import com.velvono.quote.chart.canvas.BrokenLine
import com.velvono.quote.chart.canvas.CandleLine
import com.velvono.quote.chart.canvas.CrossLine
import com.velvono.quote.entity2.NewCandleLineBean
import com.velvono.util.DateTimeUtils
import com.velvono.util.UIUtils

/**
 * Description: 买卖点信号绘制
 */
class BuySellPointSignalRender(context: Context) : AbsIconSignalRender<BuySellPointSignalRender.UiBuySellRecord,
        TradeBuySellRecord>(context) {
    /**
     * Colour comes from a theme attribute; stroke is 10px on, 10px off.
     */
    private var dashPaint: Paint? = null
    /**
     * Shared by both ring circles, so its colour is reset before each drawCircle.
     */
    private var pointPaint: Paint? = null
    /**
     * Cast to CrossLine in the BrokenLine branch; its timeList supplies the keys used to look up
     * records.
     */
    private var moreContainer: BaseViewContainer? = null
    var isShowOther: Boolean = false

    init {
        // Sets up the paints here as well as calling super.initPaint.
        initPaint()
    }

    override fun onActionDown(event: MotionEvent): Boolean {
        // Never consumes a touch, so the event passes on to other handlers.
        return false
    }

    override val iconWidth: Int
        get() = UIUtils.dp2px(context, 12f)

    override val iconHeight: Int
        get() = UIUtils.dp2px(context, 15f)

    override fun handlerDrawIconData(canvas: Canvas?) {
        if (dateList.isEmpty()) {
            return
        }
        // Uses the runtime type of line to choose between candle and broken-line matching; any
        // other type draws nothing.
        if (line is CandleLine) {
            val firstDateTime = dateList.first().orderTimeMillis
            // A zero time on the first record means the records carry no usable timestamps, so
            // drawing falls back to the base class and its date-based handling.
            if (firstDateTime != null && firstDateTime == 0L) {
                super.handlerDrawIconData(canvas)
                return
            }
            val candleLine = line as CandleLine
            val candleDataList = candleLine.dataList
            val currentDrawIndex = candleLine.drawPointIndex
            val currentDrawNum = candleLine.showPointNums
            val candleSize = candleDataList.size
            // The window starts at the candle just before the visible range, so records older than
            // that stay hidden; when drawing starts at index 0 the lower bound is 0 and every
            // earlier record lands on the first candle.
            var preDateTimeMills = if (currentDrawIndex in 1..candleSize) (candleDataList[currentDrawIndex - 1] as NewCandleLineBean).timeMills else 0L
            // The whole dateList is filtered once per visible candle, so the cost grows with
            // candles times records.
            for (i in 0 until currentDrawNum) {
                val index = i + currentDrawIndex
                if (index >= candleSize) {
                    break
                }
                val bean = candleDataList[index] as NewCandleLineBean
                val timeMills = bean.timeMills
                // A record goes on a candle when its time is after the previous candle and
                // not after this one. For candles at 10:00 and 10:05, a record at 10:03 lands on
                // 10:05. A null time is treated as 0.
                val buySellPoints = dateList.filter {
                    val dateTime = it.orderTimeMillis ?: 0L
                    dateTime <= timeMills && dateTime > preDateTimeMills
                }
                buySellPoints.forEach {
                    // x uses the visible position i, not the absolute index.
                    val x = candleLine.calculateX(i)
                    // isDrawIconBottom is always false here, so icons sit above the high price.
                    val useY = if (isDrawIconBottom) bean.lowPrice else bean.heightPrice
                    val y = candleLine.calculateY(useY)
                    drawIcon(canvas, x, y, it)
                }
                // Moves the window's lower bound forward, so each record is matched to at most one
                // candle.
                preDateTimeMills = timeMills
            }
        } else if (line is BrokenLine) {
            val brokenLine = line as BrokenLine
            val crossLine = moreContainer as CrossLine
            val currentDrawIndex = brokenLine.drawPointIndex
            val currentDrawNum = brokenLine.showPointNums
            val timeData = brokenLine.dataList as List<String>
            // Keyed by the record's date string; a later record with the same date replaces an
            // earlier one.
            val pointList = LinkedHashMap<String, UiBuySellRecord>()
            for (buySellData in dateList) {
                pointList.put(buySellData.getRenderDate(), buySellData)
            }
            val dataSize = timeData.size
            val crossSize = crossLine.dataSize
            val crossData = crossLine.timeList
            // Both lists are read by the same index, so drawing stops when their sizes differ.
            if (crossSize != dataSize) {
                return
            }
            for (i in 0 until currentDrawNum) {
                val index = i + currentDrawIndex
                if (index >= dataSize) {
                    break
                }
                val lastIndex = if (index - 1 > 0) index - 1 else 0
                val time = crossData[index]!!
                // Matches only when a record's date string has exactly the MM-dd HH:mm form, for
                // example 03-14 09:35.
                val buySellData = pointList[DateTimeUtils.convertToDate(time, "MM-dd HH:mm")]
                if (buySellData != null) {
                    val pointCoordinate = brokenLine.getCoordinatePoint(index, lastIndex)
                    drawIcon(canvas, pointCoordinate.x, pointCoordinate.y, buySellData)
                }
            }
        }
    }

    override fun initPaint() {
        super.initPaint()
        val dashPaint = Paint().apply {
            color = UIUtils.getColorByAttr(context, R.attr.quote_chart_buy_sell_dash_color)
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            isAntiAlias = true
        }
        this.dashPaint = dashPaint

        val pointPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        this.pointPaint = pointPaint
    }

    /**
     * Replaces the contents of the shared dateList in place. Each element must be a
     * TradeBuySellRecord, or the cast throws.
     */
    override fun setDataList(list: List<*>) {
        val records = ArrayList<UiBuySellRecord>()
        list.forEach {
            val buySellData = UiBuySellRecord()
            records.add(buySellData.copyBean(it as TradeBuySellRecord))
        }
        val dateList = dateList
        dateList.clear()
        dateList.addAll(records)
    }

    override fun setShowTips(isShow: Boolean) {
        //do nothing
    }

    override fun drawIcon(canvas: Canvas?, x: Float, y: Float, bean: UiBuySellRecord) {
        var pointIconBottom = UIUtils.dp2px(context, 18f)
        // With a 15dp icon and an 18dp stem, any y under 33dp shrinks the stem to 3dp so the icon
        // stays on screen.
        if (y < iconHeight + pointIconBottom) {
            pointIconBottom = UIUtils.dp2px(context, 3f)
        }
        var r = UIUtils.dp2px(context, 2f)
        var pointIconTop = y
        // isShow comes from the base class and controls the stem, ring and main icon together.
        if (isShow) {
            drawDashLine(canvas, x, pointIconTop - pointIconBottom, pointIconTop)
            pointPaint?.color = Color.WHITE
            // The white disc of radius r sits just above y, so its bottom edge touches the point.
            canvas?.drawCircle(x, pointIconTop - r, r.toFloat(), pointPaint!!)
            pointPaint?.color = UIUtils.getColorByAttr(context, R.attr.market_stock_tong_bg)
            // The centre is worked out from r before the decrement, so this disc is concentric and
            // one pixel smaller, which leaves a one-pixel white ring.
            canvas?.drawCircle(x, pointIconTop - r, (--r).toFloat(), pointPaint!!)
            // The icon's top is placed so its bottom meets the top of the stem.
            drawBuySellPoint(canvas, x, pointIconTop - iconHeight - pointIconBottom, bean)
        }
        if (isShowOther) {
            //更多信号
            r = UIUtils.dp2px(context, 16f)
            bean.typeArray?.forEach {
                if (it != -1) {
                    // Each entry that is not -1 moves up by one stem gap plus 16dp, so the icons
                    // stack upward without overlapping.
                    pointIconTop = pointIconTop - pointIconBottom
                    drawOtherIcon(canvas, x, pointIconTop, it, r)
                    pointIconTop -= r
                }
            }
        }
    }

    /**绘制买卖点*/
    private fun drawBuySellPoint(canvas: Canvas?, x: Float, pointIconTop: Float, data: UiBuySellRecord) {
        // iconWidth / 2 is integer division, so for odd widths the icon sits half a pixel off
        // centre.
        val offsetLeft = x - iconWidth / 2
        val iconResId = getDrawIconResId(data)
        if (iconResId != -1) {
            val originLogo = UIUtils.getDrawable(context, iconResId)
            // Assumes the resource decodes to a BitmapDrawable, or the cast throws.
            val bitmap = (originLogo as BitmapDrawable).bitmap
            canvas?.drawBitmap(bitmap, offsetLeft, pointIconTop, iconPaint)
        }
    }

    /**绘制其他信号*/
    private fun drawOtherIcon(canvas: Canvas?, x: Float, pointIconTop: Float, type: Int,
                              iconWidthHeight: Int) {
        val offsetLeft = x - iconWidthHeight / 2
        // Turns the given bottom edge into a top edge, so the icon ends at the caller's y.
        val pointIconTop = pointIconTop - iconWidthHeight
        val iconBitmap = getIconBitmap(type)
        if (iconBitmap != null) {
            canvas?.drawBitmap(iconBitmap, offsetLeft, pointIconTop, iconPaint)
        }
    }

    /**其他信号资源*/
    private fun getIconBitmap(type: Int): Bitmap? {
        return null
    }

    /**买卖点虚线*/
    private fun drawDashLine(canvas: Canvas?, x: Float, startY: Float, endY: Float) {
        if (dashPaint != null) {
            canvas?.drawLine(x, startY, x, endY, dashPaint!!)
        }
    }

    override fun getDrawIconResId(data: UiBuySellRecord): Int {
        val isNight = ThemeUtil.getThemeConfig(context).let {
            // Theme config values 1, 3 or 5 select the isNight colouring.
            it == 1 || it == 3 || it == 5
        }
        // For isNight, buy uses the red icon and sell the green one; otherwise the colours are
        // swapped. "t" uses one combined icon, and any other type returns -1, so drawBuySellPoint
        // skips it.
        return when (data.type) {
            "b" -> if (isNight) R.mipmap.ic_buy_red else R.mipmap.ic_buy_green
            "s" -> if (isNight) R.mipmap.ic_sell_green else R.mipmap.ic_sell_red
            "t" -> R.mipmap.ic_buy_and_sell
            else -> -1
        }
    }

    override val isDrawIconBottom: Boolean
        get() = false

    fun setMoreContainer(viewContainer: BaseViewContainer) {
        moreContainer = viewContainer
    }

    /**
     * Adapts a TradeBuySellRecord to RenderTotalInterface; null fields fall back to defaults in
     * its getters.
     */
    data class UiBuySellRecord(var date: String? = "",
                               var type: String? = "",
                               var tier: Int = 0,
                               var typeArray: List<Int>? = null,
                               var datePattern: String? = null,
                               var timeZone: Int? = null,
                               var orderTimeMillis: Long? = null
    ) : RenderTotalInterface {
        override fun getRenderDate(): String {
            return date ?: ""
        }

        override fun getRenderDatePattern(): String {
            // Falls back to a date-only pattern when the record gives none.
            return datePattern ?: "yyyy-MM-dd"
        }

        override fun getTimeZone(): Int {
            return timeZone ?: 0
        }

        override fun getRenderTier(): Int {
            // Tier is fixed at 0, and setRenderTier ignores its input, so the tier field is never
            // read through the interface.
            return 0
        }

        override fun setRenderTier(tier: Int) {
        }

        /**
         * Changes this instance and returns it. tier and typeArray are not copied, so typeArray
         * stays null unless it is set elsewhere.
         */
        fun copyBean(buySellRecord: TradeBuySellRecord): UiBuySellRecord {
            this.date = buySellRecord.orderDate
            this.type = buySellRecord.bs
            this.datePattern = buySellRecord.datePattern
            this.timeZone = buySellRecord.timeZone
            this.orderTimeMillis = buySellRecord.orderTimeMillis
            return this
        }
    }
}
