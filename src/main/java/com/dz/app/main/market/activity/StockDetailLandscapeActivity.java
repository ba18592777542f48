/*
 * Shows one stock full screen in landscape, with a chart fragment and a side quote-panel fragment,
 * and keeps both supplied with quotation data. start() puts the stock list in
 * Constant.STOCKS_CACHE2. initView reads that list, builds the two fragments and installs the
 * presenter, whose first symbol request returns through updateSymbolQuotation. That callback fills
 * mSymbol and the shared wrap data, updates both fragments on the UI thread, registers push, and
 * starts a one-second trade-time label ticker. Push snapshots, index/block polling and market
 * clean broadcasts then keep mSymbol current, and changeStock resets this state and rebuilds both
 * fragments for another stock from the list.
 */
package com.dz.app.main.market.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.dz.app.base.LightModeActivity;
import com.dz.app.base.SimpleStock;
import com.dz.app.base.SymbolMark;
import com.dz.app.base.wrap.StockDetailLandscapeWrapData;
import com.dz.app.entity.SkillSelection;
import com.dz.app.main.market.adapter.StockChangeAdapter;
import com.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.dz.app.main.market.chart.helper.ChartUtils;
import com.dz.app.main.market.fragment.QuotationTimer;
import com.dz.app.main.market.fragment.page.AbsHandicapFragment;
import com.dz.app.main.market.fragment.page.SymbolUpdateTimeHandler;
import com.dz.app.main.market.presenter.PagerDetailPresenter;
import com.dz.app.main.market.presenter.QuotationContract;
import com.dz.app.main.market.presenter.StockDetailViewModel;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.market.util.FragmentFactory;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.Constant;
import com.dz.common.ThemeUtil;
import com.velvono.app.AbsBaseFragment;
import com.velvono.app.WrapData;
import com.velvono.app.recycler.SpaceItemDecoration;
import com.velvono.common.Callback;
import com.velvono.quote.CleanContract;
import com.velvono.quote.CleanDataBroadcastReceiver;
import com.velvono.quote.CleanLimitAdapter;
import com.velvono.quote.Const;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.NewPush;
import com.velvono.quote.PushHelper;
import com.velvono.quote.TickPush;
import com.velvono.quote.entity.QuotationImpl;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewUpDownEven;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.index.IndexMathTool;
import com.velvono.quote.index.IndexPermissionUtils;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LanguageTransfer;
import com.velvono.util.NumberUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;

import dz.app.quote.bean.DZBrokerQueue;
import dz.app.quote.bean.DZQuotePushSnapshots;
import dz.app.quote.bean.DZQuoteSnapshots;
import dz.app.quote.bean.DZQuoteTick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

/**
 * Implements the presenter view, push receiver and chart-fragment callbacks, so the presenter,
 * PushHelper and the child chart fragment all report back to this one activity.
 */
