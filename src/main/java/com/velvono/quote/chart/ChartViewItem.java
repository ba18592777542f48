/*
 * Builds one indicator chart panel as a FrameLayout that stacks, in order, a shadow title view, a
 * title layout, the ChartViewImp drawing area and a centred loading TextView. Every constructor
 * runs initView before initData, because initData adds the CurveSet to the ChartViewImp that
 * initView creates. setIndexData pushes the indicator result, start index and visible point count
 * into both the curve set and the cross line, then posts a title refresh. Zoom and move calls
 * reach every child of the drawing area and then redraw it. Title text goes to the K-line title
 * helper when one was given, otherwise to the default helper.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.Coordinates;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.CurveSet;
import com.velvono.quote.chart.canvas.Histogram;
import com.velvono.quote.chart.canvas.InjectionListener;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexCellBean;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 此类为具体指标 图形组件
 */
public class ChartViewItem extends FrameLayout implements InjectionListener {

    protected IndexResult mIndexResult;
    protected CurveSet mCurveSet;
    protected ChartViewImp mChartViewImp = null;
    /**
     * Passed to setDec on the curve set and the cross line; it defaults to 3 until setDec changes
     * it.
     */
    protected int dec = 3;
    protected int marketId = 1;//市场id
    protected TextView mLoadingView;
    protected ChartTitleHelper defaultChartTitleHelper;
    protected KlineChartTitleHelper klineChartTitleHelper;
    // 图形标题所绑定的点击事件监听器
    private OnItemSelectedListener<Index> mOnTitleClickListener;
    /**
     * Set by setIndexData and setCurrentSkillType, and read when the title is clicked to find the
     * matching Index.
     */
    private String mCurrentSkillType;

    public ChartViewItem(@NonNull Context context) {
        this(context, false);
    }

    public ChartViewItem(@NonNull Context context, boolean switchInto) {
        this(context, switchInto, 0);
    }

    public ChartViewItem(@NonNull Context context, boolean switchInto, int extraPaddingBottom) {
        this(context, switchInto, extraPaddingBottom, null);
    }

    /**
     * Stored before initView runs. When it is non-null, setTitleContent, setNoTitleView and
     * setHasTitleView act on it instead of on the default helper.
     */
    public ChartViewItem(@NonNull Context context, boolean switchInto, int extraPaddingBottom, KlineChartTitleHelper titleHelper) {
        super(context);
        klineChartTitleHelper = titleHelper;
        initView(context, switchInto, extraPaddingBottom);
        initData();
    }

    public ChartViewItem(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML path passes switchInto as true and uses the view's own bottom padding as the extra
     * bottom padding. No K-line helper is set, so titles use the default helper.
     */
    public ChartViewItem(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, true, getPaddingBottom());
        initData();
    }

    /**
     * Requires initView to have run first, because the last step adds the new curve set to
     * mChartViewImp.
     */
    public void initData() {
        mCurveSet = new CurveSet(getContext()) {
            @Override
            public void handleBrokenLineMessage(IndexCellBean bean, BrokenLine brokenLine, String title) {
                // Zero points are skipped only for the line whose title equals this literal; every
                // other broken line has skipping turned off.
                brokenLine.setSkipZeroPoint("风警线".equals(title));
            }

            @Override
            public void handleHistogramMessage(IndexCellBean bean, Histogram histogram, String title) {
            }
        };

        // Range callback: returns the result's max and min, or 100 and 0 when there is no result
        // yet.
        mCurveSet.setZoomAndMoveCalculateInterface(this::computeInitDataRange);
        mCurveSet.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mCurveSet.setShow(true);
        mCurveSet.setDec(dec);

        mChartViewImp.addChild(mCurveSet);
    }

