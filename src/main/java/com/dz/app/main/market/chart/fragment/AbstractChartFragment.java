/*
 * Adapts one stock's intraday trend, five-day trend, US session trends and candlestick (K-line)
 * periods onto a SimpleQuotationChartView, which does the drawing, while a StockBigChartManager
 * presenter fetches the data. initLayout builds the views, the tick panel and the activity-scoped
 * view model, and initData then builds the presenter, works out the starting period from saved
 * preferences and reaches loadData. loadData sends trend ids to loadTrend and handles each K-line
 * id itself; each branch sets up the view, sends a request and saves the choice in
 * ValuePreference. onSuccess and onFailed end each request by setting isTrendSuccess and turning
 * quote pushes back on. Quote and tick pushes arrive through updatePushList and onTickListPush,
 * are matched against the stock key, and update the chart, the tick panel and the cross-line
 * popup.
 */
package com.dz.app.main.market.chart.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.base.SimpleStock;
import com.dz.app.base.BaseStock;
import com.dz.app.base.wrap.StockDetailWrapData;
import com.dz.app.entity.TradeBuySellRecord;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.market.chart.helper.AbsCrossLineHelper;
import com.dz.app.main.market.chart.helper.BuySellDataProvider;
import com.dz.app.main.market.chart.helper.ChartUtils;
import com.dz.app.main.market.chart.helper.IndexMinutePopupWindow;
import com.dz.app.main.market.chart.helper.IndexRadioButtonHandler;
import com.dz.app.main.market.chart.helper.SignalHelper;
import com.dz.app.main.market.chart.helper.USTrendPopupWindow;
import com.dz.app.main.market.fragment.page.AbsCommonStockFragment;
import com.dz.app.main.market.presenter.QuotationContract;
import com.dz.app.main.market.presenter.QuoteChartViewModel;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.market.util.ScrollCallbackHelper;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.preference.Preferences;
import com.dz.app.main.preference.ValuePreference;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.manager.Level;
import com.dz.app.widget.CustomBgTextView;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.dz.common.Constant;
import com.dz.common.ThemeUtil;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.Callback;
import com.velvono.common.IGetCheckedIndexCallback;
import com.velvono.common.IGetPagerData;
import com.velvono.common.TCallback;
import com.velvono.common.UpdatableAdapter;
import com.velvono.common.ViewChart;
import com.velvono.log.ILog;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.QuotationUpdateView;
import com.velvono.quote.TickPush;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.UpdateTickPushView;
import com.velvono.quote.chart.BSTickDataWrap;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.quote.chart.ChartType;
import com.velvono.quote.chart.Charts;
import com.velvono.quote.chart.DealStatisticsAdapter;
import com.velvono.quote.chart.EmptyBSTickDataWrap;
import com.velvono.quote.chart.ICalculateChart;
import com.velvono.quote.chart.KParameter;
import com.velvono.quote.chart.KlineChartTitleHelper;
import com.velvono.quote.chart.SimpleQuotationChartView;
import com.velvono.quote.chart.StockChartBean;
import com.velvono.quote.chart.TickAdapter;
import com.velvono.quote.chart.TickWrapFactory;
import com.velvono.quote.chart.TrendHelper;
import com.velvono.quote.chart.canvas.CandleLine;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.quote.chart.canvas.OneDayVolumeScaleAdapter;
import com.velvono.quote.chart.presenter.DynamicChecking;
import com.velvono.quote.chart.presenter.StockBigChartManager;
import com.velvono.quote.chart.presenter.StockChartDataReceiver;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewTick;
import com.velvono.quote.entity.ViewTickItem;
import com.velvono.quote.entity.ViewUSTrendDataSet;
import com.velvono.quote.entity.ViewVolumeRate;
import com.velvono.quote.entity2.CallAuctionStr;
import com.velvono.quote.entity2.KlineDataSet;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.NewCandleLineBean;
import com.velvono.quote.entity2.TrendData;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexPermissionUtils;
import com.velvono.quote.index.IndexTransfer;
import com.velvono.util.CommonUtils;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.UnderlineTextView;

import dz.app.quote.bean.DZQuoteSnapshots;
import dz.app.quote.bean.DZQuoteTick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对个股的分时，K线的显示和操作
 * <br>此类只负责适配 {@link SimpleQuotationChartView}，绘图在 {@link SimpleQuotationChartView} 完成
 */
