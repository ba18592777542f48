/*
 * Turns chart data pushed through OnChartDataUpdateListener into the configuration of one
 * SimpleQuotationChartView, plus an optional ViewChart that receives status, redraw and display
 * notices. For K-line, one-day and five-day trend data it picks the global chart type and point
 * count, computes the main axis extremes, fills one of three reusable scale adapters and hands the
 * data to the view. For the KDJ, MACD, RSI and other sub-indicators it computes a padded value
 * range, builds a fresh SubScaleAdapter and queues the view work with mSqc.post. Each of these
 * passes a coordinate listener that rescales the sub-axis when the view reports a changed range. A
 * DynamicChecking callback can veto K-line and trend updates that do not match the page checked in
 * the ViewChart. A SignalPeriodCallback receives the first and last dates of each candle list.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.ViewChart;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.chart.ChartType;
import com.velvono.quote.chart.Charts;
import com.velvono.quote.chart.SimpleQuotationChartView;
import com.velvono.quote.chart.TrendHelper;
import com.velvono.quote.chart.canvas.BigChartFiveDayScaleAdapter;
import com.velvono.quote.chart.canvas.BigChartKScaleAdapter;
import com.velvono.quote.chart.canvas.BigChartOneDayScaleAdapter;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.MacdHistogram;
import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.chart.helper.SignalPeriodCallback;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.NewCandleLineBean;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;
import com.velvono.quote.index.entity.Index;
import com.velvono.quote.index.entity.Line;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no data of its own beyond the adapters; every update writes straight into mSqc, so the
 * most recent call of each kind decides what is shown.
 */
public class StockChartDataReceiver implements OnChartDataUpdateListener {
    /**
     * Widening factor of 0.05%, so a positive top of 80 becomes 80.04 and a negative bottom of -10
     * becomes -10.005.
     */
    private static final float MAX_ADD_RATE = 1.0005f;
    /**
     * Shrinking factor of 0.05%, used on the side that must move toward zero, so a positive bottom
     * of 5 becomes 4.9975.
     */
    private static final float MIN_RED_RATE = 0.9995f;
    private final SimpleQuotationChartView mSqc;
    private final ViewSimpleStock mStock;
    private final BigChartOneDayScaleAdapter mOneDayScaleAdapter;
    private final BigChartFiveDayScaleAdapter mFiveDayScaleAdapter;
    private final BigChartKScaleAdapter mKScaleAdapter;
    /**
     * tradeTimeId is read only by the five-day path, which takes the HS branch only when it is
     * zero or below; dec is the decimal count used by the scale adapters and label formatting.
     */
    private final int tradeTimeId, dec;
    /**
     * mUnits and isUsingHKUnit are passed on to QuoteUtils.getAmount only for label values of
     * 10000 or more.
     */
    private final String[] mUnits;
    private final boolean isUsingHKUnit;
    private final ViewChart mIChartView;
    /**
     * Fallback checking that accepts every page match and reports no market as HS, so without a
     * custom callback every update renders and the one-day path never forces ONE_DAY.
     */
    private final static DynamicChecking DEFAULT_CHECKING = new DynamicChecking() {
        @Override
        public boolean isHSMarket(int marketId) {
            return false;
        }

        @Override
        public boolean isMatchKlineTypeAndCheckedId(int checkedId, int klineType) {
            return true;
        }

        @Override
        public boolean isMatchTrendAndCheckedId(int checkedId) {
            return true;
        }

        @Override
        public boolean isMatchFiveDaysTrendAndCheckedId(int checkedId) {
            return true;
        }
    };
    /**
     * Never null, because setDynamicCheckingCallback maps null back to DEFAULT_CHECKING.
     */
    private DynamicChecking mDynamicCheckingCallback = DEFAULT_CHECKING;
    private SignalPeriodCallback periodCallback;

