/*
 * Draws a time-sharing trend chart as two broken lines inside the chart view held by the parent
 * class: a gradient-filled price line and an unfilled average line. setPriceData rebuilds the
 * child list each time in a fixed order (price line, average line, bottom containers, then other
 * containers). It then loads the line data, preferring the passed map and falling back to
 * TrendHelper parsing. Range, break indices, injection object and default point count go to both
 * lines alike, and changeParameter copies the price line's point state onto the cross line.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.velvono.quote.chart.canvas.BaseViewContainer;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 分时走势图
 */
public class TrendChartViewItem extends ChartViewItem {
    /*折线图*/
    private BrokenLine mPriceLineElement;

    /**
     * Extra layers keyed by name, added back last on each setPriceData.
     */
    private final Map<String, BaseViewContainer> otherContainer = new HashMap<>();
    /**
     * Layers added back right after the two lines on each setPriceData.
     */
    private final Map<String, BaseViewContainer> bottomContainer = new HashMap<>();
    private BrokenLine mAverageLineElement;

    /**
     * Uses a 10dp bottom padding for both lines.
     */
    public TrendChartViewItem(@NotNull Context mContext) {
        this(mContext, UIUtils.dp2px(mContext, 10f));
    }

    /**
     * Constructors used from XML take the view's own bottom padding for the lines.
     */
    public TrendChartViewItem(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLines(context, getPaddingBottom());
    }

    public TrendChartViewItem(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initLines(context, getPaddingBottom());
    }

    public TrendChartViewItem(@NonNull Context context, int paddingBottom) {
        super(context, true, paddingBottom);
        initLines(context, paddingBottom);
    }

    /**
     * Both lines get the same bottom padding and a 2.5 stroke width, and both have
     * setCalculateDataExtremum(false); setAllMaxMinValue later gives them the same range. The
     * cross line starts at draw index 0.
     */
    private void initLines(Context context, int paddingBottom) {
        Charts.ColorAdapter adapter = Charts.INSTANCE.getColorAdapter();

        mPriceLineElement = new BrokenLine();
        mPriceLineElement.setPaddingBottom(paddingBottom);

        mPriceLineElement.setFill(true);
        int top = adapter.getTrendLineStartColor();
        int middle = adapter.getTrendLineCenterColor();
        int bottom = adapter.getTrendLineEndColor();

        mPriceLineElement.setLineColor(adapter.getTrendLineColor());
        mPriceLineElement.setLineFillColor(top, middle, bottom);
        mPriceLineElement.setCalculateDataExtremum(false);
        mPriceLineElement.setLineStrokeWidth(2.5f);
        mPriceLineElement.setShow(true);

        mAverageLineElement = new BrokenLine();

        mAverageLineElement.setPaddingBottom(paddingBottom);
        mAverageLineElement.setFill(false);
        mAverageLineElement.setLineColor(adapter.getTrendLineAvgPriceColor());
        mAverageLineElement.setCalculateDataExtremum(false);
        mAverageLineElement.setLineStrokeWidth(2.5f);
        mAverageLineElement.setShow(true);

        CrossLine element = getCrossLine();
        element.setDrawPointIndex(0);
        element.setCrossLineName("TrendChartView");
    }

    @Override
    public void onTitleClicked(String entry) {
        // No need
    }

    @Override
    public boolean needTitleView() {
        return false;
    }

    /**
     * 同步十字线参数
     */
    public void changeParameter() {
        // The cross line takes the price line's shown point count, its draw index and half its
        // pixel width; call this again after those values change.
        mChartViewImp.getCrossLine().setMaxPointNums(mPriceLineElement.getShowPointNumbers());
        mChartViewImp.getCrossLine().setDrawPointIndex(mPriceLineElement.getDrawPointIndex());
        mChartViewImp.getCrossLine().setPxWidth(mPriceLineElement.getPxWidth() / 2f);
    }


    /* set and get 方法*/

    public final BrokenLine getPriceLineElement() {
        return mPriceLineElement;
    }

    @Override
    public final int getDrawPointIndex() {
        return mPriceLineElement.getDrawPointIndex();
    }


