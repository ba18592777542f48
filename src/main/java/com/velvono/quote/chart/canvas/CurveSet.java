/*
 * Turns one IndexResult into child drawing parts and keeps them all on one shared window and value
 * range. setIndexData clears the children, builds an IconLine, Histogram, PointLine or BrokenLine
 * for each drawable line, copies the set's window, padding, size and settings into it, and then
 * runs calculateData. calculateData works out YMax and YMin once and pushes them to every child.
 * The window setters pass each value down to the children, while move and zoom let each child
 * change its own window and then copy it back from the first child.
 */
package com.velvono.quote.chart.canvas;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.velvono.quote.chart.Charts;
import com.velvono.quote.index.IndexCellBean;
import com.velvono.quote.index.IndexResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every line of one index result: plain and dotted curves as broken lines, stick lines as
 * histograms and signal lines as icons. All parts share the set's window and value range. The
 * handle* hooks let the chart adjust each part as it is built.
 */
public class CurveSet extends BaseViewContainer {

    private final Context mContext;
    private IndexResult mIndexResult;
    /**
     * Index of the first visible point. The setters and syncWindow keep it equal to the children's
     * value.
     */
    private int drawPointIndex = 0;
    /**
     * Number of visible points. Together with drawPointIndex it bounds the range of points that
     * calculateData reads for its maximum and minimum.
     */
    private int showPointNums = 2;
    private int minPointNums = 1;
    private int defaultShowPointNums = 2;

    /**
     * The context is used only to decode icon bitmaps from resources in setIndexData.
     */
    public CurveSet(Context context) {
        mContext = context;
    }

    /**
     * Resource id of the icon an icon line draws. By default the line's EData picks the up or down
     * icon of the colour adapter.
     */
    public int getBitmapResource(IconLine line, IndexCellBean bean, String type) {
        // drawUp is set on the line as a side effect, so the icon's placement matches the icon
        // chosen. An override that skips this leaves IconLine's default of true.
        line.setDrawUp(bean.isDrawUp());
        return bean.isDrawUp() ? Charts.INSTANCE.getColorAdapter().getDrawUpBitmapResourceId()
                : Charts.INSTANCE.getColorAdapter().getDrawDownBitmapResourceId();
    }

    /**
     * The empty hooks let subclasses restyle each part. Any window, padding, range or visibility
     * setting made here is overwritten, because the shared settings are applied after the hook
     * returns.
     */
    public void handleBrokenLineMessage(IndexCellBean bean, BrokenLine brokenLine, String title) {
    }

    public void handleHistogramMessage(IndexCellBean bean, Histogram histogram, String title) {
    }

    public void handleIconLineMessage(IndexCellBean bean, IconLine iconLine, String title) {
    }

    /**
     * Axis labels from a row of doubles: whole numbers such as dates lose their ".0".
     */
    public List<String> transferDouble(double[] values) {
        // For example, {3.0, 2.5} gives "3" and "2.5", because only values equal to their rounded
        // form go through the long cast.
        List<String> list = new ArrayList<>(values.length);
        for (double value : values) {
            list.add(value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
        }
        return list;
    }

    /**
     * Rebuilds the parts from the result's lines. Lines that draw nothing (LTypeEx 15) and text
     * lines are left out.
     */
    public void setIndexData(IndexResult indexResult, String skillType) {
        // The result is stored before the null check, so a null result also clears it and
        // getDataSize then returns 0.
        mIndexResult = indexResult;
        // The old parts are dropped first so a rebuild never mixes in parts from the previous
        // result. A null result or a result with no lines leaves the set with no parts.
        removeAll();
        if (indexResult == null || indexResult.lines == null) {
            return;
        }
        for (IndexCellBean bean : indexResult.lines) {
            if (bean == null || bean.doNotDrawLine()) {
                continue;
            }
            List<String> values = bean.getValuesBy(bean.values1);
            // A missing or unparsable colour string falls back to grey instead of failing the
            // rebuild.
            int color = parseColor(bean.LColor);
            BaseViewContainer part;
            if (bean.isIcon()) {
                IconLine iconLine = new IconLine();
                iconLine.setDataList(values);
                // A resource id of 0 means no bitmap is set, so the icon line draws at most its
                // dots.
                int resId = getBitmapResource(iconLine, bean, bean.LName);
                if (resId != 0) {
                    iconLine.setBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
                }
                handleIconLineMessage(bean, iconLine, bean.LName);
                part = iconLine;
            } else if (bean.isStickLine()) {
                Histogram histogram = new Histogram();
                // Each value becomes a bar whose change and height are the same number. A value
                // that is not a number makes Float.parseFloat throw out of setIndexData, which
                // leaves only the parts added so far.
                List<Histogram.HistogramBean> bars = new ArrayList<>(values.size());
                for (String value : values) {
                    float v = Float.parseFloat(value);
                    bars.add(new Histogram.HistogramBean(v, v));
                }
                histogram.setDataList(bars);
                // All three colours are the line's colour, so a bar's sign does not change its
                // colour here.
                histogram.setColor(color, color, color);
                // A stick line is filled unless it is marked stroke-only. For example, with
                // neither flag set, the bars are filled.
                histogram.setFill(bean.isStickLineFill() || !bean.isStickLineStroke());
                handleHistogramMessage(bean, histogram, bean.LName);
                part = histogram;
            } else if (bean.isDrawPoint() || bean.isLine()) {
                // Point-drawing lines use PointLine. All other lines use a plain BrokenLine named
                // after the line.
                BrokenLine line = bean.isDrawPoint() ? new PointLine() : new BrokenLine(bean.LName);
                line.setDataList(values);
                line.setFill(false);
                line.setLineColor(color);
                line.setLineStrokeWidth(bean.getThick());
                handleBrokenLineMessage(bean, line, bean.LName);
                part = line;
            } else {
                // Lines of any other kind get no part at all.
                continue;
            }
            // Parts take the set's range, window, padding and size instead of computing their own.
            part.setCalculateDataExtremum(false);
            // The default count goes first because setDefaultShowPointNumbers also resets the
            // visible count (it does in Histogram and in this class). The next line then restores
            // the set's current count.
            part.setDefaultShowPointNumbers(defaultShowPointNums);
            part.setShowPointNumber(showPointNums);
            part.setMinPointNumbers(minPointNums);
            part.setDrawPointIndex(drawPointIndex);
            part.setDec(getDec());
            part.setShow(isShow);
            part.setInjectionObject(injectionObject);
            part.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            part.setCoordinateWidth(coordinateWidth);
            part.setCoordinateHeight(coordinateHeight);
            addChildren(part);
        }
        // The range is computed once, after all parts are added, so every part gets the same YMax
        // and YMin.
        calculateData();
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor("#666666");
        }
    }

