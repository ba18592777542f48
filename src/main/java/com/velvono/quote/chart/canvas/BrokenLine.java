/*
 * Draws one line series from a list of numeric strings onto a canvas, over a window of
 * showPointNums values starting at drawPointIndex, with an optional gradient-filled area under the
 * line. calculateData sets YMax and YMin for that window, either from an external calculator or by
 * scanning it, and getCoordinatePoint maps each value into the view at the centre of a slot
 * pointWidth wide. Drag and pinch handlers move or resize the window and call calculateData after
 * each step, so the next draw uses the new extremes. setDataList and draw lock the same object, so
 * a frame is never drawn from a half-replaced list.
 */
package com.velvono.quote.chart.canvas;

import app.text.TextUtilsKt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绘制折线图
 */
public class BrokenLine extends BaseViewContainer {

    /**
     * Lock shared by setDataList and draw, so drawing never runs between the clear and the addAll.
     */
    private final Object blObj = new Object();
    /**
     * drawBrokenLine overwrites this paint's width on every frame, so the 1.5 set in initPaint
     * only lasts until the first draw.
     */
    Paint linePaint = null;
    /**
     * 是否填充渐变色 默认填充
     */
    private boolean isFill = true;
    /**
     * Values are parsed with NumberUtils.toFloat; while drawing, empty and "null" entries are
     * passed over and the line joins the valid points on either side.
     */
    List<String> dataList = new CopyOnWriteArrayList<>();
    /**
     * 控制从数据源的第几个点，绘制到view上
     */
    int drawPointIndex = 0;
    /**
     * 控制一屏绘制的点的数目
     */
    int showPointNums = 2;
    /**
     * 一屏最少显示的点的数目
     */
    private int minPointNums = 2;
    /**
     * zoomOut grows showPointNums up to this and falls back to it once reached; it stays 0 until
     * setDefaultShowPointNumbers is called.
     */
    private int defaultShowPointNums = 0;

    /**
     * 填充的渐变色
     */
    private int startColor = Color.WHITE;
    /**
     * Gradient stops used by setShader, which only runs from setCoordinateHeight, so color changes
     * show after the next height change.
     */
    private int centerColor = Color.WHITE;
    /**
     * Alpha 0, so the fill fades to transparent at the bottom of the gradient.
     */
    private int endColor = 0x00000000;

    /**
     * 是否正在进行双指缩放
     */
    private boolean isZooming = false;

    /**
     * 手指触摸两点间距离，主要用来控制手指放大缩小
     */
    private float distance = 0;

    /**
     * 手势缩放放大时中心点的下标
     */
    private int zoomPointIndex = 0;

    private Paint backgroundPaint = null;
    /**
     * Both paths are reused: reset at the start of each frame and after each flushed segment.
     */
    private Path backgroundPath = null;
    private Path linePath = null;
    /**
     * 两点间的的长度
     */
    protected float pointWidth = 0;
    /**
     * 设置折线的宽度
     */
    protected float strokeWidth = -1;

    /**
     * When set, the first drawn point moves half a slot left so the line starts at the slot's left
     * edge.
     */
    private boolean startZero = false;
    /**
     * 折线的终点是否充满整个view的宽度
     */
    private boolean endFullView = false;
    /**
     * When set, zeros split the line: each run of non-zero values is stroked and filled as its own
     * piece and zeros are not drawn.
     */
    private boolean skipZeroPoint = false;
    /**
     * 是否计算最大值或最小值时包含负数
     */
    private boolean enableNegativeMin = false;

    /**
     * Data indices where the line is lifted; setBreakIndex can set it to null, hence the null
     * checks while drawing.
     */
    private List<Integer> breakIndex = new ArrayList<>();

    /**
     * 上次触摸的坐标,移动绘制图形时使用
     */
    private final PointF moveDownPointF = new PointF();
    private final String name;

    public BrokenLine() {
        this("broken line");
    }