    /**
     * The three main-chart adapters are built once here and reused by every later update, so
     * settings such as left and right labels persist until the next update overwrites them.
     */
    public StockChartDataReceiver(SimpleQuotationChartView sqc, int marketId, String code, int tradeTimeId, int dec,
                                  boolean isUsingHKUnit, String[] units, ViewChart iChartView) {
        this.mStock = ViewSimpleStock.Companion.create(marketId, code);
        this.dec = dec;
        this.tradeTimeId = tradeTimeId;
        this.mIChartView = iChartView;
        this.isUsingHKUnit = isUsingHKUnit;
        this.mUnits = units;
        this.mSqc = sqc;

        // The market id is read back from the created stock rather than from the parameter, and
        // the same id is pushed into the view.
        int type = this.mStock.getMarketId();
        this.mOneDayScaleAdapter = new BigChartOneDayScaleAdapter(sqc.getContext(), type, dec);
        this.mFiveDayScaleAdapter = new BigChartFiveDayScaleAdapter(dec);
        this.mKScaleAdapter = new BigChartKScaleAdapter(type, dec);
        sqc.setMarketId(type);
    }

    private boolean isEmptyData(List<CandleLine.CandleLineBean> data) {
        return Charts.INSTANCE.isEmptyData(data);
    }

    /**
     * Stops candle scrolling both on the chart view and on the outer ViewChart, if there is one.
     */
    @Override
    public void cancelKlineDataUpdate() {
        mSqc.cancelCandleLineScroll();
        if (mIChartView != null) {
            mIChartView.cancelCandleLineScroll();
        }
    }

    /**
     * Status callbacks are only forwarded; with no ViewChart they are dropped.
     */
    @Override
    public void onSuccess(int status, String msg, Object... params) {
        if (mIChartView != null) {
            mIChartView.onSuccess(status, msg, params);
        }
    }

    @Override
    public void onFailed(int status, String msg, Object data) {
        if (mIChartView != null) {
            mIChartView.onFailed(status, msg, data);
        }
    }

    /**
     * With empty data the K scale and the index list are cleared. Otherwise the view's current
     * y-scale list, which must then hold at least one entry, supplies the axis top and bottom as
     * its first and last labels.
     */
    @Override
    public void updateSpecialIndex(List<CandleLine.CandleLineBean> data, List<IndexTransfer> indexList, String pays, boolean isTrend) {
        if (isEmptyData(data)) {
            mKScaleAdapter.setYScaleList(new ArrayList<>(0));
            mSqc.setIndexData(data, new ArrayList<>(0), isTrend);
        } else {
            List<String> yScaleList = mSqc.getYScaleList();
            mKScaleAdapter.setYScaleList(yScaleList);
            mSqc.setMainCoordinatesExtremum(yScaleList.get(0), yScaleList.get(yScaleList.size() - 1));
            mSqc.setIndexData(data, indexList, isTrend);
        }
    }


    /**
     * Returns false without touching the view when the K-line type does not match the checked
     * page, and returns true after a full render. The list must not be null once past the period
     * report.
     */
    @Override
    public boolean updateKData(List<CandleLine.CandleLineBean> list, int klineType, int pos, boolean isTrend) {
        if (list != null && !list.isEmpty() && this.periodCallback != null) {
            this.periodCallback.onPeriodChanged(list.get(0).getTime("yyyy-MM-dd"), list.get(list.size() - 1).getTime("yyyy-MM-dd"));
        }
        if (this.mIChartView != null) {
            int pageId = this.mIChartView.getCheckedIndexId();
            if (!this.mDynamicCheckingCallback.isMatchKlineTypeAndCheckedId(pageId, klineType)) {
                return false;
            }
        }
        // Grid counts must be set before calculateKlineMaxMin, because it reads the main latitude
        // number to build the rounded scale.
        mSqc.setLongitudeNum(Charts.INSTANCE.getLongitudeNumbers());
        mSqc.setMainLatitudeNum(Charts.INSTANCE.getMainLatitudeNumbers());
        mSqc.setSubLatitudeNum(Charts.INSTANCE.getSubLatitudeNumbers());
        // The result holds the raw visible high and low in slots 0 and 1, which feed
        // setMaxMinPrice, and the rounded axis top and bottom in slots 2 and 3, which feed the
        // axis extremes.
        String[] maxMin = calculateKlineMaxMin(mSqc.getMainLatitudeNumber(), pos, isTrend, list);
        //坐标刻度
        String max = maxMin[2];
        String min = maxMin[3];
        mKScaleAdapter.setKlineType(klineType);//设置类型
        mKScaleAdapter.setDec(mSqc.getDec());
        // Slot 0 of the visible window is the first visible index, and drawing starts from it.
        int[] dataPosition = mSqc.calculateDataPosition(pos, isTrend, list.size());
        mSqc.setKlineChartViewDrawIndex(dataPosition[0]);
        mSqc.setMainKlineScaleDataAdapter(mKScaleAdapter);
        mSqc.setMainCoordinatesExtremum(max, min);

        mSqc.setMaxMinPrice(maxMin[0], maxMin[1]);
        mSqc.setKData(list, pos, isTrend, mKScaleAdapter.getPattern(), klineType);
        // postInvalidate only schedules the redraw, so it can be called off the UI thread.
        mSqc.getMainChartView().postInvalidate();
        if (mIChartView != null) {
            mIChartView.updateSkillColorOfMain();
        }
        return true;
    }

