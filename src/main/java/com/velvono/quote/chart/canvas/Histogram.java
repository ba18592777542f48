/*
 * Draws a bar chart from a list of HistogramBean values, within a window of showPointNums points
 * that starts at drawPointIndex. calculateData sets YMax and YMin, from a plug-in calculator when
 * one is set, otherwise from the heights of the visible bars. draw maps each height through getY
 * against a base line and picks a colour from the sign of each bean's change. move, zoomIn and
 * zoomOut shift or resize the window and clamp it to the data; the range follows the new window
 * only when calculateData runs again.
 */
package com.velvono.quote.chart.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws one bar per visible value: volume bars standing on the bottom edge when isTurnover is set,
 * otherwise bars from the zero line up or down. The colour follows the sign of each bean's change.
 */
public class Histogram extends BaseViewContainer {

    /**
     * setDataList copies the caller's items into this list, so later changes to the caller's list
     * do not reach the chart.
     */
    private final List<HistogramBean> dataList = new CopyOnWriteArrayList<>();
    private final Paint fillPaint;
    /**
     * These default colours apply until setColor replaces them.
     */
    private int upColor = Color.parseColor("#ff322e");
    private int evenColor = Color.parseColor("#656565");
    private int downColor = Color.parseColor("#2eff2e");
    private boolean isFill = true;
    private boolean isTurnover = false;
    /**
     * The gap between two bars is pointWidth / spaceMultiple, so 3 leaves bars two thirds of a slot
     * wide.
     */
    private int spaceMultiple = 7;
    private float strokeWidth = -1;
    /**
     * Recomputed on every draw. getPxWidth returns the value from the last draw, which is 0 before
     * the first one.
     */
    private float pointWidth;

    private int drawPointIndex = 0;
    private int showPointNums = 2;
    private int minPointNums = 1;
    private int defaultShowPointNums = 2;

    public Histogram() {
        // The FILL style matches the default isFill of true.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.evenColor = evenColor;
        this.downColor = downColor;
    }

    public void setFill(boolean fill) {
        isFill = fill;
        // In STROKE style, rectangles are drawn as outlines using the stroke width set in draw.
        fillPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    /**
     * 成交量柱: bars start at the bottom edge and the range starts at 0.
     */
    public void setTurnover(boolean turnover) {
        isTurnover = turnover;
    }

    public void setSpaceMultiple(int spaceMultiple) {
        this.spaceMultiple = spaceMultiple;
    }

    /**
     * -1, the default, makes the stroke follow the slot width.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public List<HistogramBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HistogramBean> dataList) {
        // A null list keeps the current data.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public void calculateData() {
        if (isCalculateDataExtremum) {
            if (mZoomAndMoveCalculateInterface != null) {
                float[] result = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
                if (result != null && result.length >= 2) {
                    YMax = result[0];
                    YMin = result[1];
                }
            } else if (dataList.size() > drawPointIndex) {
                // The scan starts from the first visible bar, so a window of one bar gives max =
                // min = its height. If drawPointIndex is past the end of the data, the range is
                // left unchanged.
                float max = dataList.get(drawPointIndex).getTurnover();
                float min = max;
                // The scan stops at whichever comes first, the end of the window or the end of the
                // data.
                for (int i = drawPointIndex + 1; i < drawPointIndex + showPointNums && i < dataList.size(); i++) {
                    float value = dataList.get(i).getTurnover();
                    max = Math.max(max, value);
                    min = Math.min(min, value);
                }
                // For example, heights 5, -3 and 8 give a signed range of 8 to -3 and a volume
                // range of 8 to 0. Positive-only heights 2 and 4 give a signed range of 4 to 0, so
                // the zero line stays visible.
                YMax = isTurnover ? max : Math.max(max, 0);
                YMin = isTurnover ? 0 : Math.min(min, 0);
            }
        }
        // The listener is told the current range even when nothing was recomputed.
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    /**
     * Maps a value into the plot height with YMax at the top.
     */
    private float getY(float value) {
        // A flat range would divide by zero, so every value is placed at the bottom edge.
        if (YMax == YMin) {
            return getBottom();
        }
        // For example, with a height of 100, a top padding of 10 and a range of 0 to 8, a value of
        // 2 maps to 100 × 0.75 + 10 = 85.
        return getRealCoordinateHeight() * (1 - (value - YMin) / (YMax - YMin)) + paddingTop;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                checkParameter();
                pointWidth = getNewCoordinateWidth() / showPointNums;
                fillPaint.setStrokeWidth(strokeWidth != -1 ? strokeWidth : getStrokeWidthScale(pointWidth));
                // For example, with a pointWidth of 21 and a spaceMultiple of 7, the gap is 3, so
                // each bar is 18 wide with 1.5 on each side.
                float space = spaceMultiple > 0 ? pointWidth / spaceMultiple : 0;
                // Volume bars stand on the bottom edge; signed values start from the zero line.
                float base = isTurnover ? getBottom() : getY(Math.max(YMin, Math.min(0, YMax)));
                // The base computed above clamps zero into the range: with a range of 2 to 8 the
                // bars start at the bottom, and with -8 to -2 they start at the top.
                int size = dataList.size();
                // i is the slot on screen and drawPointIndex + i is the data index. The loop stops
                // at the end of the data, so a window running past it leaves empty slots.
                for (int i = 0; i < showPointNums && drawPointIndex + i < size; i++) {
                    HistogramBean bean = dataList.get(drawPointIndex + i);
                    // A null bean leaves its slot empty.
                    if (bean == null) {
                        continue;
                    }
                    // A positive change uses upColor, a negative one downColor, and zero uses
                    // evenColor.
                    if (bean.getChange() > 0) {
                        fillPaint.setColor(upColor);
                    } else if (bean.getChange() < 0) {
                        fillPaint.setColor(downColor);
                    } else {
                        fillPaint.setColor(evenColor);
                    }
                    // Bar i is centred in its slot, with half the gap on each side.
                    float left = paddingStart + i * pointWidth + space / 2;
                    float right = left + pointWidth - space;
                    float y = getY(bean.getTurnover());
                    // A bar narrower than its stroke is drawn as a line.
                    if (right - left <= fillPaint.getStrokeWidth()) {
                        // The line is drawn at the centre of the slot.
                        float x = paddingStart + i * pointWidth + pointWidth / 2;
                        canvas.drawLine(x, base, x, y, fillPaint);
                    } else {
                        // min and max keep top above bottom for bars both above and below the
                        // base.
                        canvas.drawRect(left, Math.min(base, y), right, Math.max(base, y), fillPaint);
                    }
                }
                notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
            }
        } catch (Exception e) {
            // Any exception is printed, and the rest of this frame's bars are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowPointNums;
    }

