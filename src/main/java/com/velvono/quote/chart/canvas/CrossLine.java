/*
 * Draws a touch-driven crosshair over a chart: a horizontal line with a value label, a vertical
 * line with a time label under the plot, and a dot where they cross. Touch events reach move,
 * which snaps the touch x to a data slot and tells the listener. Later draw calls read the same
 * shared pointF and recompute the snapped index. Pinch gestures reach zoom, which changes
 * showPointNums and drawPointIndex. Those two fields set the visible window, so every later index
 * and x position depends on them. Nothing is drawn until setShow(true) is called, which a
 * touch-down does.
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

import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.List;

public class CrossLine extends BaseViewContainer {

    private Paint linePaint = null;
    private Paint pointPaint = null;
    private Paint latitudePaint = null;
    private int maxPointNums = 0;
    /**
     * Absolute index of the first visible data point, so a window-relative index plus this value
     * addresses timeList.
     */
    private int drawPointIndex = 0;
    /**
     * Number of points in the visible window; draw and ACTION_DOWN divide the coordinate width by
     * it to get pointWidth.
     */
    private int showPointNums = 2;
    private int minPointNums = 2;
    private int defaultShowPointNums = 0;
    private boolean isZooming = false;
    private float distance = 0;
    /**
     * Absolute index under the centre of the current pinch, recorded on the second finger down and
     * used by zoomIn to keep that point in view.
     */
    private int zoomPointIndex = 0;
    private int lineColor = Color.BLACK;
    private int pointColor = Color.BLACK;
    private int borderColor = Color.parseColor("#333333");
    private int borderBgColor = Color.parseColor("#AACCCCCC");
    private int borderTextColor = Color.parseColor("#333333");
    /**
     * Crosshair position in view pixels, written by calculateIndex or setPointF and read on every
     * draw.
     */
    private PointF pointF = new PointF();
    private int dataSize = 0;
    /**
     * Horizontal pixel offset added to every computed x before the vertical line and dot are
     * drawn.
     */
    private float pxWidth = 0;
    private int radius = 10;
    private boolean isShowPoint = true;
    private boolean isShowLatitude = true;
    private boolean isShowLongitude = true;
    private boolean isDashLineSupported = true;
    private float pointWidth = 0;
    private final int defSpValue;
    private final int defDpValue10;
    /**
     * Widest price label seen so far; labels never get narrower, so the box does not jitter as
     * digits change, and nothing in this class resets it.
     */
    private int maxLatitudePriceWidth = 0;
    private int maxLatitudeTimeWidth = 0;
    private String pattern = "MM-dd HH:mm";
    private List<Long> timeList;
    private String crossLineName = "CrossLine";
    private OnCrossLineMoveListener mOnCrossLineMoveListener = null;

    public void setCrossLineName(String crossLineName) {
        this.crossLineName = crossLineName;
    }

    /**
     * Dash pattern of 4 drawn and 4 skipped, applied to linePaint only while the two lines are
     * drawn.
     */
    private final DashPathEffect mDashPathEffect = new DashPathEffect(new float[]{4, 4}, 0);

    public interface OnCrossLineMoveListener {
        void onCrossLineDismiss();

        void onCrossLineMove(int index, int drawPointIndex);
    }

    public CrossLine(Context context) {
        super();
        defSpValue = UIUtils.sp2px(context, 10f);
        defDpValue10 = UIUtils.dp2px(context, 10f);
        // Starts hidden so the chart draws without a crosshair until the first touch-down.
        isShow = false;
        initPaint();
    }

    /**
     * Snaps a touch x to a data slot within the window, clamping x to at least paddingStart first.
     * With paddingStart 20, pointWidth 10 and x 75 the slot is 5. If dataSize is 4, slot 5 is past
     * the last point, so x is pulled back to 20 + 10 * 3 = 50 and the slot becomes 3. pointWidth
     * must already be set, which is why ACTION_DOWN computes it before calling here.
     */
    private int calculateIndex(MotionEvent event) {
        pointF.x = event.getX();
        pointF.x = pointF.x < paddingStart ? paddingStart : pointF.x;
        int tempIndex = (int) ((pointF.x - paddingStart) / pointWidth);
        if (dataSize > 0 && tempIndex >= dataSize - 1) {
            pointF.x = paddingStart + pointWidth * (dataSize - 1);
            tempIndex = (int) (dataSize - 1);
        }
        pointF.y = event.getY();
        return tempIndex;
    }

    private void drawCircle(Canvas canvas, int index) {
        float pointX = pointF.x;
        float pointY = pointF.y;
        // The dot is placed at the slot's exact x rather than the raw touch x, with indexes past
        // the data end pinned to the last point. Only y follows the finger, clamped into the plot
        // height.
        if (dataSize > 0 && index <= (int) (dataSize - 1)) {
            try {
                pointX = paddingStart + index * pointWidth;
            } catch (NumberFormatException ex) {
                pointX = pointF.x;
            }
        } else if (dataSize > 0) {
            try {
                pointX = paddingStart + (int) (dataSize - 1) * pointWidth;
            } catch (NumberFormatException ex) {
                pointX = pointF.x;
            }
        }
        if (pointY <= 0) {
            pointY = 0;
        } else if (pointY >= getRealCoordinateHeight()) {
            pointY = getRealCoordinateHeight();
        }

        canvas.drawCircle(pointX + pxWidth, pointY, radius, pointPaint);
    }

    private void drawLatitude(Canvas canvas, int index) {
        float pointY = pointF.y;
        if (pointY <= 0) {
            pointY = 0;
        } else if (pointY >= getRealCoordinateHeight()) {
            pointY = getRealCoordinateHeight();
        }
        Rect latitudeRect;
        boolean isDrawLeft = false;
        // When the crosshair sits in the left quarter of the chart, the price label moves to the
        // right edge so it does not cover the crossing. The line is then shortened on that side by
        // the label width.
        if (getX(index) <= coordinateWidth / 4f) {
            isDrawLeft = true;
        }
        latitudeRect = drawLatitudePrice(canvas, pointY, isDrawLeft);
        if (isDrawLeft) {
            canvas.drawLine(paddingStart, pointY, coordinateWidth - latitudeRect.width(), pointY, linePaint);
        } else {
            canvas.drawLine(latitudeRect.width() + paddingStart, pointY, coordinateWidth, pointY, linePaint);
        }
    }

    /**
     * Formats the value under pointF.y with getDec() decimals and draws it in a padded box.
     * Padding is a quarter of the text width and half its height. For text 40 by 10 the box is 50
     * by 15, centred on y with a half height of 7. The box is shifted to stay inside the plot
     * height. It returns only the box size, which drawLatitude uses to avoid running the line
     * through the label.
     */
    private Rect drawLatitudePrice(Canvas canvas, float pointY, boolean isDrawLeft) {
        String drawPrice = NumberUtils.format(getValueByY(), getDec(), true);
        latitudePaint.setTextSize(defSpValue);
        Rect temPriceRect = UIUtils.getPaintRect(latitudePaint, drawPrice);
        int borderDx = (int) (temPriceRect.width() * 0.25);
        int borderDy = (int) (temPriceRect.height() * 0.5);
        int borderX = temPriceRect.width() + borderDx;
        int borderY = temPriceRect.height() + borderDy;
        float dyHeight = pointY;
        float borderHeight = borderY;
        // half height uses integer division
        float dyTop = dyHeight - borderY / 2;
        float dyBottom = dyHeight + borderY / 2;
        if (borderX > maxLatitudePriceWidth) {
            maxLatitudePriceWidth = borderX;
        } else {
            borderX = maxLatitudePriceWidth;
        }
        // Top and bottom are clamped separately, so a box taller than the whole plot ends up flush
        // with the bottom.
        if (dyTop <= 0) {
            dyTop = 0;
            dyBottom = borderHeight + 0;
        }
        if (dyBottom >= getRealCoordinateHeight()) {
            dyTop = getRealCoordinateHeight() - borderHeight;
            dyBottom = getRealCoordinateHeight();
        }
        float dxLeft = paddingStart;
        float dxRight = paddingStart + borderX;
        if (isDrawLeft) {
            dxLeft = (int) getNewCoordinateWidth() - borderX;
            dxRight = (int) getNewCoordinateWidth();
        }
        latitudePaint.setStyle(Paint.Style.FILL);
        latitudePaint.setColor(borderBgColor);
        canvas.drawRect(dxLeft, dyTop, dxRight, dyBottom, latitudePaint);
        latitudePaint.setColor(borderColor);
        latitudePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(dxLeft, dyTop, dxRight, dyBottom, latitudePaint);
        latitudePaint.setTextSize(defSpValue);
        latitudePaint.setColor(borderTextColor);
        latitudePaint.setStyle(Paint.Style.FILL);
        // The fill, stroke and text passes share one Paint, so style, colour and size are reset
        // before each pass.
        canvas.drawText(drawPrice, dxLeft + borderDx / 2, dyBottom - borderDy / 2, latitudePaint);
        return new Rect(0, 0, borderX, borderY);
    }

    /**
     * Draws the time label in a strip 10dp tall just below the plot, centred on the vertical line
     * and kept between paddingStart and the coordinate width. The index passed in is
     * window-relative, and drawPointIndex is added to reach the absolute entry in timeList. A null
     * list or out-of-range index draws nothing.
     */
    private void drawLatitudeTime(Canvas canvas, int index, float pointX) {
        if (timeList == null || timeList.size() <= index || index < 0) {
            return;
        }
        String drawTime = DateTimeUtils.convertToDate(timeList.get(index + drawPointIndex), pattern);
        latitudePaint.setTextSize(defSpValue);
        Rect temTimeRect = UIUtils.getPaintRect(latitudePaint, drawTime);
        int borderDx = (int) (temTimeRect.width() * 0.15);
        int borderDy = (int) (temTimeRect.height() * 0.5);
        int borderX = temTimeRect.width() + borderDx;

        float dyTop = getRealCoordinateHeight();
        float dyBottom = getRealCoordinateHeight() + defDpValue10;

        // Like the price label, the width only grows; setDataList resets this one when new data
        // arrives.
        if (borderX > maxLatitudeTimeWidth) {
            maxLatitudeTimeWidth = borderX;
        } else {
            borderX = maxLatitudeTimeWidth;
        }

        float dyLeft = pointX - borderX / 2;
        float dyRight = pointX + borderX / 2;
        if (dyLeft <= paddingStart) {
            dyLeft = paddingStart;
            dyRight = paddingStart + borderX;
        }
        // the right edge check uses the unclamped right position
        if (pointX + borderX / 2 >= getNewCoordinateWidth()) {
            dyLeft = getNewCoordinateWidth() - borderX;
            dyRight = getNewCoordinateWidth();
        }

        latitudePaint.setStyle(Paint.Style.FILL);
        latitudePaint.setColor(borderBgColor);
        canvas.drawRect(dyLeft, dyTop, dyRight, dyBottom, latitudePaint);
        latitudePaint.setColor(borderColor);
        latitudePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(dyLeft, dyTop, dyRight, dyBottom, latitudePaint);

        latitudePaint.setTextSize(defSpValue);
        latitudePaint.setColor(borderTextColor);
        latitudePaint.setStyle(Paint.Style.FILL);
        canvas.drawText(drawTime, dyLeft + borderDx / 2, dyBottom - borderDy / 2, latitudePaint);
    }

    /**
     * Draws the vertical line at the snapped slot's x over the full plot height, then the time
     * label under it, and returns that x.
     */
    private float drawLongitude(Canvas canvas, int index) {
        float tempX = getX(index);
        canvas.drawLine(tempX, 0, tempX, getRealCoordinateHeight(), linePaint);
        drawLatitudeTime(canvas, index, tempX);
        return tempX;
    }

    private float getValueByY() {
        // Maps the crosshair y, which is 0 at the top, to a chart value through shiftedProduct.
        // The result is then clamped so it never leaves the YMin to YMax range even when y is
        // outside the plot.
        float tempValue = TextUtilsKt.shiftedProduct(YMax, YMin, 1.0f - pointF.y / getRealCoordinateHeight(), YMin);
        tempValue = tempValue >= YMax ? YMax : tempValue;
        tempValue = tempValue <= YMin ? YMin : tempValue;
        return tempValue;
    }

    /**
     * Turns a window-relative slot into a pixel x plus pxWidth. A slot within the data gives
     * paddingStart + index * pointWidth. No data gives paddingStart. A slot past the end is pinned
     * to the last point. A negative dataSize with an index other than -1 keeps the raw touch x.
     */
    private float getX(int index) {
        float x = pointF.x;
        if (dataSize > 0 && index <= (int) (dataSize - 1)) {
            x = paddingStart + index * pointWidth;
        } else if (dataSize <= 0) {
            if (dataSize == 0 || index == -1) {
                x = paddingStart;
            }
        } else {
            x = paddingStart + (int) (dataSize - 1) * pointWidth;
        }
        return x + pxWidth;
    }

    private int getZoomCenterPointIndex(MotionEvent event) {
        float topX = Math.min(event.getX(0), event.getX(1));
        float bottomX = Math.max(event.getX(0), event.getX(1));
        // Each finger's x is converted to a slot in the visible window. With width 500, 50 points
        // shown and fingers at 100 and 300, the slots are 10 and 30. shiftedQuotient combines
        // them, and drawPointIndex is added to make the result absolute.
        int topPointIndex = (int) (topX * showPointNums / getNewCoordinateWidth());
        int centerIndex = (int) (bottomX * showPointNums / getNewCoordinateWidth());
        centerIndex = TextUtilsKt.shiftedQuotient(centerIndex, topPointIndex, 2, topPointIndex);
        centerIndex = drawPointIndex + centerIndex;
        return centerIndex;
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(lineColor);

        latitudePaint = new Paint();
        latitudePaint.setAntiAlias(true);
        latitudePaint.setStyle(Paint.Style.STROKE);
        latitudePaint.setColor(borderColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
    }

    /**
     * Keeps a slot inside both the data and the window. With dataSize 50, drawPointIndex 10,
     * showPointNums 20 and slot 25, the sum 35 stays below 49, but 25 is not below 20, so the
     * result is 19. With drawPointIndex 40 and slot 15, the sum 55 passes the last point, giving
     * 49 - 40 = 9.
     */
    private int newIndex(int index) {
        int tempIndex = index;
        if (drawPointIndex + index >= dataSize - 1) {
            tempIndex = dataSize - 1 - drawPointIndex;
        } else if (tempIndex >= showPointNums) {
            tempIndex = showPointNums - 1;
        }
        return tempIndex;
    }

    /**
     * Euclidean distance between the first two pointers; callers must ensure at least two pointers
     * exist.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void checkParameter() {
        super.checkParameter();
        if (maxPointNums < 0) {
            throw new IllegalArgumentException("maxPointNum must be larger than 0");
        }
        // Rejects only a point with both coordinates negative; one negative coordinate is allowed.
        if (pointF.x < 0 && pointF.y < 0) {
            throw new IllegalArgumentException("pointF.x pointF.y,must bigger than -1");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (!isShow) {
                return;
            }
            checkParameter();
            // pointWidth is recomputed each frame because zooming may have changed showPointNums
            // since the last touch. The index is then derived again from the stored pointF rather
            // than taken from move.
            pointWidth = getNewCoordinateWidth() / showPointNums;
            int index = newIndex((int) ((pointF.x - paddingStart) / pointWidth));
            // The finally clears the dash effect even when line drawing throws, so the dot and
            // later users of linePaint are drawn solid. The dot is drawn last, on top of both
            // lines.
            try {
                linePaint.setPathEffect(isDashLineSupported ? mDashPathEffect : null);
                if (isShowLatitude) {
                    drawLatitude(canvas, index);
                }
                if (isShowLongitude) {
                    drawLongitude(canvas, index);
                }
            } finally {
                linePaint.setPathEffect(null);
                if (isShowPoint) {
                    drawCircle(canvas, index);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getDataSize() {
        return dataSize;
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowPointNums;
    }

    @Override
    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getMaxPointNums() {
        return maxPointNums;
    }

    public OnCrossLineMoveListener getOnCrossLineMoveListener() {
        return mOnCrossLineMoveListener;
    }

    public int getPointColor() {
        return pointColor;
    }

    @Override
    public float getPxWidth() {
        return pxWidth;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public int getShowPointNums() {
        return showPointNums;
    }

    public List<Long> getTimeList() {
        return timeList;
    }

    public boolean isShowLatitude() {
        return isShowLatitude;
    }

    public boolean isShowLongitude() {
        return isShowLongitude;
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    @Override
    public void move(MotionEvent event) {
        int index;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touch-down recomputes pointWidth; ACTION_MOVE reuses it from here or from
                // the latest draw, so the two stay consistent while the window is unchanged.
                pointWidth = getNewCoordinateWidth() / showPointNums;
                index = newIndex(calculateIndex(event));
                setShow(true);
                if (mOnCrossLineMoveListener != null) {
                    // Listeners receive the window-relative index and the window start; their sum
                    // is the absolute data index.
                    mOnCrossLineMoveListener.onCrossLineMove(index, drawPointIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                index = newIndex(calculateIndex(event));
                if (mOnCrossLineMoveListener != null) {
                    mOnCrossLineMoveListener.onCrossLineMove(index, drawPointIndex);
                }
                break;
        }
    }

    public void setBorderBgColor(int borderBgColor) {
        this.borderBgColor = borderBgColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderTextColor(int borderTextColor) {
        this.borderTextColor = borderTextColor;
    }

    public void setDashLineSupported(boolean dashLineSupported) {
        isDashLineSupported = dashLineSupported;
    }

    public void setDataList(List<String> dataList) {
        // Only the list's size is kept; a null list counts as empty. The time-label width is reset
        // so a new dataset can shrink it.
        this.dataSize = dataList == null ? 0 : dataList.size();
        maxLatitudeTimeWidth = 0;
    }

    @Override
    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        this.defaultShowPointNums = defaultShowPointNumbers;
        // Also resets the current window size, since the default acts as the zoom-out limit.
        this.showPointNums = defaultShowPointNumbers;
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
    }

    public void setMaxPointNums(int maxPointNums) {
        this.maxPointNums = maxPointNums;
    }

    @Override
    public void setMinPointNumbers(int minPointNumbers) {
        this.minPointNums = minPointNumbers;
    }

    public void setOnCrossLineMoveListener(OnCrossLineMoveListener onCrossLineMoveListener) {
        this.mOnCrossLineMoveListener = onCrossLineMoveListener;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        pointPaint.setColor(pointColor);
    }

    public void setPointF(float x, float y) {
        pointF.set(x, y);
    }

    public void setPxWidth(float pxWidth) {
        this.pxWidth = pxWidth;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShowLatitude(boolean showLatitude) {
        isShowLatitude = showLatitude;
    }

    public void setShowLongitude(boolean showLongitude) {
        isShowLongitude = showLongitude;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
    }

    @Override
    public void setShowPointNumber(int showPointNumber) {
        this.showPointNums = showPointNumber;
    }

    public void setTimeList(List<Long> timeList) {
        this.timeList = timeList;
    }

    @Override
    public void zoom(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                zoomPointIndex = getZoomCenterPointIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // Positive tmp means the fingers moved apart, which calls zoomIn and shows
                    // fewer points. Every further 10 pixels adds one to the step: a growth from
                    // 100 to 135 gives tmp 35 and ratio 3. distance is updated only when a step
                    // happens, so smaller movements add up until they reach 10.
                    float tmp = spacing(event) - distance;
                    if (Math.abs(tmp) >= 10) {
                        int ratio = (int) Math.abs(tmp) / 10;
                        ratio = ratio >= 1 ? ratio : 1;
                        distance = spacing(event);
                        if (tmp < 0) {
                            zoomOut(ratio);
                        } else {
                            zoomIn(ratio);
                        }
                        // Recalculates chart data after showPointNums and drawPointIndex have
                        // changed.
                        calculateData();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isZooming = false;
                break;
        }
    }

    @Override
    public void zoomIn(int ratio) {
        // Narrows the window by scaleShowNumber and advances its start by scaleDrawIndex. If the
        // window's end then falls before the pinch centre, the start moves forward again so the
        // centre stays reachable. The count is clamped up to minPointNums, the start is capped
        // using zoomPointIndex, and then clamped to at least 0. At or below the minimum, the count
        // is simply held there.
        if (showPointNums > minPointNums) {
            showPointNums -= scaleShowNumber(ratio);
            drawPointIndex += scaleDrawIndex(ratio);

            if (showPointNums + drawPointIndex < zoomPointIndex) {
                drawPointIndex += scaleShowNumber(ratio);
            }
            showPointNums = showPointNums < minPointNums ? minPointNums : showPointNums;
            drawPointIndex = drawPointIndex >= zoomPointIndex ? zoomPointIndex - 3 : drawPointIndex;
            drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
        } else {
            showPointNums = minPointNums;
        }
    }

    @Override
    public void zoomOut(int ratio) {
        // Widens the window by scaleShowNumber and moves its start back by scaleDrawIndex, never
        // exceeding defaultShowPointNums. At or above the default, the count is set back to it.
        if (showPointNums < defaultShowPointNums) {
            showPointNums += scaleShowNumber(ratio);
            drawPointIndex -= scaleDrawIndex(ratio);
            showPointNums = showPointNums > defaultShowPointNums
                    ? defaultShowPointNums : showPointNums;

            // The upper clamp runs before the lower one, so data shorter than the shown window
            // gives a start of 0. With dataSize 100 and 60 shown, the start is at most 40.
            drawPointIndex = drawPointIndex >= dataSize - showPointNums
                    ? dataSize - showPointNums : drawPointIndex;
            drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
        } else {
            showPointNums = defaultShowPointNums;
        }
    }
}
