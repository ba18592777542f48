/*
 * Shows the stocks that make up an index in a sortable list and keeps the rows on screen live with
 * quote pushes. Tapping a header cycles that column's sort state in sortView, which sets sortType
 * and desc. request() then shows the loading state and asks the presenter, whose callbacks
 * (onUpdateDataList, onUpdateEmptyList, onUpdateError) post UI changes through the handler. After
 * each data update and each scroll stop, updatePushList works out which rows are visible and
 * registers pushes for just those. Incoming pushes reach receivePushing, are merged into the
 * adapter's stocks by key, and trigger a full adapter refresh. When hosted in StockDetailActivity,
 * the fragment also listens to ScrollCallbackHelper and uses the outer scroll position to decide
 * how many rows count as visible.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.activity.SymbolListActivity;
import com.dz.app.main.market.adapter.IndexStocksAdapter;
import com.dz.app.main.market.presenter.IndexStocksPresenter;
import com.dz.app.main.market.util.ScrollCallbackHelper;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.main.market.fragment.QuotePushDispatcher;
import com.dz.app.manager.GlobalConfig;
import com.velvono.app.recycler.SpaceItemDecoration;
import com.velvono.common.Callback;
import com.velvono.common.IUpdatable;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.LoadingHelper;
import com.velvono.quote.Push;
import com.velvono.quote.PushHelper;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.UIUtils;

import dz.app.quote.bean.DZQuotePushSnapshots;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class IndexStocksFragment extends AbsCommonStockFragment
        implements IUpdatable<ViewQuotation>, OnItemSelectedListener<BaseStock>, Callback {
    protected TextView mNameView;
    protected TextView mPriceTitleView;
    protected TextView mChangePctTitleView;
    protected LoadingHelper mLoadingHelper;
    protected IndexStocksAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    protected PushHelper mPushHelper;
    /**
     * sortType starts at 2, the code the change-percent header passes. desc is 1 with the down
     * icon and 0 with the up icon.
     */
    protected int sortType = 2;
    protected int desc = 1;
    /**
     * This is the number of rows subscribed for pushes. It stays at 10 unless the fragment is in
     * the stock page, where getPushList recomputes it from the screen layout.
     */
    private int visibleItemCount = 10;
    /**
     * Becomes true after the first successful or empty result. It then lengthens the startRequest
     * delay and lets hidden stock-page updates be dropped.
     */
    private boolean isDataLoaded = false;
    private final IndexStocksPresenter presenter = new IndexStocksPresenter(this);
    private Push pushReceiver;
    private boolean isInStockPage = false;

    /**
     * A single Runnable instance is held in a field so cancel(requestTask) removes exactly the
     * task that post(requestTask, ...) queued.
     */
    private final Runnable requestTask = this::request;
    // 延迟刷新行情视图任务
    private final Runnable refreshPushTask = this::updatePushList;

    public static IndexStocksFragment getInstance(BaseStock stock, boolean needGetData) {
        return getInstance(stock, 0, needGetData, null);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_index_stocks;
    }

    @Override
    public void initData() {
        // Starting from tag 0, sort turns the change-percent header to tag 1, so the initial order
        // is sortType 2 with desc 1. Only a fragment created with needGetDataCreating starts
        // pushes and requests here. Otherwise justSwitch=true just sets the icons, and loading
        // waits for onFragmentShown.
        if (needGetDataCreating) {
            mPushHelper.onCreate();
            sort(mChangePctTitleView, sortType,
                    new TextView[]{mNameView, mPriceTitleView}, false);
        } else {
            sort(mChangePctTitleView, sortType,
                    new TextView[]{mNameView, mPriceTitleView}, true);
        }
    }

    @Override
    public void initLayout(View view) {
        // Tags must be Integer because sortView casts getTag() to int. A tag of 0 marks a column
        // as unsorted.
        final Integer ZERO = 0;

        if (view == null) {
            return;
        }

        mNameView = view.findViewById(R.id.name_id);
        mPriceTitleView = view.findViewById(R.id.price_id);
        mChangePctTitleView = view.findViewById(R.id.stock_change_pct_id);
        mNameView.setTag(ZERO);
        mPriceTitleView.setTag(ZERO);
        mChangePctTitleView.setTag(ZERO);

        // Each header sorts with its own code (0 name, 1 price, 2 change percent) and resets the
        // other two headers.
        view.findViewById(R.id.name_layout_id).setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                sort(mNameView, 0, new TextView[]{mPriceTitleView, mChangePctTitleView}, false);
            }
        });
        view.findViewById(R.id.price_layout_id).setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                sort(mPriceTitleView, 1, new TextView[]{mNameView, mChangePctTitleView}, false);
            }
        });
        view.findViewById(R.id.stock_change_pct_layout_id).setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                sort(mChangePctTitleView, 2, new TextView[]{mNameView, mPriceTitleView}, false);
            }
        });

        mAdapter = new IndexStocksAdapter(getContext());

        recyclerView = view.findViewById(R.id.recycle_view_id);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 1));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusable(false);
        // Push subscriptions are recomputed only once scrolling settles, so rows that scrolled
        // into view get subscribed and rows that left are dropped.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updatePushList();
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            }
        });

        mAdapter.setOnItemSelectedListener(this);

        TextView loadingView = view.findViewById(R.id.tv_loading_id);

        // The list is made invisible for every state other than SUCCESS, meaning loading, empty
        // and error.
        mLoadingHelper = new LoadingHelper(recyclerView, loadingView) {
            @Override
            public void afterSettingState(LoadingHelper.State state) {
                if (state != LoadingHelper.State.SUCCESS) {
                    IndexStocksFragment.this.getRecyclerView().setVisibility(View.INVISIBLE);
                }
            }
        };
        // A retry goes through request(), so the loading state is shown again before the presenter
        // call.
        mLoadingHelper.setOnRetryListener(this::request);

        // 初始化推送助手
        mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(), PushHelper.INDEX_STOCKS, 1);
        // This receiver is created once and reused for every clearAndRegister call in
        // updatePushList.
        pushReceiver = new QuotePushDispatcher(this, 2);

        // The scroll callback registered here is removed in onDestroyView under the same
        // isInStockPage check.
        if ((requireActivity() instanceof StockDetailActivity)) {
            isInStockPage = true;
            ScrollCallbackHelper.INSTANCE.addCallback(this);
        }
    }

    @Override
    public void nextStep(int nextStep, String description) {
        // Each nextStep call restarts a 500 ms timer in refreshPushView, so a burst of calls
        // produces a single push-list update.
        refreshPushView();

    }

    @Override
    public void onFragmentHidden(boolean isExpect) {
        super.onFragmentHidden(isExpect);

        if (mPushHelper != null) {
            mPushHelper.onFragmentHidden();
        }
        // Pending tasks are dropped so no request or push registration runs after the fragment is
        // hidden.
        cancel(refreshPushTask);
        cancel(requestTask);
        cancelAll();
    }

    @Override
    public void onFragmentShown(boolean isExpect) {
        super.onFragmentShown(isExpect);
        // needGetDataCreating is cleared below, so only the first show of a fragment created with
        // it takes the else branch. Every later show restarts pushes through onCreate and reloads
        // through startRequest.
        if (!needGetDataCreating) {
            if (mPushHelper != null) {
                mPushHelper.onCreate();
            }
            startRequest();
        } else {
            if (mPushHelper != null) {
                mPushHelper.onFragmentShown();
            }
        }
        needGetDataCreating = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        cancel(refreshPushTask);
        cancel(requestTask);
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
        cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }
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
            mPushHelper.unregister();
        }
        if (isInStockPage) {
            ScrollCallbackHelper.INSTANCE.removeCallback(this);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.request();
    }

    @Override
    public void onUpdateDataList(List<ViewQuotation> list, int dataSource, String msg) {
        // In the stock page, results that arrive while hidden are ignored once data has loaded,
        // but the very first result is still applied.
        if (isInStockPage) {
            if (!isFragmentShown() && isDataLoaded) {
                return;
            }
        }

        // The conversion runs on the calling thread, and only the adapter update is posted to the
        // handler.
        List<BaseStock> mList = TransferUtils.transfer2BaseStock(list);

        getHandler().post(() -> updateDataList(mList));

        // The push list is rebuilt 300 ms later so the subscription reflects the rows from this
        // update rather than the old ones.
        post(this::updatePushList, 300L);
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        getHandler().post(this::showEmptyState);
        // An empty result also counts as loaded, so the next startRequest waits 2000 ms.
        isDataLoaded = true;
    }

    @Override
    public void onUpdateError(int code, String msg) {
        getHandler().post(this::showErrorState);
    }

    /**
     * 请求数据
     */
    public final void request() {
        // The loading state is posted, while requestImpl runs immediately on the caller's thread.
        post(this::showLoadingState);
        requestImpl();
    }

    public void requestImpl() {
        // Adding hashCode gives each fragment instance its own request tag.
        String tag = "指数成分股" + this.hashCode();
        // A positive blockId requests that block through a type-3 SimpleStock with the arguments 0
        // and 10. Otherwise the top-10 request uses the index's own stock. Both paths pass the
        // current sortType and desc.
        if (mStock.blockId > 0) {
            presenter.requestIndexStocksListFromQuotation(new SimpleStock(mStock.blockId, 3), tag,
                    0, 10, sortType, desc);
        } else {
            presenter.requestIndexStocksListTop10FromIndexService(mStock.getSimpleStock(),
                    tag, sortType, desc);
        }
    }

    public static IndexStocksFragment getInstance(BaseStock stock, int requestId, boolean needGetData, String fromType) {
        IndexStocksFragment fragment = new IndexStocksFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", stock);
        bundle.putInt("arg", requestId);
        bundle.putBoolean("needGetDataCreating", needGetData);
        bundle.putString("from", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onClickMore() {
        String searchHint = mStock.name + UIUtils.getString(getContext(), R.string.index_stocks);
        Context context = getContext();
        // The copy carries the index's blockId as well, so the list screen can look up the same
        // block.
        SimpleStock stock = new SimpleStock(mStock.marketId, mStock.code);
        stock.blockId = mStock.blockId;
        SymbolListActivity.start(context, stock, searchHint);
    }

    @Override
    public void onItemSelected(View v, BaseStock item, int position) {
        // A row whose marketId is -1 acts as the "more" entry and opens the full symbol list
        // instead of a detail page.
        if (item.marketId == -1) {
            getHandler().post(this::onClickMore);
            return;
        }

        // The last adapter row is removed from a copy, which leaves the adapter's own list intact.
        // Earlier positions are unchanged, so position still points at the tapped stock.
        List<BaseStock> list = mAdapter.getList();
        List<BaseStock> copy = new ArrayList<>(list.size());
        copy.addAll(list);
        copy.remove(list.size() - 1);

        StockDetailActivity.start(getContext(), new Bundle(), copy, position, "IndexStocks");
    }

    // 数据已加载时延迟2000ms，否则延迟300ms后开始请求
    private void startRequest() {
        // Cancelling first means repeated shows leave at most one request pending.
        cancel(requestTask);
        post(requestTask, isDataLoaded ? 2000L : 300L);
    }

    /**
     * 更新推送列表
     */
    void updatePushList() {
        // Fragment隐藏或onPause时不更新推送列表；在详情页滚动时也不更新，停止后才更新
        if (!isFragmentShown() || isPaused() || (isInStockPage && ScrollCallbackHelper.INSTANCE.isScrolling())) {
            return;
        }
        // With nothing visible, every push registration is dropped rather than registering an
        // empty set.
        List<ViewSimpleStock> pairs = getPushList();
        if (pairs.isEmpty()) {
            mPushHelper.unregister();
            return;
        }

        mPushHelper.clearAndRegister(pairs, pushReceiver);
    }

    private List<ViewSimpleStock> getPushList() {
        List<BaseStock> list = mAdapter.getList();

        // 处于详情页时，根据列表在屏幕上的可见区域计算可见股票数
        if (isInStockPage && list != null && !list.isEmpty()) {
            // location[1] is the RecyclerView's top edge on screen, so distance is how much of the
            // list lies above the scroll view's bottom. For example, distance 250 with a row
            // height of 100 gives count 2, and since 250 > 200 the result rounds up to 3 rows.
            int scrollY = ScrollCallbackHelper.INSTANCE.getScrollViewBottom();
            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);
            int recyclerViewBottom = location[1];
            View itemView0 = recyclerView.getChildAt(0);

            // If the list starts at or below that bottom, or no row is laid out yet, the count is
            // 0 and getPushList returns no stocks.
            if (recyclerViewBottom < scrollY && itemView0 != null) {
                int height = itemView0.getHeight();
                int distance = scrollY - recyclerViewBottom;

                if (height > 0) {
                    int count = distance / height;
                    this.visibleItemCount = distance > height * count ? count + 1 : count;
                } else {
                    this.visibleItemCount = 0;
                }
            } else {
                this.visibleItemCount = 0;
            }
        }

        List<ViewSimpleStock> pairs = new ArrayList<>();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int firstCompletelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // One extra row is added when the first visible row is only partly shown. For example,
        // firstVisible 3, firstCompletely 4 and a count of 5 give toPosition 9, which covers rows
        // 3–8.
        int toPosition = firstVisiblePosition + visibleItemCount + ((firstVisiblePosition != firstCompletelyPosition) ? 1 : 0);

        // findFirstVisibleItemPosition returns a negative value when no row is laid out, and that
        // case yields an empty list.
        if (visibleItemCount > 0 && list != null && firstVisiblePosition >= 0) {
            int size = list.size();
            BaseStock item;

            // The size bound stops the loop at the end of the list even when toPosition is past
            // it.
            while (firstVisiblePosition < toPosition && firstVisiblePosition < size) {
                item = list.get(firstVisiblePosition++);
                pairs.add(ViewSimpleStock.Companion.create(item.marketId, item.code));
            }
        }
        return pairs;
    }

    private void sort(TextView targetView, int sortType,
                      TextView[] others, boolean justSwitch) {
        sortView(targetView, sortType);
        hideSortView(others);
        if (!justSwitch) {
            request();
        }
    }

    /**
     * The tag cycles 0→1 (desc 1, down icon), then 2 (desc 0, up icon), then 3, which wraps back
     * to 1. this.sortType receives the tapped column's code.
     */
    private void sortView(TextView target, int sortType) {
        int tag = (int) target.getTag();
        ++tag;
        if (tag > 2) {
            tag = 1;
        }

        int sortIcon;
        if (tag == 1) {
            this.sortType = sortType;
            desc = 1;
            sortIcon = R.attr.sort_down;
        } else if (tag == 2) {
            this.sortType = sortType;
            desc = 0;
            sortIcon = R.attr.sort_up;
        } else {
            this.sortType = 0;
            desc = 0;
            sortIcon = R.attr.sort_up;
        }

        Drawable right = UIUtils.getDrawableByAttr(getContext(), sortIcon);
        // The tag is stored back so the next tap continues the cycle from here.
        target.setTag(tag);
        target.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, right, null);
    }

    private void hideSortView(TextView[] otherViews) {
        if (otherViews == null || otherViews.length == 0) {
            return;
        }

        for (TextView t : otherViews) {
            // Resetting the other columns to 0 makes their next tap start again at desc 1.
            t.setTag(0);
            t.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    UIUtils.getDrawableByAttr(getContext(), R.attr.sort_none), null);
        }
    }

    public void receivePushing(List<? extends DZQuotePushSnapshots> pushQuotes, int requestId) {
        doReceivePushing(pushQuotes);
    }

    private void doReceivePushing(List<? extends DZQuotePushSnapshots> pushQuotes) {
        // Pushes are ignored when the base class's isNeedInterceptPush is true or the batch is
        // empty.
        if (isNeedInterceptPush() || pushQuotes.size() <= 0) {
            return;
        }
        List<ViewQuotation> vqs = new ArrayList<>(pushQuotes.size());
        for (DZQuotePushSnapshots info : pushQuotes) {
            vqs.add(ViewQuotation.Companion.create(info));
        }

        Map<String, ViewQuotation> maps = TransferUtils.newCopyPush(vqs);

        // Adapter stocks are updated in place by getKey(); stocks missing from the batch keep
        // their old values. The redraw is posted afterwards.
        for (BaseStock stock : mAdapter.getList()) {
            ViewQuotation viewQuotation = maps.get(stock.getKey());
            if (viewQuotation != null) {
                stock.copyPush(viewQuotation);
            }
        }
        post(this::notifyAdapterChanged);
    }

    private void refreshPushView() {
        cancel(refreshPushTask);
        // Cancel-then-post debounces: only the last call within 500 ms runs updatePushList.
        post(refreshPushTask, 500L);
    }

    void showLoadingState() {
        mLoadingHelper.setLoadingState();
    }

    void showErrorState() {
        mLoadingHelper.setErrorState();
    }

    void showEmptyState() {
        mLoadingHelper.setEmptyState();
    }

    void updateDataList(List<BaseStock> list) {
        mLoadingHelper.setSuccessState();
        mAdapter.update(list);
        isDataLoaded = true;
    }

    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    void notifyAdapterChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
