/*
 * Draws a compact price curve for one stock, with a dashed guide line under it. onDraw asks the
 * listener for a CurveWrapData and passes a callback that repaints the view only if the reply
 * still belongs to the current stock. When values are present, a dashed line marks the previous
 * close at its scaled height, and the values and their max/min range go to a BrokenLine; otherwise
 * a dashed line runs across the middle. Colours are read from XML in init and can be replaced
 * through setup and the setters, which take effect on the next draw.
 */
package com.dz.app.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.dz.app.R
import com.velvono.common.TCallback
import com.velvono.quote.chart.ChartType
import com.velvono.quote.chart.canvas.BrokenLine
import com.velvono.quote.entity.ViewSimpleStock
import com.velvono.util.UIUtils
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class SimpleCurveView : View {
    /**
     * Input for one curve. maximum and minimum left as NaN are computed from dataList, and
     * prevClose positions the guide line and widens the range.
     */
    data class CurveWrapData(
        var stock: ViewSimpleStock,
        var dataList: List<Double>,
        var maximum: Double = Double.NaN,
        var minimum: Double = Double.NaN,
        var showPointNumber: Int = 330,
        var prevClose: Double = Double.NaN,
        var time: Long = 0L,
        var updateTime: Long = 0L,
        var needUpdateData: Boolean = false
    )

    /**
     * onDraw calls this on every frame and may use the returned data at once; the callback it
     * passes leads to invalidateIfKeyMatches.
     */
    interface OnCurveWrapListener {
        fun getCurveWrapData(
            stock: ViewSimpleStock?,
            callback: TCallback<CurveWrapData>?
        ): CurveWrapData?
    }

    /**
     * Rebuilds the colour as a hex string, dropping its own alpha and padding each channel to two
     * digits; for example, 0x1E90FF with "55" gives "#551e90ff", and an empty al gives "#1e90ff".
     */
    fun Int.addAlphaSrc(al: String? = ""): String {
        var redStr = Integer.toHexString(Color.red(this))
        var greenStr = Integer.toHexString(Color.green(this))
        var blueStr = Integer.toHexString(Color.blue(this))
        redStr = if (redStr.length == 1) "0$redStr" else redStr
        greenStr = if (greenStr.length == 1) "0$greenStr" else greenStr
        blueStr = if (blueStr.length == 1) "0$blueStr" else blueStr

        return "#" + al + redStr + greenStr + blueStr
    }

    //al 表示颜色透明度用00-FF表示
    fun Int.addAlpha(al: String? = ""): Int {
        return Color.parseColor(this.addAlphaSrc(al))
    }

    /**
     * Every constructor ends in init, which runs after the field initialisers below, so the
     * defaults are already set when XML attributes are read.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Shared by all guide lines; init makes it a dashed stroke, and each draw method sets its
     * colour before use.
     */
    private val linePaint = Paint()
    private var brokenLine: BrokenLine? = null
    /**
     * Reused and rewound on every draw, so onDraw allocates no new Path.
     */
    private val dashedGuidePath = Path()

    private var lineColor = Color.parseColor("#8F95A8")
    private var defaultLineColor = Color.parseColor("#8F95A8")
    /**
     * Top and bottom colours of the fill under the curve; setUpDownColor replaces both.
     */
    private var startColor = lineColor
    private var endColor = Color.WHITE
    private var canvasBackground = Color.WHITE
    private var hasGradientBackground = true

    private var dataList: MutableList<Double> = mutableListOf()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fills the background first, so every line drawn later sits on top of it.
        canvas.drawColor(canvasBackground)
        if (!hasGradientBackground) drawNothing(canvas = canvas)

        // The fill colours and the coordinate size are pushed again on each frame, so colour
        // setters and layout changes show up on the next draw.
        brokenLine?.apply {
            if (hasGradientBackground) setLineFillColor(
                startColor,
                startColor,
                endColor
            )
            setLineColor(lineColor)
            setCoordinateHeight(measuredHeight.toFloat())
            setCoordinateWidth(measuredWidth.toFloat())
        }

        // Captured before the request, so a late callback can be checked against the stock that
        // was current when it was asked for.
        val key = stock?.getKey() ?: ""
        val curveWrapData = listener?.getCurveWrapData(
            stock, TCallback<CurveWrapData> { response, code, detail ->
                invalidateIfKeyMatches(key, response, code, detail)
            }
        )

        // A missing stock, no data or an empty list falls back to the middle dashed line.
        if (stock == null || curveWrapData == null || curveWrapData.dataList.isEmpty()) {
            drawNothing(canvas = canvas)
        } else {
            drawLine(canvas = canvas, curveWrapData)
        }
    }

    /**
     * Redraws only when the current stock and the response's stock both still match key, so a
     * reply for a stock the view no longer shows is ignored; postInvalidate may be called from any
     * thread.
     */
    fun invalidateIfKeyMatches(key: String, response: CurveWrapData?, code: Int, detail: String?) {
        // An empty key means no stock was set when the request was made, so nothing can match.
        if (key.isEmpty()) return
        // 仅当回调数据仍属于当前股票时才重绘
        if (stock?.getKey() == key && response?.stock?.getKey() == key) {
            postInvalidate()
        }
    }

    private fun drawNothing(canvas: Canvas) {
        linePaint.color = defaultLineColor
        val startX = 0
        // Before layout assigns width, the measured width is used instead.
        val stopX = if (width > 0) width.toFloat() else measuredWidth.toFloat()
        val startY: Float = measuredHeight / 2.0f
        val stopY: Float = measuredHeight / 2.0f
        dashedGuidePath.rewind()
        dashedGuidePath.moveTo(startX.toFloat(), startY)
        dashedGuidePath.lineTo(stopX, stopY)
        canvas.drawPath(dashedGuidePath, linePaint)
    }

    private fun drawLine(canvas: Canvas, wrapData: CurveWrapData) {
        // The guide is drawn before the curve, so the curve covers it where they cross.
        drawPreClosePriceGuideLine(canvas, wrapData)

        brokenLine?.also {
            // The values and range are loaded into brokenLine again on each draw, right before it
            // paints.
            setCurveData(wrapData)
            it.setLineColor(lineColor)
            it.draw(canvas)
        }
    }

    /**
     * Places the line by where prevClose falls in the range, with max at the top because y grows
     * downward. For example, max 12, min 8, prevClose 10 and height 200 give percentage (12-10)/4
     * = 0.5 and y = 100; with prevClose 15 the max widens to 15 and y = 0.
     */
    private fun drawPreClosePriceGuideLine(canvas: Canvas, wrapData: CurveWrapData) {
        val dataList = wrapData.dataList
        val preClosePrice = wrapData.prevClose
        // A NaN (the default) or infinite prevClose skips the guide entirely.
        if (!preClosePrice.isFinite()) return

        // On an empty list maxOfOrNull is null, and the method returns without drawing.
        var maxValue =
            if (wrapData.maximum.isNaN()) dataList.maxOfOrNull { it } ?: return else wrapData.maximum
        var minValue =
            if (wrapData.minimum.isNaN()) dataList.minOfOrNull { it } ?: return else wrapData.minimum
        // A flat or inverted range collapses onto prevClose, which later selects the vertical
        // middle and avoids dividing by zero.
        if (maxValue <= minValue) {
            val value = preClosePrice
            maxValue = value
            minValue = value
        }
        // Widens the range to include prevClose, so the percentage stays between 0 and 1.
        minValue = if (preClosePrice < minValue) preClosePrice else minValue
        maxValue = if (preClosePrice > maxValue) preClosePrice else maxValue
        // 高度的比例
        val percentage = ((maxValue - preClosePrice) / (maxValue - minValue)).toFloat()

        // 真实需要绘制的高度
        val height = (if (maxValue == minValue)
            measuredHeight / 2.0f
        else percentage * measuredHeight).coerceAtMost(measuredHeight.toFloat())

        // Guide lines use defaultLineColor, not the curve colour.
        linePaint.color = defaultLineColor

        val startX = 0
        val stopX = if (width > 0) width.toFloat() else measuredWidth.toFloat()
        val startY: Float = height
        val stopY: Float = height
        dashedGuidePath.rewind()
        dashedGuidePath.moveTo(startX.toFloat(), startY)
        dashedGuidePath.lineTo(stopX, stopY)
        canvas.drawPath(dashedGuidePath, linePaint)
    }

    /**
     * Same placement as the previous-close guide, but for the last value in the list, drawn in the
     * curve colour.
     */
    private fun drawLatestPriceGuideLine(canvas: Canvas, wrapData: CurveWrapData) {
        val dataList = wrapData.dataList
        if (dataList.isEmpty()) return

        val latest = dataList.lastOrNull() ?: return

        var maxValue =
            if (wrapData.maximum.isNaN()) dataList.maxOfOrNull { it } ?: return else wrapData.maximum
        var minValue =
            if (wrapData.minimum.isNaN()) dataList.minOfOrNull { it } ?: return else wrapData.minimum
        // If every bound equals the latest value, the line falls to the middle of the view.
        if (maxValue <= minValue) {
            val value = latest
            maxValue = value
            minValue = value
        }

        // 高度的比例
        val percentage = ((maxValue - latest) / (maxValue - minValue)).toFloat()

        // 真实需要绘制的高度
        val height = (if (maxValue == minValue)
            measuredHeight / 2.0f
        else percentage * measuredHeight).coerceAtMost(measuredHeight.toFloat())

        linePaint.color = lineColor

        val startX = 0
        val stopX = if (width > 0) width.toFloat() else measuredWidth.toFloat()
        val startY: Float = height
        val stopY: Float = height
        dashedGuidePath.rewind()
        dashedGuidePath.moveTo(startX.toFloat(), startY)
        dashedGuidePath.lineTo(stopX, stopY)
        canvas.drawPath(dashedGuidePath, linePaint)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        var typedArray: TypedArray? = null
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            // attrs is null only from the one-argument constructor, which keeps every default.
            if (attrs != null) {
                typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.SimpleCurveView)

                lineColor =
                    typedArray.getColor(R.styleable.SimpleCurveView_scvLineColor, lineColor)
                defaultLineColor =
                    typedArray.getColor(
                        R.styleable.SimpleCurveView_scvDefaultLineColor,
                        defaultLineColor
                    )
                // The fallback is the field value, not the scvLineColor just read.
                startColor =
                    typedArray.getColor(R.styleable.SimpleCurveView_scvStartColor, startColor)
                endColor = typedArray.getColor(R.styleable.SimpleCurveView_scvEndColor, endColor)
                canvasBackground =
                    typedArray.getColor(R.styleable.SimpleCurveView_scvBackground, canvasBackground)
                hasGradientBackground =
                    typedArray.getBoolean(
                        R.styleable.SimpleCurveView_scvHasGradientBackground,
                        hasGradientBackground
                    )
            }
        } finally {
            typedArray?.recycle()
        }

        linePaint.apply {
            color = lineColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = UIUtils.dp2px(context, 0.5f).toFloat()
            // Draws 4 px dashes with 4 px gaps on a 0.5 dp stroke.
            pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0F)
        }

        // The gradient fill is set here only if XML enabled it; onDraw sets it again each frame
        // while hasGradientBackground is true.
        brokenLine = BrokenLine("SimpleCurve").apply {
            setLineColor(lineColor)
            setFill(false)
            setLineStrokeWidth(UIUtils.dp2px(context, 1f).toFloat())

            if (hasGradientBackground) setLineFillColor(
                startColor,
                startColor,
                endColor
            )

            setShowPointNumber(ChartType.HK_ONE_DAY.pointNum)
        }

        test()
    }

    /**
     * Copies the values, works out the range and passes the values to brokenLine as strings.
     */
    private fun setCurveData(wrapData: CurveWrapData) {
        val dataList = wrapData.dataList
        val preClosePrice = wrapData.prevClose

        this.dataList.run {
            clear()
            addAll(dataList)
        }

        val data = mutableListOf<String>()

        // 未指定最大/最小值时，由数据本身计算
        var maxValue = if (wrapData.maximum.isNaN()) Double.MIN_VALUE else wrapData.maximum
        var minValue = if (wrapData.minimum.isNaN()) Double.MAX_VALUE else wrapData.minimum

        // The sentinels record which bound was missing, so only that bound is taken from the data.
        // For example, values [3, 5, 4] with maximum NaN and minimum 2 give max 5 and min 2, and a
        // prevClose of 6 then raises max to 6.
        val isMaxEmpty = maxValue == Double.MIN_VALUE
        val isMinEmpty = minValue == Double.MAX_VALUE

        dataList.forEach {
            val value = it.toDouble()
            if (isMaxEmpty) maxValue = value.coerceAtLeast(maxValue)
            if (isMinEmpty) minValue = value.coerceAtMost(minValue)

            data.add(value.toString())
        }

        // A NaN prevClose fails both comparisons and leaves the range unchanged.
        if (preClosePrice < minValue) {
            minValue = preClosePrice
        }
        if (preClosePrice > maxValue) {
            maxValue = preClosePrice
        }

        brokenLine?.setAllMaxMinValue(
            maxValue.toFloat(),
            minValue.toFloat(),
            wrapData.showPointNumber
        )
        brokenLine?.setDataList(data)

        return
    }

    fun setShowPointNumber(pointNum: Int) {
        brokenLine?.setShowPointNumber(pointNum)
    }

    // 股票资源
    private var stock: ViewSimpleStock? = null

    private var listener: OnCurveWrapListener? = null

    /**
     * The fill runs from the given colour at alpha 0x55 down to the same colour at alpha 0x00.
     * Nothing is redrawn here.
     */
    fun setUpDownColor(stock: ViewSimpleStock, upDownColor: Int) {
        val startEndColor = upDownColor.addAlpha("55")
        val endEndColor = upDownColor.addAlpha("00")

        setSimpleStock(stock)
        setLineColor(upDownColor)

        setStartEndColor(startEndColor, endEndColor)
    }

    // 设置刷新源数据
    fun setup(stock: ViewSimpleStock, upDownColor: Int, listener: OnCurveWrapListener?) {
        setUpDownColor(stock, upDownColor)

        setOnCurveWrapListener(listener)

        // Schedules a draw, so onDraw asks the new listener for the new stock's data.
        postInvalidate()
    }

    private fun setSimpleStock(stock: ViewSimpleStock) {
        this.stock = stock
        return
    }

    /**
     * Like the other public setters, this only stores the value; it shows after the next
     * invalidate.
     */
    fun setLineColor(color: Int) {
        this.lineColor = color
        return
    }

    fun setHasGradientBackground(hasGradient: Boolean) {
        this.hasGradientBackground = hasGradient
        return
    }

    /**
     * 设置canvas的背景色
     */
    fun setCanvasBackground(color: Int) {
        this.canvasBackground = color
        return
    }

    private fun setStartEndColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor

        return
    }

    private fun setOnCurveWrapListener(listener: OnCurveWrapListener?) {
        this.listener = listener
        return
    }

    private fun test() {}
}