    /**
     * 调整默认需要显示的点数
     *
     * @param defaultShowPointNumbers the default show point numbers
     */
    public final void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        mPriceLineElement.setDefaultShowPointNumbers(defaultShowPointNumbers);
        mAverageLineElement.setDefaultShowPointNumbers(defaultShowPointNumbers);
    }


    /**
     * 设置数据集合最大值和最小值（Y轴坐标系的最大值与最小值）
     *
     * @param xMax         Y 轴最大值
     * @param xMin         Y 轴最小值
     * @param maxPointCount 最大点数
     */
    public void setAllMaxMinValue(float xMax, float xMin, int maxPointCount) {
        mPriceLineElement.setAllMaxMinValue(xMax, xMin, maxPointCount);
        mAverageLineElement.setAllMaxMinValue(xMax, xMin, maxPointCount);
        mChartViewImp.setYMax(xMax);
        mChartViewImp.setYMin(xMin);
    }

    /**
     * set injectionObject
     *
     * @param injectionObject injectionObject
     */
    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        // The lines are null until initLines runs after the super constructor, hence the checks.
        if (mPriceLineElement != null)
            mPriceLineElement.setInjectionObject(injectionObject);
        if (mAverageLineElement != null)
            mAverageLineElement.setInjectionObject(injectionObject);
    }

    public void setLineBreakList(List<Integer> breakList) {
        if (mPriceLineElement != null) {
            // Both lines receive the same break indices.
            mPriceLineElement.setBreakIndex(breakList);
        }
        if (mAverageLineElement != null) {
            mAverageLineElement.setBreakIndex(breakList);
        }
    }

    /**
     * removeAllChildren drops every child, including containers no longer in either map, before
     * the fixed order is rebuilt. A list stored in data under price_list or avg_price_list wins; a
     * null map or a missing key falls back to helper, which must then be non-null. Both draw
     * indices are reset to 0, and the coordinate data follows the price list.
     */
    public void setPriceData(TrendHelper helper, Map<String, List<String>> data) {
        // 清除其他线路
        for (BaseViewContainer value : otherContainer.values()) {
            mChartViewImp.removeChild(value);
        }
        // 清除全部
        mChartViewImp.removeAllChildren();
        // 添加分时线
        mChartViewImp.addChild(mPriceLineElement);
        // 添加均价线
        mChartViewImp.addChild(mAverageLineElement);
        // 添加底部追加内容
        for (BaseViewContainer value : bottomContainer.values()) {
            mChartViewImp.addChild(value);
        }

        List<String> priceList = null;
        List<String> avgList = null;
        // 优先使用数据源
        if (data != null) {
            priceList = data.get("price_list");
            avgList = data.get("avg_price_list");
        }
        // 优先级 2
        if (priceList == null) {
            priceList = helper.parseTimeSharingPrice();
        }
        // 优先级 2
        if (avgList == null) {
            avgList = helper.parseTimeSharingAverage();
        }

        mPriceLineElement.setDataList(priceList);
        mPriceLineElement.setDrawPointIndex(0);
        mAverageLineElement.setDataList(avgList);
        mAverageLineElement.setDrawPointIndex(0);
        mChartViewImp.setCoordinateDataList(priceList);

        for (BaseViewContainer value : otherContainer.values()) {
            mChartViewImp.addChild(value);
        }
    }

    /**
     * A repeated name replaces only the map entry; the earlier container stays a child until it is
     * removed by reference or dropped by setPriceData.
     */
    public void addOtherContainer(String name, BaseViewContainer container) {
        otherContainer.put(name, container);
        mChartViewImp.addChild(container);
    }

    public boolean hasOtherContainer(String name) {
        return otherContainer.containsKey(name);
    }

    /**
     * The child removed is the container passed in, which need not be the one stored under that
     * name.
     */
    public void removeOtherContainer(String name, BaseViewContainer container) {
        otherContainer.remove(name);
        mChartViewImp.removeChild(container);
    }

    public void setTrendDrawRightestLongitude(boolean isShowTrendLongitude) {
        mChartViewImp.getCoordinates().setDrawRightestLongitude(isShowTrendLongitude);
    }

    /**
     * Same name rules as addOtherContainer, but setPriceData places these before the other
     * containers.
     */
    public void addBottomContainer(String name, BaseViewContainer container) {
        bottomContainer.put(name, container);
        mChartViewImp.addChild(container);
    }

    public void removeBottomContainer(String name, BaseViewContainer container) {
        bottomContainer.remove(name);
        mChartViewImp.removeChild(container);
    }

}
