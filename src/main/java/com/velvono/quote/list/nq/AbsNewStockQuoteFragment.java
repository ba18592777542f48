/*
 * Base fragment for a real-time quote list, with a fixed title row, a list whose rows scroll
 * sideways, pull-to-refresh, load-more at the bottom, and overlay views for the loading, empty,
 * error and none states. The fragment needs initLayout to run before initData, because initData
 * and initLoadingHelper both use the list view that initLayout looks up. Subclasses supply the
 * column titles, their sort types and the adapter. They push data in through update(), which drops
 * duplicates by key when appending, passes the rest to the adapter and reports through the
 * callback how many rows were added. Vertical, horizontal and refresh states are kept in flags
 * that subclasses can read; horizontal scrolling also turns the refresh control off and back on.
 */
package com.velvono.quote.list.nq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.view.inputmethod.ListenerDispatcher;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.main.login.fragment.FragmentRefreshListener;
import com.dz.app.main.login.fragment.MultiFragmentClickDispatcher;
import com.dz.app.main.optional.adapter.ViewTaskRunnable;
import com.velvono.R;
import com.velvono.app.AbsBaseFragment;
import com.velvono.common.KeyMark;
import com.velvono.common.TCallback;
import com.velvono.quote.LoadingHelper;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通用的实时股票行情基类<br/>
 * 1、基类进行重复数据的删除<br/>
 * 2、基类添加上拉加载更多支持
 */
