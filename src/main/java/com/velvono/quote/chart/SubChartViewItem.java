/*
 * Draws one indicator panel under a quote chart: a trading-volume histogram, a volume-ratio line,
 * MACD, KDJ or RSI. A constructor fixes a chart type, and initView builds the drawing elements for
 * that type only (ALL builds volume, MACD, KDJ and RSI). change then swaps which elements are
 * children of the inherited mChartViewImp. Each data setter first checks match(), then loads its
 * lists into the elements, sets the y range or a coordinate listener, feeds the cross line and
 * refreshes the HTML header through showSkillValue. The element fields, mChartType and indexType
 * are shared by all of these, so elements must exist before any setter that dereferences them
 * runs.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.Histogram;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.quote.chart.canvas.MacdHistogram;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.entity.ViewVolumeRate;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Relies on members inherited from ChartViewItem: mChartViewImp, mCurveSet, getCrossLine,
 * getCoordinates, dec, defaultChartTitleHelper and the DEFAULT_SHOW_NUMBERS and MIN_SHOW_NUMBERS
 * constants.
 */
public class SubChartViewItem extends ChartViewItem {
    /**
     * Panel kinds. The value 1 is not used. ALL (-2) builds the volume, MACD, KDJ and RSI elements
     * but not the VR line. match() treats ALL as matching every kind.
     */
    public interface ChartType {
        int TREND_VOLUME = 0;//趋势量
        int MACD = 2;
        int KDJ = 3;
        int RSI = 4;
        int OTHERS = -1;
        int ALL = -2;
        int VR = 5;
    }

    /**
     * Set by the constructors and by changeIndexTypeAndCreateChartType. It decides which elements
     * exist and which setters take effect.
     */
    private int mChartType = ChartType.ALL;
    private Histogram mTrendTurnoverElement = null;//趋势量
    private BrokenLine mVolumeRateLine = null;//量比

    private MacdHistogram mMacdHistogram = null;
    private BrokenLine mMacdDif = null;
    private BrokenLine mMacdDea = null;
    private BrokenLine mKdjK = null, mKdjD = null, mKdjJ = null;
    private BrokenLine skillR = null, skillS = null, skillI = null;
    /**
     * Header and type key. The string constructor and setIndexType set it, and createTrendTurnover
     * and createVolumeRate overwrite it with "VOL" and "SG_LB".
     */
    private String indexType;

    private Charts.ColorAdapter mColorAdapter;

    /**
     * Only the exact, case-sensitive strings "MACD", "KDJ" and "RSI" map to a panel. Anything
     * else, including null, "VOL", "SG_LB" and "macd", yields OTHERS. For example, "KDJ" returns
     * 3.
     */
    public static int getChartTypeByIndexType(String indexType) {
        int chartType = ChartType.OTHERS;
        if ("MACD".equals(indexType)) {
            chartType = ChartType.MACD;
        } else if ("KDJ".equals(indexType)) {
            chartType = ChartType.KDJ;
        } else if ("RSI".equals(indexType)) {
            chartType = ChartType.RSI;
        }
        return chartType;
    }


    /**
     * Delegates with ALL, so volume, MACD, KDJ and RSI elements are all built.
     */
    public SubChartViewItem(@NonNull Context context) {
        this(context, ChartType.ALL);
    }

    /**
     * Layout-inflated items always use ALL, whatever the XML holds.
     */
    public SubChartViewItem(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mChartType = ChartType.ALL;
        initView(mChartType);
    }

    public SubChartViewItem(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChartType = ChartType.ALL;
        initView(mChartType);
    }

    /**
     * indexType is assigned after the delegated constructor returns, so it keeps the caller's
     * string even when that string maps to OTHERS and no element is built.
     */
    public SubChartViewItem(@NotNull Context context, String indexType) {
        this(context, getChartTypeByIndexType(indexType));
        this.indexType = indexType;
    }

    /**
     * A chart type outside the ChartType values reaches no create branch in initView, which leaves
     * every element field null.
     */
    public SubChartViewItem(@NonNull Context context, int chartType) {
        super(context);
        mChartType = chartType;
        initView(chartType);
    }

    /**
     * mColorAdapter must be fetched before any create method runs, because they read colours from
     * it through getUpColor, getDownColor and the adapter getters. Under ALL, createTrendTurnover
     * leaves indexType at "VOL", since the later MACD, KDJ and RSI creators do not set it.
     */
    private void initView(int chartType) {
        mColorAdapter = Charts.INSTANCE.getColorAdapter();
        if (chartType == ChartType.TREND_VOLUME) {
            createTrendTurnover();
        } else if (chartType == ChartType.MACD) {
            createMACD();
        } else if (chartType == ChartType.KDJ) {
            createKDJ();
        } else if (chartType == ChartType.RSI) {
            createRSI();
        } else if (chartType == ChartType.ALL) {
            createTrendTurnover();
            createMACD();
            createKDJ();
            createRSI();
        } else if (chartType == ChartType.VR) {
            createVolumeRate();
        }
        // The cross line is set up for every type. It starts at point 0, shows
        // DEFAULT_SHOW_NUMBERS points, shrinks to MIN_SHOW_NUMBERS and grows to twice the default.
        CrossLine crossLine = getCrossLine();
        crossLine.setDrawPointIndex(0);
        crossLine.setDefaultShowPointNumbers(DEFAULT_SHOW_NUMBERS);
        crossLine.setMinPointNumbers(MIN_SHOW_NUMBERS);
        crossLine.setShowPointNumber(DEFAULT_SHOW_NUMBERS);
        crossLine.setMaxPointNums(DEFAULT_SHOW_NUMBERS * 2);
        crossLine.setCrossLineName("SubChartView");
    }