    public void initView(Context context, boolean switchInto, int extraPaddingBottom) {
        Charts charts = Charts.INSTANCE;
        // Title height in pixels is the dp height times the font scale. For example, 20 dp at
        // density 2 gives 40 px, and a scale of 1.1 gives 44.
        float titleHeight = UIUtils.dp2px(context, charts.getKlineTitleHeightDp()) * charts.getFontScale();
        mChartViewImp = new ChartViewImp(context, switchInto, extraPaddingBottom);
        // -1 is MATCH_PARENT for both width and height.
        LayoutParams lp = new LayoutParams(-1, -1);
        // The top margin moves the chart below the title bar. needTitleView is called from the
        // constructor, so a subclass override runs before that subclass's fields are initialised.
        lp.topMargin = needTitleView() ? (int) titleHeight : 0;
        mChartViewImp.setLayoutParams(lp);

        defaultChartTitleHelper = new ChartTitleHelper(context);
        // The click lambda reads mCurrentSkillType when the click happens, so it always uses the
        // latest type.
        defaultChartTitleHelper.inflate((int) titleHeight, createOtherTitleView(context),
                view -> onTitleClicked(mCurrentSkillType));

        defaultChartTitleHelper.showOrHideTitleLayout(needTitleView());
        defaultChartTitleHelper.showOrHideOtherTitleContent(needTitleView());

        mLoadingView = new TextView(context);
        mLoadingView.setTextSize(14);
        mLoadingView.setTextColor(charts.getColorAdapter().getSubChartDefaultTitleColor());
        mLoadingView.setText(charts.getLoadingString());
        mLoadingView.setLayoutParams(new LayoutParams(-1, -1));
        mLoadingView.setGravity(Gravity.CENTER);

        // Children added later draw on top. Because the loading view is added last, it covers the
        // chart while it is visible.
        addView(defaultChartTitleHelper.getShadowTitleView());
        addView(defaultChartTitleHelper.getTitleLayout());
        addView(mChartViewImp);
        addView(mLoadingView);

        // The panel starts in the loading state. The switch is posted, so it happens on a later
        // pass of the message queue.
        showLoadingView();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "ChartViewItem, 初始化加载中");
    }

    /**
     * Subclasses may override this to supply extra title views; the base class passes null to
     * inflate.
     */
    public View[] createOtherTitleView(Context context) {
        return null;
    }

    /**
     * With a K-line helper, this hides its other and special title content. Otherwise it drops the
     * chart's top margin to 0 and hides the default helper's other content, but only when layout
     * params exist.
     */
    public void setNoTitleView() {
        if (klineChartTitleHelper != null) {
            klineChartTitleHelper.showOrHideOtherTitleContent(false);
            klineChartTitleHelper.showOrHideSpecialTitleContent(false);
        } else {
            LayoutParams layoutParams = (LayoutParams) mChartViewImp.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = 0;
                mChartViewImp.setLayoutParams(layoutParams);
                defaultChartTitleHelper.showOrHideOtherTitleContent(false);
            }
        }
    }

    public boolean needTitleView() {
        return true;
    }

    public void setHasTitleView() {
        if (klineChartTitleHelper != null) {
            klineChartTitleHelper.showOrHideOtherTitleContent(true);
            klineChartTitleHelper.showOrHideSpecialTitleContent(true);
        } else {
            LayoutParams layoutParams = (LayoutParams) mChartViewImp.getLayoutParams();
            if (layoutParams != null) {
                // This branch restores a fixed 15 dp margin, not the scaled title height that
                // initView uses.
                layoutParams.topMargin = UIUtils.dp2px(getContext(), 15f);
                mChartViewImp.setLayoutParams(layoutParams);
                defaultChartTitleHelper.showOrHideOtherTitleContent(true);
            }
        }
    }

    public void setDec(int dec) {
        this.dec = dec;
        if (mCurveSet != null) {
            mCurveSet.setDec(dec);
        }
        // The cross line always gets the new value; the curve set gets it only once it exists.
        mChartViewImp.getCrossLine().setDec(dec);
    }

    /**
     * initStartPoint is the first drawn point and defaultShowPointNumbers is the visible count.
     * clearTitleContent blanks the title instead of showing values.
     */
    public void setIndexData(IndexResult indexResult, String currentType, int defaultShowPointNumbers,
                             int initStartPoint, ViewContainer.OnCoordinateChangeListener listener, boolean clearTitleContent) {
        mIndexResult = indexResult;
        mCurrentSkillType = currentType;

        mCurveSet.setDrawPointIndex(initStartPoint);
        mCurveSet.setShowPointNumber(defaultShowPointNumbers);
        mCurveSet.setDefaultShowPointNumbers(defaultShowPointNumbers);
        // notifyCoordinateChanged wraps the listener, so a null listener is tolerated. The two
        // values are forwarded in the same order they arrive.
        mCurveSet.setOnCoordinateChangeListener((start, end) -> notifyCoordinateChanged(listener, start, end));
        CrossLine crossLine = mChartViewImp.getCrossLine();
        crossLine.setDrawPointIndex(initStartPoint);
        crossLine.setShowPointNumber(defaultShowPointNumbers);
        crossLine.setDefaultShowPointNumbers(defaultShowPointNumbers);

        if (indexResult != null) {
            double[][] results = indexResult.results;
            // X-axis labels are rebuilt from the first result row only when that row exists.
            // Otherwise the labels set by an earlier call stay in place.
            if (results != null && results.length > 0 && results[0] != null) {
                List<String> xAxes = mCurveSet.transferDouble(results[0]);
                mChartViewImp.setCoordinateDataList(xAxes);
                crossLine.setDataList(xAxes);
            }
            mCurveSet.setIndexData(indexResult, currentType);
        }
        // The title update is posted so it runs after the current call finishes. clearTitleContent
        // takes priority. Values are shown only when the cross-line flag is null or false, at the
        // last visible point; for example, start 40 with 60 points gives position 99.
        post(
                () -> {
                    Boolean show = IndexConst.CROSS_LINE_SHOWN.get();
                    if (clearTitleContent) {
                        setEmptyTitle();
                    } else if (show == null || !show) {
                        showSkillValue(currentType, initStartPoint + defaultShowPointNumbers - 1);
                    }
                }
        );
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setEmptyTitle() {
        setTitleContent("");
    }

    /**
     * Any exception while building the title is logged and leaves the title empty.
     */
    public void showSkillValue(String skillType, int position) {
        try {
            setSubViewTitle(skillType, position, getSkillName(null, skillType));
        } catch (Exception e) {
            LogUtils.DEBUG.e("ChartViewItem", "设置指标标题异常：" + e.toString());
            setTitleContent("");
        }

    }

    /**
     * Fixed types map to titles from Charts, and MA, EMA, SMA and PBX return the type itself.
     * Other types use the cached Index title. An exception or a cache miss falls back to
     * currentType.
     */
    public String getSkillName(IndexResult indexResult, String currentType) {
        try {
            if ("济安线".equals(currentType)) {
                return Charts.INSTANCE.getIndexJanxLineTitle(); //济安线标题
            } else if ("ICHI".equals(currentType)) {
                return Charts.INSTANCE.getIndexYmjhLineTitle();
            } else if ("TREND".equals(currentType)) {
                return "";
            } else if ("MA".equals(currentType) || "EMA".equals(currentType) || "SMA".equals(currentType) || "PBX".equals(currentType)) {
                return currentType;
            } else {
                Index cacheIndexBy = IndexCacheUtils.getCacheIndexBy(currentType);
                if (cacheIndexBy != null) {
                    return cacheIndexBy.getTitle();
                }
            }
        } catch (Exception e) {
            //已做守护措施
        }
        return currentType;
    }

    private void setSubViewTitle(String currentType, int position, String title) {
        // An empty type or the literal string "null" leaves the current title unchanged.
        if (!TextUtils.isEmpty(currentType) && !"null".equals(currentType))
            setTitleContent(UIUtils.fromHtml(getSkillTitle(mIndexResult, currentType, position, title)));
    }

    /**
     * A non-empty skillName replaces title. With a result, the output is the title in a coloured
     * font tag, a space, then the result's line text at position. A title that is empty after
     * trimming returns "".
     */
    public String getSkillTitle(IndexResult indexResult, String title, int position, String skillName) {
        title = TextUtils.isEmpty(skillName) ? title : skillName;
        if (indexResult != null) {
            String[] numberUnits = Charts.INSTANCE.getNumberUnits();
            String attach = indexResult.getLineHtmlText(position, indexResult.getDec(), isUsingHKUnit(), numberUnits);
            /** 格式化MA指标标题 */
            if ("MA".equals(indexResult.getSkillType())) {
                try {
                    Index cacheIndexBy = IndexCacheUtils.getCacheIndexBy(indexResult.getSkillType());
                    if (cacheIndexBy != null) {
                        // Each label's position is found so it can be replaced by getTitle2(0) to
                        // getTitle2(4). The skipped lengths 3, 4, 4, 4 and 5 match the label
                        // lengths. If any label is missing or out of order, substring throws, the
                        // catch logs it, and attach stays unchanged.
                        int indexMa5 = attach.indexOf("MA5");
                        int indexMa10 = attach.indexOf("MA10");
                        int indexMa20 = attach.indexOf("MA20");
                        int indexMa60 = attach.indexOf("MA60");
                        int indexMa120 = attach.indexOf("MA120");
                        attach = attach.substring(0, indexMa5)
                                + cacheIndexBy.getTitle2(0)
                                + attach.substring(indexMa5 + 3, indexMa10)
                                + cacheIndexBy.getTitle2(1)
                                + attach.substring(indexMa10 + 4, indexMa20)
                                + cacheIndexBy.getTitle2(2)
                                + attach.substring(indexMa20 + 4, indexMa60)
                                + cacheIndexBy.getTitle2(3)
                                + attach.substring(indexMa60 + 4, indexMa120)
                                + cacheIndexBy.getTitle2(4)
                                + attach.substring(indexMa120 + 5);
                    }
                } catch (Exception e) {
                    LogUtils.DEBUG.e(getClass().getSimpleName(), "格式化MA指标头部描述内容异常。", e);
                }
            }
            title = "<font color=" + UIUtils.toStringColor(Charts.INSTANCE.getColorAdapter().getIndexTitleColor())
                    + ">" + title + "</font> " + attach;
        }
        return TextUtils.isEmpty(title.trim()) ? "" : title;
    }

    /**
     * The loading state hides the title layout and removes the chart from layout with GONE.
     */
    void onShowLoadingView() {
        defaultChartTitleHelper.showOrHideTitleLayout(false);
        mChartViewImp.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The title layout comes back only if needTitleView allows it.
     */
    void onShowChartView() {
        defaultChartTitleHelper.showOrHideTitleLayout(needTitleView());
        mChartViewImp.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    /** 显示加载中View */
    public final void showLoadingView() {
        // post runs the switch through the view's message queue, so callers need not be on the UI
        // thread.
        post(this::onShowLoadingView);
    }

    /** 显示图表View */
    public final void showChartView() {
        post(this::onShowChartView);
    }

    public boolean isUsingHKUnit() {
        return Charts.INSTANCE.isUsingHKUnit();
    }

    public void setTitleContent(CharSequence titleContent) {
        if (klineChartTitleHelper != null) {
            klineChartTitleHelper.updateOtherTitleContent(titleContent);
        } else {
            defaultChartTitleHelper.updateOtherTitleContent(titleContent);
        }
    }

    /**
     * Every child zooms by a factor of 2 and recalculates its data. One posted redraw then covers
     * them all; zoomOut and move follow the same pattern.
     */
    public void zoomIn() {
        for (ViewContainer child : mChartViewImp.getChildren()) {
            child.zoomIn(2);
            child.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    public void zoomOut() {
        for (ViewContainer child : mChartViewImp.getChildren()) {
            child.zoomOut(2);
            child.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    public void move(float distanceX, int drawPointIndex) {
        for (ViewContainer child : mChartViewImp.getChildren()) {
            child.move(distanceX, drawPointIndex);
            child.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Nothing happens without a user group or a listener. The listener receives this view, the
     * Index found for the type, and position 0.
     */
    public void onTitleClicked(String currentSkillType) {
        Group indexGroup = IndexConst.USER_GROUP.get();
        if (indexGroup != null) {
            Index index = indexGroup.findIndexBy(currentSkillType);
            if (null != mOnTitleClickListener) {
                mOnTitleClickListener.onItemSelected(this, index, 0);
            }
        }
    }

    /**
     * Also invalidates the inner chart, so it redraws and not only this container.
     */
    @Override
    public void postInvalidate() {
        super.postInvalidate();
        mChartViewImp.postInvalidate();
    }

    public void setOnTitleClickListener(OnItemSelectedListener<Index> listener) {
        mOnTitleClickListener = listener;
    }

    public int getDrawPointIndex() {
        return 0;
    }

    public final Coordinates getCoordinates() {
        return mChartViewImp.getCoordinates();
    }

    public final CrossLine getCrossLine() {
        return mChartViewImp.getCrossLine();
    }

    public final ChartViewImp getChartViewImp() {
        return mChartViewImp;
    }

    /**
     * Null-safe forwarding used by the coordinate callback set in setIndexData.
     */
    static void notifyCoordinateChanged(ViewContainer.OnCoordinateChangeListener listener, float max, float min) {
        if (listener != null) {
            listener.onCoordinateChanged(max, min);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final int getChartViewPaddingEnd() {
        return mChartViewImp.getChartViewPaddingEnd();
    }

    /**
     * 设置图表内容边距
     */
    public final void setChartViewPadding(int l, int t, int r, int b) {
        // The chart area takes the values as margins, while the curve set takes them as padding.
        mChartViewImp.setMargin(l, t, r, b);
        if (mCurveSet != null)
            mCurveSet.setPadding(l, t, r, b);
    }

    public final void setCurrentSkillType(String currentSkillType) {
        mCurrentSkillType = currentSkillType;
    }

    public final String getCurrentSkillType() {
        return mCurrentSkillType;
    }

    // ***********************************************************************************************
    // Final field
    // ***********************************************************************************************
    public static final int DEFAULT_SHOW_NUMBERS = ChartType.OTHERS_SMALL.getPointNum();
    public static final int MIN_SHOW_NUMBERS = ChartType.MIN_NUMBER.getPointNum();

    /**
     * fromX and toX do not affect the result. The range is always the whole result's max and min,
     * for example [100, 0] before any data arrives.
     */
    float[] computeInitDataRange(int fromX, int toX) {
        float max = mIndexResult != null ? (float) mIndexResult.getMax() : 100f;
        float min = mIndexResult != null ? (float) mIndexResult.getMin() : 0f;
        return new float[]{max, min};
    }

    protected InjectionObject injectionObject;

    @Override
    public InjectionObject getInjectionObject() {
        return injectionObject;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        // Forwarded to the curve set so its drawing uses the same injection object.
        this.injectionObject = injectionObject;
        if (mCurveSet != null)
            mCurveSet.setInjectionObject(injectionObject);
    }
}
