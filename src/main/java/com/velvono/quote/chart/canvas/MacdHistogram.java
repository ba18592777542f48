/*
 * Draws a MACD-style histogram. Each visible value becomes a vertical line from the chart's middle
 * (zero) line, going up for positive values and down for negative ones, and colored by sign. A
 * window of showHistogramNums bars starting at drawHistogramIndex picks what is drawn. One-finger
 * drags shift the start, and two-finger pinches change the count between minHistogramNums and
 * defaultShowHistogramNums. After each shift or zoom step, calculateData recomputes YMax for that
 * window, so draw scales bar heights to the data currently shown.
 */
package com.velvono.quote.chart.canvas;

import app.text.TextUtilsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MacdHistogram extends BaseViewContainer {

    private int downColor;
    private boolean isFill;
    private float space;

    private Paint fillPaint;

    /**
     * setDataList refills this same instance instead of replacing it, and getDataList hands out
     * this live list.
     */
    private List<MacdBean> dataList = new CopyOnWriteArrayList<>();
    /**
     * Index in dataList of the leftmost visible bar; move and zoom keep it at 0 or more, but
     * setDrawPointIndex stores any value.
     */
    private int drawHistogramIndex;
    /**
     * Number of bar slots across the coordinate width; draw divides the width by it, so it must
     * not be zero.
     */
    private int showHistogramNums;
    private int minHistogramNums;
    private int defaultShowHistogramNums;

    private int evenColor;


    /**
     * Width in px of one bar slot, recomputed in draw and getRightBottomPoint; getPxWidth reports
     * the last value.
     */
    private float pointWidth;
    private int upColor;
    private int defStrokeWidth ;
    /**
     * Finger spacing at the last zoom step; zoom measures the pinch change against it.
     */
    private float distance;

    /**
     * Set when a second finger goes down and cleared on ACTION_UP; while set, one-finger move
     * events are ignored.
     */
    private boolean isZooming;
    private PointF moveDownHistogramF;
    /**
     * Data index under the fingers when the pinch began; zoomIn steers the window relative to it.
     */
    private int zoomHistogramIndex;

    public MacdHistogram(Context context) {
        isFill = true;
        fillPaint = null;
        dataList = new CopyOnWriteArrayList<>();
        drawHistogramIndex = 0;
        showHistogramNums = 2;
        minHistogramNums = 1;
        defaultShowHistogramNums = 2;
        upColor = Color.parseColor("#ff322e");
        downColor = Color.parseColor("#2eff2e");
        evenColor = Color.parseColor("#656565");
        space = 0;
        distance = 0;
        zoomHistogramIndex = 0;
        isZooming = false;
        pointWidth = 0;
        defStrokeWidth = 1;
        moveDownHistogramF = new PointF();
        // Overrides the 1 set above with one dp in pixels; it must come before initPaint, which
        // copies it into fillPaint.
        defStrokeWidth = UIUtils.dp2px(context, 1F);
        initPaint();
    }

    /**
     * Shifts the window by scaleMoveStep bars: positive dx moves toward later data, negative
     * toward earlier. The start is then capped at size - shown + getMarginRightScale() and raised
     * to at least 0, so with fewer bars than slots it is 0. Example: size 100, shown 30, margin 0,
     * index 68, dx > 0, step 5 gives 73, capped to 70.
     */
    private void doMoving(float dx, int scaleMoveStep) {
        if (dx > 0) {
            drawHistogramIndex += scaleMoveStep;
        } else if (dx < 0) {
            if (drawHistogramIndex > 0) {
                drawHistogramIndex -= scaleMoveStep;
            }
        }
        int index = dataList.size() - showHistogramNums + getMarginRightScale();
        drawHistogramIndex = Math.min(drawHistogramIndex, index);
        drawHistogramIndex = Math.max(drawHistogramIndex, 0);
    }

    /**
     * Returns the upper end of the bar in slot dataIndex, centered in its slot. A positive value
     * rises above the midline at coordinateHeight/2: with YMax 2, macd 1 and height 200, y = (1 -
     * 0.5) * 200 / 2 = 50. Zero and negative values start at the midline, and a slot index past
     * the end of dataList gives (0, 0).
     */
    private PointF getLeftTopPoint(int dataIndex, MacdBean t) {
        PointF pointF = new PointF();
        space = pointWidth / 7;
        if (dataList.size() - 1 >= dataIndex)
            pointF.set((pointWidth * dataIndex + paddingStart) + (pointWidth / 2F),
                    (t.getMacd() > 0 ? ((1 - t.getMacd() / YMax) * coordinateHeight) / 2 : coordinateHeight / 2F));
        else
            pointF.set(0, 0);
        return pointF;
    }

    /**
     * Straight-line distance in px between the first two pointers; the caller must ensure at least
     * two are down.
     */
    private float spacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    private void calculateDrawHistogramIndex(MotionEvent motionEvent, int delta) {
        int centerHistogramIndex = getZoomCenterHistogramIndex(motionEvent);
        if (delta == 1) {
            if (centerHistogramIndex - zoomHistogramIndex <= 0) {
                if (centerHistogramIndex - zoomHistogramIndex < 0) {
                    drawHistogramIndex++;
                }
            }
        } else if (delta == -1) {
            if (centerHistogramIndex - zoomHistogramIndex > 0) {
                --drawHistogramIndex;
            }
        }
        if (drawHistogramIndex >= dataList.size()) {
            drawHistogramIndex = dataList.size() - 1;
        }
        if (drawHistogramIndex < 0) {
            drawHistogramIndex = 0;
        }
    }

    /**
     * Lower end of the same bar: negative values fall below the midline, e.g. macd -1, YMax 2,
     * height 200 gives y = (1 + 0.5) * 100 = 150. Other values end at the midline. It also
     * refreshes pointWidth and space from the current width and count.
     */
    private PointF getRightBottomPoint(int dataIndex, MacdBean t) {
        PointF pointF = new PointF();
        pointWidth = getNewCoordinateWidth() / showHistogramNums;
        space = pointWidth / 7;
        pointF.set((pointWidth * dataIndex + paddingStart) + (pointWidth / 2F),
                (t.getMacd() < 0 ? (1 - t.getMacd() / YMax) * coordinateHeight / 2 : coordinateHeight / 2F));
        return pointF;
    }

    /**
     * Maps the pinch to a data index. Each finger's x becomes a slot number by x * shown / width,
     * so x 150 over width 300 with 30 slots is slot 15. The two slots are combined by
     * TextUtilsKt.shiftedQuotient, and drawHistogramIndex is added so the result indexes dataList,
     * not the screen.
     */
    private int getZoomCenterHistogramIndex(MotionEvent motionEvent) {
        float min = Math.min(motionEvent.getX(0), motionEvent.getX(1));
        float max = Math.max(motionEvent.getX(0), motionEvent.getX(1));
        int histogramNumber = (int) (((min * showHistogramNums) / getNewCoordinateWidth()));
        int offset = TextUtilsKt.shiftedQuotient((int) (
                ((max * showHistogramNums) / getNewCoordinateWidth())), histogramNumber, 2, histogramNumber);
        return offset + drawHistogramIndex;
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(defStrokeWidth);
    }

    private void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawHistogramIndex, showHistogramNums);
    }

    /**
     * Sets the vertical range only when isCalculateDataExtremum is on. YMin is always 0 and YMax
     * is a magnitude, so negative bars use the same scale mirrored below the midline. The listener
     * gets the range on every call, even when nothing was recomputed.
     */
    @Override
    public void calculateData() {
        if (isCalculateDataExtremum) {
            if (mZoomAndMoveCalculateInterface != null) {
                // An external source may supply the range for the window; only its first element
                // is used, and a null or empty result leaves YMax as it was.
                float[] data = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawHistogramIndex, showHistogramNums);
                if (data != null && data.length >= 1)
                    YMax = data[0];
                YMin = 0;
            } else {
                // Scans from the window start over up to shown bars, stopping at the end of data,
                // and keeps the largest absolute value: values 3, -5, 2 give YMax 5. If the start
                // lies past the data, YMax is left unchanged.
                if (dataList.size() > drawHistogramIndex) {
                    float tempMax = Math.abs(dataList.get(drawHistogramIndex).getMacd());
                    float tempMin = dataList.get(drawHistogramIndex).getMacd();
                    float curValue;
                    for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
                        curValue = dataList.get(i).getMacd();
                        if (curValue < tempMin && curValue > 0) {
                            tempMin = curValue;
                        }
                        if (!(tempMax > Math.abs(curValue))) {
                            tempMax = Math.abs(curValue);
                        }
                    }
                    YMax = tempMax;
                    YMin = 0;
                }
            }
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    /**
     * Lays out shown slots of equal width and draws one line per slot that has data, with stroke
     * width scaled from the slot width. Slots past the end of data stay empty. An exception is
     * logged and skips the rest of the frame, including the coordinate notification.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                checkParameter();
                pointWidth = getNewCoordinateWidth() / showHistogramNums;
                fillPaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                int totalNum = dataList.size();
                int i = 0;
                while (i < showHistogramNums) {
                    if (i < totalNum && i + drawHistogramIndex < totalNum) {
                        int drawIndex = i + drawHistogramIndex;
                        if (drawIndex < totalNum) {
                            MacdBean t = dataList.get(drawIndex);
                            // Both ends are computed from the slot index i, not the data index,
                            // because x is a screen position.
                            PointF leftTopPointF = getLeftTopPoint(i, t);
                            PointF rightBottomPointF = getRightBottomPoint(i, t);
                            // Color follows the value's sign; exactly 0 uses evenColor.
                            if (t.getMacd() > 0) {
                                fillPaint.setColor(upColor);
                            } else if (t.getMacd() < 0) {
                                fillPaint.setColor(downColor);
                            } else {
                                fillPaint.setColor(evenColor);
                            }
                            canvas.drawLine(leftTopPointF.x, leftTopPointF.y, rightBottomPointF.x, rightBottomPointF.y,
                                    fillPaint);
                        }
                    }
                    i += 1;
                }
                // Reports the visible window to the base class after the bars are drawn.
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d("MACD", "macd异常", e);
        }
    }

    /**
     * Returns the live internal list, not a copy; changes to it show up on the next draw.
     */
    public List<MacdBean> getDataList() {
        return dataList;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }


    @Override
    public int getDefaultShowPointNumbers() {
        return this.defaultShowHistogramNums;
    }

    @Override
    public int getDrawPointIndex() {
        return drawHistogramIndex;
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    @Override
    public int getShowPointNums() {
        return showHistogramNums;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    public boolean isFill() {
        return isFill;
    }

    /**
     * 移动
     */
    @Override
    public void move(float mvX, int scaleMoveStep) {
        doMoving(mvX, scaleMoveStep);
    }

    @Override
    public void move(MotionEvent motionEvent) {
        // Handles one-finger panning; codes 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and
        // CANCEL.
        if (!isZooming) {
            switch (motionEvent.getAction()) {
                case 0:
                    moveDownHistogramF.x = motionEvent.getX();
                    moveDownHistogramF.y = motionEvent.getY();
                    break;
                case 1:
                case 3:
                    break;
                case 2:
                    // dx is anchor minus current x, so dragging left is positive and shows later
                    // bars. Every 10 px is one bar, with a minimum of one, so a 25 px drag moves 2
                    // bars.
                    float dx = moveDownHistogramF.x - motionEvent.getX();
                    int scaleMoveStep = (int) Math.abs(dx) / 10;
                    scaleMoveStep = Math.max(1, scaleMoveStep);
                    // The anchor is updated only after a step, so smaller drags keep adding up.
                    if (Math.abs(dx) >= 5) {
                        move(dx, scaleMoveStep);
                        calculateData();
                        moveDownHistogramF.x = motionEvent.getX();
                        moveDownHistogramF.y = motionEvent.getY();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    public void setDataList(List<MacdBean> dataList) {
        // A null list keeps the current data; otherwise the contents are replaced in place, and
        // the window index is not adjusted here.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public void setDefaultShowPointNumbers(int showHistogramNums) {
        // Sets both the zoom-out ceiling and the current count.
        this.defaultShowHistogramNums = showHistogramNums;
        this.showHistogramNums = showHistogramNums;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    @Override
    public void setDrawPointIndex(int drawHistogramIndex) {
        // Stored as given, without clamping to the data size.
        this.drawHistogramIndex = drawHistogramIndex;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public void setFill(boolean fill) {
        isFill = fill;
        // Switches fillPaint between filled and outline style.
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * 最少显示柱数
     */
    @Override
    public void setMinPointNumbers(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    @Override
    public void setShowPointNumber(int showHistogramNums) {
        this.showHistogramNums = showHistogramNums;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    /**
     * Two-finger pinch handling on masked action codes: 5 is ACTION_POINTER_DOWN, which starts the
     * pinch, 2 is ACTION_MOVE and 1 is ACTION_UP.
     */
    @Override
    public void zoom(MotionEvent motionEvent) {
        switch (motionEvent.getAction() & 255) {
            case 1:
                isZooming = false;
                break;
            case 2:
                if (motionEvent.getPointerCount() >= 2) {
                    float newDist = spacing(motionEvent);
                    float offset = newDist - distance;
                    // Each 10 px change in finger spacing is one zoom step. Widening zooms in to
                    // fewer bars and narrowing zooms out. distance is reset only after a step, so
                    // small changes add up.
                    if (Math.abs(offset) >= 10) {
                        int step = (int) Math.abs(offset) / 10;
                        step = Math.max(1, step);
                        distance = spacing(motionEvent);
                        if (offset < 0) {
                            zoomOut(step);
                        } else {
                            zoomIn(step);
                        }
                        calculateData();
                    }
                    break;
                }
                break;
            case 5:
                isZooming = true;
                zoomHistogramIndex = getZoomCenterHistogramIndex(motionEvent);
                distance = spacing(motionEvent);
                break;
            default:
                break;
        }
    }

    /**
     * 放大
     */
    @Override
    public void zoomIn(int zoomScale) {
        // Shrinks the count by scaleShowNumber and advances the start by scaleDrawIndex. If the
        // window then ends before zoomHistogramIndex, it shifts forward again. A start at or past
        // that index is set to it minus 3, and the count and start are kept at least
        // minHistogramNums and 0.
        if (showHistogramNums > minHistogramNums) {
            showHistogramNums -= scaleShowNumber(zoomScale);
            drawHistogramIndex += scaleDrawIndex(zoomScale);
            if (showHistogramNums + drawHistogramIndex < zoomHistogramIndex) {
                drawHistogramIndex += scaleShowNumber(zoomScale);
            }
            showHistogramNums = showHistogramNums < minHistogramNums ? minHistogramNums : showHistogramNums;
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? zoomHistogramIndex - 3 : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
        } else {
            // Already at the minimum, so the count is only pinned there.
            showHistogramNums = minHistogramNums;
        }
    }

    /**
     * 缩小
     */
    @Override
    public void zoomOut(int zoomScale) {
        if (showHistogramNums < defaultShowHistogramNums) {
            // Grows the count and moves the start back using the same base-class scale helpers,
            // the reverse of zoomIn.
            showHistogramNums += scaleShowNumber(zoomScale);
            drawHistogramIndex -= scaleDrawIndex(zoomScale);
            // The count is capped at the default. The start index is capped at size - shown,
            // then raised to at least 0.
            showHistogramNums = showHistogramNums > defaultShowHistogramNums ? defaultShowHistogramNums : showHistogramNums;
            drawHistogramIndex = drawHistogramIndex >= (dataList.size() - showHistogramNums) ? (dataList.size() - showHistogramNums)
                    : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
        } else {
            showHistogramNums = (defaultShowHistogramNums);
        }
    }

    /**
     * One histogram value; draw and calculateData read only macd, and the trend flag is only
     * stored here.
     */
    public static class MacdBean {
        private float macd;
        private boolean isTrendMACD = false;

        public MacdBean(float macd) {
            this.macd = macd;
        }

        /**
         * 获取macd
         *
         * @return MACD
         */
        public float getMacd() {
            return macd;
        }

        public boolean isTrendMACD() {
            return isTrendMACD;
        }

        /**
         * 设置macd
         *
         * @param macd the MACD to set
         */
        public void setMacd(float macd) {
            this.macd = macd;
        }

        public void setTrendMACD(boolean enable) {
            this.isTrendMACD = enable;
        }
    }
}