public class StockDetailLandscapeActivity extends LightModeActivity implements QuotationContract.IPagerDetailView,
        NewPush, Callback, AbstractChartFragment.OnChildInvokeListener,
        QuotationContract.OnDataProviderListener,
        QuotationContract.OnChartCircleClickListener {


    /**
     * Fragment tags for findFragmentByTag. initFragments uses them to choose between replace and
     * add, and every getter looks fragments up by them.
     */
    private static final String CHART = "chart";
    private static final String TAXIS = "taxis";
    private StockDetailViewModel detailViewModel;
    private QuotationContract.IPagerDetailPresenter mPresenter;
    /**
     * Index of mStock in mStocks. It is passed to start() when the activity is relaunched, and
     * changeStock recomputes it with indexOf.
     */
    private int mPosition = 0;
    private View mArrowLayout;
    private BaseFragment mChartFragment;
    private String mPageFrom;
    /**
     * The chart's indicator selection, read from the extras and forwarded unchanged into the chart
     * fragment's arguments.
     */
    private String mMainSkill, mSubSkill;
    private ArrayList<String> mMainSkills, mSubSkills;
    /**
     * mCurrentId is the selected chart period id, R.id.chart_one_day by default. nextStep updates
     * it, and removeAllFragmentAndCreate switches it between one-day and the US trend id.
     * mMethodType defaults to -1, the same default used when it is read from the extras.
     */
    private int mWeight, mMethodType = -1, mCurrentId;

    private TextView mNameView, mCodeView, mTimeView;

    private BaseStock mStock;             //当前选中个股
    private List<BaseStock> mStocks;    //前页点击的个股列表

    private PushHelper mPushHelper;
    /**
     * Live quotation of mStock. It starts empty apart from market id and code, then is filled by
     * copy and copyPush. Its key decides which push snapshots are applied.
     */
    private ViewQuotation mSymbol;
    /**
     * Last non-zero quote_state from push, or the state of mSymbol after a quotation. The index
     * timer and the US tick timer both read it.
     */
    private int mQuoteState;

    private QuotationTimer indexBlockTimer;

    /**
     * Read from the extras and only passed on to the chart fragment.
     */
    private boolean isClearData = false;

    /**
     * Main-looper handler that carries the self-reposting trade-time runnable.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final SymbolUpdateTimeHandler mSymbolUpdateTimeHandler = new SymbolUpdateTimeHandler();

    /**
     * Single instance handed to fragments through getWrapData. Its symbol gets the same copy and
     * copyPush calls as mSymbol.
     */
    private final StockDetailLandscapeWrapData mWrapData = new StockDetailLandscapeWrapData();

    /**
     * True from initUSTickTimer until stopUSTickTimer. Child fragments read it through
     * isUsTickTimerOpen.
     */
    private boolean isUsTickOpen = false;

    /**
     * Becomes true once the panel fragment has finished init and has received an index result.
     * Until then the index timer keeps replaying the cached result. changeStock clears it.
     */
    private boolean isHandicapInit = false;

    private CleanDataBroadcastReceiver mCleanReceiver;

    /**
     * Reposts itself every 1000 ms, so the time label refreshes once a second.
     * updateSymbolQuotation removes pending callbacks before posting, which keeps a single chain
     * running. onDestroy ends the chain.
     */
    private final Runnable tradeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            calculateTradeTime();
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * java.util.Timer, so its task runs on the timer's background thread, not the main thread.
     */
    private Timer mUSTickTimer;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_stock_big_chart;
    }

    @Override
    public int getQuotaState() {
        return mQuoteState;
    }

    @Override
    public WrapData getWrapData(Class<?> wrapClass) {
        // Fragments that ask for StockDetailLandscapeWrapData get this activity's single instance.
        // It is kept in step with mSymbol whenever a quotation arrives.
        if (wrapClass == StockDetailLandscapeWrapData.class) {
            return mWrapData;
        }

        return super.getWrapData(wrapClass);
    }

    /**
     * Needs the views found in initView. changeStock calls it again after replacing mStock, so the
     * title, code and CleanTimer market follow the new stock.
     */
    @Override
    public void initData() {
        mNameView.setText(mStock.name);
        String code = mStock.code;
        // For futures with a non-empty tradeCode, that code is shown; otherwise the plain code is
        // shown.
        if (Stocks.isFutures(mStock.marketId) && !TextUtils.isEmpty(mStock.tradeCode)) {
            code = mStock.tradeCode;
        }
        mCodeView.setText(code);

        // CleanTimer follows this market's trade-time schedule. The US tick timer also reads its
        // server time.
        CleanTimer.getInstance().setMarketId(mStock.marketId, mStock.tradeTimeId);

        // The first result that arrives after the panel fragment reports init done sets
        // isHandicapInit, which stops the timer tick from replaying results. Every result is
        // merged into mSymbol, and a QuotationImpl also feeds up/down/even counts with -1 as the
        // second argument.
        detailViewModel.getIndexQuotationResult().observe(this, quotation -> {
            if (!isHandicapInit) {
                AbsBaseFragment fragment = getHandicapFragment();
                if (fragment != null && fragment.isInitDone()) {
                    isHandicapInit = true;
                }
            }
            updateIndexQuotation(quotation);
            if (quotation instanceof QuotationImpl) {
                QuotationImpl impl = (QuotationImpl) quotation;
                updateMarketUpDown(ViewUpDownEven.Companion.create(
                        impl.getMarketId(), -1,
                        impl.getUp(), impl.getDown(), impl.getEven()));
            }
        });
    }

    /**
     * Runs on the main thread from tradeTimeRunnable. The label is the state text, a space, the
     * converted time, and for US markets a space plus the us_time string; the state is converted
     * first for Taiwan locale. Example: state "S" and time "T" on a US market give "S T " followed
     * by that string.
     */
    void calculateTradeTime() {
        String time = mSymbolUpdateTimeHandler.getGMT8Time(mSymbol.getTime(), mSymbol.getMarketId());
        String tradeState = mSymbol.getQuoteStateString();
        if (ThemeUtil.isTW(this)) {
            tradeState = LanguageTransfer.TRANSFER_TOTW.formatValue(tradeState);
        }
        if (mTimeView != null) {
            String usTimeLabel = Stocks.isUSMarket(mSymbol.getMarketId()) ?
                    " " + UIUtils.getString(this, R.string.us_time) : "";

            mTimeView.setText(tradeState + " " + time + usTimeLabel);
        }
    }

    /**
     * Order matters. The view model and the extras are read first because noMoreDialog and
     * initFragments use mStock. The presenter comes last because setPresenter immediately requests
     * a quotation for mStock.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void initView() {
        detailViewModel = new ViewModelProvider(this).get(StockDetailViewModel.class);
        initBundleFromActivity();

        View view = findViewById(R.id.name_price_layout_id);
        View fragmentHandicapLayout = findViewById(R.id.fragment_handicap_content_layout_id);

        mNameView = findViewById(R.id.stock_name_id);
        mCodeView = findViewById(R.id.stock_code_id);
        mTimeView = findViewById(R.id.stock_time_id);
        ImageView changeImg = findViewById(R.id.local_search_id);
        changeImg.setOnClickListener(v -> onLocalSearchClicked());
        findViewById(R.id.close_id).setOnClickListener(v -> onCloseClicked());

        // The stock-switch icon is hidden when the page was opened from FROM_METHOD.
        changeImg.setVisibility(TextUtils.equals(mPageFrom, Constant.FROM_METHOD) ? View.GONE : View.VISIBLE);

        // Evaluated once for the starting stock and captured by the arrow click lambda, together
        // with the arrow's visibility below.
        boolean noMoreDialog = noMoreDialog();

        mArrowLayout = findViewById(R.id.activity_arrow_layout_id);
        mArrowLayout.setOnClickListener(v -> onArrowClicked(noMoreDialog));

        mNameView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                onTitleClicked();
            }
        });

        if (noMoreDialog) {
            mArrowLayout.setVisibility(View.INVISIBLE);
        }

        // Both widths scale with the font scale, and the name/price minimum adds 10 before
        // scaling. Example: dimen 100 and scale 1.2 give a minimum width of (100 + 10) * 1.2 =
        // 132.
        float min = UIUtils.getDimen(this, R.dimen.stock_detail_land_name_price_width) + 10;
        float handicapWidth = UIUtils.getDimen(this, R.dimen.stock_detail_land_handicap_width);
        int rightWidth = (int) (handicapWidth * GlobalConfig.INSTANCE.getFontScale(this));
        view.setMinimumWidth((int) (min * GlobalConfig.INSTANCE.getFontScale(this)));
        UIUtils.setViewWidth(fragmentHandicapLayout, rightWidth);

        initFragments();
        setPresenter(new PagerDetailPresenter(this));

        // Registered here and unregistered in onDestroy.
        mCleanReceiver = new CleanDataBroadcastReceiver(getCleanable());

        AppUtil.registerLocalBroadcast(this, mCleanReceiver, mCleanReceiver.getActions());
    }

    /**
     * Each of the four market phase callbacks does the same thing: refresh re-requests the symbol
     * quotation and reloads the chart.
     */
    private CleanContract.Cleanable getCleanable() {
        return new CleanLimitAdapter(2, 1, 1, 1) {

            @Override
            public void inTradeTimeImpl(Context req, MarketInfo bean, String time) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            public void inCallAuctionTimeImpl(Context req, MarketInfo bean, String time) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            public void inAfterCallAuctionTimeImpl(Context req, MarketInfo bean, String time) {
                StockDetailLandscapeActivity.this.refresh();
            }

            @Override
            public void inCleanTimeImpl(Context req, MarketInfo bean, String time) {
                StockDetailLandscapeActivity.this.refresh();
            }
        };
    }

    @Override
    public boolean isUsTickTimerOpen() {
        return isUsTickOpen;
    }

    /**
     * Records the chart step a child fragment selected and ignores -1. The stored id is used in
     * fragment arguments, initPush and stock switching.
     */
    @Override
    public void nextStep(int curStep, String stepFrom) {
        if (curStep != -1) {
            mCurrentId = curStep;
        }
    }

    /**
     * Window features and orientation are set before super.onCreate, so they are in place before
     * any content is created.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle extras) {
        //横屏设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(extras);
    }

    /**
     * Releases push, both timer sources and the label runnable, and clears the static list cache
     * so the passed stock list is not kept after this page ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }

        stopUSTickTimer();
        mHandler.removeCallbacks(tradeTimeRunnable);

        Constant.STOCKS_CACHE2.set(null);

        AppUtil.unregisterLocalBroadcast(this, mCleanReceiver);
    }

    /**
     * Back switches to portrait before finishing and consumes the key. Other keys go to the base
     * class.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving the US trend view for K-line stops the US tick timer; onTrendClicked does the same.
     */
    @Override
    public void onKlineClicked(BaseStock stock, int position, int curStep) {
        stopUSTickTimer();
    }

    /**
     * Relaunches this activity with the same list and position, carrying the chosen step and
     * indicators. abNewStyle replaces the from tag with FROM_AB_HANDICAP.
     */
    @Override
    public void onLandscapeInvoked(int curStep,
                                   ArrayList<String> mainSkills, String mainSkill,
                                   ArrayList<String> subSkills, String subSkill,
                                   int weight, int method, boolean abNewStyle) {
        String from = abNewStyle ? Constant.FROM_AB_HANDICAP : mPageFrom;

        SkillSelection selection = new SkillSelection(
                mainSkills, subSkills, mainSkill, subSkill, weight, method);
        StockDetailLandscapeActivity.start(
                this, mStocks, mPosition, curStep, false, from, selection);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
    }

    /**
     * A null list is ignored. Any non-zero quote_state updates mQuoteState, even when the snapshot
     * belongs to another symbol. Only snapshots whose key matches mSymbol are merged and passed to
     * the chart. Both fragments are refreshed even when nothing matched.
     */
    @Override
    public void onQuoteListPush(@Nullable List<? extends DZQuotePushSnapshots> data, int pushType) {
        if (data == null) {
            return;
        }
        ArrayList<ViewQuotation> list = new ArrayList<>(data.size());

        for (DZQuoteSnapshots s : data) {
            ViewQuotation quotation = ViewQuotation.Companion.create(s);

            if (s.quote_state != 0) {
                mQuoteState = s.quote_state;
            }
            if (!TextUtils.equals(quotation.getKey(), mSymbol.getKey())) {
                continue;
            }
            list.add(quotation);
            mSymbol.copyPush(quotation);
        }
        updateHandicapFragment(mSymbol);
        updateStockChartFragment(mSymbol);

        AbstractChartFragment fragment = getChartFragment();
        if (fragment != null) {
            fragment.updatePushList(list);
        }
    }

    /**
     * Polling resumes only for index and block markets. The timer exists only after the first
     * updateSymbolQuotation, so before that the start call does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }

        if (!Stocks.isIndex(mStock.marketId) && !Stocks.isBlockMarket(mStock.marketId)) {
            return;
        }

        startIndexBlockTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPushHelper != null) {
            mPushHelper.onStart();
        }

    }

    /**
     * Stops index/block polling while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mPushHelper != null) {
            mPushHelper.onStop();
        }

        stopIndexBlockTimer();
    }

    /**
     * Ticks reach the chart only if it implements TickPush, and it receives mSymbol's quote state
     * in place of pushType.
     */
    @Override
    public void onTickListPush(@Nullable List<? extends DZQuoteTick> data, int pushType) {
        if (mChartFragment instanceof TickPush) {
            ((TickPush) mChartFragment).onTickListPush(data, mSymbol.getQuoteState());
        }
    }

    @Override
    public void onTrendClicked(BaseStock stock, int position) {
        stopUSTickTimer();
    }

    /**
     * The position must be the US trend title, and startUSTickTimer further requires a US stock.
     */
    @Override
    public void onUsTickTimerOpen(BaseStock stock, int position) {
        if (ChartUtils.isUSTrendTitle(position)) {
            startUSTickTimer(stock);
        }
    }

    /**
     * Each fragment gets its own new bundle, so the extra keys added for one do not leak into the
     * other.
     */
    private Bundle createBundle() {
        Bundle data = new Bundle();
        data.putParcelable("object", mStock);
        data.putBoolean("needGetDataCreating", true);
        data.putBoolean("fragmentShow", true);

        return data;
    }

    /**
     * Returns null when no fragment has the tag or it is of another type, so every caller checks
     * for null.
     */
    private AbstractChartFragment getChartFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CHART);
        if (fragment instanceof AbstractChartFragment) {
            return (AbstractChartFragment) fragment;
        }
        return null;
    }

    private AbsHandicapFragment getHandicapFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAXIS);
        if (fragment instanceof AbsHandicapFragment) {
            return (AbsHandicapFragment) fragment;
        }
        return null;
    }

    /**
     * Reads the list from the static cache and clears it once extras exist. The default main skill
     * comes from row 1 of DEFAULT_MAIN_SKILLS2 when logged in, row 0 otherwise. A missing index
     * reads as 0. If get throws, for example on an empty list, the exception is printed and the
     * fields after it keep their defaults, so mMainSkill stays null and mStock is replaced by an
     * empty BaseStock.
     */
    private void initBundleFromActivity() {
        try {
            mStocks = Constant.STOCKS_CACHE2.get();
            if (mStocks == null) {
                mStocks = new ArrayList<>(1);
            }
            Bundle extras = getIntent().getExtras();
            String sub = IndexPermissionUtils.getDefaultSubSkillBy(this, AccountUtil.isLogin(this), AccountUtil.getNewAccount(this));

            String[] defMainSkills = IndexMathTool.DEFAULT_MAIN_SKILLS2[
                    AccountUtil.isLogin(this) ? 1 : 0
                    ];
            if (extras != null) {
                Constant.STOCKS_CACHE2.set(null);
                int index = extras.getInt("currentBtnIndex");

                mStock = mStocks.get(index);
                mPosition = index;
                isClearData = extras.getBoolean("isClearData", false);
                mMainSkill = extras.getString("mainSkill", defMainSkills[0]);
                mSubSkill = extras.getString("subSkill", sub);
                mWeight = extras.getInt("weight", 1);
                mCurrentId = extras.getInt("type", R.id.chart_one_day);
                mPageFrom = extras.getString("from");
                mMethodType = extras.getInt("method_type", -1);
                mMainSkills = extras.getStringArrayList("mainSkills");
                mSubSkills = extras.getStringArrayList("subSkills");
            } else {
                mMainSkill = defMainSkills[0];
                mSubSkill = sub;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mStock == null) {
            mStock = new BaseStock();
        }
        // mSymbol starts with only market id and code, so push keys can match before the first
        // full quotation arrives.
        Const.QuoteSnapshots snapshots = new Const.QuoteSnapshots();
        snapshots.market_id = mStock.marketId;
        snapshots.code = mStock.code;

        mSymbol = ViewQuotation.Companion.create(snapshots);
    }

    /**
     * For each tag, replace is used when a fragment with that tag is still attached, for example
     * after recreation or before a removal has run, and add is used otherwise. Both changes go in
     * one transaction. The panel gets type 1; the chart gets the indicator settings and
     * mCurrentId. mChartFragment is kept for tick forwarding.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        FragmentFactory factory = new FragmentFactory();
        boolean existHand = fm.findFragmentByTag(TAXIS) != null;
        Fragment fragment = factory.createLandscapeTaxisFragment(mStock);
        Bundle bundle = createBundle();
        if (fragment != null) {
            bundle.putInt("type", 1);
            fragment.setArguments(bundle);
            if (existHand) {
                trans.replace(R.id.fragment_handicap_content_layout_id, fragment, TAXIS);
            } else {
                trans.add(R.id.fragment_handicap_content_layout_id, fragment, TAXIS);
            }
        }

        boolean existChart = fm.findFragmentByTag(CHART) != null;
        BaseFragment chartFragment = factory.createLandscapeChartFragment();
        bundle = createBundle();
        if (chartFragment != null) {
            bundle.putBoolean("isClearData", isClearData);
            bundle.putStringArrayList("mainSkills", mMainSkills);
            bundle.putStringArrayList("subSkills", mSubSkills);
            bundle.putString("mainSkill", mMainSkill);
            bundle.putString("subSkill", mSubSkill);
            bundle.putString("from", mPageFrom);
            bundle.putInt("weight", mWeight);
            bundle.putInt("type", mCurrentId);
            bundle.putInt("method_type", mMethodType);
            chartFragment.setArguments(bundle);
            if (existChart) {
                trans.replace(R.id.chart_layout_id, chartFragment, CHART);
            } else {
                trans.add(R.id.chart_layout_id, chartFragment, CHART);
            }
            mChartFragment = chartFragment;
        }

        trans.commitAllowingStateLoss();
    }

    /**
     * Any previous timer is stopped first so only one polls at a time. Each tick goes to
     * onIndexBlockTimerTick.
     */
    private void initIndexBlockTimer() {
        stopIndexBlockTimer();

        indexBlockTimer = new QuotationTimer("index_block_timer_land", -1, -1,
                (type, data) -> onIndexBlockTimerTick(type, data));
        indexBlockTimer.setInterval(3000, 1000 * 15);
        indexBlockTimer.start();
    }

    /**
     * PushHelper is created and its onCreate called only once. Later calls, one per symbol
     * quotation through updateSymbolViews, clear and re-register the single entry for the given
     * stock.
     */
    private void initPush(BaseStock stock) {
        if (mPushHelper == null) {
            mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(),
                    PushHelper.STOCK_LAND_DETAIL);
            mPushHelper.onCreate();
        }

        // Relies on mPushHelper being set above, because getPushTypes reads its type sets.
        List<ViewSimpleStock> list = getStocksForPush(stock);

        mPushHelper.clearAndRegister(list, this, getPushTypes(stock));

        if (ChartUtils.isUSTrendTitle(mCurrentId)) {
            startUSTickTimer(stock);
        }
    }

    /**
     * Deselects every stock, then moves mStock to index size / 2 and marks it selected. Example:
     * five stocks with mStock first; removal leaves four and insertion at 2 puts it in the middle
     * of five. The list is a shallow copy, so the flags change the same objects held in mStocks.
     */
    private void initStockList(List<BaseStock> list) {
        for (BaseStock stock : list) {
            stock.setSelected(false);
        }
        list.remove(mStock);
        list.add(list.size() / 2, mStock);
        mStock.setSelected(true);
    }

    /**
     * Cancels any previous timer, then sends "refresh_us_tick" first after 2500 ms and then every
     * 1000 ms. The broadcast is skipped only when the quote state is not pre-market, post-market
     * or trading and the market info reports a non-trade time, or when the activity is finishing.
     * Missing market info or missing trade-time data always sends.
     */
    private void initUSTickTimer(BaseStock stock) {
        if (mUSTickTimer != null) {
            mUSTickTimer.cancel();
        }
        isUsTickOpen = true;
        mUSTickTimer = new Timer();
        mUSTickTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                MarketInfo info = MarketUtils.get(stock.marketId);
                String serverTime = CleanTimer.getInstance().getServerTime();
                long time = DateTimeUtils.getTime(serverTime, "yyyy-MM-dd HH:mm:ss");
                if ((Fields.helper.isPostMarket(mQuoteState) ||
                        Fields.helper.isPrevMarket(mQuoteState) ||
                        Fields.helper.isTrading(mQuoteState)
                        || (info != null && !info.noTradeTimeData() && info.isTradeTime(time))
                        || info == null || info.noTradeTimeData())
                        && mActivity != null && !mActivity.isFinishing()) {
                    AppUtil.sendLocalBroadcast(mActivity, "refresh_us_tick");
                }
            }
        }, 2500, 1000);
    }

    /**
     * Switches to portrait before finishing only on API 27; the back key does so on every version.
     */
    void onCloseClicked() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        finish();
    }

    /**
     * The click reaches the panel fragment only for stock types other than 3 and 11, for which the
     * arrow is also invisible.
     */
    void onArrowClicked(boolean noMoreDialog) {
        AbsHandicapFragment fragment = getHandicapFragment();
        if (fragment != null && !noMoreDialog) {
            fragment.performClick();
        }
    }

    /**
     * Until isHandicapInit is set, each tick replays the cached index result once the panel
     * fragment is ready. This covers a result that arrived before the fragment could show it.
     */
    void onIndexBlockTimerTick(int type, String data) {
        if (!isHandicapInit) {
            ViewQuotation result = detailViewModel.getIndexQuotationResult().getValue();
            AbsHandicapFragment fragment = getHandicapFragment();
            if (fragment != null && fragment.isInitDone()) {
                if (result != null) {
                    isHandicapInit = true;
                    updateIndexQuotation(result);
                    if (result instanceof QuotationImpl) {
                        QuotationImpl impl = (QuotationImpl) result;
                        updateMarketUpDown(ViewUpDownEven.Companion.create(
                                impl.getMarketId(), -1,
                                impl.getUp(), impl.getDown(), impl.getEven()));
                    }
                }
            }
        }
        // States 2, 5 and 11 skip the request. Every other state asks for more data, including 0
        // before any state is known.
        switch (getQuotaState()) {
            case 2:
            case 5:
            case 11:

                break;

            default:
                detailViewModel.requestMoreQuotation(mStock);

                break;
        }

    }

    /**
     * The popup works on a copy, so the reordering in initStockList leaves the order of mStocks
     * unchanged. The chosen stock goes to changeStock.
     */
    void onLocalSearchClicked() {
        List<BaseStock> list = new ArrayList<>(mStocks);
        initStockList(list);
        ChangeStockPopupWindow window = new ChangeStockPopupWindow(this, list);
        window.show(mArrowLayout, (stock, position) -> changeStock(stock, position));
    }

    /**
     * Shows the converted stock name in a confirm dialog with one fixed button label.
     */
    private void onTitleClicked() {
        if (mStock != null) {
            String name = TransferUtils.transferName(mStock);
            ThemeUtil.isTW(this);
            DialogManager.showTextConfirmDialog(
                    this, name, null, "\u77e5\u9053\u4e86", false, null);
        }
    }

    private boolean noMoreDialog() {
        int marketId = mStock.marketId;
        int type = Stocks.getStockType(marketId);

        return type == 3 || type == 11;
    }

    /**
     * Called for every market phase change from the clean receiver.
     */
    private void refresh() {
        requestSymbolQuotation();
        AbstractChartFragment fragment = getChartFragment();
        if (fragment != null) {
            fragment.onRefresh();
        }
    }

    /**
     * The removals are committed before initFragments builds the new pair. mCurrentId is corrected
     * first because it is written into the chart's arguments. A non-US stock on the US trend id
     * falls back to one-day, and a US stock on one-day moves to the US trend id.
     */
    private void removeAllFragmentAndCreate() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        AbsHandicapFragment h = getHandicapFragment();
        AbstractChartFragment c = getChartFragment();
        if (h != null) {
            trans.remove(h);
        }
        if (c != null) {
            trans.remove(c);
        }
        trans.commitAllowingStateLoss();
        if (!Stocks.isUSStock(mStock.marketId) && ChartUtils.isUSTrendTitle(mCurrentId)) {
            mCurrentId = R.id.chart_one_day;
        } else if (Stocks.isUSStock(mStock.marketId)) {
            if (mCurrentId == R.id.chart_one_day) {
                mCurrentId = ChartUtils.getUSTrendTitleId();
            }
        }
        initFragments();
    }


    /**
     * The presenter's answer returns through updateSymbolQuotation. Index and block markets also
     * ask the view model, whose result reaches the observer set up in initData.
     */
    private void requestSymbolQuotation() {
        SimpleStock symbol = new SimpleStock(mStock.marketId, mStock.code);


        ThreadUtils.requestSync(() -> runRequestSymbolQuotation(symbol));
        if (Stocks.isIndex(mStock.marketId) ||
                Stocks.isBlockMarket(mStock.marketId)) {
            detailViewModel.requestMoreQuotation(mStock);
        }
    }

    void runRequestSymbolQuotation(SimpleStock symbol) {
        mPresenter.requestSymbolQuotation(symbol, true);
    }

    private void startIndexBlockTimer() {
        if (indexBlockTimer != null) {
            indexBlockTimer.start();
        }
    }

    /**
     * Only US stocks get the tick timer; other stocks return without changing any state.
     */
    private void startUSTickTimer(BaseStock stock) {
        if (!Stocks.isUSStock(stock.marketId)) {
            return;
        }
        initUSTickTimer(stock);
    }

    private void stopIndexBlockTimer() {
        if (indexBlockTimer != null) {
            indexBlockTimer.stop();
        }
    }

    /**
     * Clears the flag even when no timer exists. A cancelled java.util.Timer cannot be reused, so
     * initUSTickTimer always creates a new one.
     */
    private void stopUSTickTimer() {
        isUsTickOpen = false;
        if (mUSTickTimer != null) {
            mUSTickTimer.cancel();
        }
    }

    /**
     * runOnUiThread runs at once on the UI thread and posts otherwise, so push callbacks can call
     * these from any thread.
     */
    private void updateHandicapFragment(ViewQuotation quotation) {
        runOnUiThread(() -> updateHandicapView(quotation));
    }

    private void updateStockChartFragment(ViewQuotation quotation) {
        runOnUiThread(() -> updateStockChartView(quotation));
    }

    /**
     * Merges the index result into both mSymbol and the wrap-data copy. The trade rate is set
     * separately on each, and the quote state is taken from the merged symbol.
     */
    @Override
    public void updateIndexQuotation(ViewQuotation symbol) {
        mSymbol.copyPush(symbol);
        mWrapData.getSymbol().copyPush(symbol);

        mSymbol.setTradeRate(symbol.getTradeRate());
        mWrapData.getSymbol().setTradeRate(symbol.getTradeRate());

        mQuoteState = mSymbol.getQuoteState();
        runOnUiThread(() -> updateIndexViews());
    }

    @Override
    public void updateMarketUpDown(ViewUpDownEven upDown) {
        runOnUiThread(() -> updateMarketUpDownView(upDown));
    }

    /**
     * Expects at least one element and uses only the first. Each response restarts index/block
     * polling, posts a view update that also re-registers push, and restarts the one-second label
     * ticker.
     */
    @Override
    public void updateSymbolQuotation(List<ViewQuotation> result) {
        ViewQuotation item = result.get(0);
        mSymbol.copy(item);
        mWrapData.getSymbol().copy(result.get(0));

        mQuoteState = mSymbol.getQuoteState();
        if (Stocks.isIndex(mStock.marketId) || Stocks.isBlockMarket(mStock.marketId)) {
            initIndexBlockTimer();
        }

        runOnUiThread(() -> updateSymbolViews());

        mHandler.removeCallbacks(tradeTimeRunnable);
        mHandler.postDelayed(tradeTimeRunnable, 1000);
    }

    /**
     * Requests straight away, so mStock must already be set, which initView ensures by calling
     * this last.
     */
    @Override
    public void setPresenter(QuotationContract.IPagerDetailPresenter presenter) {
        mPresenter = presenter;
        requestSymbolQuotation();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onBrokerSetPush(@Nullable List<? extends DZBrokerQueue> data) {

    }

    /**
     * Builds a single push entry. It gets push type 1 for index and block markets, 3 for A-share,
     * futures, HK stock and HK index futures, and otherwise keeps the type from getSimpleStock.
     */
    private List<ViewSimpleStock> getStocksForPush(BaseStock stock) {
        List<ViewSimpleStock> result = new ArrayList<>(1);
        SymbolMark mark = stock.getSimpleStock();

        if (Stocks.isIndex(stock.marketId) || Stocks.isBlockMarket(stock.marketId)) {
            mark.pushType = 1;
        } else if (Stocks.isHSMarket(stock.marketId) ||
                Stocks.isFutures(stock.marketId) ||
                Stocks.isHKStock(stock.marketId) ||
                Stocks.isHKStockIndexFutures(stock.marketId)) {
            mark.pushType = 3;
        }

        mark.language = ThemeUtil.getLanguageForRequest(this);

        result.add(mark);

        return result;
    }

    /**
     * US stocks subscribe to "quote" only, HK stocks to every type PushHelper offers, and all
     * others to its quote-tick set.
     */
    private String[] getPushTypes(BaseStock stock) {
        String[] pushTypes;
        if (Stocks.isUSStock(stock.marketId)) {
            pushTypes = new String[]{"quote"};
        } else if (Stocks.isHKStock(stock.marketId)) {
            pushTypes = mPushHelper.getAllPushType();
        } else {
            pushTypes = mPushHelper.getQuoteTickType();
        }

        return pushTypes;
    }

    /**
     * The list travels through the static Constant.STOCKS_CACHE2 instead of the extras. The
     * receiving activity clears it after reading. The extras keys match those read in
     * initBundleFromActivity.
     */
    public static void start(Context context, List<BaseStock> stocks, int position, int type,
                             boolean isClearData, String from, SkillSelection selection) {
        Constant.STOCKS_CACHE2.set(stocks);
        Bundle extras = new Bundle();
        extras.putInt("currentBtnIndex", position);
        extras.putInt("type", type);
        extras.putBoolean("isClearData", isClearData);
        extras.putString("from", from);
        extras.putString("mainSkill", selection.getMainSkill());
        extras.putStringArrayList("mainSkills", selection.getMainSkills());
        extras.putString("subSkill", selection.getSubSkill());
        extras.putStringArrayList("subSkills", selection.getSubSkills());
        extras.putInt("weight", selection.getWeightType());
        extras.putInt("method_type", selection.getMethodType());

        BaseActivity.start(context, extras, StockDetailLandscapeActivity.class);
    }

    void updateHandicapView(ViewQuotation result) {
        AbsHandicapFragment fragment = getHandicapFragment();
        if (fragment != null && result != null) {
            fragment.updateView(result);
        }
    }

    /**
     * Pushes the merged mSymbol, not the raw result, to both fragments.
     */
    private void updateIndexViews() {
        AbsHandicapFragment fragment = getHandicapFragment();
        AbstractChartFragment chart = getChartFragment();
        if (fragment != null) {
            fragment.updateView(mSymbol);
        }
        if (chart != null) {
            chart.updateView(mSymbol);
        }
    }

    void updateMarketUpDownView(ViewUpDownEven upDown) {
        AbsHandicapFragment fragment = getHandicapFragment();
        if (fragment != null) {
            fragment.updateView(upDown);
        }
    }

    void updateStockChartView(ViewQuotation result) {
        AbstractChartFragment chart = getChartFragment();
        if (chart != null) {
            chart.updateView(result);
        }
    }

    /**
     * A fresh mSymbol is built first so stale push data cannot match the new key. Timers stop, and
     * isHandicapInit resets so the index replay runs again. Fragments are rebuilt before the
     * request so the new pair receives the response. mPosition is -1 when the stock is not in
     * mStocks.
     */
    void changeStock(BaseStock stock, int position) {
        mStock = stock;
        Const.QuoteSnapshots snapshots = new Const.QuoteSnapshots();
        snapshots.market_id = mStock.marketId;
        snapshots.code = mStock.code;

        mSymbol = ViewQuotation.Companion.create(snapshots);
        mPosition = mStocks.indexOf(stock);
        stopUSTickTimer();
        stopIndexBlockTimer();
        isHandicapInit = false;
        initData();
        removeAllFragmentAndCreate();
        requestSymbolQuotation();
    }

    /**
     * After the views update, push is re-registered for mStock, so each symbol response refreshes
     * the subscription.
     */
    void updateSymbolViews() {

        AbsHandicapFragment fragment = getHandicapFragment();
        AbstractChartFragment chart = getChartFragment();
        if (fragment != null) {
            fragment.updateView(mSymbol);
        }
        if (chart != null) {
            chart.updateView(mSymbol);
        }
        initPush(mStock);
    }

    /**
     * Does nothing for markets other than index or block. Index markets get market-wide up/down
     * counts by id and code; blocks get them by tradeCode parsed to an int.
     */
    private void checkRequestMore() {
        int marketId = mStock.marketId;
        String code = mStock.code;
        boolean isIndex = Stocks.isIndex(marketId);
        boolean isBlock = Stocks.isBlockMarket(marketId);

        if (!isIndex && !isBlock) {
            return;
        }

        mPresenter.requestIndexQuotation(new SimpleStock(marketId, code));

        if (isIndex) {
            mPresenter.requestMarketUpDown(marketId, code);
        } else {
            mPresenter.requestBlockUpDown(
                    NumberUtils.toInt(mStock.tradeCode), code);
        }
    }

    /**
     * Popup list of stocks, anchored under a view, that reports the chosen stock to a listener.
     */
    public static class ChangeStockPopupWindow {
        private final Context mContext;
        private final List<BaseStock> mList;

        public ChangeStockPopupWindow(Context context, List<BaseStock> list) {
            mContext = context;
            mList = list;
        }

        /**
         * A click dismisses the popup before the listener runs, so a listener that rebuilds the
         * page starts with the popup closed.
         */
        private RecyclerView createView(PopupWindow window, StockChangeAdapter.OnItemClickListener listener) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            StockChangeAdapter adapter = new StockChangeAdapter(mContext, mList);
            adapter.setOnItemClickListener((stock, position) -> {
                window.dismiss();
                if (listener != null) {
                    listener.onItemClicked(stock, position);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new SpaceItemDecoration(1, 1, 1, 1));
            // keep the selected stock, placed in the middle of the list, in view
            recyclerView.scrollToPosition(Math.max(adapter.getItemCount() / 2 - 3, 0));
            return recyclerView;
        }

        /**
         * Width comes from a dimension and height wraps the content. The popup is focusable and
         * outside-touchable, so a tap outside closes it. It drops below the anchor, shifted 2 dp
         * to the right.
         */
        public void show(View anchor, StockChangeAdapter.OnItemClickListener listener) {
            PopupWindow window = new PopupWindow((int) UIUtils.getDimen(mContext,
                    R.dimen.chart_view_right_rect_width_landscape), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(createView(window, listener));
            window.setFocusable(true);
            int bgColor = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_popup_bg);
            window.setBackgroundDrawable(new ColorDrawable(bgColor));
            window.setOutsideTouchable(true);
            window.setOnDismissListener(() -> {
                if (window.isShowing()) {
                    window.dismiss();
                }
            });
            window.showAsDropDown(anchor, UIUtils.dp2px(mContext, 2.0f), 0);
        }
    }

}
