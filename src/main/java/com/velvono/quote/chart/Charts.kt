package com.velvono.quote.chart

import android.graphics.Color
import com.velvono.quote.chart.canvas.CandleLine
import com.velvono.quote.chart.canvas.CandleLineConnector
import com.velvono.quote.entity2.NewCandleLineBean
import com.velvono.util.NumberUtils
import com.velvono.widget.TouchInterceptHelper

/**
 * 图表Helper 及设置项
 */
object Charts {
    /**
     * Keys of the map built by getKScale and getTimeSharingScale; getKScaleTwice and
     * getYLeftValues read back only the left list.
     */
    const val KEY_LEFT_SCALE = "leftscale"
    const val KEY_RIGHT_SCALE = "rightscale"
    const val INVALID_VALUE = 1.40737488355327E14//无效数值
    const val NO_INDEX_DEBUG = false
    const val NO_TICK_PUSH = false
    /**
     * 调试控制开关
     */
    const val DEBUG_CHART = true

    private const val LONGITUDE_NUMS = 2
    private const val M_LATITUDE_NUMS = 5
    private const val FIVE_DAYS_LATITUDE_NUMS = 6
    private const val S_LATITUDE_NUMS = 3

    var isUsingHKUnit = false//是否使用港股的单位
    //是否更新了主图指标
    var isUpdateMainSkill = false
    /**
     * Each ThreadLocal here holds a separate value per thread, so a setter and its matching getter
     * only see each other when called on the same thread.
     */
    private val TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE = ThreadLocal<TouchInterceptHelper>()//用于横屏K线图左右滑动拦截父的
    /**
     * Stays unset until doNotReceiveKlinePushing(Boolean) runs on the calling thread; the getter
     * reads unset as false.
     */
    private val KLINE_MOVING = ThreadLocal<Boolean>()//K线是否正在移动，为true时不接收K线推送
    val colorAdapter = ColorAdapter()

    var fontScale = 1f//字体缩放值
    var klineTitleHeightDp = 15//klineTitle控件布局高度，单位dp
    var subChartHeightDp = 90//副图布局高度（单位dp）
    var mainChartHeightDp = 180//主图布局高度（单位dp）

    var mainChartBottomDp = 12

    var marginRightScale = 10//右边距

    /**
     * Holds one connector per thread; it is not read anywhere in this object.
     */
    val candleConnector = ThreadLocal<CandleLineConnector>()
    //坐标经纬线的条数
    var longitudeNumbers = LONGITUDE_NUMS
    var mainLatitudeNumbers = M_LATITUDE_NUMS//主图纬线条数
    var fiveDaysLongitudeNumbers = FIVE_DAYS_LATITUDE_NUMS//5日经纬度线条数
    var subLatitudeNumbers = S_LATITUDE_NUMS//副图纬线条数

    /**
     * 坐标上下留白比例（10%）
     */
    private const val COORDINATION_ADDITION_RATE = 0.1f

    //加载中文字变量
    var loadingString = "加载中，请稍候..."

    //主图指标线标题
    var indexJanxLineTitle = "济安线"
    var indexYmjhLineTitle = "一目均衡"

    //数值单位
    var numberUnits = arrayOf("万", "亿", "万亿")

    var decByMarket = 3

    /**
     * Builds a new map on each call, with the same six keys as getSmallChartTypes but the large
     * chart types as values.
     */
    fun getBigChartTypes(): HashMap<String, ChartType> {
        val resultParams = HashMap<String, ChartType>()
        resultParams.put("VOL", ChartType.VOL)
        resultParams.put("MACD", ChartType.MACD)
        resultParams.put("KDJ", ChartType.KDJ)
        resultParams.put("RSI", ChartType.RSI)
        resultParams.put("TREND", ChartType.TREND)
        resultParams.put("OTHERS", ChartType.OTHERS)
        return resultParams
    }

    /**
     * Level 1 gives OTHERS; 0 and every other level give OTHERS_SMALL.
     */
    fun getDefaultChartType(level: Int): ChartType {
        return when (level) {
            0 -> ChartType.OTHERS_SMALL
            1 -> ChartType.OTHERS
            else -> ChartType.OTHERS_SMALL
        }
    }

    fun getSmallChartTypes(): HashMap<String, ChartType> {
        val resultParams = HashMap<String, ChartType>()
        resultParams.put("VOL", ChartType.VOL_SMALL)
        resultParams.put("MACD", ChartType.MACD_SMALL)
        resultParams.put("KDJ", ChartType.KDJ_SMALL)
        resultParams.put("RSI", ChartType.RSI_SMALL)
        resultParams.put("TREND", ChartType.TREND_SMALL)
        resultParams.put("OTHERS", ChartType.OTHERS_SMALL)
        return resultParams
    }

