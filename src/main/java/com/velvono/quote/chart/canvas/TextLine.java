/*
 * Draws one marker per visible data point, a small dot plus a fixed text string at the point's
 * scaled position, over a horizontal window of a string-valued series that can be dragged and
 * pinch-zoomed. drawPointIndex and showPointNums define the window. move and zoom change them from
 * touch events and then call calculateData, which refreshes YMax and YMin either through the
 * ZoomAndMoveCalculateInterface or by scanning the window. draw splits the padded width into
 * showPointNums equal slots and maps each value onto the padded height through getCoordinatePoint.
 * The two touch paths share isZooming, so drags are ignored while a pinch is active.
 */
package com.velvono.quote.chart.canvas;

import app.text.TextUtilsKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextLine extends BaseViewContainer {
    protected final Context context;
    protected int drawPointIndex = 0;//画出的点的开始索引
    /**
     * Number of points in the visible window; draw divides the padded width by it to get each
     * slot's width.
     */
    protected int showPointNums = 2;
    /**
     * Finger spacing at the last applied zoom step; pinch changes are measured against it.
     */
    protected float distance = 0;
    /**
     * -1 means no fixed width was set, so draw takes the width from getStrokeWidthScale for the
     * current slot width.
     */
    protected float strokeWidth = -1;
    /**
     * Slot width cached by the last draw; getCoordinatePoint and getPxWidth read this value rather
     * than recomputing it.
     */
    float pointWidth = 0;
    private int minPointNums = 2;
    /**
     * Upper bound that zoomOut lets showPointNums grow to; setting it also resets the window size.
     */
    private int defaultShowPointNums = 0;
    /**
     * Set when a second finger goes down and cleared only on ACTION_UP; while set, single-finger
     * drags are ignored.
     */
    private boolean isZooming = false;
    /**
     * Absolute data index under the middle of the pinch, captured once per pinch and used by
     * zoomIn to keep that point in view.
     */
    private int zoomPointIndex = 0;
    /**
     * The same string is drawn at every plotted point.
     */
    private String textValue = "";
    /**
     * Values arrive as strings and are parsed on each draw and range calculation; setDataList
     * refills this instance rather than replacing it.
     */
    private List<String> dataList = new CopyOnWriteArrayList<>();
    /**
     * Anchor of the current drag, moved forward each time a scroll step is applied.
     */
    private PointF moveDownPointF = new PointF();
    Paint textPaint;

    /**
     * Keeps the application context rather than the caller's, and sets the marker paint defaults:
     * filled, antialiased, 12sp, dark gray; setLineColor and setLineStrokeWidth change them later.
     */
    public TextLine(Context context) {
        this.context = context.getApplicationContext();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setTextSize(UIUtils.sp2px(this.context, 12));
        textPaint.setColor(Color.DKGRAY);
    }

    /**
     * Positive dx scrolls toward later data by step points; negative dx scrolls back only when not
     * already at 0. The result is then clamped to 0..size - showPointNums + getMarginRightScale(),
     * upper bound first and zero last, so a negative upper bound yields 0. For 100 points, 60
     * shown and a margin value of 5, the start can reach 45.
     */
    private void doMoving(float dx, int step) {
        if (dx > 0) {
            drawPointIndex = drawPointIndex + step;
        } else if (dx < 0) {
            if (drawPointIndex > 0) {
                drawPointIndex = drawPointIndex - step;
            }
        }
        int max = dataList.size() - showPointNums;
        int more = getMarginRightScale();
        max = max + more;
        drawPointIndex = Math.min(drawPointIndex, max);
        drawPointIndex = Math.max(drawPointIndex, 0);
    }

    /**
     * 获得中心点的数据索引
     */
    private int getZoomCenterPointIndex(MotionEvent event) {
        // Ordering the two x values makes the result independent of which finger came down first.
        final float x0 = Math.min(event.getX(0), event.getX(1));
        final float x1 = Math.max(event.getX(0), event.getX(1));
        // Each finger's x becomes a slot offset inside the window by x * showPointNums / padded
        // width: with width 600, 60 points shown and fingers at 100 and 300, the offsets are 10
        // and 30. The two offsets are combined by shiftedQuotient, and the result is shifted by
        // drawPointIndex into an absolute data index.
        int zoomPointIndex0 = (int) ((x0 * showPointNums) / getNewCoordinateWidth());
        int zoomPointIndex1 = (int) ((x1 * showPointNums) / getNewCoordinateWidth());
        int centerPoint = TextUtilsKt.shiftedQuotient(zoomPointIndex1, zoomPointIndex0, 2, zoomPointIndex0);
        return drawPointIndex + centerPoint;
    }

    //计算两个触摸点之间的距离
    private float spacing(MotionEvent event) {
        // Straight-line distance between the first two pointers, used as the pinch size.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(y * y + x * x);
    }

    @Override
    public void calculateData() {
        // With extremum calculation off, YMax and YMin stay as they were set from outside.
        if (isCalculateDataExtremum) {
            if (mZoomAndMoveCalculateInterface != null) {
                // The callback's array is read as max at index 0 and min at index 1; a null or
                // shorter array leaves the previous range.
                float[] value = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex,
                        showPointNums);
                if (value != null && value.length >= 2) {
                    YMax = value[0];
                    YMin = value[1];
                }
            } else {
                // Skipped when the window start is past the data, keeping the old range.
                if (dataList.size() > drawPointIndex) {
                    float min = Float.parseFloat(dataList.get(drawPointIndex));
                    float max = Float.parseFloat(dataList.get(drawPointIndex));

                    // Scans at most showPointNums entries from the window start, stopping at the
                    // end of the list.
                    for (int index = drawPointIndex + 1; index < drawPointIndex + showPointNums && index <
                            dataList.size(); index++) {
                        float value = Float.parseFloat(dataList.get(index));
                        // Later values at or below zero never lower the minimum but still count
                        // toward the maximum; the first value is taken as is. For 3, 0, 5 the
                        // range becomes 3..5.
                        if (value < min && value > 0) {
                            min = value;
                        }
                        max = Math.max(max, value);
                    }
                    YMax = max;
                    YMin = min;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                // A padded height or width of zero or less makes checkParameter throw; the catch
                // below then skips this frame's markers.
                checkParameter();
                // Each point gets an equal slot: 600px of padded width and 60 points give 10px
                // slots, and the marker sits at the slot's center.
                pointWidth = getNewCoordinateWidth() / showPointNums;
                int dataListSize = dataList.size();

                // A width set through setLineStrokeWidth wins over the scaled one.
                if (strokeWidth != -1f) {
                    textPaint.setStrokeWidth(strokeWidth);
                } else {
                    textPaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                }
                // index is the slot on screen and dataIndex the position in the list; the loop
                // stops at showPointNums slots or at the list size, whichever is smaller.
                for (int index = 0; index < showPointNums && index < dataListSize; index++) {
                    int dataIndex = drawPointIndex + index;
                    // Empty entries and the literal text "null" leave their slot blank instead of
                    // reaching parseFloat.
                    if (dataIndex < dataListSize && !TextUtils.isEmpty(dataList.get(dataIndex)) && !TextUtils.equals(dataList.get(dataIndex), "null")) {
                        PointF currentPoint = getCoordinatePoint(dataIndex, index);
                        // (0,0) is what getCoordinatePoint returns for an index past the list, so
                        // it is treated as no point.
                        if (currentPoint.x != 0 || currentPoint.y != 0) {
                            // Only positive values get a marker; the dot radius is 1dp.
                            if (NumberUtils.toDouble(dataList.get(dataIndex)) > 0) {
                                final int circleSize = UIUtils.dp2px(context, 1);
                                canvas.drawCircle(currentPoint.x, currentPoint.y, circleSize, textPaint);
                                final float height = UIUtils.getPaintHeight(textPaint);
                                // The text starts at the point's x and is lowered by a quarter of
                                // the paint height.
                                canvas.drawText(textValue, currentPoint.x, height / 4 + currentPoint.y,
                                        textPaint);
                            }
                        }
                    }
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new PointF, left at (0,0) when dataIndex is past the list. x is the center of slot
     * index after paddingStart: with 10px slots, paddingStart 20 and index 3, x is 20 + 5 + 30 =
     * 55.
     */
    public PointF getCoordinatePoint(int dataIndex, int index) {
        PointF currentPoint = new PointF();
        if (dataList.size() - 1 >= dataIndex) {
            final String data = dataList.get(dataIndex);
            float x = pointWidth / 2 + (index * pointWidth) + paddingStart;
            float percent = Float.parseFloat(data);
            // YMax maps to 0 and YMin to the bottom. Height 200, range 10..20 and value 15 give
            // 100. Equal YMax and YMin place the value at the middle of the height.
            float range = YMax - YMin;
            float ratio = range == 0 ? 0.5f : (percent - YMin) / range;
            float y = getRealCoordinateHeight() * (1.0f - ratio);
            // Only the bottom is clamped: values under YMin sit on the bottom edge, while values
            // over YMax give a negative y.
            y = y >= getRealCoordinateHeight() ? getRealCoordinateHeight() : y;
            currentPoint.set(x, y);
        }
        return currentPoint;
    }

    /**
     * Returns the live list, so callers see later setDataList refills.
     */
    public List<String> getDataList() {
        return dataList;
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
    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    @Override
    public float getPxWidth() {
        return this.pointWidth;
    }

    public int getShowPointNumbers() {
        return showPointNums;
    }

    @Override
    public int getShowPointNums() {
        return showPointNums;
    }

    @Override
    public void move(MotionEvent event) {
        // Dragging is ignored while a pinch is in progress.
        if (!isZooming) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Anchor minus current x is positive when the finger moves left, which moves
                    // the window toward later data.
                    float moveScreenX = moveDownPointF.x - event.getX();
                    // One step per 10px of drag, at least one: a 37px drag moves 3 points and an
                    // 8px drag moves 1.
                    int step = Math.max(((int) (Math.abs(moveScreenX))) / 10, 1);
                    // The anchor is updated only after a step, so smaller drags keep adding up.
                    if (Math.abs(moveScreenX) >= 5) {
                        move(moveScreenX, step);
                        calculateData();
                        moveDownPointF.x = event.getX();
                        moveDownPointF.y = event.getY();
                    }
                    break;
            }
        }
    }

    public void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    /**
     * A null list leaves the current data; otherwise the contents are replaced in place.
     * drawPointIndex and showPointNums are not adjusted to the new size.
     */
    public void setDataList(List<String> data) {
        if (data != null) {
            this.dataList.clear();
            this.dataList.addAll(data);
        }
    }

    @Override
    public void setDefaultShowPointNumbers(int defaultShowPtNums) {
        // Also resets the window to this many points, so it acts as a zoom reset.
        this.defaultShowPointNums = defaultShowPtNums;
        this.showPointNums = this.defaultShowPointNums;
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        // Not bounded here; the next move or zoom clamps it.
        this.drawPointIndex = drawPointIndex;
    }

    public void setLineColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Passing -1 returns to the scaled width.
     */
    public void setLineStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void setMinPointNumbers(int minPointNums) {
        this.minPointNums = minPointNums;
    }

    @Override
    public void setShowPointNumber(int showPtNums) {
        // Not clamped to minPointNums or defaultShowPointNums.
        this.showPointNums = showPtNums;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    @Override
    public void zoom(MotionEvent event) {
        // Masking the action lets ACTION_POINTER_DOWN match for any pointer index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() >= 2) {//多点触控的距离
                    float movedDistance = spacing(event);
                    // Measured against the spacing at the last applied step. Changes under 10px
                    // add up, because distance is reset only when a step is taken; a 25px change
                    // gives step 2.
                    float value = movedDistance - distance;
                    int step = Math.max(((int) (Math.abs(value))) / 10, 1);
                    if (Math.abs(value) >= 10) {
                        distance = spacing(event);
                        // Fingers closing (negative change) show more points, and spreading shows
                        // fewer.
                        if (value < 0) {
                            zoomOut(step);
                        } else {
                            zoomIn(step);
                        }
                        calculateData();
                    }
                }
                break;
            }
            // A second finger fixes the pinch center and the starting spacing for this gesture.
            case MotionEvent.ACTION_POINTER_DOWN: {
                isZooming = true;
                zoomPointIndex = getZoomCenterPointIndex(event);
                distance = spacing(event);
                break;
            }
            // Only ACTION_UP ends the zoom state; lifting one of two fingers does not.
            case MotionEvent.ACTION_UP:
                isZooming = false;
                break;
        }
    }

    @Override
    public void zoomIn(int step) {
        if (showPointNums > minPointNums) {//保留的最少K线的数据
            // The window shrinks by scaleShowNumber(step) and its start moves forward by
            // scaleDrawIndex(step).
            showPointNums = showPointNums - scaleShowNumber(step);
            drawPointIndex = drawPointIndex + scaleDrawIndex(step);
            // If the shrunk window now ends before the pinch center, the start is pushed forward
            // again toward it.
            if (drawPointIndex + showPointNums < zoomPointIndex) {
                drawPointIndex = drawPointIndex + scaleShowNumber(step);
            }

            showPointNums = Math.max(showPointNums, minPointNums);
            // A start at or past the pinch center is pulled back to three points before it, then
            // kept at or above zero.
            drawPointIndex = drawPointIndex >= zoomPointIndex ? zoomPointIndex - 3 : drawPointIndex;
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
            // At or under the minimum, the count is pinned to it and the start is left alone.
            showPointNums = minPointNums;
        }
    }

    @Override
    public void zoomOut(int step) {
        // Zooming out stops at defaultShowPointNums, and the else branch pins the count there.
        if (showPointNums < defaultShowPointNums) {
            showPointNums = showPointNums + scaleShowNumber(step);
            // The window grows and its start moves back by scaleDrawIndex(step) before both are
            // clamped.
            drawPointIndex = drawPointIndex - scaleDrawIndex(step);
            showPointNums = Math.min(showPointNums, defaultShowPointNums);
            // The start is capped so the shown window fits: 100 points with 60 shown cap the start
            // at 40.
            drawPointIndex = Math.min(drawPointIndex, dataList.size() - showPointNums);
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
            showPointNums = defaultShowPointNums;
        }
    }

    /**
     * Delegates to doMoving; unlike the touch path, calculateData is not called here.
     */
    @Override
    public void move(float dx, int step) {
        doMoving(dx, step);
    }
}
