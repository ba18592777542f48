/*
 * Builds a stock quotation chart as a vertical layout: first a main frame that stacks a trend
 * (intraday) item, a candle (kline) item and an index overlay, then the sub-chart items owned by
 * SubChartViewHelper. The isTrend flag picks which main item is shown and returned by
 * getMainChartView, and most setters fan the same value out to that item, its cross line and every
 * matching sub item. Touches go through OnTouchImplement: a 200 ms hold or a horizontal drag shows
 * the cross line, other drags pan or zoom, vertical drags are handed to the parent, and flings run
 * a Scroller that computeScroll replays. Cross line moves reach sub charts and outside listeners
 * through OnCrossLineMoveAdapter, while trend and kline data arrive through setPriceData, setKData
 * and the indicator setters.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velvono.R;
import com.velvono.common.Intercept;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.common.TCallback;
import com.velvono.quote.Fields;
import com.velvono.quote.KlineCycleType;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.chart.canvas.BigChartFiveDayScaleAdapter;
import com.velvono.quote.chart.canvas.BigChartOneDayScaleAdapter;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.Coordinates;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.quote.chart.canvas.MacdHistogram;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.chart.helper.BaseSignalHelper;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewVolumeRate;
import com.velvono.quote.entity2.NewCandleLineBean;
import com.velvono.quote.entity2.TrendData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexResult;
import com.velvono.quote.index.IndexTransfer;
import com.velvono.quote.index.entity.Index;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Only the four-argument constructor calls init. Views built by the other constructors only read
 * the margin attribute, and they need init before any method that touches the chart items, the
 * helper, the scroller or the touch listeners, because those fields are still null until then.
 */
public class SimpleQuotationChartView extends LinearLayout {

