/*
 * Abstract base fragment for a two-part quote table: the first column sits in a left ListView and
 * the remaining columns in a right ListView, with title and body horizontal scroll views kept in
 * step and pull-to-refresh around the whole content. initLayout binds the views and the style
 * settings, then initData builds the title data, the title row, the tab hook and both adapters, in
 * that order. Subclasses feed rows through replaceList or updateList; these keep mCells as the
 * fragment's copy of the data, push it to both adapters and size both lists to fit every row.
 * Reaching the bottom drives paging through OnRequestListener.onLoadMore with a 10-second timeout,
 * and title clicks drive sorting through the sort listener.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.velvono.R;
import com.velvono.app.AbsBaseFragment;
import com.velvono.common.ICalculateViewHeight;
import com.velvono.common.KeyMark;
import com.velvono.quote.LoadingHelper;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.CommonUtils;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 双向滚动表格Fragment
 */
public abstract class StockQuoteFragment<G> extends AbsBaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SyncScrollView.OnScrollBottomListener, IConvert<G>, StockQuoteLeftRightScrollHelper.Callback {
    /**
     * Bundle argument key for an ArrayList of column titles; when present and non-empty it wins
     * over createTitles(), and refreshTitleBarFromCreateTitles removes it so the subclass list is
     * used again.
     */
    public static final String KEY_TITLES = "list_titles";
    /**
     * 上下文
     */
    private Context context;

    /**
     * 根布局
     */
    private ViewGroup mRootLayout;

    /**
     * 上面布局
     */
    private LinearLayout mTopRootLayout;

    /**
     * 底部布局
     */
    private LinearLayout mBottomRootLayout;

    /**
     * 根布局
     */
    private ViewGroup mContentRootLayout;

    /**
     * 下拉刷新控件
     */
    private RefreshAndLoadView mRefreshView;

    /**
     * 左侧列表容器
     */
    private ListView mLeftContainerListView;

    /**
     * 右侧列表容器
     */
    private ListView mRightContainerListView;

    /**
     * 第一列标题布局
     */
    private LinearLayout mFirstTitleLayout;

    /**
     * 右侧列表标题项
     */
    private LinearLayout mOtherTitleLayout;

    /**
     * 第一列标题
     */
    protected TextView mFirstTitleView;

    /**
     * 第一列排序图标icon
     */
    protected ImageView mFirstTitleSortIcon;

    /**
     * 表头布局
     */
    private LinearLayout mHeaderLayout;

    /**
     * 表头和Tab布局
     */
    private LinearLayout mHeaderTabLayout;

    /**
     * 标题和列表之间的布局
     */
    private FrameLayout mTabLayout;

    /**
     * 滚动布局
     */
    private QuoteSyncScrollView mSyncScrollView;
    /**
     * 左侧列表父容器
     */
    private View mLeftListViewParent;

    /**
     * 标题栏水平滚动控件
     */
    private SyncHorizontalScrollView mTitleHorizontalScrollView;

    /**
     * 内容水平滚动控件
     */
    private SyncHorizontalScrollView mContentHorizontalScrollView;


    /**
     * 排序回调监听器
     */
    private TitleCell.OnTitleSortListener mSortListener;

    /**
     * 图标点击监听事件
     */
    private TitleCell.TitleRightIconListener mTitleRightIconListener;

    /**
     * 请求回调监听器
     */
    private OnRequestListener mOnRequestListener;

    /**
     * Sort state of the first column: "A" shows the up icon, "D" the down icon and any other value
     * the none icon. initTitleView resets it to "A" or "N" depending on firstTitleOnlyUpDownSort,
     * and the first-column click listener advances it.
     */
    private String nameDesc = "A";

    /**
     * Receives the row count and per-row height after each list update; chosen in onAttach from
     * the host Activity, the parent Fragment or this fragment, or replaced through
     * setCalculateViewHeight.
     */
    private ICalculateViewHeight mCalculateViewHeight;

    /**
     * Holds only the title cells whose needTitleSort value is above -1; their sort counts are
     * reset when another column or the first column is sorted, and setTitleCellSortCountByIndex
     * indexes into this list, not into the full title list.
     */
    private List<TitleCell> mSortTitles;

    /**
     * 左侧适配器
     */
    private LeftAdapter<G> mLeftAdapter;

    /**
     * 右侧适配器
     */
    private RightAdapter<G> mRightAdapter;

    /**
     * 表格数据
     */
    private List<G> mCells;

    /**
     * Every title cell after the first column, in column order, so position 0 here is the second
     * title; recreated by initTitleData together with mSortTitles.
     */
    private List<TitleCell> mTitleList;

    /**
     * True from the start of a load-more request until finishLoadingMore; volatile because the
     * timeout task reads it on a pool thread.
     */
    private volatile boolean isMore = false;
    /**
     * Incremented for each load-more request, so a timeout task that wakes up after a newer
     * request has started sees a different value and does nothing.
     */
    private volatile int loadMoreSeq = 0;
    /**
     * Checked together with isMore so a refresh and a load-more do not start while the other is
     * running; finishRefreshing sets it back to false.
     */
    private boolean isRefreshing = false;
    /**
     * Set through setLoadMoreEnable; while false, reaching the bottom never calls onLoadMore.
     */
    private boolean isMoreEnable = true;

    /**
     * Maps a title's text to the index returned by getTitleIndex, filled in createOtherTitleView;
     * a repeated title keeps the last index, and getIndexByTitle answers -1 for titles not in the
     * map.
     */
    protected Map<String, Integer> mIndexMap;

    /**
     * Switches the root layout between loading, success, empty, all-none and error displays; retry
     * taps call onRetry.
     */
    private LoadingHelper mLoadingHelper;
    /**
     * Footer row under the right list, created by the refresh view, shown while loading more and
     * hidden again by finishLoadingMore.
     */
    protected TextView mRightFooterView;

    /**
     * Gates the load-more decisions in doScrollBottomImpl: a request only starts when beyond()
     * returns true for this 500 ms interval.
     */
    private final DelayInterval mInterval = new DelayInterval(500);

    /**
     * Gates the no-more-data toast in doScrollBottomImpl, separately from the load-more interval.
     */
    private final DelayInterval mIntervalForLoadMore = new DelayInterval(500);

    /**
     * Shared by both lists' item click handlers; a click reaches onItemClick only when beyond()
     * returns true, so left and right rows pass through one gate.
     */
    private final DelayInterval mClickInterval = new DelayInterval(800);

    /**
     * Width of each column after the first: entry i belongs to title i + 1, and getItemX sums
     * entries to find a column's horizontal offset.
     */
    private List<Integer> mTitlesWidth;

    private List<String> mTitles;

    /**
     * Index of the topmost row, computed as scroll top divided by row height when vertical
     * scrolling stops; with visibleCount it bounds the rows refreshed by the partial notify
     * methods.
     */
    private int firstVisiblePosition = 0;
    /**
     * Number of rows that fit in the content area plus one, recomputed by calculateVisibleCount on
     * every scroll stop.
     */
    private int visibleCount = DEFAULT_MAX_VISIBLE_COUNT;

    private SettingAdapter mSettingAdapter;
    /**
     * Column index to scroll to horizontally, or -1 when none is pending; titleScrollTo stores the
     * first request and the restore methods replay it after a list update, then reset it.
     */
    private int scrollToTitleId = -1;

    /**
     * 是否有重复cell，使用场景：分页重复cell去除
     */
    private boolean hasRepetitiveCell = false;

    /**
     * Largest measured height of the content root seen in showListAfterInit; used as that layout's
     * fixed height when positive and needCalculateContentRootLayout is false.
     */
    protected int mContentHeight = 0;
    /**
     * Row count used before the first scroll stop and when the content root is missing.
     */
    private static final int DEFAULT_MAX_VISIBLE_COUNT = 12;

    static final String TAG = "StockQuoteFragment";