public abstract class AbstractChartFragment extends AbsCommonStockFragment implements ViewChart,
        QuotationUpdateView, UpdateTickPushView,
        UpdateQuotePushView, CandleLine.OnCandleLineScrollListener,
        SimpleQuotationChartView.OnChartHeightChangeListener,
        IGetCheckedIndexCallback, ICalculateChart, TickPush {
    /**
     * Local broadcast action that doNotifyChangingSkill sends through notifySkillChanged when the
     * sub indicator is switched.
     */
    public static final String BROADCAST_CHANGE_SKILL = "chart.view.change_skill";
    public static final String BROADCAST_CHANGE_WEIGHT = "chart.view.change_weight";
    public static final String BROADCAST_REMOVE_SKILL = "chart.view.remove_skill";
    /**
     * Saved position codes kept in ValuePreference and turned back into radio ids by
     * getIdByCacheCheckedPosition; K_DAY has no case there and falls into its default branch,
     * which also yields day K.
     */
    public static final int ONE_DAY_TREND = 0;
    public static final int FIVE_DAY_TREND = 1;
    public static final int K_DAY = 2;
    public static final int K_WEEK = 3;
    public static final int K_MONTH = 4;
    public static final int K_MINUTE = 5;
    public static final int K_3MINUTE = 6;
    public static final int K_5MINUTE = 7;
    public static final int K_15MINUTE = 8;
    public static final int K_30MINUTE = 9;
    public static final int K_60MINUTE = 10;
    public static final int K_90MINUTE = 11;
    public static final int K_120MINUTE = 12;
    /**
     * Values that getOrientation returns; the base class always reports PORTRAIT, so the landscape
     * branches only run when a subclass overrides it.
     */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;

    /**
     * Negative positions mark the four US session views. setDefaultCheckedPosition treats any
     * negative position as a US one, and several readers accept only values from
     * ONE_DAY_US_ALL_TREND upward, so a stored -7 counts as invalid and is replaced by the default
     * US title.
     */
    public static final int ONE_DAY_US_PREV_TREND = -1;
    public static final int ONE_DAY_US_IN_TREND = -2;
    public static final int ONE_DAY_US_POST_TREND = -3;
    public static final int ONE_DAY_US_ALL_TREND = -4;
    /**
     * Static, so the static nested USTickFilter can read it. As a result every instance of this
     * fragment shares it, and the last call to loadData decides what isDayKline, the cross-line
     * adapter and the tick filters see.
     */
    protected static int mCurrentSelectId;
    /**
     * Limits how often onFailed writes K-line errors: a write happens only when beyond() allows
     * it, and because the field is static the limit holds across all instances.
     */
    private static final DelayInterval mKlineErrTipDelay = new DelayInterval(2000L);
    /**
     * 副图指标
     */
    protected String skillOfSub;

    /**
     * Content view of whichever cross-line helper was shown last; the K-line and trend helpers
     * share one popup window, so only one of their views is set visible at a time.
     */
    private View crossLineDetailView;
    /**
     * Tick and order-book panel created in initTickDataWrap. updateFiveDataDrawer checks for the
     * EmptyBSTickDataWrap variant to decide whether the drawer handle can be used.
     */
    protected BSTickDataWrap mBSTickDataWrap;
    /**
     * Radio id to ChartType table from createChartTypes. If a subclass returns null it becomes an
     * empty array, so lookups in loadData give null and each branch falls back to its own default
     * type.
     */
    protected SparseArray<ChartType> mChartTypeMap;
    protected View mChartViewLayout;
    /**
     * Created on the first cross-line move and set back to null when the cross line is dismissed,
     * so the next show builds a new window around the helper view current at that time.
     */
    private PopupWindow mCrossLineDetailWindow;
    protected UnderlineTextView mIndexView;
    /**
     * Created on the first K-line cross-line move by showCrossLineKlineView and kept for the life
     * of the fragment.
     */
    private AbsCrossLineHelper<CandleLineSet> mKlineHelper;
    /**
     * Time at which scrollEnd showed the load-more spinner; dismissLoadingDialog measures the hide
     * delay from it.
     */
    private long mLoadingMoreDialogFirstShowTime;
    protected UnderlineTextView mMinuteView;
    protected IndexRadioButtonHandler mRadioButtonHandler;
    private BroadcastRegister mRegister;
    /**
     * Sub-chart type per indicator name; getChartType falls back to the "OTHERS" key for names it
     * does not know.
     */
    protected HashMap<String, ChartType> mSubChartTypeMap;
    protected View mSwitcherFirstChildLayout;
    protected ViewGroup mTrendCircleLayout;
    protected RadioButton mTrendCircleRb;
    private AbsCrossLineHelper<TrendData> mTrendHelper;
    protected ViewGroup mUSTrendCircleLayout;
    protected UnderlineTextView mUSTrendCircleUtv;
    private SignalHelper signalHelper;
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity. It supplies
     * buy/sell-point records, the deal-detail navigation and the status-change check.
     */
    private QuoteChartViewModel viewModel;
    /**
     * One snapshot reused for every push: updatePushList resets it at the start of each batch and
     * fills it from matching quotations before handing it to the presenter.
     */
    private final ViewQuotation mPushSymbol = ViewQuotation.Companion.create(new DZQuoteSnapshots());
    /**
     * 绘制 K线，分时的重要界面
     */
    protected SimpleQuotationChartView mSqc = null;
    protected View mMenuLayout = null;
    protected ViewGroup mFiveDataLayout = null;
    protected View mFiveDataDrawer = null;
    protected ImageView mDrawerView = null;
    protected ViewSwitcher mSwitcher = null;
    protected TextView mLoadingView = null;
    /**
     * 记录当前的圆圈值
     */
    protected String mCurrentCircle = null;
    /**
     * 记录当前的美股分时切换圆圈值
     */
    protected String mCurrentUSTrend = null;
    protected final Set<String> mMainSkillList = new ArraySet<>();

    protected final Set<String> mSubSkillList = new ArraySet<>();

    /**
     * Weight sent as KParameter.weight. readBundle may set it from the "weight" extra, but
     * initLayout overwrites it with mSqc.readWeightType().
     */
    protected int mWeightType = 1;
    /**
     * -1 means no period chosen yet, and initData then takes it from preferences. loadData and
     * loadTrend update it only once a valid branch is taken.
     */
    protected int mCurrentId = -1;
    /**
     * Whether the market has tick data; decides in loadTrend whether the tick panel is shown at
     * all.
     */
    protected boolean hasTickStock = true;
    /**
     * Set to false when loadData starts a request and back to true by onFailed or by the
     * resetQuotePush task that onSuccess posts.
     */
    protected boolean needQuotePush = true;
    /**
     * Drawer width in pixels, cached on the first drawer click; 0 means not measured yet.
     */
    protected int mFiveDrawerWidth = 0;
    protected String mCurrentWeight = BUtils.getString(
            R.string.forward_weight);
    protected StockBigChartManager mPresenter = null;
    /**
     * Passed as the "object" extra of every skill-change broadcast from notifySkillChanged.
     */
    protected ObjectMark mObjectMark = new ObjectMark();
    /**
     * 十字线详情弹窗的显示位置
     */
    private final int[] mMenuLocation = new int[2];
    /**
     * 此值主要记录十字线在绘制的点位，每当推送的时候需要把当前的点位也更新至十字线弹窗的内容里面
     */
    private int mCrossLineDrawIndex = 0;
    /**
     * 此值是用来标注分时数据是否获取成功的
     */
    private boolean isTrendSuccess = false;
    /**
     * Quote state from the last updateView; getTickPrevClose switches on it for US stocks.
     */
    private int mQuoteState = 0;
    /**
     * 用来请求分时成交量数据
     */
    private MarketQuotationViewModel mMarketQuotationViewModel = null;
    /**
     * Last processed server volume-rate list; loadTrend clears it before a new trend request so
     * stale rates are not drawn.
     */
    private List<ViewVolumeRate> mVolumeRateList = null;
    /**
     * 标注 分时的逐笔明细 是否处于显示的状态或者位置
     * true  = 可见
     * false = 隐藏
     */
    private boolean isTickViewVisible = true;
    /**
     * 页面滚动时，更新逐笔明细的可见状态
     */
    private final Callback scrollCallback = (position, tag) -> onTickVisibilityChanged(position, tag);

    /**
     * Recomputes whether the panel is on screen from the shared scroll position. Only a
     * hidden-to-visible change refreshes the adapter, because pushes that arrive while the panel
     * is hidden go through updateTickPushListWithoutNotify. That branch needs isTickViewVisible to
     * be true, which already requires a non-null mBSTickDataWrap.
     */
    public void onTickVisibilityChanged(int position, String tag) {
        boolean wasVisible = this.isTickViewVisible;
        this.isTickViewVisible = this.mBSTickDataWrap != null
                && this.mBSTickDataWrap.isPanelVisible(ScrollCallbackHelper.INSTANCE.getScrollViewTop());
        ILog log = LogUtils.DEBUG;
        log.e("买卖盘", "分时的逐笔明细是否可见=" + this.isTickViewVisible);
        if (!wasVisible && this.isTickViewVisible) {
            log.e("买卖盘", "分时的逐笔明细从不可见切换到=>>可见");
            this.mBSTickDataWrap.updateAdapter();
        }
    }

    /**
     * Adjusts a trend id to the market and, as a side effect, switches between the plain and US
     * trend layouts. A US session id on a non-US stock becomes chart_one_day. Plain chart_one_day
     * on a US stock becomes the default US title id only when the saved US position is below -4
     * (for example -7); otherwise it stays chart_one_day. K-line ids pass through unchanged.
     */
    private int changeChartIdBy(int id) {
        if (id == R.id.chart_one_day_us_all || id == R.id.chart_one_day_us_in
                || id == R.id.chart_one_day_us_prev || id == R.id.chart_one_day_us_post) {
            if (isUSStock()) {
                setUSTrendVisible(id);
            } else {
                setUSTrendInvisible();
                id = R.id.chart_one_day;
            }
        } else if (id == R.id.chart_one_day) {
            if (isUSStock()) {
                int defaultUSCheckedPosition = Preferences.get().getValuePreference().getDefaultUSCheckedPosition();
                if (defaultUSCheckedPosition < ONE_DAY_US_ALL_TREND) {
                    id = ChartUtils.getUSTrendTitleId();
                }
                setUSTrendVisible(id);
            } else {
                setUSTrendInvisible();
            }
        }
        return id;
    }

    /**
     * 校验选中的id，非法时默认使用日K
     */
    private int checkCurrentId(int checkedId) {
        // Any id outside these seventeen falls back to day K; valid ids still go through
        // changeChartIdBy, so calling this also updates the trend layouts.
        if (checkedId == R.id.chart_day_k
                || checkedId == R.id.chart_week_k
                || checkedId == R.id.chart_month_k
                || checkedId == R.id.chart_one_day
                || checkedId == R.id.chart_five_day
                || checkedId == R.id.chart_1minute_k
                || checkedId == R.id.chart_3minute_k
                || checkedId == R.id.chart_5minute_k
                || checkedId == R.id.chart_15minute_k
                || checkedId == R.id.chart_30minute_k
                || checkedId == R.id.chart_60minute_k
                || checkedId == R.id.chart_90minute_k
                || checkedId == R.id.chart_120minute_k
                || checkedId == R.id.chart_one_day_us_prev
                || checkedId == R.id.chart_one_day_us_in
                || checkedId == R.id.chart_one_day_us_post
                || checkedId == R.id.chart_one_day_us_all) {
            checkedId = changeChartIdBy(checkedId);
        } else {
            checkedId = R.id.chart_day_k;
        }
        return checkedId;
    }

    /**
     * 请求买卖点信号绘制
     */
    private void checkDrawSignal(int indexType, String open, String close) {
        if (null != viewModel && viewModel.isBuySellPointShow()) {
            viewModel.getBuySellRecord(mStock.marketId, mStock.code, indexType, open, close);
        } else {
            if(null != signalHelper){
                signalHelper.setSignalRenderShow(false);
                if (null != mSqc) {
                    mSqc.postInvalidate();
                }
            }
        }
    }

    void clickBSTickDataDrawer() {
        // Caches the width only once: the measured width if the layout has already been laid out,
        // otherwise the dimension resource for the current orientation. Later toggles animate
        // between 0 and this value.
        if (mFiveDrawerWidth == 0) {
            int measuredWidth = mFiveDataLayout.getMeasuredWidth();
            if (measuredWidth == 0) {
                measuredWidth = getFiveDrawerWidth();
            }
            mFiveDrawerWidth = measuredWidth;
        }
        setFiveDataLayoutVisibleByClicking();
    }

    private void dismissLoadingDialog() {
        // Hides the load-more spinner after a delay: 1000 ms if it was shown less than 500 ms ago,
        // otherwise 300 ms. For example, shown at t=0 with the reply at t=200 ms, it disappears at
        // t=1200 ms, so a fast reply does not make the spinner flash.
        long timeOfLoading = 300;
        if ((System.currentTimeMillis() - mLoadingMoreDialogFirstShowTime) < 500) {
            timeOfLoading = 1000;
        }
        getHandler().postDelayed(() -> hideLoadingProgress(), timeOfLoading);
    }

    void hideLoadingProgress() {
        mSqc.dismissLoadingMoreProgressBar();
    }

    void doUpdateVolumeRate() {
        SimpleStock simpleStock = mStock.getSimpleStock();

        // Uses the server list once the trend request has succeeded. Until then it builds one
        // placeholder per point of the one-day or five-day copy (volume 0, rate 0.0, NaN values),
        // so the sub-chart has a slot for every trend point.
        if (isTrendSuccess && null != mVolumeRateList) {
            doUpdateVolumeRate(simpleStock, mVolumeRateList);
            return;
        }

        StockChartBean chartBean;
        if (isFiveDayTrend(mCurrentId)) {
            chartBean = mPresenter.getFiveDaysCopy();
        } else {
            chartBean = mPresenter.getOneDayCopy();
        }
        ArrayList<ViewVolumeRate> volumeRates = new ArrayList<>(chartBean.isEmpty() ? 0 : chartBean.size());
        // 无成交量数据时，按分时点位填充空值
        chartBean.iterator((data, index, tag) -> volumeRates.add(ViewVolumeRate.Companion.create(
                simpleStock.getMarketId(), simpleStock.getCode(), 0L, 0.0, Double.NaN, Double.NaN)));
        doUpdateVolumeRate(simpleStock, volumeRates);
    }

    private void doUpdateVolumeRate(SimpleStock stock, List<ViewVolumeRate> list) {
        // The trend view returns the volume range as [max, min]; both values label the "SG_LB" sub
        // scale, and the adapter is also told whether the list is empty.
        double[] volumeRange = mSqc.doTrendUpdateVolumeRateData(stock, list);
        OneDayVolumeScaleAdapter adapter = new OneDayVolumeScaleAdapter(mStock.dec, list.isEmpty());
        adapter.setMaxVolume(String.valueOf(volumeRange[0]));
        adapter.setMinVolume(String.valueOf(volumeRange[1]));
        mSqc.setTrendSubScaleDataAdapter("SG_LB", adapter);
    }

    void doUpdateVolumeRateDelay() {
        // Polls every 200 ms until a one-day or five-day trend reply sets isTrendSuccess, then
        // updates once on the next message. A failed trend reply clears the flag, so polling goes
        // on until a later trend reply succeeds.
        if (isTrendSuccess) {
            post(() -> doUpdateVolumeRate());
        } else {
            int delayMillis = 200;
            post(() -> doUpdateVolumeRateDelay(), delayMillis);
        }
    }

    private int getActivityQuoteState() {
        Context context;
        // The host activity supplies the quote state only if it implements OnDataProviderListener;
        // any other host gives 0.
        if ((context = getContext()) instanceof QuotationContract.OnDataProviderListener) {
            return ((QuotationContract.OnDataProviderListener) context).getQuotaState();
        }
        return 0;
    }

    /**
     * 初始化时，根据缓存的选中值获取当前图表的id
     */
    private int getChartIdWhileInit() {
        // Four cases, checked in order: a saved US session id on a non-US stock gives
        // chart_one_day; a saved plain one-day on a US stock gives the default US title; a saved
        // US session id on a US stock with saved US position of -4 or more gives that position's
        // id; anything else uses the general saved position. Example: US stock, saved id
        // chart_one_day_us_post, US position -3, gives chart_one_day_us_post.
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        int defaultCheckId = valuePreference.getDefaultCheckedCycleId();
        int defaultUSCheckedPosition = valuePreference.getDefaultUSCheckedPosition();
        int defaultCheckedPosition = valuePreference.getDefaultCheckedPosition();
        if (isUSTrendTitle(defaultCheckId) && !isUSStock()) {
            return R.id.chart_one_day;
        } else if (isUSStock() && defaultCheckId == R.id.chart_one_day) {
            return ChartUtils.getUSTrendTitleId();
        } else if (isUSStock() && isUSTrendTitle(defaultCheckId) && defaultUSCheckedPosition >= ONE_DAY_US_ALL_TREND) {
            return checkCurrentId(getIdByCacheCheckedPosition(defaultUSCheckedPosition));
        } else {
            return checkCurrentId(getIdByCacheCheckedPosition(defaultCheckedPosition));
        }
    }

    @NotNull
    private ChartType getChartType(String skill) {
        ChartType chartType;
        // Unknown indicator names reuse the shared "OTHERS" entry or, if there is none, the
        // default for the orientation, and are stamped with the requested name. Because the
        // "OTHERS" object comes from the map, each such call changes that same map entry. Known
        // names are returned without setSkill.
        if(null == (chartType = mSubChartTypeMap.get(skill))){
            /*
             * 如果在map中获取不到，那么使用 OTHERS 或默认的类型
             */
            chartType = mSubChartTypeMap.get("OTHERS");
            if(null == chartType){
                chartType = getDefaultChartType(skill);
            }
            chartType.setSkill(skill);
        }
        return chartType;
    }

    @NotNull
    private ChartType getChartTypeForTrend(int marketId, boolean isOneDay) {
        ChartType chartType;
        // Picks the HK, US or general one-day/five-day type from the market id; any market that is
        // neither HK nor US gets the general types.
        if (Stocks.isHKMarket(marketId)) {
            if (isOneDay) {
                chartType = ChartType.HK_ONE_DAY;
            } else {
                chartType = ChartType.HK_FIVE_DAY;
            }
        } else if (Stocks.isUSMarket(marketId)) {
            if (isOneDay) {
                chartType = ChartType.US_ONE_DAY;
            } else {
                chartType = ChartType.US_FIVE_DAY;
            }
        } else {
            if (isOneDay) {
                chartType = ChartType.ONE_DAY;
            } else {
                chartType = ChartType.FIVE_DAY;
            }
        }
        return chartType;
    }

    private int getFiveDrawerWidth() {
        int dimen;
        // Fallback drawer width used when the five-data layout has not been measured yet.
        if (getOrientation() == PORTRAIT) {
            dimen = ChartUtils.getDimen(getContext(), R.dimen.chart_view_right_rect_width_portrait);
        } else {
            dimen = ChartUtils.getDimen(getContext(), R.dimen.chart_view_right_rect_width_landscape);
        }
        return dimen;
    }

    private KParameter getKParameter(int klineType, ChartType chartType) {
        // Builds the first-page K-line request: 480 bars, begin and end both set to CleanTimer's
        // server time, timeType 2, the current weight and sub indicator, and main and sub
        // indicator lists filtered against the account's common map. chartType is only logged.
        KParameter parameter = new KParameter();
        parameter.isFirst = true;
        parameter.timeType = 2;
        parameter.beginTime = getServerTime();
        parameter.endTime = getServerTime();
        parameter.skill = skillOfSub;
        parameter.weight = mWeightType;
        parameter.klineType = klineType;
        parameter.count = 480;
        String account = AccountUtil.getNewAccount(getContext());
        parameter.subSkillList = IndexCacheUtils.filterSkillFromCommonMap(getContext(), getSubSkillList(), account);
        parameter.mainSkillList = IndexCacheUtils.filterSkillFromCommonMap(getContext(), getMainSkillList(), account);
        LogUtils.DEBUG.d("ChartFragment", "chartType=" + chartType);

        return parameter;
    }

    private String getServerTime() {
        return CleanTimer.getInstance().getServerTime();
    }

    double getTickPrevClose(String tradeTimeId) {
        final double prevClose;
        // Reference price the tick panel asks for through setOnGetValueCallback. For US stocks in
        // quote state 6, the pre, post and all-session views use the current price and the regular
        // view uses last close; state 7 always uses the current price. Every other state, and
        // every non-US stock, uses last close. tradeTimeId is not read.
        if (Stocks.isUSMarket(mStock.marketId)) {
            switch (mQuoteState) {
                case 6:
                    if (ChartUtils.isUSPrevTrend(mCurrentId) || ChartUtils.isUSPostTrend(mCurrentId) || ChartUtils.isUSAllTrend(mCurrentId)) {
                        prevClose = mStock.price;
                    } else {
                        prevClose = mStock.lastClose;
                    }
                    break;
                case 7:
                    prevClose = mStock.price;
                    break;
                default:
                    prevClose = mStock.lastClose;
                    break;
            }
        } else {
            prevClose = mStock.lastClose;
        }
        return prevClose;
    }

    /**
     * <code>
     * 0 代表美股当日交易时段内, <br>
     * 1 代表美股当日盘前, <br>
     * 2 代表美股当日盘后, <br>
     * 3 代表美股全天隔夜
     */
    private int getTickType() {
        // Any id that is not a US pre, post or all-session view, including the regular-hours US
        // view and K-line ids, gives type 0.
        int type = 0;
        if (ChartUtils.isUSAllTrend(mCurrentId)) {
            type = 3;
        } else if (ChartUtils.isUSPrevTrend(mCurrentId)) {
            type = 1;
        } else if (ChartUtils.isUSPostTrend(mCurrentId)) {
            type = 2;
        }
        return type;
    }

    private String getUSTrendTag(int id) {
        // Maps a US session id to its label. Any other id uses the saved US position when it lies
        // in -4..-1, or the default title id otherwise, and then calls itself once with that id.
        // This works only if ChartUtils returns one of the four US ids, so that the second call
        // matches a branch.
        if (id == R.id.chart_one_day_us_prev) {
            return UIUtils.getString(getContext(), R.string.chart_trend_us_prev);
        }
        if (id == R.id.chart_one_day_us_post) {
            return UIUtils.getString(getContext(), R.string.chart_trend_us_post);
        }
        if (id == R.id.chart_one_day_us_all) {
            return UIUtils.getString(getContext(), R.string.chart_trend_us_all);
        }
        if (id == R.id.chart_one_day_us_in) {
            return UIUtils.getString(getContext(), R.string.chart_trend_us_in);
        }
        int position = Preferences.get().getValuePreference().getDefaultUSCheckedPosition();
        return getUSTrendTag(position >= ONE_DAY_US_ALL_TREND && position <= ONE_DAY_US_PREV_TREND
                ? ChartUtils.getUSTrendTitleId(position) : ChartUtils.getUSTrendTitleId());
    }

    private String getUrl() {
        return GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
    }

    public void handleVolumeRate(ViewSimpleStock stock, MarketQuotationViewModel.VolumeRateResultAns ans) {
        // Applies an answer only after the presenter reports that the one-day request has
        // finished; otherwise it tries again in 200 ms. Answer type 5 uses the five-day copy and
        // any other type the one-day copy. US session views pass their session range from
        // USTrendParam. The result is copied into mVolumeRateList, and doUpdateVolumeRateDelay
        // then waits for isTrendSuccess.
        if (mPresenter.isFinishRequestOneDayQuotation()) {
            USTrendParam param = isUSTrendTitle(mCurrentId) ? new USTrendParam(mCurrentId) : null;
            StockChartBean<TrendData> chartBean = ans.getType() == 5 ? mPresenter.getFiveDaysCopy()
                    : mPresenter.getOneDayCopy();
            new VolumeRateHandler(ans, chartBean).handle(getContext(), stock, param != null ? param.range : null,
                    new UpdatableAdapter<ViewVolumeRate>() {
                        @Override
                        public void onUpdateDataList(List<ViewVolumeRate> list, int code, String msg) {
                            mVolumeRateList = new ArrayList<>(list);
                            doUpdateVolumeRateDelay();
                        }
                    });
            return;
        }
        // 分时数据还未请求完成，稍后重试
        post(() -> handleVolumeRate(stock, ans), 200L);
    }

    private void initChartSettings() {
        GlobalConfig.INSTANCE.initChartSettings(getContext());
    }

    private void initDefaultRadioButtons(IndexRadioButtonHandler handler, View root) {
        // Registers the five fixed period buttons with their marks, lets the subclass add more,
        // sends clicks to onDefaultRadioClick and checks the saved position. The saved position is
        // read here before any data has loaded.
        RadioButton oneDayRb = root.findViewById(R.id.chart_one_day);
        RadioButton fiveDayRb = root.findViewById(R.id.chart_five_day);
        RadioButton dayKRb = root.findViewById(R.id.chart_day_k);
        RadioButton weekKRb = root.findViewById(R.id.chart_week_k);
        RadioButton monthKRb = root.findViewById(R.id.chart_month_k);
        CustomBgTextView oneDayMark = root.findViewById(R.id.chart_one_day_mark);
        CustomBgTextView fiveDayMark = root.findViewById(R.id.chart_five_day_mark);
        CustomBgTextView dayKMark = root.findViewById(R.id.chart_day_k_mark);
        CustomBgTextView weekKMark = root.findViewById(R.id.chart_week_k_mark);
        CustomBgTextView monthKMark = root.findViewById(R.id.chart_month_k_mark);
        handler.add(oneDayRb, oneDayMark);
        handler.add(fiveDayRb, fiveDayMark);
        handler.add(dayKRb, dayKMark);
        handler.add(weekKRb, weekKMark);
        handler.add(monthKRb, monthKMark);
        initMoreRadioButtonsByChild(handler, root);
        handler.initIndexButtonListener(v -> onDefaultRadioClick(v));
        handler.setCheckedByIndex(getDefaultCheckedPosition());
    }

    void onDefaultRadioClick(View v) {
        // Uses the button's text as the current circle, or the trend label if the view is not a
        // RadioButton and the cast throws. It then loads the period, requests ticks for one-day,
        // and resets the minute dropdown label because a fixed button has replaced any minute
        // period.
        try {
            mCurrentCircle = ((RadioButton) v).getText().toString();
        } catch (Exception e) {
            mCurrentCircle = ChartUtils.getString(R.string.chart_trend);
        }
        loadData(v.getId());
        onRadioButtonClicked(v.getId());
        if (mMinuteView != null) {
            mMinuteView.setText(getString(R.string.chart_minute));
        }
        LogUtils.DEBUG.e("StockChartFragment", "initIndexButtonListener()");
    }

    private void initTickDataWrap() {
        // Needs mFiveDataLayout, which initLayout finds before calling this. The wrap variant
        // comes from TickWrapFactory, based on whether the market has ticks and the orientation.
        boolean hasTick = Stocks.hasTickStock(mStock.marketId);
        String url = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        ViewSimpleStock stock = ViewSimpleStock.Companion.create(mStock.marketId, mStock.code);
        mBSTickDataWrap = new TickWrapFactory().createTickWrap(getContext(), mFiveDataLayout, stock, mStock.dec, url,
                hasTick, getOrientation() == LANDSCAPE);
        mBSTickDataWrap.setServerTime(mStock.time);
        mBSTickDataWrap.setLastClosePrice(mStock.lastClose);
        mBSTickDataWrap.setOrientation(getOrientation());
        // 根据行情权限决定逐笔明细的请求条数
        mBSTickDataWrap.setRequestCountCallback(() -> getTickCountLimit());
        // US ticks are filtered by trading session; other markets drop ticks earlier than the
        // auction open. A null or empty filter result falls back to the unfiltered list, so
        // filtering never empties the panel.
        mBSTickDataWrap.setTickFilterListener(new BSTickDataWrap.TickFilter() {
            @Override
            public List<? extends ViewTick> onFilter(List<? extends ViewTick> list) {
                if (Stocks.isUSStock(mStock.marketId)) {
                    List<? extends ViewTick> filtered = new USTickFilter().filterUSTick(list);
                    if (filtered != null && !filtered.isEmpty()) {
                        return filtered;
                    }
                } else {
                    List<? extends ViewTick> filtered = new OtherTickFilter().filterTick(mStock.getMarketId(), list);
                    if (filtered != null && !filtered.isEmpty()) {
                        return filtered;
                    }
                }
                return list;
            }

            @Override
            public List<ViewTickItem> onFilterPush(List<ViewTickItem> list) {
                // Only US pushes are filtered. A null result falls back to the input, but an empty
                // result is returned as is, so a push with no ticks in the selected session adds
                // nothing.
                if (Stocks.isUSStock(mStock.marketId)) {
                    List<ViewTickItem> filtered = new USTickFilter().filterUSTickPush(list, false);
                    if (filtered != null) {
                        return filtered;
                    }
                }
                return list;
            }
        });
        // The tick panel gets its reference price from getTickPrevClose, so it follows the current
        // US session view and quote state.
        mBSTickDataWrap.setOnGetValueCallback(tradeTimeId -> getTickPrevClose(tradeTimeId));
        Context context = getContext();
        // Tick row and deal-stats colours are read from theme attributes, so they follow the
        // active theme when the wrap is created.
        TickAdapter.TickSettingAdapter settingAdapter = new TickAdapter.TickSettingAdapter();
        settingAdapter.upColor = UIUtils.getColorByAttr(context, R.attr.up_color);
        settingAdapter.downColor = UIUtils.getColorByAttr(context, R.attr.down_color);
        settingAdapter.timeColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_tick_title);
        settingAdapter.priceColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_tick_value);
        settingAdapter.volumeColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_tick_value);
        settingAdapter.tickDealStatsItemBackgroundColor = UIUtils.getColorByAttr(context, R.attr.market_sd_tick_tab_item_bg);
        settingAdapter.tickDealStatsBackgroundColor = UIUtils.getColorByAttr(context, R.attr.market_sd_tick_tab_bg);
        settingAdapter.tickDealStatsTabTextColorSelector = R.color.selector_text_tick_deal_stats;
        settingAdapter.tickDealStatsTabBackgroundSelector = R.drawable.shape_border_tick_frame;
        // Market and colour-direction checks are passed through to Stocks and ThemeUtil, so the
        // tick panel does not call them directly.
        settingAdapter.calculateAdapter = new TickAdapter.CalculateAdapter() {
            @Override
            public boolean isHKMarket(int marketId) {
                return Stocks.isHKMarket(marketId);
            }

            @Override
            public boolean isHSMarket(int marketId) {
                return Stocks.isHSMarket(marketId);
            }

            @Override
            public boolean isRedColorUp(Context context) {
                return ThemeUtil.isRedColorUp(context);
            }

            @Override
            public boolean isUSMarket(int marketId) {
                return Stocks.isUSMarket(marketId);
            }

            @Override
            public boolean isUsingHKUnit(int marketId) {
                return Stocks.isUsingHKUnit(marketId);
            }
        };
        mBSTickDataWrap.setTickSettingAdapter(settingAdapter);
        // Colours for the deal-statistics view, plus the two market flags it needs, computed once
        // for this stock.
        DealStatisticsAdapter.ColorAdapter colorAdapter = new DealStatisticsAdapter.ColorAdapter();
        colorAdapter.dealStatsUpColor = UIUtils.getColorByAttr(context, R.attr.up_color);
        colorAdapter.dealStatsDownColor = UIUtils.getColorByAttr(context, R.attr.down_color);
        colorAdapter.dealStatsEvenColor = UIUtils.getColorByAttr(context, R.attr.even_color);
        colorAdapter.dealStatsPropEvenColor = UIUtils.getColorByAttr(context,
                R.attr.market_stock_detail_tick_hk_prop_center);
        colorAdapter.dealStatsItemBackgroundColor = UIUtils.getColorByAttr(context,
                R.attr.market_sd_teletext_stats_title_bg);
        colorAdapter.dealStatsPriceColor = UIUtils.getColorByAttr(context, R.attr.market_sd_teletext_stats_title_value);
        colorAdapter.dealStatsVolumeColor = UIUtils.getColorByAttr(context, R.attr.market_sd_teletext_stats_title_value);
        colorAdapter.dealStatsPropPctColor = UIUtils.getColorByAttr(context, R.attr.market_sd_teletext_stats_title_value);
        colorAdapter.dealStatsPropPctColor = UIUtils.getColorByAttr(context, R.attr.market_sd_teletext_stats_title_value);
        colorAdapter.isHSMarket = Stocks.isHSMarket(mStock.marketId);
        colorAdapter.isUsingHKUnit = Stocks.isUsingHKUnit(mStock.marketId);
        mBSTickDataWrap.setColorAdapter(colorAdapter);
    }

    int getTickCountLimit() {
        // Number of ticks the panel requests: 50 for any listed level-1 or level-2 permission, 0
        // for HK BMP, 50 for HS markets, and 4 otherwise. Order matters: a market with HK level 2
        // returns 50 before the BMP check can return 0.
        Level levelObject = GlobalConfig.INSTANCE.getLevelObject();
        int marketId = mStock.getMarketId();
        if (levelObject.isHKLevel2(marketId) || levelObject.isUSALevel2(marketId) || levelObject.isALevel2(marketId)
                || levelObject.isALevel1(marketId) || levelObject.isUSALevel1(marketId)) {
            return 50;
        }
        if (levelObject.isHKBMP(marketId)) {
            return 0;
        }
        if (Stocks.isHSMarket(marketId)) {
            return 50;
        }
        return 4;
    }

    private void initVolumeRateData() {
        // Fragment-scoped, unlike viewModel. Each answer from the live data is posted before it is
        // handled.
        mMarketQuotationViewModel = new ViewModelProvider(this).get(MarketQuotationViewModel.class);
        mMarketQuotationViewModel.setQuoteUrl(GlobalConfig.INSTANCE.getQuoteUrl());
        LiveData<MarketQuotationViewModel.VolumeRateResultAns> volumeRateLiveData =
                mMarketQuotationViewModel.getVolumeRateLiveData();
        if (volumeRateLiveData != null) {
            volumeRateLiveData.observe(this, ans -> postVolumeRateResult(ans));
        }
    }

    void postVolumeRateResult(MarketQuotationViewModel.VolumeRateResultAns ans) {
        // Handles the answer in a later message instead of inside the observer call.
        post(() -> applyVolumeRateResult(ans));
    }

    void applyVolumeRateResult(MarketQuotationViewModel.VolumeRateResultAns ans) {
        handleVolumeRate(mStock.getSimpleStock(), ans);
    }

    private boolean isBsTickEnable() {
        // Tick pushes refresh the panel only when a one-day or US session view is selected, the
        // market has ticks, the panel is on screen and the page is not scrolling. Otherwise pushes
        // are stored without notifying the adapter.
        return (mCurrentId == R.id.chart_one_day || mCurrentId == R.id.chart_one_day_us_prev
                || mCurrentId == R.id.chart_one_day_us_in || mCurrentId == R.id.chart_one_day_us_post
                || mCurrentId == R.id.chart_one_day_us_all) && hasTickStock && isTickViewVisible
                && !ScrollCallbackHelper.INSTANCE.isScrolling();
    }

    private boolean isDayKline() {
        // Reads the static selection, so it follows the most recent loadData call on any instance.
        return mCurrentSelectId == R.id.chart_day_k || mCurrentSelectId == R.id.chart_week_k
                || mCurrentSelectId == R.id.chart_month_k;
    }

    protected ChartType getDefaultChartType(String skill) {
        // The indicator name is ignored; only the orientation (0 for portrait, 1 for landscape)
        // chooses the default type.
        int orientation = getOrientation();
        return ChartUtils.getDefaultChartType(orientation != LANDSCAPE ? 0 : 1);
    }

    /**
     * 获取默认选中的位置
     */
    public int getDefaultCheckedPosition() {
        // For a US stock whose saved cycle is plain one-day, it returns the saved US position,
        // replacing anything below -4 with the default title's position. Every other case returns
        // the general saved position.
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        if (isUSStock() && valuePreference.getDefaultCheckedCycleId() == R.id.chart_one_day) {
            int position = valuePreference.getDefaultUSCheckedPosition();
            if (position < ONE_DAY_US_ALL_TREND) {
                position = ChartUtils.getUSTrendTitlePosition(ChartUtils.getUSTrendTitleId());
            }
            return position;
        }
        return valuePreference.getDefaultCheckedPosition();
    }

    public int getIdByCacheCheckedPosition(final int position){
        // Reverse of the position codes. K_DAY and any unknown value map to chart_day_k; for
        // example 2 and 99 both give day K.
        int checkedId;
        switch (position) {
            case ONE_DAY_US_ALL_TREND:
                checkedId = R.id.chart_one_day_us_all;
                break;
            case ONE_DAY_US_POST_TREND:
                checkedId = R.id.chart_one_day_us_post;
                break;
            case ONE_DAY_US_IN_TREND:
                checkedId = R.id.chart_one_day_us_in;
                break;
            case ONE_DAY_US_PREV_TREND:
                checkedId = R.id.chart_one_day_us_prev;
                break;
            case ONE_DAY_TREND:
                checkedId = R.id.chart_one_day;
                break;
            case FIVE_DAY_TREND:
                checkedId = R.id.chart_five_day;
                break;
            case K_WEEK:
                checkedId = R.id.chart_week_k;
                break;
            case K_MONTH:
                checkedId = R.id.chart_month_k;
                break;
            case K_MINUTE:
                checkedId = R.id.chart_1minute_k;
                break;
            case K_3MINUTE:
                checkedId = R.id.chart_3minute_k;
                break;
            case K_5MINUTE:
                checkedId = R.id.chart_5minute_k;
                break;
            case K_15MINUTE:
                checkedId = R.id.chart_15minute_k;
                break;
            case K_30MINUTE:
                checkedId = R.id.chart_30minute_k;
                break;
            case K_60MINUTE:
                checkedId = R.id.chart_60minute_k;
                break;
            case K_90MINUTE:
                checkedId = R.id.chart_90minute_k;
                break;
            case K_120MINUTE:
                checkedId = R.id.chart_120minute_k;
                break;
            default:
                checkedId = R.id.chart_day_k;
        }
        return checkedId;
    }

    public final int getKlineType() {
        return mPresenter.getKlineType();
    }

    @Nullable
    @Override
    public List<String> getMainSkillList() {
        // Refreshes the cached set from the subclass list, which drops duplicates, and returns a
        // new list so callers cannot change the cache. The order follows ArraySet's hash order,
        // not the subclass order.
        mMainSkillList.clear();
        mMainSkillList.addAll(getCheckedMainSkillList());
        return new ArrayList<>(mMainSkillList);
    }

    public int getMethodType() {
        // Returns -1 when there is no activity or a cast or lookup throws; every exception is
        // caught and logged.
        int methodType = -1;
        try {
            FragmentActivity activity = getMyActivity();
            Objects.requireNonNull(activity);
            methodType = ((StockDetailWrapData) ((BaseActivity) activity).getWrapData(StockDetailWrapData.class)).getMethodType();
        } catch (Exception e) {
            LogUtils.DEBUG.e("AbstractChartFragment", "获取战法类型异常>>" + e.getMessage(), e);
        }
        return methodType;
    }

    public String getSelectedString() {
        return mCurrentWeight;
    }

    @Nullable
    @Override
    public List<String> getSubSkillList() {
        // Same refresh-and-copy as getMainSkillList, for sub-chart indicators.
        mSubSkillList.clear();
        mSubSkillList.addAll(getCheckedSubSkillList());
        return new ArrayList<>(mSubSkillList);
    }

    @Override
    public void initData() {
        // Hong Kong-only stocks with 2 decimals are drawn with 3, as the inline note explains;
        // every other stock keeps mStock.dec.
        int marketId = mStock.marketId;
        int tradeTimeId = mStock.tradeTimeId;
        String stockCode = mStock.code;
        int decPlace = !Stocks.isHKStockOnly(marketId) ? mStock.dec
                : mStock.dec == 2 ? 3/*香港股票全部使用3位小数点，若传递2，最小值只有0.01，会被显示为0.00；*/ : mStock.dec;
        boolean usingHKUnit = Stocks.isUsingHKUnit(marketId);
        String[] unitArray = getContext().getResources().getStringArray(R.array.number_unit);
        StockChartDataReceiver dataReceiver = new StockChartDataReceiver(mSqc, marketId, stockCode, tradeTimeId, decPlace,
                usingHKUnit, unitArray, this);
        // The receiver reports each loaded period's open and close times, which start the
        // buy/sell-point request through checkSignalDraw.
        dataReceiver.setPeriodCallback((open, close) -> checkSignalDraw(open, close));
        dataReceiver.setDynamicCheckingCallback(new DynamicCheckingImpl());
        hasTickStock = Stocks.hasTickStock(marketId);
        mPresenter = new StockBigChartManager(getContext(), marketId, stockCode, tradeTimeId, ThemeUtil.isTW(getContext()));
        mPresenter.setOnDataUpdateListener(dataReceiver);
        // The parent fragment is cast to IGetPagerData; a parent that does not implement it makes
        // this cast throw ClassCastException.
        mPresenter.setIGetPageDataListener((IGetPagerData) getParentFragment());
        mPresenter.setIGetCheckedIndexCallback(this);
        // 根据盘口类型决定抽屉的显示
        getHandler().post(() -> updateFiveDataDrawer());
        // Only an unset id (no "type" in the bundle) is taken from saved preferences.
        if (mCurrentId == -1) {
            mCurrentId = getChartIdWhileInit();
        }
        // Copies the id into the static selection so the cross line and tick filters see it before
        // any data arrives.
        mCurrentSelectId = mCurrentId;
        changeMinuteText(mCurrentId);
        // Posted so the US layout switch happens after this method returns; the first data load
        // starts there only while needGetDataCreating is set.
        post(() -> initUSTrendState());

        //成交量分时数据请求
        initVolumeRateData();

        signalHelper = new SignalHelper(getContext());
        if(null != mSqc){
            mSqc.setSignalHelper(signalHelper);
        }

        // Needs viewModel from initLayout; every record list update redraws the buy/sell signals.
        viewModel.getRecordList().observe(this, list -> applySignalList(list));
    }

    void checkSignalDraw(String open, String close) {
        // Trend views request signals with index type 0; K-line views use the presenter's K-line
        // type code.
        checkDrawSignal(mSqc.isTrend() ? 0 : getKlineType(), open, close);
    }

    void updateFiveDataDrawer() {
        // An empty tick wrap hides the drawer handle and runs the click path once, which measures
        // the width and toggles the layout width. Otherwise the handle is hidden when
        // canShowDrawer is false, which is always the case in the base class.
        if (mBSTickDataWrap instanceof EmptyBSTickDataWrap) {
            mFiveDataDrawer.setVisibility(View.INVISIBLE);
            clickBSTickDataDrawer();
            return;
        }
        if (!canShowDrawer()) {
            mFiveDataDrawer.setVisibility(View.INVISIBLE);
        }
    }

    void initUSTrendState() {
        // US stocks show the session title, underlined only when the current id is a US session
        // id; other stocks show the plain trend button.
        if (isUSStock()) {
            setUSTrendVisible(mCurrentId);
            setUSTrendTitleState(isUSTrendTitle(mCurrentId));
        } else {
            setUSTrendInvisible();
        }
        if (needGetDataCreating) {
            loadData(mCurrentId);
            LogUtils.DEBUG.e("StockChartFragment", "initData() id=" + mCurrentId);
        }
    }

    void applySignalList(List<TradeBuySellRecord> list) {
        // An empty list turns the signal layer off; a non-empty list turns it on and passes the
        // records for the icons. Nothing happens until initData has created signalHelper.
        if (signalHelper != null) {
            if (list.isEmpty()) {
                signalHelper.setSignalRenderShow(false);
            } else {
                signalHelper.setSignalRenderShow(true);
                signalHelper.setIconRenderData(list);
            }
            if (mSqc != null) {
                mSqc.postInvalidate();
            }
        }
    }

    @Override
    public final void initLayout(View root) {
        // Without a root no view is found; the other methods expect the fields set here, so this
        // has to run before initData.
        if (null == root) {
            return;
        }
        // Scoped to the activity so the buy/sell-point records and status are shared with other
        // fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(QuoteChartViewModel.class);
        initChartSettings();
        /*
         * 如果外部的实现返回空值，那么就只能使用默认值
         */
        mChartTypeMap = createChartTypes();
        // A subclass may return null or an empty map; both fall back to the library defaults so
        // later lookups always have a table.
        if (mChartTypeMap == null) {
            mChartTypeMap = new SparseArray<>(0);
        }
        mSubChartTypeMap = createSubChartTypes();
        if (mSubChartTypeMap == null || mSubChartTypeMap.size() == 0) {
            mSubChartTypeMap = createSubChartTypesImpl();
        }
        mTrendCircleLayout = root.findViewById(R.id.chart_one_day_layout_id);
        mTrendCircleRb = root.findViewById(R.id.chart_one_day);
        mUSTrendCircleLayout = root.findViewById(R.id.chart_us_one_day_layout_id);
        mUSTrendCircleUtv = root.findViewById(R.id.chart_one_day_us_prev);
        mUSTrendCircleLayout.setOnClickListener(v -> onUSTrendTitleClicked());
        // showTwoChars always returns true here, so the short tip label is used.
        mUSTrendCircleUtv.setText(showTwoChars() ? R.string.chart_trend_us_prev_tip : R.string.chart_trend_us_prev);
        // 主界面
        mSqc = root.findViewById(R.id.chart_view_id);
        // The title helper is attached only when the layout has a title container.
        LinearLayout chartTitleLayout = root.findViewById(R.id.chart_title_layout_id);
        if (null != chartTitleLayout) {
            KlineChartTitleHelper titleHelper = new KlineChartTitleHelper(getContext());
            titleHelper.inflateKline(chartTitleLayout);
            mSqc.setChartTitleHelper(titleHelper);
        }
        String skillJsonStr = AccountUtil.getNewAccount(getContext());
        // 指标项点击不做处理
        mSqc.setOnIndexItemClickListener((view, index, position) -> {
        });
        // The account string from AccountUtil.getNewAccount is passed as init's last argument.
        mSqc.init(getContext(), null, null, skillJsonStr);
        InjectionObject injectionObject = new InjectionObject();
        Charts charts = Charts.INSTANCE;
        // The right-margin scale for the K-line drawing comes from the global Charts settings.
        injectionObject.setMarginRightScale(charts.getMarginRightScale());
        mSqc.setKlineInjectionObject(injectionObject);
        mSwitcher = root.findViewById(R.id.chart_switcher);
        mMenuLayout = root.findViewById(R.id.chart_trend_k_menu_layout_id);
        mRadioButtonHandler = new IndexRadioButtonHandler();
        // mRadioButtonHandler must exist before this call, because the saved position is checked
        // inside it.
        initDefaultRadioButtons(mRadioButtonHandler, root);
        View minuteLayout = root.findViewById(R.id.minutes_layout_id);
        UnderlineTextView minuteUtv = root.findViewById(R.id.minutes_id);
        mMinuteView = minuteUtv;
        // Posted 50 ms later, when the theme drawable is applied to the minute dropdown.
        post(() -> updateMinuteDrawable(), 50);
        if (null != minuteLayout && minuteUtv != null) {
            // The popup gets the minute container's width in dp, read at click time so it reflects
            // the final layout.
            minuteUtv.setOnClickListener(v -> onMinutesClicked(ChartUtils.px2dp(minuteLayout.getWidth())));
        }
        View indexLayout = root.findViewById(R.id.indexes_layout_id);
        UnderlineTextView indexUtv = root.findViewById(R.id.indexes_id);
        mIndexView = indexUtv;
        if (null != indexLayout && indexUtv != null) {
            indexUtv.setOnClickListener(v -> onIndexesClicked());
        }
        int startColor = UIUtils.getColorByAttr(getContext(), R.attr.underline_default_start);
        int endColor = UIUtils.getColorByAttr(getContext(), R.attr.underline_default_end);
        if (null != mMinuteView) {
            mMinuteView.setShader(startColor, endColor);
        }
        //五档/十档
        mFiveDataLayout = root.findViewById(R.id.chart_five_data_layout);
        mDrawerView = root.findViewById(R.id.chart_five_data_icon_drawer_id);
        mFiveDataDrawer = root.findViewById(R.id.chart_five_data_drawer_id);
        mFiveDataDrawer.setOnClickListener(v -> clickBSTickDataDrawer());
        mLoadingView = root.findViewById(R.id.chart_loading);

        mChartViewLayout = root.findViewById(R.id.chart_view_layout_id);
        mSwitcherFirstChildLayout = root.findViewById(R.id.switcher_first_child_id);
        // Grid line counts come from the global Charts settings.
        mSqc.setLongitudeNum(charts.getLongitudeNumbers());
        mSqc.setMainLatitudeNum(charts.getMainLatitudeNumbers());
        mSqc.setSubLatitudeNum(charts.getSubLatitudeNumbers());
        mSqc.setOnChartHeightChangeListener(this);
        // The sub chart uses the indicator read in readBundle, or the default chosen there for the
        // login state.
        ChartType subChartType = getChartType(skillOfSub);
        mSqc.setSubChartType(subChartType);
        mSqc.setLandscapeState(getOrientation() == LANDSCAPE);
        mSqc.setOnCrossLineMoveListener(new OnCrossLineMoveAdapter());
        mSqc.setOnCandleLineScrollListener(this);
        mSqc.requestDisallowInterceptTouchEvent(false);
        // Uses the same Hong Kong three-decimal rule as initData; updateView later posts
        // mStock.dec unchanged to the chart.
        mSqc.setDec(!Stocks.isHKStockOnly(mStock.marketId) ? mStock.dec
                : mStock.dec == 2 ? 3/*香港股票全部使用3位小数点，若传递2，最小值只有0.01，会被显示为0.00；*/ : mStock.dec);
        // Must run after mFiveDataLayout is found, because the wrap is built inside it.
        initTickDataWrap();
        // The weight stored by the chart view overrides any weight from the bundle.
        mWeightType = mSqc.readWeightType();
        mCurrentWeight = mSqc.getWeightNameByType(mWeightType);
        // Subclass hook; it runs after every base view reference is set.
        initLayoutByChild(root);
        final String CHANGE_TICK_US = "refresh_us_tick";
        // Listens for three local actions, all handled in onReceiveImpl; onDestroy unregisters
        // them.
        mRegister = BroadcastRegister.registerLocal(getContext(), (context, intent) -> onReceiveImpl(context, intent),
                "broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE", "chart.view.change_buy_sell_status", CHANGE_TICK_US);
        // The layout stays invisible unless a subclass lets the drawer show.
        post(() -> updateFiveDataVisibility());
        // Registers the same instance that onDestroy removes.
        ScrollCallbackHelper.INSTANCE.addCallback(scrollCallback);
    }

    void updateMinuteDrawable() {
        if (mMinuteView != null) {
            Drawable dw = UIUtils.getDrawableByAttr(getContext(), R.attr.app_3triangle_down);
            mMinuteView.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
        }
    }

    void updateFiveDataVisibility() {
        // Uses INVISIBLE rather than GONE, so the hidden layout keeps its space.
        mFiveDataLayout.setVisibility(canShowDrawer() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 检测状态是否有切换的情况
     */
    public boolean isChartStatusChanged() {
        // False until initLayout has created the view model.
        return null != viewModel && viewModel.checkStatusChanged();
    }

    /**
     * 获取是否为五日分时
     *
     * @param checkedId the itemId
     */
    public boolean isFiveDayTrend(int checkedId) {
        return checkedId == R.id.chart_five_day;
    }

    public boolean isUSStock() {
        return Stocks.isUSStock(mStock.marketId);
    }

    /**
     * 获取是否为美股分时
     *
     * @param checkedId the checkedId
     */
    public boolean isUSTrendTitle(int checkedId) {
        return ChartUtils.isUSTrendTitle(checkedId);
    }

    public void loadData(int id) {
        // Main period switch. It records the selection, stops quote pushes until the reply, then
        // either passes trend ids to loadTrend or, for each K-line id, prepares the K-line view,
        // sends the first-page request and notifies listeners. Finally it saves the period and
        // checks the matching radio button.
        int oldId = mCurrentId;
        mCurrentSelectId = id;
        mLoadingView.setText(ChartUtils.getString(R.string.loading_data_in_child));
        mLoadingView.setClickable(false);
        ChartType chartType = mChartTypeMap.get(id);
        int circleValue = 0;
        needQuotePush = false;
        // Clears the trade day for US session views; onSuccess sets it again from the reply, and
        // setBSTickDataWrapTradeDay never overwrites it for US views.
        if(isUSTrendTitle(id)){
            if(null != mBSTickDataWrap){
                mBSTickDataWrap.setTradeDay("");
            }
        }
        if (id == R.id.chart_five_day || id == R.id.chart_one_day || id == R.id.chart_one_day_us_prev
                || id == R.id.chart_one_day_us_in || id == R.id.chart_one_day_us_post || id == R.id.chart_one_day_us_all) {
            circleValue = loadTrend(id, oldId);
        } else if (id == R.id.chart_day_k) {
            // Day K uses type code 10, week 11 and month 20; DynamicCheckingImpl expects the same
            // codes, so they must be changed together.
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_DAY_SMALL;
            }
            // Only day, week and month reset the minute dropdown; the minute branches skip this so
            // the dropdown keeps its checked look.
            setupDefaultMinuteViewColor();
            setKlineDataBefore(chartType, "日K", R.id.chart_day_k);
            mPresenter.fetchKDayQuotation(getUrl(), getKParameter(10, chartType));
            loadKline(id, 10);
            circleValue = K_DAY;
        } else if (id == R.id.chart_week_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_WEEK_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(chartType, "周K", R.id.chart_week_k);
            mPresenter.fetchKWeekQuotation(getUrl(), getKParameter(11, chartType));
            loadKline(id, 11);
            circleValue = K_WEEK;
        } else if (id == R.id.chart_month_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MONTH_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(chartType, "月K", R.id.chart_month_k);
            mPresenter.fetchKMonthQuotation(getUrl(), getKParameter(20, chartType));
            loadKline(id, 20);
            circleValue = K_MONTH;
        } else if (id == R.id.chart_1minute_k) {
            // Minute type codes are not in size order: 1m→1, 3m→4, 5m→2, 15m→5, 30m→6, 60m→3,
            // 90m→8, 120m→7. refreshChart and DynamicCheckingImpl use the same mapping.
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "1分钟", R.id.chart_1minute_k);
            mPresenter.fetchK1MQuotation(getUrl(), getKParameter(1, chartType));
            loadKline(id, 1);
            circleValue = K_MINUTE;
        } else if (id == R.id.chart_3minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "3分钟", R.id.chart_3minute_k);
            mPresenter.fetchK3MQuotation(getUrl(), getKParameter(4, chartType));
            loadKline(id, 4);
            circleValue = K_3MINUTE;
        } else if (id == R.id.chart_5minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "5分钟", R.id.chart_5minute_k);
            mPresenter.fetchK5MQuotation(getUrl(), getKParameter(2, chartType));
            loadKline(id, 2);
            circleValue = K_5MINUTE;
        } else if (id == R.id.chart_15minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "15分钟", R.id.chart_15minute_k);
            mPresenter.fetchK15MQuotation(getUrl(), getKParameter(5, chartType));
            loadKline(id, 5);
            circleValue = K_15MINUTE;
        } else if (id == R.id.chart_30minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "30分钟", R.id.chart_30minute_k);
            mPresenter.fetchK30MQuotation(getUrl(), getKParameter(6, chartType));
            loadKline(id, 6);
            circleValue = K_30MINUTE;
        } else if (id == R.id.chart_60minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "60分钟", R.id.chart_60minute_k);
            mPresenter.fetchK60MQuotation(getUrl(), getKParameter(3, chartType));
            loadKline(id, 3);
            circleValue = K_60MINUTE;
        } else if (id == R.id.chart_90minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "90分钟", R.id.chart_90minute_k);
            mPresenter.fetchK90MQuotation(getUrl(), getKParameter(8, chartType));
            loadKline(id, 8);
            circleValue = K_90MINUTE;
        } else if (id == R.id.chart_120minute_k) {
            mCurrentId = id;
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(chartType, "120分钟", R.id.chart_120minute_k);
            mPresenter.fetchK120MQuotation(getUrl(), getKParameter(7, chartType));
            loadKline(id, 7);
            circleValue = K_120MINUTE;
        } else {
            // An unknown id redirects once to the one-day id, adjusted for the market by
            // checkCurrentId. If the id already was the one-day id, only pushes are turned back on
            // and nothing is loaded.
            int defaultId = getIdByCacheCheckedPosition(ONE_DAY_TREND);
            if (defaultId != id) {
                int checkedId = checkCurrentId(defaultId);
                mCurrentId = checkedId;
                mCurrentSelectId = checkedId;
                changeMinuteText(checkedId);
                loadData(defaultId);
            } else {
                needQuotePush = true;
            }
            return;
        }
        // Saves the chosen id and position if they changed, then checks the radio button for the
        // id that ends up stored.
        final int setDefaultCheckedId = setDefaultCheckedPosition(id, circleValue);
        mRadioButtonHandler.setCheckedById(setDefaultCheckedId);
    }

    private void loadKline(int id, int klineType) {
        // In portrait, periods other than day, week and month have no button among the five fixed
        // ones, so every fixed button is unchecked.
        if (getOrientation() == PORTRAIT && id != R.id.chart_day_k && id != R.id.chart_week_k
                && id != R.id.chart_month_k) {
            mRadioButtonHandler.setCheckedByIndex(-1);
        }
        setUSTrendTitleState(false);
        onKlineClicked(id, klineType);
    }

    private void loadMinutesData(String circle) {
        // Matches the popup label against the minute labels; a label that matches none loads
        // nothing.
        if (ChartUtils.getString(getContext(), R.string.chart_1minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_1minute_k);
            loadData(R.id.chart_1minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_3minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_3minute_k);
            loadData(R.id.chart_3minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_5minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_5minute_k);
            loadData(R.id.chart_5minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_15minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_15minute_k);
            loadData(R.id.chart_15minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_30minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_30minute_k);
            loadData(R.id.chart_30minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_60minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_60minute_k);
            loadData(R.id.chart_60minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_90minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_90minute_k);
            loadData(R.id.chart_90minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_120minute2).equals(circle)) {
            onRadioButtonClicked(R.id.chart_120minute_k);
            loadData(R.id.chart_120minute_k);
        }
    }

    /**
     * 加载分时数据
     *
     * @return 选中的位置
     */
    private int loadTrend(int id, int oldId) {
        // Sets up the trend view and sends the trend request for plain one-day, any US session id,
        // or five-day. Ticks are requested here only when the period actually changed and is not a
        // US session, because US ticks wait for the trade day in onSuccess.
        mLoadingView.setVisibility(View.GONE);
        mSwitcher.setDisplayedChild(0);
        setupDefaultMinuteViewColor();
        // With no stock the market id is 0, so the general trend types are used.
        int marketId = mStock != null ? mStock.marketId : 0;
        ChartType chartType;
        int checkedPosition;
        boolean isFiveDay;
        Runnable request;
        if (id == R.id.chart_one_day) {
            request = () -> mPresenter.fetchOneDayQuotation(getUrl());
            chartType = getChartTypeForTrend(marketId, true);
            mSqc.updateVolumeRateDefaultShowPointNumber(chartType, false);
            checkedPosition = ONE_DAY_TREND;
            isFiveDay = false;
        } else if (id != R.id.chart_five_day) {
            USTrendParam param = new USTrendParam(id);
            request = () -> mPresenter.fetchOneDayUSTrendInThread(getUrl(), param.range);
            checkedPosition = param.checkedPosition;
            chartType = param.chartType;
            isFiveDay = false;
        } else {
            request = () -> mPresenter.fetchFiveDayQuotation(getUrl());
            chartType = getChartTypeForTrend(marketId, false);
            setUSTrendTitleState(false);
            mSqc.updateVolumeRateDefaultShowPointNumber(chartType, true);
            checkedPosition = FIVE_DAY_TREND;
            isFiveDay = true;
        }
        // Old rates are cleared so the next volume update uses placeholders until the new answer
        // arrives.
        if (mVolumeRateList != null) {
            mVolumeRateList.clear();
        }
        // The id argument here is the position code, so for example the five-day key is "1_true".
        requestVolumeRateList(isFiveDay, checkedPosition);
        // The tick panel is hidden for five-day and shown for the other trends when the market has
        // ticks.
        setFiveDataLayoutVisible(hasTickStock, true, isFiveDay, isUSTrendTitle(id));
        mSqc.showTrendChartView();
        mSqc.setGlobalChartType(chartType);
        mSqc.showLandscapeView(getOrientation() != LANDSCAPE);
        mSqc.showIndexInChartHandlerView();
        // Set before onTrendClicked so listeners and the tick-type lookup see the new id.
        mCurrentId = id;
        onTrendClicked(id);
        if (mCurrentId != oldId && !isUSTrendTitle(mCurrentId)) {
            mBSTickDataWrap.requestTickData(getTickType());
        }
        // The request goes out once the period is stored and the chart is set up for it: the
        // reply comes on another thread and is dropped unless that period is the checked one.
        setDefaultCheckedPosition(id, checkedPosition);
        request.run();
        return checkedPosition;
    }

    private void loadUSTrendData(String tag) {
        // A label that matches none of the four sessions loads nothing.
        if (UIUtils.getString(getContext(), R.string.chart_trend_us_prev).equals(tag)) {
            loadData(R.id.chart_one_day_us_prev);
        } else if (UIUtils.getString(getContext(), R.string.chart_trend_us_in).equals(tag)) {
            loadData(R.id.chart_one_day_us_in);
        } else if (UIUtils.getString(getContext(), R.string.chart_trend_us_post).equals(tag)) {
            loadData(R.id.chart_one_day_us_post);
        } else if (UIUtils.getString(getContext(), R.string.chart_trend_us_all).equals(tag)) {
            loadData(R.id.chart_one_day_us_all);
        }
    }

    void onReceiveImpl(Context context, Intent intent) {
        // Every action goes to the view model first, even when the fragment is hidden. Only a
        // shown fragment refreshes US ticks or reloads the K-line, and a reload falls back to a
        // full refresh when refreshKline returns false.
        String action = intent.getAction();
        viewModel.onReceiveAction(action);
        if (isFragmentShown() && !TextUtils.isEmpty(action)) {
            if (action.equals("refresh_us_tick")) {
                requestTickForUSStock();
            } else if (action.equals("broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE")) {
                if (mPresenter != null && !mPresenter.refreshKline()) {
                    refreshFromPauseToResume();
                }
            }
        }
    }

    /**
     * 加载副图指标数据
     */
    public void loadSkillData(String skill) {
        // Each indicator sets its sub-chart type before fetching. VOL, MACD, KDJ and RSI have
        // their own fetches; KD, ASI, PSY, CR and VR go through fetchIndexDataBy. Any other name
        // uses the shared "OTHERS" type, stamped with that name.
        switch (skill) {
            case "VOL":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchVOLQuotation();
                break;
            case "MACD":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchMACDQuotation(true);
                break;
            case "KD":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("KD");
                break;
            case "KDJ":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchKDJQuotation(true);
                break;
            case "RSI":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchRSIQuotation(true);
                break;
            case "ASI":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("ASI");
                break;
            case "PSY":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("PSY");
                break;
            case "CR":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("CR");
                break;
            case "VR":
                /*切换指标时，必须手动更新 ChartType */
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("VR");
                break;
            default:
                /*切换指标时，必须手动更新 ChartType */
                ChartType chartType = getChartType("OTHERS");
                chartType.setSkill(skill);
                mSqc.setSubChartType(chartType);
                mPresenter.fetchOtherQuotation(skill);
        }
    }

    public void notifySkillChanged(String title, IndexCacheData data, String action) {
        // Same as the four-argument form with the flag set to false.
        notifySkillChanged(title, data, false, action);
    }

    public void notifySkillChanged(String title, IndexCacheData data, boolean arg, String action) {
        // Local broadcast with the title, the IndexCacheData under "mainSkill", the flag under
        // "arg1" and mObjectMark under "object".
        Intent intent = new Intent(action);
        intent.putExtra("title", title);
        intent.putExtra("mainSkill", data);
        intent.putExtra("arg1", arg);
        intent.putExtra("object", mObjectMark);
        AppUtil.sendLocalBroadcast(getContext(), intent);
    }

    @Override
    public void onChartHeightChanged(boolean invalidate, int remainHeight, int hideViewHeight) {
        // The tick panel is laid out again with the hidden height only when the chart asks for a
        // redraw.
        if (mBSTickDataWrap != null) {
            if (invalidate) {
                mBSTickDataWrap.requestLayoutBy(hideViewHeight);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the chart view, removes the scroll callback, stops the presenter's handler thread
        // and executor, unregisters the broadcasts and releases the tick panel; each step checks
        // for null, so teardown works even if setup was partial.
        super.onDestroy();
        if (mSqc != null) {
            mSqc.onDestroy();
        }
        ScrollCallbackHelper.INSTANCE.removeCallback(scrollCallback);
        if (mPresenter != null) {
            mPresenter.quitHandlerThread();
            mPresenter.shutdownNow();
        }
        if (mRegister != null) {
            mRegister.unregisterLocal();
        }
        if (mBSTickDataWrap != null) {
            mBSTickDataWrap.release();
        }
    }

    @Override
    public void onFailed(int code, @Nullable String message, @Nullable Object response) {
        // Every failure cancels the scroll load, hides the spinner and turns pushes back on.
        // K-line failures write a log entry at most once per limit interval, and for unknown codes
        // the server message is preferred when it is present.
        mSqc.cancelCandleLineScroll();
        dismissLoadingDialog();
        needQuotePush = true;
        if ((response instanceof KlineDataSet)) {
            if (mKlineErrTipDelay.beyond()) {
                String errMsg = UIUtils.getString(getContext(), Constant.checkErrorMessageByCode(code));
                if (Constant.isUnknownErrorCode(code)) {
                    if (!TextUtils.isEmpty(message)) {
                        errMsg = "" + message;
                    } else {
                        errMsg = "" + errMsg;
                    }
                    LogUtils.write(getContext(), errMsg);
                } else {
                    LogUtils.write(getContext(), "" + errMsg);
                }
            }
        }
        if (response instanceof Integer) {
            int requestKind = (Integer) response;
            // A failed one-day or five-day trend request clears the trend flag, so the volume update
            // keeps waiting.
            if (StockBigChartManager.CODE_TREND_ONE_DAY == requestKind || StockBigChartManager.CODE_TREND_FIVE_DAYS == requestKind) {
                // Trend success is cleared only for these two requests.
                isTrendSuccess = false;
            }
            LogUtils.DEBUG.d("分时|K线", "请求回包失败 data=" + requestKind);
        }
    }

    @Override
    public void onFragmentShown(boolean isVisibleToUser) {
        super.onFragmentShown(isVisibleToUser);
        // While needGetDataCreating is set, the load is left to initUSTrendState and the flag is
        // only cleared; later shows reload the saved period.
        if (!needGetDataCreating) {
            getHandler().post(() -> loadCheckedData());
        } else {
            needGetDataCreating = false;
        }
    }

    void loadCheckedData() {
        // Loads the saved period as adjusted by getCheckedIndexId, so a US session saved on
        // another stock becomes plain one-day here.
        loadData(getCheckedIndexId());
        LogUtils.DEBUG.e("StockChartFragment", "onFragmentShown() ");
    }

    public void onIndexesClicked() {
        // Opens the chart-settings container with the current weight and whether the market is
        // tradable.
        Bundle bd = new Bundle();
        bd.putInt("weight", mWeightType);
        bd.putBoolean("arg_boolean", Stocks.isTradableMarket(mStock.marketId));
        BaseContainerActivity.Companion.start(getContext(), "quote_chart_setting", Boolean.FALSE, bd);
    }

    /**
     * 点击k线周期
     */
    public void onKlineClicked(int id, int type) {
        // Tells the host activity, if it listens, and the presenter, then turns on K-line touch,
        // zoom and pan and lets the subclass switch its weight views.
        Context ctx = getContext();
        if (ctx instanceof QuotationContract.OnChartCircleClickListener) {
            ((QuotationContract.OnChartCircleClickListener) ctx).onKlineClicked(mStock, id, type);
        }
        if (mPresenter != null) {
            mPresenter.onKlineClicked(id, type);
        }
        setKlineTouchable();
        setWeightViewBy(false);
    }

    @Override
    public void onMinimumHeightChanged(int minHeight) {
        // 更新loading..... tv
        ViewGroup.LayoutParams params = mLoadingView.getLayoutParams();
        if (null != params) {
            params.height = minHeight;
            mLoadingView.setLayoutParams(params);
        }
    }

    public void onMinutesClicked(int widthDp) {
        // Opens the minute popup with the current circle selected; a choice goes through
        // applyMinuteSelection.
        ElementPopupWindow windows = new IndexMinutePopupWindow(getContext());
        showPopupWindow(windows, mMinuteView, mCurrentCircle, widthDp, (label, viewId, extra) -> applyMinuteSelection(label, viewId, extra));
    }

    void applyMinuteSelection(String label, int viewId, String extra) {
        mCurrentCircle = label;
        loadMinutesData(label);
    }

    public void onRadioButtonClicked(int id) {
        // Only one-day on a market with ticks requests ticks; every other id does nothing here.
        if (id == R.id.chart_one_day && Stocks.hasTickStock(mStock.marketId)) {
            requestTickData();
        }
    }

    @Override
    public void onRefresh() {
        LogUtils.DEBUG.e("chart", "onRefresh()");
        // Fetches the saved period again and requests volume rates with id 0, so the key is always
        // "0_true" whether the view is one-day or five-day.
        int checkedIndexId = getCheckedIndexId();
        refreshChart(checkedIndexId);
        boolean isFiveDay = checkedIndexId == R.id.chart_five_day;
        requestVolumeRateList(isFiveDay, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the scroll listener again on each resume.
        mSqc.setOnCandleLineScrollListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(int code, @Nullable String message, Object... response) {
        // Code 1 hides the load-more spinner. response[0], when it is an Integer, names the
        // finished request; one-day and five-day trends set isTrendSuccess and update volumes. A
        // non-empty String in response[1] is the trade day: it is stored on the tick panel, and
        // for US session views it also starts the tick request and tells the host activity.
        if (code == 1) {
            dismissLoadingDialog();
        }
        if (null != response && response.length > 0) {
            Object obj = response[0];
            if (obj instanceof Integer) {
                int requestKind = (Integer) obj;
                // CODE_TREND_ONE_DAY and CODE_TREND_FIVE_DAYS mark a finished trend or five-day trend
                // request. They unblock doUpdateVolumeRateDelay.
                if (StockBigChartManager.CODE_TREND_ONE_DAY == requestKind || StockBigChartManager.CODE_TREND_FIVE_DAYS == requestKind) {
                    /*分时 或 五日分时线 请求成功*/
                    isTrendSuccess = true;
                    post(() -> doUpdateVolumeRate());
                }
                LogUtils.DEBUG.i("分时|K线", "请求回包成功 data=" + requestKind);
            }
            if (response.length > 1) {
                obj = response[1];
                if ((obj instanceof String)) {
                    String day = (String) obj;
                    if (!TextUtils.isEmpty(day)) {
                        mBSTickDataWrap.setTradeDay(day);
                        boolean isUSTrend = isUSTrendTitle(mCurrentSelectId);
                        if (isUSTrend) {
                            mBSTickDataWrap.requestTickData(getTickType());
                            final Context ctx = getContext();
                            if (ctx instanceof QuotationContract.OnChartCircleClickListener) {
                                ((QuotationContract.OnChartCircleClickListener) ctx).onUsTickTimerOpen(mStock, mCurrentSelectId);
                            }
                        }
                    }
                }
            }
        }
        // Posted, so pushes turn back on only after the UI work already queued.
        post(() -> resetQuotePush());
    }

    void resetQuotePush() {
        needQuotePush = true;
    }

    @Override
    public void onTickListPush(@Nullable List<? extends DZQuoteTick> tickList, int quoteState) {
        // Keeps only ticks whose market/code key equals this stock, and adds each matching bean's
        // items in order. quoteState is not read. The trade day is refreshed first, and the
        // adapter is notified only when isBsTickEnable allows it.
        if (null != tickList && tickList.size() > 0) {
            if (null != mBSTickDataWrap) {
                ViewTickItem tick;
                List<ViewTickItem> newTickList = new ArrayList<>(tickList.size());
                for (DZQuoteTick bean : tickList) {
                    String currId = Stocks.getKey(bean.market_id, bean.code);
                    if (currId.equals(mStock.getKey())) {
                        List<DZQuoteTick.DZQuoteTickItem> ds = bean.dataList;
                        if (null != ds) {
                            for (DZQuoteTick.DZQuoteTickItem b : ds) {
                                tick = ViewTickItem.Companion.create(bean.market_id, bean.code, b);
                                newTickList.add(tick);
                            }
                        }
                    }
                }
                if (null != mBSTickDataWrap) {
                    setBSTickDataWrapTradeDay();
                    if (isBsTickEnable()) {
                        mBSTickDataWrap.updateTickPushList(newTickList);
                    } else {
                        mBSTickDataWrap.updateTickPushListWithoutNotify(newTickList);
                    }
                }
            }
        }
    }

    /**
     * 点击分时线
     */
    public void onTrendClicked(int type) {
        // Tells the host activity and the presenter, turns on touch without zoom or pan, and lets
        // the subclass show its trend weight views.
        Context ctx = getContext();
        if (ctx instanceof QuotationContract.OnChartCircleClickListener) {
            ((QuotationContract.OnChartCircleClickListener) ctx).onTrendClicked(mStock, type);
        }
        if (mPresenter != null) {
            mPresenter.onTrendClicked(type);
        }
        setTrendTouchable();
        setWeightViewBy(true);
    }

    public void onUSTrendTitleClicked() {
        // If the saved cycle is already a US session, it opens the session popup, positioned by a
        // right margin of the screen width minus 80 dp times the font scale (120 dp at scale 1.5),
        // given in dp. Otherwise it selects the saved or default session directly without a popup.
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        int id = valuePreference.getDefaultCheckedCycleId();
        boolean isUSTrend = isUSTrendTitle(id);
        if (isUSTrend) {
            ElementPopupWindow windows = new USTrendPopupWindow(getContext());
            int offsetX = getContext().getResources().getDisplayMetrics().widthPixels;
            float prop = GlobalConfig.INSTANCE.getFontScale(getContext());
            int offset = (int) (prop * 80f);
            offsetX = offsetX - UIUtils.dp2px(getContext(), offset);
            offsetX = UIUtils.px2dp(getContext(), offsetX);
            showPopupWindow(windows, mUSTrendCircleUtv, mCurrentUSTrend, offsetX,
                    (label, viewId, extra) -> setUSTrendTitle(label));
        } else {
            String tag = getUSTrendTag(id);
            setUSTrendTitle(tag);
            setUSTrendTitleState(true);
        }
    }

    public boolean canShowDrawer() {
        // The base class never shows the drawer handle; subclasses override this to allow it.
        return false;
    }

    @Override
    public void readBundle(@Nullable Bundle bundle) {
        // Reads the "subSkill", "weight" and "type" extras; without a bundle the period stays
        // unset. An empty sub indicator is replaced by the default for the current login state and
        // account.
        super.readBundle(bundle);
        if (bundle != null) {
            skillOfSub = bundle.getString("subSkill", null);
            mWeightType = bundle.getInt("weight", 1);
            mCurrentId = bundle.getInt("type", -1);
        } else {
            mCurrentId = -1;
        }
        if (TextUtils.isEmpty(skillOfSub)) {
            String userId = AccountUtil.getNewAccount(getContext());
            boolean isLogin = AccountUtil.isLogin(getContext());
            skillOfSub = IndexPermissionUtils.getDefaultSubSkillBy(getContext(), isLogin, userId);
        }
    }

    /**
     * Refresh Chart
     *
     * @param checkedIndexId 当前选中的图表id
     */
    private void refreshChart(int checkedIndexId) {
        // Fetches the given period again without changing any view; US views pass their session
        // range, and ids outside the seventeen do nothing. It uses the same type codes as
        // loadData.
        if (mPresenter == null) {
            return;
        }
        ChartType chartType = mChartTypeMap.get(checkedIndexId);
        if (checkedIndexId == R.id.chart_one_day) {
            mPresenter.fetchOneDayQuotation(getUrl());
        } else if (checkedIndexId == R.id.chart_five_day) {
            mPresenter.fetchFiveDayQuotation(getUrl());
        } else if (checkedIndexId == R.id.chart_one_day_us_prev) {
            mPresenter.fetchOneDayUSTrendInThread(getUrl(), ViewUSTrendDataSet.Companion.getPREV());
        } else if (checkedIndexId == R.id.chart_one_day_us_in) {
            mPresenter.fetchOneDayUSTrendInThread(getUrl(), ViewUSTrendDataSet.Companion.getIN());
        } else if (checkedIndexId == R.id.chart_one_day_us_post) {
            mPresenter.fetchOneDayUSTrendInThread(getUrl(), ViewUSTrendDataSet.Companion.getPOST());
        } else if (checkedIndexId == R.id.chart_one_day_us_all) {
            mPresenter.fetchOneDayUSTrendInThread(getUrl(), ViewUSTrendDataSet.Companion.getALL());
        } else if (checkedIndexId == R.id.chart_day_k) {
            if (chartType == null) {
                chartType = ChartType.K_DAY_SMALL;
            }
            mPresenter.fetchKDayQuotation(getUrl(), getKParameter(10, chartType));
        } else if (checkedIndexId == R.id.chart_week_k) {
            if (chartType == null) {
                chartType = ChartType.K_WEEK_SMALL;
            }
            mPresenter.fetchKWeekQuotation(getUrl(), getKParameter(11, chartType));
        } else if (checkedIndexId == R.id.chart_month_k) {
            if (chartType == null) {
                chartType = ChartType.K_MONTH_SMALL;
            }
            mPresenter.fetchKMonthQuotation(getUrl(), getKParameter(20, chartType));
        } else if (checkedIndexId == R.id.chart_1minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK1MQuotation(getUrl(), getKParameter(1, chartType));
        } else if (checkedIndexId == R.id.chart_3minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK3MQuotation(getUrl(), getKParameter(4, chartType));
        } else if (checkedIndexId == R.id.chart_5minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK5MQuotation(getUrl(), getKParameter(2, chartType));
        } else if (checkedIndexId == R.id.chart_15minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK15MQuotation(getUrl(), getKParameter(5, chartType));
        } else if (checkedIndexId == R.id.chart_30minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK30MQuotation(getUrl(), getKParameter(6, chartType));
        } else if (checkedIndexId == R.id.chart_60minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK60MQuotation(getUrl(), getKParameter(3, chartType));
        } else if (checkedIndexId == R.id.chart_90minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK90MQuotation(getUrl(), getKParameter(8, chartType));
        } else if (checkedIndexId == R.id.chart_120minute_k) {
            if (chartType == null) {
                chartType = ChartType.K_MINUTES_SMALL;
            }
            mPresenter.fetchK120MQuotation(getUrl(), getKParameter(7, chartType));
        }
    }

    public void refreshFromPauseToResume() {
        LogUtils.DEBUG.d("chart", "refreshFromPauseToResume()");
        // The finally block marks the fragment as shown even if the refresh throws.
        try {
            refreshChart(getCheckedIndexId());
        } finally {
            setFragmentShown(true);
        }
    }

    public void requestTickData() {
        // Does nothing until the panel has been inflated; the first inflation makes its own
        // request.
        if (mBSTickDataWrap != null && mBSTickDataWrap.isInflated()) {
            mBSTickDataWrap.requestTickData(getTickType());
        }
    }

    /**
     * 请求美股的逐笔明细
     */
    private void requestTickForUSStock() {
        // Makes a one-off request for up to 50 ticks of the UTC day with the current tick type,
        // and feeds the result through onTickListPush as if it had been pushed. The quote state is
        // captured when the request is made.
        int quoteState = getActivityQuoteState();
        String url = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter presenter  = new NewQuotationPresenter(url);
        String day = DateTimeUtils.getUTCTime();
        int tickType = getTickType();
        presenter.requestTickListSource(day, mStock.getSimpleStock(), day, 50, tickType, new UpdatableAdapter<DZQuoteTick>() {
            @Override
            public void onUpdateDataList(List<DZQuoteTick> data, int dec, String lastTime) {
                if (data.size() > 0) {
                    onTickListPush(data, quoteState);
                }
            }
        }, 0);
    }

    private void requestVolumeRateList(boolean isFiveDay, int id) {
        // The key is the id followed by "_true", for example 1 gives "1_true". Callers pass either
        // a position code or a resource id, so the keys differ between them.
        if (null == mMarketQuotationViewModel) {
            return;
        }
        String key = id + "_true";
        if (isFiveDay) {
            // 请求五日分时量数据
            mMarketQuotationViewModel.requestVolumeRateListByStockAndDayCount5(key, mStock.marketId, mStock.code);
        } else {
            // 请求分时成交量
            mMarketQuotationViewModel.requestVolumeRateListByStockAndDayCount1(key, mStock.marketId, mStock.code);
        }
    }

    @Override
    public void scrollEnd() {
        // Records when the spinner appeared so dismissLoadingDialog can keep it up long enough,
        // then fetches the next page on a later message.
        mLoadingMoreDialogFirstShowTime = System.currentTimeMillis();
        mSqc.showLoadingMoreProgressBar();
        getHandler().post(() -> fetchMoreKline());
    }

    void fetchMoreKline() {
        // Passes the first drawn candle index and the on-screen count, or -1 and -1 when the view
        // returns none.
        int[] drawCandleIndexAndScreenCount = mSqc.getDrawCandleIndexAndScreenCount();
        if (drawCandleIndexAndScreenCount != null) {
            mPresenter.fetchKQuotationMore(getUrl(), drawCandleIndexAndScreenCount[0],
                    drawCandleIndexAndScreenCount[1], skillOfSub, null, mSqc.getSkillList());
            return;
        }
        mPresenter.fetchKQuotationMore(getUrl(), -1, -1, skillOfSub, null, mSqc.getSkillList());
    }

    private void setBSTickDataWrapTradeDay() {
        // Non-US views take the day from the market info; US views keep the day set by onSuccess.
        MarketInfo info = MarketUtils.get(mStock.getMarketId());
        if (null != info && null != mBSTickDataWrap) {
            boolean isUSTrend = isUSTrendTitle(mCurrentId);
            if (!isUSTrend) {
                mBSTickDataWrap.setTradeDay(info.day);
            }
        }
    }

    public int setDefaultCheckedPosition(int id, int position) {
        // Writes only when the id changes. A negative position on a US stock goes into the US
        // field, and the general position becomes ONE_DAY_TREND; for example choosing post-market
        // stores that id, US position -3 and general position 0. Returns the stored id, new or
        // unchanged.
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        if (valuePreference.getDefaultCheckedCycleId() != id) {
            valuePreference.setDefaultCheckedCycleId(id);
            if (isUSStock() && position < 0) {
                valuePreference.setDefaultUSCheckedPosition(position);
                valuePreference.setDefaultCheckedPosition(ONE_DAY_TREND);
            } else {
                valuePreference.setDefaultCheckedPosition(position);
            }
            valuePreference.write(getContext());
        }
        return valuePreference.getDefaultCheckedCycleId();
    }

    private void setFiveDataLayoutVisible(boolean hasBsTick, boolean updateBsTick, boolean isFiveDayTrend, boolean isTrendTitleId) {
        // Without tick data both the layout and the handle are hidden. Otherwise the handle
        // follows canShowDrawer, the layout is shown except for five-day when updateBsTick is set,
        // and the first inflation requests ticks unless a US session is selected.
        if (!hasBsTick) {//如果没有盘口，那么需要隐藏 盘口
            mFiveDataLayout.setVisibility(View.GONE);
            mFiveDataDrawer.setVisibility(View.INVISIBLE);
        } else {
            mFiveDataDrawer.setVisibility(canShowDrawer() ? View.VISIBLE : View.INVISIBLE);
            if (updateBsTick) {
                mFiveDataLayout.setVisibility(isFiveDayTrend? View.GONE : View.VISIBLE);
            }
            boolean inflated = mBSTickDataWrap.isInflated();
            mBSTickDataWrap.inflate();
            if (!inflated) {
                if (!isTrendTitleId) {
                    mBSTickDataWrap.requestTickData(getTickType());
                }
            }
        }
    }

    private void setFiveDataLayoutVisibleByClicking() {
        // Opens if the current width is less than the cached width, otherwise closes, each over
        // 300 ms, with the arrow icon swapped when the animation ends. The first open inflates the
        // panel and requests ticks.
        final int start = mFiveDrawerWidth;
        if (mFiveDataLayout.getMeasuredWidth() < start) {
            AppUtil.startAnimationByWidth(mFiveDataLayout, 0, start, 300L,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mDrawerView.setImageResource(R.mipmap.icon_right_triangle_drawer);
                        }
                    });
            boolean inflated = mBSTickDataWrap.isInflated();
            mBSTickDataWrap.inflate();
            if (!inflated) {
                mBSTickDataWrap.requestTickData(getTickType());
            }
        } else {
            AppUtil.startAnimationByWidth(mFiveDataLayout, start, 0, 300L,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mDrawerView.setImageResource(R.mipmap.icon_left_triangle_drawer);
                        }
                    });

        }
    }

    private void setKlineDataBefore(ChartType chartType, String title, int lastCheckedId) {
        // Hides the tick panel and handle, switches the chart to K-line mode with the given type
        // and sub-chart map, and shows the landscape entry only in portrait. title and
        // lastCheckedId are not read.
        mLoadingView.setVisibility(View.GONE);
        mSwitcher.setDisplayedChild(0);
        setFiveDataLayoutVisible(false, false, false, false);
        mSqc.showKlineChartView();
        mSqc.setGlobalChartType(chartType);
        mSqc.updateSubChartType(mSubChartTypeMap);
        mSqc.showLandscapeView(getOrientation() != LANDSCAPE);
        mSqc.showIndexInChartHandlerView();
    }

    public void setKlineTouchable() {
        // K-lines can be zoomed and panned; trends can be touched but not zoomed or panned.
        mSqc.setToucheAble(true);
        mSqc.setZoomable(true);
        mSqc.setMovable(true);
    }

    public void setTrendTouchable() {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(false);
        mSqc.setMovable(false);
    }

    private void setUSTrendInvisible() {
        // Also checks the plain one-day button, so the radio group does not keep pointing at a
        // hidden button.
        mTrendCircleLayout.setVisibility(View.VISIBLE);
        mUSTrendCircleLayout.setVisibility(View.GONE);
        mRadioButtonHandler.setCheckedById(R.id.chart_one_day);
    }

    public void setUSTrendVisible(int id) {
        // Shows the US session title with its label; because showTwoChars returns true, a label of
        // two or more characters keeps only its first two.
        mTrendCircleLayout.setVisibility(View.GONE);
        mUSTrendCircleLayout.setVisibility(View.VISIBLE);
        String tag = getUSTrendTag(id);
        mCurrentUSTrend = tag;
        mUSTrendCircleUtv.setText(showTwoChars() && tag.length() >= 2 ? tag.substring(0, 2) : tag);
        mUSTrendCircleUtv.setTextColor(UIUtils.getColorByAttr(getContext(),
                R.attr.market_stock_detail_circle_minute_checked));
    }

    /**
     * 根据圆圈值，设置 titleView 文字
     *
     * @param tag 美股分时，圆圈值
     */
    void setUSTrendTitle(String tag) {
        // Stores and shows the chosen label, then loads its session; a label that matches no
        // session loads nothing.
        mCurrentUSTrend = tag;
        mUSTrendCircleUtv.setText(showTwoChars() && tag.length() >= 2 ? tag.substring(0, 2) : tag);
        setUSTrendTitleState(true);
        loadUSTrendData(mCurrentUSTrend);
    }

    /**
     * 设置美股tab下titleView的状态
     *
     * @param checked 当前是否选中
     */
    private void setUSTrendTitleState(boolean checked) {
        // Checked titles get the underline and checked colour; unchecked ones get underline colour
        // 0 and the normal colour. The down-arrow is set again in both cases.
        mUSTrendCircleUtv.setUnderlineVisible(checked);
        mUSTrendCircleUtv.setTextColor(UIUtils.getColorByAttr(getContext(), checked ?
                R.attr.underline_default_checked : R.attr.market_stock_detail_circle_minute_normal));
        mUSTrendCircleUtv.setUnderlineColor(checked ? UIUtils.getColorByAttr(getContext(), R.attr.underline_default_checked) : 0);
        Drawable dw = UIUtils.getDrawableByAttr(getContext(), R.attr.app_3triangle_down);
        mUSTrendCircleUtv.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
    }

    private void setupDefaultMinuteViewColor() {
        // Makes the minute dropdown look unchecked whenever a non-minute period is chosen.
        if (null != mMinuteView) {
            mMinuteView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_normal));
            mMinuteView.setUnderlineVisible(false);
            Drawable dw = UIUtils.getDrawableByAttr(getContext(), R.attr.app_3triangle_down);
            mMinuteView.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
        }
    }

    private AbsCrossLineHelper<CandleLineSet> showCrossLineKlineView() {
        // Creates the helper once, with a data provider that looks up the previous candle's time
        // (0 for index below 1 or a missing candle) and buy/sell records. Each call shows the
        // popup above the menu, hides the trend helper's view and shows its own.
        if (mKlineHelper == null) {
            mKlineHelper = createCrossLineKlineHelper(getContext());
            mKlineHelper.setMarketId(mStock.marketId, mStock.dec, isDayKline());
            mKlineHelper.setLastClose(mStock.lastClose);
            mKlineHelper.setDataProvider(new BuySellDataProvider() {
                @Override
                public long getPrevCandleLineMillis(int index) {
                    if (index < 1) {
                        return 0;
                    } else {
                        NewCandleLineBean bean = mPresenter.getCandleSetByIndex(index - 1).mCandle;
                        return bean != null ? bean.getTimeMills() : 0;
                    }
                }

                @NotNull
                @Override
                public List<TradeBuySellRecord> getBuySellPoint(@NotNull String time) {
                    return viewModel.getMinuteRecordList(time);
                }

                @NotNull
                @Override
                public List<TradeBuySellRecord> getBuySellPoint(long startTime, long endTime) {
                    if (!isDayKline()) {
                        // Intraday K-lines shift the end time by the market time zone in hours,
                        // for example 8 hours adds 28,800,000 ms, then look records up by the
                        // "MM-dd HH:mm" key. Day, week and month use the time range directly.
                        int k = DateTimeUtils.getTimeZone(Fields.helper.isUSMarket(mStock.marketId)) * 3600000;
                        String dateStr = DateTimeUtils.convertToDate(endTime + k, "MM-dd HH:mm");
                        return getBuySellPoint(dateStr);
                    }
                    return viewModel.getDayWeekMonthRecordList(startTime, endTime);
                }
            });
            mKlineHelper.setMoreListener(v -> openDealDetailFromKline(v));
        }
        crossLineDetailView = mKlineHelper.inflate();
        if (mCrossLineDetailWindow == null) {
            mCrossLineDetailWindow = UIUtils.initPopupWindowNoDim(getActivity(), crossLineDetailView, true, null);
        }
        if (mTrendHelper != null) {
            mTrendHelper.inflate().setVisibility(View.GONE);
        }
        // Before its first layout the view reports height 0, so it is measured unconstrained to
        // get a height. The popup's y is the menu bottom plus the menu's screen y, minus the popup
        // height and the menu height.
        int h = crossLineDetailView.getHeight();
        mMenuLayout.getLocationOnScreen(mMenuLocation);
        if (h == 0) {//首次是 = 0
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            crossLineDetailView.measure(w, h);
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLayout.getBottom() + mMenuLocation[1] - crossLineDetailView.getMeasuredHeight() - mMenuLayout.getHeight());
        } else {
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLayout.getBottom() + mMenuLocation[1] - crossLineDetailView.getHeight() - mMenuLayout.getHeight());
        }
        mCrossLineDetailWindow.setOnDismissListener(() -> dismissKlineCrossLine());
        mKlineHelper.inflate().setVisibility(View.VISIBLE);
        return mKlineHelper;
    }

    void openDealDetailFromKline(View v) {
        viewModel.toDealDetailPage(getContext(), mStock.marketId, mStock.code,
                false, getKlineType());
    }

    void dismissKlineCrossLine() {
        mSqc.dismissCrossline();
    }

    private AbsCrossLineHelper<TrendData> showCrossLineTrendView() {
        // Like the K-line version, but the previous candle time is always 0, and the y position
        // does not subtract the menu height, so the trend popup sits one menu height lower.
        if (mTrendHelper == null) {
            mTrendHelper = createCrossLineTrendHelper(getContext());
            mTrendHelper.setMarketId(mStock.marketId, mStock.dec, isDayKline());
            mTrendHelper.setLastClose(mStock.lastClose);
            mTrendHelper.setDataProvider(new BuySellDataProvider() {

                @Override
                public long getPrevCandleLineMillis(int index) {
                    return 0;
                }

                @NotNull
                @Override
                public List<TradeBuySellRecord> getBuySellPoint(@NotNull String time) {
                    return viewModel.getMinuteRecordList(time);
                }

                @NotNull
                @Override
                public List<TradeBuySellRecord> getBuySellPoint(long startTime, long endTime) {
                    return viewModel.getDayWeekMonthRecordList(startTime, endTime);
                }
            });
            mTrendHelper.setMoreListener(v -> openDealDetailFromTrend(v));
        }
        crossLineDetailView = mTrendHelper.inflate();
        if (mCrossLineDetailWindow == null) {
            mCrossLineDetailWindow = UIUtils.initPopupWindowNoDim(getActivity(), crossLineDetailView, true, null);
        }
        int h = crossLineDetailView.getHeight();
        mMenuLayout.getLocationOnScreen(mMenuLocation);
        if (h == 0) {//首次是 = 0
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            crossLineDetailView.measure(w, h);
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLayout.getBottom() + mMenuLocation[1] - crossLineDetailView.getMeasuredHeight());
        } else {
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLayout.getBottom() + mMenuLocation[1] - crossLineDetailView.getHeight());
        }
        mCrossLineDetailWindow.setOnDismissListener(() -> dismissTrendCrossLine());
        if (mKlineHelper != null) {
            mKlineHelper.inflate().setVisibility(View.GONE);
        }
        mTrendHelper.inflate().setVisibility(View.VISIBLE);
        return mTrendHelper;
    }

    void openDealDetailFromTrend(View v) {
        viewModel.toDealDetailPage(getContext(), mStock.marketId, mStock.code,
                true, getKlineType());
    }

    void dismissTrendCrossLine() {
        mSqc.dismissCrossline();
    }

    private void showMenuLayout() {
        // Hides both helper views and shows the period menu again after the cross line goes away.
        if (mTrendHelper != null) {
            mTrendHelper.inflate().setVisibility(View.GONE);
        }
        if (mKlineHelper != null) {
            mKlineHelper.inflate().setVisibility(View.GONE);
        }
        mMenuLayout.setVisibility(View.VISIBLE);
    }

    private void showPopupWindow(final ElementPopupWindow windows, final UnderlineTextView utv, final String defaultSelectedTitle, final int offsetX, final TCallback<String> callback) {
        // While the popup is open the arrow points up, and on dismiss it points down. Empty labels
        // are ignored; any other label is shown as checked and passed to the callback with the
        // clicked view's id and an empty string.
        if (windows == null) {
            return;
        }
        windows.setMarginRight(offsetX);
        windows.show(mMenuLayout, defaultSelectedTitle, new ElementPopupWindow.OnItemSelectedCallback() {

            @Override
            public void onDismiss() {
                Drawable dw = UIUtils.getDrawableByAttr(getContext(), R.attr.app_3triangle_down);
                utv.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
            }

            @Override
            public void onItemClicked(View view, String label) {
                // 此处是点击之后回调的tag
                if (!TextUtils.isEmpty(label)) {
                    utv.setText(label);
                    utv.setTextColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_checked));
                    utv.setUnderlineVisible(true);
                    if (callback != null) {
                        callback.nextStep(label, view.getId(), "");
                    }
                }
            }
        });
        Drawable dw = UIUtils.getDrawableByAttr(getContext(), R.attr.app_3triangle_up);
        utv.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
    }

    private void updateKlineHelperWhilePushing(final AbsCrossLineHelper<CandleLineSet> klineHelper, final int index, final int checkedId) {
        // Minute periods mark the candle set with circle 1 and a pattern that includes the time;
        // all others get 0 and a date-only pattern. The presenter's candle set is changed in
        // place, the view update is posted, and any exception is logged instead of thrown.
        if (klineHelper == null) {
            return;
        }
        try {
            final CandleLineSet candleSet = mPresenter.getCandleSetByIndex(index);
            if (checkedId == R.id.chart_1minute_k
                    || checkedId == R.id.chart_3minute_k
                    || checkedId == R.id.chart_5minute_k
                    || checkedId == R.id.chart_15minute_k
                    || checkedId == R.id.chart_30minute_k
                    || checkedId == R.id.chart_60minute_k
                    || checkedId == R.id.chart_90minute_k
                    || checkedId == R.id.chart_120minute_k) {
                candleSet.klineCircle = 1;
                klineHelper.setTimePattern("MM-dd HH:mm E");
            } else {
                candleSet.klineCircle = 0;
                klineHelper.setTimePattern("yyyy-MM-dd E");
            }
            post(() -> klineHelper.updateView(candleSet));
        } catch (Exception e) {
            LogUtils.DEBUG.e("AbstractChartFragment", "更新K线十字线内容异常。", e);
        }
    }

    /**
     * 根据推送更新分时十字线的内容。
     *
     * @param index 当前下标
     */
    private void updateTrendHelperWhilePushing(final AbsCrossLineHelper<TrendData> trendHelper, final int index) {
        // A null point means there is no data at that index, so the popup stays as it is; any
        // exception is logged.
        try {
            final StockBigChartManager.TrendDataEx trendPoint = mPresenter.getTimeSharingByIndex(index);
            if (trendPoint == null) {
                return;
            }
            post(() -> updateTrendView(trendHelper, trendPoint));
        } catch (Exception e) {
            LogUtils.DEBUG.e("AbstractChartFragment", "更新分时十字线内容异常。", e);
        }
    }

    static void updateTrendView(AbsCrossLineHelper<TrendData> trendHelper, StockBigChartManager.TrendDataEx trendPoint) {
        // Sets the previous close and settle before updating the view, so the values shown use the
        // same reference.
        if (trendHelper != null) {
            trendHelper.setPrevClose(trendPoint.prevClose);
            trendHelper.setPrevSettle(trendPoint.prevSettle);
            trendHelper.updateView(trendPoint.data);
        }
    }

    void updateTrendIndexWhileTrendDataChanging(TrendHelper trendHelper, int checkedId) {
        // Passes the resource id to requestVolumeRateList, so these keys use the id value, not the
        // position code. The trend MACD is recalculated on the presenter's thread.
        boolean isFiveDay = checkedId == R.id.chart_five_day;
        requestVolumeRateList(isFiveDay, checkedId);
        /*异步计算macd*/
        if (null != mPresenter) {
            mPresenter.updateTrendMacdInThread(trendHelper);
        }
    }

    @Override
    public void cancelCandleLineScroll() {
        // The "no more" toast appears 1200 ms after the scroll is cancelled.
        getHandler().postDelayed(() -> showNoMoreToast(), 1200);
    }

    void showNoMoreToast() {
        CommonUtils.toast(getContext(), R.string.loading_no_more);
    }

    /**
     * 根据选中的id更新分钟周期的文字
     */
    public void changeMinuteText(int id) {
        // Minute ids show their label checked and underlined; any other id restores the generic
        // label without changing its colour. mCurrentCircle always takes the label shown.
        String minuteCircle = getString(R.string.chart_minute);
        if (id == R.id.chart_1minute_k) {
            minuteCircle = getString(R.string.chart_1minute2);
        } else if (id == R.id.chart_3minute_k) {
            minuteCircle = getString(R.string.chart_3minute2);
        } else if (id == R.id.chart_5minute_k) {
            minuteCircle = getString(R.string.chart_5minute2);
        } else if (id == R.id.chart_15minute_k) {
            minuteCircle = getString(R.string.chart_15minute2);
        } else if (id == R.id.chart_30minute_k) {
            minuteCircle = getString(R.string.chart_30minute2);
        } else if (id == R.id.chart_60minute_k) {
            minuteCircle = getString(R.string.chart_60minute2);
        } else if (id == R.id.chart_90minute_k) {
            minuteCircle = getString(R.string.chart_90minute2);
        } else if (id == R.id.chart_120minute_k) {
            minuteCircle = getString(R.string.chart_120minute2);
        }
        mCurrentCircle = minuteCircle;
        if (mMinuteView != null) {
            mMinuteView.setText(minuteCircle);
            boolean equals = minuteCircle.equals(getString(R.string.chart_minute));
            if (!equals) {
                mMinuteView.setTextColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_checked));
                mMinuteView.setUnderlineVisible(true);
            }
        }
    }

    public boolean checkMainSkill(String skill, boolean isKLine, boolean append) {
        // K-line clicks without append toggle the indicator in the main-only list; if that list is
        // empty and the cache is saved, the full list is returned unchanged. Other calls allow at
        // most three: adding a fourth, for example D after A, B and C, returns false and shows the
        // tip only on trend views. An indicator already in the list is removed from both chart and
        // presenter.
        boolean needSave = needSaveIndexTypeCache();
        if (isKLine && !append) {
            List<String> listChecked = mSqc.getMainSkillListOnly();
            if (listChecked.size() == 0 && needSave) {
                listChecked = mSqc.getMainSkillList();
            } else if (listChecked.contains(skill)) {
                mSqc.removeMainSkill(skill, false);
                mPresenter.removeMainSkill(skill);
                listChecked.remove(skill);
                return true;
            } else {
                mSqc.setMainIndexType(skill, false);
                listChecked.add(skill);
            }
            return listChecked.size() != 0;
        } else {
            List<String> listChecked;
            if (needSave) {
                listChecked = mSqc.getMainSkillList();
            } else {
                listChecked = mSqc.getMainSkillListOnly();
            }
            int size = listChecked.size();
            boolean flag = listChecked.contains(skill);
            if (size == 3 && !flag) {
                if (!isKLine)
                    CommonUtils.toast(getContext(), R.string.chart_max_main_skill_tips);
                return false;
            }
            if (flag) {
                mSqc.removeMainSkill(skill, append);
                mPresenter.removeMainSkill(skill);
            } else {
                mSqc.setMainIndexType(skill, append);
            }
            return true;
        }
    }

    /**
     * 初始化默认K线图类型
     */
    public SparseArray<ChartType> createChartTypes() {
        // Seventeen ids are added; the initial capacity of 13 only sizes the array, which grows as
        // needed.
        SparseArray<ChartType> mChartTypes = new SparseArray<>(13);
        mChartTypes.put(R.id.chart_one_day, ChartType.ONE_DAY);
        mChartTypes.put(R.id.chart_five_day, ChartType.FIVE_DAY);
        mChartTypes.put(R.id.chart_day_k, ChartType.K_DAY_SMALL);
        mChartTypes.put(R.id.chart_week_k, ChartType.K_WEEK_SMALL);
        mChartTypes.put(R.id.chart_month_k, ChartType.K_MONTH_SMALL);
        mChartTypes.put(R.id.chart_1minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_3minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_5minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_15minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_30minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_60minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_90minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_120minute_k, ChartType.K_MINUTES_SMALL);
        mChartTypes.put(R.id.chart_one_day_us_prev, ChartType.US_PREV_ONE_DAY);
        mChartTypes.put(R.id.chart_one_day_us_in, ChartType.US_IN_ONE_DAY);
        mChartTypes.put(R.id.chart_one_day_us_post, ChartType.US_POST_ONE_DAY);
        mChartTypes.put(R.id.chart_one_day_us_all, ChartType.US_ALL_ONE_DAY);
        return mChartTypes;
    }

    /**
     * @see #checkMainSkill(String, boolean, boolean)
     */
    public boolean needSaveIndexTypeCache() {
        // The base class always takes the full main list in checkMainSkill; returning false limits
        // that to the main-only list.
        return true;
    }

    @Override
    public IndexTransfer createIndexTransfer(int data, List<CandleLine.CandleLineBean> mCache) {
        // Always builds an "OTHERS" transfer with the flag set, whatever the data and cache are.
        return new IndexTransfer("OTHERS", true);
    }

    /**
     * 返回自定义的ChartType，如果想采用默认值，那么请勿重写此函数，
     * 默认使用 {@link AbstractChartFragment#createSubChartTypesImpl()}
     */
    public HashMap<String, ChartType> createSubChartTypes() {
        // Default hook; initLayout also falls back to this table when the override returns null or
        // an empty map.
        return createSubChartTypesImpl();
    }

    /**
     * 创建库默认的副图类型表
     *
     * @return 默认的副图类型表
     */
    public final HashMap<String, ChartType> createSubChartTypesImpl() {
        // Returns the same shared map object each time, so getChartType's setSkill on its "OTHERS"
        // entry changes this shared table.
        return ChartUtils.SMALL_CHART_TYPES;
    }

    /**
     * 通知指标切换
     *
     * @param skill 指标类型
     * @param title 延迟通知的指标类型
     */
    public void doNotifyChangingSkill(String skill, String title) {
        // Broadcasts the new indicator at once and the title 100 ms later, both with the flag set
        // to true.
        notifySkillChanged(skill, new IndexCacheData(skill, false), true, BROADCAST_CHANGE_SKILL);
        post(() -> broadcastSkillChange(title), 100);
    }

    void broadcastSkillChange(String title) {
        notifySkillChanged(title, new IndexCacheData(title, false), true, BROADCAST_CHANGE_SKILL);
    }

    /**
     * 通过此方法提供当前checkedId，有利于统一管理。
     */
    @Override
    public int getCheckedIndexId() {
        // Adjusts the saved id to this stock: a US session id on a non-US stock gives
        // chart_one_day; plain one-day on a US stock gives the saved US position's id, or the
        // default title when that position is below -4. Every other saved id is returned as saved.
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        int defaultCheckedCycleId = valuePreference.getDefaultCheckedCycleId();
        if (isUSTrendTitle(defaultCheckedCycleId)) {
            if (!isUSStock()) {
                return R.id.chart_one_day;
            }
        } else if (defaultCheckedCycleId == R.id.chart_one_day && isUSStock()) {
            final int ret;
            int defaultUSCheckedPosition = valuePreference.getDefaultUSCheckedPosition();
            if (defaultUSCheckedPosition < ONE_DAY_US_ALL_TREND) {
                ret = ChartUtils.getUSTrendTitleId();
            } else {
                ret = getIdByCacheCheckedPosition(defaultUSCheckedPosition);
            }
            return ret;
        }
        return defaultCheckedCycleId;
    }

    /**
     * 判断副图指标是否启用了战法类型
     *
     * @return false 默认返回 未启用
     */
    public boolean isMethodType() {
        // The base class never enables method types for the sub indicator.
        return false;
    }

    /**
     * Trend -> Kline
     *
     * @param isTrend true -> show trend button layout.
     */
    public void setWeightViewBy(boolean isTrend) {
    }

    /**
     * @return 0 = 竖屏
     */
    public int getOrientation() {
        // The base class always reports portrait, which turns off every landscape branch.
        return PORTRAIT;
    }

    public abstract AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context);

    public abstract AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context);

    public void onWeightItemClicked(String checkedTag, String lastTag, int lastCheckedId) {
    }

    @Override
    public int recalculateKlineDrawIndex(int drawFirstCandleIndex, int drawFirstCandleToScreenCount, List<CandleLine.CandleLineBean> cacheCandleList) {
        // The base class keeps the first drawn index unchanged.
        return drawFirstCandleIndex;
    }

    @Override
    public void updateDisplayChild() {
        // Posted so the chart is shown after the current work on the handler.
        getHandler().post(() -> showChartContent());
    }

    void showChartContent() {
        mSqc.setVisibility(View.VISIBLE);
        mSwitcher.setDisplayedChild(0);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {
        // Handles each pushed quotation for this stock. While K-line pushes are paused every item
        // is skipped, and the presenter's queue is cleared unless a main-indicator update is
        // running. K-line views forward the push with the period lengths; trend views copy session
        // data and skip pushes whose session does not match.
        try {
            // The snapshot is reset at the start of every batch, so values from the previous stock
            // or batch cannot carry over.
            mPushSymbol.setMarketId(mStock.marketId);
            mPushSymbol.setCode(mStock.code);
            mPushSymbol.release();
            for (ViewQuotation quotation : list) {
                Charts charts = Charts.INSTANCE;
                if (charts.doNotReceiveKlinePushing()) {
                    if (!charts.isUpdateMainSkill()) {
                        mPresenter.cleanHandleThreadQueue();
                    }
                    continue;
                }
                if (!TextUtils.equals(mPushSymbol.getKey(), quotation.getKey())) {
                    continue;
                }
                mPushSymbol.copyPush(quotation);
                int[] drawCandleIndexAndScreenCount = mSqc.getDrawCandleIndexAndScreenCount();
                int checkedIndexId = getCheckedIndexId();
                boolean isIndex = Stocks.isIndex(mPushSymbol.getMarketId());
                if (checkedIndexId != R.id.chart_one_day && checkedIndexId != R.id.chart_five_day
                        && !isUSTrendTitle(checkedIndexId)) {
                    // K线推送：参数依次为基础周期和K线周期的毫秒数
                    boolean pushed = true;
                    if (checkedIndexId == R.id.chart_day_k) {
                        // Day uses 86,400,000 ms (24 h) for both values, week seven times that,
                        // and month 2,592,000,000 ms (30 days).
                        mPresenter.updateKlinePush(mPushSymbol, 86400000L, 86400000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_week_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 604800000L, 604800000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_month_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 2592000000L, 2592000000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_1minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 60000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_3minute_k) {
                        // Minute periods use a 60,000 ms base and n × 60,000 ms as the period; for
                        // example 15-minute gives 900,000 ms.
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 180000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_5minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 300000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_15minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 900000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_30minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 1800000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_60minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 3600000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_90minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 5400000L, drawCandleIndexAndScreenCount, isIndex);
                    } else if (checkedIndexId == R.id.chart_120minute_k) {
                        mPresenter.updateKlinePush(mPushSymbol, 60000L, 7200000L, drawCandleIndexAndScreenCount, isIndex);
                    } else {
                        pushed = false;
                    }
                    if (pushed) {
                        // After each K-line push the open cross-line popup is refreshed at its
                        // stored index.
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    }
                    continue;
                }
                if (checkedIndexId != R.id.chart_five_day && checkedIndexId != R.id.chart_one_day) {
                    // US session views copy pre-market data when the state is 6 or the quotation
                    // has a pre time, and post-market data when the state is 7 or it has a post
                    // time; the all-session view accepts either.
                    if ((mPushSymbol.getQuoteState() == 6 || quotation.getPrevTime() != null)
                            && (ChartUtils.isUSPrevTrend(checkedIndexId) || ChartUtils.isUSAllTrend(checkedIndexId))) {
                        mPushSymbol.copyPrevData(quotation);
                    } else if ((mPushSymbol.getQuoteState() == 7 || quotation.getPostTime() != null)
                            && (ChartUtils.isUSPostTrend(checkedIndexId) || ChartUtils.isUSAllTrend(checkedIndexId))) {
                        mPushSymbol.copyPostData(quotation);
                    }
                }
                int activityQuoteState = getActivityQuoteState();
                // US views drop pushes whose market state does not match the selected session,
                // with all-session matching any of the three. Five-day drops pushes in pre or post
                // state.
                if (isUSTrendTitle(checkedIndexId)) {
                    boolean matchTrading = Fields.helper.isTrading(activityQuoteState)
                            && (ChartUtils.isUSInTrend(checkedIndexId) || ChartUtils.isUSAllTrend(checkedIndexId));
                    boolean matchPrev = Fields.helper.isPrevMarket(activityQuoteState)
                            && (ChartUtils.isUSPrevTrend(checkedIndexId) || ChartUtils.isUSAllTrend(checkedIndexId));
                    boolean matchPost = Fields.helper.isPostMarket(activityQuoteState)
                            && (ChartUtils.isUSPostTrend(checkedIndexId) || ChartUtils.isUSAllTrend(checkedIndexId));
                    if (!matchTrading && !matchPrev && !matchPost) {
                        continue;
                    }
                } else if (R.id.chart_five_day == checkedIndexId) {
                    if (Fields.helper.isPrevMarket(activityQuoteState) || Fields.helper.isPostMarket(activityQuoteState)) {
                        continue;
                    }
                }
                // The trend view updates from the push, and its callback requests volume rates
                // again and recalculates MACD for the selected id.
                mSqc.updateOneDayTrendPush(mPushSymbol, Stocks.isIndex(mPushSymbol.getMarketId()),
                        (trendHelper, position, tag) -> updateTrendIndexWhileTrendDataChanging(trendHelper, checkedIndexId));
                updateTrendHelperWhilePushing(mTrendHelper, mCrossLineDrawIndex);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e("K线分时图推送异常，原因：" + e.toString(), e);
        }
    }

    @Override
    public void updateSkillColorOfMain() {
        // Lets K-line pushes through again once the main indicator colours have been updated.
        Charts.INSTANCE.doNotReceiveKlinePushing(false);
    }

    @Override
    public void updateTickPushList(List<ViewTickItem> list) {
        // Applies the push only when isBsTickEnable allows it; pushes at other times are not
        // stored here.
        if (mBSTickDataWrap != null && isBsTickEnable()) {
            setBSTickDataWrapTradeDay();
            mBSTickDataWrap.updateTickPushList(list);
        }
    }

    @Override
    public void updateView(ViewQuotation quotation) {
        // Copies the quote into mStock and the order-book data into the tick panel, and posts the
        // decimals to the chart. A previous close is used only when it is a number above 0.
        mStock.copy(quotation);
        if (mBSTickDataWrap != null) {
            setBSTickDataWrapTradeDay();
            mBSTickDataWrap.updateBSPriceVolumeData(quotation);
        }
        post(() -> applyDecToChart());
        if (quotation != null) {
            mQuoteState = quotation.getQuoteState();
            double prevClose = quotation.getPrevClose();
            if (!Double.isNaN(prevClose) && prevClose > 0.0) {
                if (mKlineHelper != null) {
                    mKlineHelper.setLastClose(prevClose);
                }
                if (mTrendHelper != null) {
                    mTrendHelper.setLastClose(prevClose);
                }
            }
        }
    }

    void applyDecToChart() {
        mSqc.setDec(mStock.dec);
    }

    private boolean showTwoChars() {
        // Always true, so US titles are cut to two characters.
        return true;
    }

    public abstract List<String> getCheckedMainSkillList();

    public abstract List<String> getCheckedSubSkillList();

    public void initLayoutByChild(View mRoot) {
    }

    public void initMoreRadioButtonsByChild(IndexRadioButtonHandler mHandler, View mRoot) {
    }

    public static class ObjectMark implements Serializable {
    }

    public class OnCrossLineMoveAdapter implements CrossLine.OnCrossLineMoveListener {

        private OnCrossLineMoveAdapter() {
        }

        @Override
        public void onCrossLineDismiss() {
            IndexConst.CROSS_LINE_SHOWN.set(Boolean.FALSE);
            showMenuLayout();
            if (mCrossLineDetailWindow != null) {
                mCrossLineDetailWindow.dismiss();
                mCrossLineDetailWindow = null;
            }
        }

        @Override
        public void onCrossLineMove(int drawCandleIndex, int count) {
            IndexConst.CROSS_LINE_SHOWN.set(Boolean.TRUE);
            int checkedId = mCurrentSelectId;
            if (R.id.chart_one_day == checkedId
                    || R.id.chart_five_day == checkedId
                    || R.id.chart_one_day_us_all == checkedId
                    || R.id.chart_one_day_us_post == checkedId
                    || R.id.chart_one_day_us_prev == checkedId
                    || R.id.chart_one_day_us_in == checkedId) {
                mCrossLineDrawIndex = drawCandleIndex;
                AbsCrossLineHelper<TrendData> helper = showCrossLineTrendView();
                updateTrendHelperWhilePushing(helper, drawCandleIndex);
            } else if (checkedId == R.id.chart_day_k
                    || checkedId == R.id.chart_week_k
                    || checkedId == R.id.chart_month_k
                    || checkedId == R.id.chart_1minute_k
                    || checkedId == R.id.chart_3minute_k
                    || checkedId == R.id.chart_5minute_k
                    || checkedId == R.id.chart_15minute_k
                    || checkedId == R.id.chart_30minute_k
                    || checkedId == R.id.chart_60minute_k
                    || checkedId == R.id.chart_90minute_k
                    || checkedId == R.id.chart_120minute_k) {
                AbsCrossLineHelper<CandleLineSet> klineHelper = showCrossLineKlineView();
                klineHelper.setMarketId(mStock.marketId, mStock.dec, isDayKline());
                mCrossLineDrawIndex = drawCandleIndex + count;
                updateKlineHelperWhilePushing(klineHelper, mCrossLineDrawIndex, checkedId);
            }
        }
    }

    public static class DynamicCheckingImpl implements DynamicChecking {

        private DynamicCheckingImpl() {
            super();
        }

        @Override
        public boolean isMatchTrendAndCheckedId(int checkedId) {
            // One-day and the four US session ids all count as the one-day trend.
            return checkedId == R.id.chart_one_day
                    || checkedId == R.id.chart_one_day_us_prev
                    || checkedId == R.id.chart_one_day_us_in
                    || checkedId == R.id.chart_one_day_us_post
                    || checkedId == R.id.chart_one_day_us_all;
        }

        @Override
        public boolean isMatchFiveDaysTrendAndCheckedId(int checkedId) {
            return checkedId == R.id.chart_five_day;
        }

        @Override
        public boolean isMatchKlineTypeAndCheckedId(int selectedId, int klinePeriod) {
            // Each line reads "if this id is selected, the period must be its code". For example,
            // 5-minute with period 2 gives true and with period 1 false; an id that is not a
            // K-line gives true for any period.
            return (selectedId != R.id.chart_day_k || klinePeriod == 10) &&
                    (selectedId != R.id.chart_week_k || klinePeriod == 11) &&
                    (selectedId != R.id.chart_month_k || klinePeriod == 20) &&
                    (selectedId != R.id.chart_1minute_k || klinePeriod == 1) &&
                    (selectedId != R.id.chart_3minute_k || klinePeriod == 4) &&
                    (selectedId != R.id.chart_5minute_k || klinePeriod == 2) &&
                    (selectedId != R.id.chart_15minute_k || klinePeriod == 5) &&
                    (selectedId != R.id.chart_30minute_k || klinePeriod == 6) &&
                    (selectedId != R.id.chart_60minute_k || klinePeriod == 3) &&
                    (selectedId != R.id.chart_90minute_k || klinePeriod == 8) &&
                    (selectedId != R.id.chart_120minute_k || klinePeriod == 7);
        }

        @Override
        public boolean isHSMarket(int marketId) {
            return Stocks.isHSMarket(marketId);
        }
    }

    public static class USTrendParam {
        ChartType chartType;
        int checkedPosition;
        String range;

        public USTrendParam(int checkedId) {
            // Any id that is not pre, in or post, including non-US ids, gets the all-session type,
            // position and range.
            if (checkedId == R.id.chart_one_day_us_prev) {
                chartType = ChartType.US_PREV_ONE_DAY;
                checkedPosition = ONE_DAY_US_PREV_TREND;
                range = ViewUSTrendDataSet.Companion.getPREV();
            } else if (checkedId == R.id.chart_one_day_us_in) {
                chartType = ChartType.US_IN_ONE_DAY;
                checkedPosition = ONE_DAY_US_IN_TREND;
                range = ViewUSTrendDataSet.Companion.getIN();
            } else if (checkedId == R.id.chart_one_day_us_post) {
                chartType = ChartType.US_POST_ONE_DAY;
                checkedPosition = ONE_DAY_US_POST_TREND;
                range = ViewUSTrendDataSet.Companion.getPOST();
            } else {
                chartType = ChartType.US_ALL_ONE_DAY;
                checkedPosition = ONE_DAY_US_ALL_TREND;
                range = ViewUSTrendDataSet.Companion.getALL();
            }
        }
    }

    /**
     * OF 美股
     * <br>根据当前美股分时切换，手动过滤tick数据
     */
    public static class USTickFilter {

        /**
         * @param tickItemList 列表
         * @param timePeriod   服务器时间所处的美股交易时段
         * @param perIndexTime 指定时间前缀关键字，null 将忽略此参数值
         * @param USTrend      true 时不排序
         */
        private List<ViewTickItem> filterTickItems(List<ViewTickItem> tickItemList, int timePeriod, String perIndexTime, boolean USTrend) {
            // Keeps an item if it matches the selected US session view, or, outside the
            // all-session view, if its state matches the server's session; the day-prefix check
            // applies only to items that matched no session view. The result is sorted newest
            // first unless called for a full tick list.
            List<ViewTickItem> newTickList = new ArrayList<>(tickItemList.size());
            for (ViewTickItem item : tickItemList) {
                String time = item.getTime();
                // Strips the fraction after the last dot before reading the session; a time
                // without a dot is passed as null.
                int dotIndex = time.lastIndexOf('.');
                int itemState = DateTimeUtils.getUSTradeState(dotIndex == -1 ? null : time.substring(0, dotIndex));
                // Item states 0, 1 and 2 correspond to the pre, in and post session views.
                boolean matchPost = ChartUtils.isUSPostTrend(mCurrentSelectId) && itemState == 2;
                boolean matchIn = ChartUtils.isUSInTrend(mCurrentSelectId) && itemState == 1;
                boolean matchPrev = ChartUtils.isUSPrevTrend(mCurrentSelectId) && itemState == 0;
                boolean matchAll = ChartUtils.isUSAllTrend(mCurrentSelectId);
                // Requires the item state to equal the server period when the period is 0, 1 or 2;
                // for example period 1 with item 1 gives true, with item 0 false, and period 3
                // always true.
                boolean matchTrend = (timePeriod != 0 || timePeriod == itemState)
                        && (timePeriod != 1 || timePeriod == itemState)
                        && (timePeriod != 2 || timePeriod == itemState);
                if ((!matchAll && !matchPost && !matchIn && !matchPrev && !matchTrend)
                        || (perIndexTime != null && !time.startsWith(perIndexTime) && !matchPost && !matchIn && !matchPrev)) {
                    continue;
                }
                newTickList.add(item);
            }
            if (!USTrend) {
                sortViewTickItems(newTickList);
            }
            return newTickList;
        }

        /**
         * Filters only the first ViewTick and keeps its other fields. An empty list or any
         * exception returns null, so the caller falls back to the unfiltered list.
         */
        private List<? extends ViewTick> filterUSTick(List<? extends ViewTick> ticks) {
            try {
                ViewTick tick = ticks.get(0);
                List<ViewTickItem> tickList = tick.getTickList();
                List<ViewTickItem> newTickList = filterUSTickPush(tickList, true);
                List<ViewTick> t = new ArrayList<>(1);
                t.add(ViewTick.Companion.create(tick, newTickList != null ? newTickList : tickList));
                return t;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Uses the server time's session and the day prefix of the last item; any exception
         * returns null, so the caller keeps the original list.
         */
        private List<ViewTickItem> filterUSTickPush(List<ViewTickItem> items, boolean USTrend) {
            try {
                CleanTimer cleanTimer = CleanTimer.getInstance();
                String time = cleanTimer.getServerTime();
                int period = DateTimeUtils.getUSTradeState(time);
                String day = getDayBy(items);
                return filterTickItems(items, period, day, USTrend);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 获取最后一条数据的日期
         */
        private String getDayBy(List<ViewTickItem> items) {
            // Takes the text before the first space of the last item's time; an empty list or a
            // time without a space gives null, and the prefix check is then skipped.
            if (items.size() > 0) {
                final ViewTickItem ele = items.get(items.size() - 1);
                int timeIndex = ele.getTime().indexOf(" ");
                if (timeIndex != -1) {
                    return ele.getTime().substring(0, timeIndex);
                }
            }
            return null;
        }

        static int compareTickItems(ViewTickItem a, ViewTickItem b) {
            // Compares in reverse, so the sort puts the newest tick first.
            String pattern = "yyyy-MM-dd HH:mm:ss.SSSSSS";
            long time1 = DateTimeUtils.getTime(a.getTime(), pattern);
            long time2 = DateTimeUtils.getTime(b.getTime(), pattern);
            return Long.compare(time2, time1);
        }

        private void sortViewTickItems(List<ViewTickItem> tickItemList) {
            // Lists with fewer than two items are left as they are.
            if (tickItemList.size() > 1) {
                Collections.sort(tickItemList, USTickFilter::compareTickItems);
            }
        }
    }

    /**
     * OF 非美股
     * <br>根据集合竞价的开盘时间，手动过滤tick数据
     */
    public static class OtherTickFilter {

        private List<? extends ViewTick> filterTick(int marketId, List<? extends ViewTick> ticks) {
            // Keeps ticks at or after the auction open time from the market info. If no tick
            // qualifies, the original items stay; a missing market info, auction or trade time
            // returns the input unchanged, as does any exception.
            try {
                MarketInfo info = MarketUtils.get(marketId);
                if (null != info && !info.noTradeTimeData()) {
                    CallAuctionStr ca = info.auction;
                    if (null != ca) {
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        long open = DateTimeUtils.getTime(ca.getOpen(), pattern);
                        ViewTick tick = ticks.get(0);
                        List<ViewTickItem> tickList = tick.getTickList();
                        List<ViewTickItem> newTicks = new ArrayList<>(tickList.size());
                        for (ViewTickItem item : tickList) {
                            // Drops the microsecond part so the time can be compared with the
                            // second-precision open time.
                            String str = DateTimeUtils.formatDate(item.getTime(), pattern + ".SSSSSS", pattern);
                            if (DateTimeUtils.getTime(str, pattern) >= open) {
                                newTicks.add(item);
                            }
                        }
                        List<ViewTick> t = new ArrayList<>(1);
                        t.add(ViewTick.Companion.create(tick, newTicks.size() > 0 ? newTicks : tickList));
                        return t;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ticks;
        }
    }

    public interface OnChildInvokeListener {
        /**
         * Takes the step, the main and sub indicator lists and names, the weight, the method and a
         * style flag in one call.
         */
        void onLandscapeInvoked(int curStep, ArrayList<String> mainSkills, String mainSkill, ArrayList<String> subSkills, String subSkill, int weight, int method, boolean abNewStyle);
    }
}
