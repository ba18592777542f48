/*
 * Draws a candlestick chart with zero or more main-chart indicator curves laid over the candles,
 * and keeps the vertical range wide enough for both. The candles live in one CandleLine. Each
 * active indicator skill has a CurveSet in mMainSkillMap and an IndexResult in mMainSkillDataMap,
 * and mMainSkillList keeps the order in which skills were added. The two public setIndexData
 * methods rebuild the child list of mChartViewImp, either for all skills or for one skill being
 * added or removed. In both, the candles come after the curves and the other containers come last.
 * On zoom or scroll, the candles and the curves call back into calculateKLineZoom or
 * calculateCurveZoom, which merge the candle and indicator extremes and push new scale labels to a
 * BigChartKScaleAdapter. The skill maps and the skill list exist only after initData has run.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvono.quote.chart.canvas.BaseViewContainer;
import com.velvono.quote.chart.canvas.BigChartKScaleAdapter;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.Coordinates;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.CurveSet;
import com.velvono.quote.chart.canvas.IconLine;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.quote.index.IndexCellBean;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Chart item that owns the candle element and the curve of each indicator skill. Extra containers
 * are kept in two keyed maps so that they come back each time the child list is rebuilt.
 */
public class KlineChartViewItem extends ChartViewItem implements Handler.Callback {
    private static final String TAG = "KlineChartViewItem";
    private static final int MAX_MAIN_SKILL_COUNT = 3;

    // 指标最大最小值的有效范围，超出则视为无效的默认值
    private static final float MAX_INDEX_PRICE = 1000000;
    private final CandleLine kLineElement;
    /**
     * Containers re-added after the candles in every rebuild, so they always follow the candles in
     * child order.
     */
    private final Map<String, BaseViewContainer> otherContainer = new HashMap<>();
    /**
     * Containers added right after the full rebuild clears the children, so they come before every
     * curve and before the candles.
     */
    private final Map<String, BaseViewContainer> bottomContainer = new HashMap<>();
    private final ProgressBar mProgressBar;
    /**
     * Curve per skill type. A removed skill keeps its key with a null value, and setCurveSetValue
     * skips such entries.
     */
    private HashMap<String, CurveSet> mMainSkillMap;
    private HashMap<String, IndexResult> mMainSkillDataMap;
    /**
     * Active skills in the order they were added, read by the extremum, title and click logic.
     */
    private List<String> mMainSkillList;
    //Kline
    private int defaultShowNumbers;
    private int drawPointIndex;
    private TextView mIndexStateView;

    public KlineChartViewItem(@NotNull Context context) {
        this(context, UIUtils.dp2px(context, 10), null);
    }

