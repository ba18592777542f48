/*
 * Fragment version of the swipe-refresh, endless-scroll list. initLayout binds the views and
 * starts the progress animation, then setRecyclerView wires the adapter and listeners only while
 * no adapter exists. Data results are handed to the host activity's UI thread and dropped when the
 * fragment has no activity. Empty and error results both end in runEmptyToast through
 * getHandler().post. The isMore flag marks an outstanding load-more request and decides whether
 * results replace the message area or only toast. The progress bar is shown and hidden through
 * post, so those changes take effect after the current runnable.
 */
package com.dz.app.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.R;
import com.dz.common.BUtils;
import com.velvono.app.recycler.AbsRecyclerViewAdapter;
import com.velvono.app.recycler.EndlessRecyclerOnScrollListener;
import com.velvono.app.recycler.SpaceItemDecoration;
import com.velvono.common.IUpdatable;
import com.velvono.util.CommonUtils;
import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 抽象recycler-view数据列表的更新
 *
 * @param <T> bean类
 */
public abstract class AbsRecyclerViewFragment<T> extends BaseFragment
        implements
            IUpdatable<T>,
            SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set true when a load-more request starts; cleared at the end of runUpdateDataList and
     * runEmptyToast.
     */
    private boolean isMore = false;
    protected TextView mResultView;
    private ProgressBar mProgressBar;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    /**
     * 创建适配器
     */
    public abstract AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();

    /**
     * 创建分割条
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Only the fourth spacing argument is non-zero, 10dp in pixels, computed without a
        // context.
        return new SpaceItemDecoration(0, 0, 0, BUtils.dp2px(10));
    }

    /**
     * 请求更多数据
     *
     * @param lastItem 最后一条数据项
     */
    public abstract void requestMoreData(T lastItem);

    /**
     * Declared again as abstract so each subclass must supply its own refresh.
     */
    @Override
    public abstract void onRefresh();

    @Override
    public int getLayoutResource() {
        // The layout and its ids come from the com.velvono resources, while the animation and
        // theme attribute come from com.dz.app.
        return com.velvono.R.layout.dz_activity_recycler_view;
    }

    @Override
    public void initLayout(View view) {
        mSwipeRefreshLayout = view.findViewById(com.velvono.R.id.swipe_refresh_layout_id);
        mRecyclerView = view.findViewById(com.velvono.R.id.recycle_view_id);
        mProgressBar = view.findViewById(com.velvono.R.id.progress_bar_id);
        mResultView = view.findViewById(com.velvono.R.id.tv_result_id);
        // Animation is attached before setRecyclerView, so the bar is ready when showLoadingState
        // is first used.
        UIUtils.setProgressBarAnimation(getContext(), mProgressBar, R.drawable.loading_anim);
        setRecyclerView();
    }

    public List<T> onUpdateDataFilter(List<T> list) {
        return list;
    }

    public void onUpdateAdapter(List<T> list, boolean isMore) {
        mAdapter.update(list, isMore);
    }

    /**
     * Empty by default; runUpdateDataList hides the result text itself, unlike the activity
     * version.
     */
    public void onUpdateChanged(List<T> list, int code, boolean isMore) {

    }

    /**
     * 是否有数据
     */
    public boolean hasData() {
        if (mAdapter == null) {
            return false;
        }
        int itemCount = mAdapter.getDataCount();
        return itemCount != 0;
    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void setRecyclerView() {
        // The whole setup is skipped once an adapter exists, so a repeated call adds no second
        // decoration or scroll listener and keeps the same adapter.
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(createItemDecoration());
            mAdapter = createRecyclerViewAdapter();
            mRecyclerView.setAdapter(mAdapter);
            // 防止自动获得焦点显示
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadMore(View view) {
                    onLoadMoreData();
                }
            });
            mSwipeRefreshLayout.setOnRefreshListener(this);

            // Spinner colour comes from the current theme attribute.
            int themeColorId = BUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color);

            int[] colorArray = {themeColorId};
            mSwipeRefreshLayout.setColorSchemeColors(colorArray);
        }
    }

    public void onLoadMoreData() {
        // Same rules as the activity: with 5 items, index 4 becomes the anchor and isMore blocks
        // further requests until a result arrives.
        if (mAdapter.canLoadMore() && !isMore) {
            int itemCount = mAdapter.getDataCount();
            if (itemCount > 0) {
                isMore = true;
                mAdapter.setLoadingMore();
                T lastItem = mAdapter.getItem(itemCount - 1);
                requestMoreData(lastItem);
            }
        }
    }

    private void runUpdateDataList(List list, int code_index) {
        mAdapter.setLoadingNothing();
        // hideLoadingState posts its work, so the bar hides after this runnable finishes. The
        // result text is hidden last, once the list holds data.
        hideLoadingState();
        List<T> dataList = onUpdateDataFilter(list);
        onUpdateAdapter(dataList, isMore);
        finishRefreshing();
        onUpdateChanged(dataList, code_index, isMore);
        isMore = false;
        mResultView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUpdateDataList(List<T> list, int code_index, String info) {
        // With no host activity the result is dropped without touching any view.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> runUpdateDataList(list, code_index));
    }

    public void runEmptyToast(String toast) {
        // Shared by the empty and error paths. On a first-page result the progress bar is hidden
        // and the message replaces the list area; on load-more the list stays. A non-empty message
        // is always toasted, null included as empty.
        mAdapter.setLoadingNothing();
        finishRefreshing();
        if (!isMore) {
            // 不是加载更多
            mProgressBar.setVisibility(View.INVISIBLE);
            mResultView.setVisibility(View.VISIBLE);
            mResultView.setText(toast);
        }
        isMore = false;
        if (!TextUtils.isEmpty(toast)) {
            CommonUtils.toast(getContext(), toast);
        }
    }

    private void emptyToast(String toast) {
        // Uses the fragment's handler, unlike the data path, which relies on the activity's
        // runOnUiThread.
        getHandler().post(() -> runEmptyToast(toast));
    }

    @Override
    public void onUpdateEmptyList(String errorMsg) {
        // The text is chosen from isMore at call time, before posting: an empty load-more gives
        // the no-more string, an empty first page gives the no-data string. errorMsg is not used.
        String toast = UIUtils.getString(getContext(),
                isMore ? com.velvono.R.string.loading_no_more : com.velvono.R.string.no_data_req);
        emptyToast(toast);
    }

    @Override
    public void onUpdateError(int code, String info) {
        // The error info is shown as given; when it is empty, the result text is cleared and no
        // toast appears.
        emptyToast(info);
    }

    void runShowLoadingState() {
        // The null check covers calls made before initLayout has bound the bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoadingState() {
        post(() -> {
            runShowLoadingState();
        });
    }

    void runHideLoadingState() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public final void hideLoadingState() {
        post(() -> {
            runHideLoadingState();
        });
    }

}
