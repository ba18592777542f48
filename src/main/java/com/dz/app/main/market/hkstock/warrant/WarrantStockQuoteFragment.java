/*
 * Shows a sortable, filterable list of warrants and keeps the visible rows updated with pushed
 * quotes. Each request goes through one shared WarrantParameter, whose begin position selects the
 * first page (0) or a load-more page. Results arrive through the IUpdatable callbacks, which post
 * the list updates to run later. After loads and scroll stops, refreshPush debounces a refresh
 * task, registerParameter works out how many rows are on screen, registerStocks subscribes a
 * window of rows through PushHelper, and pushQuoteList merges incoming snapshots into the
 * adapter's rows by key. PushHelper follows the fragment lifecycle, pending tasks are cancelled on
 * pause and on hide, and inside StockDetailActivity the outer page's scrolling is tracked too.
 */
package com.dz.app.main.market.hkstock.warrant;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.profileinstaller.WarrantOrNickNameTask;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.fragment.AbsBaseStockQuoteFragment;
import com.dz.app.main.market.fragment.QuotePushDispatcher;
import com.dz.app.main.market.util.ScrollCallbackHelper;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.main.web.presenter.ScrollEventConsumeListener;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.quote.SimpleSymbolLeftAdapter;
import com.velvono.app.MessageEvent;
import com.velvono.common.Callback;
import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.PushHelper;
import com.velvono.quote.QuotePush;
import com.velvono.quote.WarrantParameter;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.quote.list.TitleCell;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.CommonUtils;
import com.velvono.util.DelayInterval;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.RefreshAndLoadView;