    /**
     * A filled volume histogram, marked as turnover, coloured with the up colour for its first two
     * colour slots and the down colour for the third.
     */
    private void createTrendTurnover() {
        mTrendTurnoverElement = new Histogram();
        mTrendTurnoverElement.setFill(true);
        mTrendTurnoverElement.setTurnover(true);
        mTrendTurnoverElement.setShow(true);
        mTrendTurnoverElement.setColor(getUpColor(), getUpColor(), getDownColor());
        mTrendTurnoverElement.setSpaceMultiple(3);
        mTrendTurnoverElement.setStrokeWidth(1.5f);
        mTrendTurnoverElement.setMinPointNumbers(MIN_SHOW_NUMBERS);
        setIndexType("VOL");
    }

    /**
     * The line may drop below zero on its axis. It is created only for the VR type, never under
     * ALL.
     */
    private void createVolumeRate() {
        mVolumeRateLine = new BrokenLine("volume rate");
        mVolumeRateLine.setFill(false);
        mVolumeRateLine.setLineColor(mColorAdapter.getSubChartVolumeLineColor());
        mVolumeRateLine.setEnableNegativeMin(true);
        mVolumeRateLine.setShow(true);
        mVolumeRateLine.setMinPointNumbers(MIN_SHOW_NUMBERS);
        setIndexType("SG_LB");
    }

    /**
     * Builds the three KDJ lines. Each one computes its own data extremum and may have a minimum
     * below zero.
     */
    private void createKDJ() {
        mKdjK = new BrokenLine();
        mKdjK.setFill(false);
        mKdjK.setLineColor(mColorAdapter.getSubChartKdjKColor());
        mKdjK.setCalculateDataExtremum(true);
        mKdjK.setEnableNegativeMin(true);
        mKdjD = new BrokenLine();
        mKdjD.setFill(false);
        mKdjD.setLineColor(mColorAdapter.getSubChartKdjDColor());
        mKdjD.setCalculateDataExtremum(true);
        mKdjD.setEnableNegativeMin(true);
        mKdjJ = new BrokenLine();
        mKdjJ.setFill(false);
        mKdjJ.setLineColor(mColorAdapter.getSubChartKdjJColor());
        mKdjJ.setCalculateDataExtremum(true);
        mKdjJ.setEnableNegativeMin(true);
        mKdjK.setShow(true);
        mKdjD.setShow(true);
        mKdjJ.setShow(true);
        mKdjK.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mKdjD.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mKdjJ.setMinPointNumbers(MIN_SHOW_NUMBERS);
    }

    /**
     * Unlike the KDJ and RSI lines, the DIF and DEA lines do not compute their own extremum. The
     * MACD range comes from getMacdMax instead.
     */
    private void createMACD() {
        mMacdHistogram = new MacdHistogram(getContext());
        mMacdHistogram.setFill(true);
        mMacdHistogram.setColor(getUpColor(), getUpColor(), getDownColor());
        mMacdHistogram.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mMacdDif = new BrokenLine();
        mMacdDif.setFill(false);
        mMacdDif.setLineColor(mColorAdapter.getSubChartMacdDifColor());
        mMacdDea = new BrokenLine();
        mMacdDea.setFill(false);
        mMacdDea.setLineColor(mColorAdapter.getSubChartMacdDeaColor());
        mMacdDea.setShow(true);
        mMacdDif.setShow(true);
        mMacdHistogram.setShow(true);
        mMacdDif.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mMacdDea.setMinPointNumbers(MIN_SHOW_NUMBERS);
    }

    /**
     * The RSI lines compute their own extremum but do not enable a negative minimum.
     */
    private void createRSI() {
        skillR = new BrokenLine();
        skillR.setFill(false);
        skillR.setLineColor(mColorAdapter.getSubChartRsiRColor());
        skillR.setCalculateDataExtremum(true);
        skillS = new BrokenLine();
        skillS.setFill(false);
        skillS.setLineColor(mColorAdapter.getSubChartRsiSColor());
        skillS.setCalculateDataExtremum(true);
        skillI = new BrokenLine();
        skillI.setFill(false);
        skillI.setLineColor(mColorAdapter.getSubChartRsiIColor());
        skillI.setCalculateDataExtremum(true);
        skillR.setShow(true);
        skillS.setShow(true);
        skillI.setShow(true);
        skillR.setMinPointNumbers(MIN_SHOW_NUMBERS);
        skillS.setMinPointNumbers(MIN_SHOW_NUMBERS);
        skillI.setMinPointNumbers(MIN_SHOW_NUMBERS);
    }