    /**
     * 获取K线图的时间
     */
    fun getCandleTime(list: List<CandleLine.CandleLineBean>?, pattern: String?): String? {
        // Reads the time of the last bar only; a null or empty list, or an exception from getTime,
        // gives "".
        try {
            if (null != list && !list.isEmpty()) {
                return list[list.size - 1].getTime(pattern)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns the formatted high and low of the visible window as two strings (high first), or an
     * empty list when dataList is null or drawPointIndex is at or past its end.
     */
    fun getKLineMaxMinValue(dataList: List<CandleLine.CandleLineBean>?, drawPointIndex: Int, showPointNums: Int, dec: Int): List<String> {
        if (null != dataList && dataList.size > drawPointIndex) {
            // The window is clamped to the list end, so 100 bars with drawPointIndex 90 and
            // showPointNums 20 cover indices 90 to 99.
            val allShowList = dataList.subList(drawPointIndex, Math.min(dataList.size, drawPointIndex + showPointNums))
            var highPrice = 0f
            var lowPrice = 0f
            // Every item is cast to NewCandleLineBean, so a list holding another CandleLineBean
            // subtype throws ClassCastException here.
            allShowList.forEachIndexed { j, data ->
                val newCandleLineBean = data as NewCandleLineBean
                val tempHigh = newCandleLineBean.heightPrice
                val tempLow = newCandleLineBean.lowPrice
                if (j == 0) {
                    highPrice = tempHigh
                    lowPrice = tempLow
                } else {
                    highPrice = Math.max(tempHigh, highPrice)
                    // After the first bar, the low only moves down to a strictly positive value;
                    // the first bar seeds both high and low as they are.
                    if (tempLow < lowPrice && tempLow > 0) {
                        lowPrice = tempLow
                    }
                }
            }
            // A flat window is widened by 10% each way, e.g. 10 becomes high 11 and low 9, so the
            // scale has a nonzero span.
            if (highPrice == lowPrice && highPrice > 0) {
                highPrice *= 1.1f
                lowPrice *= 0.9f
            }
            val resultParams = ArrayList<String>(2)
            resultParams.add(NumberUtils.format(highPrice.toDouble(), dec, true))
            resultParams.add(NumberUtils.format(lowPrice.toDouble(), dec, true))
            return resultParams
        }
        return ArrayList(0)
    }

    /**
     * 获取主图坐标范围
     */
    fun getKScale(scaleNum: Int, maxPrice: String?, minPrice: String?): Map<String, List<String>> {
        /**---- 纵坐标分割----*/
        val max = NumberUtils.toFloat(maxPrice)
        // The !! on the next line throws if either price string yields null from
        // NumberUtils.toFloat.
        val min = NumberUtils.toFloat(minPrice)
        // With max 110 and min 100 the span is 10, so maxScale is 111 and minScale 99.
        val maxScale = calYMaxWithSpace(max!!, min!!)
        var minScale = calYMinWithSpace(max, min)
        //修正小于0的情况
        if (minScale < 0) {
            // Keeps the padded axis from going below zero when min is within 10% of the span from
            // zero.
            minScale = 0f
        }
        // Needs scaleNum of at least 2 so the divisor is nonzero; with 111, 99 and scaleNum 5 the
        // step is 3.
        val scaleValue = (maxScale - minScale) / (scaleNum - 1)
        val leftScaleValues = ArrayList<String>()
        // Labels run from top to bottom: 111, 108, 105, 102, 99.
        for (i in 0 until scaleNum) {
            leftScaleValues.add("" + (maxScale - i * scaleValue))
        }
        // Returned empty; only the left list carries values for the K-line axis.
        val rightScaleValues = ArrayList<String>()
        val resultParams = HashMap<String, List<String>>()
        resultParams.put(KEY_LEFT_SCALE, leftScaleValues)
        resultParams.put(KEY_RIGHT_SCALE, rightScaleValues)
        return resultParams
    }

    fun getKScaleTwice(latitudeNumber: Int, maxPrice: Float, minPrice: Float): List<String> {
        val mapK = getKScale(latitudeNumber, maxPrice.toString(), minPrice.toString())
        // Falls back to an empty list if the left key is absent.
        return mapK[KEY_LEFT_SCALE]  ?: emptyList()
    }

    /**
     * 求可见区间内的最大值和最小值
     */
    fun getMaxMin(list: List<String>, drawPointIndex: Int, showPointNums: Int): DoubleArray? {
        // Returns [max, min] of the parsed values in the window, skipping indices at or past the
        // list end.
        try {
            val showPointNumsLen = showPointNums
            val size = list.size//数据量
            var minDown: Double
            // Starts at -Double.MAX_VALUE so any parsed value replaces it.
            var maxUp = -1.7976931348623157E308
            minDown = Double.MAX_VALUE
            for (i in drawPointIndex until drawPointIndex + showPointNumsLen) {
                if (i < size) {
                    val value = NumberUtils.toDouble(list[i])
                    maxUp = Math.max(maxUp, value)
                    minDown = Math.min(minDown, value)
                }
            }
            // If no index falls inside the list, this returns [-Double.MAX_VALUE,
            // Double.MAX_VALUE] unchanged.
            return doubleArrayOf(maxUp, minDown)
        } catch (e: Exception) {
            // A parse or range exception gives [0, 0].
            return doubleArrayOf(0.0, 0.0)
        }

    }

    /**
     * 获取Y轴刻度
     *
     * @param scaleNum     刻度个数
     * @param maxPrice     最大值
     * @param minPrice     最小值
     * @param yesterdayClose 昨日收盘价
     */
    fun getTimeSharingScale(scaleNum: Int, maxPrice: String, minPrice: String, yesterdayClose: String?): Map<String, List<String>> {
        // The !! in the rate calculation below throws if yesterdayClose yields null from
        // NumberUtils.toFloat.
        val yesterdayK = NumberUtils.toFloat(yesterdayClose)
        var max = java.lang.Float.parseFloat(maxPrice)
        var min = java.lang.Float.parseFloat(minPrice)
        // A flat range is widened by 10% each way, as in getKLineMaxMinValue.
        if (max == min && max > 0) {
            max *= 1.1f
            min *= 0.9f
        }

        // Percent change from the previous close; with close 10, max 10.5 and min 9.8 this gives 5
        // and -2.
        var maxRate = ((max - yesterdayK!!) / yesterdayK * 100)
        val minRate = ((min - yesterdayK) / yesterdayK * 100)

        // Keeps whichever rate has the larger magnitude, so the axis is symmetric around the
        // previous close.
        if (!(Math.abs(maxRate) > Math.abs(minRate)))
            maxRate = minRate
        // NaN, e.g. max and close both 0, is reset to 0.
        if (java.lang.Float.isNaN(maxRate))
            maxRate = 0f

        if (max == 0f && min == 0f) {
            maxRate = 0f
        }
        // Forces the rate negative so the loop runs from the lowest value up; 5 becomes -5.
        if (maxRate > 0) {
            maxRate *= -1f
        }
        val leftScaleValues = ArrayList<String>()
        val rightScaleValues = ArrayList<String>()
        for (i in 0 until scaleNum) {
            // With maxRate -5 and scaleNum 5 this steps by 2.5: -5, -2.5, 0, 2.5, 5.
            val scaleValue = maxRate - 2 * maxRate / (scaleNum - 1) * i
            // Inserting at the front reverses the order, so the left prices end up highest first
            // (10.5 down to 9.5) while the right percentages stay lowest first.
            leftScaleValues.add(0, (yesterdayK + yesterdayK * scaleValue / 100).toString())//左刻度倒序add
            rightScaleValues.add("" + scaleValue)
        }
        val resultParams = HashMap<String, List<String>>()
        resultParams.put(KEY_LEFT_SCALE, leftScaleValues)
        resultParams.put(KEY_RIGHT_SCALE, rightScaleValues)
        return resultParams
    }

    /**
     * 计算panel坐标最大值
     */
    fun calYMaxWithSpace(max: Float, min: Float): Float {
        // Adds 10% of the span above max, so max 110 and min 100 give 111.
        return max + Math.abs(max - min) * COORDINATION_ADDITION_RATE
    }

    /**
     * 计算panel坐标最小值
     */
    fun calYMinWithSpace(max: Float, min: Float): Float {
        // Subtracts 10% of the span below min, so max 110 and min 100 give 99.
        return min - Math.abs(max - min) * COORDINATION_ADDITION_RATE
    }

    /**
     * 获取K线左侧Y轴刻度
     */
    fun getYLeftValues(dataList: List<CandleLine.CandleLineBean>?, drawPointIndex: Int, showPointNums: Int, totalYScaleNum: Int, dec: Int): List<String>? {
        // Chains getKLineMaxMinValue into getKScale and returns only the left labels, or an empty
        // list when there is no data at drawPointIndex.
        if (null != dataList && dataList.size > drawPointIndex) {
            val priceList = getKLineMaxMinValue(dataList, drawPointIndex, showPointNums, dec)
            if (priceList.size == 2) {
                val highPrice = NumberUtils.toFloat(priceList[0])
                var lowPrice = NumberUtils.toFloat(priceList[1])
                // If the formatted high and low parse back equal and positive, the floor drops to
                // 0 so the axis spans from zero up to the price.
                if (highPrice == lowPrice && highPrice!! > 0) {
                    lowPrice = 0f
                }
                val mapScale = getKScale(totalYScaleNum, "" + highPrice, "" + lowPrice)
                return mapScale[KEY_LEFT_SCALE]
            }
        }
        return ArrayList(0)
    }

    fun isEmptyData(list: List<CandleLine.CandleLineBean>?): Boolean {
        // True for null or for a list whose only bar is flagged empty; an empty list gives false.
        return list == null || list.size == 1 && list[0].isEmptyData
    }

    fun isEmptyData(helper: TrendHelper?): Boolean {
        // A null helper counts as not empty, the opposite of the list overload's null handling.
        return helper != null && helper.isEmptyData
    }

    /**
     * 设置横屏滚动父View是否拦截事件
     */
    fun setLandscapeScrollViewNeedIntercept(needIntercept: Boolean) {
        // Does nothing when no helper was set on this thread.
        val helper = TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE.get()
        helper?.setNeedIntercept(needIntercept)
    }

    fun setLandscapeScrollViewTouchInterceptHelper(tih: TouchInterceptHelper?) {
        TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE.set(tih)
    }

    /**
     * 设置K线移动状态，为true时不接收K线推送
     */
    fun doNotReceiveKlinePushing(intercept: Boolean) {
        // Sets the flag for the calling thread only; other threads keep their own value.
        KLINE_MOVING.set(intercept)
    }

    fun doNotReceiveKlinePushing(): Boolean {
        val tempValue = KLINE_MOVING.get()
        // Treats an unset value on this thread as false.
        return tempValue != null && tempValue
    }

    //储存颜色适配器
    class ColorAdapter {
        /**
         * Resource ids default to 0 until the host assigns them.
         */
        var drawUpBitmapResourceId: Int = 0//上升图标资源
        var drawDownBitmapResourceId: Int = 0//下降图标资源

        var klineLoadingAnimResId: Int = 0//K线图正在加载时资源

        //kline绘制部分
        var defCoordinateColor = Color.parseColor("#666666")//坐标颜色
        //K线红涨绿跌
        var upColor = Color.parseColor("#EF5A3C")//k线红涨色
        /**
         * Colors are parsed once when the adapter is created; Charts keeps a single instance in
         * colorAdapter.
         */
        var downColor = Color.parseColor("#029A01")//k线绿跌色

        var klineMaxMinColor = Color.parseColor("#666666")//k线最大值最小值颜色

        var chartDefBackground = Color.WHITE//默认背景

        var coordinateLineColor = Color.parseColor("#EEEEEE")//panel坐标经纬度线颜色
        var crossLineColor = Color.parseColor("#BCBCBC")//panel交叉线颜色
        var crossLineBorderColor = Color.parseColor("#F3F5FA")//交叉线边框框色
        var crossLineBorderBgColor = Color.parseColor("#F3F5FA")//交叉线边框框背景色
        var crossLineBorderTextColor = Color.parseColor("#333333")//交叉线边框框Text色（字）

        var trendLineColor: Int = Color.parseColor("#5C85EC")//走势图线颜色
        /**
         * The three gradient colors repeat the trend line's RGB in #AARRGGBB form, with alpha
         * falling from 1F to 0F to 00 so the fill fades out.
         */
        var trendLineStartColor: Int = Color.parseColor("#1F5C85EC")//走势图渐变开始颜色
        var trendLineCenterColor: Int = Color.parseColor("#0F5C85EC")//走势图渐变中间颜色
        var trendLineEndColor: Int = Color.parseColor("#005C85EC")//走势图渐变尾颜色
        var trendLineAvgPriceColor: Int = Color.parseColor("#FF8D3A")//走势图均线颜色

        //副图中线的颜色

        var subChartDefaultTitleColor: Int = Color.parseColor("#666666")//副图标题默认颜色
        var subChartVolumeLineColor: Int = Color.parseColor("#FF8D3A")//成交量线颜色

        var subChartMacdColor: Int = Color.parseColor("#FF8D3A")// MACD副图颜色

        var subChartMacdDifColor: Int = Color.parseColor("#0093FF")//MACD Dif颜色
        var subChartMacdDeaColor: Int = Color.parseColor("#9029fc")//MACD Dea颜色

        var subChartKdjKColor: Int = Color.parseColor("#0093FF")//KDJ K颜色
        var subChartKdjDColor: Int = Color.parseColor("#FF8D3A")//KDJ D颜色
        var subChartKdjJColor: Int = Color.parseColor("#9029fc")//KDJ J颜色

        var subChartRsiRColor: Int = Color.parseColor("#0093FF")//Rsi R颜色
        var subChartRsiSColor: Int = Color.parseColor("#FF8D3A")//Rsi S颜色
        var subChartRsiIColor: Int = Color.parseColor("#9029fc")//Rsi I颜色

        var indexTitleColor: Int = Color.parseColor("#212121")//指标标题颜色
    }
}