    @Override
    public void calculateData() {
        // A plug-in calculator takes priority. Otherwise the result's own maximum and minimum are
        // used over drawPointIndex to drawPointIndex + showPointNums, for example 10 to 30 for
        // index 10 with 20 points.
        if (isCalculateDataExtremum) {
            float[] result = null;
            if (mZoomAndMoveCalculateInterface != null) {
                result = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
            } else if (mIndexResult != null) {
                double[] maxMin = mIndexResult.getMaxMin(drawPointIndex, drawPointIndex + showPointNums, true);
                result = new float[]{(float) maxMin[0], (float) maxMin[1]};
            }
            // A null or short result keeps the previous YMax and YMin, and those are still pushed
            // to the children below.
            if (result != null && result.length >= 2) {
                YMax = result[0];
                YMin = result[1];
            }
        }
        // The children always get the set's range, even when this set does not recompute it,
        // because each child's own calculation was turned off when it was built.
        for (ViewContainer child : getChildrenList()) {
            child.setYMax(YMax);
            child.setYMin(YMin);
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public int getDataSize() {
        // The size comes from the index result, not from the parts, so it is 0 until a result is
        // set.
        return mIndexResult != null ? mIndexResult.getSize() : 0;
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowPointNums;
    }

    @Override
    public void setDefaultShowPointNumbers(int numbers) {
        // Setting the default also resets the visible count, both here and in every child.
        defaultShowPointNums = numbers;
        showPointNums = numbers;
        for (ViewContainer child : getChildrenList()) {
            ((BaseViewContainer) child).setDefaultShowPointNumbers(numbers);
        }
    }

    @Override
    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
        // Each window change is pushed to every part so that all lines stay aligned.
        for (ViewContainer child : getChildrenList()) {
            ((BaseViewContainer) child).setDrawPointIndex(drawPointIndex);
        }
    }

    @Override
    public int getShowPointNums() {
        return showPointNums;
    }

    @Override
    public void setShowPointNumber(int showPointNum) {
        showPointNums = showPointNum;
        for (ViewContainer child : getChildrenList()) {
            child.setShowPointNumber(showPointNum);
        }
    }

    @Override
    public void setMinPointNumbers(int minPointNums) {
        this.minPointNums = minPointNums;
        for (ViewContainer child : getChildrenList()) {
            child.setMinPointNumbers(minPointNums);
        }
    }

    @Override
    public void setDec(int dec) {
        super.setDec(dec);
        for (ViewContainer child : getChildrenList()) {
            child.setDec(dec);
        }
    }

    @Override
    public void setShow(boolean show) {
        super.setShow(show);
        for (ViewContainer child : getChildrenList()) {
            child.setShow(show);
        }
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        for (ViewContainer child : getChildrenList()) {
            child.setInjectionObject(injectionObject);
        }
    }

    /**
     * Moves, zooms and then reads the window back from the first part, so all parts stay aligned.
     */
    @Override
    public void move(float distance, int step) {
        for (ViewContainer child : getChildrenList()) {
            child.move(distance, step);
        }
        // Each child clamps its own window, so the set reads the result back afterwards.
        syncWindow();
    }

    @Override
    public void zoomIn(int step) {
        for (ViewContainer child : getChildrenList()) {
            child.zoomIn(step);
        }
        syncWindow();
    }

    @Override
    public void zoomOut(int step) {
        for (ViewContainer child : getChildrenList()) {
            child.zoomOut(step);
        }
        syncWindow();
    }

    /**
     * Reads the window from the first part. With no parts, the set's window is left unchanged.
     */
    private void syncWindow() {
        List<ViewContainer> children = getChildrenList();
        if (!children.isEmpty()) {
            BaseViewContainer first = (BaseViewContainer) children.get(0);
            drawPointIndex = first.getDrawPointIndex();
            showPointNums = first.getShowPointNums();
        }
    }
}