    /**
     * When the trend page does not match, it returns before any chart state changes;
     * updateDisplayChild is called only on a match.
     */
    @Override
    public void updateOneDayData(TrendHelper helper) {
        if (this.periodCallback != null) {
            List<CandleLine.CandleLineBean> beans = helper.getNewCandleLineBeanList();
            if (beans != null && !beans.isEmpty()) {
                this.periodCallback.onPeriodChanged(beans.get(0).getTime("yyyy-MM-dd"), beans.get(beans.size() - 1).getTime("yyyy-MM-dd"));
            }
        }
        if (mIChartView != null) {
            int pageId = mIChartView.getCheckedIndexId();
            if (mDynamicCheckingCallback.isMatchTrendAndCheckedId(pageId)) {
                mIChartView.updateDisplayChild();
            } else return;//取消渲染
        }

        // The synchronized blocks here and in updateFiveDayData serialize reads and writes of the
        // global chart type on this receiver.
        if (mDynamicCheckingCallback.isHSMarket(mStock.getMarketId())) {
            synchronized (this) {
                //设置为1天
                mSqc.setGlobalChartType(ChartType.ONE_DAY);
            }
        } else {
            synchronized (this) {
                ChartType type = mSqc.getGlobalChartType();
                MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.getMarketId());

                int maxLine = marketInfo == null ? 0 : marketInfo.getLineCount();
                // Only one-day types are touched, and of those only HK_ONE_DAY, US_ONE_DAY and
                // ONE_DAY get the market line count as point number, for example 240. The US pre,
                // in, post and all types keep their own count. setPointNum changes the shared
                // ChartType constant, so every later user of that constant sees the new count.
                if (type == ChartType.HK_ONE_DAY ||
                        type == ChartType.US_ONE_DAY ||
                        type == ChartType.ONE_DAY ||
                        type == ChartType.US_PREV_ONE_DAY ||
                        type == ChartType.US_IN_ONE_DAY ||
                        type == ChartType.US_POST_ONE_DAY ||
                        type == ChartType.US_ALL_ONE_DAY) {
                    if (maxLine > 0 && type != ChartType.US_PREV_ONE_DAY && type != ChartType.US_IN_ONE_DAY &&
                            type != ChartType.US_POST_ONE_DAY && type != ChartType.US_ALL_ONE_DAY) {
                        //设置点数
                        type.setPointNum(maxLine);
                    }
                    //设置为1天
                    mSqc.setGlobalChartType(type);
                }
            }
        }
        /* 是否有数据 */
        boolean isEmptyData = helper.isEmptyData();
        // One-day charts draw no day separators, so break points left over from a five-day render
        // are cleared.
        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(Charts.INSTANCE.getLongitudeNumbers());
        mSqc.setMainLatitudeNum(Charts.INSTANCE.getMainLatitudeNumbers());
        mSqc.setSubLatitudeNum(Charts.INSTANCE.getSubLatitudeNumbers());
        // The helper returns the label lists under the keys "leftscale" and "rightscale". With
        // empty data both adapters get empty lists, so no labels are drawn.
        Map<String, List<String>> timeSharingScale = helper.getTimeSharingScale(mSqc.getMainLatitudeNumber());
        List<String> leftScale = timeSharingScale.get("leftscale");
        List<String> rightScale = timeSharingScale.get("rightscale");
        this.mOneDayScaleAdapter.setEmptyData(isEmptyData);
        this.mOneDayScaleAdapter.setDec(mSqc.getDec());
        this.mOneDayScaleAdapter.setLeft(isEmptyData ? new ArrayList<>(0) : leftScale);
        this.mOneDayScaleAdapter.setRight(isEmptyData ? new ArrayList<>(0) : rightScale);
        this.mOneDayScaleAdapter.setUSTrendRange(helper);
        this.mOneDayScaleAdapter.setTimeMills(helper.parseTimeSharingTimeMills());
        // The first left label is used as the axis top and the last as the bottom, so a present
        // list must not be empty.
        if (leftScale != null) {
            int size = leftScale.size();
            mSqc.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(size - 1));
        }
        mSqc.setMainTrendScaleDataAdapter(mOneDayScaleAdapter);
        mSqc.setPriceData(helper);
    }

    /**
     * Scans the visible window from dataPosition[0] up to, but not including, dataPosition[1].
     * Lows of zero or below are skipped after the first bar, so for lows 10.2, 0 and 9.8 the
     * minimum is 9.8. If the window is empty, both values stay 0. If Charts.getKScale gives no
     * "leftscale" list, the raw values are returned again as the axis pair.
     */
    private String[] calculateKlineMaxMin(int latitudeNum, int pos, boolean isTrend, @NotNull List<CandleLine.CandleLineBean> source) {
        float max = 0;
        float min = 0;
        int[] dataPosition = mSqc.calculateDataPosition(pos, isTrend, source.size());
        int from = dataPosition[0];
        int size = dataPosition[1];
        for (int i = from; i < size; i++) {
            NewCandleLineBean dataBean = source.get(i);
            float fMax = dataBean.getHeightPrice();
            float fMin = dataBean.getLowPrice();
            // The i == 0 test reseeds max and min from the first bar even when it is not the start
            // of the window.
            if (i == from || i == 0) {
                max = fMax;
                min = fMin;
            } else {
                max = Math.max(fMax, max);
                if (fMin < min && fMin > 0.0f) {
                    min = fMin;
                }
            }
        }
        Map<String, List<String>> cache = Charts.INSTANCE.getKScale(latitudeNum, max + "", min + "");
        List<String> kScales = cache.get("leftscale");
        if (kScales != null) {
            String h = kScales.get(0);
            String l = kScales.get(kScales.size() - 1);
            return new String[]{max + "", min + "", h, l};
        }
        return new String[]{max + "", min + "", max + "", min + ""};
    }


    /**
     * The day times and break points are read before the page check, so the five-day adapter's
     * times change even when rendering is skipped.
     */
    @Override
    public void updateFiveDayData(TrendHelper helper) {

        if (this.periodCallback != null) {
            List<CandleLine.CandleLineBean> beans = helper.getNewCandleLineBeanList();
            if (beans != null && !beans.isEmpty()) {
                this.periodCallback.onPeriodChanged(beans.get(0).getTime("yyyy-MM-dd"), beans.get(beans.size() - 1).getTime("yyyy-MM-dd"));
            }
        }
        helper.parseTimeSharingTimeMillsInDays((fiveTimes, fiveDayCount, lineCount) -> {
            mFiveDayScaleAdapter.setTimes(fiveTimes);
        });
        final List<Integer> breakPoints = helper.getBreakPoints();
        if (mIChartView == null || mDynamicCheckingCallback.isMatchFiveDaysTrendAndCheckedId(mIChartView.getCheckedIndexId())) {
            // On the HS path with no trade time id, only FIVE_DAY is updated, getting five times
            // the market line count, so 240 gives 1200 points. The else path does the same for
            // HK_FIVE_DAY and FIVE_DAY, and it re-sets US_FIVE_DAY without changing its count.
            if (mDynamicCheckingCallback.isHSMarket(mStock.getMarketId()) && tradeTimeId <= 0) {
                synchronized (this) {
                    ChartType type = mSqc.getGlobalChartType();
                    MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.getMarketId());
                    int maxLine = marketInfo == null ? 0 : marketInfo.getLineCount();
                    if (type != null && type == ChartType.FIVE_DAY) {
                        if (maxLine > 0) {
                            //设置点数
                            type.setPointNum(maxLine * 5);
                        }
                        //设置为5天
                        mSqc.setGlobalChartType(type);
                    }
                }
            } else {
                synchronized (this) {
                    ChartType type = mSqc.getGlobalChartType();
                    if (type == ChartType.HK_FIVE_DAY || type == ChartType.FIVE_DAY) {
                        MarketInfo marketInfo = MarketUtils.get(mSqc.getContext(), mStock.getMarketId());
                        int maxLine = marketInfo == null ? 0 : marketInfo.getLineCount();
                        if (maxLine > 0) {
                            //设置点数
                            type.setPointNum(maxLine * 5);
                        }
                        //设置为5天
                        mSqc.setGlobalChartType(type);
                    } else if (type == ChartType.US_FIVE_DAY) {
                        mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                    }
                }
            }
            /* 是否有数据 */
            boolean isEmptyData = helper.isEmptyData();
            // The break points mark day boundaries in the five-day line, unlike the one-day path,
            // which clears them.
            mSqc.setLineBreakList(breakPoints);
            // Five-day charts use their own longitude count, set together with the main latitude
            // count.
            mSqc.setMainLongitudeLatitudeNumber(Charts.INSTANCE.getFiveDaysLongitudeNumbers(), Charts.INSTANCE.getMainLatitudeNumbers());
            Map<String, List<String>> timeSharingScale = helper.getTimeSharingScale(mSqc.getMainLatitudeNumber());
            List<String> leftScale = timeSharingScale.get("leftscale");
            List<String> rightScale = timeSharingScale.get("rightscale");
            this.mFiveDayScaleAdapter.setEmptyData(isEmptyData);
            this.mFiveDayScaleAdapter.setDec(mSqc.getDec());
            this.mFiveDayScaleAdapter.setLeft(isEmptyData ? new ArrayList<>(0) : leftScale);
            this.mFiveDayScaleAdapter.setRight(isEmptyData ? new ArrayList<>(0) : rightScale);
            // As in the one-day path, the first and last left labels become the axis top and
            // bottom.
            if (leftScale != null) {
                int size = leftScale.size();
                mSqc.setMainCoordinatesMaxMin(
                        leftScale.get(0) + "",
                        leftScale.get(size - 1) + "",
                        false);
            }
            mSqc.setMainTrendScaleDataAdapter(mFiveDayScaleAdapter);
            mSqc.setPriceData(helper);
            if (mIChartView != null) {
                mIChartView.updateDisplayChild();
            }
        }
    }

    /**
     * Takes the widest range over the three lines in the visible window, so K 20..80, D 25..75 and
     * J -5..105 give {105, -5}.
     */
    @NotNull
    private float[] calculateKDJMaxMin(List<String> kList, List<String> dList, List<String> jList, int pos, boolean isTrend) {
        float[] kMaxMin = calculateMaxMin(kList, pos, isTrend, false);
        float[] dMaxMin = calculateMaxMin(dList, pos, isTrend, false);
        float[] jMaxMin = calculateMaxMin(jList, pos, isTrend, false);
        return new float[]{NumberUtils.max(kMaxMin[0], dMaxMin[0], jMaxMin[0]),
                NumberUtils.min(kMaxMin[1], dMaxMin[1], jMaxMin[1])};
    }

    /**
     * Each histogram bean becomes its value as a string. If any bean reports trend MACD, all three
     * series are scanned over their full length instead of the visible window.
     */
    @NotNull
    private float[] calculateMACDMaxMin(List<String> difList, List<String> deaList,
                                        @NotNull List<MacdHistogram.MacdBean> macdBeans, int pos, boolean isTrend) {
        ArrayList<String> macdList = new ArrayList<>();
        boolean isTrendMACD = false;
        for (MacdHistogram.MacdBean bean : macdBeans) {
            if (!isTrendMACD) {
                isTrendMACD = bean.isTrendMACD();
            }
            macdList.add(String.valueOf(bean.getMacd()));
        }
        float[] difMaxMin = calculateMaxMin(difList, pos, isTrend, isTrendMACD);
        float[] deaMaxMin = calculateMaxMin(deaList, pos, isTrend, isTrendMACD);
        float[] macdMaxMin = calculateMaxMin(macdList, pos, isTrend, isTrendMACD);
        return new float[]{NumberUtils.max(difMaxMin[0], deaMaxMin[0], macdMaxMin[0]),
                NumberUtils.min(difMaxMin[1], deaMaxMin[1], macdMaxMin[1])};
    }

    /* 全部数据时从头到尾计算，否则只计算可见区间 */
    @NotNull
    private float[] calculateMaxMin(List<String> list, int pos, boolean isTrend, boolean useAll) {
        // In full mode the view's window is computed but not used.
        int[] dataPosition = mSqc.calculateDataPosition(pos, isTrend, list.size());
        int from = useAll ? 0 : dataPosition[0];
        int to = useAll ? list.size() : dataPosition[1];
        // An empty range leaves {0, 0}; otherwise the first value seeds both bounds.
        float max = 0.0f;
        float min = 0.0f;
        for (int i = from; i < to; i++) {
            float value = NumberUtils.toFloat(list.get(i));
            if (i == from) {
                max = value;
                min = max;
            } else {
                max = Math.max(value, max);
                min = Math.min(value, min);
            }
        }
        return new float[]{max, min};
    }

    /* 未取到极值时使用 0~100 的默认范围 */
    private double[] checkMaxMin(double[] maxMin) {
        if (maxMin != null && maxMin[0] == -1.40737488355327E14 && maxMin[1] == 1.40737488355327E14) {
            maxMin[0] = 100.0;
            maxMin[1] = 0.0;
        }
        return maxMin;
    }

    /**
     * Values of 10000 and above are formatted as amounts with the unit settings; anything smaller,
     * including large negative values, is formatted as a price with dec decimals.
     */
    private List<String> getLeftValueList(double... values) {
        List<String> list = new ArrayList<>();
        if (values != null && values.length > 0) {
            for (double value : values) {
                if (value >= 10000.0) {
                    list.add("" + QuoteUtils.getAmount(value, dec, isUsingHKUnit, mUnits));
                } else {
                    list.add("" + QuoteUtils.getPrice(value, dec));
                }
            }
        }
        return list;
    }

    /* 有缓存的指标线时按指标线设置刻度，并扩展极值 */
    private double[] setSubScaleAdapterForMoving(SubScaleAdapter adapter, String skillName, int decimal, double[] maxMin) {
        Index index = IndexCacheUtils.getCacheIndexBy(skillName);
        double max = maxMin[0];
        double min = maxMin[1];
        if (index != null && index.lineList != null && index.lineList.size() > 0) {
            ArrayList<String> values = new ArrayList<>(index.lineList.size());
            for (Line line : index.lineList) {
                double value = NumberUtils.toDouble(line.y);
                values.add(QuoteUtils.getPrice(value, decimal, false));
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
            adapter.setLeftValue(values);
        } else {
            double top = maxMin[0];
            double bottom = maxMin[1];
            adapter.setLeft(getLeftValueList(top, (top + bottom) / 2.0, bottom));
        }
        return new double[]{max, min};
    }

    @Override
    public void updateKDJData(List<String> kList, List<String> dList, List<String> jList, int pos, boolean isTrend,
                              boolean hideScale) {
        // Padding moves each bound away from zero on its own side: max 90 gives top 90.045, and
        // min -10 gives bottom -10.005.
        float[] maxMin = calculateKDJMaxMin(kList, dList, jList, pos, isTrend);
        float max = maxMin[0];
        float top = max >= 0.0f ? max * MAX_ADD_RATE : max * MIN_RED_RATE;
        float min = maxMin[1];
        float bottom = min >= 0.0f ? min * MIN_RED_RATE : min * MAX_ADD_RATE;
        SubScaleAdapter adapter = new SubScaleAdapter(mSqc.getDec());
        // The listener rescales from the range the view reports, not from the range computed here.
        ViewContainer.OnCoordinateChangeListener listener = (changedMax, changedMin) -> dispatchKdjScale(adapter, hideScale, changedMax, changedMin);
        mSqc.post(() -> {
            double[] scale = setSubScaleAdapterForMoving(adapter, "KDJ", dec, new double[]{top, bottom});
            // With hideScale the range is still computed and applied, and only the labels are
            // cleared.
            if (hideScale) {
                adapter.setLeft(new ArrayList<>(0));
                adapter.setLeftValue(new ArrayList<>(0));
            }
            mSqc.setSubScaleDataAdapter("KDJ", adapter);
            mSqc.setSubCoordinatesExtremum("KDJ", scale[0] + "", scale[1] + "");
            mSqc.setKDJData(kList, dList, jList, listener, hideScale);
        });
    }

    /**
     * Takes the union of the reported range and any cached KDJ line levels as the new extremes.
     */
    void dispatchKdjScale(SubScaleAdapter adapter, boolean hideScale, float changedMax, float changedMin) {
        double[] scale = setSubScaleAdapterForMoving(adapter, "KDJ", dec, new double[]{changedMax, changedMin});
        if (hideScale) {
            adapter.setLeft(new ArrayList<>(0));
            adapter.setLeftValue(new ArrayList<>(0));
        }
        mSqc.setSubCoordinatesExtremum("KDJ",
                Math.max(scale[0], changedMax) + "",
                Math.min(scale[1], changedMin) + "");
    }

    /**
     * Unlike the other sub-indicators, the adapter is installed right away as both trend and sub
     * adapter, and only the data hand-off is posted.
     */
    @Override
    public void updateMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList,
                               int pos, boolean isTrend, boolean hideScale) {
        SubScaleAdapter adapter = new SubScaleAdapter(mSqc.getDec());
        if (hideScale) {
            adapter.setLeft(new ArrayList<>(0));
        } else {
            float[] maxMin = calculateMACDMaxMin(difList, deaList, macdList, pos, isTrend);
            float max = maxMin[0];
            float min = maxMin[1];
            //上下对称
            float top = (Math.abs(min) > max ? Math.abs(min) : max) * MAX_ADD_RATE;
            float bottom = -top;
            adapter.setLeft(getLeftValueList(top, (top + bottom) / 2.0f, bottom));
        }
        mSqc.setTrendSubScaleDataAdapter("MACD", adapter);
        mSqc.setSubScaleDataAdapter("MACD", adapter);
        ViewContainer.OnCoordinateChangeListener listener = (changedMax, changedMin) -> dispatchMacdScale(adapter, hideScale, changedMax, changedMin);
        mSqc.post(() -> dispatchMacdData(difList, deaList, macdList, listener, hideScale));
    }

    /**
     * The middle label is fixed at 0 rather than the midpoint, so an uneven reported range such as
     * 3 to -1 is labelled 3, 0, -1.
     */
    void dispatchMacdScale(SubScaleAdapter adapter, boolean hideScale, float changedMax, float changedMin) {
        adapter.setLeft(hideScale ? new ArrayList<>(0) : getLeftValueList(changedMax, 0.0, changedMin));
        mSqc.setSubCoordinatesExtremum("MACD", changedMax + "", changedMin + "");
    }

    void dispatchMacdData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList,
                          ViewContainer.OnCoordinateChangeListener listener, boolean hideScale) {
        mSqc.setMACDData(difList, deaList, macdList, listener, hideScale);
    }

    @Override
    public void updateOtherIndex(IndexResult result, String skillName, int pos, boolean isTrend, boolean hideScale) {
        // The adapter uses the dec field, whereas the KDJ, MACD and RSI adapters use the view's
        // current decimal count.
        SubScaleAdapter adapter = new SubScaleAdapter(dec);
        adapter.setSkillType(skillName);
        ViewContainer.OnCoordinateChangeListener listener = (changedMax, changedMin) -> onIndexCoordinateChanged(result, adapter, skillName, hideScale, changedMax, changedMin);
        mSqc.post(() -> dispatchOtherIndex(result, skillName, adapter, hideScale, listener));
    }

    /**
     * The reported values are not used: the range is recomputed from result over the view's
     * current window, stored back into result and applied to the axis. Nothing happens when the
     * view has no window.
     */
    void onIndexCoordinateChanged(IndexResult result, SubScaleAdapter adapter, String skillName, boolean hideScale, float changedMax, float changedMin) {
        int[] dataPosition = mSqc.calculateDataPosition();
        if (dataPosition != null) {
            double[] maxMin = checkMaxMin(result.getMaxMin(dataPosition[0], dataPosition[1], true));
            float max = (float) maxMin[0];
            float min = (float) maxMin[1];
            result.setMaxMin(max, min);
            // The widened range returned here is discarded, so cached index lines add labels but
            // do not stretch this axis.
            setSubScaleAdapterForMoving(adapter, skillName, dec, new double[]{max, min});
            mSqc.setSubCoordinatesExtremum(skillName, max + "", min + "");
            if (hideScale) {
                adapter.setLeft(new ArrayList<>(0));
            }
        }
    }

    /**
     * When the view has no window, the range for skillName is taken from result as a whole.
     * Because checkMaxMin edits maxMin in place, result stores the substituted bounds too. The
     * extremes and adapter are set before the data so the first draw uses them.
     */
    void dispatchOtherIndex(IndexResult result, String skillName, SubScaleAdapter adapter, boolean hideScale,
                            ViewContainer.OnCoordinateChangeListener listener) {
        int[] dataPosition = mSqc.calculateDataPosition();
        double[] maxMin;
        if (dataPosition == null) {
            maxMin = result.getMaxMin(skillName);
        } else {
            maxMin = result.getMaxMin(dataPosition[0], dataPosition[1], true);
        }
        double[] checked = checkMaxMin(maxMin);
        result.setMaxMin(maxMin[0], maxMin[1]);
        setSubScaleAdapterForMoving(adapter, skillName, dec, checked);
        if (hideScale) {
            adapter.setLeft(new ArrayList<>(0));
        }
        mSqc.setSubCoordinatesExtremum(skillName, checked[0] + "", checked[1] + "");
        mSqc.setSubScaleDataAdapter(skillName, adapter);
        mSqc.setOtherIndexData(result, skillName, listener, hideScale);
    }

    @Override
    public void updateRSIData(List<String> rsi1List, List<String> rsi2List, List<String> rsi3List, int pos,
                              boolean isTrend, boolean hideScale) {
        float[] rsi1MaxMin = calculateMaxMin(rsi1List, pos, isTrend, false);
        float[] rsi2MaxMin = calculateMaxMin(rsi2List, pos, isTrend, false);
        float[] rsi3MaxMin = calculateMaxMin(rsi3List, pos, isTrend, false);
        float max = NumberUtils.max(rsi1MaxMin[0], rsi2MaxMin[0], rsi3MaxMin[0]);
        float min = NumberUtils.min(rsi1MaxMin[1], rsi2MaxMin[1], rsi3MaxMin[1]);
        // The padding scales with max, so max 80 gives offset 0.04 and top 80.04, and min 20 gives
        // bottom 19.96. A negative max gives a negative offset, so max -10 becomes -9.995.
        float offset = 0.0005f * max;
        double[] maxMin = {max >= 0.0f ? max + offset : max - offset,
                min - (min >= 0.0f ? offset : Math.abs(offset))};
        SubScaleAdapter adapter = new SubScaleAdapter(mSqc.getDec());
        // The listener holds the padded range computed here, so later rescales start from it
        // rather than recomputing.
        ViewContainer.OnCoordinateChangeListener listener = (changedMax, changedMin) -> dispatchRsiData(adapter, maxMin, hideScale, changedMax, changedMin);
        mSqc.post(() -> {
            double[] scale = setSubScaleAdapterForMoving(adapter, "RSI", dec, maxMin);
            if (hideScale) {
                adapter.setLeft(new ArrayList<>(0));
                adapter.setLeftValue(new ArrayList<>(0));
            }
            mSqc.setSubCoordinatesExtremum("RSI", scale[0] + "", scale[1] + "");
            mSqc.setSubScaleDataAdapter("RSI", adapter);
            mSqc.setRSIData(rsi1List, rsi2List, rsi3List, listener, hideScale);
        });
    }

    /**
     * The new extremes are the union of the first padded range, cached RSI line levels and the
     * range the view reports.
     */
    public void dispatchRsiData(SubScaleAdapter adapter, double[] maxMin, boolean hideScale, float changedMax, float changedMin) {
        double[] scale = setSubScaleAdapterForMoving(adapter, "RSI", dec, maxMin);
        if (hideScale) {
            adapter.setLeft(new ArrayList<>(0));
            adapter.setLeftValue(new ArrayList<>(0));
        }
        mSqc.setSubCoordinatesExtremum("RSI",
                Math.max(scale[0], changedMax) + "",
                Math.min(scale[1], changedMin) + "");
    }

    /**
     * Receives the first and last dates of each candle list, formatted as yyyy-MM-dd; null turns
     * the reports off.
     */
    public void setPeriodCallback(SignalPeriodCallback periodCallback) {
        this.periodCallback = periodCallback;
    }

    /**
     * Null restores DEFAULT_CHECKING, so the field is never left empty.
     */
    public void setDynamicCheckingCallback(DynamicChecking dynamicCheckingCallback) {
        this.mDynamicCheckingCallback = dynamicCheckingCallback == null ? DEFAULT_CHECKING : dynamicCheckingCallback;
    }
}