    public KlineChartViewItem(@NonNull Context context, int sizePx, KlineChartTitleHelper helper) {
        super(context, true, sizePx, helper);
        // When no title helper is supplied, clicks go only to the default helper and
        // createOtherTitleView builds its own state label.
        if (null != klineChartTitleHelper) {
            klineChartTitleHelper.setOnClickListener(this::handleOtherTitleClick);
        }
        defaultChartTitleHelper.setOnClickListener(this::handleDefaultTitleClick);
        Charts charts = Charts.INSTANCE;
        int upColor = charts.getColorAdapter().getUpColor();
        int downColor = charts.getColorAdapter().getDownColor();
        int maxMinColor = charts.getColorAdapter().getKlineMaxMinColor();
        //初始化K线
        kLineElement = new CandleLine(getContext());
        kLineElement.setCoordinate(getCoordinates());
        kLineElement.setShow(true);
        kLineElement.setFill(true);
        kLineElement.setRedStroke(true);
        kLineElement.setUpColor(upColor);
        // A flat candle uses the rising colour.
        kLineElement.setEvenColor(upColor);
        kLineElement.setDownColor(downColor);
        kLineElement.setMaxMinColor(maxMinColor);
        kLineElement.setDrawPointIndex(0);
        int minShowNumbers = MIN_SHOW_NUMBERS;
        kLineElement.setMinPointNumbers(minShowNumbers);
        // The candle element asks this item for its y range on every zoom or move, so indicator
        // extremes are included in it.
        kLineElement.setZoomAndMoveCalculateInterface(this::calculateKLineZoom);
        kLineElement.getCoordinates().setDrawPointIndex(0);
        Coordinates coordinates = kLineElement.getCoordinates();
        int defaultNumbers = DEFAULT_SHOW_NUMBERS;
        coordinates.setShowPointNumber(defaultNumbers);
        CrossLine crossLine = getCrossLine();
        crossLine.setDrawPointIndex(0);
        crossLine.setDefaultShowPointNumbers(defaultNumbers);
        crossLine.setMinPointNumbers(minShowNumbers);
        crossLine.setShowPointNumber(defaultNumbers);
        // The cross line may span up to twice the default visible count.
        crossLine.setMaxPointNums(defaultNumbers * 2);
        crossLine.setCrossLineName("KlineChartView");
        //加载更多时的进度条
        mProgressBar = new ProgressBar(context);
        int progressSize = UIUtils.dp2px(context, 35);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(progressSize, progressSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = UIUtils.dp2px(context, 5);
        mProgressBar.setLayoutParams(params);
        mProgressBar.setVisibility(GONE);
        UIUtils.setProgressBarAnimation(context, mProgressBar, charts.getColorAdapter().getKlineLoadingAnimResId());
        addView(mProgressBar);
    }

    /**
     * Creates a curve for one skill and matches it to the current window and display settings.
     * TREND points get special icons, and every other skill uses the superclass icon.
     */
    private CurveSet createCurveSet() {
        CurveSet curveSet = new CurveSet(getContext()) {
            @Override
            public int getBitmapResource(IconLine line, IndexCellBean bean, String type) {
                if ("TREND".equals(bean.skill)) {
                    // EData "1" marks a TREND point as downward, which gets the down icon and a
                    // green circle. Any other value gets the up icon and a red circle.
                    if ("1".equals(bean.EData)) {
                        line.setDrawUp(false);
                        return Charts.INSTANCE.getColorAdapter().getDrawDownBitmapResourceId();
                    } else {
                        line.setDrawUp(true);
                        return Charts.INSTANCE.getColorAdapter().getDrawUpBitmapResourceId();
                    }
                }
                return super.getBitmapResource(line, bean, type);
            }

            @Override
            public void handleBrokenLineMessage(IndexCellBean indexCellBean, BrokenLine line, String title) {
                // Sets the flag on every call. Only lines whose title equals this literal skip
                // zero points.
                line.setSkipZeroPoint("济安线".equals(title));
            }

            @Override
            public void handleIconLineMessage(IndexCellBean cellBean, IconLine iconLine, String type) {
                if ("TREND".equals(cellBean.skill)) {
                    if ("1".equals(cellBean.EData)) {
                        iconLine.setCircleColor(Color.GREEN);
                    } else {
                        iconLine.setCircleColor(Color.RED);
                    }
                    iconLine.setNeedDrawCircle(true);
                }
            }
        };
        //重新计算数据最大值
        curveSet.setCalculateDataExtremum(true);
        curveSet.setZoomAndMoveCalculateInterface(this::calculateCurveZoom);
        // Only a default set through setDefaultShowPointNumbers is applied. Otherwise the curve
        // keeps its own default.
        if (defaultShowNumbers != 0) {
            curveSet.setDefaultShowPointNumbers(defaultShowNumbers);
            curveSet.setShowPointNumber(defaultShowNumbers);
        }
        curveSet.setMinPointNumbers(MIN_SHOW_NUMBERS);
        // Uses the start index cached by setDrawPointIndex, so a new curve starts where the
        // existing ones do.
        curveSet.setDrawPointIndex(drawPointIndex);
        curveSet.setShow(true);
        curveSet.setInjectionObject(getInjectionObject());
        return curveSet;
    }

    /**
     * K线图需要计算缩放范围
     */
    float[] calculateKLineZoom(int drawPointIndex, int showNumberCount) {
        float[] yMaxMin = calculateKlineMaxMin(drawPointIndex, showNumberCount);
        updateKScaleAdapter();
        return new float[]{yMaxMin[0], yMaxMin[1]};
    }

    /**
     * 指标曲线需要计算缩放范围
     */
    float[] calculateCurveZoom(int drawPointIndex, int showNumberCount) {
        // Same computation as calculateKLineZoom. Curves and candles therefore share one merged y
        // range.
        float[] yMaxMin = calculateKlineMaxMin(drawPointIndex, showNumberCount);
        updateKScaleAdapter();
        return new float[]{yMaxMin[0], yMaxMin[1]};
    }

    /**
     * 计算K线最大最小值
     */
    private float[] calculateKlineMaxMin(int drawPointIndex, int showNumberCount) {
        try {
            List<CandleLine.CandleLineBean> datas = (List<CandleLine.CandleLineBean>) kLineElement.getDataList();
            //数据初始化完成后再计算
            if (null != datas && datas.size() > drawPointIndex) {
                int latitudeNums = kLineElement.getCoordinates().getLatitudeNums();
                Charts charts = Charts.INSTANCE;
                // The result replaces the candle extremes only when it holds exactly two entries,
                // max then min. Otherwise the current yMax and yMin are kept.
                List<String> maxMinValueList = charts.getKLineMaxMinValue(datas, drawPointIndex, showNumberCount, dec);
                int maxMinCount = maxMinValueList.size();

                float yMax = kLineElement.getYMax();
                float yMin = kLineElement.getYMin();
                float[] currentMaxMin = {yMax, yMin};

                if (maxMinCount == 2) {
                    float maxValue = NumberUtils.toFloat(maxMinValueList.get(0)); //最大值
                    float minValue = NumberUtils.toFloat(maxMinValueList.get(1)); //最小值
                    kLineElement.setMaxDataValue(maxValue);
                    kLineElement.setMinDataValue(minValue);

                    // Spreads max and min over the grid rows. The first label becomes the top of
                    // the range and the last label becomes the bottom.
                    List<String> yScales = charts.getKScaleTwice(latitudeNums, maxValue, minValue);
                    yMax = NumberUtils.toFloat(yScales.get(0));
                    yMin = NumberUtils.toFloat(yScales.get(yScales.size() - 1));
                }
                try {
                    return getMaxMinByIndexResult(yMax, yMin, drawPointIndex, showNumberCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If merging the indicators fails, the result is the candle element's range as
                    // it was before this call.
                    return currentMaxMin;
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "计算K线最大值失败。", e);
        }
        return getMaxMinByIndexResult(getYMax(), getYMin(), drawPointIndex, showNumberCount);
    }

    /**
     * Widens maxPrice and minPrice by each active indicator's extremes for the same window. Each
     * IndexResult is given the running combined bound, not only its own. Example: candle max 105,
     * first indicator max 110, second indicator max 108 gives a result of 110, and both indicators
     * store 110.
     */
    private float[] getMaxMinByIndexResult(float maxPrice, float minPrice, int drawPointIndex, int showNumberCount) {
        // Needs mMainSkillList, which initData creates.
        for (String skill : mMainSkillList) {
            IndexResult indexResult = getIndexResult(skill);
            if (null == indexResult) {
                continue;
            }

            double[] maxMinPrice = indexResult.getMaxMin(drawPointIndex, showNumberCount, false);
            float tempMax = (float) maxMinPrice[0];
            float tempMin = (float) maxMinPrice[1];
            //指标默认最大最小值不参与计算，否则会影响k线最大最小值的计算
            if (tempMax < MAX_INDEX_PRICE) {
                maxPrice = Math.max(maxPrice, tempMax);
                indexResult.setMax(maxPrice);
            }

            if (tempMin > -MAX_INDEX_PRICE) {
                minPrice = Math.min(minPrice, tempMin);
                indexResult.setMin(minPrice);
            }
        }

        return new float[]{maxPrice, minPrice};
    }

    /**
     * Shows the title for the most recently added non-empty skill. If there is none, it falls back
     * to the current skill type.
     */
    void handleDefaultTitleClick(View view) {
        String mainSkillType = getLastMainSkillExcept("");
        if (TextUtils.isEmpty(mainSkillType)) {
            mainSkillType = getCurrentSkillType();
        }
        onTitleClicked(mainSkillType);
    }

    /**
     * Behaves the same as handleDefaultTitleClick, but is wired to the external title helper.
     */
    void handleOtherTitleClick(View view) {
        String mainSkillType = getLastMainSkillExcept("");
        if (TextUtils.isEmpty(mainSkillType)) {
            mainSkillType = getCurrentSkillType();
        }
        onTitleClicked(mainSkillType);
    }

    /**
     * Shows values at the last visible candle. Example: start 40 with 60 candles shown gives index
     * 99.
     */
    void showLastSkill(String skillType) {
        int index = kLineElement.getDrawCandleIndex();
        int count = kLineElement.getShowCandleNums();
        showSkillValue(skillType, count + index - 1);
    }

    /**
     * 计算绘制起点下标以及显示数量
     */
    public int[] calculateDataPosition(int dragWidth, boolean isLeft, int duration) {
        int[] screen = getDrawCandleIndexAndScreenCount();
        int drawCandleIndex = 0;
        int numberCount = screen[1];
        // With no visible count yet, the whole duration is treated as visible.
        if (numberCount == 0) {
            numberCount = duration;
        }

        if (isLeft) {
            // If the visible count is greater than duration, the start stays 0.
            if (numberCount <= duration) {
                int rightMargin = duration - numberCount;
                drawCandleIndex = Math.max(rightMargin, 0);
                int margin = kLineElement.getMarginRightScale();
                // Example: duration 100, count 60, current start 38, margin 2. rightMargin is 40,
                // which equals 38 + 2, so the start becomes 42. If none of the first three
                // branches match, the start ends two past rightMargin.
                if (drawCandleIndex == (screen[0] + margin)) {
                    drawCandleIndex += margin;
                } else if ((screen[0] + 1) == drawCandleIndex) {
                    drawCandleIndex = screen[0] + 2;
                } else if ((screen[0] <= (margin + drawCandleIndex)) && (screen[0] != 0)) {
                    drawCandleIndex = screen[0];
                } else if (drawCandleIndex == rightMargin) {
                    drawCandleIndex += 2;
                }
            }
        } else {
            // Example: start 10, drag 5, count 60, duration 100. The start is 15 and the bound is
            // min(75, 100) = 75.
            drawCandleIndex = screen[0] + dragWidth;
            int realShowNumsCount = Math.min((drawCandleIndex + numberCount), duration);
            // Example with no drag: start 50, count 60, duration 100. The bound is 100, and 50
            // differs from 40, so the start is pulled back to rightMargin + 2 = 42 and the bound
            // stays 100.
            if ((dragWidth == 0) && (drawCandleIndex != (realShowNumsCount - numberCount))) {
                int rightMargin = duration - numberCount;
                if (screen[0] > rightMargin) {
                    drawCandleIndex = Math.max(0, rightMargin + 2);
                } else {
                    duration = realShowNumsCount;
                }
            } else {
                duration = realShowNumsCount;
            }
        }

        return new int[]{drawCandleIndex, duration};
    }

    @Override
    public View[] createOtherTitleView(Context context) {
        if (klineChartTitleHelper == null) {
            Charts charts = Charts.INSTANCE;
            int height = UIUtils.dp2px(context, charts.getKlineTitleHeightDp());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.rightMargin = UIUtils.dp2px(context, 5);
            mIndexStateView = new TextView(context);
            mIndexStateView.setLayoutParams(params);
            mIndexStateView.setTextSize(11);
            mIndexStateView.setText("--");
            mIndexStateView.setVisibility(GONE);
            mIndexStateView.setTextColor(charts.getColorAdapter().getKlineMaxMinColor());
            return new View[]{mIndexStateView};
        }
        return null;
    }

    public void dismissLoadingMoreProgressBar() {
        mProgressBar.setVisibility(GONE);
    }

    public final CandleLine getCandleLine() {
        return kLineElement;
    }

    /**
     * 获取当前绘图k线的第一点的下标以及当前屏幕数
     */
    public int[] getDrawCandleIndexAndScreenCount() {
        if (null != kLineElement) {
            return new int[]{kLineElement.getDrawCandleIndex(), kLineElement.getShowCandleNums()};
        }
        return null;
    }

    @Override
    public final int getDrawPointIndex() {
        return kLineElement.getDrawPointIndex();
    }

    public String getFirstMainSkill() {
        return (null != mMainSkillList && mMainSkillList.size() > 0) ? mMainSkillList.get(0) : "";
    }

    /**
     * Walks the skill list from the end and returns the first entry that is non-empty and differs
     * from exceptSkill. Example: [MA, "", BOLL] with except BOLL gives MA. The loop ends when get
     * throws for an index below zero, and then returns "".
     */
    public String getLastMainSkillExcept(String exceptSkill) {
        if (null != mMainSkillList && mMainSkillList.size() > 0) {
            int count = mMainSkillList.size();
            int index = 1;
            while (true) {
                try {
                    String skill = mMainSkillList.get(count - index);
                    if (!TextUtils.isEmpty(skill) && !TextUtils.equals(skill, exceptSkill)) {
                        return skill;
                    }
                    index++;
                } catch (Exception e) {
                    break;
                }
            }

            return "";
        } else {
            return "";
        }
    }

    public final int getShowCandleNums() {
        return kLineElement.getShowCandleNums();
    }

    public float getYMax() {
        return kLineElement.getYMax();
    }

    public float getYMin() {
        return kLineElement.getYMin();
    }

    /**
     * Builds latitudeNums labels from max down to min in equal steps. Example: 5 grid lines, max
     * 110 and min 90 give a step of 5 and the labels "110.0", 105.0, 100.0, 95.0, "90.0".
     */
    public List<String> getYScaleList() {
        List<String> scaleList = new ArrayList<>(3);
        int[] screens = getDrawCandleIndexAndScreenCount();
        float[] yMaxMin = calculateKlineMaxMin(screens[0], screens[1]);

        float max = yMaxMin[0];
        float min = yMaxMin[1];
        // The last label is added separately, so the interval count is one less than the number of
        // grid lines.
        int latitudeNum = getCoordinates().getLatitudeNums() - 1;
        float space = Math.abs((max - min) / latitudeNum);
        scaleList.add(max + "");
        for (int i = 1; i < latitudeNum; i++) {
            float scale = max - i * space;
            scaleList.add(String.valueOf(scale));
        }
        scaleList.add(min + "");
        return scaleList;
    }

    public boolean hasOtherContainer(String key) {
        return otherContainer.containsKey(key);
    }

    @Override
    public void initData() {
        mCurveSet = createCurveSet();
        mMainSkillMap = new HashMap<>(5);
        mMainSkillDataMap = new HashMap<>(5);
        mMainSkillList = new ArrayList<>(3);
    }

    @Override
    public boolean needTitleView() {
        return (null == klineChartTitleHelper);
    }

    /**
     * Removes the container from both the map and the chart, so later rebuilds do not bring it
     * back.
     */
    public void removeBottomContainer(String key, BaseViewContainer container) {
        bottomContainer.remove(key);
        mChartViewImp.removeChild(container);
    }

    /**
     * Uses the same instance lock as getIndexResult and putIndexResult for the result map. An
     * empty skill is ignored.
     */
    public synchronized void removeMainSkillDataBy(String skill) {
        if (!TextUtils.isEmpty(skill)) {
            mMainSkillDataMap.remove(skill);
        }
    }

    public void removeOtherContainer(String key, BaseViewContainer container) {
        otherContainer.remove(key);
        mChartViewImp.removeChild(container);
    }

    @Override
    public void setDec(int dec) {
        super.setDec(dec);
        setCurveSetValue(-1, dec, -1);
        kLineElement.setDec(dec);
    }

    /**
     * Only ICHI gets a default palette. For any other skill type the bean colours are left as they
     * are.
     */
    public void setDefaultIndexColor(List<IndexCellBean> indexCellBeans, String skillType) {
        if ("ICHI".equals(skillType)) {
            String[] indexColor = {"#555555", "#365FB3", "#FF00FF", "#10D010", "#0000FF"};
            setDefaultIndexColor(indexCellBeans, indexColor);
        }
    }

    /**
     * Gives each line bean with no colour the next palette colour and wraps around at the end.
     * Beans that are not lines, or already have a colour, do not use up a colour. Example: seven
     * uncoloured lines get colours 0 to 4, then 0 and 1.
     */
    private void setDefaultIndexColor(List<IndexCellBean> indexCellBeans, String[] indexColor) {
        if (null == indexCellBeans || indexCellBeans.size() == 0) {
            return;
        }

        int index = 0;
        for (IndexCellBean bean : indexCellBeans) {
            if (!bean.isLine()) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.LColor)) {
                continue;
            }

            bean.LColor = indexColor[index];
            index++;
            //颜色用完后从头循环使用
            if (index >= indexColor.length) {
                index = 0;
            }
        }
    }

    /**
     * Stored for future curves and pushed to every existing curve and to the cross line. It
     * changes only the default count, not the current visible count.
     */
    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        this.defaultShowNumbers = defaultShowPointNumbers;
        setCurveSetValue(-1, -1, defaultShowPointNumbers);
        mChartViewImp.getCrossLine().setDefaultShowPointNumbers(defaultShowPointNumbers);
    }