    /**
     * Overlay inflated in initMainView and pinned to the bottom-start of the main frame.
     * showKlineChartView makes it visible and showTrendChartView hides it.
     */
    private IndexInChartHandler mIndexInChartHandler;
    /**
     * Optional hook. When it is set, setKData lets it recompute the first drawn candle and
     * setIndexData lets it append one extra IndexTransfer.
     */
    private ICalculateChart mICalculateChart;
    private TrendChartViewItem mTrendChartViewItem;
    private KlineChartViewItem mKlineChartViewItem;
    /**
     * Absolute horizontal fling velocity in px/s, stored when a fling starts. computeScroll
     * divides the scroller's current velocity by it so that the move step count shrinks as the
     * fling slows.
     */
    private float mScrollDistance;
    protected SubChartViewHelper mSubChartViewHelper;
    /**
     * Decimal places given to both main items, their cross lines, every sub item and each
     * IndexResult. The apply actions set it again on each sub item whenever new data arrives.
     */
    private int dec = 3;
    private int marketId = -1;
    /**
     * These pixel defaults are replaced in init by dp-based sizes from Charts, and
     * changeChartViewHeight with subCount 0 overwrites both.
     */
    private int mainSkillHeight = 180;
    private int subSkillHeight = 90;
    /**
     * Taken from the klineDefaultMarginRight attribute and left at 0 when no attributes are given.
     * createMainView and setDefaultChartViewPadding turn it into right padding by different
     * fallback rules.
     */
    private int myDefaultMarginRight = 0;
    private View.OnClickListener mMainViewOnClickListener;
    private View.OnClickListener mSubViewOnClickListener;
    private OnTouchImplement mMainViewTouchListener;
    private OnTouchImplement mSubViewTouchListener;
    private CrossLine.OnCrossLineMoveListener mNotifyFragmentTrendCrossLineMoveListener;
    private CrossLine.OnCrossLineMoveListener mNotifyFragmentKlineCrossLineMoveListener;
    private String mAccount;
    /**
     * Position of the most recent ACTION_DOWN. Both touch listeners share it through the outer
     * instance and measure slop against it on later events.
     */
    private float downX = 0, downY = 0;
    /**
     * isTrend starts true, so the main view is the trend item until showKlineChartView runs.
     */
    private boolean isMovable = false, isZoomable = false, isTrend = true, isLandscape = false;
    private Scroller mScroller;
    /**
     * Copy of the down event kept for the long-press runnable. It is cleared once a move passes
     * the touch slop, and on up and cancel, so a late runnable finds null and does nothing.
     */
    MotionEvent mDownMotionEvent;
    /**
     * Runs the delayed long press on the main thread. Every path that ends or turns a gesture into
     * a drag removes the runnable from it.
     */
    private final Handler longClickHandler = new Handler(Looper.getMainLooper());
    /**
     * One adapter per main chart, and the flag tells them apart. Each adapter ignores events while
     * the other chart mode is active.
     */
    private final OnCrossLineMoveAdapter trendCrossLineMoveAdapter = new OnCrossLineMoveAdapter(true);
    private final OnCrossLineMoveAdapter klineCrossLineMoveAdapter = new OnCrossLineMoveAdapter(false);
    private OnItemSelectedListener<Index> mOnIndexClickListener;
    private KlineChartTitleHelper klineChartTitleHelper = null;
    private OnChartHeightChangeListener mOnChartHeightChangeListener = null;
    private TrendHelper mTrendHelper;
    /**
     * Stays null until setGlobalChartType runs. onTouch then matches none of its type lists and
     * skips the per-event cross line sync.
     */
    private ChartType globalChartType = null;
    private BaseSignalHelper signalHelper;
    /**
     * Posted 200 ms after ACTION_DOWN. If the finger has not moved past the slop by then, it shows
     * every cross line and replays the stored down event so the line starts under the finger.
     */
    private final Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDownMotionEvent == null) return;
            //长按后显示十字线，并将按下的事件传递给十字线
            showCrossLine();
            getMainChartView().getCrossLine().move(mDownMotionEvent);
            move(mDownMotionEvent);
        }
    };

    public SimpleQuotationChartView(Context context) {
        super(context);
        initAttributeSet(context, null);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "1 params");
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "2 params");
    }

    /**
     * Builds the complete chart in code from the saved skill lists and account. The grid counts
     * below are set while isTrend is still true, so the main longitude and latitude counts reach
     * the trend item. The view then switches to kline mode, enables touch and moving, and disables
     * zoom.
     */
    public SimpleQuotationChartView(Context context, List<String> mainSkillList, List<String> subSkillList, String account) {
        super(context);
        init(context, mainSkillList, subSkillList, account);
        setLongitudeNum(Charts.INSTANCE.getLongitudeNumbers());
        setMainLatitudeNum(Charts.INSTANCE.getMainLatitudeNumbers());
        setSubLatitudeNum(Charts.INSTANCE.getSubLatitudeNumbers());
        HashMap<String, ChartType> smallChartTypeMap = Charts.INSTANCE.getSmallChartTypes();
        // Each sub skill that has an entry in the small type map is configured here with its
        // loading view shown. Skills with no entry are skipped and are handled later by
        // updateSubChartType through its OTHERS fallback.
        for (String itemSubSkill : subSkillList) {
            ChartType chartType = smallChartTypeMap.get(itemSubSkill);
            if (chartType != null) {
                setSubChartType(chartType);
            }
        }
        showKlineChartView();
        hideIndexInChartHandlerView();
        // This pass repeats the per-skill setup without loading views, using the fallback chain,
        // so every sub skill ends up with some chart type.
        updateSubChartType(smallChartTypeMap);
        setLandscapeState(false);
        setToucheAble(true);
        setZoomable(false);
        setMovable(true);
        requestDisallowInterceptTouchEvent(false);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context, attrs);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "3 params");
    }

    /**
     * 从布局属性文件中取值
     *
     * @param context 上下文参数
     * @param attrs   参数列表
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        // attrs is null when the view is built in code, and then the right margin stays 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleQuotationChartView);
            myDefaultMarginRight = ta.getDimensionPixelSize(R.styleable.SimpleQuotationChartView_klineDefaultMarginRight, 0);
            // A TypedArray must be recycled after use, so it is released as soon as the one
            // dimension has been read.
            ta.recycle();
        }
    }

    /**
     * 初始化入口
     *
     * @param context 上下文参数
     */
    public void init(Context context, List<String> mainSkillList, List<String> subSkillList, String account) {
        Charts charts = Charts.INSTANCE;
        // The dp sizes from Charts become pixels for the current density. These pixel values are
        // the base for all later height calculations.
        mainSkillHeight = UIUtils.dp2px(context, charts.getMainChartHeightDp());
        subSkillHeight = UIUtils.dp2px(context, charts.getSubChartHeightDp());
        mAccount = account;
        setOrientation(LinearLayout.VERTICAL);
        // A LinearLayout skips its own drawing by default, so this call is needed for onDraw to
        // run.
        setWillNotDraw(false);
        OnItemSelectedListener<Index> onItemClickListener = (view, index, position) ->
                notifyInitIndexClickAction(view, index, position);
        // The helper is pre-loaded with skills only when both lists are non-empty. If either list
        // is null or empty, the helper is built from the account and listener alone.
        if (mainSkillList != null && mainSkillList.size() > 0 && subSkillList != null && subSkillList.size() > 0) {
            mSubChartViewHelper = new SubChartViewHelper(context, 1, true, account, onItemClickListener);
            mSubChartViewHelper.putSkills(mainSkillList, subSkillList);
        } else {
            mSubChartViewHelper = new SubChartViewHelper(context, account, onItemClickListener);
        }
        // One listener serves both main items and one serves all sub items. The name they carry
        // decides which click callback fires on release.
        mMainViewTouchListener = new OnTouchImplement(context, OnTouchImplement.NAME_MAIN_VIEW);
        mSubViewTouchListener = new OnTouchImplement(context, OnTouchImplement.NAME_SUB_VIEW);
        mScroller = new Scroller(context);
        // This order matters. The helper must exist before createMainView sets its padding,
        // createMainView must create the items before initMainView sets up their cross lines, and
        // initMainView adds the main frame first so that it is child 0, which
        // changeChartViewHeight resizes.
        createMainView(context);
        initMainView(context);
        initSubView(context);
        setCoordinateLineColor(Charts.INSTANCE.getColorAdapter().getCoordinateLineColor());
    }

    /**
     * klineChartTitleHelper is passed at its current value. A helper set later through
     * setChartTitleHelper only reaches the show and hide calls made by this class.
     */
    private void createMainView(Context context) {
        int marginBottom = UIUtils.dp2px(context, Charts.INSTANCE.getMainChartBottomDp());
        // Only a negative attribute value falls back to 10dp. The default 0 keeps zero right
        // padding, which differs from setDefaultChartViewPadding, where 0 also means 10dp.
        int marginRight = myDefaultMarginRight >= 0 ? myDefaultMarginRight :
                UIUtils.dp2px(context, 10);
        mTrendChartViewItem = new TrendChartViewItem(context, marginBottom);
        mKlineChartViewItem = new KlineChartViewItem(context, marginBottom, klineChartTitleHelper);
        mIndexInChartHandler = new IndexInChartHandler(context);
        mKlineChartViewItem.setChartViewPadding(0, 0, marginRight, marginBottom);
        mSubChartViewHelper.setChartViewPadding(0, 0, marginRight, 0);
        mKlineChartViewItem.setOnTitleClickListener((view, index, position) ->
                notifyIndexItemClickedAction(view, index, position));
    }

    /**
     * Gives a sub item the same cross line colours as the main chart, with no horizontal line and
     * no point marker, and sets a fixed grid of 2 latitude and 5 longitude lines. Every call in
     * this class passes a null move listener.
     */
    private void setSubChartViewParams(SubChartViewItem itemView, CrossLine.OnCrossLineMoveListener onCrossLineMoveListener) {
        CrossLine crossLine = itemView.getCrossLine();
        crossLine.setOnCrossLineMoveListener(onCrossLineMoveListener);
        crossLine.setShowLatitude(false);
        crossLine.setShowPoint(false);
        crossLine.setLineColor(Charts.INSTANCE.getColorAdapter().getCrossLineColor());
        crossLine.setBorderColor(Charts.INSTANCE.getColorAdapter().getCrossLineBorderColor());
        crossLine.setBorderBgColor(Charts.INSTANCE.getColorAdapter().getCrossLineBorderBgColor());
        crossLine.setBorderTextColor(Charts.INSTANCE.getColorAdapter().getCrossLineBorderTextColor());
        int coordinateLineColor = Charts.INSTANCE.getColorAdapter().getCoordinateLineColor();
        itemView.getCoordinates().setLongitudeLineColor(coordinateLineColor);
        itemView.getCoordinates().setLatitudeLineColor(coordinateLineColor);
        itemView.getCoordinates().setLatitudeNums(2);
        itemView.getCoordinates().setLongitudeNums(5);
    }

    /**
     * The main frame height is fixed at mainSkillHeight here and is changed later only through
     * changeChartViewHeight.
     */
    private void initMainView(Context context) {
        int height = mainSkillHeight;
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        frameLayout.setLayoutParams(params);
        Charts.ColorAdapter colorAdapter = Charts.INSTANCE.getColorAdapter();
        int crossLineColor = colorAdapter.getCrossLineColor();
        int borderColor = colorAdapter.getCrossLineBorderColor();
        int borderBgColor = colorAdapter.getCrossLineBorderBgColor();
        int borderTextColor = colorAdapter.getCrossLineBorderTextColor();
        CrossLine trendCrossLine = mTrendChartViewItem.getCrossLine();
        CrossLine klineCrossLine = mKlineChartViewItem.getCrossLine();
        //十字线  添加
        trendCrossLine.setOnCrossLineMoveListener(trendCrossLineMoveAdapter);
        trendCrossLine.setLineColor(crossLineColor);
        trendCrossLine.setPointColor(crossLineColor);
        trendCrossLine.setBorderColor(borderColor);
        trendCrossLine.setBorderBgColor(borderBgColor);
        trendCrossLine.setBorderTextColor(borderTextColor);

        klineCrossLine.setOnCrossLineMoveListener(klineCrossLineMoveAdapter);
        klineCrossLine.setLineColor(crossLineColor);
        klineCrossLine.setPointColor(crossLineColor);
        klineCrossLine.setBorderColor(borderColor);
        klineCrossLine.setBorderBgColor(borderBgColor);
        klineCrossLine.setBorderTextColor(borderTextColor);

        View indexView = mIndexInChartHandler.inflate();

        // Both main items fill the same frame and sit on top of each other. Only visibility
        // switching in showTrendChartView and showKlineChartView decides which one is seen and
        // touched.
        frameLayout.addView(mTrendChartViewItem, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(mKlineChartViewItem, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //指标
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The index overlay is added last, so it draws above both charts, 7dp above the bottom and
        // 5dp from the start edge.
        indexParams.gravity = Gravity.START | Gravity.BOTTOM;
        indexParams.bottomMargin = UIUtils.dp2px(context, 7);
        indexParams.leftMargin = UIUtils.dp2px(context, 5);
        frameLayout.addView(indexView, indexParams);
        addView(frameLayout);
        // The overlay starts hidden. Showing it is left to showKlineChartView.
        hideIndexInChartHandlerView();
    }

    /**
     * 初始化副图
     *
     * @param context 上下文参数
     */
    private void initSubView(Context context) {
        //初始化分时
        mSubChartViewHelper.doTrendSetting((item, position, tag) -> initTrendSubViewItemAction(item, position, tag));
        //初始化K线
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> initKlineSubViewItemAction(item, position, tag));
    }

    /**
     * Forwards each main chart type to the handler for its period. Types not listed here, such as
     * the sub-indicator types, match no case and change nothing.
     */
    private void elementsControllerForGlobal(ChartType chartType) {
        switch (chartType) {
            case ONE_DAY:
            case US_ONE_DAY:
            case HK_ONE_DAY:
            case US_PREV_ONE_DAY:
            case US_IN_ONE_DAY:
            case US_POST_ONE_DAY:
            case US_ALL_ONE_DAY: {
                oneDay(chartType);
                break;
            }
            case FIVE_DAY:
            case US_FIVE_DAY:
            case HK_FIVE_DAY: {
                fiveDay(chartType);
                break;
            }
            case K_DAY_BIG:
            case K_DAY_SMALL:
                kDay(chartType);
                break;
            case K_WEEK_BIG:
            case K_WEEK_SMALL:
                kWeek(chartType);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
                kMonth(chartType);
                break;
            case K_MINUTES_BIG:
            case K_MINUTES_SMALL:
                kline(chartType);
                break;
        }
    }

    /**
     * VOL, MACD, KDJ and RSI, in both sizes, have their own handlers. Every other value goes to
     * otherIndex, which finds its sub item through the type's skill name.
     */
    private void elementsControllerForSub(ChartType type, boolean showLoading) {
        switch (type) {
            case VOL:
            case VOL_SMALL:
                vol(showLoading);
                break;
            case MACD:
            case MACD_SMALL:
                macd(type, showLoading);
                break;
            case KDJ:
            case KDJ_SMALL:
                kdj(type, showLoading);
                break;
            case RSI:
            case RSI_SMALL:
                rsi(type, showLoading);
                break;
            default:
                otherIndex(type, showLoading);
                break;
        }
    }

    /**
     * Gives the trend item, its cross line and every trend sub item the same point count, so their
     * x positions line up point for point.
     */
    private void oneDay(ChartType type) {
        mTrendChartViewItem.setDefaultShowPointNumbers(type.getPointNum());
        mTrendChartViewItem.getCrossLine().setDefaultShowPointNumbers(type.getPointNum());
        mSubChartViewHelper.doTrendSetting((item, position, tag) -> applyOneDayItemAction(type, item, position, tag));
        mTrendChartViewItem.postInvalidate();
    }

    static void applyOneDayItemAction(ChartType chartType, SubChartViewItem item, int position, String tag) {
        // Re-applies the item's own current chart type before the new point count is set.
        item.change(item.getChartType());
        item.setDefaultShowPointNumbers(chartType.getPointNum());
        item.postInvalidate();
        LogUtils.DEBUG.d("副图>分时：chartType=" + chartType.getPointNum());
    }

    private void fiveDay(ChartType type) {
        mTrendChartViewItem.setDefaultShowPointNumbers(type.getPointNum());
        mTrendChartViewItem.getCrossLine().setDefaultShowPointNumbers(type.getPointNum());
        mSubChartViewHelper.doTrendSetting((item, position, tag) -> applyFiveDayItemAction(type, item, position, tag));
        mTrendChartViewItem.postInvalidate();
    }

    static void applyFiveDayItemAction(ChartType chartType, SubChartViewItem item, int position, String tag) {
        item.change(item.getChartType());
        item.setDefaultShowPointNumbers(chartType.getPointNum());
        item.postInvalidate();
    }

    /**
     * The candle line is reset to start at index 0 while the item's draw index is set to the
     * visible count. Every kline sub item gets the same count and draw index so that the panes
     * stay aligned.
     */
    private void kline(ChartType chartType) {
        int showCandleNums = chartType.getPointNum();
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        candleLine.setDrawPointIndex(0);
        candleLine.setDefaultShowPointNumbers(showCandleNums);
        mKlineChartViewItem.setDefaultShowPointNumbers(showCandleNums);
        mKlineChartViewItem.setDrawPointIndex(showCandleNums);
        mKlineChartViewItem.postInvalidate();
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> applyKlineAction(showCandleNums, item, position, tag));
    }

    public static void applyKlineAction(int pointNum, SubChartViewItem item, int position, String tag) {
        item.setDefaultShowPointNumbers(pointNum);
        item.setDrawPointIndex(pointNum);
        item.postInvalidate();
    }

    /**
     * Day candles use exactly the same window setup as minute candles.
     */
    private void kDay(ChartType chartType) {
        kline(chartType);
    }

    /**
     * Same steps as kline, but the candle line's count is set before its draw index.
     */
    private void kWeek(ChartType chartType) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        int showCandleNums = chartType.getPointNum();
        candleLine.setDefaultShowPointNumbers(showCandleNums);
        candleLine.setDrawPointIndex(0);
        mKlineChartViewItem.setDefaultShowPointNumbers(showCandleNums);
        mKlineChartViewItem.setDrawPointIndex(showCandleNums);
        mKlineChartViewItem.postInvalidate();
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> applyKWeekItemAction(showCandleNums, item, position, tag));
    }

    public static void applyKWeekItemAction(int pointNum, SubChartViewItem item, int position, String tag) {
        item.setDefaultShowPointNumbers(pointNum);
        item.setDrawPointIndex(pointNum);
        item.postInvalidate();
    }

    /**
     * Unlike day and week, the month view sets the item's draw index to 0 rather than to the
     * visible count. Its sub items still get the count as their draw index.
     */
    private void kMonth(ChartType chartType) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        int pointNum = chartType.getPointNum();
        candleLine.setDefaultShowPointNumbers(pointNum);
        candleLine.setDrawPointIndex(0);
        mKlineChartViewItem.setDrawPointIndex(0);
        mKlineChartViewItem.setDefaultShowPointNumbers(pointNum);
        mKlineChartViewItem.postInvalidate();
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> applyKMonthItemAction(pointNum, item, position, tag));
    }

    public static void applyKMonthItemAction(int pointNum, SubChartViewItem item, int position, String tag) {
        item.setDefaultShowPointNumbers(pointNum);
        item.setDrawPointIndex(pointNum);
        item.postInvalidate();
    }

    /**
     * VOL items switch to the OTHERS layout and keep their current point count. The loading view
     * is shown only when the caller asks for it.
     */
    private void vol(boolean showLoading) {
        mSubChartViewHelper.doKlineSetting("VOL", (item, position, tag) -> {
            if (showLoading) {
                item.showLoadingView();
            }
            item.change(SubChartViewItem.ChartType.OTHERS);
            item.postInvalidate();
        });
    }

    private void macd(ChartType type, boolean showLoading) {
        mSubChartViewHelper.doKlineSetting("MACD", (item, position, tag) ->
                applyMacdItemAction(showLoading, type, item, position, tag));
    }

    /**
     * The point count comes from the main chart type passed in, and the loading view appears only
     * when showLoading is true, which updateSubChartType turns off.
     */
    static void applyMacdItemAction(boolean showLoading, ChartType chartType, SubChartViewItem item, int position, String tag) {
        if (showLoading) {
            item.showLoadingView();
        }
        // Each indicator uses a fixed chart type: MACD, KDJ, RSI, and OTHERS for VOL and all
        // others. The data setters below pass the same types and must stay in step.
        item.change(SubChartViewItem.ChartType.MACD);
        item.setDefaultShowPointNumbers(chartType.getPointNum());
        item.postInvalidate();
    }

    static void applyRsiItemAction(boolean showLoading, int pointNum, SubChartViewItem item, int position, String tag) {
        if (showLoading) {
            item.showLoadingView();
        }
        item.change(SubChartViewItem.ChartType.RSI);
        item.setDefaultShowPointNumbers(pointNum);
        item.postInvalidate();
    }

    private void kdj(ChartType type, boolean showLoading) {
        int pointNum = type.getPointNum();
        mSubChartViewHelper.doKlineSetting("KDJ", (item, position, tag) ->
                applyKdjItemAction(showLoading, pointNum, item, position, tag));
    }

    static void applyKdjItemAction(boolean showLoading, int pointNum, SubChartViewItem item, int position, String tag) {
        if (showLoading) {
            item.showLoadingView();
        }
        item.change(SubChartViewItem.ChartType.KDJ);
        item.setDefaultShowPointNumbers(pointNum);
        item.postInvalidate();
    }

    private void rsi(ChartType type, boolean showLoading) {
        int pointNum = type.getPointNum();
        mSubChartViewHelper.doKlineSetting("RSI", (item, position, tag) ->
                applyRsiItemAction(showLoading, pointNum, item, position, tag));
    }

    private void otherIndex(ChartType type, boolean showLoading) {
        mSubChartViewHelper.doKlineSetting(type.getSkill(), (item, position, tag) ->
                applyOtherIndexAction(showLoading, type, item, position, tag));
    }

    static void applyOtherIndexAction(boolean showLoading, ChartType type, SubChartViewItem item, int position, String tag) {
        if (showLoading) {
            item.showLoadingView();
        }
        item.change(SubChartViewItem.ChartType.OTHERS);
        item.setDefaultShowPointNumbers(type.getPointNum());
        item.postInvalidate();
    }

    /**
     * @param height   subCount 为 0 时按该高度分配主图和副图
     * @param subCount 0 按总高度分配，1 有副图，2 无副图（竖屏），其余为横屏
     */
    public void changeChartViewHeight(int height, int subCount) {
        try {
            Context context = getContext();
            int offsetSpace;
            if (isLandscape) {
                // Spacing kept free in landscape, scaled by the user's font scale.
                offsetSpace = (int) (UIUtils.dp2px(context, 8) * Charts.INSTANCE.getFontScale());
            } else {
                offsetSpace = 0;
            }
            int subHeight;
            int mainHeight;
            if (subCount == 0) {
                // Integer division gives the sub pane the remainder, for example 1000 px becomes
                // 333 sub and 667 main. Both stored heights are overwritten.
                subHeight = height / 3;
                subSkillHeight = subHeight;
                mainHeight = height - subHeight;
                mainSkillHeight = mainHeight;
            } else {
                if (subCount == 1) {
                    mainHeight = mainSkillHeight - offsetSpace;
                    subHeight = ((isTrend && isLandscape) ? 2 : 1) * subSkillHeight;
                } else if (subCount == 2) {
                    mainHeight = mainSkillHeight;
                    subHeight = 0;
                } else {
                    if (isTrend && isLandscape) {
                        mainHeight = mainSkillHeight - offsetSpace;
                        subHeight = subSkillHeight * 2;
                    } else {
                        mainHeight = mainSkillHeight + subSkillHeight;
                        subHeight = 0;
                    }
                }
            }
            // Child 0 is the main frame added first in initMainView. Sub item heights are applied
            // separately through the helper.
            View view = getChildAt(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = mainHeight;
            view.setLayoutParams(params);
            view.postInvalidate();
            mSubChartViewHelper.setSubSkillHeight(subHeight);
            if (mOnChartHeightChangeListener != null) {
                // Reports the combined main and sub height, not the height of the whole layout.
                mOnChartHeightChangeListener.onMinimumHeightChanged(mainHeight + subHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showItemVisibleAction(SubChartViewItem item) {
        item.setVisibility(VISIBLE);
    }

    public final int getSubSkillCount() {
        return mSubChartViewHelper.getCount();
    }

    public int getSubSkillHeight() {
        return subSkillHeight;
    }

    /**
     * Attaches a new trend sub item directly below the existing children, with no cross line
     * listener.
     */
    void initTrendSubViewItemAction(SubChartViewItem item, int position, String tag) {
        setSubChartViewParams(item, null);
        addView(item);
    }

    void initKlineSubViewItemAction(SubChartViewItem item, int position, String tag) {
        setSubChartViewParams(item, null);
        addView(item);
    }

    /**
     * Unlike the init actions, this detaches the item from any current parent before adding it,
     * because Android refuses to add a view that already has a parent. A resize is then posted for
     * the new sub count.
     */
    void addSubItemAction(SubChartViewItem item, int position, String tag) {
        setSubChartViewParams(item, null);
        UIUtils.removeParent(item);
        addView(item);
        resize(false);
    }

    static void moveItemCrossLineAction(MotionEvent event, SubChartViewItem item, int position, String tag) {
        CrossLine crossLine = item.getCrossLine();
        crossLine.move(event);
    }

    private static void showItemCrossLineAction(SubChartViewItem item, int position, String tag) {
        item.getCrossLine().setShow(true);
        item.postInvalidate();
    }

    /**
     * The item may be null because this runs through doKlineSettingNullable. The max and min
     * strings are turned into floats with NumberUtils.toFloat.
     */
    static void applySubCoordinatesExtremumAction(String max, String min, SubChartViewItem item, int position, String tag) {
        if (item != null) {
            item.getChartViewImp().setYMax(NumberUtils.toFloat(max));
            item.getChartViewImp().setYMin(NumberUtils.toFloat(min));
            item.postInvalidate();
        }
    }

    /**
     * The precision and the KDJ layout are set before the lists arrive. The draw index and visible
     * count were taken from the kline item by the caller so that this pane shows the same candle
     * window.
     */
    void applyKdjDataAction(List kList, List dList, List jList,
                                    int kLineDrawIndex, int showCandleNums,
                                    ViewContainer.OnCoordinateChangeListener listener, boolean consume, SubChartViewItem item, int position, String tag) {
        item.setDec(dec);
        item.showChartView();
        item.change(SubChartViewItem.ChartType.KDJ);
        item.setKDJData(kList, dList, jList, kLineDrawIndex, showCandleNums, listener, consume);
    }

    /**
     * Only trend items whose index type is MACD are touched. A draw index of 0, a count of 0 and a
     * null listener are passed because trend panes are not windowed, and the caller's consume flag
     * arrives here as isMove.
     */
    private void applyTrendMacdDataAction(List diffList, List deaList, List barList, boolean isMove,
                                          SubChartViewItem item, int position, String tag) {
        if (TextUtils.equals("MACD", item.getIndexType())) {
            item.setDec(dec);
            item.change(SubChartViewItem.ChartType.MACD);
            item.showChartView();
            item.setMACDData(diffList, deaList, barList, 0, 0, null, isMove);
        }
    }

    void applyMacdDataAction(List diffList, List deaList, List barList, int kLineDrawIndex,
                                     int showCandleNums, ViewContainer.OnCoordinateChangeListener listener,
                                     boolean isMove, SubChartViewItem item, int position, String tag) {
        item.setDec(dec);
        item.change(SubChartViewItem.ChartType.MACD);
        item.showChartView();
        item.setMACDData(diffList, deaList, barList, kLineDrawIndex, showCandleNums, listener, isMove);
    }

    void applyRsiDataAction(List RSI6_p, List RSI12_p, List RSI24_p, int kLineDrawIndex, int showCandleNums,
                                    ViewContainer.OnCoordinateChangeListener listener, boolean consume,
                                    SubChartViewItem item, int position, String tag) {
        item.setDec(dec);
        item.change(SubChartViewItem.ChartType.RSI);
        item.showChartView();
        item.setRSIData(RSI6_p, RSI12_p, RSI24_p, kLineDrawIndex, showCandleNums,
                listener, consume);
    }

    /**
     * The window is passed as count then draw index, the reverse of the KDJ, MACD and RSI setters,
     * to match setIndexData's parameter order.
     */
    private void applyOtherIndexDataAction(IndexResult indexResult, String skill,
                                           int showCandleNums, int kLineDrawIndex,
                                           ViewContainer.OnCoordinateChangeListener listener,
                                           boolean consume, SubChartViewItem item, int position, String tag) {
        item.showChartView();
        item.setDec(dec);
        item.change(SubChartViewItem.ChartType.OTHERS);
        item.setIndexData(indexResult, skill, showCandleNums, kLineDrawIndex, listener, consume);
        item.postInvalidate();
    }

    static void applySubScaleAdapterAction(Coordinates.CoordinateScaleAdapter coordinateScaleAdapter,
                                                   SubChartViewItem item, int position, String tag) {
        item.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
        item.postInvalidate();
    }

    /**
     * 设置副图坐标的刻度适配器
     *
     * @param coordinateScaleAdapter 刻度适配器
     */
    public void setSubScaleDataAdapter(String indexType, Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        mSubChartViewHelper.doKlineSetting(indexType, (item, position, tag) ->
                applySubScaleAdapterAction(coordinateScaleAdapter, item, position, tag));
    }

    /**
     * Trend items are visited one by one, and only the item whose index type equals indexType gets
     * the adapter.
     */
    static void applyTrendSubScaleAdapterAction(String indexType, Coordinates.CoordinateScaleAdapter coordinateScaleAdapter,
                                                        SubChartViewItem item, int position, String tag) {
        if (TextUtils.equals(item.getIndexType(), indexType)) {
            item.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
            item.postInvalidate();
        }
    }

    /**
     * Kline sub items get their loading view and are then hidden. When kline mode returns they
     * come back with the loading view until new data replaces it.
     */
    private static void showLoadingAndHideAction(SubChartViewItem item, int position, String tag) {
        item.showLoadingView();
        item.setVisibility(View.GONE);
    }

    /**
     * Visibility is posted to run after the current message, and the point count is read from the
     * global type, so setGlobalChartType must have run before trend data arrives.
     */
    void applyPriceDataAction(SubChartViewItem item, int position, String tag) {
        post(() -> showItemVisibleAction(item));
        item.setDefaultShowPointNumbers(getGlobalChartType().getPointNum());
        item.postInvalidate();
    }

    void applyTrendPointNumberAction(SubChartViewItem item, int position, String tag) {
        item.setDefaultShowPointNumbers(globalChartType.getPointNum());
    }

    private static void zoomInItemAction(SubChartViewItem item, int position, String tag) {
        item.zoomIn();
        item.postInvalidate();
    }

    private static void zoomOutItemAction(SubChartViewItem item, int position, String tag) {
        item.zoomOut();
        item.postInvalidate();
    }

    /**
     * Example with main 540 and sub 270: arrSize 2 gives a layout height of 1080, and
     * sizeSubHeight true always reserves two sub heights, also 1080. subCount is never 0 here, so
     * the 0 passed as the height is not used and the stored heights stay as read. Without layout
     * params nothing beyond child 0 is resized or reported.
     */
    public void resizeViewAction(int arrSize, boolean sizeSubHeight) {
        int chartLayout = mainSkillHeight;
        int subChartViewLayout = subSkillHeight;
        int subCount;
        if (arrSize > 0) {
            subCount = 1;
        } else if (isLandscape) {
            subCount = 3;
        } else {
            subCount = 2;
        }
        changeChartViewHeight(0, subCount);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (sizeSubHeight) {
                params.height = chartLayout + subChartViewLayout * 2;
            } else {
                params.height = chartLayout + subChartViewLayout * arrSize;
            }
            requestLayout();
            postInvalidate();
            if (mOnChartHeightChangeListener != null) {
                mOnChartHeightChangeListener.onChartHeightChanged(sizeSubHeight, sizeSubHeight ? 2 : arrSize,
                        params.height);
            }
        }
    }

    public static void updateVolumeRateDefaultShowPointNumberAction(int showPointCount, SubChartViewItem item, int position, String tag) {
        item.setDefaultShowPointNumbers(showPointCount);
    }

    /**
     * Stores the market id and hands it to both main items and every sub item. setPriceData and
     * setKData later use it to choose the time-zone offset.
     */
    public void setMarketId(int marketId) {
        this.marketId = marketId;
        mKlineChartViewItem.setMarketId(marketId);
        mTrendChartViewItem.setMarketId(marketId);
        mSubChartViewHelper.doSettingMarketId(this.marketId);
    }

    /**
     * Null checks let this run before init, but the helper call at the end still needs init to
     * have run.
     */
    public void setDec(int dec) {
        this.dec = dec;
        if (mTrendChartViewItem != null) {
            mTrendChartViewItem.setDec(dec);
            if (mTrendChartViewItem.getCrossLine() != null) {
                mTrendChartViewItem.getCrossLine().setDec(dec);
            }
        }
        if (mKlineChartViewItem != null) {
            mKlineChartViewItem.setDec(dec);
            if (mKlineChartViewItem.getCrossLine() != null) {
                mKlineChartViewItem.getCrossLine().setDec(dec);
            }
        }
        mSubChartViewHelper.doSettingDec(dec);
    }

    public int getDec() {
        return dec;
    }

    /**
     * 更新分时副图默认显示的点数
     *
     * @param type      图表类型，为空时使用当前全局类型
     * @param isFiveDay 是否五日分时
     */
    public void updateVolumeRateDefaultShowPointNumber(ChartType type, boolean isFiveDay) {
        if (type == null) {
            type = globalChartType != null ? globalChartType : ChartType.HK_ONE_DAY;
        }
        int showPointCount = type.getPointNum();
        int updatePointCount = isFiveDay ? showPointCount * 5 : showPointCount;
        mSubChartViewHelper.doTrendSetting((item, position, tag) ->
                updateVolumeRateDefaultShowPointNumberAction(updatePointCount, item, position, tag));
    }

    /**
     * A null or non-five-day global type uses the current type's point count, falling back to
     * HK_ONE_DAY. Five-day types use four times the one-day count of the matching market. The list
     * is copied before it goes to the helper, and trend items are then reset to the global type's
     * count. The helper's result is returned unchanged.
     */
    public double[] doTrendUpdateVolumeRateData(ViewSimpleStock stock, List<ViewVolumeRate> volumeRateList) {
        ChartType chartType = globalChartType;
        if (chartType != ChartType.FIVE_DAY && chartType != ChartType.HK_FIVE_DAY
                && chartType != ChartType.US_FIVE_DAY) {
            ChartType currentType = getGlobalChartType();
            int pointNum = (currentType == null ? ChartType.HK_ONE_DAY : currentType).getPointNum();
            double[] result = mSubChartViewHelper.doTrendUpdateVolumeRate(volumeRateList, pointNum);
            mTrendChartViewItem.postInvalidate();
            return result;
        }
        int pointNum = (chartType == ChartType.US_FIVE_DAY ? ChartType.US_ONE_DAY.getPointNum()
                : chartType == ChartType.HK_FIVE_DAY ? ChartType.HK_ONE_DAY.getPointNum()
                : ChartType.ONE_DAY.getPointNum()) * 4;
        ArrayList<ViewVolumeRate> rateList = new ArrayList<>(globalChartType.getPointNum());
        rateList.addAll(volumeRateList);
        double[] result = mSubChartViewHelper.doTrendUpdateVolumeRate(rateList, pointNum);
        mSubChartViewHelper.doTrendSetting((item, position, tag) -> applyTrendPointNumberAction(item, position, tag));
        mTrendChartViewItem.postInvalidate();
        return result;
    }

    public void showIndexInChartHandlerView() {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.visible();
        }
    }

    public void hideIndexInChartHandlerView() {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.invisible();
        }
    }

    /**
     * 添加指标副图
     */
    public boolean add(String indexName) {
        return add(indexName, true);
    }

    /**
     * The sub item is added to the layout only when the helper reports a new index. When it
     * reports false, nothing changes and false is returned.
     */
    public boolean add(String indexName, boolean isUpdate) {
        if (mSubChartViewHelper.add(indexName, isUpdate)) {
            mSubChartViewHelper.doKlineSetting(indexName, (item, position, tag) -> addSubItemAction(item, position, tag));
            return true;
        }
        return false;
    }

    /**
     * 按列表添加主图或副图指标
     *
     * @param indexNameList 指标名称列表
     * @param isMain        是否为主图指标
     */
    public void add(List<String> indexNameList, boolean isMain) {
        for (String indexName : indexNameList) {
            if (isMain) {
                mSubChartViewHelper.writeMainIndexType(indexName, false);
            } else {
                add(indexName, false);
            }
        }
    }

    public void changeSubSkill(String oldSkill, String newSkill, TCallback<String> callback) {
        mSubChartViewHelper.changeSubSkill(oldSkill, newSkill, callback);
    }

    public void setChartTitleHelper(KlineChartTitleHelper titleHelper) {
        klineChartTitleHelper = titleHelper;
    }

    /**
     * 移除指标
     *
     * @param indexName 指标名称
     */
    public void remove(String indexName) {
        LogUtils.DEBUG.e("IndexCacheUtils", "Simple.remove(" + indexName + ")");
        if (mSubChartViewHelper.remove(indexName)) {
            resize(false);
        }
    }

    /**
     * 移除指标
     *
     * @param indexName 指标名称
     */
    public void remove(String indexName, boolean isSub) {
        LogUtils.DEBUG.e("IndexCacheUtils", "SimpleQuotationChartView.remove(" + indexName + ", " + isSub + ") this=" + this);
        if (mSubChartViewHelper.remove(indexName, isSub)) {
            resize(false);
        }
    }

    /**
     * Clears the cached skills, then reads back this account's saved sub and main lists and adds
     * them, sub first.
     */
    public void removeCacheSkills() {
        mSubChartViewHelper.removeCacheSkills();
        List<String> mainSkills = IndexCacheUtils.readMainChart(getContext(), mAccount);
        List<String> subSkills = IndexCacheUtils.readSubChart(getContext(), mAccount);
        add(subSkills, false);
        add(mainSkills, true);
    }

    public void removeMainSkill(String skill, boolean isUpdate) {
        mSubChartViewHelper.removeMainSkill(skill, isUpdate);
        mKlineChartViewItem.removeMainSkillDataBy(skill);
    }

    /**
     * 重新设置大小，刷新
     *
     * @param isTrend 是否按分时视图计算高度
     */
    private void resize(boolean isTrend) {
        int subCount = mSubChartViewHelper.getCount();
        post(() -> resizeViewAction(subCount, isTrend));
    }

    /**
     * 初始化分时
     */
    public void showTrendChartView() {
        // 显示隐藏
        isTrend = true;
        attachSignalHelper(true);
        mTrendChartViewItem.setVisibility(View.VISIBLE);
        mTrendChartViewItem.showLoadingView();
        mKlineChartViewItem.setVisibility(View.GONE);

        mSubChartViewHelper.doTrendShowLoading();

        if (klineChartTitleHelper != null) {
            klineChartTitleHelper.showOrHideTitleLayout(false);
        }

        mSubChartViewHelper.doKlineSetting((item, position, tag) -> showLoadingAndHideAction(item, position, tag));

        LogUtils.DEBUG.d(getClass().getSimpleName(), "初始化分时加载中");
        resize(true);
        hideIndexInChartHandlerView();
    }

    public int getMainSkillHeight() {
        return mainSkillHeight;
    }

    /**
     * Each drawing container of the sub item zooms and pans with the same event as the main chart,
     * following the current movable and zoomable flags.
     */
    private void zoomAndMove(SubChartViewItem item, MotionEvent event) {
        for (ViewContainer container : item.getChartViewImp().getChildren()) {
            if (isZoomable) {
                container.zoom(event);
            }
            if (isMovable) {
                container.move(event);
            }
        }
    }

    public ChartViewItem getMainChartView() {
        return isTrend ? mTrendChartViewItem : mKlineChartViewItem;
    }

    /**
     * Copies the candle window, half the candle width and the draw index to a sub item's cross
     * line, with y limits from the item's own chart rather than from the candles.
     */
    static void applyCandleLineCrossAction(CandleLine candleLine, SubChartViewItem item, int position, String tag) {
        CrossLine crossLine = item.getCrossLine();
        crossLine.setMaxPointNums(candleLine.getShowCandleNums());
        crossLine.setShowPointNumber(candleLine.getShowCandleNums());
        crossLine.setPxWidth(candleLine.getPxWidth() / 2);
        crossLine.setYMax(item.getChartViewImp().getYMax());
        crossLine.setYMin(item.getChartViewImp().getYMin());
        crossLine.setDrawPointIndex(candleLine.getDrawCandleIndex());
    }

    void notifyInitIndexClickAction(View indexView, Index index, int position) {
        if (mOnIndexClickListener != null) {
            mOnIndexClickListener.onItemSelected(indexView, index, position);
        }
    }

    /**
     * Title clicks on the kline item and clicks from the helper's index views both reach the same
     * outside listener.
     */
    void notifyIndexItemClickedAction(View indexView, Index index, int position) {
        if (mOnIndexClickListener != null) {
            mOnIndexClickListener.onItemSelected(indexView, index, position);
        }
    }

    /**
     * 设置副图坐标最大最小值
     *
     * @param subIndexType 副图指标类型
     * @param max          坐标最大值
     * @param min          坐标最小值
     */
    public void setSubCoordinatesExtremum(String subIndexType, String max, String min) {
        mSubChartViewHelper.doKlineSettingNullable(subIndexType, (item, position, tag) ->
                applySubCoordinatesExtremumAction(max, min, item, position, tag));
    }

    /**
     * The handler order on each event is: sync cross line parameters, handle down, move, up and
     * cancel, end the cross line on a second pointer, cancel the long press once the pointer
     * leaves the slop, then pan or zoom or move the cross line, and finally redraw.
     */
    public class OnTouchImplement implements View.OnTouchListener {

        static final String NAME_MAIN_VIEW = "mainView";
        static final String NAME_SUB_VIEW = "subView";
        private final String name;
        /**
         * This field stays true from the first move that passes the slop until up or cancel. On
         * up, a true value suppresses the click callbacks.
         */
        private boolean isMove = false;
        /**
         * Set when a drag is classified as horizontal and cleared only when a later move is
         * vertical. startScroll needs it before it starts a fling, and the pan branch in onTouch
         * also runs while it is set.
         */
        private boolean isMove_LR = false;
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private VelocityTracker mVelocityTracker;

        public OnTouchImplement(Context context, String name) {
            this.name = name;
            ViewConfiguration mViewConfig = ViewConfiguration.get(context);
            this.mTouchSlop = mViewConfig.getScaledTouchSlop();
            // A fling counts only above 4.5 times the system minimum fling velocity, so slow
            // releases do not scroll the candles.
            this.mMinFlingVelocity = (int) (mViewConfig.getScaledMinimumFlingVelocity() * 4.5f);
        }

        void applyTouchMoveAction(MotionEvent motionEvent, SubChartViewItem item, int position, String tag) {
            if (isZoomable) {
                item.getCrossLine().zoom(motionEvent);
            }
            zoomAndMove(item, motionEvent);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The tracker is obtained lazily on the first event and is recycled and cleared on up
            // or cancel, so each gesture starts a new one.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            //根据当前图表类型同步十字线参数
            if (globalChartType == ChartType.ONE_DAY
                    || globalChartType == ChartType.FIVE_DAY
                    || globalChartType == ChartType.HK_ONE_DAY
                    || globalChartType == ChartType.HK_FIVE_DAY
                    || globalChartType == ChartType.US_ONE_DAY
                    || globalChartType == ChartType.US_FIVE_DAY
                    || globalChartType == ChartType.US_PREV_ONE_DAY
                    || globalChartType == ChartType.US_IN_ONE_DAY
                    || globalChartType == ChartType.US_POST_ONE_DAY
                    || globalChartType == ChartType.US_ALL_ONE_DAY) {
                mTrendChartViewItem.changeParameter();
                BrokenLine brokenLine = mTrendChartViewItem.getPriceLineElement();
                mSubChartViewHelper.doTrendSettingCrossLineBy(brokenLine);
            } else if (globalChartType == ChartType.K_DAY_BIG
                    || globalChartType == ChartType.K_WEEK_BIG
                    || globalChartType == ChartType.K_MONTH_BIG
                    || globalChartType == ChartType.K_MINUTES_BIG
                    || globalChartType == ChartType.K_DAY_SMALL
                    || globalChartType == ChartType.K_WEEK_SMALL
                    || globalChartType == ChartType.K_MONTH_SMALL
                    || globalChartType == ChartType.K_MINUTES_SMALL) {
                CandleLine candleLine = mKlineChartViewItem.getCandleLine();
                CrossLine crossLine = mKlineChartViewItem.getCrossLine();
                crossLine.setMaxPointNums(candleLine.getShowCandleNums());
                crossLine.setDrawPointIndex(candleLine.getDrawCandleIndex());
                crossLine.setShowPointNumber(candleLine.getShowCandleNums());
                crossLine.setPxWidth(candleLine.getPxWidth() / 2);
                crossLine.setYMax(candleLine.getYMax());
                crossLine.setYMin(candleLine.getYMin());
                setKlineChartViewDrawIndex(candleLine.getDrawCandleIndex());
                mSubChartViewHelper.doKlineSetting((item, position, tag) ->
                        applyCandleLineCrossAction(candleLine, item, position, tag));
            }
            // getAction keeps the pointer index bits, so pointer down and up events match none of
            // these branches. Only the pointer count check below reacts to a second finger.
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // The system reuses event objects after dispatch, so a copy is kept for the
                // delayed long press.
                mDownMotionEvent = MotionEvent.obtain(event);
                longClickHandler.postDelayed(longClickRunnable, 200);
                downX = event.getX();
                downY = event.getY();
                // performClick runs on every down, while the click listeners below fire separately
                // on release.
                v.performClick();
                onActionDown();
            }
            // The local flag is true only for this move event. The field of the same name stays
            // true until ACTION_UP or ACTION_CANCEL, so any slop-passing move in the gesture
            // suppresses the click on release.
            final boolean isMove;
            if (action == MotionEvent.ACTION_MOVE) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float absDX = Math.abs(dx);
                float absDY = Math.abs(dy);
                // Either axis past the system touch slop counts as a move. Example: with a slop of
                // 16 px, a 10 px by 20 px shift counts, but a 10 px by 10 px shift does not.
                isMove = absDX > mTouchSlop || absDY > mTouchSlop;
                if (isMove) {
                    this.isMove = true;
                    mDownMotionEvent = null;
                }
                onActionMove(isMove, dx, dy, absDX, absDY);
            }
            if (action == MotionEvent.ACTION_UP) {
                longClickHandler.removeCallbacks(longClickRunnable);
                // On release, a shown cross line takes the up event so that it can finish its drag
                // and send dismiss or final move callbacks.
                if (isCrossLineShown()) {
                    getMainChartView().getCrossLine().move(event);
                    move(event);
                }
                //点击主图
                if (OnTouchImplement.NAME_MAIN_VIEW.equals(name) && !this.isMove) {
                    if (mMainViewOnClickListener != null) {
                        mMainViewOnClickListener.onClick(getMainChartView());
                    }
                }
                //点击副图
                if (OnTouchImplement.NAME_SUB_VIEW.equals(name) && !this.isMove) {
                    if (mSubViewOnClickListener != null) {
                        mSubViewOnClickListener.onClick(v);
                    }
                }
                this.isMove = false;
                onActionUp();
            } else if (action == MotionEvent.ACTION_CANCEL) {
                longClickHandler.removeCallbacks(longClickRunnable);
                mDownMotionEvent = null;
                this.isMove = false;
                onActionCancel();
            }

            // A second finger ends a cross line drag with a synthetic ACTION_UP at (0,0), so a
            // pinch does not leave the line following the first finger.
            if (event.getPointerCount() >= 2) {
                if (isCrossLineShown()) {
                    // 多指触摸时以抬起事件结束十字线移动
                    MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
                    longClickHandler.removeCallbacks(longClickRunnable);
                    getMainChartView().getCrossLine().move(upEvent);
                    move(upEvent);
                }
            }

            boolean isShow = isCrossLineShown();
            if (!isShow) {
                // With no cross line shown, leaving the slop cancels the pending long press and
                // hides the main and all sub cross lines.
                if (Math.abs(event.getX() - downX) > mTouchSlop || Math.abs(event.getY() - downY) > mTouchSlop) {
                    longClickHandler.removeCallbacks(longClickRunnable);
                    getMainChartView().getCrossLine().setShow(false);
                    mSubChartViewHelper.doTrendKlineHidingCrossLine();
                }
            }

            // Pan and zoom run only while no cross line is shown. Otherwise the event moves the
            // cross lines instead, and kline sub panes follow through applyTouchMoveAction.
            if (!isShow && (isMovable || isZoomable || isMove_LR)) {
                for (ViewContainer container : getMainChartView().getChartViewImp().getChildren()) {
                    if (isZoomable) {
                        container.zoom(event);
                    }
                    if (isMovable) {
                        container.move(event);
                    }
                }
                //十字线
                if (isZoomable) {
                    getMainChartView().getCrossLine().zoom(event);
                }
                mSubChartViewHelper.doKlineSetting((item, position, tag) ->
                        applyTouchMoveAction(event, item, position, tag));
            } else if (isShow) {
                getMainChartView().getCrossLine().move(event);
                move(event);
            }
            SimpleQuotationChartView.this.postInvalidate();
            // The event is always consumed, so the chart keeps the whole gesture and parents are
            // steered only through setNeedIntercept.
            return true;
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        /**
         * Velocity is in px/s. Example: vx 3000 above the threshold with a horizontal drag starts
         * a scroll from 0 to -3000 over 250 ms, or 400 ms in landscape, with the sign reversed.
         * Kline push updates are turned back on only when no fling starts. Otherwise computeScroll
         * turns them on when the scroller finishes.
         */
        private void startScroll() {
            VelocityTracker tracker = mVelocityTracker;
            tracker.computeCurrentVelocity(1000);
            int vx = (int) tracker.getXVelocity();
            int dx = Math.abs(vx);
            int duration = isLandscape ? 400 : 250;
            mScrollDistance = dx;
            if (vx > mMinFlingVelocity) {
                if (this.isMove_LR) {
                    mScroller.startScroll(0, 0, -dx, 0, duration);
                    SimpleQuotationChartView.this.postInvalidate();
                    return;
                }
            } else if (vx < -mMinFlingVelocity) {
                if (this.isMove_LR) {
                    mScroller.startScroll(0, 0, dx, 0, duration);
                    SimpleQuotationChartView.this.postInvalidate();
                    return;
                }
            }
            Charts.INSTANCE.doNotReceiveKlinePushing(false);
        }

        private void onActionCancel() {
            // Cancel finishes like a release, with a possible fling, but fires no click callback.
            startScroll();
            recycleVelocityTracker();
            setNeedIntercept(true);
        }

        private void onActionDown() {
            // At the start of each gesture, parents are told not to intercept and kline pushing is
            // resumed.
            setNeedIntercept(false);
            Charts.INSTANCE.doNotReceiveKlinePushing(false);
        }

        /**
         * The gesture is classified once a move passes the slop. A shown cross line keeps the
         * events, a mostly vertical drag gives them to the parent, and a horizontal drag keeps
         * them, pauses kline pushing and, in trend mode, shows the cross line at once.
         */
        private void onActionMove(boolean isMove, float dX, float dY, float absDX, float absDY) {
            // Vertical means the y distance is larger than the x distance and at least the slop.
            // Example: dx 5, dy 30 with a slop of 16 counts as vertical.
            boolean isMoveUD = absDX < absDY && absDY >= mTouchSlop;
            if (isMove) {
                if (isCrossLineShown()) {
                    setNeedIntercept(false);
                    return;
                }
                if (isMoveUD) {
                    isMove_LR = false;
                    setNeedIntercept(true);
                    return;
                }
                isMove_LR = true;
                if (isTrend) {
                    showCrossLine();
                    longClickHandler.removeCallbacks(longClickRunnable);
                }
                Charts.INSTANCE.doNotReceiveKlinePushing(true);
                setNeedIntercept(false);
            }
        }

        private void onActionUp() {
            mDownMotionEvent = null;
            setNeedIntercept(true);
            startScroll();
            recycleVelocityTracker();
        }

        /**
         * The value goes to the hosting context when it implements Intercept, and always to the
         * landscape scroll view flag in Charts.
         */
        private void setNeedIntercept(boolean needIntercept) {
            if (getContext() instanceof Intercept) {
                ((Intercept) getContext()).setNeedIntercept(needIntercept);
            }
            Charts.INSTANCE.setLandscapeScrollViewNeedIntercept(needIntercept);
        }

    }

    public interface OnChartHeightChangeListener {

        /**
         * subCount is 2 when sizeSubHeight was true, otherwise the real sub pane count, and
         * totalHeight is the new layout height in pixels.
         */
        void onChartHeightChanged(boolean updateSubHeight, int subCount, int totalHeight);

        /**
         * Receives the main plus sub pane height computed by changeChartViewHeight.
         */
        void onMinimumHeightChanged(int height);

    }

    /**
     * Only the kline item is padded, and negative values are clamped to 0.
     */
    public void setChartViewPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mKlineChartViewItem.setChartViewPadding(Math.max(paddingLeft, 0), Math.max(paddingTop, 0), Math.max(paddingRight, 0), Math.max(paddingBottom, 0));
    }

    /**
     * A negative value keeps the helper's current padding on that side, so callers can change one
     * edge at a time.
     */
    public void setSubChartViewPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mSubChartViewHelper.setChartViewPadding(paddingLeft < 0 ? mSubChartViewHelper.getPaddingStart() : paddingLeft,
                paddingTop < 0 ? mSubChartViewHelper.getPaddingTop() : paddingTop,
                paddingRight < 0 ? mSubChartViewHelper.getPaddingEnd() : paddingRight,
                paddingBottom < 0 ? mSubChartViewHelper.getPaddingBottom() : paddingBottom);
    }

    /**
     * Here a margin of 0 counts as unset and becomes 10dp, while createMainView keeps 0 as is.
     */
    public void setDefaultChartViewPadding() {
        int mainChartBottomDp = UIUtils.dp2px(getContext(), Charts.INSTANCE.getMainChartBottomDp());
        int marginRight = myDefaultMarginRight;
        if (marginRight == 0) {
            marginRight = UIUtils.dp2px(getContext(), 10);
        }
        mKlineChartViewItem.setChartViewPadding(0, 0, marginRight, mainChartBottomDp);
        mSubChartViewHelper.setChartViewPadding(0, 0, marginRight, 0);
    }

    public int getChartViewPaddingEnd() {
        return mKlineChartViewItem.getChartViewPaddingEnd();
    }

    public void cancelCandleLineScroll() {
        mKlineChartViewItem.getCandleLine().setScrollEnd(false);
    }

    public void dismissLoadingMoreProgressBar() {
        mKlineChartViewItem.dismissLoadingMoreProgressBar();
    }

    public void showLoadingMoreProgressBar() {
        mKlineChartViewItem.showLoadingMoreProgressBar();
    }

    public void setSubLongitudeNum(int num) {
        mSubChartViewHelper.doSettingSubLongitudeNum(num);
    }

    public void setMainLongitudeNum(int num) {
        getMainChartView().getChartViewImp().setCoordinateLongitudeNum(num);
        getMainChartView().postInvalidate();
    }

    public void setMainLatitudeNum(int num) {
        getMainChartView().getChartViewImp().setCoordinateLatitudeNum(num);
        getMainChartView().postInvalidate();
    }

    /**
     * Sets both grid counts without a redraw, and does nothing when the main item has no chart
     * implementation.
     */
    public void setMainLongitudeLatitudeNumber(int longitudeNum, int latitudeNum) {
        ChartViewImp imp = getMainChartView().getChartViewImp();
        if (imp != null) {
            imp.setCoordinateLongitudeNum(longitudeNum);
            imp.setCoordinateLatitudeNum(latitudeNum);
        }
    }

    public void setSubLatitudeNum(int num) {
        mSubChartViewHelper.doSettingSubLatitudeNum(num);
    }

    public void setLongitudeNum(int num) {
        setMainLongitudeNum(num);
        setSubLongitudeNum(num);
    }

    public void setCoordinateLineColor(int color) {
        mTrendChartViewItem.getChartViewImp().setCoordinateLineColor(color);
        mKlineChartViewItem.getChartViewImp().setCoordinateLineColor(color);
        mSubChartViewHelper.doSettingCoordinateLineColor(color);
    }

    public void setLineBreakList(List<Integer> lineBreakList) {
        mTrendChartViewItem.setLineBreakList(lineBreakList);
    }

    public void setMainIndexType(String indexType, boolean isUpdate) {
        mSubChartViewHelper.writeMainIndexType(indexType, isUpdate);
    }

    /**
     * Float.parseFloat throws on null or non-numeric text, so callers must pass numeric strings.
     * The redraw is optional so that several changes can be grouped.
     */
    public void setMainCoordinatesMaxMin(String max, String min, boolean toInvalidate) {
        ChartViewItem item = getMainChartView();
        ChartViewImp imp = item.getChartViewImp();
        if (imp != null) {
            imp.setYMax(Float.parseFloat(max));
            imp.setYMin(Float.parseFloat(min));
            if (toInvalidate) {
                imp.postInvalidate();
            }
        }
    }

    public void setMainKlineScaleDataAdapter(Coordinates.CoordinateScaleAdapter<?> adapter) {
        mKlineChartViewItem.getChartViewImp().setCoordinateScaleAdapter(adapter);
    }

    public void setMainTrendScaleDataAdapter(Coordinates.CoordinateScaleAdapter<?> adapter) {
        mTrendChartViewItem.getChartViewImp().setCoordinateScaleAdapter(adapter);
    }

    /**
     * 给分时图表设置数据
     *
     * @param mTrendHelper 分时数据
     */
    public void setPriceData(final TrendHelper mTrendHelper) {
        // The helper is kept so that push updates can rebuild the scales and call back here
        // through notifyDataSetChanged.
        this.mTrendHelper = mTrendHelper;
        // 解析分时数据
        Map maxAndMinMap = mTrendHelper.parsePriceListMap();
        try {
            mTrendChartViewItem.showChartView();
            mTrendChartViewItem.setPriceData(mTrendHelper, maxAndMinMap);
            // Kline sub panes are hidden on a later message, after the trend item has taken its
            // data.
            post(() -> mSubChartViewHelper.doKlineHiding());
        } catch (Exception e) {
            LogUtils.ERROR.e("设置分时数据异常，原因：" + e.toString(), e);
        }
        // The time-zone value is in hours and becomes milliseconds, for example 8 becomes
        // 28,800,000 ms added to each time.
        long offsetMillis = DateTimeUtils.getTimeZone(Fields.INSTANCE.isUSMarket(marketId)) * 60 * 60 * 1000; //计算时区偏差
        List<Long> timeSharingMillList = mTrendHelper.parseTimeSharingTimeMills();
        List<Long> realTimeList = new ArrayList<>(timeSharingMillList.size());
        List priceList = (List) maxAndMinMap.get("price_list");
        for (Long item : timeSharingMillList) {
            realTimeList.add(item + offsetMillis);
        }
        // The source list is cleared after its values have been copied with the offset added.
        timeSharingMillList.clear();
        CrossLine crossLine = mTrendChartViewItem.getCrossLine();
        crossLine.setDataList(priceList);
        crossLine.setTimeList(realTimeList);
        crossLine.setPattern("MM-dd HH:mm");

        mSubChartViewHelper.doTrendSetting((item, position, tag) -> applyPriceDataAction(item, position, tag));

        mTrendChartViewItem.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Redrawing this layout also redraws the active main item and every trend and kline sub item,
     * so one call from the touch handler refreshes all panes.
     */
    @Override
    public void postInvalidate() {
        super.postInvalidate();
        getMainChartView().postInvalidate();
        mSubChartViewHelper.doTrendInvalidate();
        mSubChartViewHelper.doKlineInvalidate();
    }

    public List<String> getYScaleList() {
        return mKlineChartViewItem.getYScaleList();
    }

    public int[] calculateDataPosition(int screenCount, boolean lineIncrease, int size) {
        return mKlineChartViewItem.calculateDataPosition(screenCount, lineIncrease, size);
    }

    public int[] calculateDataPosition() {
        return mKlineChartViewItem.getDrawCandleIndexAndScreenCount();
    }

    public void setKlineChartViewDrawIndex(int drawIndex) {
        mKlineChartViewItem.setDrawPointIndex(drawIndex);
    }

    /**
     * 显示K线图表
     */
    public void showKlineChartView() {
        // Mirror of showTrendChartView: the signal helper rebinds to the kline item, trend panes
        // are hidden, kline panes and the main item show loading, and the title layout is shown.
        // The resize follows the real sub count, and the index overlay is shown.
        isTrend = false;
        attachSignalHelper(false);
        mSubChartViewHelper.doTrendHiding();
        mSubChartViewHelper.doKlineShowLoading();
        mTrendChartViewItem.setVisibility(GONE);
        mKlineChartViewItem.setVisibility(VISIBLE);

        mKlineChartViewItem.showLoadingView();

        if (klineChartTitleHelper != null) {
            klineChartTitleHelper.showOrHideTitleLayout(true);
        }
        LogUtils.DEBUG.d(getClass().getSimpleName(), "初始化K线加载中");

        resize(false);
        showIndexInChartHandlerView();
    }

    /**
     * The data list must hold NewCandleLineBean items, because each one is cast below. screenCount
     * and lineIncrease decide the first drawn candle through calculateDataPosition.
     */
    public void setKData(List<CandleLine.CandleLineBean> dataList, int screenCount, boolean lineIncrease, String pattern, int klineType) {
        mKlineChartViewItem.showChartView();
        cancelCandleLineScroll();
        int[] dataPosition = calculateDataPosition(screenCount, lineIncrease, dataList.size());
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        int timeZone = 0;
        if (candleLine != null) {
            candleLine.setDataList(dataList);
            int drawIndex = dataPosition[0];
            if (mICalculateChart != null) {
                int showCandleNums = candleLine.getShowCandleNums();
                int recalculatedIndex = mICalculateChart.recalculateKlineDrawIndex(dataPosition[0], showCandleNums, dataList);
                // The recalculated start is accepted only when it is non-negative and the whole
                // window fits. Example: with 100 candles and 60 shown, a start of 50 ends at 110,
                // so the calculated position is kept instead.
                drawIndex = recalculatedIndex >= 0 && showCandleNums + recalculatedIndex <= dataList.size()
                        ? recalculatedIndex : dataPosition[0];
            }
            candleLine.setDrawPointIndex(drawIndex);
        }
        int size = dataList.size();
        List closePriceList = new ArrayList(size);
        ArrayList<Long> timeList = new ArrayList<>(size);
        // 日K及以上周期不做时区偏移
        if (!isDayKline(klineType)) {
            timeZone = DateTimeUtils.getTimeZone(Fields.INSTANCE.isUSMarket(marketId));
        }
        for (CandleLine.CandleLineBean item : dataList) {
            NewCandleLineBean bean = (NewCandleLineBean) item;
            closePriceList.add("" + bean.getClosePrice());
            // Day and longer cycles keep raw times. Intraday cycles add 3,600,000 ms for each hour
            // of the market's time zone.
            timeList.add(bean.getTimeMills() + 3600000 * timeZone);
        }
        mKlineChartViewItem.getCrossLine().setDataList(closePriceList);
        mKlineChartViewItem.getCrossLine().setTimeList(timeList);
        mKlineChartViewItem.getCrossLine().setPattern(pattern);
        mKlineChartViewItem.getCoordinates().setDataList(dataList);
    }

    /**
     * Day, week, month, season and year cycles count as daily or longer, and their cross line
     * times get no zone offset.
     */
    private boolean isDayKline(int klineType) {
        return klineType == KlineCycleType.enEKLTDay || klineType == KlineCycleType.enEKLTWeek || klineType == KlineCycleType.enEKLTMonth
                || klineType == KlineCycleType.enEKLTSeason || klineType == KlineCycleType.enEKLTYear;
    }

    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        mKlineChartViewItem.setDefaultShowPointNumbers(defaultShowPointNumbers);
        mSubChartViewHelper.setDefaultShowPointNumbers(defaultShowPointNumbers);
    }

    public int[] getDrawCandleIndexAndScreenCount() {
        return mKlineChartViewItem.getDrawCandleIndexAndScreenCount();
    }

    public void setOnChartHeightChangeListener(OnChartHeightChangeListener listener) {
        mOnChartHeightChangeListener = listener;
    }

    public void setKlineInjectionObject(InjectionObject injectionObject) {
        mKlineChartViewItem.setInjectionObject(injectionObject);
        mSubChartViewHelper.setInjectionObject(injectionObject);
    }

    public class OnCrossLineMoveAdapter implements CrossLine.OnCrossLineMoveListener {

        private final boolean isTrendInstance;

        public OnCrossLineMoveAdapter(boolean isTrendInstance_) {
            this.isTrendInstance = isTrendInstance_;
        }

        @Override
        public void onCrossLineMove(int show, int downOffset) {
            // Example: show 10 with downOffset -15 gives -5, which is clamped to 0 so that the sub
            // panes never get a negative index.
            int drawItemIndex = show + downOffset;
            drawItemIndex = drawItemIndex < 0 ? 0 : drawItemIndex;
            if (isTrendInstance) {
                if (isTrend) {
                    if (mNotifyFragmentTrendCrossLineMoveListener != null) {
                        mNotifyFragmentTrendCrossLineMoveListener.onCrossLineMove(show, downOffset);
                    }
                    mTrendChartViewItem.getCrossLine().setShow(true);
                    mSubChartViewHelper.doTrendShowingHidingCrossLine(true, drawItemIndex);
                }
            } else {
                if (!isTrend) {
                    if (mNotifyFragmentKlineCrossLineMoveListener != null) {
                        mNotifyFragmentKlineCrossLineMoveListener.onCrossLineMove(show, downOffset);
                    }
                    KlineChartViewItem viewItem = mKlineChartViewItem;
                    // In kline mode, the first main indicator's values are shown for the candle
                    // under the cross line.
                    viewItem.showSkillValue(viewItem.getFirstMainSkill(), drawItemIndex);
                    mSubChartViewHelper.doKlineShowingHidingCrossLine(true, drawItemIndex);
                }
            }
        }

        /**
         * 消失
         */
        @Override
        public void onCrossLineDismiss() {
            try {
                if (isTrendInstance) {
                    if (isTrend) {
                        if (mNotifyFragmentTrendCrossLineMoveListener != null) {
                            mNotifyFragmentTrendCrossLineMoveListener.onCrossLineDismiss();
                        }
                        mTrendChartViewItem.getCrossLine().setShow(false);
                        mSubChartViewHelper.doTrendShowingHidingCrossLine(false, 1000000);
                    }
                } else {
                    if (!isTrend) {
                        if (mNotifyFragmentKlineCrossLineMoveListener != null) {
                            mNotifyFragmentKlineCrossLineMoveListener.onCrossLineDismiss();
                        }
                        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
                        // When the line goes away, the indicator values return to the last visible
                        // candle, for example draw index 40 with 60 shown gives 99.
                        int newIndex = candleLine.getDrawCandleIndex() + candleLine.getShowCandleNums() - 1;
                        KlineChartViewItem viewItem = mKlineChartViewItem;
                        viewItem.showSkillValue(viewItem.getFirstMainSkill(), newIndex);
                        mSubChartViewHelper.doKlineShowingHidingCrossLine(false, 1000000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs mTrendHelper, which is set by an earlier setPriceData. The first and last left-scale
     * entries become the main max and min. An empty or missing list skips that step, and any
     * exception is printed before the price data is reapplied.
     */
    private void notifyDataSetChanged() {
        Map<String, List<String>> timeSharingScaleMap = mTrendHelper.getTimeSharingScale(getMainLatitudeNumber());

        List<String> leftScaleList = timeSharingScaleMap.get("leftscale");

        List<String> rightScaleList = timeSharingScaleMap.get("rightscale");

        try {

            Coordinates.CoordinateScaleAdapter adapter = mTrendChartViewItem.getCoordinates().getCoordinateScaleAdapter();

            if (leftScaleList != null) {

                int size = leftScaleList.size();

                if (adapter instanceof BigChartOneDayScaleAdapter) {

                    ((BigChartOneDayScaleAdapter) adapter).setLeft(leftScaleList);
                } else if (adapter instanceof BigChartFiveDayScaleAdapter) {
                    ((BigChartFiveDayScaleAdapter) adapter).setLeft(leftScaleList);
                }

                setMainCoordinatesExtremum(leftScaleList.get(0), leftScaleList.get(size - 1));

            }

            if (adapter instanceof BigChartOneDayScaleAdapter) {

                ((BigChartOneDayScaleAdapter) adapter).setRight(rightScaleList);
            } else if (adapter instanceof BigChartFiveDayScaleAdapter) {
                ((BigChartFiveDayScaleAdapter) adapter).setRight(rightScaleList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        setPriceData(mTrendHelper);

    }

    /**
     * 更新今日分时数据
     */
    public void updateOneDayTrendPush(final ViewQuotation quoteDynamic, boolean isIndex, final TCallback<TrendHelper> callback) {
        // Returns early on a null quote, no trend helper or an empty time, and any failure is
        // printed and swallowed. Only the paths that do not return early reach the redraw at the
        // end.
        try {
            if (quoteDynamic == null || mTrendHelper == null) return;
            PointSupplement support = PointSupplement.getInstance();
            String time = quoteDynamic.getTime();
            if (TextUtils.isEmpty(time)) return;
            String shouldTimeString = support.getDayByServerTime(time);
            long offsetMills = DateTimeUtils.getTime(time) - DateTimeUtils.getTime(shouldTimeString);
            // The gap from the reference time given by getDayByServerTime is turned into whole
            // minutes, and 1 is added. Example: 5 minutes 20 seconds later gives 5, so minute is
            // 6.
            offsetMills = offsetMills / 60000;
            long minute = offsetMills + 1;
            TrendData lastTrendData = mTrendHelper.getLastTrendData();
            if (lastTrendData != null) {
                long lastMinute = lastTrendData.getMinute();
                long trendTimeMills = lastTrendData.getTime();
                long shouldTime = DateTimeUtils.getTime(shouldTimeString, "yyyy-MM-dd H:m:s");
                // A push from a different trading day than the last point is only logged and
                // dropped.
                if (!TextUtils.equals(getDay(shouldTimeString), getDay(DateTimeUtils.getTime(trendTimeMills, "yyyy-MM-dd HH:mm:ss")))) {
                    LogUtils.DEBUG.d("分时推送", "time=" + shouldTime + "/" + getDay(shouldTimeString) + ", trendTime=" + trendTimeMills + "/" + getDay(DateTimeUtils.getTime(trendTimeMills, "yyyy-MM-dd HH:mm:ss")));
                    return;
                }
                LogUtils.DEBUG.e("分时推送", "lastMinute=" + lastMinute + ", minute=" + minute);
                // A later minute appends a new point and tells the callback. The same minute
                // updates the last point in place. An earlier minute is only logged.
                if (minute > lastMinute) {
                    TrendData data = createTrendData(minute, shouldTimeString, quoteDynamic, lastTrendData, isIndex);
                    mTrendHelper.appendTrend(data);
                    if (callback != null) {
                        callback.nextStep(mTrendHelper, 0, "");
                    }
                } else if (lastMinute == minute) {
                    updateTrendData(lastTrendData, quoteDynamic, isIndex);
                } else
                    LogUtils.DEBUG.e("分时推送", "push trend 推送时间比最一根分时线要小，时间异常。");
            } else {
                // With no points yet, a point is created only inside trading time for the quote's
                // market.
                boolean isTrade = support.isTradeTime(MarketUtils.get(getContext(), quoteDynamic.getMarketId()), time);
                if (isTrade) {
                    TrendData data = createTrendData(minute, shouldTimeString, quoteDynamic, null, isIndex);
                    mTrendHelper.appendTrend(data);
                    if (callback != null) {
                        callback.nextStep(mTrendHelper, 0, "");
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the first space, which is the date part of a "yyyy-MM-dd HH:mm:ss"
     * string. It throws on empty input or when there is no space.
     */
    private String getDay(String time) {
        if (TextUtils.isEmpty(time)) {
            throw new NullPointerException("time is null or empty");
        }
        int firstEmptyIndex = time.indexOf(' ');
        if (firstEmptyIndex == -1) {
            throw new IllegalArgumentException("time format error");
        }
        return time.substring(0, firstEmptyIndex);
    }

    /**
     * Fields whose values QuoteUtils marks illegal are skipped. A positive current volume is added
     * to the turnover field, and volume times the point's now price is added to the amount.
     * Example: turnover 1000, volume 200 and price 10 give 1200 and 2000 more amount. For index
     * quotes the amount is then replaced by the pushed amount.
     */
    private void updateTrendData(TrendData data, @NotNull ViewQuotation quoteDynamic, boolean isIndex) {
        if (!QuoteUtils.illegal(quoteDynamic.getPrice())) {
            data.setNowPrice(String.valueOf(quoteDynamic.getPrice()));
            mTrendHelper.setMaxPrice(quoteDynamic.getPrice());
            mTrendHelper.setMinPrice(quoteDynamic.getPrice());
        }
        if (!QuoteUtils.illegal(quoteDynamic.getAvg())) {
            data.setAveragePrice(String.valueOf(quoteDynamic.getAvg()));
        }
        if (!QuoteUtils.illegal(quoteDynamic.getCurVolume()) && quoteDynamic.getCurVolume() > 0) {
            double price = NumberUtils.toDouble(data.getNowPrice());
            double volume = NumberUtils.toDouble(data.getTurnover());
            data.setTurnover(String.valueOf(volume + quoteDynamic.getCurVolume()));
            double amount = NumberUtils.toDouble(data.getAmount());
            data.setAmount(String.valueOf(amount + (quoteDynamic.getCurVolume()) * price));
        }
        if (isIndex && !QuoteUtils.illegal(quoteDynamic.getAmount())) {
            data.setAmount(String.valueOf(quoteDynamic.getAmount()));
        }
    }

    /**
     * The new point is built from the previous point, or from null when none exists. setTimeMills
     * stores the minute count, and the time string is the reference time plus that many minutes.
     */
    private TrendData createTrendData(long minute, String timeString, ViewQuotation quoteDynamic, TrendData timeSharing, boolean isIndex) {
        TrendData data = new TrendData(timeSharing);
        data.setTimeMills(minute);
        data.setTradeDay(timeString);
        data.setTime(DateTimeUtils.getTime(timeString, minute * 60 * 1000));
        updateTrendData(data, quoteDynamic, isIndex);
        return data;
    }

    /**
     * Matches by position in two parallel arrays and returns "" when the type is absent or its
     * position has no name.
     */
    private String getNameByType(String[] nameList, String[] typeList, String currentType) {
        int index = 0;
        for (String item : typeList) {
            if (item.equals(currentType)) {
                if (index < nameList.length) return nameList[index];
            }
            ++index;
        }
        return "";
    }

    /**
     * @param type 1 前复权，2 后复权，0 不复权。
     * @return 复权类型名称
     */
    public String getWeightNameByType(int type) {
        String typeString = "" + type;
        String[] weightStringArray = new String[]{getResources().getString(R.string.forward_weight),
                getResources().getString(R.string.backward_weight),
                getResources().getString(R.string.none_weight)};
        String[] weightIntArray = new String[]{"1", "2", "0"};
        return getNameByType(weightStringArray, weightIntArray, typeString);
    }

    public List<String> getSkillList() {
        return mSubChartViewHelper.getSkillList();
    }

    public List<String> getSkillListOnly() {
        return mSubChartViewHelper.getSkillListOnly();
    }

    public List<String> getMainSkillList() {
        return mSubChartViewHelper.getMainSkillList();
    }

    public List<String> getMainSkillListOnly() {
        return mSubChartViewHelper.getMainSkillListOnly();
    }

    public void writeWeightType(int weightType) {
        mSubChartViewHelper.writeWeightType(weightType);
    }

    public int readWeightType() {
        return mSubChartViewHelper.readWeightType();
    }

    public String getIndexNameByIndexType(String indexType) {
        return IndexCacheUtils.getSkillName(getContext(), indexType);
    }

    /**
     * Sets the data range of the active main chart, unlike setMainCoordinatesMaxMin, which sets
     * the axis limits.
     */
    public void setMaxMinPrice(String max, String min) {
        getMainChartView().getChartViewImp().setDataMax(NumberUtils.toFloat(max));
        getMainChartView().getChartViewImp().setDataMin(NumberUtils.toFloat(min));
    }

    /**
     * 设置主图坐标 左坐标的最大值和最小值
     */
    public void setMainCoordinatesExtremum(String max, String min) {
        setMainCoordinatesMaxMin(max, min, true);
    }

    public void setTrendDrawRightestLongitude(boolean rightest) {
        mTrendChartViewItem.setTrendDrawRightestLongitude(rightest);
        mSubChartViewHelper.setTrendDrawRightestLongitude(rightest);
    }

    public void setTrendSubScaleDataAdapter(String indexType, Coordinates.CoordinateScaleAdapter<?> trendSubScaleAdapter) {
        mSubChartViewHelper.doTrendSetting((item, position, tag) ->
                applyTrendSubScaleAdapterAction(indexType, trendSubScaleAdapter, item, position, tag));
    }

    public void setMainViewOnClickListener(View.OnClickListener mMainViewOnClickListener) {
        this.mMainViewOnClickListener = mMainViewOnClickListener;
    }

    public void setSubViewOnClickListener(View.OnClickListener mSubViewOnClickListener) {
        this.mSubViewOnClickListener = mSubViewOnClickListener;
    }

    /**
     * The same listener gets both trend and kline cross line events, and each adapter forwards
     * only while its own mode is active.
     */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener listener) {
        this.mNotifyFragmentTrendCrossLineMoveListener = listener;
        mNotifyFragmentKlineCrossLineMoveListener = listener;
    }

    public final void setOnIndexItemClickListener(OnItemSelectedListener<Index> mOnIndexClickListener) {
        this.mOnIndexClickListener = mOnIndexClickListener;
    }

    /**
     * Turning touch off removes the listeners from both main charts and all sub charts, and
     * turning it on puts the shared instances back.
     */
    public void setToucheAble(boolean isAble) {
        if (isAble) {
            mTrendChartViewItem.getChartViewImp().setOnTouchListener(mMainViewTouchListener);
            mKlineChartViewItem.getChartViewImp().setOnTouchListener(mMainViewTouchListener);
            mSubChartViewHelper.doSettingTouchListener(mSubViewTouchListener);
        } else {
            mTrendChartViewItem.getChartViewImp().setOnTouchListener(null);
            mKlineChartViewItem.getChartViewImp().setOnTouchListener(null);
            mSubChartViewHelper.doSettingTouchListener(null);
        }
    }

    /**
     * @param isLandscape true 横屏，false 竖屏。
     */
    public void setLandscapeState(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * The old signal rendering is destroyed before the helper is bound to the active main item,
     * and it starts with rendering hidden.
     */
    private void attachSignalHelper(boolean isTrend) {
        if (signalHelper != null) {
            signalHelper.onDestroy();
            signalHelper.initSignal(getContext(), (isTrend ? mTrendChartViewItem : mKlineChartViewItem));
            signalHelper.setSignalRenderShow(false);
        }
    }

    private boolean isCrossLineShown() {
        return getMainChartView().getCrossLine().isShow();
    }

    /**
     * Shows the main cross line and the kline sub panes' lines. Trend sub lines are shown later
     * through the adapter's move callback.
     */
    void showCrossLine() {
        ChartViewItem item = getMainChartView();
        item.getCrossLine().setShow(true);
        item.postInvalidate();
        mSubChartViewHelper.doKlineSetting((subItem, position, tag) -> showItemCrossLineAction(subItem, position, tag));
    }

    /**
     * Calling the adapter directly makes the sub panes and the outside listener get the dismiss,
     * as they would after a touch release.
     */
    public void dismissCrossline() {
        if (isTrend()) {
            mTrendChartViewItem.getCrossLine().setShow(false);
            mTrendChartViewItem.postInvalidate();
            trendCrossLineMoveAdapter.onCrossLineDismiss();
            return;
        }
        mKlineChartViewItem.getCrossLine().setShow(false);
        mKlineChartViewItem.postInvalidate();
        klineCrossLineMoveAdapter.onCrossLineDismiss();
    }

    /**
     * @param motionEvent 十字线移动事件
     */
    private void move(MotionEvent motionEvent) {
        mSubChartViewHelper.doSetting((item, position, tag) -> moveItemCrossLineAction(motionEvent, item, position, tag));
        setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
    }

    /**
     * Steps the candles 20 px to the left, allowing up to 5 moves.
     */
    public void move2Left() {
        move(-20.0F, 5);
    }

    public void move2Right() {
        move(20.0F, 5);
    }

    /**
     * The framework calls this while drawing. Each frame passes the scroller's absolute x offset,
     * not the change since the last frame. Example: with a start speed of 3000 and a current speed
     * of 1500, the count is (1 - 0.5) * 10 = 5. invalidate keeps the frames coming until the
     * scroll ends.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int endX = mScroller.getCurrX();
            if (mScrollDistance > 0) {
                move(endX, (int) ((1 - Math.abs(mScroller.getCurrVelocity() / mScrollDistance)) * 10));
            } else {
                move(endX, isLandscape ? 3 : 2);
            }
            if (mScroller.isFinished()) {
                Charts.INSTANCE.doNotReceiveKlinePushing(false);
            }
            invalidate();
        }
    }

    /**
     * Moves the kline item and every kline sub item by the same offset and count so that the panes
     * stay aligned, then applies the resulting draw index again.
     */
    private void move(float moveX, int maxCount) {
        mKlineChartViewItem.move(moveX, maxCount);
        mKlineChartViewItem.postInvalidate();
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> {
            item.move(moveX, maxCount);
            item.postInvalidate();
        });
        setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
    }

    public void zoomOut() {
        mKlineChartViewItem.zoomOut();
        mKlineChartViewItem.postInvalidate();
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> zoomOutItemAction(item, position, tag));
    }

    public void zoomIn() {
        mKlineChartViewItem.zoomIn();
        mKlineChartViewItem.postInvalidate();
        mSubChartViewHelper.doKlineSetting((item, position, tag) -> zoomInItemAction(item, position, tag));
    }

    /**
     * Storing the type also applies its point counts to the main chart and sub charts. Trend data
     * and the touch sync read this value later.
     */
    public void setGlobalChartType(ChartType globalChartType) {
        this.globalChartType = globalChartType;
        elementsControllerForGlobal(globalChartType);
    }

    public ChartType getGlobalChartType() {
        return globalChartType;
    }

    public void setSubChartType(ChartType chartType) {
        LogUtils.DEBUG.d("SimpleQuotationChartView", "chartType=" + chartType);
        elementsControllerForSub(chartType, true);
    }

    public void setMovable(boolean movable) {
        this.isMovable = movable;
    }

    public void setZoomable(boolean zoomable) {
        this.isZoomable = zoomable;
    }

    public void setICalculateChart(ICalculateChart mICalculateChart) {
        this.mICalculateChart = mICalculateChart;
    }

    public boolean contains(String indexName) {
        return mSubChartViewHelper.containKey(indexName);
    }

    public void setLandscapeIcon(Drawable drawable) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.setLandscapeIcon(drawable);
        }
    }

    public void showLandscapeView(boolean isShow) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.showLandscapeView(isShow);
        }
    }

    public void setOnItemCheckListener(IndexInChartHandler.OnItemCheckListener mOnItemCheckListener) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.setOnItemCheckListener(mOnItemCheckListener);
        }
    }

    public void setOnCandleLineScrollListener(CandleLine.OnCandleLineScrollListener listener) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {
            candleLine.setOnCandleLineScrollListener(listener);
        }
    }

    /**
     * The optional calculator may append one transfer, creating the list if needed. Transfers
     * marked isOnlyUpdateSkill are applied one by one, while the rest go to the kline item
     * together. Without transfers, an empty list is passed.
     */
    public void setIndexData(List<CandleLine.CandleLineBean> dataList, List<IndexTransfer> indexTransferList, boolean daily) {
        if (mICalculateChart != null) {
            int pointNums = mKlineChartViewItem.getCandleLine().getShowCandleNums();
            IndexTransfer transfer = mICalculateChart.createIndexTransfer(pointNums, dataList);
            if (transfer != null) {
                if (indexTransferList == null) {
                    indexTransferList = new ArrayList<>(1);
                }
                indexTransferList.add(transfer);
            }
        }
        if (indexTransferList != null && indexTransferList.size() > 0) {
            List<IndexTransfer> mainList = new ArrayList<>(3);
            List<IndexTransfer> subList = new ArrayList<>(3);
            for (IndexTransfer item : indexTransferList) {
                if (item.isOnlyUpdateSkill) {
                    subList.add(item);
                } else {
                    mainList.add(item);
                }
            }
            if (!mainList.isEmpty()) {
                mKlineChartViewItem.setIndexData(dataList, mainList, daily, dec);
            }
            if (!subList.isEmpty()) {
                for (IndexTransfer item : subList) {
                    mKlineChartViewItem.setIndexData(dataList, item, daily, dec);
                }
            }
        } else {
            mKlineChartViewItem.setIndexData(dataList, new ArrayList<>(0), daily, dec);
        }
    }

    public void setKDJData(List<String> kList, List<String> dList, List<String> jList,
                           ViewContainer.OnCoordinateChangeListener listener, boolean consume) {
        int showCandleNums = mKlineChartViewItem.getShowCandleNums();
        int kLineDrawIndex = mKlineChartViewItem.getDrawPointIndex();
        mSubChartViewHelper.doKlineSetting("KDJ", (item, position, tag) ->
                applyKdjDataAction(kList, dList, jList, kLineDrawIndex, showCandleNums, listener, consume, item, position, tag));
    }

    public void setMACDData(List<String> diffList, List<String> deaList, List<MacdHistogram.MacdBean> barList,
                            ViewContainer.OnCoordinateChangeListener listener, boolean consume) {
        // In trend mode the listener is not used, and consume is passed on as the isMove flag.
        if (isTrend) {
            mSubChartViewHelper.doTrendSetting((item, position, tag) ->
                    applyTrendMacdDataAction(diffList, deaList, barList, consume, item, position, tag));
            return;
        }
        int kLineDrawIndex = mKlineChartViewItem.getDrawPointIndex();
        int showCandleNums = mKlineChartViewItem.getShowCandleNums();
        mSubChartViewHelper.doKlineSetting("MACD", (item, position, tag) ->
                applyMacdDataAction(diffList, deaList, barList, kLineDrawIndex, showCandleNums, listener, consume, item, position, tag));
    }

    public void setRSIData(List<String> RSI6_p, List<String> RSI12_p, List<String> RSI24_p,
                           ViewContainer.OnCoordinateChangeListener listener, boolean consume) {
        int showCandleNums = mKlineChartViewItem.getShowCandleNums();
        int kLineDrawIndex = mKlineChartViewItem.getDrawPointIndex();
        mSubChartViewHelper.doKlineSetting("RSI", (item, position, tag) ->
                applyRsiDataAction(RSI6_p, RSI12_p, RSI24_p, kLineDrawIndex, showCandleNums, listener, consume, item, position, tag));
    }

    public void setOtherIndexData(IndexResult indexResult, String skill, ViewContainer.OnCoordinateChangeListener listener,
                                  boolean consume) {
        int showCandleNums = mKlineChartViewItem.getShowCandleNums();
        int kLineDrawIndex = mKlineChartViewItem.getDrawPointIndex();
        // The result takes the chart's precision before it is handed to the matching sub pane.
        indexResult.setDec(dec);
        mSubChartViewHelper.doKlineSetting(skill, (item, position, tag) ->
                applyOtherIndexDataAction(indexResult, skill, showCandleNums, kLineDrawIndex, listener, consume, item, position, tag));
    }

    public boolean isMovable() {
        return isMovable;
    }

    public final boolean isTrend() {
        return isTrend;
    }

    public boolean isZoomable() {
        return isZoomable;
    }

    /**
     * Reads the latitude count of whichever main chart is active, and notifyDataSetChanged builds
     * the trend scales with it.
     */
    public int getMainLatitudeNumber() {
        ChartViewItem item = getMainChartView();
        ChartViewImp imp = item.getChartViewImp();
        return imp.getLatitudeNumber();
    }

    public void setSignalHelper(BaseSignalHelper signalHelper) {
        this.signalHelper = signalHelper;
    }

    /**
     * Frees the signal helper and drops it, so later mode switches skip signal rebinding.
     */
    public void onDestroy() {
        if (signalHelper != null) {
            signalHelper.onDestroy();
            signalHelper = null;
        }
    }

    /**
     * The fallback order is: the skill's own entry, then the map's "OTHERS" entry, then the Charts
     * default for the current orientation. No loading view is shown.
     */
    public void updateSubChartType(HashMap<String, ChartType> smallChartTypeMap) {
        List<String> subSkillList = this.getSkillList();
        for (String itemSubSkill : subSkillList) {
            ChartType chartType = smallChartTypeMap.get(itemSubSkill);
            if (chartType == null) {
                chartType = smallChartTypeMap.get("OTHERS");
                if (chartType == null) {
                    chartType = Charts.INSTANCE.getDefaultChartType(isLandscape ? 1 : 0);
                }
            }
            if (chartType == ChartType.OTHERS || chartType == ChartType.OTHERS_SMALL) {
                // setSkill writes to the shared enum constant, and it is called just before
                // otherIndex reads getSkill so that each skill finds its own pane.
                chartType.setSkill(itemSubSkill);
            }
            elementsControllerForSub(chartType, false);
        }
    }

}