import dz.app.quote.bean.DZQuotePushSnapshots;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WarrantStockQuoteFragment extends AbsBaseStockQuoteFragment<ViewQuotation> implements IUpdatable<ViewQuotation>, Callback {
    /**
     * Limits how often a scroll stop may trigger refreshPush, through beyond() with an interval of
     * 300.
     */
    private final DelayInterval mInterval = new DelayInterval(300);

    private View.OnClickListener mFirstTitleClickListener;
    /**
     * True while a load-more request is in flight; it is passed to updateList, blocks pushes, and
     * changes how errors and empty results are shown.
     */
    private boolean isGettingMore = false;
    /**
     * First visible row and row count from the last scroll stop; registerStocks starts its window
     * at firstPosition, and visibleCount (10 until the first stop) is the row count used outside a
     * stock detail page.
     */
    private int firstPosition = 0;
    private int visibleCount = 10;
    /**
     * Set once any list or empty result arrives; it decides between a first load and a push
     * refresh when the fragment is shown, and lengthens the startRequest delay.
     */
    private boolean isListLoaded = false;
    /**
     * True from a scroll change until the scroll stops; pushes are dropped meanwhile.
     */
    private boolean isListScrolling = false;
    private PushHelper mPushHelper;

    /**
     * Scheduled by startRequest and cancelled on pause and on hide; startRequest cancels it before
     * posting, so at most one delayed start is pending.
     */
    private final Runnable requestTask = new WarrantQuoteRunnable(this, 2);

    private WarrantRightAdapter mWarrantRightAdapter;

    private WarrantParameter mWarrantParameter;


    private ScrollEventConsumeListener scrollConsumeListener;

    /**
     * True when the host activity is StockDetailActivity; then results may be skipped while
     * hidden, visible rows are measured against the outer scroll view, and outer scrolling blocks
     * pushes.
     */
    private boolean isInStockPage = false;

    public void setScrollConsumeListener(ScrollEventConsumeListener consumeListener) {
        this.scrollConsumeListener = consumeListener;
    }


    @Override
    public LeftAdapter<ViewQuotation> createLeftAdapter() {
        return new SimpleSymbolLeftAdapter(getContext(),this);
    }

    @Override
    public RightAdapter<ViewQuotation> createRightAdapter() {
        mWarrantRightAdapter = new WarrantRightAdapter(getMyActivity(), this);
        return mWarrantRightAdapter;
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.warrant_titles;
    }

    @Override
    public void nextStep(int type, String symbol) {
        refreshPush();
    }

    @Override
    public void initChildData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWarrantParameter = (WarrantParameter) bundle.getSerializable("object");
        }
        // A missing bundle or serialized parameter falls back to a default one.
        if (mWarrantParameter == null) {
            mWarrantParameter = new WarrantParameter();
        }

        mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(), PushHelper.WARRANT_LIST, 1);
        mPushHelper.onCreate();

        // Sort title state is restored from the parameter before the first request is scheduled.
        setTitleCellBySortType(mWarrantParameter.getSortType2(), mWarrantParameter.getDesc());

        this.isGettingMore = false;
        UIUtils.requestFocus(getRightListView());

        startRequest();

        // Only inside StockDetailActivity does the fragment join the outer scroll callbacks;
        // onDestroyView removes it under the same flag.
        if (requireActivity() instanceof StockDetailActivity) {
            isInStockPage = true;
            ScrollCallbackHelper.INSTANCE.addCallback(this);
        }
    }

    @Override
    public void initFirstTitleLayout(ViewGroup titleLayout, TextView firstTitle, ImageView firstSortIcon) {
        firstSortIcon.setVisibility(View.VISIBLE);
        firstSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.market_hk_warrant_filtrate));

        firstTitle.setTextColor(UIUtils.getColorByAttr(getContext(), R.attr.market_hk_warrant_filtrate_text));

        // The title row and the title text share one double-click guard that forwards to the
        // listener from setFirstTitleClickListener and ignores clicks while none is set.
        AvoidDoubleClickListener clickListener = new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                if (mFirstTitleClickListener != null) {
                    mFirstTitleClickListener.onClick(v);
                }
            }
        };

        titleLayout.setOnClickListener(clickListener);
        firstTitle.setOnClickListener(clickListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the visible row range with the clicked position, e.g. first row 4 with 10 visible
        // rows gives 4 to 14.
        int start = getFirstVisiblePosition();
        int end = start + getVisibleCount();
        StockDetailActivity.start(getMyActivity(), adapterView, start, end, position, "Warrant");
    }

    @Override
    public void onLoadMore() {
        // Load-more requests from the current row count as begin position, e.g. 20 loaded rows
        // request from 20; since start is not 0, no loading state is shown.
        isGettingMore = true;
        this.request(getLineCount());
    }

    @Override
    public void onMessageEvent(@Nullable MessageEvent event) {
        super.onMessageEvent(event);
        // Only events carrying a WarrantParameter are handled, and only type 16 applies it and
        // reloads from the first row.
        if (event == null || !(event.getData() instanceof WarrantParameter)) {
            return;
        }
        WarrantParameter warrantParameter = (WarrantParameter) event.getData();
        switch (event.getType()) {
            case 16:
                if (warrantParameter != null) {
                    this.updateWarrantParameter(warrantParameter);
                }
                break;
            default:
        }
    }


    @Override
    public void onUpdateError(int code, String symbol) {
        // The error is queued on the handler as a task before a push refresh is scheduled.
        getHandler().post(new WarrantQuoteRunnable(this, 1));
        refreshPush();
    }

    private void applyError() {
        // A failed first page shows the error state; a failed load-more only ends loading and
        // clears the flag.
        if (!isGettingMore) {
            setErrorState();
        }
        this.isGettingMore = false;
        finishLoadingMore();
    }

    @Override
    public void onRefresh(RefreshAndLoadView refreshAndLoadView) {
        // Refresh and load indicators are closed at once and a fresh first page is requested.
        finishRefreshing();
        finishLoadingMore();
        request(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }
    }

    @Override
    public boolean needCalculateContentRootLayout() {
        return false;
    }

    public void updateRootLayout(int newHeight) {
        UIUtils.setViewHeight(getRootLayout(), newHeight);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        request(0);
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {

    }

    @Override
    public List<ViewSimpleStock> createPushStockList(List<ViewQuotation> list) {
        return null;
    }

    @Override
    public void onScrollStopped(int firstPosition, int visibleCount, int scrollState) {
        // Stores the new window for the next registration, then refreshes push only when beyond()
        // allows it.
        super.onScrollStopped(firstPosition, visibleCount, scrollState);

        this.firstPosition = firstPosition;
        this.visibleCount = visibleCount;
        isListScrolling = false;

        if (mInterval.beyond()) {
            refreshPush();
        }

        // Back at the top row with a consume listener set, a scroll-top event goes out on the
        // EventBus and a queued task follows 200 ms later.
        if (firstPosition == 0) {
            if (scrollConsumeListener != null) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.RECEIVER_WEBVIEW_SCROLL_TOP));
                post(new WarrantQuoteRunnable(this, 7), 200);
            }
        }
    }

    /**
     * Needs scrollConsumeListener to be set; onScrollStopped checks it before scheduling its
     * follow-up.
     */
    private void consumeScrollAtTop() {
        scrollConsumeListener.onScrollingConsumed(true, 1);
    }

    @Override
    public void onScrollChangedImpl(int l, int t, int oldL, int oldT) {
        // Marks scrolling so pushes are dropped, and cancels a pending push refresh so it does not
        // run mid-scroll.
        isListScrolling = true;
        cancel(refreshPushTask);
    }

    @Override
    public void onUpdateDataList(List<ViewQuotation> list, int companyPrivilegeId, String symbol) {
        // Inside a stock detail page, once a list has loaded, results that arrive while this
        // fragment is hidden are dropped; a result that arrives before any list has loaded is
        // still applied.
        if (isInStockPage && !isFragmentShown() && isListLoaded) {
            return;
        }
        post(() -> invokeApplyDataList(this, list));

        isListLoaded = true;
        refreshPush();
    }

    private void applyDataList(List<ViewQuotation> list) {
        // The flag is copied before it is reset so updateList and the state choice below both see
        // the request that produced this list.
        final boolean isGettingMore = this.isGettingMore;
        updateList(list, isGettingMore);

        this.isGettingMore = false;
        finishLoadingMore();
        // A first page sets the all-none state and schedules a follow-up after 100 ms; a load-more
        // page sets the success state.
        if (!isGettingMore) {
            setAllNoneState();
            post(new WarrantQuoteRunnable(this, 4), 100);
        } else {
            setSuccessState();
        }
    }

    @Override
    public void onUpdateEmptyList(String symbol) {
        // The empty result is applied later through a queued task, while the loaded flag and push
        // refresh are set now.
        post(new WarrantQuoteRunnable(this, 0));
        isListLoaded = true;
        refreshPush();
    }

    private void applyEmptyList() {
        // An empty first page clears the rows and queues a follow-up; an empty load-more only
        // shows the no-more toast. Either way the list height is set to 0.
        if (!isGettingMore) {
            clear();
            post(new WarrantQuoteRunnable(this, 5));
        } else {
            CommonUtils.toast(getContext(), R.string.loading_no_more);
        }
        setListViewHeight(0);

        this.isGettingMore = false;
        finishLoadingMore();
    }

    @Override
    public boolean needFirstTitleSort() {
        return false;
    }

    @Override
    public boolean isRefreshViewEnable() {
        return false;
    }

    @Override
    public void onFragmentHidden(boolean isInitViews) {
        super.onFragmentHidden(isInitViews);
        // Hiding stops push delivery and drops the pending refresh, the pending request and all
        // other queued tasks.
        if (mPushHelper != null) {
            mPushHelper.onFragmentHidden();
        }
        cancel(refreshPushTask);
        cancel(requestTask);
        cancelAll();
    }

    private int getVisibleTop(View headerView) {
        // Returns the view's top as a y coordinate on screen, so it can be compared with the outer
        // scroll view's bottom.
        int[] loc = new int[2];
        headerView.getLocationOnScreen(loc);
        return loc[1];
    }

    private void requestFirstPage() {
        request(0);
    }

    private void registerParameterIfShown() {
        // Registration is skipped while the fragment is hidden.
        if (!isFragmentShown()) {
            return;
        }
        registerParameter();
    }

    private void pushQuoteList(List<DZQuotePushSnapshots> list, int stockCount) {
        // Pushes are dropped while loading more, while this list scrolls, or, inside a stock
        // detail page, while the outer page scrolls; a null list is ignored.
        if (isGettingMore || isListScrolling || (isInStockPage && ScrollCallbackHelper.INSTANCE.isScrolling())) {
            return;
        }
        if (list != null) {
            List<ViewQuotation> convertResult = new ArrayList<>();

            for (DZQuotePushSnapshots snapshots : list) {
                ViewQuotation quotation = ViewQuotation.Companion.create(snapshots);
                convertResult.add(quotation);
            }

            onWarrantQuoteListPush(convertResult);
        }
    }

    private List<ViewSimpleStock> getStocks(List<ViewQuotation> list, int start, int visibleCount) {
        // Builds stocks for rows start to start + visibleCount - 1, clipped to the list, e.g. 25
        // rows with start 20 and count 10 give rows 20 to 24.
        List<ViewSimpleStock> stocks = new ArrayList<>(visibleCount);
        ViewSimpleStock stock1;
        ViewQuotation quotation;

        int size = list.size();

        for (int i = start ; i < size && i < start + visibleCount; i++) {
            quotation = list.get(i);
            stock1 = new SimpleStock(quotation.getMarketId(), quotation.getCode());
            stocks.add(stock1);
        }
        return stocks;
    }

    private void registerStocks(List<ViewQuotation> list, int visibleCount) {
        // The window starts at the last stored first position, not at 0, and clearAndRegister
        // replaces the previous subscription, with pushReceiver as the target.
        List<ViewSimpleStock> stocks = getStocks(list, firstPosition, visibleCount);
        if (mPushHelper != null) {
            mPushHelper.clearAndRegister(stocks, pushReceiver);
        }
    }

    private void onWarrantQuoteListPush(List<ViewQuotation> quotations) {
        // Pushed quotes are indexed by key; each adapter row with a matching key copies the push
        // in place, other rows stay as they are, and a task is queued afterwards.
        Map<String, ViewQuotation> map = TransferUtils.newCopyPush(quotations);
        List<ViewQuotation> list = getRightAdapter().getList();
        ViewQuotation quotation1;
        for (ViewQuotation quotation : list) {
            quotation1 = map.get(quotation.getKey());
            if (quotation1 != null) {
                quotation.copyPush(quotation1);
            }
        }

        post(new WarrantQuoteRunnable(this, 6));
    }

    @Override
    public void notifyDataChanged(Object observable, int data, String symbol) {
        // Only BaseStock observables carry the underlying price; a NaN price falls back to the
        // last close.
        if (observable instanceof BaseStock) {
            BaseStock stock = (BaseStock) observable;
            updateSourceStockPrice(Double.isNaN(stock.price) ? stock.lastClose : stock.price);
        }
    }


    private void updateSourceStockPrice(double newPrice) {
        if (mWarrantRightAdapter == null) {
            return;
        }
        try {
            // The adapter is redrawn only when the stored price changes.
            if (mWarrantRightAdapter.setSourceStockPrice(newPrice)) {
                mWarrantRightAdapter.notifyPartialDataChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPush() {
        // Each call cancels the pending refresh and schedules it 500 ms out, so a burst of calls
        // runs it once.
        cancel(refreshPushTask);
        post(refreshPushTask, 500);
    }

    private final Runnable refreshPushTask = new WarrantQuoteRunnable(this, 3);

    private void registerParameter() {
        List<ViewQuotation> list = getRightAdapter().getList();
        int visibleCount = this.visibleCount;

        // Inside a stock detail page, the row count comes from the part of the list that lies
        // above the outer scroll view's bottom.
        if (isInStockPage) {
            int visibleTop = getVisibleTop(getRootLayout());
            int scrollViewBottom = ScrollCallbackHelper.INSTANCE.getScrollViewBottom();
            int visibleHeight = scrollViewBottom - visibleTop;
            // No visible height means the list is off screen, so push delivery is paused and
            // nothing is registered.
            if (visibleHeight <= 0) {
                if (mPushHelper != null) {
                    mPushHelper.onFragmentHidden();
                }
                return;
            }

            int itemHeight = getItemHeight();
            if (itemHeight <= 0) {
                return;
            }

            // The row count rounds up, e.g. 800 px visible with 120 px rows gives 6, and since 6 ×
            // 120 = 720 < 800 it becomes 7.
            visibleCount = visibleHeight / itemHeight;
            if ((itemHeight * visibleCount) < visibleHeight) {
                visibleCount++;
            }
        }

        // Nothing is registered during load-more or for an empty list, and the count never exceeds
        // the number of rows.
        if (!isGettingMore && list != null && !list.isEmpty()) {
            int count = Math.min(list.size(), visibleCount);
            ThreadUtils.doSync(new WarrantOrNickNameTask(this, list, count, 11));
        }
    }

    @Override
    public void onFragmentShown(boolean isInitViews) {
        super.onFragmentShown(isInitViews);
        if (mPushHelper != null) {
            mPushHelper.onFragmentShown();
        }

        // The first show starts the initial load; later shows only refresh push.
        if (!isListLoaded) {
            startRequest();
        } else {
            refreshPush();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }

        // The pending refresh and request are cancelled on pause.
        cancel(refreshPushTask);
        cancel(requestTask);
    }

    private void request(int start) {
        // Only a first-page request shows the loading state; the begin position is written into
        // the shared parameter, and every later request sets it again.
        if (start == 0) {
            setLoadingState();
        }
        mWarrantParameter.setBeginPos(start);
        requestWarrantSymbolList(mWarrantParameter, this);
    }

    private void startRequest() {
        // Replaces any pending start request; the delay is 300 ms before the first list arrives
        // and 2000 ms after.
        cancel(requestTask);
        post(requestTask, isListLoaded ? 2000 : 300);
    }


    public static void requestWarrantSymbols(WarrantParameter parameter, IUpdatable<ViewQuotation> callback) {
        requestWarrantSymbolListNow(parameter, callback);
    }

    /**
     * Static entry points that forward to private steps, so code outside the instance methods,
     * such as the posted lambda in onUpdateDataList, can run them.
     */
    public static void invokeRegisterStocks(WarrantStockQuoteFragment fragment, List<ViewQuotation> list, int count) {
        fragment.registerStocks(list, count);
    }

    public static void invokeRegisterParameterIfShown(WarrantStockQuoteFragment fragment) {
        fragment.registerParameterIfShown();
    }

    public static void invokeApplyEmptyList(WarrantStockQuoteFragment fragment) {
        fragment.applyEmptyList();
    }

    public static void invokeApplyDataList(WarrantStockQuoteFragment fragment, List<ViewQuotation> list) {
        fragment.applyDataList(list);
    }

    public static void invokeConsumeScrollAtTop(WarrantStockQuoteFragment fragment) {
        fragment.consumeScrollAtTop();
    }

    public static void invokePushQuoteList(WarrantStockQuoteFragment fragment, List<DZQuotePushSnapshots> list, int count) {
        fragment.pushQuoteList(list, count);
    }

    public static void invokeRequestFirstPage(WarrantStockQuoteFragment fragment) {
        fragment.requestFirstPage();
    }

    public static void invokeApplyError(WarrantStockQuoteFragment fragment) {
        fragment.applyError();
    }

    /**
     * Each request builds a new presenter against the quote host and uses its hash code as the tag
     * for both the request data and the call.
     */
    private static void requestWarrantSymbolListNow(WarrantParameter parameter, IUpdatable<ViewQuotation> updatable) {
        String quoteHost = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter presenter = new NewQuotationPresenter(quoteHost);
        String tag = presenter.hashCode() + "";
        presenter.requestWarrantSymbolList(parameter.getNewData(quoteHost, tag, false), tag, false, updatable, 3);
    }

    private void requestWarrantSymbolList(WarrantParameter parameter, IUpdatable<ViewQuotation> callback) {
        Runnable runnable = () -> requestWarrantSymbols(parameter, callback);
        ThreadUtils.requestSync(runnable);
    }

    @Override
    public void onSort(TitleCell titleCell, String sortType, int titleBy) {
        // A title index of -1 is treated as 0; the sort field follows from the index, "D" sets
        // descending to 1 and anything else to 0, and the list reloads from the first row.
        if (titleBy == -1) {
            titleBy = 0;
        }

        mWarrantParameter.setSortType2(titleBy);
        mWarrantParameter.setSortType(Stocks.getSortFieldBySortType(titleBy));
        mWarrantParameter.setDesc("D".equals(sortType) ? 1 : 0);

        request(0);
    }

    @Override
    public void setFirstTitleSortIcon(String sortType) {
        super.setFirstTitleSortIcon(sortType);

        // The filter icon replaces whatever icon the base class set for the sort type.
        mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.market_hk_warrant_filtrate));
        mFirstTitleSortIcon.setVisibility(View.VISIBLE);
    }

    //更新字段参数
    public void updateWarrantParameter(WarrantParameter parameter) {
        // A null parameter skips the copy but still reloads from the first row.
        if (parameter != null) {
            mWarrantParameter.copyOtherCondition(parameter);
            mWarrantParameter.copyMoreCondition(parameter);
        }

        request(0);
    }

    public void setFirstTitleClickListener(View.OnClickListener listener) {
        this.mFirstTitleClickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPushHelper != null) {
            mPushHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPushHelper != null) {
            mPushHelper.onDestroyView();
        }

        if (isInStockPage) {
            ScrollCallbackHelper.INSTANCE.removeCallback(this);
        }
    }

    public void updateWarrantStock(SimpleStock currentStock) {
        // Only the stock is changed; no request is made here.
        mWarrantParameter.setStock(currentStock);
    }

    /**
     * Target handed to PushHelper.clearAndRegister for the rows registered in registerStocks.
     */
    private final QuotePush pushReceiver = new QuotePushDispatcher(this, 4);
}
