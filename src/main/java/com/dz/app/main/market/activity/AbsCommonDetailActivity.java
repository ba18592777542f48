/*
 * Base activity for a stock detail screen that pages through a list of stocks and shows one
 * content fragment per stock under a fixed tag. readDataByBundle picks the stock list, initData
 * creates the push helper and the first fragment, and the title's left and right icons swap the
 * fragment and refresh the title and bottom bar through onPagerChanged. Quote, tick and broker
 * pushes arrive through the NewPush callbacks. They update the recorded quote state and are passed
 * to the current fragment only when it implements the matching push interface. Subclasses supply
 * the fragment, their own views and data, and the bottom-menu actions.
 */
package com.dz.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dz.app.R;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.dz.app.base.LightModeActivity;
import com.dz.app.base.SimpleStock;
import com.dz.app.base.SymbolMark;
import com.dz.app.base.wrap.StockDetailWrapData;
import com.dz.app.main.market.chart.helper.ChartUtils;
import com.dz.app.main.market.presenter.QuotationContract;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.main.market.widget.CommonDetailTitleHandler;
import com.dz.app.main.optional.presenter.NewOptionalPresenter;
import com.dz.app.main.search.GlobalSearchActivity;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.Constant;
import com.dz.common.DzUtilsKt;
import com.dz.common.ThemeUtil;
import com.velvono.app.AbsBaseFragment;
import com.velvono.app.WrapData;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.IActivityCallback;
import com.velvono.quote.BrokerPush;
import com.velvono.quote.CleanContract;
import com.velvono.quote.CleanDataBroadcastReceiver;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.NewPush;
import com.velvono.quote.Push;
import com.velvono.quote.PushHelper;
import com.velvono.quote.QuotePush;
import com.velvono.quote.TickPush;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import dz.app.quote.bean.DZBrokerQueue;
import dz.app.quote.bean.DZQuotePushSnapshots;
import dz.app.quote.bean.DZQuoteTick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