    /**
     * Clears every child and then adds only the elements of the given type. The elements for that
     * type must already exist. OTHERS, ALL and any unknown value fall to default, which shows the
     * inherited mCurveSet.
     */
    public void change(int chartType) {
        mChartViewImp.removeAllChildren();
        switch (chartType) {
            case ChartType.KDJ:
                mChartViewImp.addChild(mKdjK);
                mChartViewImp.addChild(mKdjD);
                mChartViewImp.addChild(mKdjJ);
                break;
            case ChartType.RSI:
                mChartViewImp.addChild(skillR);
                mChartViewImp.addChild(skillS);
                mChartViewImp.addChild(skillI);
                break;
            case ChartType.MACD:
                mChartViewImp.addChild(mMacdDif);
                mChartViewImp.addChild(mMacdDea);
                mChartViewImp.addChild(mMacdHistogram);
                break;
            case ChartType.TREND_VOLUME:
                mChartViewImp.addChild(mTrendTurnoverElement);
                break;
            case ChartType.VR:
                mChartViewImp.addChild(mVolumeRateLine);
                break;
            default:
                mChartViewImp.addChild(mCurveSet);
                break;

        }
    }

    /**
     * Builds the MACD, KDJ or RSI elements on demand, using one field per group as the "already
     * built" test. It then recomputes mChartType from the string and rebuilds the children.
     * Example: calling this with "RSI" on an item built for MACD runs createRSI, sets mChartType
     * to 4 and shows R, S and I. Any other string ends as OTHERS and shows mCurveSet.
     */
    public void changeIndexTypeAndCreateChartType(String indexType) {
        setIndexType(indexType);
        if (mMacdHistogram == null && TextUtils.equals(indexType, "MACD")) {
            createMACD();
        } else if (mKdjD == null && TextUtils.equals(indexType, "KDJ")) {
            createKDJ();
        } else if (skillR == null && TextUtils.equals(indexType, "RSI")) {
            createRSI();
        }
        mChartType = getChartTypeByIndexType(indexType);
        change(mChartType);
    }

    public int getChartType() {
        return mChartType;
    }

    public String getIndexType() {
        return indexType;
    }

    /**
     * With mChartType ALL this returns true for every type. That is why the VR checks elsewhere
     * also test mVolumeRateLine for null.
     */
    private boolean match(int chartType) {
        return mChartType == chartType || mChartType == ChartType.ALL;
    }