    /**
     * Default page size for paging, and the fallback when getRequestCount returns zero or less.
     */
    public static final int COUNT = 20;
    /**
     * Share of the screen width given to the first column, e.g. a 1080 px wide screen gives (int)
     * 432.0 = 432 px.
     */
    private static final float FIRST_COL_RATE = 0.4f;
    /**
     * Number of other columns that split the remaining width in getItemWidth.
     */
    private static final int SHOW_OTHER_COL_COUNT = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.dz_fragment_stock_quote;
    }

    @java.lang.Override
    public void initLayout(View rootView) {
        // Nothing is bound for a null root, so every view field stays null.
        if (rootView == null) {
            return;
        }

        context = rootView.getContext();
        /*设置adapter*/
        SettingAdapter settingAdapter = createSettingAdapter();
        // The settings must exist before any colour below is read, and a null from
        // createSettingAdapter falls back to the default style.
        mSettingAdapter = settingAdapter == null ? new SettingAdapter() : settingAdapter;

        /*表头、tab*/
        mHeaderTabLayout = rootView.findViewById(R.id.stock_quote_table_header_and_tab_layout_id);
        /*表头*/
        mHeaderLayout = rootView.findViewById(R.id.table_header_layout_id);
        /*表头和主表之间的布局*/
        mTabLayout = rootView.findViewById(R.id.stock_quote_between_title_and_list_layout_id);
        /*整个内容布局*/
        mContentRootLayout = rootView.findViewById(R.id.stock_quote_total_root_layout_id);
        mRootLayout = rootView.findViewById(R.id.stock_quote_root_layout_id);
        /*有序子View容器*/
        mTopRootLayout = rootView.findViewById(R.id.stock_quote_top_layout_id);
        mBottomRootLayout = rootView.findViewById(R.id.stock_quote_float_content_layout_id);
        /*互通控件*/
        SyncHorizontalScrollView titleHorizontalScrollView = rootView.findViewById(R.id.title_horsv);
        SyncHorizontalScrollView contentHorizontalScrollView = rootView.findViewById(R.id.content_horsv);
        /*上拉加载更多区域容器*/
        FrameLayout footerContainer = rootView.findViewById(R.id.left_right_bottom_container_id);
        /*右侧主要数据表格*/
        mRightContainerListView = rootView.findViewById(R.id.right_container_listview);
        /*第一列*/
        mFirstTitleView = rootView.findViewById(R.id.first_title_id);
        mFirstTitleSortIcon = rootView.findViewById(R.id.sort_id);
        /*其他列*/
        mOtherTitleLayout = rootView.findViewById(R.id.other_title_container);
        /*左侧表格*/
        mLeftContainerListView = rootView.findViewById(R.id.left_container_listview);
        mLeftListViewParent = rootView.findViewById(R.id.left_container_listview_parent_id);
        /*相关标题*/
        mFirstTitleLayout = rootView.findViewById(R.id.left_title_container);
        /*加载更多和加载状态*/
        TextView tvLoading = rootView.findViewById(R.id.tv_loading_id);
        TextView tvResult = rootView.findViewById(R.id.tv_result_id);
        /*滚动控件*/
        QuoteSyncScrollView scrollView = rootView.findViewById(R.id.scrollview_id);
        /*分割线*/
        rootView.findViewById(R.id.stock_quote_title_divide_id).setBackgroundColor(getTitleDivideColor());

        /*滚动到底部监听事件*/
        scrollView.setOnScrollBottomListener(this);
        // Kept so scrolling, paging and removeRefreshView can use the vertical scroll view later;
        // the fragment itself receives its bottom events.
        mSyncScrollView = scrollView;

        /*保存*/
        mTitleHorizontalScrollView = titleHorizontalScrollView;
        mContentHorizontalScrollView = contentHorizontalScrollView;

        /*设置背景色*/
        scrollView.setBackgroundColor(mSettingAdapter.backgroundColor);
        mContentRootLayout.setBackgroundColor(mSettingAdapter.backgroundColor);
        mTopRootLayout.setBackgroundColor(mSettingAdapter.backgroundColor);

        /*下拉刷新*/
        RefreshAndLoadView refreshView = rootView.findViewById(R.id.refresh);
        // UIUtils configures the refresh view with the colours from getSwipeRefreshColor and
        // getSwipeRefreshBackgroundColor, and pull gestures end in onRefreshRequested.
        UIUtils.getRefreshView(getActivity(), refreshView, getHandler(), getSwipeRefreshColor(), getSwipeRefreshBackgroundColor(), view -> onRefreshRequested(view));

        tvLoading.setTextColor(mSettingAdapter.listLoadingColor);
        tvResult.setTextColor(mSettingAdapter.listLoadingFailedColor);

        /*加载状态辅助类*/
        mLoadingHelper = new LoadingHelper(mRootLayout, tvLoading, tvResult, tvResult);
        // Retry taps on the loading helper go to onRetry, which subclasses override.
        mLoadingHelper.setOnRetryListener(this::onRetry);
        /*底部加载更多公用控件样式设置*/
        mRightFooterView = refreshView.createFooterView();
        mRightFooterView.setTextColor(mSettingAdapter.listItemTitleColor);
        mRightFooterView.setBackgroundColor(mSettingAdapter.listItemBackgroundColor);
        // -1 is MATCH_PARENT, so the footer spans the full width and is exactly one row high.
        FrameLayout.LayoutParams footerLayoutParams = new FrameLayout.LayoutParams(-1, getItemHeight());
        mRightFooterView.setLayoutParams(footerLayoutParams);
        mRightFooterView.setGravity(Gravity.CENTER);
        footerContainer.addView(mRightFooterView);
        // Hidden until doScrollBottomImpl starts a load-more or setLoadMoreEnable(true) shows it.
        mRightFooterView.setVisibility(View.GONE);
        mRefreshView = refreshView;
        /*下拉刷新是否可刷新*/
        mRefreshView.setEnabled(isRefreshViewEnable());
        footerContainer.setBackgroundColor(mSettingAdapter.listFooterBackgroundColor);

        /*标题与内容左右联动*/
        titleHorizontalScrollView.getLinkage().addPositiveLinkageView(contentHorizontalScrollView);
        // Each horizontal scroll view lists the other as a linkage view, so the title row and the
        // body are tied together in both directions.
        contentHorizontalScrollView.getLinkage().addPositiveLinkageView(titleHorizontalScrollView);

        /*设置互通控件相关滚动监听*/
        OnScrollChangeListener2 listener2 = new StockQuoteLeftRightScrollHelper(this, getHandler()).getSimpleOnScrollChangeListener2();
        // One helper listener serves both scroll views; the helper gets this fragment as its
        // Callback, whose startLeftRightScroll and stopLeftRightScroll forward to the parent
        // fragment or the activity.
        titleHorizontalScrollView.setOnScrollChangeListener2(listener2);
        contentHorizontalScrollView.setOnScrollChangeListener2(listener2);
    }

    /**
     * Hook for a custom table style; the default is the stock SettingAdapter, and a null return is
     * treated the same way in initLayout.
     */
    public SettingAdapter createSettingAdapter() {
        return new SettingAdapter();
    }

    @Override
    public void initData() {
        // Order matters: title data must exist before the title row is built, and the right
        // adapter built in initListView reads the column titles through getRightTitleList.
        initTitleData();
        /*初始化标题栏*/
        initTitleView();
        /*初始化Tab标题区域*/
        initTabLayout(mTabLayout);
        /*初始化表格区域*/
        initListView();
        /*初始化子类数据*/
        initChildData();
    }

    public void initTitleData(){
        // Titles come from the KEY_TITLES argument first, then from createTitles(), then from
        // three built-in titles; each step is used only when the previous one gives null or an
        // empty list.
        Bundle bundle = getArguments();
        List<String> arguments = new ArrayList<>();
        if (bundle != null) {
            arguments = bundle.getStringArrayList(KEY_TITLES);
        }
        if (arguments == null || arguments.size() == 0) {
            arguments = createTitles();
        }
        if (arguments == null || arguments.size() == 0) {
            arguments = new ArrayList<>(3);
            arguments.add(UIUtils.getString(getContext(), R.string.name_code));
            arguments.add(UIUtils.getString(getContext(), R.string.newest_price));
            arguments.add(UIUtils.getString(getContext(), R.string.taxis_change_pct));
        }

        mTitles = arguments;

        List<Integer> titlesWidth = createTitlesWidth();
        // Widths are replaced when missing or when there are fewer than one per non-first title;
        // e.g. four titles need at least three widths, so a list of two is discarded and every
        // column gets getItemWidth().
        if (titlesWidth == null || titlesWidth.size() == 0 || titlesWidth.size() < mTitles.size() - 1) {
            titlesWidth = new ArrayList<>();
            // The fallback list has one entry per title, one more than the right columns read.
            for (String title : mTitles) {
                titlesWidth.add(getItemWidth());
            }
        }

        mTitlesWidth = titlesWidth;
        // Fresh lists here mean initTitleView, which appends to them, starts from empty when
        // called after this method.
        mSortTitles = new ArrayList<>();
        mTitleList = new ArrayList<>();
    }

    /**
     * 子类重写，创建列表标题数据
     */
    public abstract List<String> createTitles();

    /**
     * 子类重写，创建列表标题宽度数据
     */
    public abstract List<Integer> createTitlesWidth();

    /**
     * 初始化Tab区域
     */
    public void initTabLayout(FrameLayout stockTabContainer) {
    }

    /**
     * 获取标题和列表之间的布局
     */
    public final FrameLayout getTabLayout(){
        return this.mTabLayout;
    }


    public final LinearLayout getTopRootLayout(){
        return this.mTopRootLayout;
    }

    public final LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public final LinearLayout getHeaderTabLayout() {
        return mHeaderTabLayout;
    }

    /**
     * 初始化数据
     */
    public abstract void initChildData();

    /**
     * 创建左侧表格适配器
     */
    public abstract LeftAdapter<G> createLeftAdapter();

    /**
     * 创建右侧表格适配器
     */
    public abstract RightAdapter<G> createRightAdapter();

    /**
     * 设置调整title标题
     */
    public void changeTitleCellTitle(String title, int index) {
        // index counts only the columns after the first, matching mTitleList, so index 0 renames
        // the second title; an index at or past the list size is ignored.
        if (mTitleList != null && mTitleList.size() > 0 && mTitleList.size() > index) {
            TitleCell titleCell = mTitleList.get(index);

            if (titleCell != null) {
                titleCell.setTitle(title);
            }
        }
    }

    /**
     * 刷新标题
     */
    public void refreshTitleBarFromCreateTitles() {
        // Skipped before initLayout has set the context, or once the fragment is no longer added.
        if (context == null || !isAdded()) {
            return;
        }

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Dropping the argument makes initTitleData fall through to createTitles(), so a
            // subclass can change its columns at runtime.
            arguments.remove(KEY_TITLES);
        }

        /*初始化右侧列标题数据*/
        initTitleData();

        /*初始化右侧列标题*/
        initTitleView();

        /*刷新适配器*/
        if (mRightAdapter != null) {
            mRightAdapter.setTitleList(getRightTitleList());
            if (mRightContainerListView != null) {
                // Clearing and re-setting the adapter makes the ListView drop its current row
                // views so rows are rebuilt for the new column list; setListView then hands the
                // list back to the adapter.
                mRightContainerListView.setAdapter(null);
                mRightContainerListView.setAdapter(mRightAdapter);
                mRightAdapter.setListView(mRightContainerListView);
            } else {
                mRightAdapter.notifyDataSetChanged();
            }
        }

        if (this.mLeftAdapter != null) {
            mLeftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each listener prefers this fragment when it implements the interface, otherwise the host
        // context; a later setOnRequestListener or setTitleRightIconListener call overrides the
        // choice.
        super.onAttach(context);
        if (this instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) this;
        } else if (context instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) context;
        }
        if (this instanceof TitleCell.OnTitleSortListener) {
            mSortListener = (TitleCell.OnTitleSortListener) this;
        } else if (context instanceof TitleCell.OnTitleSortListener) {
            mSortListener = (TitleCell.OnTitleSortListener) context;
        }
        if (this instanceof TitleCell.TitleRightIconListener) {
            mTitleRightIconListener = (TitleCell.TitleRightIconListener) this;
        } else if (context instanceof TitleCell.TitleRightIconListener) {
            mTitleRightIconListener = (TitleCell.TitleRightIconListener) context;
        }
        /*高度计算回调：宿主Activity优先，其次父Fragment，最后自身*/
        if (context instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) context;
        } else if (getParentFragment() instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) getParentFragment();
        } else if (this instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) this;
        } else {
            mCalculateViewHeight = null;
        }
    }

    @java.lang.Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the row references held in the fragment's data list.
        if (mCells != null) {
            mCells.clear();
        }
    }

    /**
     * Hook called on every vertical scroll change, after the push flag has been set.
     */
    public void onScrollChangedImpl(int l, int t, int oldl, int oldt) {

    }

    @java.lang.Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The flag is set while scrolling and cleared again in onScrollStopped; the subclass hook
        // runs afterwards.
        setNeedInterceptPush(true);
        onScrollChangedImpl(l, t, oldl, oldt);
    }

    public void onScrollStoppedImpl(View scrollView, int top) {

    }

    @java.lang.Override
    public final void onScrollStopped(View scrollView, int top) {
        setNeedInterceptPush(false);
        // Row index at the top, e.g. a top of 400 px with 135 px rows gives 2; negative tops are
        // clamped to 0 below.
        firstVisiblePosition = (top / getItemHeight());
        int totalCount = getRightAdapter().getCount();

        firstVisiblePosition = Math.max(firstVisiblePosition, 0);
        // Refreshed on every stop so the partial notify methods cover the rows now on screen.
        visibleCount = calculateVisibleCount();

        onScrollStoppedImpl(scrollView, top);

        onScrollStopped(firstVisiblePosition, visibleCount, totalCount);

        // When a scroll ends exactly at the end of the content, the bottom handling runs here too,
        // so paging is tried whenever scrolling stops at the bottom.
        if (scrollView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) scrollView;
            // Distance between the bottom edge of the last child and the bottom of the visible
            // area; 0 means the view is scrolled fully down.
            int computedHeight = group.getChildAt(group.getChildCount() - 1).getBottom();
            int height = scrollView.getHeight();
            if ((computedHeight - (scrollView.getScrollY() + height)) == 0) {
                LogUtils.DEBUG.d(TAG, "滚动停止了，但是已经达到底部！");
                this.onScrollBottom(scrollView, 0, top, 0, 0);
            }

        }
    }

    public void onRetry() {
    }

    public void initFirstTitleLayout(ViewGroup titleLayout, TextView mFirstTitleView, ImageView imageView) {
    }

    /**
     * Called for every right-side title cell after it is configured and registered, with its
     * position in the full title list and its needTitleSort value.
     */
    public abstract void afterCreatingTitleCell(TitleCell cell, int index, int sortType);

    @Override
    public boolean getIsTradeHomeHoldList(){
        return false;
    }

    /**
     * 第一列是否需要排序
     */
    public boolean needFirstTitleSort(){
        return true;
    }

    /**
     * @return 除首列外每列的宽度是否不同
     */
    public boolean isDiffWidth(){
        return false;
    }

    /**
     * A value above -1 makes the column sortable and is given to the TitleCell as its sort type;
     * -1 leaves the title plain.
     */
    public int needTitleSort(String title, int index) {
        return -1;
    }

    /**
     * Index stored for the title in mIndexMap and given to the TitleCell; -1 by default.
     */
    public int getTitleIndex(String title, int index) {
        return -1;
    }

    /**
     * 是否仅升降排序
     */
    public boolean firstTitleOnlyUpDownSort() {
        // When true the first column toggles between ascending and descending; when false it
        // cycles ascending, none, descending.
        return true;
    }

    /**
     * 第一列排序点击事件
     */
    public View.OnClickListener getFirstTitleLayoutListener() {
        // With firstTitleOnlyUpDownSort true, D goes to A and any other state goes to D. With it
        // false, D goes to A, A to N and N to D. Each step reports onSort with a null cell and
        // type 0, updates the icon and resets every other column's sort count.
        return new AvoidDoubleClickListener() {

            @Override
            public void onAvoidDoubleClick(View v) {
                // Without a sort listener the click changes nothing, not even the icon.
                if (mSortListener != null) {
                    if ("D".equals(nameDesc)) {
                        mSortListener.onSort(null, "A", 0);
                        nameDesc = "A";
                        setFirstTitleSortIcon(nameDesc);
                    } else if (firstTitleOnlyUpDownSort()) {
                        mSortListener.onSort(null, "D", 0);
                        nameDesc = "D";
                        setFirstTitleSortIcon(nameDesc);
                    } else {
                        if ("A".equals(nameDesc)) {
                            mSortListener.onSort(null, "N", 0);
                            nameDesc = "N";
                            setFirstTitleSortIcon(nameDesc);
                        } else if ("N".equals(nameDesc)) {
                            mSortListener.onSort(null, "D", 0);
                            nameDesc = "D";
                            setFirstTitleSortIcon(nameDesc);
                        }
                    }
                    // Passing null clears the sort count on every sortable column, since the first
                    // column now holds the sort.
                    setSelectTitleSort(null);
                }
            }
        };
    }

    /**
     * 第一列标题布局
     */
    public LinearLayout getFirstTitleLayoutView() {
        return mFirstTitleLayout;
    }

    /**
     * 标题布局
     */
    public LinearLayout getOtherTitleLayoutView() {
        return mOtherTitleLayout;
    }

    /**
     * 左侧适配器
     */
    public LeftAdapter<G> getLeftAdapter() {
        return mLeftAdapter;
    }

    /**
     * 右侧适配器
     */
    public RightAdapter<G> getRightAdapter() {
        return mRightAdapter;
    }

    /**
     * 获取根布局
     */
    public final ViewGroup getRootLayout() {
        return mRootLayout;
    }

    /**
     * 获取内容布局
     */
    public final ViewGroup getContentLayout() {
        return mContentRootLayout;
    }

    /**
     * 保证获取左侧ListView
     */
    public final ListView getLeftListView() {
        return mLeftContainerListView;
    }

    /**
     * 左侧表格的父容器
     */
    public View getLeftListViewParentView() {
        return mLeftListViewParent;
    }

    /**
     * 保证获取右侧表格ListView
     */
    public final ListView getRightListView() {
        return mRightContainerListView;
    }

    /**
     * 标题栏水平滚动控件
     */
    public SyncHorizontalScrollView getTitleHorizontalScrollView() {
        return mTitleHorizontalScrollView;
    }

    /**
     * 内容水平滚动控件
     */
    public SyncHorizontalScrollView getContentHorizontalScrollView() {
        return mContentHorizontalScrollView;
    }

    /**
     * 是否正在加载更多
     */
    public final boolean isMore() {
        return isMore;
    }

    /**
     * 是否还可以加载更多
     */
    public boolean loadMoreEnable() {
        return isMoreEnable;
    }

    /**
     * Icons come from the settings drawables when set, otherwise from the bundled mipmaps; when
     * the first column is not sortable the icon keeps its space but is invisible.
     */
    public void setFirstTitleSortIcon(String nameDesc) {
        if (needFirstTitleSort()) {
            mFirstTitleSortIcon.setVisibility(View.VISIBLE);
            if ("D".equals(nameDesc)) {
                Drawable drawable = mSettingAdapter.sortDown;
                if (drawable != null) {
                    mFirstTitleSortIcon.setImageDrawable(drawable);
                } else {
                    mFirstTitleSortIcon.setImageResource(R.mipmap.sort_down);
                }
            } else if ("A".equals(nameDesc)) {
                Drawable drawable = mSettingAdapter.sortUp;
                if (drawable != null) {
                    mFirstTitleSortIcon.setImageDrawable(drawable);
                } else {
                    mFirstTitleSortIcon.setImageResource(R.mipmap.sort_up);
                }
            } else {
                Drawable drawable = mSettingAdapter.sortNone;
                if (drawable != null) {
                    mFirstTitleSortIcon.setImageDrawable(drawable);
                } else {
                    mFirstTitleSortIcon.setImageResource(R.mipmap.sort_none);
                }
            }
        } else {
            mFirstTitleSortIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 计算指定列的横向偏移
     */
    private int getItemX(int index) {
        // Sum of the widths of all columns before index, e.g. widths 324, 324, 300 and index 2
        // give 648; index is a position in mTitlesWidth, so it must not exceed that list's size.
        int itemX = 0; // 要滚动的位置
        for (int i = 0; i < index; i++) {
            itemX += mTitlesWidth.get(i);
        }
        return itemX;
    }

    /**
     * 设置表格高度
     */
    public void setListViewHeight(int listSize) {
        setListViewHeight(mLeftContainerListView, listSize);
        setListViewHeight(mRightContainerListView, listSize);
    }

    private int getListHeight(ListView listView, int count) {
        // Rows plus the dividers between them: 3 rows of 135 px with a 1 px divider give 405 + 2 =
        // 407; zero rows give 0.
        int listviewHeight = getItemHeight() * count;
        int listDivideHeight;
        if (count == 0) {
            listDivideHeight = listView.getDividerHeight() * 0;
        } else {
            listDivideHeight = listView.getDividerHeight() * (count - 1);
        }
        return listviewHeight + listDivideHeight;
    }


    /**
     * 需要计算内容总体View高度
     */
    public boolean needCalculateContentRootLayout() {
        return false;
    }

    /**
     * 设置表格高度
     */
    public void setListViewHeight(ListView listView, int listSize) {
        // Each list gets a fixed height fitting all its rows, so both lists have the same height
        // for the same row count.
        int height = getListHeight(listView, listSize);
        UIUtils.setViewHeight(listView, height);
        // The content root follows the list height only when the subclass asks for it; otherwise
        // it keeps the largest height recorded in showListAfterInit, or fills its parent before
        // one is recorded.
        if (needCalculateContentRootLayout()) {
            UIUtils.setViewHeight(mContentRootLayout, height);
        } else {
            if (mContentHeight > 0) {
                UIUtils.setViewHeight(mContentRootLayout, mContentHeight);
            } else {
                UIUtils.setViewHeight(mContentRootLayout, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private int calculateVisibleCount() {
        View contentView = this.mContentRootLayout;
        if (contentView != null) {
            // The measured height is capped at the screen height and replaced by it when not yet
            // measured, then divided into rows plus one partial row, e.g. 1350 px with 135 px rows
            // gives 10 + 1 = 11.
            int contentHeight = contentView.getMeasuredHeight();
            contentHeight = Math.min(contentHeight, getScreenHeight());
            if (contentHeight == 0) {
                contentHeight = getScreenHeight();
            }
            return contentHeight / getItemHeight() + 1;
        }
        return DEFAULT_MAX_VISIBLE_COUNT;

    }

    /**
     * Only logs by default; subclasses can override it to act on the visible range.
     */
    public void onScrollStopped(int firstVisiblePosition, int visibleCount, int totalCount) {
        int contentHeight = mContentRootLayout.getMeasuredHeight();
        int scrollViewHeight = mSyncScrollView.getMeasuredHeight();
        int cellTotalHeight = getItemHeight() * totalCount;
        int cellHeight = cellTotalHeight + getTitleHeight();
        LogUtils.DEBUG.i(TAG, "滚动停止: first=" + firstVisiblePosition + ", maxVisible=" + visibleCount + ", total=" + totalCount + "," + "布局实际高度：" + contentHeight + ",需要布局高度：" + cellHeight + ",ScrollView高度：" + scrollViewHeight + ", 屏幕高度：" + getScreenHeight());

    }

    /**
     * 初始化左边列表
     */
    public void initListView() {
        /*初始化数据*/
        mCells = new ArrayList<>();
        /*左侧列表*/
        LeftAdapter<G> leftAdapter = this.createLeftAdapter();
        // Both adapters come from the subclass and get the item background from the settings
        // before being attached.
        leftAdapter.setItemBackgroundColor(mSettingAdapter.listItemBackgroundColor);
        mLeftAdapter = leftAdapter;
        mLeftContainerListView.setAdapter(mLeftAdapter);
        // Clicks go through onLeftItemClick and onRightItemClick, which share one click gate
        // before calling onItemClick; long clicks go straight to onItemLongClick.
        mLeftContainerListView.setOnItemClickListener((parent, view, position, id) -> onLeftItemClick(parent, view, position, id));
        mLeftContainerListView.setOnItemLongClickListener(this);
        /*表格分割线*/
        Drawable leftDrawable = mSettingAdapter.listDivideDrawable;
        if (leftDrawable != null) {
            mLeftContainerListView.setDivider(leftDrawable);
        }
        /*右侧列表*/
        RightAdapter<G> rightAdapter = this.createRightAdapter();
        rightAdapter.setItemBackgroundColor(mSettingAdapter.listItemBackgroundColor);
        // The right adapter only gets the titles after the first column.
        rightAdapter.setTitleList(getRightTitleList());
        mRightAdapter = rightAdapter;
        mRightContainerListView.setAdapter(mRightAdapter);
        mRightContainerListView.setOnItemClickListener((parent, view, position, id) -> onRightItemClick(parent, view, position, id));
        /*列表外边距设置*/
        mLeftContainerListView.setPadding(UIUtils.dp2px(context, getLeftListMarginStart()), 0, 0, 0);
        // Margins are applied as padding, in dp converted to px: start padding on the left list
        // and end padding on the right list, matching the title row.
        mRightContainerListView.setPadding(0, 0, UIUtils.dp2px(context, getRightListMarginEnd()), 0);
        mRightContainerListView.setOnItemLongClickListener(this);
        /*表格分割线*/
        Drawable rightDrawable = mSettingAdapter.listDivideDrawable;
        if (rightDrawable != null) {
            mRightContainerListView.setDivider(rightDrawable);
        }
        /*相关监听器回设*/
        if(mLeftAdapter != null) {
            // Each adapter is given its own ListView once attached.
            mLeftAdapter.setListView(mLeftContainerListView);
        }
        if(mRightAdapter != null) {
            mRightAdapter.setListView(mRightContainerListView);
        }
    }


    /**
     * Copy of the titles without the first, e.g. name, price, change gives price, change; the
     * field list itself is left unchanged.
     */
    public List<String> getRightTitleList() {
        if (mTitles != null) {
            List<String> titles = new ArrayList<>(mTitles.size());
            titles.addAll(mTitles);
            if (mTitles.size() > 0) {
                titles.remove(0);
            }
            return titles;
        }
        return new ArrayList<>(0);

    }

    /*初始化标题行*/
    public void initTitleView() {
        // Reset to the default sort direction each time the title row is rebuilt, while the icon
        // below is shown as unsorted.
        nameDesc = firstTitleOnlyUpDownSort() ? "A" : "N";
        List<String> titles = mTitles;
        int textColor = getTitleColor();
        if (titles != null && titles.size() > 0) {
            /* 其他列的标题*/
            int titlesSize = titles.size();

            // Rebuilt with the title row, so lookups only see the current titles.
            mIndexMap = new HashMap<>(titlesSize);
            /*标题间距设置*/
            mFirstTitleLayout.setPadding(UIUtils.dp2px(context, 15), 0, 0, 0);
            mOtherTitleLayout.setPadding(0, 0, UIUtils.dp2px(context, getRightListMarginEnd()), 0);
            // Old title cells are removed before new ones are added, so rebuilding does not stack
            // rows.
            mOtherTitleLayout.removeAllViews();

            // 从第二个开始，第一个是第一列统一处理
            for (int i = 1; i < titlesSize; i++) {
                String title = titles.get(i);
                // Column i uses width i - 1 because the first title has no entry in the column
                // widths, and every cell gets the title height.
                mOtherTitleLayout.addView(createOtherTitleView(title, i, textColor, getIsTradeHomeHoldList()), new LinearLayout.LayoutParams(mTitlesWidth.get(i - 1), getTitleHeight()));
            }
            /*仅设置第一列标题*/
            mFirstTitleView.setTextColor(textColor);
            mFirstTitleView.setTextSize(getTitleTextSize());
            mFirstTitleView.setText(titles.get(0));
            if (needFirstTitleSort()) {
                mFirstTitleView.setOnClickListener(getFirstTitleLayoutListener());
                mFirstTitleSortIcon.setOnClickListener(getFirstTitleLayoutListener());
            } else {
                mFirstTitleView.setOnClickListener(null);
                mFirstTitleSortIcon.setOnClickListener(null);
            }
            setFirstTitleSortIcon("N");
            // Posted so the first title sizing runs on a later handler pass, after the current
            // layout changes.
            getHandler().post(() -> initFirstTitleRow());

            /*第一部分标题头部的容器高度设置*/
            ViewGroup.LayoutParams headerLayoutParams = mHeaderTabLayout.getLayoutParams();
            if (headerLayoutParams != null) {
                headerLayoutParams.height = getTitleHeight();
                mHeaderTabLayout.setLayoutParams(headerLayoutParams);
            }
            /*标题右侧容器设置*/
            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
            if (headerParams != null) {
                headerParams.height = getTitleHeight();
            } else {
                headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTitleHeight());
            }
            mHeaderLayout.setLayoutParams(headerParams);
        }

        /*标题栏背景色*/
        int titleLayoutColor = getTitleLayoutColor();
        /*根布局背景色*/
        int rootColor = getRootLayoutColor();
        // A zero colour, which is fully transparent, leaves the title backgrounds unset.
        if (titleLayoutColor != 0) {
            mFirstTitleLayout.setBackgroundColor(titleLayoutColor);
            mOtherTitleLayout.setBackgroundColor(titleLayoutColor);
        }
        mTopRootLayout.setBackgroundColor(rootColor);
        // The subclass hook runs last, after the first column has its text, colour and listeners.
        initFirstTitleLayout(mFirstTitleLayout, mFirstTitleView, mFirstTitleSortIcon);
    }

    public void setCalculateViewHeight(ICalculateViewHeight calculateViewHeight) {
        mCalculateViewHeight = calculateViewHeight;
    }

    public final ICalculateViewHeight getCalculateViewHeight() {
        return mCalculateViewHeight;
    }

    public final int getVisibleCount() {
        return visibleCount;
    }

    private void setSelectTitleSort(TitleCell comparedTitle) {
        // Resets every sortable column except the given one; null resets them all.
        for (TitleCell titleCell : mSortTitles) {
            if (titleCell != comparedTitle) {
                titleCell.setSortCount(0);
            }
        }
    }

    /**
     * Builds one right-side title cell, records its index under its text, and routes its right
     * icon to onCreateOtherTitleClick.
     */
    private View createOtherTitleView(String title, int index, int textColor, boolean isTradeHomeHoldList) {
        int titleIndex = getTitleIndex(title, index);
        int sortType = needTitleSort(title, index);
        TitleCell titleCell = new TitleCell(getActivity(), title, titleIndex, sortType);

        titleCell.setSortDrawable(mSettingAdapter.sortUp, mSettingAdapter.sortDown, mSettingAdapter.sortNone);

        titleCell.setTextColor(textColor);

        titleCell.setTextSizeSp(getTitleTextSize());

        mIndexMap.put(title, titleIndex);

        // With the trade-home hold list flag, the titles at positions 2, 4 and 5 of the full list
        // get the settings question icon at their end; all others get none.
        if (isTradeHomeHoldList && (index == 2 || index == 4 || index == 5)) {
            titleCell.setTitleDrawableEnd(mSettingAdapter.questionIcon);

        } else {
            titleCell.setTitleDrawableEnd(null);
        }

        titleCell.getRightIconView().setOnClickListener(view -> onCreateOtherTitleClick(index, view));

        // Only sortable columns get a sort listener and join mSortTitles.
        if (sortType > -1) {
            titleCell.setOnTitleSortListener((cell, sortFiledStatus, cellSortType) -> {
                if (mSortListener != null) {
                    mSortListener.onSort(cell, sortFiledStatus, cellSortType);
                }
                setSelectTitleSort(cell);

                // After a column sort the first column shows unsorted, except when the column went
                // back to N with a nonzero type: then it shows its default, A in up/down mode or N
                // otherwise.
                if (cellSortType != 0) {
                    if ("N".equals(sortFiledStatus)) {
                        setFirstTitleSortIcon(firstTitleOnlyUpDownSort() ? "A" : "N");
                    } else {
                        setFirstTitleSortIcon("N");
                    }
                } else {
                    setFirstTitleSortIcon("N");
                }
            });
            mSortTitles.add(titleCell);
        }

        mTitleList.add(titleCell);
        titleCell.setTitleParentGravity(getTitleGravity());
        afterCreatingTitleCell(titleCell, index, sortType);
        return titleCell.getView();
    }

    public void setTitleCellSortCountByIndex(int index, int count) {
        // index counts sortable columns only, and out-of-range values are ignored; setting one
        // column's count also clears the others and shows the first column as unsorted.
        if (mSortTitles != null && index >= 0 && index < mSortTitles.size()) {
            TitleCell titleCell = mSortTitles.get(index);
            titleCell.setSortCount(count);
            setSelectTitleSort(titleCell);
            setFirstTitleSortIcon("N");

        }
    }
    /**
     * 设置标题排序图标，由外部控制
     */
    public void setTitleCellBySortType(int sortType, int sortTypeCount) {
        if (mSortTitles != null) {
            for (TitleCell titleCell : mSortTitles) {
                // Only the first sortable column with a matching sort type is changed, and
                // returning here leaves the first-column icon as it is.
                if (titleCell.getSortType() == sortType) {

                    setSelectTitleSort(titleCell);
                    int realCount;
                    // External count mapped to the cell's count: 0 becomes 2, 1 stays 1 and
                    // anything else becomes 0.
                    switch (sortTypeCount) {
                        case 0:
                            realCount = 2;
                            break;
                        case 1:
                            realCount = 1;
                            break;
                        default:
                            realCount = 0;
                            break;
                    }

                    titleCell.setSortCount(realCount);
                    return;
                }
            }
        }

        // With no matching column, sort type 0 sets the first-column icon: A for count 0, D for
        // count 1 and N for any other count.
        if (sortType == 0) {
            setFirstTitleSortIcon(sortTypeCount == 0 ? "A" : sortTypeCount == 1 ? "D" : "N");
        }
    }

    public void setTitleItemText(int index) {
        mOtherTitleLayout.getChildAt(index);
    }

    /**
     * 刷新此区间内的id数据
     */
    public void notifyPartialDataChanged() {
        try {
            // The range runs from the first visible row to first plus visibleCount; any exception
            // is logged, and if the right adapter throws the left one is not refreshed.
            mRightAdapter.notifyPartialDataChanged(this.firstVisiblePosition, this.firstVisiblePosition + visibleCount);
            mLeftAdapter.notifyPartialDataChanged(this.firstVisiblePosition, this.firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "局部刷新异常", e);
        }

    }

    /**
     * 刷新此区间内的id数据
     */
    public void notifyPartialDataChanged(int firstVisiblePosition, int lastVisiblePosition) {
        try {
            // Same as above with a range supplied by the caller.
            mRightAdapter.notifyPartialDataChanged(firstVisiblePosition, lastVisiblePosition);
            mLeftAdapter.notifyPartialDataChanged(firstVisiblePosition, lastVisiblePosition);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "局部刷新异常", e);
        }

    }

    public void contentScrollXBy(int distance) {
        if (mContentHorizontalScrollView != null) {
            // Moves the body horizontally by a delta from its current offset; the title row is
            // linked to it in initLayout.
            this.mContentHorizontalScrollView.scrollTo(mContentHorizontalScrollView.getScrollX() + distance, mContentHorizontalScrollView.getScrollY());
        }
    }

    public void notifyLeftAdapterPartialDataChanged() {
        try {
            // Refreshes only the left list over the visible range.
            mLeftAdapter.notifyPartialDataChanged(this.firstVisiblePosition, this.firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "左侧报价表局部刷新异常", e);
        }
    }

    public void notifyRightAdapterPartialDataChanged() {
        try {
            // Refreshes only the right list over the visible range.
            mRightAdapter.notifyPartialDataChanged(this.firstVisiblePosition, this.firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "右侧报价表局部刷新异常", e);
        }

    }

    /**
     * 刷新通知
     */
    public void notifyDataChanged(Object object, int count, String key) {
    }

    public final int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    @Override
    public int getIndexByTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Returns -1 for an empty title or one not in mIndexMap, which initTitleView builds.
            Integer index = mIndexMap.get(title);
            if (index != null) {
                return index;
            }
        }
        return -1;
    }

    /**
     * item的高度
     */
    public int getItemHeight() {
        // Row height is fixed at 45 dp; paging scroll-back, list heights and the visible range are
        // all derived from it.
        return UIUtils.dp2px(getContext(), 45);
    }

    /**
     * 除第一列外每列的宽度
     */
    public int getItemWidth() {
        // Each other column gets an equal share of what the first column leaves, e.g. on a 1080 px
        // screen (1080 - 432) / 2 = 324 px.
        return (int) ((getScreenWidth() - getFirstColumnWidth()) / getShowOtherColCount() + 0.5f);
    }

    public int getFirstColumnWidth() {
        return (int) (getScreenWidth() * FIRST_COL_RATE);
    }

    public int getShowOtherColCount() {
        return SHOW_OTHER_COL_COUNT;
    }

    public int getScreenWidth() {
        return UIUtils.getDisplayMetrics(getContext()).widthPixels;
    }

    public int getScreenHeight() {
        return UIUtils.getDisplayMetrics(getContext()).heightPixels;
    }

    /**
     * 标题高度
     */
    public int getTitleHeight() {
        // Title row height of 40 dp, applied to the header layouts and to every title cell.
        return UIUtils.dp2px(getContext(), 40);
    }

    public int getTitleColor() {
        return mSettingAdapter.listTitleColor;
    }

    /**
     * 列表右外边距
     */
    public int getRightListMarginEnd(){
        return 0;
    }

    /**
     * 列表左外边距
     */
    public int getLeftListMarginStart(){
        return 0;
    }

    /**
     * 背景色默认白色
     */
    public int getRootLayoutColor() {
        return mSettingAdapter.backgroundColor;
    }

    /**
     * 标题栏背景色
     */
    public int getTitleLayoutColor() {
        return mSettingAdapter.listTitleBackgroundColor;
    }

    /**
     * 获取分割线颜色
     */
    public int getTitleDivideColor(){
        return mSettingAdapter.listTitleBackgroundColor;
    }

    public float getTitleTextSize() {
        return 12;
    }

    @Override
    public int getTitleGravity() {
        return Gravity.CENTER;
    }

    @Override
    public float getCodeTextSizeSp() {
        return 12f;
    }

    @Override
    public float getTitleTextSizeSp() {
        return 15.0f;
    }

    /**
     * 合约字体大小
     */
    public float getItemTextSizeSp() {
        return 15f;
    }

    /**
     * 第一列标题的对齐方式
     */
    public int getFirstTitleGravity() {
        return Gravity.CENTER;
    }


    /**
     * 下拉刷新控件背景色，默认白色
     */
    @ColorInt
    public int getSwipeRefreshBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * 列表item文字颜色
     */
    public int getDefaultItemColor() {
        return mSettingAdapter.listItemTitleColor;
    }

    /**
     * 下拉刷新颜色设置
     */
    @ColorInt
    public int getSwipeRefreshColor() {
        return UIUtils.getColor(getContext(), R.color.stock_red);
    }

    /**
     * 获取控制滚动监听器对象
     */
    public OnScrollChangeListener2 getOnScrollChangeListener2() {
        return null;
    }

    public boolean isRefreshViewEnable() {
        // Read once in initLayout to enable or disable pull-to-refresh.
        return true;
    }

    public boolean doNotScrollTop() {
        // When true, replaceList and a non-paging updateList keep the vertical position instead of
        // scrolling to the top.
        return false;
    }

    public int getRequestCount() {
        // Page size used to decide whether the last page came back short.
        return COUNT;
    }

    /**
     * String的key，通过key去除重复cell
     */
    public String getKey(G cell) {
        // Rows that implement KeyMark are deduplicated by their key; removeDuplicationCell treats
        // rows with equal strings from this method as the same row.
        if (cell instanceof KeyMark) {
            return ((KeyMark) cell).getKey();
        }

        return "";
    }

    @java.lang.Override
    public void onScrollBottom(View scrollView, int l, int t, int oldl, int oldt) {
        // Paging entry point for the vertical scroll view's bottom events.
        doScrollBottomImpl(scrollView);
    }

    void onRightItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Left and right rows share this gate, so a second tap on either side within the interval
        // is dropped.
        if (mClickInterval.beyond()) {
            onItemClick(parent, view, position, id);
        }
    }

    void onLeftItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mClickInterval.beyond()) {
            onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    /**
     * Public, mutable style defaults read when the views and title cells are built; null sort
     * drawables make the first column fall back to its built-in icons.
     */
    public static class SettingAdapter {
        public int backgroundColor = Color.WHITE;

        public int listTitleBackgroundColor = Color.WHITE;
        public int listTitleColor = Color.parseColor("#888888");

        public int listItemTitleColor = Color.parseColor("#333333");
        public int listItemBackgroundColor = Color.WHITE;
        public int listDivideColor = Color.parseColor("#EEEEEE");
        public Drawable listDivideDrawable = null;
        public int listFooterBackgroundColor = Color.parseColor("#FFFFFF");
        public int listLoadingColor = Color.parseColor("#A3A3A3");
        public int listLoadingFailedColor = Color.parseColor("#A3A3A3");

        public Drawable sortUp;
        public Drawable sortDown;
        public Drawable sortNone;

        public Drawable questionIcon;
    }

    private void doScrollBottomImpl(View scrollView) {
        LogUtils.DEBUG.d(TAG, "执行1：滚动到了底部!");

        // Page size from the subclass, falling back to COUNT when zero or negative.
        int limitCount = getRequestCount();
        limitCount = limitCount > 0 ? limitCount : COUNT;
        // A row count that is not a whole number of pages means the last page was short, so there
        // is no more data; e.g. with pages of 20, 45 rows stop here while 40 or 0 rows go on.
        // Pages trimmed by deduplication set hasRepetitiveCell and skip this test: 20 rows plus a
        // page of 20 with 3 duplicates give 37, yet paging continues.
        if (mCells.size() % limitCount != 0 && loadMoreEnable() && !hasRepetitiveCell) {
            if (mIntervalForLoadMore.beyond()) {
                CommonUtils.toast(getContext(), R.string.loading_no_more);
                finishLoadingMore();
            }
            LogUtils.DEBUG.d(TAG, "执行：没有更多了！");
            return;
        }

        // Nothing starts while a refresh or another load-more is running.
        if (!isRefreshing && !isMore) {
            boolean beyond = mInterval.beyond();
            // With paging disabled and at least one full page shown, the view is scrolled to its
            // end on the next handler pass instead of loading.
            if (beyond && !loadMoreEnable() && mCells.size() >= limitCount) {
                LogUtils.DEBUG.d(TAG, "执行3：已全部加载完毕！");
                isMore = false;
                if (loadMoreEnable()) {
                    CommonUtils.toast(getActivity(), R.string.loading_more_done);
                }
                getHandler().post(() -> scrollViewToBottom(scrollView));
                return;
            }
            // Starting a request: the footer shows the loading text, isMore and the sequence
            // number are set before the timeout task is queued so that task compares against this
            // request, then the listener is asked for the next page.
            if (beyond && loadMoreEnable() && mOnRequestListener != null) {
                LogUtils.DEBUG.d(TAG, "执行3：加载更多！");
                mRightFooterView.setText(R.string.loading_more);
                mRightFooterView.setVisibility(View.VISIBLE);
                isMore = true;
                loadMoreSeq++;
                ThreadUtils.getService().execute(() -> waitLoadingMoreTimeout());
                mOnRequestListener.onLoadMore();
                return;
            }
            LogUtils.DEBUG.d(TAG, "执行5：无操作！");
        } else {
            LogUtils.DEBUG.d(TAG, "执行2：正在刷新或者加载更多！ 跳过！");
        }
    }

    /*滚动到底部*/
    static void scrollViewToBottom(View scrollView) {
        // Only these two scroll view types are handled; any other view stays where it is.
        if (scrollView instanceof SyncScrollView) {
            ((SyncScrollView) scrollView).fullScroll(View.FOCUS_DOWN);
        } else if (scrollView instanceof NewNestedScrollView) {
            ((NewNestedScrollView) scrollView).fullScroll(View.FOCUS_DOWN);
        }
    }

    public void setOnRequestListener(OnRequestListener requestListener) {
        this.mOnRequestListener = requestListener;
    }

    public void setTitleRightIconListener(TitleCell.TitleRightIconListener listener) {
        this.mTitleRightIconListener = listener;
    }

    /**
     * 添加View到主表格下方的容器布局
     */
    public void insertViewInBottomRow(View view){
        // Null views, or calls before initLayout has bound the layout, are ignored.
        if (view != null && mBottomRootLayout != null){
            mBottomRootLayout.addView(view);
        }
    }

    public void insertViewInFirstRow(View view){
        if (view != null && mTopRootLayout != null){
            // Index 0 puts the view above everything already in the top layout.
            mTopRootLayout.addView(view, 0);
        }
    }

    /**
     * 设置成功状态
     */
    public void setSuccessState() {
        // Calls made while isInitDone() is false are dropped, not queued.
        if (isInitDone()) {
            mLoadingHelper.setSuccessState();
        }
    }

    /**
     * 设置加载失败状态
     */
    public void setErrorState() {
        if (isInitDone()) {
            mLoadingHelper.setErrorState();
        }
    }

    /*加载超时后回滚一行并隐藏页脚*/
    void scrollBackAfterTimeout() {
        int scrollX = mSyncScrollView.getScrollX();
        int itemHeight = getItemHeight();
        // Scrolls up by one row height plus 20 dp, then hides the footer and clears isMore so
        // paging can start again.
        mSyncScrollView.scrollBy(scrollX, -(UIUtils.dp2px(getContext(), 20f) + itemHeight));
        finishLoadingMore();
    }

    public void onCreateOtherTitleClick(int index, View view) {
        // Reports the right icon tap of the title at this position in the full title list to the
        // icon listener, if one is set.
        TitleCell.TitleRightIconListener listener = mTitleRightIconListener;
        if (listener != null) {
            listener.onClickListener(index);
        }
    }

    public void syncCellsList(List<G> datas) {
        if (datas == null) {
            return;
        }

        // Replaces the fragment's row copy only; adapters and list heights are not touched, and a
        // null list leaves it unchanged.
        if (mCells == null) {
            this.mCells = new ArrayList<>();
        }
        this.mCells.clear();
        this.mCells.addAll(datas);
    }


    public void scrollBottom(View scrollView) {
        // Runs the same bottom-of-list paging check without a scroll event.
        doScrollBottomImpl(scrollView);
    }

    /**
     * 获取表格数据副本
     */
    public List<G> getCells() {
        if (mCells != null) {
            // A new list, so callers can add or remove without changing the fragment's rows.
            List<G> result = new ArrayList<G>(mCells.size());
            result.addAll(mCells);
            return result;
        }
        return new ArrayList<>(0);
    }

    /**
     * 获取cell数量
     */
    public int getCount() {
        return mCells != null ? mCells.size() : 0;
    }

    /**
     * 获取条目总数
     */
    public final int getLineCount() {
        if (mRightAdapter != null) {
            return mRightAdapter.getCount();
        }
        return 0;
    }

    /**
     * 清空列表
     */
    public void clear() {
        // Empties the rows, both adapters and the list heights, then shows the success state;
        // while isInitDone() is false it retries every 500 ms.
        if (isInitDone()) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            } else {
                mCells.clear();
            }

            if (mLeftAdapter != null) {
                mLeftAdapter.updateList(new ArrayList<>(0), false);
            }

            if (mRightAdapter != null) {
                mRightAdapter.updateList(new ArrayList<>(0), false);
            }

            setListViewHeight(mCells.size());
            mLoadingHelper.setSuccessState();
        } else {
            getHandler().postDelayed(this::clear, 500L);
        }
    }

    /**
     * 移除下拉刷新控件，直接使用滚动控件
     */
    public void removeRefreshView() {
        if (isInitDone()) {
            // Children are removed from the refresh view first because a view that still has a
            // parent cannot be added elsewhere; the scroll view then takes the refresh view's
            // place at index 0 of the root.
            mRefreshView.removeAllViews();
            mRootLayout.removeView(mRefreshView);
            mRootLayout.addView(mSyncScrollView, 0);
        } else {
            getHandler().postDelayed(this::removeRefreshView, 500L);
        }
    }

    /*滑动到指定位置*/
    public void scrollTo(int position) {
        if (mSyncScrollView != null) {
            // Posted to the handler so the scroll runs after the current message, e.g. after new
            // list heights have been set.
            getHandler().post(() -> scrollToPosition(position));
        }
    }

    /*滑动到顶部*/
    public void scrollTop() {
        if (mSyncScrollView != null) {
            getHandler().post(() -> scrollToTop());
        }
    }

    /*滑动到顶部*/
    void scrollToTop() {
        mSyncScrollView.scrollTo(mSyncScrollView.getScrollX(), 0);

    }

    /*滚动到制定位置*/
    void scrollToPosition(int position) {
        mSyncScrollView.scrollTo(mSyncScrollView.getScrollX(), position);
    }

    public final int getListViewDivideHeight() {
        return mLeftContainerListView.getDividerHeight();
    }

    /*结束下拉刷新*/
    public void finishRefreshing() {
        // Stops the refresh animation and clears isRefreshing so later refresh and load-more
        // requests are accepted.
        finishRefreshingOnly();
        isRefreshing = false;
    }

    /*仅仅更新刷新样式*/
    private void finishRefreshingOnly() {
        if (mRefreshView != null) {
            mRefreshView.finishRefreshing();
            mRefreshView.setLoading(false);
        }
    }

    /*下拉刷新触发*/
    void onRefreshRequested(View view) {
        // A refresh reaches the listener only when no refresh or load-more is running; while
        // loading more, the pull indicator is stopped at once.
        if (!isRefreshing && !isMore) {
            if (mOnRequestListener != null) {
                mOnRequestListener.onRefresh((RefreshAndLoadView) view);
            }
        }
        if (isMore) {
            finishRefreshing();
        }
    }

    /*等待加载更多超时*/
    void waitLoadingMoreTimeout() {
        // Runs on a pool thread: it records the request number, sleeps 10 s, and times out only if
        // that same request is still loading; a finished or newer request makes it do nothing.
        int seq = loadMoreSeq;
        ThreadUtils.sleep(10000);
        if (isMore && seq == loadMoreSeq) {
            loadingMoreTimeout();
            LogUtils.DEBUG.d(TAG, "执行4：加载超时，隐藏页脚。");
        }
    }

    /*结束加载更多，隐藏页脚*/
    public void finishLoadingMore() {
        mRightFooterView.setVisibility(View.GONE);
        isMore = false;
    }

    /*超时场景下-结束刷新和加载更多-并且更新底部UI*/
    private void loadingMoreTimeout() {
        // Handed to post so the scroll and footer changes leave the pool thread that detected the
        // timeout.
        post(() -> scrollBackAfterTimeout());
    }

    /*恢复横向滚动*/
    void restoreScrollTitleAfterReplace() {
        // Replays a pending column scroll once, then clears it so later updates keep the user's
        // position.
        if (scrollToTitleId != -1) {
            titleScrollTo(scrollToTitleId);
            scrollToTitleId = -1;
        }
    }

    /*重新设置列表Cell*/
    public void replaceList(List<G> cellList) {
        //界面初始化完成后再处理数据
        if (isInitDone()) {

            if (mCells == null) {
                mCells = new ArrayList<>();
            }
            // The old rows are cleared before deduplication, so duplicates are removed only within
            // the new list, and cellList itself is trimmed by removeDuplicationCell.
            mCells.clear();

            List<G> uniqueList = removeDuplicationCell(cellList);

            mCells.addAll(uniqueList);

            if (mLeftAdapter != null) {
                mLeftAdapter.updateList(uniqueList, false);
            }

            if (mRightAdapter != null) {
                mRightAdapter.updateList(uniqueList, false);
            }
            setListViewHeight(mCells.size());

            if (mCalculateViewHeight != null) {
                int total = mCells.size();
                int itemHeight = getItemHeight();
                // Row height plus divider gives the pitch per row, e.g. 135 + 1 = 136 px, reported
                // with the row count.
                mCalculateViewHeight.onCalculated(total, itemHeight + mLeftContainerListView.getDividerHeight());
            }

            if (!doNotScrollTop()) {
                scrollTop();
            }
            // The column scroll is restored on the next handler pass, and the refresh indicator
            // ends a second later.
            post(() -> restoreScrollTitleAfterReplace());
            post(this::finishRefreshing, 1000L);
        } else {
            // Retried every 500 ms until isInitDone() is true.
            getHandler().postDelayed(() -> replaceList(cellList), 500L);
        }
    }

    /*恢复横向滚动*/
    void restoreScrollTitleAfterUpdate() {
        if (scrollToTitleId != -1) {
            titleScrollTo(scrollToTitleId);
            scrollToTitleId = -1;
        }
    }

    /*显示列表*/
    void showListAfterInit() {

        // Only grows: the largest measured content height is kept for setListViewHeight.
        mContentHeight = Math.max(mContentRootLayout.getMeasuredHeight(), mContentHeight);

        mContentRootLayout.setVisibility(View.VISIBLE);
        mRootLayout.setVisibility(View.VISIBLE);
        mLeftContainerListView.setVisibility(View.VISIBLE);
        mRightContainerListView.setVisibility(View.VISIBLE);
        LogUtils.DEBUG.e(TAG, "界面初始化完成==>>展示列表，mContentHeight=" + mContentHeight);
    }

    /*设置第一列标题布局宽高*/
    void initFirstTitleRow() {
        // Both parents must be LinearLayouts for these casts. The first column is fixed to the
        // first column width plus the left margin, e.g. 432 px with no margin, and weight 0 keeps
        // the layouts from stretching it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFirstTitleLayout.getLayoutParams();
        LinearLayout.LayoutParams leftBodyParams = (LinearLayout.LayoutParams) mLeftListViewParent.getLayoutParams();
        layoutParams.gravity = getFirstTitleGravity();
        //设置第一列标题的固定宽度
        int firstColumnWidth = getFirstColumnWidth() + UIUtils.dp2px(context, getLeftListMarginStart());
        if (firstColumnWidth > 0) {
            layoutParams.width = firstColumnWidth;
            leftBodyParams.weight = 0;
            leftBodyParams.width = firstColumnWidth;
            mLeftListViewParent.setLayoutParams(leftBodyParams);
        }
        if (getTitleHeight() > 0) {
            layoutParams.height = getTitleHeight();
        }
        layoutParams.weight = 0;
        mFirstTitleLayout.setLayoutParams(layoutParams);
    }

    public void updateList(List<G> cellList, boolean more) {
        if (isInitDone()) {
            // The refresh indicator ends first, so an empty result still stops it; a null or empty
            // list then returns without touching the rows.
            finishRefreshing();
            if (mCells == null) {
                mCells = new ArrayList<>();
            }

            if (cellList == null || cellList.size() == 0) {
                return;
            }
            // A non-paging update starts over: the duplicate flag is reset and the rows are
            // cleared.
            if (!more) {
                hasRepetitiveCell = false;
            }
            if (!more && mCells.size() > 0) {
                mCells.clear();
            }
            // When appending, rows already shown are dropped from the page. The flag stays true
            // once set, but a page made only of duplicates resets it so the next short page can
            // end paging.
            if (more && mCells.size() > 0) {
                int oriSize = cellList.size();
                cellList = removeDuplicationCell(cellList);
                int leftSize = cellList.size();
                //存在重复数据
                if (!hasRepetitiveCell) {
                    hasRepetitiveCell = (oriSize != leftSize);
                }
                if (hasRepetitiveCell && leftSize == 0) {
                    hasRepetitiveCell = false;
                    LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：有, 剩余数量：" + leftSize + "，重复数据状态置为" + false);
                } else {
                    LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：" + (hasRepetitiveCell ? "有" : "无") + ", 剩余数量：" + leftSize);
                }

            }
            mCells.addAll(cellList);
            if (mLeftAdapter != null) {
                mLeftAdapter.updateList(cellList, more);
            }
            if (mRightAdapter != null) {
                mRightAdapter.updateList(cellList, more);
            }

            setListViewHeight(mCells.size());
            LogUtils.DEBUG.d(TAG, "列表数据长度：" + mCells.size());
            if (mCalculateViewHeight != null) {
                int total = mCells.size();
                int itemHeight = getItemHeight();
                mCalculateViewHeight.onCalculated(total, itemHeight + mLeftContainerListView.getDividerHeight());
            }
            if (!more) {
                if (!doNotScrollTop()) {
                    scrollTop();
                }
            }
            // The column scroll is restored a second later, and the list is shown on the next
            // handler pass after its height has been set.
            post(() -> restoreScrollTitleAfterUpdate(), 1000L);
            post(() -> showListAfterInit());
        } else {
            // cellList is reassigned above, so the lambda cannot capture it; this copy can be
            // captured.
            List<G> pendingList = cellList;
            getHandler().postDelayed(() -> updateList(pendingList, more), 500L);
        }
    }

    private List<G> removeDuplicationCell(List<G> cellList) {

        if (cellList != null) {
            // Existing rows come first, so when a key repeats the existing row is kept and the new
            // one counts as repeated; e.g. existing A, B and new B, C give repeated B, and the
            // result is C.
            List<G> datas = new ArrayList<G>();
            datas.addAll(mCells);
            datas.addAll(cellList);

            Set<String> hashSet = new HashSet<String>(datas.size());
            List<G> uniqueCells = new ArrayList<G>(datas.size());
            List<G> repeatedList = new ArrayList<G>(cellList.size());

            for (G data : datas) {
                String key = getKey(data);
                if (hashSet.add(key)) {
                    uniqueCells.add(data);
                } else {
                    repeatedList.add(data);
                }

            }

            if (datas.size() != uniqueCells.size() && repeatedList.size() > 0) {
                /*有重复数据时候，执行删除~*/
                for (G repeated : repeatedList) {
                    // Removes the last equal element from the new list; repeats found only among
                    // existing rows have no match there and are skipped.
                    int index = cellList.lastIndexOf(repeated);
                    if (index >= 0) {
                        cellList.remove(index);
                    }
                }
                LogUtils.DEBUG.e(TAG, "重复的数量：" + repeatedList.size());
            }

            /*释放内存*/
            datas.clear();
            hashSet.clear();
            uniqueCells.clear();
            repeatedList.clear();
        }

        return cellList;
    }

    /*设置是否可加载更多*/
    public void setLoadMoreEnable(boolean enabled) {
        // The footer is shown or hidden with the flag, so enabling paging also shows the footer
        // row.
        isMoreEnable = enabled;
        if (mRightFooterView != null) {
            mRightFooterView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /*对列表lable修改为加载中...*/
    public void setLoadingState() {
        if (isInitDone()) {
            mLoadingHelper.setLoadingState();
        }
    }

    public void setLoadingText(int loadingRes, int emptyRes, int errorRes) {
        if (isInitDone()) {
            // -1 leaves that text unchanged.
            if (loadingRes != -1) {
                mLoadingHelper.setLoadingViewText(loadingRes);
            }

            if (emptyRes != -1) {
                mLoadingHelper.setEmptyViewText(emptyRes);
            }

            if (errorRes != -1) {
                mLoadingHelper.setErrorViewText(errorRes);
            }
        }
    }

    /*设置空态*/
    public void setEmptyState() {
        if (isInitDone()) {
            mLoadingHelper.setEmptyState();
        }
    }

    /*设置全类型空态*/
    public void setAllNoneState() {
        if (isInitDone()) {
            mLoadingHelper.setAllNoneState();
        }
    }


    /**
     * Implemented by this fragment or its host, or set through setOnRequestListener; onRefresh is
     * called from pull-to-refresh and onLoadMore from doScrollBottomImpl.
     */
    public interface OnRequestListener {

        /*下拉刷新触发*/
        void onRefresh(RefreshAndLoadView refreshView);

        /*上拉加载更多触发*/
        void onLoadMore();
    }

    @java.lang.Override
    public void startLeftRightScroll(int stop) {
        LogUtils.DEBUG.i(TAG, "左右滑动开始了：" + stop);
        // Forwarded to the parent fragment first, otherwise to the activity, when either
        // implements the callback.
        if (getParentFragment() instanceof StockQuoteLeftRightScrollHelper.Callback) {
            ((StockQuoteLeftRightScrollHelper.Callback) getParentFragment()).startLeftRightScroll(stop);
        } else if (getMyActivity() instanceof StockQuoteLeftRightScrollHelper.Callback) {
            ((StockQuoteLeftRightScrollHelper.Callback) getMyActivity()).startLeftRightScroll(stop);
        }
    }

    @java.lang.Override
    public void stopLeftRightScroll(int stop) {
        LogUtils.DEBUG.i(TAG, "左右滑动结束了：" + stop);
        // Same forwarding order as startLeftRightScroll.
        if (getParentFragment() instanceof StockQuoteLeftRightScrollHelper.Callback) {
            ((StockQuoteLeftRightScrollHelper.Callback) getParentFragment()).stopLeftRightScroll(stop);
        } else if (getMyActivity() instanceof StockQuoteLeftRightScrollHelper.Callback) {
            ((StockQuoteLeftRightScrollHelper.Callback) getMyActivity()).stopLeftRightScroll(stop);
        }
    }

    public void titleScrollTo(int scrollToTitleId) {
        if (isInitDone()) {
            if (mTitleHorizontalScrollView != null) {
                // Negative ids are ignored. The first requested id is remembered until restored,
                // so a later call does not replace a pending one; both scroll views move to the
                // column's offset from getItemX.
                if (scrollToTitleId >= 0) {
                    if (this.scrollToTitleId == -1) {
                        this.scrollToTitleId = scrollToTitleId;
                    }
                    mTitleHorizontalScrollView.scrollTo(getItemX(scrollToTitleId), mTitleHorizontalScrollView.getScrollY());
                }

            }

            if (mContentHorizontalScrollView != null) {
                if (scrollToTitleId >= 0) {
                    if (this.scrollToTitleId == -1) {
                        this.scrollToTitleId = scrollToTitleId;
                    }
                    mContentHorizontalScrollView.scrollTo(getItemX(scrollToTitleId), mContentHorizontalScrollView.getScrollY());
                }

            }
        } else {
            // Retried after 500 ms until isInitDone() is true.
            post(() -> titleScrollTo(scrollToTitleId), 500L);
        }
    }

    public void resetHorizontalTitleScrollInternal() {
        // Drops any pending column scroll so later list updates do not jump back to it.
        scrollToTitleId = -1;
        if (mTitleHorizontalScrollView != null) {
            mTitleHorizontalScrollView.scrollTo(0, 0);
        }

        if (mContentHorizontalScrollView != null) {
            mContentHorizontalScrollView.scrollTo(0, 0);
        }
    }
}