public abstract class AbsCommonDetailActivity extends LightModeActivity
        implements CommonDetailTitleHandler.OnCommonDetailTitleClickListener,
        View.OnClickListener,
        NewPush,
        CleanContract.CleanableCallback,
        QuotationContract.OnChangePctTriggerListener,
        QuotationContract.OnPushTriggerListener,
        QuotationContract.OnChartCircleClickListener,
        QuotationContract.OnDataProviderListener, IActivityCallback {
    /**
     * Index values passed to onBottomMenuClicked: 0 for the trade button (item0), 1 for the
     * optional (watchlist) layout.
     */
    protected static final int BOTTOM_INDEX_0 = 0;
    protected static final int BOTTOM_INDEX_1 = 1;

    /**
     * Tag under which the content fragment is added or replaced; getFragment finds the current
     * fragment only through this tag.
     */
    public static final String FRAGMENT_CONTENT_TAG = "stock_detail";

    /**
     * Index into mStocks of the stock being shown; the left and right title icons wrap it around
     * at both ends.
     */
    protected int mPosition = 0;
    /**
     * Set once in initData from the stock list size, which is at least 1 because readDataByBundle
     * adds a placeholder to an empty list.
     */
    protected int mCount;
    protected List<BaseStock> mStocks;
    /**
     * Set in onPause and onStop and cleared in onResume, which uses them to decide whether to
     * refresh the page and re-register the local receiver.
     */
    protected boolean isPause = false, isStop = false;
    protected String mPageFrom = "";
    protected int mMethodType = -1;
    protected CommonDetailTitleHandler mTitleHandler;
    /**
     * 底部布局
     */
    protected FrameLayout mLayoutItemView0;
    protected Button mItemView0;
    protected TextView mItemView1;
    protected LinearLayout optionalLayout;
    protected ImageView optionalImg;
    /**
     * fragment的变化内容区域
     */
    protected FrameLayout mFragmentLayout;
    /**
     * 行情推送
     */
    private PushHelper mPushHelper;
    private BroadcastRegister mRegister;
    private BroadcastRegister mScreenRegister;
    private CleanDataBroadcastReceiver mCleanReceiver;
    /**
     * Last quote state taken from pushes; snapshots with state 0 do not overwrite it. It is read
     * by the US tick timer thread and passed on with tick pushes.
     */
    private int mQuoteState;
    private boolean isUsTickOpen = false;
    private Timer mUSTickTimer;
    protected View mRootLayout;
    protected TextView mQuoteLevelView;
    /**
     * While true, onPagerChanged leaves the title and subtitle set by setTitleNameAndCode in
     * place; replaceFragmentBy resets it for each new stock.
     */
    private boolean isHkDarkBeforePublishLuckyStatus = false;
    /**
     * Stays -1 until setHKDarkTradeBtnStatus is called.
     */
    protected int hkDarkStatus = -1;
    protected String ipoCode = "";

    /**
     * Opens the add-to-group dialog for the stock, preset to the default all-stocks group; the
     * result is reported through onAddToGroupResult. It is reached from DetailOptionalCallback
     * through addStockToOtherGroup.
     */
    private void addToOtherGroup(@NonNull SimpleStock stock) {
        /* 添加到默认的 全部分组 */
        final int defaultAllGroupId = NewOptionalPresenter.Companion.getHelper().findDefaultAllGroupId();
        NewOptionalPresenter.Companion.getHelper().addOptionalDialog(AbsCommonDetailActivity.this, stock.marketId + "", stock.code, 0,
                defaultAllGroupId, this::onAddToGroupResult);
    }

    void onAddToGroupResult(int code, String message) {
        DzUtilsKt.toastOptionalMessage(this, message);
        LogUtils.DEBUG.d("自选>添加", "code=" + code + ", msg=" + message);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_market_abs_common_detail;
    }

    /**
     * @param baseStock
     * @return 要订阅的推送类型
     */
    private String[] getPushTypes(final BaseStock baseStock) {
        String[] types;
        //美股只推送报价
        if (Stocks.isUSStock(baseStock.marketId)) {
            LogUtils.DEBUG.d("个股详情", "美股只有报价推送");
            types = new String[]{"quote"};
        } else if (Stocks.isHKStock(baseStock.marketId)) {
            LogUtils.DEBUG.d("个股详情", "其他全部都推送");
            types = mPushHelper.getAllPushType();
        } else {
            types = (mPushHelper.getQuoteTickType());
        }
        return types;
    }

    /**
     * Returns null when no content fragment exists or it does not implement Push, in which case
     * the push callbacks drop the data.
     */
    private Push getPush() {
        BaseFragment fragment = getFragment();
        return fragment instanceof Push ? (Push) fragment : null;
    }

    /**
     * Builds a single-element list holding the stock's SymbolMark, with the request language set
     * on it before it is added.
     */
    private List<ViewSimpleStock> getStocksForPush(BaseStock stock) {
        ArrayList<ViewSimpleStock> temp = new ArrayList<>(1);
        SymbolMark s = stock.getSimpleStock();
        s.language = ThemeUtil.getLanguageForRequest(this);
        temp.add(s);
        return temp;
    }

    public void onScreenOff() {
    }

    public void onScreenOn() {
    }

    /**
     * The fragment gets its back callback before finish(). Because finish() only schedules the
     * close, the push registrations are still cleared afterwards.
     */
    @Override
    public void onBackClicked(View v) {
        final BaseFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onBackClick();
        }
        finish();
        if (mPushHelper != null) {
            mPushHelper.clearAllRegisterPush();
        }
    }

    @Override
    public boolean needSetWhiteTitleBackgroundResource() {
        return true;
    }

    @Override
    public void onOpenOtherAppClicked(View v) {
    }

    public abstract void initChildView();

    public abstract void initChildData();

    public abstract void onBottomMenuClicked(View v, int index);

    /**
     * Any position outside the list, or an empty or null list, gives BaseStock.createEmpty()
     * instead of throwing; with 3 stocks, position 3 yields the empty stock.
     */
    public BaseStock getStockBy(int position) {
        if (mStocks != null && mStocks.size() != 0 && position >= 0 && position < mStocks.size()) {
            return mStocks.get(position);
        } else {
            return BaseStock.createEmpty();
        }
    }

    /**
     * 创建fragment
     *
     * @param stock
     * @param position
     * @return
     */
    public abstract BaseFragment createFragment(BaseStock stock, int position);

    @Override
    public void readBundle(Bundle data) {
        super.readBundle(data);
        readDataByBundle();
    }

    /**
     * A list placed in Constant.STOCKS_CACHE takes priority over the extras. Only without it are
     * the list read from "object" and the position from "arg1", which overrides the "arg" value
     * read just before.
     */
    public void readDataByBundle() {
        Bundle data = getIntent().getExtras();
        List<BaseStock> temp = Constant.STOCKS_CACHE.get();
        // The cache is cleared as soon as it is read, so a later launch cannot pick up this list.
        Constant.STOCKS_CACHE.set(null);
        if (data != null) {
            //位置
            mPosition = data.getInt("arg", mPosition);
            //页面来源
            mPageFrom = data.getString("from", mPageFrom);
            //页面来源的详细区分
            mMethodType = data.getInt("method_type", -1);
            if (temp == null) {
                temp = data.getParcelableArrayList("object");
                mPosition = data.getInt("arg1");
            }

            //来自通知的数据
            UIUtils.deleteNotificationChannel(this, data.getInt("notify.id", -1));
        }
        if (temp == null) {
            temp = new ArrayList<>(1);
        }
        // Guarantees at least one entry, so mCount is never 0 and the position arithmetic in the
        // icon handlers stays in range.
        if (temp.size() == 0) {
            temp.add(new BaseStock());

        }
        mStocks = temp;
    }

    @Override
    public final void initData() {
        mCount = mStocks.size();
        mPosition = (mPosition >= mCount ? 0 : mPosition);
        //推送的初始化
        mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(), this, PushHelper.STOCK_DETAIL, 0);
        initFragment();
        //更新标题切换图标和底部交易按钮
        runOnUiThread(() -> {
            updateBottomBarInternal();
        });
        initChildData();
    }

    @Override
    public final void initView() {
        View titleLayout = findViewById(R.id.top_layout_id);
        mRootLayout = findViewById(R.id.stockDetailRootLayoutId);
        mQuoteLevelView = findViewById(R.id.bottom_level_tip_id);
        mTitleHandler = new CommonDetailTitleHandler(titleLayout);
        mFragmentLayout = findViewById(R.id.content_fragment_layout_id);
        mItemView0 = findViewById(R.id.item0_id);
        mItemView1 = findViewById(R.id.item1_id);
        optionalLayout = findViewById(R.id.optionalLayout);
        optionalImg = findViewById(R.id.optionalImg);
        mLayoutItemView0 = findViewById(R.id.layout_item0_id);
        mItemView0.setOnClickListener(this);
        mItemView0.setEnabled(true);
        optionalLayout.setOnClickListener(this);
        mTitleHandler.setOnCommonDetailTitleClickListener(this);
        View searchLayout = findViewById(R.id.search_layout_id);
        searchLayout.setOnClickListener(this);
        initChildView();
        optionalLayout.setVisibility(View.VISIBLE);

        mRegister = BroadcastRegister.registerLocal(this,
                (context, intent) -> handleOrderBroadcast(context, intent),
                "optional.add",
                "optional.delete",
                "trade_order.done");
        mScreenRegister = BroadcastRegister.register(this,
                (context, intent) -> handleScreenBroadcast(context, intent),
                Intent.ACTION_SCREEN_ON,
                Intent.ACTION_SCREEN_OFF,
                "0123456789");
        //注册将要注销的类
        mCleanReceiver = new CleanDataBroadcastReceiver();
        AppUtil.registerLocalBroadcast(this, mCleanReceiver, mCleanReceiver.getActions());
        checkQuoteState();
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(this,AccountUtil.isLogin(this),AccountUtil.getNewAccount(this));
        //延迟更新内容区高度
        mRootLayout.postDelayed(this::updateContentHeight, 1000L);

        //初始化
        if (getCurrentItem().marketId == 17000) {
            // Stocks with market id 17000 start with the trade button disabled and the optional
            // layout hidden.
            setHKDarkTradeBtnDefault();
        }
    }

    /**
     * The tip's minimum height is the dimension scaled by the font scale; for example 40 px at
     * scale 1.2 gives 48.
     */
    public void checkQuoteState() {
        if (mQuoteLevelView != null) {
            final String quoteLevelAndSupplier = GlobalConfig.INSTANCE.getLevelObject().getQuoteLevelAndSupplier(this);
            mQuoteLevelView.setText(quoteLevelAndSupplier);
            mQuoteLevelView.setVisibility(View.VISIBLE);
            mQuoteLevelView.setMinHeight((int) (UIUtils.getDimen(this, R.dimen.bottom_level_height) * GlobalConfig.INSTANCE.getFontScale(this)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        stopUSTickTimer();
        if (mRegister != null && mRegister.isRegistered()) {
            mRegister.unregisterLocal();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.STOCKS_CACHE.set(null);
        checkQuoteState();
        if (isPause) {
            isPause = false;
            Constant.setActivityResumeAfterPause(true);
            onPagerChanged(mPosition);
            showFragment();
        }
        if (isStop) {
            isStop = false;
            if (mRegister != null && !mRegister.isRegistered()) {
                mRegister.registerLocal();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constant.STOCKS_CACHE.set(null);
        mRegister.unregisterLocal();
        mScreenRegister.unregister();
        stopUSTickTimer();
        AppUtil.unregisterLocalBroadcast(this, mCleanReceiver);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.item0_id) {
            onBottomMenuClicked(v, BOTTOM_INDEX_0);
        } else if (id == R.id.optionalLayout) {
            onBottomMenuClicked(v, BOTTOM_INDEX_1);
        } else if (id == R.id.search_layout_id) {
            onSearchClicked(v);
        }
    }

    @Override
    public void onChangePctTriggered(String title, String color, int type) {
        if (mTitleHandler != null) {
            runOnUiThread(() -> handlePriceChanged(title, color, type));
        }
    }

    @Override
    public void onPushTriggered(ViewQuotation symbol) {
        LogUtils.DEBUG.i("个股详情", "symbol=" + symbol);
        BaseStock currentItem = getCurrentItem();
        if (currentItem != null) {
            mQuoteState = symbol.getQuoteState();
            initPush(currentItem);
            // The trade button container is shown only for a US ETF that matches the current
            // stock.
            if (currentItem.isSameAs(symbol) && Stocks.isUSEtf(symbol.getMarketId(), symbol.getSymbolFlag())) {
                runOnUiThread(this::showLayoutItemView0);
            }
        }

        String title = mTitleHandler.getTitle();
        //兼容初始化
        if ((TextUtils.equals("--", title) || TextUtils.isEmpty(title)) && currentItem != null) {
            if (currentItem.isSameAs(symbol)) {
                currentItem.copy(symbol);
                mTitleHandler.setTitle(TransferUtils.transferName(symbol.getName(), symbol.getTraditionalName(),
                        symbol.getEnglishName()));
            }
        }
    }

    @Override
    public void onStockCodeTriggered(String code) {
        if (mTitleHandler != null) {
            mTitleHandler.handleStockCode(code);
        }
    }

    /**
     * The optional button stays disabled until DetailOptionalCallback re-enables it, on success or
     * on failure. A stock already in the list is removed; otherwise it is added to the default
     * all-stocks group.
     */
    public void doOptionals() {
        setOptionalEnabled(false);
        BaseStock currentItem = getCurrentItem();
        String accountCode = AppManager.INSTANCE.getSelfSessionCode(this);
        NewOptionalPresenter presenter = new NewOptionalPresenter(accountCode, new DetailOptionalCallback(this));
        boolean isSelf = isOptionalAdded();
        if (isSelf) { // 删除
            presenter.deleteStock(-1, currentItem.getSimpleStock(), false);
        } else { // 添加
            int groupId = NewOptionalPresenter.Companion.getHelper().findDefaultAllGroupId();
            presenter.addStock(groupId, String.valueOf(currentItem.marketId), currentItem.code);
        }
    }

    public void setOptionalEnabled(boolean isEnabled) {
        mItemView1.setEnabled(isEnabled);
    }

    @Override
    public void onTrendClicked(BaseStock stock, int viewQuotationType) {
        stopUSTickTimer();
    }

    @Override
    public void onKlineClicked(BaseStock stock, int viewQuotationType, int circleType) {
        stopUSTickTimer();
    }

    @Override
    public void onUsTickTimerOpen(BaseStock stock, int viewQuotationType) {
        if (ChartUtils.isUSTrendTitle(viewQuotationType)) {
            startUSTickTimer(stock);
        }
    }

    @Override
    public void notifyMenuChanged(boolean isShow) {
    }

    private void startUSTickTimer(BaseStock baseStock) {
        if (Stocks.isUSStock(baseStock.marketId)) {
            initUSTickTimer(baseStock);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so initUSTickTimer creates a new one each time.
     */
    private void stopUSTickTimer() {
        isUsTickOpen = false;
        if (mUSTickTimer != null) {
            mUSTickTimer.cancel();
        }
    }

    /**
     * 交易时段内每秒发送美股分笔刷新广播
     */
    private void initUSTickTimer(BaseStock baseStock) {
        if (mUSTickTimer != null) {
            mUSTickTimer.cancel();
        }
        isUsTickOpen = true;
        mUSTickTimer = new Timer();
        mUSTickTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                MarketInfo marketInfo = MarketUtils.get(baseStock.marketId);//根据市场类型获取市场信息
                // The server time string is parsed with the pattern yyyy-MM-dd HH:mm:ss before it
                // is checked against the market's trade time.
                long currentTimeWithOffset = DateTimeUtils.getTime(CleanTimer.getInstance().getServerTime(),"yyyy-MM-dd HH:mm:ss");
                if (Fields.A.isPostMarket(getQuoteState(AbsCommonDetailActivity.this))
                        || Fields.A.isPrevMarket(getQuoteState(AbsCommonDetailActivity.this))
                        || Fields.A.isTrading(getQuoteState(AbsCommonDetailActivity.this))
                        || (marketInfo != null && !marketInfo.noTradeTimeData() && marketInfo.isTradeTime(currentTimeWithOffset))
                        || marketInfo == null || marketInfo.noTradeTimeData()) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        AppUtil.sendLocalBroadcast(mActivity,"refresh_us_tick");
                    }
                }
            }
        },2500L,1000L);
        LogUtils.DEBUG.d("个股详情", "[竖屏]初始化美股分笔定时器");
    }

    @Override
    public int getQuotaState() {
        return mQuoteState;
    }

    /**
     * States 0 to 2 hide the optional layout; any other value, for example 3 or -1, shows it.
     */
    public void setOptionalLayoutVisibility(int quoteState) {
        if (quoteState >= 0 && quoteState <= 2) {
            optionalLayout.setVisibility(View.GONE);
        } else {
            optionalLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onQuoteListPush(@Nullable final List<? extends DZQuotePushSnapshots> snapshots, final int index) {
        final Push push = getPush();
        //记录推送中的行情状态
        if (null != snapshots) {
            for (DZQuotePushSnapshots s : snapshots) {
                if (s != null && s.quote_state != 0) {
                    mQuoteState = s.quote_state;
                }

                if (null != s && Fields.A.isUSStock(s.market_id)) {
                    LogUtils.DEBUG.d("AbsCommonDetail", "now=" + s.now
                            + ", prev_now=" + s.prev_now);
                }
            }
        }
        if (push instanceof QuotePush) {
            ((QuotePush) push).onQuoteListPush(snapshots, index);
        }
    }

    @Override
    public void onTickListPush(@Nullable final List<? extends DZQuoteTick> ticks, final int index) {
        final Push push = getPush();
        if (push instanceof TickPush) {
            ((TickPush) push).onTickListPush(ticks, mQuoteState);
        }
    }

    @Override
    public void onBrokerSetPush(@Nullable List<? extends DZBrokerQueue> brokers) {
        final Push push = getPush();
        if (push instanceof BrokerPush) {
            ((BrokerPush) push).onBrokerSetPush(brokers);
        }
    }

    @Override
    public void onTitleClicked(View v) {
        final BaseStock baseStock = getCurrentItem();
        if (baseStock != null) {
            DialogManager.showTextConfirmDialog(this, TransferUtils.transferName(baseStock), null,
                    "知道了", false, null);
        }
    }

    @Override
    public void onLeftIconClicked(View v) {
        boolean isLeft = --mPosition < 0;
        if (isLeft) {
            mPosition = mCount - 1;
        }
        replaceFragmentBy(mPosition);
    }

    @Override
    public void onRightIconClicked(View v) {
        boolean isRight = ++mPosition >= mCount;
        if (isRight) {
            mPosition = 0;
        }
        replaceFragmentBy(mPosition);
    }

    @Override
    public WrapData getWrapData(Class<?> wrapClass) {
        if (wrapClass == StockDetailWrapData.class) {
            return new StockDetailWrapData(mMethodType, mPageFrom);
        } else {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        List<BaseStock> temp = new ArrayList<>(mStocks.size());
        temp.addAll(mStocks);
        outState.putInt("arg", mPosition);
        outState.putString("from", mPageFrom);
        outState.putParcelableArrayList("object", (ArrayList<BaseStock>) temp);
    }

    @Override
    public Bundle getRestartBundle() {
        Bundle data = getIntent().getExtras();
        if (data == null) {
            data = new Bundle();
            data.putString("from", mPageFrom);
            data.putInt("method_type", mMethodType);
            List<BaseStock> temp = new ArrayList<>(mStocks.size());
            temp.addAll(mStocks);
            data.putParcelableArrayList("object", (ArrayList<BaseStock>) temp);
        }
        data.putInt("arg", mPosition);
        return data;
    }

    @Override
    public void onSearchClicked(View v) {
        GlobalSearchActivity.Companion.start(this, -1, hashCode());
    }

    @Override
    public void setCleanable(CleanContract.Cleanable cleanable) {
        if (mCleanReceiver != null) {
            mCleanReceiver.setCleanable(cleanable);
        }
    }

    /**
     * Any of the three registered actions refreshes the optional icon; "trade_order.done" also
     * closes the page.
     */
    private void handleOrderBroadcast(Context context, Intent intent) {
        updateOptionalState();
        if ("trade_order.done".equals(intent.getAction())) {
            finish();
        }
    }

    private void handleScreenBroadcast(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            onScreenOff();
        }
    }

    /**
     * Broadcasts only when the height differs from the stored one; for example, stored 0 and
     * measured 1200 stores 1200 and broadcasts once, and a repeat call sends nothing.
     */
    void updateContentHeight() {
        final int height = mFragmentLayout.getHeight();

        //高度变化时通知其他Fragment
        AppManager manager = AppManager.INSTANCE;
        if (manager.getStockDetailContentHeight() != height) {
            //发送广播
            manager.setStockDetailContentHeight(height);
            AppUtil.sendLocalBroadcast(this, "action.CONTENT_HEIGHT_CHANGE");
        }
    }

    /**
     * commitNowAllowingStateLoss runs the replacement at once, so getFragment returns the new
     * fragment when handleStockReplaced runs.
     */
    private void replaceFragmentBy(int position) {
        if (mStocks == null || mStocks.size() <= 0 || position < 0 || position >= mStocks.size()) {
            return;
        }
        final BaseStock stock = mStocks.get(position);
        LogUtils.DEBUG.i("replaceFragmentBy:" + stock + " index:" + position);
        isHkDarkBeforePublishLuckyStatus = false;
        BaseFragment fragment = createFragment(stock, position);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_fragment_layout_id, fragment, FRAGMENT_CONTENT_TAG)
                    .commitNowAllowingStateLoss();
            runOnUiThread(() -> handleStockReplaced(position, stock));
        }
    }

    /**
     * The trade button is reset for every market except 17000, whose button is driven by the HK
     * dark status methods. Futures with a non-empty tradeCode show it as the subtitle instead of
     * the code, and empty values show "--".
     */
    public void onPagerChanged(int position) {
        final BaseStock stock = getStockBy(position);
        if (stock != null) {
            if (stock.marketId != 17000) {
                mItemView0.setText(R.string.nav_menu_trade);
                mItemView0.setTextColor(UIUtils.getColor(this, R.color.base_color_text_first_white));
                mItemView0.setEnabled(true);
            }
            String tradeCode = Stocks.isFutures(stock.marketId)
                    && !TextUtils.isEmpty(stock.tradeCode) ?
                    stock.tradeCode : stock.code,
                    name = TransferUtils.transferName(stock.name, stock.twName, stock.enName);
            //nvl
            if (!isHkDarkBeforePublishLuckyStatus) {
                mTitleHandler.setTitle(TextUtils.isEmpty(name) ? "--" : name);
                mTitleHandler.setSubtitle(TextUtils.isEmpty(tradeCode) ? "--" : tradeCode);
            }
            mTitleHandler.setSubtitleVisible(View.VISIBLE);
            // Points the shared CleanTimer at the shown stock's market and trade-time id.
            CleanTimer.getInstance().setMarketId(stock.marketId, stock.tradeTimeId);
        }
        updateOptionalState();
    }

    public void updateOptionalState() {
        final boolean added = isOptionalAdded();
        int attrId = added ? R.attr.optional_stock_details_reduce_iv : R.attr.optional_stock_details_add_iv;
        optionalImg.setImageResource(UIUtils.getResourceIdByAttr(this, attrId));
        mItemView1.setText(added ? R.string.optional_delete_optional : R.string.optional);
    }

    /**
     * False when the list helper does not contain this market id and code.
     */
    public boolean isOptionalAdded() {
        BaseStock stock = getCurrentItem();
        return stock != null && NewOptionalPresenter.Companion.getHelper().exist(stock.marketId, stock.code);
    }

    @Override
    public boolean isUsTickTimerOpen() {
        return isUsTickOpen;
    }

    public BaseStock getCurrentItem() {
        return getStockBy(mPosition);
    }

    /**
     * Returns null when no fragment has the tag or it is not a BaseFragment.
     */
    public BaseFragment getFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_CONTENT_TAG);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Uses commit(), which runs later, so getFragment can return null until the transaction has
     * run; replaceFragmentBy commits at once instead.
     */
    private void initFragment() {
        BaseFragment fragment = createFragment(getStockBy(mPosition), mPosition);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_fragment_layout_id, fragment, FRAGMENT_CONTENT_TAG)
                    .commit();
        }
    }

    /**
     * clearAndRegister drops the previous subscription, so only the given stock gets pushes.
     */
    private void initPush(BaseStock baseStock) {
        if (mPushHelper != null) {
            mPushHelper.clearAndRegister(getStocksForPush(baseStock), this, getPushTypes(baseStock));
            LogUtils.DEBUG.d("AbsCommonDetail", "启动推送，stock>>" + baseStock);
        }
    }

    private void handleStockReplaced(int position, BaseStock stock) {
        onPagerChanged(position);
        if (mTitleHandler != null) {
            mTitleHandler.handleStockCode(stock.code);
        }
    }

    void handlePriceChanged(String title, String color, int type) {
        mTitleHandler.handlePriceAndChangePct(title, color, type);
    }

    public void showFragment() {
        runOnUiThread(() -> {
            notifyFragmentShown();
        });
    }

    void showLayoutItemView0() {
        mLayoutItemView0.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the title as fixed so onPagerChanged will not replace it until the next
     * replaceFragmentBy.
     */
    public void setTitleNameAndCode(String title, String code) {
        isHkDarkBeforePublishLuckyStatus = true;
        mTitleHandler.setTitle(TextUtils.isEmpty(title) ? "--" : title);
        mTitleHandler.setSubtitle(TextUtils.isEmpty(code) ? "--" : code);
    }

    void notifyFragmentShown() {
        final AbsBaseFragment f = getFragment();
        if (f != null) {
            f.onFragmentShown();
        }
    }

    /**
     * The switch arrows are hidden when there is at most one stock, and the trade button container
     * is shown only for tradable markets.
     */
    void updateBottomBarInternal() {
        if (mStocks.size() <= 1) {
            mTitleHandler.hideLeftRightChangeIcon();
        }
        onPagerChanged(mPosition);
        mLayoutItemView0.setVisibility(Stocks.isTradableMarket(getCurrentItem().marketId) ? View.VISIBLE : View.GONE);
    }

    /**
     * Static access used by the US tick TimerTask and by DetailOptionalCallback.
     */
    public static int getQuoteState(AbsCommonDetailActivity absCommonDetailActivity) {
        return absCommonDetailActivity.mQuoteState;
    }

    public static void addStockToOtherGroup(AbsCommonDetailActivity absCommonDetailActivity, @NonNull SimpleStock stock) {
        absCommonDetailActivity.addToOtherGroup(stock);
    }

    public void setHKDarkTradeBtnDefault() {
        mItemView0.setEnabled(false);
        mItemView0.setText(getString(R.string.dark_trade_btn));
        optionalLayout.setVisibility(View.GONE);
    }

    public void setHKDarkTradeBtnStatus(int status) {
        setHKDarkTradeBtnStatus(status, true);
    }

    /**
     * Status 1 shows the subscribe label, enabled. Status 2 shows the finished label, disabled.
     * Above 2 shows the dark-trade label, disabled, except status 4 with isShow, which is enabled.
     * Any other value keeps the current text, disabled.
     */
    public void setHKDarkTradeBtnStatus(int status, boolean isShow) {
        this.hkDarkStatus = status;
        mItemView0.setEnabled(false);
        mItemView0.setTextColor(UIUtils.getColorByAttr(this, R.attr.text_hkdark_v2));
        if (status == 1) {
            mItemView0.setText(getString(R.string.now_subscribe));
            mItemView0.setEnabled(true);
            mItemView0.setTextColor(UIUtils.getColor(this, R.color.base_color_text_first_white));
        } else if (status == 2) {
            mItemView0.setText(getString(R.string.subscribe_already_finish));
        }
        if (status > 2) {
            mItemView0.setText(getString(R.string.dark_trade_btn));
        }
        if (status == 4 && isShow) {
            mItemView0.setEnabled(true);
            mItemView0.setTextColor(UIUtils.getColor(this, R.color.base_color_text_first_white));
        }
    }

    public void setHKDarkIpoCode(String ipoCode) {
        this.ipoCode = ipoCode;
    }
}
