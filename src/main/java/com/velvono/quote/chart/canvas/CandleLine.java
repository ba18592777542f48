/*
 * Draws a candlestick chart on a canvas and lets drag and pinch gestures move and resize the
 * visible window of candles. That window is a start index (drawCandleIndex) plus a count
 * (showCandleNums); the touch handlers change both under the object's lock and then call
 * calculateData, which resets YMax and YMin for the new window. draw paints each visible candle,
 * using calculateY to map prices onto the coordinate height. A second pass then labels the first
 * candle whose high or low matches the window's extreme values. A scroll listener fires once when
 * a backward drag brings the start index to 10 or below.
 */
package com.velvono.quote.chart.canvas;

import app.text.TextUtilsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.velvono.quote.chart.Charts;
import com.velvono.quote.entity2.NewCandleLineBean;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图
 */
public class CandleLine extends BaseViewContainer {
    /**
     * Candles read from drawCandleIndex upward; setDataList only replaces this with a non-empty
     * list, and draw reads it under the object's lock.
     */
    protected List<? extends CandleLineBean> dataList = new ArrayList<>();
    /**
     * 柱体
     */
    private Paint candlePaint = null;
    /**
     * 当前展示点数
     */
    private int showCandleNums = 0;
    /**
     * 最小展示点数
     */
    private int minCandleNums = 1;
    /**
     * 默认展示点数
     */
    private int defaultShowCandleNums = 0;

    /**
     * 绘制点位索引
     */
    private int drawCandleIndex = 0;
    /**
     * 缩放点索引
     */
    private int zoomCandleIndex = 0;
    /**
     * 上涨颜色
     */
    private int upColor = Color.parseColor("#ff322e");
    /**
     * 下跌颜色
     */
    private int downColor = Color.parseColor("#2eff2e");
    /**
     * 平盘颜色
     */
    private int evenColor = Color.parseColor("#656565");
    /**
     * 记录缩放距离
     */
    private float distance = 0f;
    /**
     * 正在缩放中的标志
     */
    private boolean isZooming = false;
    /**
     * 单根K线的宽度
     */
    private float candleWidth = 0.0f;
    /**
     * 是否已经显示最高值
     */
    private boolean alreadyShowMax = false;
    /**
     * 是否已经显示最低值
     */
    private boolean alreadyShowMin = false;
    /**
     * 最大最小值文字画笔
     */
    private Paint textPaint;
    /**
     * 上涨时为空心，默认
     */
    private boolean isRedStroke = true;
    /**
     * 默认都是空心
     */
    private boolean isCandleLineFill = false;
    /**
     * move only calls scrollEnd while this interval's beyond() returns true.
     */
    private final DelayInterval mInterval = new DelayInterval(1500);
    /**
     * Notified at most once by move until setScrollEnd(false) clears isScrollEnd again.
     */
    private OnCandleLineScrollListener scrollListener;
    /**
     * 是否滑动到最后
     */
    private boolean isScrollEnd;
    /**
     * 默认最大和最小字体大小
     */
    private final int defSpValue;
    /**
     * 最大，最小值直线的颜色
     */
    private int maxMinColor = Color.parseColor("#666666");

    /**
     * Starts with a fixed Y range and turns on data-extremum calculation in the base container.
     */
    public CandleLine(Context context, float yMin, float yMax) {
        YMin = yMin;
        YMax = yMax;
        // Must be set before initPaint, which sizes the label text from this value.
        defSpValue = UIUtils.sp2px(context, 10f);
        setCalculateDataExtremum(true);
        initPaint();
    }

    /**
     * Leaves YMin and YMax at the base container's values.
     */
    public CandleLine(Context context) {
        defSpValue = UIUtils.sp2px(context, 10f);
        initPaint();
    }