    @Override
    public void setDefaultShowPointNumbers(int numbers) {
        this.defaultShowPointNums = numbers;
        this.showPointNums = numbers;
    }

    @Override
    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    @Override
    public int getShowPointNums() {
        return showPointNums;
    }

    @Override
    public void setShowPointNumber(int showPointNum) {
        this.showPointNums = showPointNum;
    }

    @Override
    public void setMinPointNumbers(int minPointNums) {
        this.minPointNums = minPointNums;
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    @Override
    public void move(float distance, int movePointNumbers) {
        // A positive distance moves the window forward by movePointNumbers. A negative one moves
        // it back only when the index is above 0, and zero leaves it unchanged.
        if (distance > 0) {
            drawPointIndex += movePointNumbers;
        } else if (distance < 0 && drawPointIndex > 0) {
            drawPointIndex -= movePointNumbers;
        }
        // The upper clamp allows getMarginRightScale empty slots after the last bar: 100 bars, 20
        // shown and a margin of 3 give a maximum index of 83. The lower clamp then wins when the
        // data is shorter than the window.
        drawPointIndex = Math.min(drawPointIndex, dataList.size() - showPointNums + getMarginRightScale());
        drawPointIndex = Math.max(drawPointIndex, 0);
    }

    @Override
    public void zoomIn(int step) {
        // Zooming in shows fewer points, never fewer than minPointNums, and keeps the window
        // inside the data.
        if (showPointNums > minPointNums) {
            showPointNums -= scaleShowNumber(step);
            drawPointIndex += scaleDrawIndex(step);
            showPointNums = Math.max(showPointNums, minPointNums);
            drawPointIndex = Math.min(drawPointIndex, Math.max(dataList.size() - showPointNums, 0));
        } else {
            // Already at the minimum, so the count is only pinned there.
            showPointNums = minPointNums;
        }
    }

    @Override
    public void zoomOut(int step) {
        // Zooming out shows more points, up to defaultShowPointNums, and then clamps the index
        // both to the data and to 0.
        if (showPointNums < defaultShowPointNums) {
            showPointNums += scaleShowNumber(step);
            drawPointIndex -= scaleDrawIndex(step);
            showPointNums = Math.min(showPointNums, defaultShowPointNums);
            drawPointIndex = Math.min(drawPointIndex, dataList.size() - showPointNums);
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
            showPointNums = defaultShowPointNums;
        }
    }

    /**
     * One bar: change picks the colour by its sign, turnover is the bar's height.
     */
    public static class HistogramBean {
        private float change;
        private float turnover;

        public HistogramBean(float change, float turnover) {
            this.change = change;
            this.turnover = turnover;
        }

        public float getChange() {
            return change;
        }

        public float getTurnover() {
            return turnover;
        }
    }
}
