/*
 * Drives a paged stock quote list: requests go through the subclass's request(position, pageSize),
 * results come back through the IUpdatable callbacks and are posted to the fragment's handler, and
 * the rows that fit on one screen are kept live through push subscriptions. initData is final and
 * fixes the start order: markets from mField (set in readBundle), presenter, base init, clean
 * timer, broadcast receiver, push helper, then initRequest. The synchronized isGettingMore flag
 * tells the result handlers whether a response is an appended page or a full reload. Market-phase
 * broadcasts and each finished full load call needRefresh, which reloads at most once per 15
 * seconds after the last request.
 */
package com.dz.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;

import com.dz.app.base.SimpleStock;
import com.dz.app.entity.Field;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.AppUtil;
import com.velvono.R;
import com.velvono.common.IUpdatable;
import com.velvono.quote.CleanContract;
import com.velvono.quote.CleanDataBroadcastReceiver;
import com.velvono.quote.CleanLimitAdapter;
import com.velvono.quote.PushHelper;
import com.velvono.quote.QuotePush;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.list.TitleCell;
import com.velvono.util.CommonUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.widget.RefreshAndLoadView;

import dz.app.quote.bean.DZQuotePushSnapshots;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListStockQuoteFragment<T> extends AbsBaseStockQuoteFragment<T> implements IUpdatable<T> {
    protected PushHelper mPushHelper;
    private CleanDataBroadcastReceiver mCleanReceiver;
    protected Field mField;
    protected List<SimpleStock> mStocks;
    private long requestBeginTime;
    private boolean isGettingMore = false;
    protected boolean needCalculateContentRootLayout = false;
    private boolean needInitPushFirst = false;
    /**
     * Held in a field so that the same callback instance is passed on every clearAndRegister.
     */
    private final QuotePush PUSH = this::onPushSnapshots;

    /**
     * Subscribes only the rows that fit on one screen: with a 1920 px screen and 96 px rows, a
     * 50-row page registers the first 20. Appended pages never re-register, and an empty stock
     * list leaves the old registration in place.
     */
    private void addPushParameter(List<T> list, boolean isLoadedMore) {
        int cannotScrollDataCount = getScreenHeight() / getItemHeight();
        if (list.size() > cannotScrollDataCount) {
            list = list.subList(0, cannotScrollDataCount);
        }
        List<ViewSimpleStock> simpleStocks = createPushStockList(list);
        if (!isLoadedMore && null != simpleStocks && !simpleStocks.isEmpty()) {
            registerPushing(simpleStocks);
        }
    }

    public abstract void setPresenter();

    private CleanContract.Cleanable getCleanable() {
        // All four market-phase callbacks only call needRefresh, so the 15-second throttle decides
        // whether a reload actually happens.
        return new CleanLimitAdapter(2, 1, 1, 1) {
            @Override
            public void inAfterCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String code) {
                needRefresh();
            }

            @Override
            public void inCallAuctionTimeImpl(Context context, MarketInfo marketInfo, String code) {
                needRefresh();
            }

            @Override
            public void inCleanTimeImpl(Context context, MarketInfo marketInfo, String code) {
                needRefresh();
            }

            @Override
            public void inTradeTimeImpl(Context context, MarketInfo marketInfo, String code) {
                needRefresh();
            }
        };
    }

    @Override
    public final void initData() {
        mStocks = getMarkets();
        setPresenter();
        super.initData();
        // Uses the first configured market, or a fixed fallback id when no markets are set.
        CleanTimer.getInstance().setMarketId(getFirstMarket(), 0);
        mCleanReceiver = new CleanDataBroadcastReceiver(getCleanable());
        // The receiver is unregistered in onDestroyView.
        AppUtil.registerLocalBroadcast(getMyActivity(), mCleanReceiver, mCleanReceiver.getActions());
        mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(), this, PushHelper.QUOTE_LIST, 1);
        // When the bundle sets this flag to false, onCreate is put off until the first
        // onFragmentShown, which then sets the flag so onCreate runs only once.
        if (needInitPushFirst) {
            mPushHelper.onCreate();
        }
        initRequest();
    }

    public synchronized boolean isGettingMore() {
        return isGettingMore;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtil.unregisterLocalBroadcast(getMyActivity(), mCleanReceiver);
        mPushHelper.onDestroyView();
    }

    @Override
    public void onFragmentHidden(boolean isHidden) {
        super.onFragmentHidden(isHidden);
        if (null != mPushHelper) {
            mPushHelper.onFragmentHidden();
        }
    }

    @Override
    public void onFragmentShown(boolean isFirstShown) {
        super.onFragmentShown(isFirstShown);
        if (null != mPushHelper) {
            if (!needInitPushFirst) {
                needInitPushFirst = true;
                mPushHelper.onCreate();
            }
            mPushHelper.onFragmentShown();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
        // Passes the visible window, from the first visible row to that row plus the visible
        // count, together with the clicked position.
        int start = getFirstVisiblePosition();
        int end = start + getVisibleCount();
        StockDetailActivity.start(getMyActivity(), adapterView, start, end, position, getFrom());
    }

    @Override
    public void onLoadMore() {
        // The flag blocks overlapping load-more calls; the next page starts at offset
        // getLineCount().
        if (!isGettingMore()) {
            setGettingMore(true);
            request(getLineCount());
        }
    }

    @Override
    public void onRefresh(RefreshAndLoadView refreshAndLoadView) {
        // Clearing the flag makes the response replace the list instead of appending to it.
        setGettingMore(false);
        request(0);
        scrollTop();
    }

    @Override
    public void onSort(TitleCell titleCell, String position, int lastType) {
        int desc;
        // "D" means descending (1) and any other value means 0; a lastType of -1 becomes sort type
        // 0.
        if ("D".equals(position)) {
            desc = 1;
        } else {
            desc = 0;
        }
        mField.setDesc(desc);
        mField.setSortType(lastType == -1 ? 0 : lastType);
        setGettingMore(false);
        request(0);
    }

    @CallSuper
    @Override
    public void onUpdateDataList(final List<T> dataList, int total, String from) {
        // Handling is posted to the fragment's handler, so list and view changes run on its looper
        // rather than on the thread that delivered the data.
        final Handler handler = getHandler();
        handler.post(() -> handleDataList(dataList));
    }

    @Override
    public void onUpdateEmptyList(String from) {
        Handler handler = getHandler();
        handler.post(() -> handleEmptyList());
    }

    @Override
    public void onUpdateError(int errorCode, String desc) {
        Handler handler = getHandler();
        handler.post(() -> handleUpdateError());
    }

    @Override
    public void readBundle(Bundle data) {
        super.readBundle(data);
        if (data != null) {
            mField = data.getParcelable("object");
            // A missing key counts as true; if the bundle has no Field, a default Field(0, 0) is
            // used below.
            needInitPushFirst = data.getBoolean("arg", true);
        }
        if (mField == null) {
            mField = new Field(0, 0);
        }
    }

    @Override
    public void registerPushing(List<ViewSimpleStock> simpleStocks) {
        mPushHelper.clearAndRegister(simpleStocks, PUSH);
    }

    /**
     * Position 0 is a full reload and shows the loading state. Stamping requestBeginTime here
     * restarts needRefresh's 15-second window.
     */
    public final void request(int position) {
        if (0 == position) {
            setLoadingState();
        }
        requestBeginTime = System.currentTimeMillis();
        ThreadUtils.requestSync(() -> requestPage(position));
    }

    private void requestPage(int position) {
        request(position, getRequestCount());
    }

    public abstract void request(int position, int pageSize);

    public String getFrom() {
        return null;
    }

    /**
     * Example: with the last request at 100,000 ms, a call at 112,000 is skipped (12,000 ≤
     * 15,000), while a call at 116,000 reloads and restamps the time.
     */
    private void needRefresh() {
        long currentRequestTime = System.currentTimeMillis();
        if (currentRequestTime - requestBeginTime > 15000) {
            requestBeginTime = currentRequestTime;
            refresh();
        }
    }

    /**
     * Reloads from 0 with the current row count, so rows already loaded by load-more stay covered,
     * and falls back to the page size when the list is empty. It calls the abstract request
     * directly, so no loading state is shown.
     */
    private void refresh() {
        int requestCount = getLineCount();
        if (0 == requestCount) {
            requestCount = getRequestCount();
        }
        request(0, requestCount);
    }

    public void initRequest() {

    }

    public synchronized void setGettingMore(boolean gettingMore) {
        isGettingMore = gettingMore;
    }

    /**
     * Builds a new Field from the current one, updates it, then swaps it in and reloads. Before
     * init is done it retries every 500 ms through applyMarketAndSortType until init completes.
     */
    public void changeMarketAndSortType(List<SimpleStock> markets, int sortType, int desc) {
        if (isInitDone()) {
            Field field = new Field(mField);
            field.setSortType(sortType);
            field.replaceMarkets(markets);
            field.setDesc(desc);
            setTitleCellBySortType(sortType, desc);
            mField = field;
            request(0);
        } else {
            post(() -> applyMarketAndSortType(markets, sortType, desc), 500);
        }
    }

    public boolean isFragmentShownWhilingPushing() {
        return true;
    }

    @Override
    public boolean isRefreshViewEnable() {
        return false;
    }

    public boolean needCallRequestWhileCreating() {
        return true;
    }

    /**
     * The title sort is posted first; the initial request follows after 1000 ms unless a subclass
     * turns it off.
     */
    @Override
    public void initChildData() {
        setGettingMore(false);
        Handler handler = getHandler();
        handler.post(() -> applyTitleSort());
        if (needCallRequestWhileCreating()) {
            handler.postDelayed(() -> runInitialRequest(), 1000);
        }
    }

    @Override
    public boolean needCalculateContentRootLayout() {
        return needCalculateContentRootLayout;
    }

    private int getFirstMarket() {
        if (null != mStocks && mStocks.size() > 0) {
            return mStocks.get(0).marketId;
        }
        return 2002;
    }

    private List<SimpleStock> getMarkets() {
        if (mField == null) {
            return new ArrayList<>(0);
        }
        return mField.getMarketIds();
    }

    void runInitialRequest() {
        request(0);
    }

    void applyMarketAndSortType(List<SimpleStock> list, int sortType, int desc) {
        changeMarketAndSortType(list, sortType, desc);
    }

    void applyTitleSort() {
        setTitleCellBySortType(mField.getSortType(), mField.getDesc());
    }

    void onPushSnapshots(List snapshotsList, int mode) {
        // Pushes are dropped while intercepting, while scrolling sideways, when not shown, or when
        // empty. Each element must be a DZQuotePushSnapshots for the cast below.
        if (!isNeedInterceptPush() && !isLeftRightScrolling() && isFragmentShownWhilingPushing() && null != snapshotsList && snapshotsList.size() != 0) {
            List<ViewQuotation> viewQuotationList = new ArrayList<>(snapshotsList.size());
            for (Object object : snapshotsList) {
                ViewQuotation viewQuotation = ViewQuotation.Companion.create((DZQuotePushSnapshots) object);
                viewQuotationList.add(viewQuotation);
            }
            updatePushList(viewQuotationList);
        }
    }

    /**
     * A failed load-more only shows a toast and keeps the rows; a failed full load shows the error
     * state. The height callback gets the current count for load-more and 0 otherwise, with row
     * height computed as divider plus item height.
     */
    void handleUpdateError() {
        if (isGettingMore()) {
            CommonUtils.toast(getContext(), R.string.fail_get_data);
        } else {
            setErrorState();
        }
        if (getCalculateViewHeight() != null) {
            int count = isGettingMore() ? getCount() : 0;
            getCalculateViewHeight().onCalculated(count, getListViewDivideHeight() + getItemHeight());
        }
        needCalculateContentRootLayout = false;
        setListViewHeight(0);
        finishLoadingMore();
        finishRefreshing();
        setGettingMore(false);
    }

    /**
     * Mirrors handleUpdateError: during load-more it shows a "no more" toast, otherwise it shows
     * the empty state.
     */
    void handleEmptyList() {
        if (isGettingMore()) {
            CommonUtils.toast(getContext(), R.string.loading_no_more);
        } else {
            setEmptyState();
        }
        if (getCalculateViewHeight() != null) {
            int count = isGettingMore() ? getCount() : 0;
            getCalculateViewHeight().onCalculated(count, getListViewDivideHeight() + getItemHeight());
        }
        needCalculateContentRootLayout = false;
        setListViewHeight(0);
        finishLoadingMore();
        finishRefreshing();
        setGettingMore(false);
    }

    /**
     * The flag is read into a local before it is reset, so the branches after setGettingMore still
     * know which kind of response this was. Only a full reload re-registers push and schedules
     * needRefresh after 100 ms, which reloads only if 15 seconds have passed since the request
     * began.
     */
    public void handleDataList(List<T> dataList) {
        boolean isGettingMore = isGettingMore();
        if (isGettingMore) {
            finishLoadingMore();
            updateList(dataList, true);
            addPushParameter(dataList, true);
        } else {
            needCalculateContentRootLayout = false;
            finishRefreshing();
            updateList(dataList, false);
            addPushParameter(dataList, false);
        }
        setGettingMore(false);
        if (!isGettingMore) {
            setAllNoneState();
            post(() -> needRefresh(), 100);
        } else {
            setSuccessState();
        }
    }

}