    /**
     * 移动
     * 
     * @param startXMovePx
     * @param candleNumber
     *            移动的蜡烛数
     */
    private void doMoving(float startXMovePx, int candleNumber) {
        // A null list counts as empty, which keeps the forward limit at or below zero and the
        // index at 0.
        int size = dataList != null ? dataList.size() : 0;
        if (startXMovePx > 0) {// 向左移动(即向前移动)
            // Positive deltas come from a finger moving left and advance the start. For example,
            // 100 candles, 60 shown and a margin of 1 limit the start to 41.
            int maxLeftScroll = size - showCandleNums + getMarginRightScale();// 绘图引擎开始是从上一次的右边往后画，所以这里会多留一个位置在那里
            // The start is clamped to the range 0 to maxLeftScroll; if fewer candles exist than
            // are shown, the limit is negative and the start becomes 0.
            drawCandleIndex = Math.max(Math.min(drawCandleIndex + candleNumber, maxLeftScroll), 0);
        } else if (startXMovePx < 0) {// 向右移动(即向后移动)
            // A delta of exactly zero falls through both branches and leaves the start unchanged.
            drawCandleIndex = Math.max(drawCandleIndex - candleNumber, 0);
        }

    }

    /**
     * 绘制柱体
     * 
     * @param bean
     * @param candleIndex
     * @param canvas
     */
    private void drawCandle(CandleLineBean bean, int candleIndex, Canvas canvas) {
        // A candle with all four prices at zero is treated as a gap: no body and no wicks.
        if (bean.getClosePrice() == 0 && bean.getOpenPrice() == 0 && bean.getHeightPrice() == 0 && bean.getLowPrice() == 0) {
            return;
        }
        float maxClosePrice = Math.max(bean.getClosePrice(), bean.getOpenPrice()); // 柱体上边框
        float minClosePrice = Math.min(bean.getClosePrice(), bean.getOpenPrice()); // 柱体下边框

        // Higher prices give smaller y values, so highLineY sits above topLine.
        float highLineY = calculateY(bean.getHeightPrice());// 上影线
        float topLine = calculateY(maxClosePrice);
        float bottomLine = calculateY(minClosePrice);
        float bottomLineY = calculateY(bean.getLowPrice());// 下影线

        // The width is recomputed for every candle and shared with calculateX,
        // getSpaceWhileDrawing and the price labels. For example, a 600 px width with 60 candles
        // gives 10 px.
        candleWidth = getNewCoordinateWidth() / showCandleNums;// 绘图纸张的整个宽度/显示的K值数量
        // 开盘价和收盘价相同时按昨收价决定颜色
        if (bean.getOpenPrice() < bean.getClosePrice()) {
            candlePaint.setColor(upColor);//
        } else if (bean.getOpenPrice() > bean.getClosePrice()) {
            candlePaint.setColor(downColor);//
        } else {
            // When open equals close, the colour comes from the previous close. A close equal to
            // that uses evenColor.
            if (bean.getClosePrice() > bean.getYesterdayPrice()) {
                candlePaint.setColor(upColor);
            } else if (bean.getClosePrice() < bean.getYesterdayPrice()) {
                candlePaint.setColor(downColor);
            } else {// 如果今日价格等于昨日收盘价
                candlePaint.setColor(evenColor);
            }
        }
        // The stroke width is derived from the candle width, so wicks and outlines change size
        // with the zoom level.
        candlePaint.setStrokeWidth(getStrokeWidthScale(candleWidth));
        // 画柱体
        float deltaSpace = getSpaceWhileDrawing();// 间隙宽度
        // With a width of 10 the gap is max(10/7, 1.5) = 1.5, so candle 3 spans 31.5 to 38.5 plus
        // paddingStart.
        float left = candleIndex * candleWidth + deltaSpace + paddingStart;// 左边界：索引*K线宽度+间隙宽度+paddingStart
        float right = candleIndex * candleWidth + candleWidth - deltaSpace + paddingStart;// 右边界：当前索引*宽度+宽度-间隙高度+paddingStart

        // Bodies one pixel tall or less become a horizontal line at the top edge, so they stay
        // visible.
        if ((topLine == bottomLine) || (Math.abs(topLine - bottomLine) <= 1)) {// 开盘价===收盘价（上下影线=实线高度=收盘-开盘），或者实体太小。
            canvas.drawLine(left, topLine, right, topLine, candlePaint);
        } else {
            Rect rect = new Rect();
            // Adding 0.5 before the int cast rounds the top and bottom edges to the nearest pixel.
            rect.set((int) left, (int) (topLine + 0.5f), (int) right, (int) (bottomLine + 0.5f));// 新建一个实体（左，上，右，下）
            if (isCandleLineFill) {
                candlePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, candlePaint);
            } else {
                // When fill is off and isRedStroke is set, rising or flat bodies are outlined;
                // falling bodies keep the paint's current style, which setFill controls.
                if (bean.getOpenPrice() <= bean.getClosePrice() && isRedStroke) {// 开盘价<=收盘价（涨）
                    Paint.Style style = candlePaint.getStyle();
                    candlePaint.setStyle(Paint.Style.STROKE);// 修改为空心模式
                    canvas.drawRect(rect, candlePaint);// 画空心矩形
                    // Restoring the style keeps the outline mode from leaking into the wicks and
                    // later candles.
                    candlePaint.setStyle(style);// 恢复画笔原始样式
                } else {
                    canvas.drawRect(rect, candlePaint);
                }
            }
        }
        // Uses the same x as the price labels: the slot centre minus a quarter of the stroke
        // width.
        float centerTopDeltaSpace = calculateX(candleIndex);
        if (needDrawMaxMinLine()) {// 画上下影线
            // Wicks run from the high to the body top and from the body bottom to the low, in the
            // body's colour.
            canvas.drawLine(centerTopDeltaSpace, highLineY, centerTopDeltaSpace, topLine, candlePaint);
            canvas.drawLine(centerTopDeltaSpace, bottomLine, centerTopDeltaSpace, bottomLineY, candlePaint);
        }
    }

    /**
     * 当K线的最高、最低价等于可见区域的最大、最小值时，画出最大最小值标注
     * 
     * @param canvas
     */
    private void drawHighLowPrice(CandleLineBean bean, int candleIndex, Canvas canvas) {
        // The same formula as calculateX(candleIndex), so the label line starts at the wick.
        float wid = (candleWidth / 2) + candleIndex * candleWidth + paddingStart - candlePaint.getStrokeWidth() / 4;
        // Uses the same linear mapping as calculateY, with YMax at the top and YMin at the bottom.
        float y1 = 1 - (bean.getHeightPrice() - YMin) / (YMax - YMin);// 最大值画水平线值对应的y坐标
        y1 = getRealCoordinateHeight() * y1;
        float y2 = 1 - (bean.getLowPrice() - YMin) / (YMax - YMin);// 最小值对应的y坐标
        y2 = getRealCoordinateHeight() * y2;
        boolean isRight = false;// 文字显示在坐标轴的右边，最大最小直线的左边。
        // Candles past the window's middle get their label on the left, so the text stays inside
        // the chart. With 60 shown, this applies from index 31 on.
        if (candleIndex > showCandleNums / 2) {
            isRight = true;
        }
        // Prices are compared as strings formatted to the chart's decimals, so values that round
        // alike count as equal.
        String topText = NumberUtils.format(bean.getHeightPrice(), getDec(), true);// K线最大值
        String bottomText = NumberUtils.format(bean.getLowPrice(), getDec(), true);// K线最小值
        String maxText = NumberUtils.format(getMaxDataValue(), getDec(), true);// 三个值进行相互比较，如果相等就用来显示
        String minText = NumberUtils.format(getMinDataValue(), getDec(), true);// 三个值进行相互比较，如果相等就用来显示
        // The flags are reset at the start of each draw, so each extreme is labelled once per
        // frame, on the first matching candle.
        if (topText.equals(maxText) && !alreadyShowMax) {
            drawHighLowPrice(canvas, topText, isRight, wid, y1);
            alreadyShowMax = true;
        }
        if (bottomText.equals(minText) && !alreadyShowMin) {
            drawHighLowPrice(canvas, bottomText, isRight, wid, y2);
            alreadyShowMin = true;
        }
    }

    /**
     * 画最大最小值的水平线和文字
     */
    private void drawHighLowPrice(Canvas canvas, String format_str, boolean isRight, float wid, float y) {
        // The text width places right-half labels so that they end where the 30 px line begins.
        float floatTextWidth = textPaint.measureText(format_str);
        // 文字可以展示在左边，也可以展示在右边。
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(metrics);
        // The colour is set on every call, so setMaxMinColor takes effect on the next frame.
        textPaint.setColor(maxMinColor);
        // Adding half the ascent to y roughly centres the text on the horizontal line.
        float fontHeight = Math.abs(metrics.ascent);// 字体的高度
        if (isRight) {// 文字在最大值直线左边
            float startAxis = wid - 30;// 水平线起始坐标上，为画文字预留30的空间
            canvas.drawLine(startAxis, y, wid, y, textPaint);
            canvas.drawText(format_str, startAxis - floatTextWidth, y + fontHeight / 2, textPaint);
        } else {
            float startAxis = wid + 30;// 水平线起始坐标上，为画文字预留30的空间
            canvas.drawLine(startAxis, y, wid, y, textPaint);
            canvas.drawText(format_str, startAxis, y + fontHeight / 2, textPaint);
        }
    }

    /**
     * Needs two pointers. Each finger's x maps to a slot as x * showCandleNums / width; for
     * example, a 600 px width, 60 shown and fingers at 100 and 400 give slots 10 and 40. These are
     * combined and offset by the start index to give an absolute candle index.
     */
    private int getZoomCenterCandleIndex(MotionEvent event) {
        float candleIndex4offset0 = Math.min(event.getX(0), event.getX(1));
        float candleIndex4offset1 = Math.max(event.getX(0), event.getX(1));
        int offset0 = (int) (candleIndex4offset0 * showCandleNums / getNewCoordinateWidth());
        int offset1 = (int) (candleIndex4offset1 * showCandleNums / getNewCoordinateWidth());
        int zoomCenterIndex = TextUtilsKt.shiftedQuotient(offset1, offset0, 2, offset0);// 获取缩放中心点
        return drawCandleIndex + zoomCenterIndex;// 实际缩放中心点
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Colour and stroke width are overwritten for each candle in drawCandle; the STROKE style
        // set here is the one setFill later toggles.
        candlePaint = new Paint();
        candlePaint.setAntiAlias(true);
        candlePaint.setStrokeWidth(1.5f);
        candlePaint.setColor(Color.BLACK);
        candlePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setColor(maxMinColor);
        textPaint.setTextSize(defSpValue);
    }

    /**
     * 判断当前两根手指touch点距离
     */
    private float spacing(MotionEvent event) {
        // The straight-line distance between the first two pointers; zoom compares it across
        // moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The external calculator takes precedence, and its result is read as [max, min]. Without it,
     * Charts builds axis values for the visible slice, and the first value becomes YMax. If the
     * start is at or past the data size, or no values come back, the previous range stays.
     */
    @Override
    public void calculateData() {
        if (mZoomAndMoveCalculateInterface != null) {
            float[] maxMinValueForCalculate = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawCandleIndex, showCandleNums);
            if (maxMinValueForCalculate != null && maxMinValueForCalculate.length >= 2) {
                YMax = maxMinValueForCalculate[0];
                YMin = maxMinValueForCalculate[1];
            }
        } else {
            int dataSize = dataList.size();
            if (dataSize > drawCandleIndex) {
                // 新的计算方法：防止出现这样的数据属性：比前面的都大，但是在展示的范围以外。
                List<String> values = Charts.INSTANCE.getYLeftValues(dataList, drawCandleIndex, showCandleNums, getCoordinates().getLatitudeNums(), getDec());
                if (values != null && !values.isEmpty()) {
                    YMax = NumberUtils.toFloat(values.get(0));
                    YMin = NumberUtils.toFloat((String) TextUtilsKt.elementFromEnd(values, 1));
                }
            }
        }
    }

    /**
     * For example, width 10, index 3, paddingStart 0 and stroke 2 give 5 + 30 - 0.5 = 34.5.
     */
    public float calculateX(int index) {
        return candleWidth / 2 + index * candleWidth + paddingStart - candlePaint.getStrokeWidth() / 4;
    }

    /**
     * Maps prices linearly so YMax lands at 0 and YMin at the full height; for example, YMin 10,
     * YMax 20, height 200 and price 15 give 100.
     */
    public float calculateY(float price_candle) {
        float y = 1 - (price_candle - YMin) / (YMax - YMin);
        y = getRealCoordinateHeight() * y;
        return y;
    }

    /**
     * Exceptions are logged rather than thrown, so one bad frame leaves whatever was already
     * painted.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                alreadyShowMax = false;
                alreadyShowMin = false;
                checkParameter();

                // Shares the lock with setDataList, move and the zoom methods, so neither the list
                // nor the window changes mid-frame.
                synchronized (this) {
                    int dataSize = dataList.size();
                    int cnt = 0;
                    // Stops at the smaller of the window size and the candles left; for example,
                    // 100 candles, start 80 and 60 shown draw 20.
                    while (cnt < showCandleNums && cnt < dataSize && (cnt + drawCandleIndex) < dataSize) {
                        CandleLineBean bean = dataList.get(drawCandleIndex + cnt);
                        drawCandle(bean, cnt, canvas);
                        cnt++;
                    }
                    // Labels are drawn in a separate pass, after all bodies, so no later candle
                    // paints over them.
                    for (int i = 0; i < showCandleNums && i < dataSize && (i + drawCandleIndex) < dataSize; i++) {
                        CandleLineBean bean = dataList.get(drawCandleIndex + i);
                        drawHighLowPrice(bean, i, canvas);
                    }
                    // Reports the window that was just drawn to the coordinate listeners.
                    notifyCoordinateChange(canvas, drawCandleIndex, showCandleNums);
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(getClass().getSimpleName(), "K线绘制异常>>" + e.toString(), e);
        }
    }

    /**
     * Returns the live list reference held by this chart.
     */
    public synchronized List<? extends CandleLineBean> getDataList() {
        return dataList;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowCandleNums;
    }

    public int getDrawCandleIndex() {
        synchronized (this) {
            return drawCandleIndex;
        }
    }

    @Override
    public int getDrawPointIndex() {
        synchronized (this) {
            return drawCandleIndex;
        }
    }

    @Override
    public int getMinPointNumbers() {
        return minCandleNums;
    }

    /**
     * Holds the width from the last drawCandle call, and 0 before anything has been drawn.
     */
    @Override
    public float getPxWidth() {
        return candleWidth;
    }

    public int getShowCandleNums() {
        return showCandleNums;
    }

    @Override
    public int getShowPointNums() {
        return showCandleNums;
    }

    /**
     * 获取绘制K线之间的间距
     *
     * @return float
     */
    public float getSpaceWhileDrawing() {
        // A seventh of the candle width, never below 1.5 px; for example, width 21 gives 3 and
        // width 7 gives 1.5.
        return Math.max(candleWidth / 7, 1.5f);// 获取间距，左右
    }

    public int getZoomCandleIndex() {
        return zoomCandleIndex;
    }

    /**
     * The drag anchor; ACTION_MOVE treats an x of 0, as the PointF starts before any ACTION_DOWN,
     * as unset.
     */
    private final PointF moveDownPointF = new PointF();

    @Override
    public void move(MotionEvent event) {
        // Drags are ignored while a pinch is active, and isZooming stays set until ACTION_UP.
        if (!isZooming) {// 未缩放状态(即在划线等操作状态)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Taking the current x as the anchor avoids a jump when no ACTION_DOWN was
                    // recorded.
                    if (moveDownPointF.x == 0f) {// 防止被点击之后变成移动
                        moveDownPointF.x = event.getX();
                    }
                    float _xMove = moveDownPointF.x - event.getX();
                    // One candle per 10 px, at least one; for example, 37 px moves 3 candles and 7
                    // px moves 1.
                    int candleNums4Move = Math.max((int) Math.abs(_xMove) / 10, 1);
                    // The anchor is updated only after a step, so smaller drags keep adding up.
                    if (Math.abs(_xMove) >= 5) {// 移动距离至少5个像素点才能触发绘制
                        move(_xMove, candleNums4Move);
                        // The range is recomputed after every step, so the new window is scaled to
                        // its own high and low.
                        calculateData();
                        moveDownPointF.x = event.getX();
                        moveDownPointF.y = event.getY();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置K线图柱体填充
     * 
     * @param candleLineFill
     */
    public void setCandleLineFill(boolean candleLineFill) {
        // When enabled, every body is filled, which takes precedence over isRedStroke.
        isCandleLineFill = candleLineFill;
    }

    /**
     * 设置上涨、平盘、下跌颜色
     * 
     * @param upColor
     * @param evenColor
     * @param downColor
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    /**
     * 设置线是否为虚线
     * 
     * @param isDash
     */
    public void setDashPathEffect(boolean isDash) {
        if (isDash) {
            // A 5 px on, 5 px off pattern that applies to bodies and wicks alike.
            candlePaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        } else {
            candlePaint.setPathEffect(null);
        }
    }

    /**
     * 设置数据，为空时不替换原有数据
     * 
     * @param dataList
     */
    public synchronized void setDataList(List<? extends CandleLineBean> dataList) {
        // A null or empty list keeps the previous data.
        if (dataList != null && dataList.size() > 0) {
            this.dataList = dataList;
        }
    }

    @Override
    public void setDefaultShowPointNumbers(int defaultShowNums) {
        this.defaultShowCandleNums = defaultShowNums;
        // Also resets the current count; the default caps zoomOut and is the minimum data size
        // move needs to fire scrollEnd.
        this.showCandleNums = defaultShowNums;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    @Override
    public void setDrawPointIndex(int index) {
        synchronized (this) {
            this.drawCandleIndex = index;
        }
    }

    public void setEvenColor(int color) {
        evenColor = color;
    }

    public void setFill(boolean fill) {
        if (fill) {
            candlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            candlePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * 设置最大值最小值直线的颜色。
     * 
     * @param maxMinColor
     */
    public void setMaxMinColor(int maxMinColor) {
        this.maxMinColor = maxMinColor;
    }

    @Override
    public void setMinPointNumbers(int minCandleNums) {
        this.minCandleNums = minCandleNums;
    }

    public void setOnCandleLineScrollListener(OnCandleLineScrollListener listener) {
        scrollListener = listener;
    }

    public void setRedStroke(boolean redStroke) {
        isRedStroke = redStroke;
    }

    /**
     * Passing false re-arms the scrollEnd callback in move.
     */
    public void setScrollEnd(boolean scrollEnd) {
        isScrollEnd = scrollEnd;
    }

    @Override
    public void setShowPointNumber(int showNums) {
        // Not clamped here; zoomIn and zoomOut bring the count back within range on their next
        // step.
        this.showCandleNums = showNums;
    }

    public void setUpColor(int color) {
        upColor = color;
    }

    @Override
    public void zoom(MotionEvent event) {
        // ACTION_MASK removes the pointer index, so a second finger going down matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // 当屏幕上已经有一个触点，又有一个触点按下的时候触发事件
        case MotionEvent.ACTION_POINTER_DOWN:// 5
            isZooming = true;
            zoomCandleIndex = getZoomCenterCandleIndex(event);
            distance = spacing(event);// 获取两点之间的距离
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() >= 2) {
                // Measured from the last applied distance; for example, 200 to 235 px gives 35,
                // which is 3 candles of zoomIn, while closing the fingers zooms out.
                float _distance = spacing(event) - distance;
                if (Math.abs(_distance) >= 10) {
                    int candleNums4Move = Math.max((int) Math.abs(_distance) / 10, 1);
                    // The baseline only moves after a step, so changes under 10 px add up.
                    distance = spacing(event);// 在原有的基础上又进行了距离的跟新
                    if (_distance < 0) {
                        zoomOut(candleNums4Move);
                    } else {
                        zoomIn(candleNums4Move);
                    }
                    calculateData();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // Only ACTION_UP clears the flag; lifting one finger of two leaves it set.
            isZooming = false;
            break;
        default:
            break;
        }
    }

    /**
     * Removes candles and shifts the start toward the zoom centre. If the window then ends before
     * that centre, the start moves on by the show step again. A start at or past the centre
     * becomes the centre minus 3; for example, centre 50 and start 52 give 47, which is then
     * floored at 0.
     */
    @Override
    public void zoomIn(int candleNums) {
        synchronized (this) {
            if (showCandleNums > minCandleNums) {
                // 缩放后的新的展示蜡烛数量，还有CandleLine的坐标范围。此处不能重置drawCandleIndex否则缩放后的坐标范围不同
                showCandleNums -= scaleShowNumber(candleNums);
                drawCandleIndex += scaleDrawIndex(candleNums);// 开始绘制的指数，也要同步的改变，保证缩放中心点不变
                if (showCandleNums + drawCandleIndex < zoomCandleIndex) {
                    drawCandleIndex += scaleShowNumber(candleNums);
                }
                showCandleNums = Math.max(showCandleNums, minCandleNums);
                drawCandleIndex = drawCandleIndex >= zoomCandleIndex ? (zoomCandleIndex - 3) : drawCandleIndex;
                drawCandleIndex = Math.max(drawCandleIndex, 0);
            } else {
                showCandleNums = minCandleNums;
            }
        }
    }

    /**
     * Adds candles and moves the start back, capped at the default count. At or above the default,
     * it only resets the count.
     */
    @Override
    public void zoomOut(int candleNums) {
        synchronized (this) {
            if (showCandleNums < defaultShowCandleNums) {
                showCandleNums += scaleShowNumber(candleNums);
                drawCandleIndex -= scaleDrawIndex(candleNums);
                showCandleNums = Math.min(showCandleNums, defaultShowCandleNums);
                // The start is capped at size - shown; for example, 100 items with 60 shown cap it
                // at 40.
                drawCandleIndex = Math.min(drawCandleIndex, dataList.size() - showCandleNums);
                drawCandleIndex = Math.max(drawCandleIndex, 0);
            } else {
                showCandleNums = defaultShowCandleNums;
            }
        }
    }

    /**
     * 是否显示最大最小直线
     * 
     * @return
     */
    public boolean needDrawMaxMinLine() {
        // Always true in this class, so wicks are always drawn; subclasses can override it.
        return true;
    }

    @Override
    public void move(float deltaWidth, int candleNums) {
        synchronized (this) {
            // All six checks must hold: not fired yet, a listener set, a backward drag, a start of
            // 10 or less, at least the default count of data, and the interval elapsed.
            if (!isScrollEnd && scrollListener != null && deltaWidth < 0 && drawCandleIndex <= 10 && dataList.size() >= defaultShowCandleNums && mInterval.beyond()) {
                scrollListener.scrollEnd();
                isScrollEnd = true;
            }
            doMoving(deltaWidth, candleNums);
        }
    }

    /**
     * Adds nothing to NewCandleLineBean; it is the element type this chart reads.
     */
    public static class CandleLineBean extends NewCandleLineBean {
    }

    /**
     * This interface for scroll listener, if user scroll to end will call scrollEnd method finally
     */
    public interface OnCandleLineScrollListener {
        void scrollEnd();
    }
}
