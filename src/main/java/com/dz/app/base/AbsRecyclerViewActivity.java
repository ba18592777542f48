/*
 * Base activity that shows a vertical list with swipe-to-refresh and endless scrolling.
 * initContentView builds the list: it sets the layout manager, item decoration, subclass adapter,
 * load-more listener and the theme-coloured refresh spinner. Results arrive through the IUpdatable
 * callbacks onUpdateDataList, onUpdateError and onUpdateEmptyList. Each callback passes its work
 * to the UI thread with runOnUiThread before touching any view. A private isGettingMore flag is
 * set when a load-more request starts and is cleared last in every result handler. That flag lets
 * each hook tell an appended page from a first-page refresh.
 */
package com.dz.app.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.common.BUtils;
import com.velvono.R;
import com.velvono.app.recycler.AbsRecyclerViewAdapter;
import com.velvono.app.recycler.EndlessRecyclerOnScrollListener;
import com.velvono.app.recycler.SpaceItemDecoration;
import com.velvono.common.IUpdatable;
import com.velvono.util.CommonUtils;
import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 抽象RecyclerView列表显示数据activity
 *
 */
public abstract class AbsRecyclerViewActivity<T> extends AppBaseActivity
        implements
            IUpdatable<T>,
            SwipeRefreshLayout.OnRefreshListener {

    protected TextView mResultView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressBar mLoadingView;
    /**
     * 是否为加载更多状态
     */
    private boolean isGettingMore = false;
    protected AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    /**
     * 创建适配器
     */
    public abstract AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();


    /**
     * 创建分割条
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Only the fourth spacing argument is non-zero: 10dp, converted to pixels for this
        // activity's display density.
        return new SpaceItemDecoration(0, 0, 0, UIUtils.dp2px(this, 10.0F));
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.dz_activity_recycler_view;
    }

    @Override
    public void initContentView(View rootView) {
        // These lookups rely on the ids being present in the layout returned by
        // getContentLayoutResource.
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = rootView.findViewById(R.id.recycle_view_id);
        mResultView = rootView.findViewById(R.id.tv_result_id);
        mLoadingView = rootView.findViewById(R.id.progress_bar_id);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(createItemDecoration());
        // The adapter is set before the scroll listener is attached, so onLoadMoreData finds a
        // non-null mAdapter once scrolling can trigger it.
        mAdapter = createRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // 防止自动获得焦点显示
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(View view) {
                // Fires when the listener reaches the end of the list; onLoadMoreData drops
                // repeats while a request is still outstanding.
                onLoadMoreData();

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The colour is resolved from a theme attribute, so the refresh spinner follows the active
        // theme.
        int themeColorId = BUtils.getColorByAttr(this, com.dz.app.R.attr.swipe_refresh_color);

        int[] colorArray = {themeColorId};
        mSwipeRefreshLayout.setColorSchemeColors(colorArray);
    }


    /**
     * 请求更多数据
     *
     * @param lastItem 最后一条数据项
     */
    public abstract void requestMoreData(T lastItem);

    /**
     * Hook applied before the adapter is updated. The default returns the list unchanged; an
     * override can drop or reorder items.
     */
    public List<T> onUpdateDataFilter(List<T> list) {
        return list;
    }

    public void onUpdateAdapter(List<T> list, boolean isGettingMore) {
        // The flag tells the adapter whether this list answers a load-more request or a refresh.
        mAdapter.update(list, isGettingMore);
    }

    public void onUpdateChanged(List<T> list, int code, boolean isGettingMore) {
        // The default makes the list visible and hides the result text, for both refreshes and
        // appended pages.
        showSuccessDataResult();
    }

    public void onEmptyList(String error, boolean isGettingMore) {
        // For a load-more result the existing list stays on screen; only a first-page empty result
        // swaps in the no-data text.
        if (!isGettingMore) {
            showEmptyDataResult();
        }
    }

    public void onError(int code, String error, boolean isGettingMore) {
        if (!isGettingMore) {
            showErrorDataResult();
        }
    }

    /**
     * 是否有数据
     */
    public boolean hasData() {
        // mAdapter is null until initContentView has run.
        if (mAdapter == null) {
            return false;
        }
        int itemCount = mAdapter.getDataCount();
        return itemCount != 0;
    }

    public final void showEmptyDataResult() {
        mResultView.setText(R.string.no_data);
        mResultView.setVisibility(View.VISIBLE);
        // The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
        // message shows.
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public final void showErrorDataResult() {
        mResultView.setText(R.string.loading_fail_in_child);
        mResultView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public final void showSuccessDataResult() {
        mResultView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void onLoadMoreData() {
        // A request needs three things: the adapter allows more, none is outstanding, and there is
        // at least one item to use as the anchor. Example: with 20 items, the item at index 19 is
        // passed to requestMoreData, and the flag stays true until a result handler clears it.
        if (mAdapter.canLoadMore() && !isGettingMore) {
            int itemCount = mAdapter.getDataCount();
            if (itemCount > 0) {
                isGettingMore = true;
                mAdapter.setLoadingMore();
                T lastItem = mAdapter.getItem(itemCount - 1);
                requestMoreData(lastItem);
            }
        }
    }

    private void runUpdateDataList(List list, int code_index) {
        // The steps run in order: clear the footer, filter the list, update the adapter, stop the
        // spinner, then notify. The flag is reset last so every hook in this sequence sees the
        // same load-more state.
        mAdapter.setLoadingNothing();
        List<T> dataList = onUpdateDataFilter(list);
        onUpdateAdapter(dataList, isGettingMore);
        finishRefreshing();
        onUpdateChanged(dataList, code_index, isGettingMore);
        isGettingMore = false;
    }

    @Override
    public final void onUpdateDataList(List<T> list, int code_index, String error_info) {
        // error_info is not used on the data path.
        runOnUiThread(() -> runUpdateDataList(list, code_index));
    }

    @Override
    public final void onUpdateError(int code, String error_info) {
        runOnUiThread(() -> runError(code, error_info));
    }

    private void runError(int code, String error_info) {
        // Runs in the same order as the data path, but skips the filter and adapter update, so the
        // current items stay.
        mAdapter.setLoadingNothing();
        finishRefreshing();
        onError(code, error_info, isGettingMore);
        isGettingMore = false;
    }

    public void runEmptyList(String error_info) {
        // The no-more toast appears only when this empty result answers a load-more request.
        if (isGettingMore) {
            CommonUtils.showToast(mActivity, R.string.loading_no_more);
        }
        // An empty result marks loading as complete, while data and error results only clear the
        // loading footer.
        mAdapter.setLoadingComplete();
        finishRefreshing();
        onEmptyList(error_info, isGettingMore);
        isGettingMore = false;
    }

    @Override
    public final void onUpdateEmptyList(String error_info) {
        runOnUiThread(() -> runEmptyList(error_info));
    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