    /**
     * Stored for future curves and applied to every existing curve, to the cross line and to the
     * coordinates.
     */
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
        setCurveSetValue(drawPointIndex, -1, -1);
        mChartViewImp.getCrossLine().setDrawPointIndex(drawPointIndex);
        mChartViewImp.getCoordinates().setDrawPointIndex(drawPointIndex);
    }

    /**
     * K线图以及指标数据初始化
     */
    public void setIndexData(List<CandleLine.CandleLineBean> dataList, List<IndexTransfer> indexCellBeans, boolean needCalPrice, int dec) {
        //新数据来后，移除所有子图形，再重新添加
        mChartViewImp.removeAllChildren();

        for (BaseViewContainer container : bottomContainer.values()) {
            mChartViewImp.addChild(container);
        }

        try {
            // Only the list is cleared. Curves in mMainSkillMap are reused by skill key, and
            // results are overwritten only for skills that appear again.
            mMainSkillList.clear();
            if (null != indexCellBeans && indexCellBeans.size() > 0) {
                int index = 0;
                for (IndexTransfer indexTransfer : indexCellBeans) {
                    if (null == indexTransfer || null == indexTransfer.indexResult) {
                        continue;
                    }

                    indexTransfer.indexResult.setDec(dec);
                    String skillType = indexTransfer.indexResult.getSkillType();
                    mMainSkillList.add(skillType);
                    putIndexResult(skillType, indexTransfer.indexResult);
                    CurveSet curveSet = mMainSkillMap.get(skillType);
                    // index counts only valid transfers, so the first valid one sets the title
                    // skill.
                    if (0 == index) {
                        //默认设置第一个为Title内容显示
                        setCurrentSkillType(skillType);
                    }

                    if (null == curveSet) {
                        curveSet = createCurveSet();
                        mMainSkillMap.put(skillType, curveSet);
                    }

                    mChartViewImp.addChild(curveSet);
                    setIndexData(curveSet, dataList, indexTransfer, needCalPrice);
                    index++;
                }
            } else {
                //更新标题内容
                showSkillValue("", 0);
            }
        } finally {
            mChartViewImp.addChild(kLineElement);
        }

        for (BaseViewContainer container : otherContainer.values()) {
            mChartViewImp.addChild(container);
        }
    }

    /**
     * A value of -1 means leave that property unchanged. Only curves in mMainSkillMap are updated,
     * not mCurveSet.
     */
    private void setCurveSetValue(int drawPointIndex, int dec, int defaultShowPointNumbers) {
        for (String skill : mMainSkillMap.keySet()) {
            CurveSet curveSet = mMainSkillMap.get(skill);
            if (null == curveSet) {
                continue;
            }

            //值为-1时不设置
            if (drawPointIndex != -1) {
                curveSet.setDrawPointIndex(drawPointIndex);
            }

            if (dec != -1) {
                curveSet.setDec(dec);
            }

            if (defaultShowPointNumbers != -1) {
                curveSet.setDefaultShowPointNumbers(defaultShowPointNumbers);
            }
        }
    }

    private void setIndexData(CurveSet curveSet, List<CandleLine.CandleLineBean> dataList, IndexTransfer indexTransfer, boolean needCalPrice) {
        if (null != indexTransfer.indexResult) {
            setIndexDataImpl(curveSet, indexTransfer);
        }
    }

    /**
     * Loads the indicator into the curve, matches it to the candle window, and recalculates the
     * chart. The title update is posted and uses the start index captured here.
     */
    public void setIndexDataImpl(CurveSet curveSet, IndexTransfer indexTransfer) {
        setDefaultIndexColor(indexTransfer.indexResult.lines, indexTransfer.indexResult.getSkillType());
        curveSet.setIndexData(indexTransfer.indexResult, indexTransfer.indexResult.getSkillType());
        int drawIndex = kLineElement.getDrawCandleIndex();
        curveSet.setDrawPointIndex(drawIndex);
        curveSet.setShowPointNumber(kLineElement.getShowCandleNums());
        curveSet.setCalculateDataExtremum(true);
        //指标数据开始绘制
        mChartViewImp.calculateData();
        // Posted rather than called directly, so the title reads values after the recalculation
        // above.
        post(() -> showTransferSkill(indexTransfer, drawIndex));
        postInvalidate();
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        kLineElement.setInjectionObject(injectionObject);
    }

    /**
     * 只更新某一项主图指标（添加或移除）
     */
    public void setIndexData(List<CandleLine.CandleLineBean> dataList, IndexTransfer indexTransfer, boolean needCalPrice, int dec) {
        for (BaseViewContainer container : otherContainer.values()) {
            mChartViewImp.removeChild(container);
        }
        try {
            if ((indexTransfer == null) || !indexTransfer.isOnlyUpdateSkill) {
                return;
            }
            // Candles and other containers come off first and go back on after the new curve, so
            // they follow it in child order. The finally re-adds both on every return path.
            mChartViewImp.removeChild(kLineElement);
            String skill = indexTransfer.skillOfMain;
            // Removal drops the first matching list entry and sets the result and curve map
            // entries to null. A later add of the same skill then creates a new curve. The title
            // moves on to whichever skill is now last.
            if (indexTransfer.isRemove) {
                mMainSkillList.remove(skill);
                putIndexResult(skill, null);
                CurveSet curveSet = mMainSkillMap.get(skill);
                mMainSkillMap.put(skill, null);
                mChartViewImp.removeChild(curveSet);
                post(() -> showLastSkill(skill));
            } else {
                IndexResult indexResult = indexTransfer.indexResult;
                if (null == indexResult) {
                    return;
                }
                indexResult.setDec(dec);
                // The added skill is appended and becomes the current title skill.
                mMainSkillList.add(skill);
                putIndexResult(skill, indexTransfer.indexResult);
                CurveSet curveSet = mMainSkillMap.get(skill);
                setCurrentSkillType(skill);
                if (null == curveSet) {
                    curveSet = createCurveSet();
                    mMainSkillMap.put(skill, curveSet);
                }

                mChartViewImp.addChild(curveSet);
                setIndexData(curveSet, dataList, indexTransfer, needCalPrice);
            }
        } finally {
            mChartViewImp.addChild(kLineElement);
            for (BaseViewContainer container : otherContainer.values()) {
                mChartViewImp.addChild(container);
            }
        }
    }

    public void showLoadingMoreProgressBar() {
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void showSkillValue(String skillType, int showPointIndex) {
        if (TextUtils.isEmpty(skillType)) {
            showDefaultTitleContent("");
            showOrHideOtherViews(false);
            showOrHideDefaultTitleView(false);
            return;
        }

        // The HashSet removes duplicate skills, so the segments follow hash order rather than the
        // order in which skills were added.
        HashSet<String> skills = new HashSet<>(mMainSkillList);
        StringBuilder value = new StringBuilder();
        IndexResult indexResult;
        for (String skill : skills) {
            indexResult = getIndexResult(skill);
            if (TextUtils.isEmpty(skill)) {
                continue;
            }

            String skillName = getSkillName(indexResult, skill);
            value.append(getSkillTitle(indexResult, skill, showPointIndex, skillName));
        }

        showOrHideOtherViews(false);
        // With an external helper, the title shows only when there are skills. The default helper
        // is always told to show it.
        showOrHideDefaultTitleView(!skills.isEmpty());
        showDefaultTitleContent(Html.fromHtml(value.toString()));
    }

    private void showTransferSkill(IndexTransfer transfer, int drawIndex) {
        // A null flag is treated as the cross line being hidden.
        Boolean showCrossLine = IndexConst.CROSS_LINE_SHOWN.get();
        //十字光标显示时，不能显示数据
        if (null != showCrossLine && showCrossLine) {
            return;
        }
        showSkillValue(transfer.indexResult.getSkillType(), kLineElement.getShowCandleNums() + drawIndex - 1);
    }

    private synchronized IndexResult getIndexResult(String skillType) {
        if (!TextUtils.isEmpty(skillType)) {
            return mMainSkillDataMap.get(skillType);
        }
        return null;
    }

    private synchronized void putIndexResult(String skillType, IndexResult indexResult) {
        if (!TextUtils.isEmpty(skillType)) {
            mMainSkillDataMap.put(skillType, indexResult);
        }
    }

    /**
     * A null text or resId 0 keeps the current text or icon. Only visibility is always applied,
     * and only when the state label exists.
     */
    private void setSpecialTitleVisible(boolean visible, int resId, String text) {
        if (null != mIndexStateView) {
            if (text != null) {
                mIndexStateView.setText(text);
            }
            if (resId != 0) {
                mIndexStateView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            }

            mIndexStateView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void showDefaultTitleContent(CharSequence content) {
        if (null != klineChartTitleHelper) {
            klineChartTitleHelper.updateOtherTitleContent(content);
        } else {
            defaultChartTitleHelper.updateOtherTitleContent(content);
        }
    }

    private void showOrHideDefaultTitleView(boolean show) {
        if (null != klineChartTitleHelper) {
            klineChartTitleHelper.showOrHideOtherTitleContent(show);
        } else {
            defaultChartTitleHelper.showOrHideOtherTitleContent(true);
        }
    }

    /**
     * With the default helper, only the local state label is toggled, and the helper's other-title
     * area is kept visible.
     */
    private void showOrHideOtherViews(boolean show) {
        if (null != klineChartTitleHelper) {
            klineChartTitleHelper.showOrHideSpecialTitleContent(show);
        } else {
            setSpecialTitleVisible(show, 0, null);
            defaultChartTitleHelper.showOrHideOtherTitleContent(true);
        }
    }

    /**
     * Refreshes the scale labels only when the coordinates use a BigChartKScaleAdapter. The chart
     * range is set to the first and last label. Any failure, such as a label that cannot be
     * parsed, is printed and the old scale is kept.
     */
    private void updateKScaleAdapter() {
        try {
            Coordinates coordinates = mChartViewImp.getCoordinates();
            Coordinates.CoordinateScaleAdapter scaleAdapter = coordinates.getCoordinateScaleAdapter();
            if (scaleAdapter instanceof BigChartKScaleAdapter) {
                List<String> yScaleList = getYScaleList();
                ((BigChartKScaleAdapter) scaleAdapter).setYScaleList(yScaleList);
                mChartViewImp.setYMax(Float.parseFloat(yScaleList.get(0)));
                mChartViewImp.setYMin(Float.parseFloat(yScaleList.get(yScaleList.size() - 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reusing a key replaces the map entry but leaves the earlier container among the children
     * until the next full rebuild.
     */
    public void addBottomContainer(String key, BaseViewContainer container) {
        bottomContainer.put(key, container);
        mChartViewImp.addChild(container);
    }

    /**
     * Appended at once, and re-added after the candles by both setIndexData methods.
     */
    public void addOtherContainer(String key, BaseViewContainer container) {
        otherContainer.put(key, container);
        mChartViewImp.addChild(container);
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
