/*
 * Base node of a tree of chart layers: each node keeps its coordinate size, padding, Y range and
 * data extremes, plus a list of child nodes. Size and padding setters store the value and then
 * pass it to every child, which passes it on to its own children, so a whole subtree shares the
 * same values. draw walks the children in insertion order, first giving any child without a usable
 * size the parent's padded size. Calculation, movement and zoom methods do nothing in this class.
 * One nested interface supplies a max/min pair for a window, and the other receives a max/min
 * pair.
 */
package com.velvono.quote.chart.canvas;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewContainer implements InjectionListener {
    /**
     * Full size before padding; the Real and New getters subtract padding from it.
     */
    protected float coordinateHeight = 0;
    protected float coordinateWidth = 0;
    /**
     * Visible Y range, kept apart from maxDataValue and minDataValue, which hold the data
     * extremes; setAllMaxMinValue sets both pairs together.
     */
    protected float YMax = 0;
    protected float YMin = 0;
    protected float maxDataValue;
    protected float minDataValue;
    int paddingStart = 0;
    boolean isShow = true;
    boolean isCalculateDataExtremum = true;
    int paddingEnd;
    int paddingTop;
    int paddingBottom;
    ZoomAndMoveCalculateInterface mZoomAndMoveCalculateInterface = null;
    OnCoordinateChangeListener mOnCoordinateChangeListener = null;
    protected InjectionObject injectionObject;
    private int dec = 3;

    /**
     * Copy-on-write list: draw and the cascading setters iterate a snapshot, so adding or removing
     * children meanwhile does not disturb the loop.
     */
    private final CopyOnWriteArrayList<ViewContainer> childrenList = new CopyOnWriteArrayList<>();

    /**
     * Duplicates by equals are ignored, so each child is held once and drawn once per frame.
     */
    public void addChildren(ViewContainer viewInterface) {
        if (!childrenList.contains(viewInterface)) {
            childrenList.add(viewInterface);
        }
    }

    public void calculateData() {

    }

    /**
     * Throws when padding leaves no room: height 100 with top 60 and bottom 40 gives 0 and fails.
     */
    public void checkParameter() {
        if (this.getRealCoordinateHeight() <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }

        if (this.getRealCoordinateWidth() <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * A child whose padded size is zero or less gets the parent's padded size before drawing, but
     * only when that size is positive. A parent 500 high with top 20 and bottom 30 passes 450,
     * from which the child then subtracts its own padding; children with a usable size keep it.
     */
    public void draw(Canvas canvas) {
        for (ViewContainer viewContainer : childrenList) {
            if (viewContainer.getRealCoordinateHeight() <= 0 && this.getRealCoordinateHeight() > 0)
                viewContainer.setCoordinateHeight(this.getRealCoordinateHeight());
            if (viewContainer.getRealCoordinateWidth() <= 0 && this.getRealCoordinateWidth() > 0)
                viewContainer.setCoordinateWidth(this.getRealCoordinateWidth());
            viewContainer.draw(canvas);
        }
    }

    /**
     * Y of the bottom padded edge, measured from the top: height 300 with bottom padding 20 gives
     * 280.
     */
    public float getBottom() {
        return coordinateHeight - paddingBottom;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ViewContainer> getChildrenList() {
        return childrenList;
    }

    public int getDec() {
        return dec;
    }

    /**
     * X of the right padded edge: width 400 with end padding 10 gives 390.
     */
    public float getEnd() {
        return coordinateWidth - paddingEnd;
    }

    @Override
    public InjectionObject getInjectionObject() {
        return this.injectionObject;
    }

    public float getMaxDataValue() {
        return maxDataValue;
    }

    public float getMinDataValue() {
        return minDataValue;
    }

    /**
     * Same result as getRealCoordinateHeight.
     */
    public float getNewCoordinateHeight() {
        return coordinateHeight - paddingTop - paddingBottom;
    }

    /**
     * Same result as getRealCoordinateWidth.
     */
    public float getNewCoordinateWidth() {
        return coordinateWidth - paddingStart - paddingEnd;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Base nodes report no slot width.
     */
    public float getPxWidth() {
        return 0;
    }

    public float getRealCoordinateHeight() {
        return coordinateHeight - paddingBottom - paddingTop;
    }

    public float getRealCoordinateWidth() {
        return coordinateWidth - paddingStart - paddingEnd;
    }

    public float getYMax() {
        return YMax;
    }

    public float getYMin() {
        return YMin;
    }


    public boolean isShow() {
        return isShow;
    }

    public void move(float dx, int step) {

    }

    public void move(MotionEvent event) {

    }

    /**
     * Detaches only direct children; their own child lists are kept.
     */
    public void removeAll() {
        childrenList.clear();
    }

    public void removeChildren(ViewContainer viewInterface) {
        childrenList.remove(viewInterface);
    }

    /**
     * Data extremes and visible range become the same pair, and pointNum goes to both the shown
     * count and the minimum count; in this class those two setters do nothing.
     */
    public void setAllMaxMinValue(float max, float min, int pointNum) {
        setMaxDataValue(max);
        setMinDataValue(min);
        setYMax(max);
        setYMin(min);
        setShowPointNumber(pointNum);
        setMinPointNumbers(pointNum);
    }

    /**
     * 某些类型需要根据可见范围不停计算最大值与最小值
     */
    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        this.isCalculateDataExtremum = calculateDataExtremum;
    }

    /**
     * The raw height, before padding, goes to every child and on down the tree, replacing any size
     * the children had.
     */
    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setCoordinateHeight(coordinateHeight);
        }
    }

    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setCoordinateWidth(coordinateWidth);
        }
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        this.injectionObject = injectionObject;
    }

    public void setMaxDataValue(float maxDataValue) {
        this.maxDataValue = maxDataValue;
    }

    public void setMinDataValue(float minDataValue) {
        this.minDataValue = minDataValue;
    }

    public void setOnCoordinateChangeListener(OnCoordinateChangeListener listener) {
        this.mOnCoordinateChangeListener = listener;
    }

    /**
     * The same four values replace every descendant's padding.
     */
    public void setPadding(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;

        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    /**
     * Each single-side setter cascades the same way and leaves the other three sides of each child
     * unchanged.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setPaddingBottom(paddingBottom);
        }
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setPaddingEnd(paddingEnd);
        }
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setPaddingStart(paddingStart);
        }
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        List<ViewContainer> views = getChildrenList();
        for (ViewContainer viewContainer : views) {
            viewContainer.setPaddingTop(paddingTop);
        }
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShowPointNumber(int showPtNums) {

    }

    public void setYMax(float YMax) {
        this.YMax = YMax;
    }

    public void setYMin(float YMin) {
        this.YMin = YMin;
    }

    public void setZoomAndMoveCalculateInterface(ZoomAndMoveCalculateInterface zoomAndMoveCalculateInterface) {
        this.mZoomAndMoveCalculateInterface = zoomAndMoveCalculateInterface;
    }

    public void setMinPointNumbers(int minPointNums) {
    }

    public void zoom(MotionEvent event) {
    }

    public void zoomIn(int step) {

    }

    public void zoomOut(int step) {

    }

    public interface OnCoordinateChangeListener {
        void onCoordinateChanged(float max, float min);
    }

    /**
     * Receives the window start index and point count; TextLine reads the returned array as max at
     * index 0 and min at index 1 and ignores arrays shorter than two.
     */
    public interface ZoomAndMoveCalculateInterface {
        float[] onCalculateMaxMin(int drawPointIndex, int showNumber);
    }
}