    /**
     * Pushes the default visible point count to every element of each matching panel.
     */
    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDefaultShowPointNumbers(defaultShowPointNumbers);
        }
        // The VR line is not built under ALL, even though match(VR) passes there.
        if (match(ChartType.VR) && mVolumeRateLine != null) {
            mVolumeRateLine.setDefaultShowPointNumbers(defaultShowPointNumbers);
        }
        if (match(ChartType.MACD)) {
            mMacdDea.setDefaultShowPointNumbers(defaultShowPointNumbers);
            mMacdDif.setDefaultShowPointNumbers(defaultShowPointNumbers);
            mMacdHistogram.setDefaultShowPointNumbers(defaultShowPointNumbers);
        }
        if (match(ChartType.KDJ)) {
            mKdjK.setDefaultShowPointNumbers(defaultShowPointNumbers);
            mKdjD.setDefaultShowPointNumbers(defaultShowPointNumbers);
            mKdjJ.setDefaultShowPointNumbers(defaultShowPointNumbers);
        }
        if (match(ChartType.RSI)) {
            skillR.setDefaultShowPointNumbers(defaultShowPointNumbers);
            skillS.setDefaultShowPointNumbers(defaultShowPointNumbers);
            skillI.setDefaultShowPointNumbers(defaultShowPointNumbers);
        }
    }

    /**
     * Updates the start index of the volume, VR and MACD elements only. KDJ and RSI windows change
     * only through their data setters.
     */
    public void setDrawPointIndex(int drawPointIndex) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDrawPointIndex(drawPointIndex);
        }
        if (match(ChartType.VR) && mVolumeRateLine != null) {
            mVolumeRateLine.setDrawPointIndex(drawPointIndex);
        }
        if (match(ChartType.MACD)) {
            mMacdDif.setDrawPointIndex(drawPointIndex);
            mMacdDea.setDrawPointIndex(drawPointIndex);
            mMacdHistogram.setDrawPointIndex(drawPointIndex);
        }
    }

    @Override
    public void setIndexData(IndexResult indexResult, String currentType, int defaultShowPointNumbers, int initStartPoint, ViewContainer.OnCoordinateChangeListener listener, boolean clearTitleContent) {
        super.setIndexData(indexResult, currentType, defaultShowPointNumbers, initStartPoint, listener, clearTitleContent);
    }


    /**
     * 成交量
     */
    public static void dispatchTrendTurnoverTitle(SubChartViewItem subChartView, boolean titleHide, List timeList) {
        // The static dispatchers let lambdas and posted runnables reach the private update
        // methods.
        subChartView.updateTrendTurnoverTitle(titleHide, timeList);
    }

    /**
     * 量比
     */

    public static void dispatchTrendVolumeRateTitle(SubChartViewItem subChartView, boolean titleHide, List timeList) {
        subChartView.updateTrendVolumeRateTitle(titleHide, timeList);
    }

    /**
     * macd
     */
    public static void dispatchMacdCoordinate(SubChartViewItem subChartView, ViewContainer.OnCoordinateChangeListener listener, List dataList, float max, float min) {
        subChartView.updateMacdCoordinate(listener, dataList, max, min);
    }

    /**
     * kdj
     */
    public static void dispatchKdjCoordinate(SubChartViewItem subChartView, ViewContainer.OnCoordinateChangeListener listener, float max, float min) {
        subChartView.updateKdjCoordinate(listener, max, min);
    }

    /**
     * rsi
     */
    public static void dispatchRsiCoordinate(SubChartViewItem subChartView, ViewContainer.OnCoordinateChangeListener listener, float max, float min) {
        subChartView.updateRsiCoordinate(listener, max, min);
    }

    /**
     * Clears the header when titleHide is set. Otherwise it shows the newest point, but only while
     * the shared CROSS_LINE_SHOWN flag is null or false. An empty list would give index -1, but
     * setTrendTurnoverData posts with titleHide true in that case.
     */
    private void updateTrendTurnoverTitle(boolean titleHide, List timeList) {
        Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();
        if (titleHide) {
            setEmptyTitle();
        } else {
            if (crossLineShown == null || !crossLineShown) {
                showSkillValue("VOL", timeList.size() - 1);
            }
        }
    }

    /**
     * Same rule as the volume title, using the "SG_LB" header and the newest volume-ratio point.
     */
    private void updateTrendVolumeRateTitle(boolean titleHide, List timeList) {
        Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();
        if (titleHide) {
            setEmptyTitle();
        } else {
            if (crossLineShown == null || !crossLineShown) {
                showSkillValue("SG_LB", timeList.size() - 1);
            }

        }
    }


    private void updateRsiCoordinate(ViewContainer.OnCoordinateChangeListener listener, float max, float min) {
        if (listener != null) {
            // The RSI range comes from the draw window of skillI. The max and min arguments
            // are not read.
            float mRSIMax[] = getRSIMaxMin(skillI.getDrawPointIndex(), skillI.getShowPointNumbers());
            listener.onCoordinateChanged(mRSIMax[0], mRSIMax[1]);
        }
    }

    private void updateKdjCoordinate(ViewContainer.OnCoordinateChangeListener listener, float max, float min) {
        if (listener != null) {
            // The KDJ range comes from the draw window of the J line. The max and min
            // arguments are not read.
            float mKDJMax[] = getKDJMaxMin(mKdjJ.getDrawPointIndex(), mKdjJ.getShowPointNumbers());
            listener.onCoordinateChanged(mKDJMax[0], mKDJMax[1]);
        }
    }

    /**
     * The range is symmetric, so zero stays centred. Example: a window max of 2.1 gives the
     * listener (2.1, -2.1). Only the incoming max is tested for the whole-list fallback; min is
     * ignored.
     */
    private void updateMacdCoordinate(ViewContainer.OnCoordinateChangeListener listener, List dataList, float max, float min) {
        if (listener != null) {
            float macdMax = getMacdMax(mMacdHistogram.getDrawPointIndex(), mMacdHistogram.getShowHistogramNums());
            // A zero max falls back to the whole data list.
            if (max == 0F) {
                macdMax = getMacdMax(0, dataList.size());
            }
            listener.onCoordinateChanged(macdMax, -macdMax);
        }

    }

    /**
     * Combines the K, D and J lines over the same window.
     */
    private float[] getKDJMaxMin(int start, int showNum) {
        return getBrokenMaxMin(start, showNum, mKdjK, mKdjD, mKdjJ);
    }

    /**
     * Takes the highest maximum and the lowest minimum across all given lines, then pads both
     * bounds outward by 0.0005 times the maximum. Example: max 100 and min 20 give an offset of
     * 0.05 and the result {100.05, 19.95}. A negative max of -10 gives an offset of -0.005 and an
     * upper bound of -9.995. A max of 0 adds no padding. With no lines the result is {0, 0}.
     */
    private float[] getBrokenMaxMin(int start, int showNum, BrokenLine... brokenLines) {
        if (brokenLines != null && brokenLines.length > 0) {
            // Starting at the float extremes lets any real value replace them and keeps the result
            // castable back to float.
            double mMax = -Float.MAX_VALUE;
            double mMin = Float.MAX_VALUE;
            for (BrokenLine brokenLine : brokenLines) {
                double[] maxMin = Charts.INSTANCE.getMaxMin(brokenLine.getDataList(), start, showNum);
                mMax = Math.max(maxMin[0], mMax);
                mMin = Math.min(maxMin[1], mMin);
            }
            // both bounds are padded by a small fraction of the maximum
            double offset = 0.0005f * mMax;
            mMax = mMax >= 0 ? mMax + offset : mMax - offset;
            mMin = mMin - (mMin >= 0 ? offset : Math.abs(offset));
            return new float[]{(float) mMax, (float) mMin};
        }
        return new float[]{0, 0};
    }

    /**
     * Combines the three RSI lines over the same window.
     */
    private float[] getRSIMaxMin(int start, int showNum) {
        return getBrokenMaxMin(start, showNum, skillR, skillS, skillI);
    }


    /**
     * Returns the largest absolute value in the window [start, start + showNum) across the DIF
     * max, the absolute DIF min, the DEA max and min, and every histogram macd value, then adds 5%
     * headroom. Example: DIF max 1.2, DEA min -1.5 and a histogram value of -2.0 give 2.0, scaled
     * to 2.1.
     */
    private float getMacdMax(int start, int showNum) {
        double[] difMaxArr = Charts.INSTANCE.getMaxMin(mMacdDif.getDataList(), start, showNum);
        double[] deaMaxArr = Charts.INSTANCE.getMaxMin(mMacdDea.getDataList(), start, showNum);
        double lineMax = Math.max(difMaxArr[0], deaMaxArr[0]);
        double lineMinAbs = Math.max(Math.abs(difMaxArr[1]), Math.abs(deaMaxArr[1]));
        double max = Math.max(lineMax, lineMinAbs);
        // Indexes past the histogram's size are skipped rather than failing, so a window running
        // beyond the data is allowed. Null beans are skipped too.
        for (int i = start; i < start + showNum; i++) {
            if (i < mMacdHistogram.getDataList().size()) {
                MacdHistogram.MacdBean macdBean = mMacdHistogram.getDataList().get(i);
                if (macdBean != null) {
                    max = Math.max(max, Math.abs(macdBean.getMacd()));
                }
            }
        }
        // The abs keeps the bound non-negative even when every line value is negative and lineMax
        // wins.
        return (float) Math.abs(max) * 1.05f;
    }

    /**
     * Loads the volume-ratio line and sets the y range to the exact max and min, with no padding.
     * It returns {max, min}, or {0, 0} when the item is not a VR panel or has no VR line. On an
     * empty list the untouched sentinels are returned; cast to float they become infinities.
     */
    public double[] setTrendVolumeRateData(List<ViewVolumeRate> volumeRateList) {
        if (match(ChartType.VR) && mVolumeRateLine != null) {
            boolean titleHide = volumeRateList.isEmpty();
            double volumeRateMax = -Double.MAX_VALUE;
            double volumeRateMin = Double.MAX_VALUE;
            ArrayList<String> tempVR = new ArrayList<>(volumeRateList.size());
            for (ViewVolumeRate viewVr : volumeRateList) {
                double vr = viewVr.getVolumeRate();
                if (vr > volumeRateMax) {
                    volumeRateMax = vr;
                }
                // Negative ratios never lower the minimum. If every value is negative, the minimum
                // stays at Double.MAX_VALUE.
                if (vr < volumeRateMin && vr >= 0) {
                    volumeRateMin = vr;
                }
                // Each value is stored as the string from QuoteUtils.getPrice(vr, 2). The line,
                // its coordinates and the cross line all read these same strings.
                tempVR.add(QuoteUtils.getPrice(vr, 2));
            }
            mVolumeRateLine.setDataList(tempVR);
            mVolumeRateLine.setDrawPointIndex(0);
            mVolumeRateLine.setAllMaxMinValue((float) volumeRateMax, (float) volumeRateMin, tempVR.size());
            mVolumeRateLine.getCoordinates().setDataList(tempVR);
            mChartViewImp.setYMax((float) volumeRateMax);
            mChartViewImp.setYMin((float) volumeRateMin);
            mChartViewImp.setDataMax((float) volumeRateMax);
            mChartViewImp.setDataMin((float) volumeRateMin);
            setCurrentSkillType("SG_LB");
            getCrossLine().setDataList(tempVR);
            // The header update is posted to the view's queue. The lambda captures titleHide and
            // the original list.
            post(() -> dispatchTrendVolumeRateTitle(SubChartViewItem.this, titleHide, volumeRateList));
            return new double[]{volumeRateMax, volumeRateMin};
        }
        return new double[]{0, 0};
    }

    /**
     * Resets the histogram to start at point 0. No y range is set here, and the header is
     * refreshed by a posted runnable.
     */
    public void setTrendTurnoverData(List<Histogram.HistogramBean> turnovers) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDataList(turnovers);
            mTrendTurnoverElement.setDrawPointIndex(0);
            boolean titleHide = turnovers.isEmpty();
            post(() -> dispatchTrendTurnoverTitle(SubChartViewItem.this, titleHide, turnovers));
        }
    }


    /**
     * All three MACD elements share the same window. A showNum of 0 falls back to the DEA line's
     * current count, so that count must already be set. The header shows the last visible point,
     * start + showNum - 1. Example: start 40 and showNum 60 give index 99.
     */
    public void setMACDData(List<String> mDif, List<String> mDea, List<MacdHistogram.MacdBean> mMacdHis, int start, int showNum, ViewContainer.OnCoordinateChangeListener listener, boolean titleHide) {

        if (match(ChartType.MACD)) {
            if (showNum == 0) {
                showNum = mMacdDea.getShowPointNumbers();
            }
            mMacdDif.setDataList(mDif);
            mMacdDif.setDrawPointIndex(start);
            mMacdDif.setShowPointNumber(showNum);

            mMacdDea.setDataList(mDea);
            mMacdDea.setDrawPointIndex(start);
            mMacdDea.setShowPointNumber(showNum);

            mMacdHistogram.setDataList(mMacdHis);
            mMacdHistogram.setDrawPointIndex(start);
            mMacdHistogram.setShowPointNumber(showNum);
            // When the histogram reports a new range, updateMacdCoordinate recomputes the
            // symmetric bound and passes it to the caller's listener. The reported high is used
            // only as the zero test for the whole-list fallback.
            mMacdHistogram.setOnCoordinateChangeListener((h, l) -> {
                dispatchMacdCoordinate(SubChartViewItem.this, listener, mMacdHis, h, l);
            });
            setCurrentSkillType("MACD");
            float mMAX = getMacdMax(start, showNum);

            // A zero bound means the visible window held only zeros or nothing. The whole
            // histogram list is then used instead.
            if (mMAX == 0F) {
                mMAX = getMacdMax(0, mMacdHis.size());
            }

            mChartViewImp.setYMax(mMAX);
            mChartViewImp.setYMin(-mMAX);
            mChartViewImp.setCoordinateDataList(mMacdHistogram.getDataList());
            mChartViewImp.postInvalidate();
            // The header is rewritten only while the shared cross-line flag is null or false.
            Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();
            if (titleHide) {//不展示头部指标
                setEmptyTitle();
            } else {
                if (crossLineShown == null || !crossLineShown) {
                    showSkillValue("MACD", start + showNum - 1);
                }
            }
            // The cross line reads MACD values as strings. A null bean becomes "0", so indexes
            // stay aligned with the histogram.
            List<String> macdNumList = new ArrayList<>();
            List<MacdHistogram.MacdBean> tempMacd = new ArrayList<>(mMacdHis);
            for (int i = 0; i < tempMacd.size(); i++) {
                MacdHistogram.MacdBean macdBean = tempMacd.get(i);
                if (macdBean != null) {
                    macdNumList.add(macdBean.getMacd() + "");
                } else {
                    macdNumList.add("0");
                }
            }
            getCrossLine().setDataList(macdNumList);
            postInvalidate();
        }

    }

    /**
     * All three KDJ lines share one window. Unlike MACD, a showNum of 0 is not replaced. The J
     * line carries the coordinate listener and supplies the coordinate, cross-line and axis data.
     * No y range is set here directly.
     */
    public void setKDJData(List<String> mK, List<String> mD, List<String> mJ, int start, int showNum, ViewContainer.OnCoordinateChangeListener listener, boolean titleHide) {
        if (match(ChartType.KDJ)) {
            mKdjK.setDataList(mK);
            mKdjK.setDrawPointIndex(start);
            mKdjK.setShowPointNumber(showNum);
            mKdjD.setDataList(mD);
            mKdjD.setDrawPointIndex(start);
            mKdjD.setShowPointNumber(showNum);
            mKdjJ.setDataList(mJ);
            mKdjJ.setDrawPointIndex(start);
            mKdjJ.setShowPointNumber(showNum);
            mKdjJ.setOnCoordinateChangeListener((h, l) -> {
                dispatchKdjCoordinate(SubChartViewItem.this, listener, h, l);
            });
            mChartViewImp.setCoordinateDataList(mJ);
            mChartViewImp.postInvalidate();
            setCurrentSkillType("KDJ");
            Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();
            if (titleHide) {//不展示头部指标
                setEmptyTitle();
            } else {
                if (crossLineShown == null || !crossLineShown) {
                    showSkillValue("KDJ", start + showNum - 1);
                }
            }
            getCrossLine().setDataList(mJ);
            getCoordinates().setDataList(mJ);
            postInvalidate();
        }

    }

    public void setRSIData(List<String> mR, List<String> mS, List<String> mT, int start, int showNum, ViewContainer.OnCoordinateChangeListener listener, boolean titleHide) {
        if (match(ChartType.RSI)) {
            skillR.setDataList(mR);
            skillR.setDrawPointIndex(start);
            skillR.setShowPointNumber(showNum);
            skillS.setDataList(mS);
            skillS.setDrawPointIndex(start);
            skillS.setShowPointNumber(showNum);
            skillI.setDataList(mT);
            skillI.setDrawPointIndex(start);
            skillI.setShowPointNumber(showNum);
            skillI.setOnCoordinateChangeListener((h, l) -> {
                dispatchRsiCoordinate(SubChartViewItem.this, listener, h, l);
            });

            setCurrentSkillType("RSI");
            mChartViewImp.setCoordinateDataList(skillI.getDataList());
            mChartViewImp.postInvalidate();
            Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();

            if (titleHide) {//不展示头部指标
                setEmptyTitle();
            } else {
                if (crossLineShown == null || !crossLineShown) {
                    showSkillValue("RSI", start + showNum - 1);
                }
            }
            getCrossLine().setDataList(mR);
            postInvalidate();
            LogUtils.DEBUG.d(getClass().getSimpleName(), "匹配并更新RSI的SubChartViewItem对象数据");
        } else {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "不匹配RSI的ChartType=" + mChartType);
        }

    }

    private int getDownColor(){
        return mColorAdapter.getDownColor();
    }

    private int getUpColor(){
        return mColorAdapter.getUpColor();
    }


    /**
     * Changes only the string. The chart type and the children stay as they are until
     * changeIndexTypeAndCreateChartType or change runs.
     */
    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    /**
     * Forwards the object to every element that has been built. The null checks are needed because
     * each chart type builds only some elements.
     */
    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        if (mTrendTurnoverElement != null) {
            mTrendTurnoverElement.setInjectionObject(injectionObject);
        }
        if (mVolumeRateLine != null) {
            mVolumeRateLine.setInjectionObject(injectionObject);
        }
        if (mMacdHistogram != null) {
            mMacdHistogram.setInjectionObject(injectionObject);
        }
        if (mMacdDea != null) {
            mMacdDea.setInjectionObject(injectionObject);
        }
        if (mMacdDif != null) {
            mMacdDif.setInjectionObject(injectionObject);
        }
        if (mKdjK != null) {
            mKdjK.setInjectionObject(injectionObject);
        }
        if (mKdjD != null) {
            mKdjD.setInjectionObject(injectionObject);
        }
        if (mKdjJ != null) {
            mKdjJ.setInjectionObject(injectionObject);
        }
        if (skillR != null) {
            skillR.setInjectionObject(injectionObject);
        }
        if (skillS != null) {
            skillS.setInjectionObject(injectionObject);
        }
        if (skillI != null) {
            skillI.setInjectionObject(injectionObject);
        }
    }

    @Override
    public void showSkillValue(String indexType, int showValueIndex) {
        super.showSkillValue(indexType, showValueIndex);
        String mChartTitleColor = UIUtils.toStringColor(mColorAdapter.getIndexTitleColor());
        String skillTitle = getIndexParamTitle(indexType);
        if (("MACD".equals(indexType) || mChartType == ChartType.MACD)) {
            String mMacdDIFColor = UIUtils.toStringColor(mMacdDif.getLineColor());
            String mMacdDEAColor = UIUtils.toStringColor(mMacdDea.getLineColor());
            String mMacdColor = UIUtils.toStringColor(mColorAdapter.getSubChartMacdColor());
            List<MacdHistogram.MacdBean> macdList = mMacdHistogram.getDataList();
            List<String> macdDiffList = mMacdDif.getDataList();
            List<String> macdDeaList = mMacdDea.getDataList();
            String title = "";
            try {
                // An in-range index is kept and any other index moves to the last point. On an
                // empty list this gives -1, and the get below throws into the catch block.
                if (showValueIndex >= 0 && showValueIndex < macdList.size()) {

                } else {
                    showValueIndex = macdList.size() - 1;
                }
                title = title + "<font color=" + mChartTitleColor + ">" + skillTitle + "\t</font>";
                MacdHistogram.MacdBean macdBean = macdList.get(showValueIndex);
                float macd = macdBean.getMacd();
                title = title + "<font color=" + mMacdDIFColor + ">";
                title = title + "DIFF:" + NumberUtils.format(macdDiffList.get(showValueIndex), dec, true);
                title = title + "</font>";
                title = title + "&nbsp;&nbsp;&nbsp;<font color=" + mMacdDEAColor + ">";
                title = title + "DEA:" + NumberUtils.format(macdDeaList.get(showValueIndex), dec, true);
                title = title + "</font>";
                title = title + "&nbsp;&nbsp;&nbsp;<font color=" + mMacdColor + ">";
                title = title + "MACD:" + NumberUtils.format(macd, dec, true);
                title = title + "</font>";
            } catch (Exception e) {
                // A failure discards the partial text and leaves only the indicator name.
                title = "<font color=" + mChartTitleColor + ">" + skillTitle + "\t</font>";
                LogUtils.DEBUG.e("MACD", "MACD指标头部数据叠加异常：" + e);
            } finally {
                defaultChartTitleHelper.updateOtherTitleContent(UIUtils.fromHtml(title));
            }
        } else if ("KDJ".equals(indexType) || mChartType == ChartType.KDJ) {
            String mKdjKColor = UIUtils.toStringColor(mKdjK.getLineColor());
            String mKdjDColor = UIUtils.toStringColor(mKdjD.getLineColor());
            String mKdjJColor = UIUtils.toStringColor(mKdjJ.getLineColor());

            // The title starts with the name, so on an exception the header keeps the name and any
            // values already appended.
            String title = "<font color=" + mChartTitleColor + ">" + skillTitle + "\t</font>";
            try {
                List<String> mKDataList = mKdjK.getDataList();
                List<String> mDDataList = mKdjD.getDataList();
                List<String> mJDataList = mKdjJ.getDataList();

                if (showValueIndex >= 0 && showValueIndex < mKDataList.size()) {

                } else {
                    showValueIndex = mKDataList.size() - 1;
                }
                title = title + "<font color=" + mKdjKColor + ">";
                title = title + "K:" + NumberUtils.format(mKDataList.get(showValueIndex), dec, true);
                title = title + "</font>";
                title = title + "&nbsp;&nbsp;&nbsp;<font color=" + mKdjDColor + ">";
                title = title + "D:" + NumberUtils.format(mDDataList.get(showValueIndex), dec, true);
                title = title + "</font>";
                title = title + "&nbsp;&nbsp;&nbsp;<font color=" + mKdjJColor + ">";
                title = title + "J:" + NumberUtils.format(mJDataList.get(showValueIndex), dec, true);
                title = title + "</font>";
            } catch (Exception e) {
                LogUtils.DEBUG.e("KDJ", "KDJ指标头部数据叠加异常：" + e);
            } finally {
                defaultChartTitleHelper.updateOtherTitleContent(UIUtils.fromHtml(title));
            }
        } else if ("RSI".equals(indexType) || mChartType == ChartType.RSI) {
            String mSkillRColor = UIUtils.toStringColor(skillR.getLineColor());
            String mSkillSColor = UIUtils.toStringColor(skillS.getLineColor());
            String mSkillIColor = UIUtils.toStringColor(skillI.getLineColor());
            String title = "<font color=" + mChartTitleColor + ">" + skillTitle + "\t</font>";
            try {
                List<String> mR = skillR.getDataList();
                List<String> mS = skillS.getDataList();
                List<String> mT = skillI.getDataList();
                // Same clamp as the other branches, using the R list's size.
                if (showValueIndex < 0 || showValueIndex >= mR.size()) {
                    showValueIndex = mR.size() - 1;
                }
                // Value labels come from the user group's per-parameter titles and fall back to
                // the index type string.
                title = title + "<font color=" + mSkillRColor + ">" + getIndexParamTitle(indexType, 0) + ":";
                // An empty value string shows as "--" instead of being formatted.
                title = title + (TextUtils.isEmpty(mR.get(showValueIndex)) ? "--" : NumberUtils.format(mR.get(showValueIndex), dec, true));
                title = title + "</font>";
                title = title + "&nbsp;&nbsp;&nbsp;<font color=" + mSkillSColor + ">" + getIndexParamTitle(indexType, 1) + ":";
                title = title + (TextUtils.isEmpty(mS.get(showValueIndex)) ? "--" : NumberUtils.format(mS.get(showValueIndex), dec, true));
                title = title + "</font>";
                title = title + "&nbsp;&nbsp;&nbsp;<font color=" + mSkillIColor + ">" + getIndexParamTitle(indexType, 2) + ":";
                title = title + (TextUtils.isEmpty(mT.get(showValueIndex)) ? "--" : NumberUtils.format(mT.get(showValueIndex), dec, true));
                title = title + "</font>";
            } catch (Exception e) {
                LogUtils.DEBUG.e("RSI", "RSI指标头部数据叠加异常：" + e);
            } finally {
                defaultChartTitleHelper.updateOtherTitleContent(UIUtils.fromHtml(title));
            }
        } else if ("SG_LB".equals(indexType) || mChartType == ChartType.VR) {
            int subChartVolumeLineColor = mColorAdapter.getSubChartVolumeLineColor();
            // This branch always uses the fixed "量比" label and never calls getIndexParamTitle.
            String title = "<font color=" + mChartTitleColor + ">量比</font> \t<font color='" + UIUtils.toStringColor(subChartVolumeLineColor) + "'>量比: ";
            try {
                List<String> volumeRate = mVolumeRateLine.getDataList();
                // Only an index past the end is clamped. A negative index fails the check below,
                // so the label shows with no value.
                showValueIndex = (showValueIndex >= volumeRate.size() ? volumeRate.size() - 1 : showValueIndex);
                if (showValueIndex >= 0 && showValueIndex < volumeRate.size()) {
                    title = title + volumeRate.get(showValueIndex);
                }
            } catch (Exception e) {
                LogUtils.DEBUG.e("量比", "量比指标头部数据叠加异常：" + e);
            } finally {
                // Closing the font tag in finally keeps the HTML balanced even when reading the
                // list fails.
                title = title + "</font>";
                defaultChartTitleHelper.updateOtherTitleContent(UIUtils.fromHtml(title));
            }
        }
    }

    /**
     * 获取自定义指标的名称
     */
    private String getIndexParamTitle(String indexType) {
        // Falls back to the raw indexType when no user group is set or the group has no matching
        // index.
        Group group = IndexConst.USER_GROUP.get();
        String title = indexType;
        if (group != null) {
            Index index = group.findIndexBy(indexType);
            if (index != null) {
                title = index.getTitle();
            }
        }
        return title;
    }

    /**
     * 获取自定义指标的名称
     */
    private String getIndexParamTitle(String indexType, int pos) {
        // Same fallback as the one-argument form, but it reads the title for parameter position
        // pos through getTitle2.
        Group group = IndexConst.USER_GROUP.get();
        String title = indexType;
        if (group != null) {
            Index index = group.findIndexBy(indexType);
            if (index != null) {
                title = index.getTitle2(pos);
            }
        }
        return title;
    }
}