    public BrokenLine(String name) {
        // Paints and paths must exist before any setter runs, since setters such as setLineColor
        // write to linePaint directly.
        initPaint();
        initPath();
        this.name = name;
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(Color.BLACK);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void initPath() {
        backgroundPath = new Path();
        linePath = new Path();
    }

    /**
     * 绘制线坐标和区域坐标
     *
     * @param type 0.起始位置 1.中间位置 2.结束位置
     */
    private void setBackgroundPath(PointF point, int type) {
        // Type 0 starts at the baseline under the point and rises to it, 1 extends along the
        // values, 2 drops back to the baseline and closes the shape; nothing is recorded when fill
        // is off.
        if (isFill) {
            if (type == 0) {
                backgroundPath.moveTo(point.x, getRealCoordinateHeight() + paddingTop);
                backgroundPath.lineTo(point.x, point.y);
            } else if (type == 1) {
                backgroundPath.lineTo(point.x, point.y);
            } else if (type == 2) {
                backgroundPath.lineTo(point.x, point.y);
                backgroundPath.lineTo(point.x, getRealCoordinateHeight() + paddingTop);
                backgroundPath.close();
            }
        }
    }


    /**
     * 是否充满整个view
     */
    public void setEndFullView(boolean endFullView) {
        this.endFullView = endFullView;
    }

    public void setStartZero(boolean startZero) {
        this.startZero = startZero;
    }


    public int getShowPointNumbers() {
        return showPointNums;
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowPointNums;
    }

    @Override
    public void setDefaultShowPointNumbers(int numbers) {
        this.defaultShowPointNums = numbers;
        // Setting the default also resets the current window size to it.
        this.showPointNums = defaultShowPointNums;
    }

    @Override
    public void setMinPointNumbers(int minPointNumbersNum) {
        this.minPointNums = minPointNumbersNum;
    }

    @Override
    public int getMinPointNumbers() {
        return 0;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public int getLineColor() {
        return linePaint.getColor();
    }

    public void setLineStrokeWidth(float w) {
        strokeWidth = w;
    }

    /**
     * 设置是否填充折线下方区域
     */
    public void setFill(boolean fill) {
        isFill = fill;
    }

    public boolean isFill() {
        return isFill;
    }

    public void setEnableNegativeMin(boolean enable) {
        this.enableNegativeMin = enable;
    }

    @Override
    public void setShowPointNumber(int showPointNum) {
        this.showPointNums = showPointNum;
    }

    /**
     * @param startColor  起始填充色
     * @param centerColor 中间填充色
     * @param endColor    最后填充颜色
     */
    public void setLineFillColor(int startColor, int centerColor, int endColor) {
        // Turns fill on, but the shader keeps its old colors until setShader runs again.
        this.isFill = true;
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
    }

    public void setDataList(List<String> dataList) {
        synchronized (blObj) {
            // A null list is ignored and the old data kept; otherwise the elements are copied in,
            // so later structural changes to the caller's list do not reach the chart.
            if (dataList != null) {
                this.dataList.clear();
                this.dataList.addAll(dataList);
            }
        }
    }

    @Override
    public int getShowPointNums() {
        return showPointNums;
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
    public int getDataSize() {
        return dataList.size();
    }

    /**
     * 计算当前显示区间的最大值和最小值
     */
    @Override
    public void calculateData() {
        // When extremes are not computed here, YMax and YMin keep their previous values, yet the
        // listener below is still notified.
        if (isCalculateDataExtremum) {
            if (mZoomAndMoveCalculateInterface != null) {
                float[] result = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
                // The external calculator's first value is the max and the second the min; a null
                // or shorter array leaves the old extremes.
                if (result != null && result.length >= 2) {
                    YMax = result[0];
                    YMin = result[1];
                }
            } else {
                int listLength = dataList.size();
                int start = drawPointIndex;
                int end = drawPointIndex + showPointNums;
                // A window starting past the data leaves the extremes unchanged; a window running
                // past the end stops at the last value.
                if (listLength > start) {
                    float min = NumberUtils.toFloat(dataList.get(start));
                    float max = NumberUtils.toFloat(dataList.get(start));
                    for (int i = start + 1; i < end; i++) {
                        if (i >= listLength) {
                            break;
                        }
                        float curr = NumberUtils.toFloat(dataList.get(i));
                        if (enableNegativeMin) {
                            min = Math.min(curr, min);
                        } else {
                            // Only positive values can lower the minimum here, but the first value
                            // still seeds it: ["5","0","3","8"] gives min 3 and max 8, while
                            // ["0","3"] keeps min 0.
                            if (curr < min && curr > 0) min = curr;
                        }
                        max = Math.max(max, curr);
                    }
                    YMax = max;
                    YMin = min;
                }
            }
        }

        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        synchronized (blObj) {
            drawBrokenLine(canvas);
        }
    }

    /**
     * 绘制折线图
     */
    private void drawBrokenLine(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                // A 300 px wide area showing 60 values gives 5 px slots.
                pointWidth = getNewCoordinateWidth() / showPointNums;
                backgroundPath.reset();
                linePath.reset();
                int size = dataList.size();
                // -1 means no fixed width was set, so the width follows the slot width each frame.
                if (strokeWidth != -1) {
                    linePaint.setStrokeWidth(strokeWidth);
                } else {
                    linePaint.setStrokeWidth(getStrokeWidthScale(pointWidth));

                }
                // A single value cannot form a segment, so it is drawn as a 1 px stroke.
                if (size == 1) {
                    drawDot(canvas);
                    return;
                }
                float startX = 0;
                PointF point = null;
                boolean isFirst = true;
                boolean isEnd = false;
                // 记录隐藏0值时点的起始下标
                int skipStartIndex = 0;
                // i is the on-screen slot and itemIndex the data index; the loop covers at most
                // showPointNums slots and at most size slots.
                for (int i = 0; ; i++) {
                    if (i >= showPointNums || i >= size) {
                        break;
                    }
                    int itemIndex = i + drawPointIndex;
                    if (itemIndex >= size) {
                        // Running off the end of the data in skip-zero mode flushes the open
                        // segment, closing its fill at the last value.
                        if (skipZeroPoint && !linePath.isEmpty()) {
                            int pointIndex = size - 1;
                            point = getCoordinatePoint(pointIndex, pointIndex - drawPointIndex);
                            drawSkipZeroPointPath(canvas, point);
                        }
                        break;
                    }
                    String v = dataList.get(itemIndex);
                    if (TextUtils.isEmpty(v) || TextUtils.equals(v, "null")) {
                        continue;
                    }
                    float value = NumberUtils.toFloat(v);
                    point = getCoordinatePoint(itemIndex, i);
                    // (0, 0) is what getCoordinatePoint returns for an index outside the data, so
                    // it counts as no point.
                    if (point.x == 0 && point.y == 0) {
                        continue;
                    }
                    // Points within 1 px of the top are pushed down to the stroke width so the
                    // stroke is not cut off at the top edge.
                    if (point.y < 1) {
                        point.y = linePaint.getStrokeWidth();
                    }
                    // In skip-zero mode segments are drawn inside the loop and the drawing after
                    // the loop is skipped.
                    if (skipZeroPoint) {
                        if (value != 0) {
                            // 起始点
                            if (skipStartIndex == 0) {
                                linePath.moveTo(point.x, point.y);
                                setBackgroundPath(point, 0);
                            } else {
                                linePath.lineTo(point.x, point.y);
                                setBackgroundPath(point, 1);
                            }

                            // 终点
                            if (i == showPointNums - 1 || i == size - 1) {
                                drawSkipZeroPointPath(canvas, point);
                            }

                            skipStartIndex++;
                            continue;
                        }

                        // A zero ends the current run; a run of one value is discarded undrawn,
                        // and a drawn run has its fill closed through the zero's own point.
                        if (skipStartIndex >= 2) {
                            drawSkipZeroPointPath(canvas, point);
                        }

                        linePath.reset();
                        backgroundPath.reset();
                        skipStartIndex = 0;
                        continue;
                    }
                    if (isFirst) {
                        startX = point.x;
                        if (startZero) {
                            startX -= pointWidth / 2;
                        }
                        // 如果没有0值，排除0轴
                        // 否则，全填充
                        if (YMax > 0 && YMin > 0 && value == 0) {
                            // With both extremes positive a zero falls below the visible range, so
                            // a leading zero only moves the paths and isFirst stays true, letting
                            // the next value restart the line.
                            linePath.moveTo(startX, point.y);
                            if (isFill) {
                                backgroundPath.moveTo(startX, getRealCoordinateHeight() + paddingTop);
                            }
                            isFirst = true;
                            continue;
                        }

                        linePath.moveTo(startX, point.y);
                        if (isFill) {
                            backgroundPath.moveTo(startX, getRealCoordinateHeight() + paddingTop);
                            backgroundPath.lineTo(startX, point.y);
                        }
                        // Called once per frame with the first drawn point and its raw string.
                        onFirstDraw(canvas, linePaint, startX, point.y, v);
                        isFirst = false;
                    } else {
                        // 最后一个点
                        if (i == showPointNums - 1) {
                            // The last slot is never split by breakIndex; with endFullView its x
                            // moves half a slot right to reach the area's edge.
                            isEnd = true;
                            startX = point.x;
                            if (endFullView) {
                                startX += pointWidth / 2;
                            }
                            linePath.lineTo(startX, point.y);
                        } else {
                            // 断点处断开折线
                            if (breakIndex != null && breakIndex.contains(itemIndex)) {
                                // Lifting the pen at a break index and again at the one after
                                // leaves that point joined to neither neighbour, while the fill
                                // path stays continuous.
                                linePath.moveTo(point.x, point.y);
                            } else if (breakIndex != null && breakIndex.contains(itemIndex - 1)) {
                                linePath.moveTo(point.x, point.y);
                            } else {
                                linePath.lineTo(point.x, point.y);
                            }
                            if (isFill) {
                                backgroundPath.lineTo(point.x, point.y);
                            }
                        }
                    }

                }

                if (!skipZeroPoint) {
                    // The fill closes at the last drawn point, half a slot further right only if
                    // the last slot was reached, and is drawn before the line so the line stays on
                    // top.
                    if (isFill && point != null) {
                        startX = point.x;
                        if (endFullView && isEnd) {
                            startX += pointWidth / 2;
                        }
                        backgroundPath.lineTo(startX, point.y);
                        backgroundPath.lineTo(startX, getRealCoordinateHeight() + paddingTop);
                        backgroundPath.close();
                        canvas.drawPath(backgroundPath, backgroundPaint);
                    }

                    canvas.drawPath(linePath, linePaint);
                }

                notifyCoordinateChange(canvas);
            }

        } catch (Exception e) {
            // An exception ends the frame early; whatever was already drawn stays on the canvas.
            e.printStackTrace();
        }
    }

    /**
     * Empty here; a subclass can draw extra marks at the line's start point.
     */
    public void onFirstDraw(Canvas canvas, Paint curvePaint, float x, float y, String value) {

    }

    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1, so the event must carry at least two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 获取两点中间点的位置下标
     */
    private int getZoomCenterPointIndex(MotionEvent event) {
        float value1 = Math.min(event.getX(0), event.getX(1));
        float value2 = Math.max(event.getX(0), event.getX(1));

        // Pointer x positions become slot numbers: 50 px and 150 px on a 300 px area showing 60
        // values give 10 and 30, which shiftedQuotient combines before drawPointIndex is added.
        int startX = (int) (value1 * showPointNums / getNewCoordinateWidth());
        int endX = (int) (value2 * showPointNums / getNewCoordinateWidth());
        return TextUtilsKt.shiftedQuotient(endX, startX, 2, startX) + drawPointIndex;
    }

    /**
     * 返回数据下标index对应的折线点的坐标，点位于其所在区间的中间
     *
     * @param index pointIndex
     * @param i     屏幕内点的下标
     */
    public PointF getCoordinatePoint(int index, int i) {
        PointF point = new PointF();
        // An index past the data returns (0, 0).
        if (dataList.size() - 1 >= index) {
            String value = dataList.get(index);
            float YRange = YMax - YMin;
            // The max maps to the top and the min to the bottom: YMax 10, YMin 0 and value 7.5
            // give 0.25, so a 200 px height puts y at 50 plus paddingTop. A flat range puts every
            // value mid-height.
            float YRatioOfView = YRange == 0 ? 0.5f : 1 - (NumberUtils.toFloat(value) - YMin) / YRange;
            float startX = pointWidth / 2 + i * pointWidth + paddingStart;
            float startY = getRealCoordinateHeight() * YRatioOfView + paddingTop;
            point.set(startX, startY);
        }
        return point;
    }


    /**
     * 绘制点
     */
    private void drawDot(Canvas canvas) {
        // Uses data index 0 in slot 0 whatever drawPointIndex is.
        PointF mPointF = getCoordinatePoint(0, 0);
        linePath.moveTo(mPointF.x, mPointF.y);
        linePath.lineTo(mPointF.x + 1, mPointF.y);
        canvas.drawPath(linePath, linePaint);
        notifyCoordinateChange(canvas);
    }

    /**
     * 绘制跳过0点的坐标集
     *
     * @param point 当前坐标点
     */
    private void drawSkipZeroPointPath(Canvas canvas, PointF point) {
        // Strokes the run, closes and fills the area under it at the given point, then clears both
        // paths so the next run starts empty.
        canvas.drawPath(linePath, linePaint);
        setBackgroundPath(point, 2);
        canvas.drawPath(backgroundPath, backgroundPaint);
        linePath.reset();
        backgroundPath.reset();
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    @Override
    public void move(float distance, int movePointNumbers) {
        // Programmatic scroll with the same clamping as a drag.
        doMoving(distance, movePointNumbers);
    }

    @Override
    public void move(MotionEvent event) {
        // Drags are ignored while a pinch is in progress.
        if (isZooming) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 判断手指滑动方向
                float distance = moveDownPointF.x - event.getX();
                // A positive distance means the finger moved left, which advances the window;
                // every 10 px is one value, at least one, so a 37 px drag moves 3.
                int movePointNums = (int) Math.abs(distance) / 10;
                movePointNums = Math.max(movePointNums, 1);
                // The anchor is updated only after a step, so smaller drags keep adding up.
                if (Math.abs(distance) >= 5) {
                    move(distance, movePointNums);
                    // Extremes are recomputed for the shifted window before the next draw.
                    calculateData();
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                }

                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch sets the anchor that later moves are measured from.
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            default:
                break;
        }
    }


    @Override
    public void zoom(MotionEvent event) {
        int zoomNum = 10;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                // Starting a pinch fixes the data index to zoom around and the spacing later moves
                // are compared with.
                zoomPointIndex = getZoomCenterPointIndex(event);
                distance = spacing(event);

                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP comes only when the last finger lifts, so the pinch ends then.
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    break;
                }
                float currentDistance = spacing(event);
                currentDistance = currentDistance - distance;
                // Fingers 25 px further apart than the anchor give zoomIn(2); fingers moving
                // closer zoom out, showing more values.
                int pointNum = (int) Math.abs(currentDistance) / zoomNum;
                pointNum = Math.max(pointNum, 1);
                if (Math.abs(currentDistance) >= 10) {
                    // The anchor is reset after each step, so the next step counts from here.
                    distance = spacing(event);
                    if (currentDistance < 0) {
                        // 缩小
                        zoomOut(pointNum);
                    } else {
                        // 放大
                        zoomIn(pointNum);
                    }
                    calculateData();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void zoomIn(int movePointNumbers) {
        // Below or at minPointNums the window is only pinned to that size.
        if (showPointNums > minPointNums) {
            showPointNums -= scaleShowNumber(movePointNumbers);
            drawPointIndex += scaleDrawIndex(movePointNumbers);
            // If the shrunk window now ends before the zoom centre, it is pushed right by the size
            // step.
            if (showPointNums + drawPointIndex < zoomPointIndex) {
                drawPointIndex += scaleShowNumber(movePointNumbers);
            }
            showPointNums = Math.max(showPointNums, minPointNums);
            // The start may not reach the zoom centre: centre 50 and start 52 give 47, then the
            // floor of 0 applies.
            drawPointIndex = drawPointIndex >= zoomPointIndex ? zoomPointIndex - 3 : drawPointIndex;
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
            showPointNums = minPointNums;
        }

    }

    @Override
    public void zoomOut(int movePointNumbers) {

        // Grows the window toward defaultShowPointNums while moving its start back; once there,
        // the size is set to the default.
        if (showPointNums < defaultShowPointNums) {
            showPointNums += scaleShowNumber(movePointNumbers);
            drawPointIndex -= scaleDrawIndex(movePointNumbers);
            showPointNums = Math.min(showPointNums, defaultShowPointNums);
            // Leaves room for the shown window. For example, 100 values with 60 shown cap the
            // index at 40.
            drawPointIndex = Math.min(drawPointIndex, dataList.size() - showPointNums);
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
            showPointNums = defaultShowPointNums;
        }
    }

    /**
     * 移动或放大缩小时控制drawPointIndex
     */
    private void doMoving(float distance, int movePointNumbers) {
        // 判断手指滑动方向
        if (distance > 0) {
            // 向左滑
            drawPointIndex += movePointNumbers;
        } else if (distance < 0) {
            // 向右滑
            if (drawPointIndex > 0) {
                // The start only moves back while positive; the floor below catches a step that
                // would pass 0.
                drawPointIndex -= movePointNumbers;
            }
        }
        int maxDrawIndex = dataList.size() - showPointNums;
        // With 100 values and 60 shown the cap is 40 plus getMarginRightScale(); the floor of 0
        // applies last, so a list shorter than the window starts at 0.
        drawPointIndex = Math.min(maxDrawIndex + getMarginRightScale(), drawPointIndex);
        drawPointIndex = Math.max(drawPointIndex, 0);
    }

    public void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    public void setSkipZeroPoint(boolean skipZeroPoint) {
        this.skipZeroPoint = skipZeroPoint;
    }

    public void setBreakIndex(List<Integer> breakIndex) {
        // Stored as given, so later edits to the caller's list affect the next frame.
        this.breakIndex = breakIndex;
    }

    @Override
    public void setCoordinateHeight(float h) {
        super.setCoordinateHeight(h);
        // The gradient spans the coordinate height, so it is rebuilt whenever the height changes.
        setShader();
    }

    @Override
    public void setCoordinateWidth(float w) {
        super.setCoordinateWidth(w);
    }

    private void setShader() {
        // With no height yet, the fill keeps its plain white color.
        if (coordinateHeight > 0) {
            // Vertical gradient from y 0 to the coordinate height; null positions spread the three
            // colors evenly and CLAMP repeats the end colors beyond it.
            LinearGradient linearGradient = new LinearGradient(
                    0,
                    0,
                    0,
                    coordinateHeight,
                    new int[]{startColor, centerColor, endColor},
                    null,
                    Shader.TileMode.CLAMP);
            backgroundPaint.setShader(linearGradient);
        }
    }

}
