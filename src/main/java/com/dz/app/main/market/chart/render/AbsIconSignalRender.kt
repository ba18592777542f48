/*
 * Draws signal icons over the visible candles of a CandleLine. Signal items in dateList are
 * indexed by their render date. Each visible candle's time is formatted into the same kind of date
 * string, and an icon is drawn wherever a signal matches. Icons sit below the candle's low or
 * above its high, stacked further away by tier, unless a fixed y is given. Subclasses supply the
 * bitmap resource, the icon size and the placement.
 */
package com.dz.app.main.market.chart.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import com.dz.app.main.market.chart.widget.RenderTier
import com.dz.app.main.market.chart.widget.RenderTotalInterface
import com.dz.app.main.market.chart.widget.view.AbsBindViewContainer
import com.velvono.quote.chart.canvas.BaseViewContainer
import com.velvono.quote.chart.canvas.CandleLine
import com.velvono.quote.entity2.NewCandleLineBean
import com.velvono.util.DateTimeUtils
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

/**
 * 功能描述：绘制买卖点图标
 */
abstract class AbsIconSignalRender<T : RenderTotalInterface, B>(val context: Context) :
    AbsBindViewContainer(), IconRender {
    /**
     * Signal items to draw; each is matched to a candle by its render date string.
     */
    val dateList: MutableList<T> = ArrayList()
    var isShow = false
    var iconPaint: Paint? = null
    /**
     * Pixel step per tier: with tier 2 and tierHeight 10, an icon moves 20 px away from its base
     * position.
     */
    var tierHeight = 0 // 按层级绘制的数据高度
    override fun setVisible(isVisible: Boolean) {
        isShow = isVisible
    }

    override fun draw(canvas: Canvas?) {
        if (isShow) {
            handlerDrawIconData(canvas)
        }
    }

    /**
     * 获取指定tier所在高度
     */
    fun getTotalTierHeight(bean: RenderTier): Int {
        return bean.getRenderTier() * tierHeight
    }

    override fun handlerDrawIconData(canvas: Canvas?) {
        val container = line
        if (container is CandleLine) {
            val start = container.drawPointIndex
            val show = container.showPointNums
            val list = container.dataList
            // When two items share a date, the later one in dateList replaces the earlier one.
            val map: MutableMap<String?, RenderTotalInterface> = LinkedHashMap()
            var format = "yyyy-MM-dd"
            var timeZone = 0
            for (data in dateList) {
                val pattern = data.getRenderDatePattern()
                val time = data.getTimeZone()
                // One format serves all candles, so the last non-empty pattern in the list wins.
                if (!TextUtils.isEmpty(pattern) && pattern != format) {
                    format = pattern
                }
                // The time zone works the same way: the last item's value, in hours, applies to
                // every candle.
                if (time != timeZone) {
                    timeZone = time
                }
                map[data.getRenderDate()] = data
            }
            val size = list.size
            // Only the visible window is walked, starting at drawPointIndex, and the loop stops
            // early when the data runs out.
            for (i in 0 until show) {
                val drawIndex = start + i
                if (drawIndex >= size) {
                    break
                }
                val kLineItem: NewCandleLineBean = list[drawIndex]
                // The hour offset becomes milliseconds; an offset of 8 adds 28,800,000 ms before
                // formatting.
                val key = DateTimeUtils.convertToDate(kLineItem.timeMills + timeZone * 60 * 60 * 1000, format)
                val indexData = map[key]
                if (indexData != null) {
                    // Icons drawn below anchor on the low price, icons drawn above on the high.
                    val drawIconY = if (isDrawIconBottom) kLineItem.lowPrice else kLineItem.heightPrice
                    // calculateX takes the position inside the visible window, not the absolute
                    // data index.
                    drawIcon(canvas, container.calculateX(i), container.calculateY(drawIconY), indexData as T)
                }
            }
        }
    }

    /**
     * 绘制买卖点图标
     */
    open fun drawIcon(canvas: Canvas?, x: Float, y: Float, bean: T) {
        val itemOffset = UIUtils.dp2px(context, 2.5f)
        // Shifts left by half the width so the icon is centred on the candle.
        val h = x - iconWidth / 2
        val mainY: Float
        if (drawIconY == null) {
            // Below, the icon's top sits 2.5 dp under the anchor; above, iconHeight is also
            // subtracted so its bottom sits 2.5 dp over it.
            val baseY: Float = if (isDrawIconBottom) y + itemOffset else y - itemOffset - iconHeight
            val totalHeight = getTotalTierHeight(bean)
            // Higher tiers push the icon further down when below and further up when above.
            mainY = if (isDrawIconBottom) baseY + totalHeight else baseY - totalHeight
            LogUtils.DEBUG.d(
                "绘制渲染信号",
                "日期：" + bean.getRenderDate() + ", y:" + mainY + ", 层级：" + bean.getRenderTier() + ", 总高度：" + totalHeight
            )
        } else {
            // A fixed y overrides both price and tier placement.
            mainY = drawIconY!!
        }
        val mBuySellDrawable = UIUtils.getDrawable(context, getDrawIconResId(bean))
        // The resource must resolve to a BitmapDrawable, or this cast throws.
        val mBuySellBitmap = (mBuySellDrawable as BitmapDrawable).bitmap
        canvas?.drawBitmap(mBuySellBitmap, h, mainY, iconPaint)
    }

    /**
     * 获取图标的显示
     */
    abstract fun getDrawIconResId(data: T): Int

    /**
     * 图标固定绘制的y坐标，为空时按价格位置计算
     */
    open val drawIconY: Float?
        get() = null

    /**
     * 是否在图标底部绘制
     */
    open val isDrawIconBottom: Boolean
        get() = true

    override fun initPaint() {
        iconPaint = Paint().apply { isAntiAlias = true }
    }

    override fun getDataList(): List<T> = dateList

    /**
     * icon图标的宽度/高度
     */
    abstract val iconWidth: Int

    abstract val iconHeight: Int

    /**
     * 绘制指定的关联的线条
     */
    open val line: BaseViewContainer
        get() = container
}
