package com.velvono.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.velvono.quote.chart.canvas.BaseViewContainer;
import com.velvono.quote.chart.canvas.ChartView;
import com.velvono.quote.chart.canvas.Coordinates;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.ViewContainer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The view that draws one chart: the coordinate grid, the chart elements added as children inside
 * the margins, the coordinate labels over them and the cross line on top.
 */
public class ChartViewImp extends View implements ChartView {

    private final Coordinates mCoordinates;
    private final CrossLine mCrossLine;
    // Copy-on-write, so children may be added or removed from other threads while onDraw iterates.
    private final List<ViewContainer> mChildren = new CopyOnWriteArrayList<>();
    private int mMarginStart = 0;
    private int mMarginTop = 0;
    private int mMarginEnd = 0;
    private int mMarginBottom;
    private float mYMax = 0;
    private float mYMin = 0;

    /**
     * @param switchInto         true for a main chart (trend or K-line), whose bottom strip of
     *                           extraPaddingBottom holds the time labels and the cross line's time box
     * @param extraPaddingBottom height of that bottom strip in px
     */
    public ChartViewImp(Context context, boolean switchInto, int extraPaddingBottom) {
        super(context);
        mMarginBottom = switchInto ? extraPaddingBottom : 0;
        mCoordinates = new Coordinates(context);
        mCoordinates.setPaddingBottom(mMarginBottom);
        mCrossLine = new CrossLine(context);
        mCrossLine.setPaddingBottom(mMarginBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCoordinates.setCoordinateWidth(w);
        mCoordinates.setCoordinateHeight(h);
        mCrossLine.setCoordinateWidth(w);
        mCrossLine.setCoordinateHeight(h);
        for (ViewContainer child : mChildren) {
            child.setCoordinateWidth(w);
            child.setCoordinateHeight(h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid first, then the children in the order they were added, then the labels over them,
        // and the cross line last so it covers everything.
        mCoordinates.draw(canvas);
        for (ViewContainer child : mChildren) {
            child.draw(canvas);
        }
        mCoordinates.drawText(canvas);
        mCrossLine.draw(canvas);
    }

    @Override
    public List<ViewContainer> getChildren() {
        return mChildren;
    }

    /**
     * The child shares this view's coordinates and takes its size, margins and Y range. Adding the
     * same child twice is ignored.
     */
    @Override
    public void addChild(BaseViewContainer chart) {
        if (mChildren.contains(chart)) {
            return;
        }
        chart.setCoordinate(mCoordinates);
        chart.setPadding(mMarginStart, mMarginTop, mMarginEnd, mMarginBottom);
        chart.setYMax(mYMax);
        chart.setYMin(mYMin);
        if (getWidth() > 0 && getHeight() > 0) {
            chart.setCoordinateWidth(getWidth());
            chart.setCoordinateHeight(getHeight());
        }
        mChildren.add(chart);
    }

    @Override
    public void removeChild(ViewContainer chart) {
        mChildren.remove(chart);
    }

    @Override
    public void removeAllChildren() {
        mChildren.clear();
    }

    /**
     * Y range of the coordinate labels, the cross line's value box and the children.
     */
    @Override
    public void setYMax(float max) {
        mYMax = max;
        mCoordinates.setYMax(max);
        mCrossLine.setYMax(max);
        for (ViewContainer child : mChildren) {
            child.setYMax(max);
        }
    }

    @Override
    public void setYMin(float min) {
        mYMin = min;
        mCoordinates.setYMin(min);
        mCrossLine.setYMin(min);
        for (ViewContainer child : mChildren) {
            child.setYMin(min);
        }
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMin() {
        return mYMin;
    }

    /**
     * True while the drawing cache is on, i.e. while the chart is being captured as a snapshot.
     */
    @Override
    public boolean isSnapshootOpen() {
        return isDrawingCacheEnabled();
    }

    /**
     * Highest data value, handed to every child (the K-line labels its extremes with it).
     */
    public void setDataMax(float max) {
        for (ViewContainer child : mChildren) {
            child.setMaxDataValue(max);
        }
    }

    public void setDataMin(float min) {
        for (ViewContainer child : mChildren) {
            child.setMinDataValue(min);
        }
    }

    public void calculateData() {
        for (ViewContainer child : mChildren) {
            child.calculateData();
        }
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public CrossLine getCrossLine() {
        return mCrossLine;
    }

    /**
     * Margins of the drawing area inside this view, applied as padding to the coordinates, the
     * cross line, the current children and every child added later.
     */
    public void setMargin(int start, int top, int end, int bottom) {
        mMarginStart = start;
        mMarginTop = top;
        mMarginEnd = end;
        mMarginBottom = bottom;
        mCoordinates.setPadding(start, top, end, bottom);
        mCrossLine.setPadding(start, top, end, bottom);
        for (ViewContainer child : mChildren) {
            child.setPadding(start, top, end, bottom);
        }
    }

    public int getChartViewPaddingEnd() {
        return mMarginEnd;
    }

    public void setCoordinateDataList(List<?> dataList) {
        mCoordinates.setDataList(dataList);
    }

    public void setCoordinateScaleAdapter(Coordinates.CoordinateScaleAdapter<?> adapter) {
        mCoordinates.setCoordinateScaleAdapter(adapter);
    }

    public void setCoordinateLongitudeNum(int num) {
        mCoordinates.setLongitudeNums(num);
    }

    public void setCoordinateLatitudeNum(int num) {
        mCoordinates.setLatitudeNums(num);
    }

    public int getLatitudeNumber() {
        return mCoordinates.getLatitudeNums();
    }

    public void setCoordinateLineColor(int color) {
        mCoordinates.setLongitudeLineColor(color);
        mCoordinates.setLatitudeLineColor(color);
    }
}