public abstract class AbsNewStockQuoteFragment<T> extends AbsBaseFragment
        implements NewConvert<T>, QuoteTitleCell.OnTitleSortListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, QuoteRowOtherCellLayout.OnScrollStopListener {

    private static final String TAG = "NewStockQuoteFrag";

    /**
     * 根布局
     */
    protected FrameLayout mRootLayout;

    /**
     * 列表上面的标题数据
     */
    protected QuoteRow mTitleRow;
    /**
     * 列表上面的标题阴影数据
     */
    protected LinearLayout mTitleShadowLayout;

    /**
     * 标题行的子标题们
     */
    protected List<QuoteTitleCell> mTitles;

    /**
     * 列表的标题映射
     */
    protected HashMap<String, String> mTitleMap;

    /**
     * 列表控件
     */
    protected QuoteListView mListView;

    /**
     * 快速列表刷新控件
     */
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Every row accepted so far, used only to find duplicates when appending. It stays null until
     * the first non-empty update(). A replacing update() clears it, and each accepted batch is
     * added after duplicates are removed.
     */
    private List<T> mCells = null;

    /**
     * Built in initTitles from createStockQuoteAdapter and set as the list's adapter there, so it
     * is null until initData has run.
     */
    protected AbsQuoteAdapter<T> mAdapter;

    /**
     * Built by initLoadingHelper inside initLayout. Every state setter below checks isInitDone()
     * before touching it.
     */
    protected LoadingHelper mLoadingHelper;

    /**
     * Set to true by refreshAndDelayLoad and back to false by finishRefreshing, which update()
     * calls on every call that runs after initialisation.
     */
    private boolean isRefreshing = false;

    /**
     * Remembers that an earlier append in the current run contained duplicates. Once true it stays
     * true across appends until a replacing update() resets it or an append has nothing left after
     * dedup.
     */
    private boolean hasRepetitiveCell = false;

    /**
     * True while the list reports scroll changes; the stop, top and bottom callbacks reset it.
     */
    private boolean isVerticalScrolling = false;
    /**
     * Set by the row cells' horizontal scroll callbacks and cleared when they stop or finish.
     */
    private boolean isHorizontalScrolling = false;

    /**
     * 实时行情基类Fragment的主线程操作句柄类
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The layout must contain every view id that initLayout and initLoadingHelper look up; those
     * lookups are not null-checked before use.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.dz_new_stock_quote_fragment;
    }

    @Override
    public void readBundle(Bundle args) {
        super.readBundle(args);
    }

    /**
     * Subclasses that override this must call super, because initTitles creates the adapter and
     * title row that the rest of the fragment relies on. mListView must already be set by
     * initLayout.
     */
    @CallSuper
    @Override
    public void initData() {
        initTitles();
        // Vertical scroll events from the list update isVerticalScrolling, forward to the
        // ...ForChild hooks and move the title row in or out of the sticky shadow layout.
        mListView.setOnNewScrollListener(new QuoteListView.OnNewScrollListener() {
            @Override
            public void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.DEBUG.v(TAG, "----------滚动到底部了----------");
                scrollBottomImpl(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollChanged(int l, int t) {
                LogUtils.DEBUG.v(TAG, "----------滚动中----------");
                isVerticalScrolling = true;
                onScrollChangedForChild(l, t);
                int headerTop = mListView.getHeaderTop();
                // When l is at least t and at least the header's top, the title row is lifted out
                // of the list's title layout into the shadow layout, so it stays pinned. The
                // child-count checks make each move happen once: it runs only if the row is still
                // in the list and the shadow layout is empty.
                if (l >= t && l >= headerTop) {
                    // show
                    FrameLayout titleLayout = mListView.getTitleLayout();
                    if (titleLayout.getChildCount() == 1 && mTitleShadowLayout.getChildCount() == 0) {
                        int titleHeight = titleLayout.getMeasuredHeight();
                        View titleRow = titleLayout.getChildAt(0);
                        titleLayout.removeView(titleRow);
                        mTitleShadowLayout.addView(titleRow);

                        // 更新标题行阴影高度
                        ViewGroup.LayoutParams layoutParams = mTitleShadowLayout.getLayoutParams();
                        // The shadow height only grows. Taking the max keeps an earlier, taller
                        // measurement if the title layout happens to measure smaller, for example
                        // 0 before it has been laid out.
                        layoutParams.height = Math.max(layoutParams.height, titleHeight);
                        mTitleShadowLayout.setLayoutParams(layoutParams);
                        mTitleShadowLayout.setVisibility(View.VISIBLE);
                    }
                } else if (l < t && l <= headerTop) {
                    // hide
                    ViewGroup titleLayout = mListView.getTitleLayout();
                    // Reverse move: when l is below t and at or above the header's top, the row
                    // goes back into the list's title layout and the shadow layout is hidden. This
                    // runs only if the row currently sits in the shadow layout.
                    if (mTitleShadowLayout.getChildCount() == 1 && titleLayout.getChildCount() == 0) {
                        View titleRow = mTitleShadowLayout.getChildAt(0);
                        mTitleShadowLayout.removeView(titleRow);
                        titleLayout.addView(titleRow);
                        mTitleShadowLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Stop and top both end vertical scrolling. The bottom case clears the flag in
            // scrollBottomImpl.
            @Override
            public void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.DEBUG.v(TAG, "----------滚动已停止了----------");
                isVerticalScrolling = false;
                onScrollStopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.DEBUG.v(TAG, "----------滚动到顶部了----------");
                isVerticalScrolling = false;
                onScrollTopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // The footer setting is read once here, so overriding isAlwaysShowingFooter has effect
        // only if it returns the intended value before initData.
        mListView.setAlwaysShowingFooter(isAlwaysShowingFooter());
    }

    /**
     * Looks up the root, list and shadow views, wires up the refresh control and builds the
     * loading-state helper. A null rootView leaves every field unset, and later calls such as
     * initData would then fail on mListView.
     */
    @Override
    public void initLayout(View rootView) {
        if (rootView != null) {
            mRootLayout = rootView.findViewById(R.id.new_stock_quote_root_layout_id);
            mListView = rootView.findViewById(R.id.quote_list_view_id);
            mTitleShadowLayout = rootView.findViewById(R.id.stock_quote_shadow_header_layout_id);
            mTitleShadowLayout.setVisibility(View.GONE);
            mTitleShadowLayout.setBackgroundColor(getTitleLayoutBackground());
            SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.new_stock_quote_refresh_id);
            refreshLayout.setOnRefreshListener(new FragmentRefreshListener(this, 2));
            // The refresh spinner's end offset equals one data row's height (55dp by default).
            refreshLayout.setProgressViewOffset(false, 0, getItemHeight());
            // The field is set only after the listener and offset are configured.
            mRefreshLayout = refreshLayout;

            // 初始化页面状态帮助类
            initLoadingHelper(rootView);

            // 判定页面可见时，是否自动刷新或直接加载数据
            if (!needRefreshView()) {
                // A task is posted right away only when the subclass says it does not need a
                // refresh; otherwise nothing is started here.
                post(new StockQuoteFragmentRunnable(this, 1));
            }
        }
    }

    /**
     * Public static entry points that forward to private instance methods. Code that only holds a
     * fragment reference, such as the numbered runnables and dispatchers built in this class, can
     * reach clearRefreshing, refreshAndDelayLoad, scrollToTop and notifySortBeforeUpdate through
     * them.
     */
    public static void dispatchClearRefreshing(AbsNewStockQuoteFragment fragment) {
        fragment.clearRefreshing();
    }

    public static void dispatchRefreshAndDelayLoad(AbsNewStockQuoteFragment fragment) {
        fragment.refreshAndDelayLoad();
    }

    public static void dispatchScrollToTop(AbsNewStockQuoteFragment fragment) {
        fragment.scrollToTop();
    }

    public static void dispatchSortBeforeUpdate(AbsNewStockQuoteFragment fragment, List list, int sortType, String title) {
        fragment.notifySortBeforeUpdate(list, sortType, title);
    }

    /**
     * Static forwarders for the margin helper and the four tap handlers on the state layouts; the
     * tap handlers themselves have empty bodies.
     */
    public static void dispatchApplyTopMargin(View view, int topMargin) {
        applyTopMargin(view, topMargin);
    }

    public static void dispatchTapLoadingLayout(View view) {
        onTapLoadingLayout(view);
    }

    public static void dispatchTapEmptyLayout(View view) {
        onTapEmptyLayout(view);
    }

    public static void dispatchTapErrorLayout(View view) {
        onTapErrorLayout(view);
    }

    public static void dispatchTapNoneLayout(View view) {
        onTapNoneLayout(view);
    }

    private static void onTapLoadingLayout(final View view) {

    }

    private static void onTapEmptyLayout(final View view) {

    }

    private static void onTapErrorLayout(final View view) {

    }

    private static void onTapNoneLayout(final View view) {

    }

    /**
     * Wires the four state overlays (loading, empty, error, none) to a LoadingHelper around the
     * list. It gives each overlay the row background and a top margin equal to the title height,
     * so the title row stays visible above them.
     */
    private void initLoadingHelper(final View rootView) {
        // init views
        TextView loadingView = rootView.findViewById(R.id.tv_loading_id);
        TextView emptyView = rootView.findViewById(R.id.tv_empty_id);
        TextView errorView = rootView.findViewById(R.id.tv_error_id);
        ViewGroup loadingLayout = rootView.findViewById(R.id.tv_loading_layout_id);
        ViewGroup emptyLayout = rootView.findViewById(R.id.tv_empty_layout_id);
        ViewGroup errorLayout = rootView.findViewById(R.id.tv_error_layout_id);
        ViewGroup noneLayout = rootView.findViewById(R.id.tv_none_layout_id);

        // init loading helper
        mLoadingHelper = new LoadingHelper(mListView, loadingView, emptyView, errorView);
        mLoadingHelper.setOnRetryListener(new ListenerDispatcher(this, 17));
        mLoadingHelper.setParentLayout(loadingLayout, emptyLayout, errorLayout, noneLayout);
        // Each state callback only makes its own view visible, so any other appearance changes are
        // left to LoadingHelper itself.
        mLoadingHelper.setOnStateChangeListener(new LoadingHelper.SimpleStateChangeAdapter() {
            @Override
            public void onLoadingState(final LoadingHelper helper, final View loadingView, final ViewGroup parentLayout) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoneState(final LoadingHelper helper, final View noneLayout) {
                noneLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrorState(final LoadingHelper helper, final View errorLayout, final ViewGroup parentLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmptyState(final LoadingHelper helper, final View emptyLayout, final ViewGroup parentLayout) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

        // All four overlays share the row background colour, so they blend with the list rows.
        final int background = this.getItemBackground();
        loadingLayout.setBackgroundColor(background);
        emptyLayout.setBackgroundColor(background);
        errorLayout.setBackgroundColor(background);
        noneLayout.setBackgroundColor(background);

        loadingLayout.setOnClickListener(new MultiFragmentClickDispatcher(9));
        emptyLayout.setOnClickListener(new MultiFragmentClickDispatcher(6));
        errorLayout.setOnClickListener(new MultiFragmentClickDispatcher(7));
        noneLayout.setOnClickListener(new MultiFragmentClickDispatcher(8));

        // The margin is applied through View.post in setMarginTop, so it takes effect after the
        // views are attached, not during this call.
        int titleHeight = getTitleHeight();
        setMarginTop(loadingLayout, titleHeight);
        setMarginTop(emptyLayout, titleHeight);
        setMarginTop(errorLayout, titleHeight);
        setMarginTop(noneLayout, titleHeight);
    }

    /**
     * 初始化列表的标题
     */
    private void initTitles() {
        // Builds the title row and adapter from the subclass's titles. An empty or null title list
        // is rejected with a NullPointerException, because createTitleLayout reads
        // textList.get(0).
        List<String> titleList = createStockQuoteTitles();
        if (titleList == null || titleList.size() == 0) {
            throw new NullPointerException("stock quote titles is null or empty.");
        }
        int titlesCount = titleList.size();
        // mTitleMap must exist before createTitleLayout runs, since each title cell registers its
        // sort type in it through createTitleQuoteCell.
        mTitleMap = new HashMap<>(titlesCount);
        // The adapter is created before the title row and receives the same title list, so its
        // columns and the header columns line up by index.
        mAdapter = createStockQuoteAdapter(getContext(), this);
        mTitleRow = createTitleLayout(getContext(), titleList);
        mAdapter.setTitleList(titleList);
        mAdapter.setListView(mListView);
        mListView.setHeaderLayoutBackground(getTitleLayoutBackground());
        mListView.addTitleRow(mTitleRow, this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 结束刷新
     */
    private void clearRefreshing() {
        // Does nothing once removeRefreshView has cleared mRefreshLayout.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新和延迟加载操作
     */
    private void refreshAndDelayLoad() {
        // 刷新
        isRefreshing = true;
        // Marks refreshing first, so isRefreshing() is already true while onRefresh runs. A second
        // task is then posted to run 10 000 ms later.
        onRefresh();

        // 设置超时处理，10秒后执行
        final Runnable runnable = new StockQuoteFragmentRunnable(this, 2);
        post(runnable, 10000);
    }

    /**
     * 滚动到顶部（最顶部）
     */
    private void scrollToTop() {
        // Moves the selection past any header view, then jumps to position 0.
        mListView.setSelectionAfterHeaderView();
        mListView.setSelection(0);
    }

    /**
     * 设置控件顶部边距
     */
    public static void applyTopMargin(View view, int topMargin) {
        // Only FrameLayout parameters are changed; a view with any other LayoutParams type is left
        // as it is.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.topMargin = topMargin;
            view.setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * 在控件布局完成后设置其顶部边距
     */
    private void setMarginTop(View view, int topMargin) {
        // Null views are skipped, and the margin work is queued on the view's own message queue.
        if (view != null) {
            view.post(new ViewTaskRunnable(view, topMargin, 1));
        }
    }

    /**
     * 返回列表的标题长度
     */
    public int getTitleHeight() {
        // 35dp converted to pixels for the current display. It is used both for the title row
        // height and for the top margin of the state overlays.
        return UIUtils.dp2px(getContext(), 35.0F);
    }

    @Override
    public float getTitleTextSize() {
        return 15;
    }

    /**
     * 创建列表首个标题View
     */
    public ViewCell createFirstTitle(Context context, String title, int sortType) {
        return createTitleQuoteCell(context, title, sortType);
    }

    /**
     * 创建列表其他标题View
     */
    public ViewCell createOtherTitle(Context context, String title, int sortType) {
        return createTitleQuoteCell(context, title, sortType);
    }

    /**
     * 创建实时行情列表的标题类<br/>
     * 1、标题第一个大列排序方式
     * 2、多个其他小标题列排序方式<br/>
     *
     * @param textList 标题数据列表，[0 -> 第1个大列标题，1、2、3...->其他小标题列]
     */
    public QuoteRow createTitleLayout(final Context context, List<String> textList) {
        // Builds the header row. Index 0 becomes the first, wide column, with the sort type from
        // getTitleSortType and the size from getFirstTitleSize. Indices 1 onward become the other
        // columns, each sized by getTitleSize. Every cell is added to mTitles in the same order,
        // so mTitles.get(0) is always the first column.
        final Rect titleSize = getTitleSize();
        final int columns = textList.size();
        mTitles = new ArrayList<>(columns);

        // Overrides of createFirstTitle and createOtherTitle must return a QuoteTitleCell, or
        // these casts throw ClassCastException.
        final QuoteTitleCell firstCell = (QuoteTitleCell) createFirstTitle(context, textList.get(0), getTitleSortType());
        QuoteRow titleRow = new QuoteRow(context, new QuoteRow.QuoteRowFactory() {
            @Override
            public ViewCell createFirstColumn(Context context) {
                return firstCell;
            }

            @Override
            public Rect getCellSize() {
                return titleSize;
            }

            @Override
            public Rect getFirstCellSize() {
                return getFirstTitleSize();
            }
        });

        firstCell.setOnTitleSortListener(AbsNewStockQuoteFragment.this);
        mTitles.add(firstCell);

        // 其他列的标题
        int[] sortTypes = createSortTypeByTitle(textList);
        // The loop reads sortTypes from index 1, because the first column's type comes from
        // getTitleSortType. The array must therefore hold at least as many entries as there are
        // titles, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 1; i < columns; i++) {
            final String title = textList.get(i);
            final QuoteTitleCell cell = (QuoteTitleCell) createOtherTitle(getContext(), title, sortTypes[i]);
            cell.setOnTitleSortListener(AbsNewStockQuoteFragment.this);
            titleRow.addOtherQuoteCell(cell);
            mTitles.add(cell);
        }

        // With the default getTitleSize the row spans the full width at title height. The
        // wrap-content branch is taken only if an override returns null.
        if (titleSize != null) {
            titleRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleSize.height()));
        } else {
            titleRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return titleRow;
    }

    private ViewCell createTitleQuoteCell(Context context, String title, int sortType) {
        // The same sort type is passed for both of the cell's sort arguments. Each title's sort
        // type is also stored as a string in mTitleMap; a repeated title overwrites the earlier
        // entry.
        QuoteTitleCell cell = new QuoteTitleCell(title, sortType, sortType);
        cell.createCellView(context);
        mTitleMap.put(title, String.valueOf(sortType));
        return cell;
    }

    /**
     * 创建列表标题行的点击排序类型
     *
     * @return titles sort types
     */
    public abstract int[] createSortTypeByTitle(List<String> textList);

    @Override
    public int getIndexByTitle(String title) {
        // Reverses the mapping made in createTitleQuoteCell. A title registered with sort type 3
        // is stored as "3" and returned as 3; an unknown title returns -1.
        String sortType = mTitleMap.get(title);
        return (sortType != null) ? Integer.parseInt(sortType) : -1;
    }

    public void setListViewTitleStyle(int titleLayoutBackgroundColor, int textColor, float textSize) {
        // Colours the whole header row and every title cell. A textSize of 0 or less leaves the
        // current sizes unchanged.
        if (mTitleRow != null) {
            mTitleRow.setBackgroundColor(titleLayoutBackgroundColor);
        }
        if (mTitles != null && mTitles.size() > 0) {
            for (QuoteTitleCell title : mTitles) {
                if (title != null) {
                    title.setTextColor(textColor);
                    if (textSize > 0) {
                        title.setTextSize(textSize);
                    }
                }
            }
        }
    }

    /**
     * 排序之前通知
     */
    private void notifySortBeforeUpdate(List list, int sortType, String title) {
        onSortBeforeNotification(list);
    }

    /**
     * 返回其他的列数<br/>
     * 默认返回两列
     *
     * @return the other columns.
     */
    public int getOtherColumns() {
        // Number of other columns that share the width left after the first column; getItemWidth
        // treats 0 or a negative count as 2.
        return 2;
    }

    /**
     * 标题行背景色
     *
     * @return the header layout background color.
     */
    public int getTitleLayoutBackground() {
        return -1;
    }

    /**
     * 返回标题第一个大列的项内容的排序方式
     *
     * @return the sort type
     */
    public int getTitleSortType() {
        return -1;
    }

    @Override
    public Rect getTitleSize() {
        // The other columns' title cells are as wide as a data cell and as tall as the title row.
        return new Rect(0, 0, getItemWidth(), getTitleHeight());
    }

    /**
     * 获取其他数据项的宽度<br/>
     * 其他列宽度默认平均分配
     *
     * @return other data item width
     */
    public int getItemWidth() {
        // Example: on a 1080px-wide screen the first column takes (int)(1080 × 0.4) = 432, and
        // with 2 other columns each gets (1080 − 432) / 2 = 324. Integer division drops any
        // remainder.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int otherColumns = getOtherColumns();
        return (screenWidth - getFirstTitleWidth()) / (otherColumns > 0 ? otherColumns : 2);
    }

    /**
     * 返回数据item的高度
     *
     * @return the data item height in pixels.
     */
    public int getItemHeight() {
        return UIUtils.dp2px(getContext(), 55.0F);
    }

    /**
     * 获取第一列数据项的宽度<br/>
     * 默认占手机总宽度的40%
     *
     * @return the first data item width.
     */
    public int getFirstTitleWidth() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The cast truncates: 1079 × 0.4 = 431.6 becomes 431.
        return (int) (screenWidth * 0.4F);
    }

    @Override
    public Rect getFirstTitleSize() {
        return new Rect(0, 0, this.getFirstTitleWidth(), this.getTitleHeight());
    }

    @Override
    public Rect getItemSize() {
        return new Rect(0, 0, this.getItemWidth(), this.getItemHeight());
    }

    @Override
    public Rect getFirstItemSize() {
        return new Rect(0, 0, getFirstTitleWidth(), getItemHeight());
    }

    /**
     * 获取List中的数据
     *
     * @return the list data.
     */
    public List<T> getList() {
        // Returns an empty, immutable list before the adapter exists, so callers never get null.
        if (mAdapter != null) {
            return mAdapter.getList();
        }
        return Collections.emptyList();
    }

    /**
     * 返回数据字典的key
     *
     * @return dict key
     */
    public String getKey(T cell) {
        // Rows that do not implement KeyMark all share the same key, so after the first such row,
        // every later one counts as a duplicate during dedup.
        if (cell instanceof KeyMark) {
            return ((KeyMark) cell).getKey();
        } else {
            return "";
        }
    }

    /**
     * 移除重复的数据
     *
     * @param cells 数据列表
     * @return 返回删除重复后的数据或原始数据
     */
    private List<T> removeDuplicationCell(List<T> cells) {
        // Combines the stored rows with the new batch and keeps the first row seen for each key.
        // Any later row with a key already seen is a duplicate and is removed from the incoming
        // list itself, which is changed in place and returned. A null batch comes back unchanged.
        // Example: stored keys A, B and incoming A, C, C give duplicates A and C, so the returned
        // list is [C].
        if (cells != null) {
            List<T> allList = new ArrayList<>();
            allList.addAll(mCells);
            allList.addAll(cells);

            Set<String> keys = new HashSet<>(allList.size());
            List<T> uniqueCells = new ArrayList<>(allList.size());
            List<T> removes = new ArrayList<>(cells.size());
            // Stored rows come first in allList, so a new row whose key matches a stored one is
            // always the copy treated as the duplicate.
            for (T cell : allList) {
                String key = getKey(cell);
                if (keys.add(key)) {
                    uniqueCells.add(cell);
                } else {
                    removes.add(cell);
                }
            }

            // 如果有重复数据，则进行删除操作
            // 从cells中删除重复数据
            if (allList.size() != uniqueCells.size() && removes.size() > 0) {
                // Removal matches by equals(), not by key; for each removed one only the last equal
                // element of cells goes, so the first kept copy stays.
                for (T remove : removes) {
                    int index = cells.lastIndexOf(remove);
                    if (index >= 0) {
                        cells.remove(index);
                    }
                }
                LogUtils.DEBUG.e(TAG, "重复的数量：" + removes.size());
                LogUtils.printList(TAG, removes);
            }

            // 释放数据
            allList.clear();
            keys.clear();
            uniqueCells.clear();
            removes.clear();
        }
        return cells;
    }

    @Override
    public void onCreate(QuoteTitleCell sender, TextView textView, ImageView imageView, String title) {
    }

    @Override
    public void handleFirstConvertQuoteCell(ViewCell itemContainer, T cell, String marketCode, DataCell dataCell, int position) {
    }

    @Override
    public void handleConvertQuoteCell(ViewCell itemContainer, T cell, int rowPosition, String title, DataCell dataCell, int position) {
        // nothing
    }

    @Override
    public void handleRowConvertQuoteCell(QuoteRow row, final T cell, int position) {

    }

    /**
     * Reached from the list's bottom callback or from scrollBottom. It ends vertical scrolling,
     * calls the subclass hook, then onLoadMore, and posts a task 10 000 ms later. Each call posts
     * its own delayed task.
     */
    private void scrollBottomImpl(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        isVerticalScrolling = false;
        onScrollBottomForChild(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // 滚动到底部，触发上拉加载更多事件
        onLoadMore();

        // 设置超时处理，10秒后执行
        final Runnable runnable = new StockQuoteFragmentRunnable(this, 3);
        post(runnable, 10000);
    }

    /**
     * 当列表滚动时
     */
    public void onScrollChangedForChild(final int l, final int t) {
        // nothing
    }

    public void onScrollStopForChild(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }

    /**
     * 当滚动到底部时
     */
    public void onScrollBottomForChild(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollTopForChild(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }

    public void scrollBottom(final View v) {
        LogUtils.DEBUG.v(TAG, "----------手动滚动到底部了----------");
        // Lets a view's click trigger the same load-more path as scrolling to the bottom.
        scrollBottomImpl(mListView, getFirstVisiblePosition(), getVisibleCount(), getCount());
    }

    /**
     * 返回列表数据项可视化数量<br/>
     * 用于获取最新数据
     *
     * @return list view item count
     */
    public int getVisibleCount() {
        // Example: first visible 3 and last visible 15 give 12. When the list is missing or shows
        // one row or fewer, the difference is 0 or less and the default of 12 is used.
        int visibleCount = getLastVisiblePosition() - getFirstVisiblePosition();
        return visibleCount > 0 ? visibleCount : 12;
    }

    /**
     * 加载更多操作
     */
    public void onLoadMore() {

    }

    /**
     * 重新加载操作
     */
    public void onRetry() {

    }

    /**
     * 滚动到顶部（最顶部）
     */
    public void scrollTop() {
        if (mListView != null) {
            // The jump to the top is delayed by 100 ms, and nothing is posted while the list view
            // is null.
            final int milliseconds = 100;
            final Runnable runnable = new StockQuoteFragmentRunnable(this, 0);
            post(runnable, milliseconds);
        }
    }

    /**
     * 排序之前的数据通知
     *
     * @param cells the sorted data.
     */
    public void onSortBeforeNotification(List<T> cells) {

    }

    /**
     * 最终通知数据已经更新完成（添加）
     *
     * @param cells     the sorted data.
     * @param hasUpdate 判定数据是添加还是更新
     */
    public void onFinalUpdateInvoked(List<T> cells, boolean hasUpdate) {

    }

    @CallSuper
    @Override
    public void onSort(QuoteTitleCell sender, String xmlName, int sortType) {
        // 设置其他的标题控件的排序状态为默认（无排序）
        if (mTitles != null && mTitles.size() > 0) {
            // Every title except the one tapped has its sort state reset, so only one column shows
            // a sort arrow. Overrides must call super to keep this.
            for (QuoteTitleCell titleCell : mTitles) {
                if (titleCell != sender) {
                    titleCell.setSortNone(isNeedResetOtherTitleCellSortState());
                }
            }
        }
    }

    /**
     * 完成刷新操作（上拉、下拉）
     */
    public void finishRefreshing() {
        // 结束刷新
        clearRefreshing();

        // 更新刷新中状态
        isRefreshing = false;
    }

    /**
     * 完成加载更多操作
     */
    public void finishLoadingMore() {
        // Safe to call before layout; with no list view it does nothing.
        if (mListView != null) {
            mListView.finishLoadingMore();
        }
    }

    /**
     * 返回列表的条数
     *
     * @return the list count.
     */
    public int getCount() {
        // Counts the rows the adapter holds, which is what update() passes to setListViewHeight
        // after each change.
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    /**
     * 返回第一个可见条目的索引
     *
     * @return the first visible item index.
     */
    public int getFirstVisiblePosition() {
        return mListView != null ? mListView.getFirstVisiblePosition() : 0;
    }

    /**
     * 返回最后一个可见条目的索引
     *
     * @return the last visible item index.
     */
    public int getLastVisiblePosition() {
        return mListView != null ? mListView.getLastVisiblePosition() : 0;
    }

    /**
     * 列表左右滚动状态发生变化
     */
    @CallSuper
    @Override
    public void onScrollLeftRightChanged(QuoteRowOtherCellLayout quoteRowLayoutCell, boolean scrollRight, boolean scrollEnd) {
        // 设置左右滚动时，上下刷新控件为禁用状态
        isHorizontalScrolling = true;
        // Turns off pull-to-refresh as soon as a row starts moving sideways. It is turned back on
        // only in onScrollFinalFinished; onScrollStop clears the flag but leaves refresh off.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(false);
        }
    }

    @CallSuper
    @Override
    public void onScrollChanged(QuoteRowOtherCellLayout quoteRowLayoutCell, int scrollX, int scrollY) {
        isHorizontalScrolling = true;
    }

    /**
     * 列表滚动停止事件
     */
    @CallSuper
    @Override
    public void onScrollStop(QuoteRowOtherCellLayout quoteRowLayoutCell, int scrollX, int scrollY) {
        isHorizontalScrolling = false;
    }

    @Override
    public void onScrollFinalFinished(QuoteRowOtherCellLayout quoteRowLayoutCell, int finalScrollX, int finalScrollY) {
        // 结束左右移动时，恢复上下刷新控件为可用状态
        isHorizontalScrolling = false;
        // The null check covers the case where removeRefreshView has taken the refresh control
        // out.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // nothing
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    /**
     * 返回是否总是显示列表尾部
     *
     * @return 默认返回true
     */
    public boolean isAlwaysShowingFooter() {
        // Read only once, in initData.
        return true;
    }

    /**
     * 返回实时行情页面是否需要刷新新数据
     *
     * @return 默认返回true:表示需要刷新最新数据
     */
    public boolean needRefreshView() {
        // When this returns false, initLayout posts a task straight away.
        return true;
    }

    public boolean isNeedResetOtherTitleCellSortState() {
        return true;
    }

    /**
     * 列表内容的默认颜色
     */
    public int getItemBackground() {
        return Color.WHITE;
    }

    @Override
    public float getItemTextSizeSp() {
        return 15;
    }

    @Override
    public float getCodeTextSizeSp() {
        return 12;
    }

    /**
     * 设置列表项的分配线高度
     *
     * @param color  divider color
     * @param height height
     */
    public void setListViewDivider(@ColorInt int color, int height) {
        if (mListView != null) {
            // A ColorDrawable without bounds would not show, so the divider height is set right
            // after it.
            mListView.setDivider(new ColorDrawable(color));
            mListView.setDividerHeight(height);
        }
    }

    public void setListViewSelector(@ColorInt int selector) {
        if (mListView != null) {
            mListView.setSelector(selector);
        }
    }

    /**
     * 设置列表的尾部脚项的样式
     *
     * @param backgroundColor item background color.
     * @param textColor       text color.
     * @param textSize        text size in sp.
     * @param gravity         text gravity.
     */
    public void setListViewFooterStyle(@ColorInt int backgroundColor, int textColor, float textSize, int gravity) {
        if (mListView != null) {
            // The footer style is passed as a DataCell that carries only the text colour, size and
            // gravity.
            DataCell cell = new DataCell();
            cell.textColor = textColor;
            cell.textSize = textSize;
            cell.gravity = gravity;
            mListView.setFooterStyle(backgroundColor, cell);
        }
    }

    public void setListViewFooterText(String text) {
        if (mListView != null) {
            mListView.setFooterText(text);
        }
    }

    public void setListViewFirstTitleStyle(@ColorInt int textColor, Drawable bg, @DrawableRes int sortDrawableId) {
        if (mTitles != null && mTitles.size() > 0) {
            // Styles only the first, wide column's title; the first-title setters below also act
            // on mTitles.get(0) and do nothing before the title row is built.
            QuoteTitleCell titleCell = mTitles.get(0);
            titleCell.setTextColor(textColor);
            titleCell.setDrawable(bg, sortDrawableId);
        }
    }

    public void setListViewFirstTitleLayoutGravity(int gravity) {
        if (mTitles != null && mTitles.size() > 0) {
            mTitles.get(0).setTitleLayoutGravity(gravity);
        }
    }

    /**
     * 设置第一列标题的内边距
     */
    public void setListViewFirstTitleLayoutPadding(int gravityPadding, int top, int right, int bottom) {
        if (mTitles != null && mTitles.size() > 0) {
            mTitles.get(0).setTitleLayoutPadding(gravityPadding, top, right, bottom);
        }
    }

    public void setListViewFirstTitleSortDrawable(int sortNoneRes, int sortUPRes, int sortDownRes) {
        if (mTitles != null && mTitles.size() > 0) {
            mTitles.get(0).setSortDrawable(sortNoneRes, sortUPRes, sortDownRes);
        }
    }

    public void setListViewFirstTitleClickListener(View.OnClickListener listener) {
        if (mTitles != null && mTitles.size() > 0) {
            mTitles.get(0).setOnClickListener(listener);
        }
    }

    public boolean isMovingLeftRight() {
        return mListView != null && mListView.isMovingLeftRight();
    }

    /**
     * 绑定数据列表
     *
     * @param cells     the data list.
     * @param hasUpdate 判定类型是更新还是添加
     */
    public final void update(List<T> cells, boolean hasUpdate, final TCallback<Boolean> callback) {
        // Binds a batch of rows. hasUpdate true appends with dedup; false replaces everything.
        // Before initialisation finishes, the same call is retried every 500 ms on the handler
        // until isInitDone() is true. The callback is invoked only on the append path, once
        // earlier rows exist.
        if (!this.isInitDone()) {
            final List<T> pendingCells = cells;
            // The lambda captures this batch, flag and callback unchanged, so a delayed retry
            // binds exactly what the first call was given.
            getHandler().postDelayed(() -> AbsNewStockQuoteFragment.this.update(pendingCells, hasUpdate, callback), 500);
            return;
        }

        // 完成刷新的操作
        finishRefreshing();

        // finishRefreshing runs first, so even an empty or null batch stops the refresh spinner.
        // Such a batch then returns without invoking the callback.
        if (cells == null || cells.size() == 0) {
            return;
        }

        // Created lazily, so the first batch that reaches this point starts an empty store.
        if (mCells == null) {
            mCells = new ArrayList<>();
        }

        // A replace starts a new run, so the duplicate flag from earlier appends is dropped.
        if (!hasUpdate) {
            // 改变重复策略
            hasRepetitiveCell = false;
        }

        // 非追加时清空已有数据
        if (!hasUpdate && mCells.size() > 0) {
            // On a replace the old rows are discarded and the batch goes in unfiltered.
            mCells.clear();
        }

        // 只有在添加的情况下才进行移除重复数据
        if (hasUpdate && mCells.size() > 0) {
            // 进行重复数据删除
            // allCount: 添加前的总数量
            int allCount = cells.size();
            // cells now refers to the filtered batch. The caller's list object is changed in
            // place, since removeDuplicationCell removes from it directly.
            cells = removeDuplicationCell(cells);
            int lastCount = cells.size(); // 添加后的总数量

            // 判定是否有重复数据
            if (!hasRepetitiveCell) {
                // Sticky within a run: once one append has dropped rows, later clean appends do
                // not reset it.
                hasRepetitiveCell = (allCount != lastCount);
            }

            // repetitive: true 存在重复数据
            // 若有重复数据，则更新最后加载更多状态
            if (hasRepetitiveCell && lastCount == 0) {
                // 修改重复状态为false，用于下次加载数据
                hasRepetitiveCell = false;
                // All duplicates with nothing left is reported as count 0 with "no more", and the
                // flag is reset for the next run. Otherwise the callback gets the number of new
                // rows. Example: 10 incoming rows with 3 duplicates report 7; a later batch of 5
                // that are all duplicates reports 0 with "no more".
                if (callback != null) {
                    callback.nextStep(true, 0, "no more");
                }

                LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：有, 剩余数量：0，重复数据状态置为false");
            } else {
                // 判定是否有可供加载更多的数据
                if (callback != null) callback.nextStep(true, lastCount, "");

                LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：" + (hasRepetitiveCell ? "有" : "无") + ", 剩余数量：" + lastCount);
            }
        }

        // 添加不重复的数据
        mCells.addAll(cells);

        // 更新列表数据
        if (mAdapter != null) {
            // Only the filtered batch goes to the adapter. The adapter's callback is routed
            // through dispatchSortBeforeUpdate to onSortBeforeNotification.
            mAdapter.updateList(cells, hasUpdate, (list, code, message) -> dispatchSortBeforeUpdate(this, list, code, message));
        }

        // getCount reads the adapter after updateList, so the hook receives the new total.
        setListViewHeight(mListView, getCount());

        // 最终数据消息通知
        onFinalUpdateInvoked(cells, hasUpdate);
    }

    /**
     * 设置列表高度
     *
     * @param listView the list view to be setting.
     * @param count    the list count.
     */
    public void setListViewHeight(ListView listView, int count) {

    }

    /**
     * 显示正在加载中界面
     */
    public void setLoadingState() {
        // mLoadingHelper is created in initLayout. These setters therefore do nothing before
        // initialisation has finished.
        if (this.isInitDone()) {
            mLoadingHelper.setLoadingState();
        }
    }

    /**
     * 设置界面已经显示出内容
     */
    public void setSuccessState() {
        if (this.isInitDone()) {
            mLoadingHelper.setSuccessState();
        }
    }

    /**
     * 显示出网络错误界面
     */
    public void setErrorState() {
        if (this.isInitDone()) {
            mLoadingHelper.setErrorState();
        }
    }

    /**
     * 显示空界面
     */
    public void setEmptyState() {
        if (this.isInitDone()) {
            mLoadingHelper.setEmptyState();
        }
    }

    public void setAllNoneState() {
        if (this.isInitDone()) {
            mLoadingHelper.setAllNoneState();
        }
    }

    public abstract AbsQuoteAdapter<T> createStockQuoteAdapter(Context context, NewConvert<T> convert);

    /**
     * 构造实时行情页面的标题名称
     *
     * @return the titles.
     */
    public abstract List<String> createStockQuoteTitles();

    /**
     * 是否已经刷新标志
     *
     * @return is or not is refreshing;
     */
    public boolean isRefreshing() {
        // True from refreshAndDelayLoad until the next finishRefreshing.
        return isRefreshing;
    }

    /**
     * 是否正在水平滚动
     *
     * @return true -> 水平滚动中<br/>false -> 其他
     */
    public boolean isHorizontalScrolling() {
        return isHorizontalScrolling;
    }

    public boolean isVerticalScrolling() {
        return isVerticalScrolling;
    }

    public boolean hasListHeaderLayout() {
        return mListView != null && mListView.hasListHeaderLayout();
    }

    public void removeRefreshView() {
        // Only acts while the list is still wrapped in the refresh control. It then removes the
        // control and puts the list back at index 0 of the root layout, so it stays below the
        // shadow and state views. mListView must already be set; it is used before any null check.
        if (mListView.getParent() instanceof SwipeRefreshLayout) {
            if (mRefreshLayout != null && mRootLayout != null) {
                mRefreshLayout.removeAllViews();
                mRootLayout.removeView(mRefreshLayout);
                // Clearing the field makes clearRefreshing and the horizontal-scroll
                // enable/disable calls do nothing from now on.
                mRootLayout.addView(mListView, 0);
                mRefreshLayout = null;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
