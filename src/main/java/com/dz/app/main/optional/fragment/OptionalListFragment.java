/*
 * Rows arrive in server order into mAllList. sortList makes a sorted copy, mSortedList, and only
 * its first mLoadedCount rows go to the left and right adapters, with runLoadMoreTask appending
 * further slices as the visible end nears them. The sort column and order are kept per account and
 * group through NewOptionalPresenter, restored in setTitle and saved in onSort. Push quotes are
 * written into the beans of mAllList, which the sorted list shares, then flashed and resorted
 * after a delay, with mPushGeneration letting only the newest round finish. Nearly all UI work is
 * posted to the message queue, and push refreshes are held back while the parent scroll view moves
 * or is touched.
 */
package com.dz.app.main.optional.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.databinding.ItemOptionalActionTitleBinding;
import com.dz.app.entity.QuoteFieldItem;
import com.dz.app.entity.QuoteSettingItem;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.fragment.FragmentDispatchFunction;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.presenter.MarketViewModel;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.optional.activity.OptionalEditActivity;
import com.dz.app.main.optional.activity.OptionalLandscapeActivity;
import com.dz.app.main.optional.adapter.OptionalListRightAdapter;
import com.dz.app.main.optional.entity.OptionalBean;
import com.dz.app.main.optional.presenter.NewOptionalPresenter;
import com.dz.app.main.optional.presenter.SimpleCurveHandler;
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract;
import com.dz.app.main.optional.util.OptionalLandscapeSyncHelper;
import com.dz.app.main.optional.util.OptionalListDiffHelper;
import com.dz.app.main.optional.util.OptionalListPagingHelper;
import com.dz.app.main.optional.util.OptionalRowFlashLog;
import com.dz.app.main.optional.util.OptionalTitleBarAlignHelper;
import com.dz.app.main.optional.util.OptionalTitleBarAlignLog;
import com.dz.app.manager.AppManager;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.DzUtilsKt;
import com.velvono.common.BroadcastRegister;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.quote.list.StockQuoteFragment;
import com.velvono.quote.list.TitleCell;
import com.velvono.util.JsonUtil;
import com.velvono.util.LogUtils;
import com.velvono.widget.MenuItem;
import com.velvono.widget.NewNestedScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 自选列表：展示当前分组的自选股及行情，支持列排序、长按编辑、走势图开关、分页加载与推送刷新。
 * 数据由 OptionalContentFragment 经 onUpdateDataList / onUpdateEmptyList 送入，推送经 updatePushList。
 */
public class OptionalListFragment extends StockQuoteFragment<OptionalBean> implements TitleCell.OnTitleSortListener {
    private static final String TAG = "OptionalListFragment";
    /** 每批加入列表的行数 */
    private static final int PAGE_SIZE = 30;
    /** 可见末行距已加载末行不足该行数时预加载下一批 */
    private static final int PRELOAD_AHEAD = 5;
    /** 横屏返回后空闲自动加载的默认延时 */
    private static final long IDLE_LOAD_DELAY_MS = 300L;
    /** 推送闪烁结束后再恢复闪烁与重排的延时 */
    private static final long PUSH_FLASH_FINISH_MS = 600L;
    /** 预取走势图的首屏行数 */
    private static final int PREFETCH_TOP_COUNT = 12;
    /** 无排序：首列、状态 2 */
    private static final int SORT_TYPE_NONE = 0;
    private static final int SORT_DESC_NONE = 2;
    /**
     * Local broadcast action whose receiver is registered in initChildData and removed in
     * onDestroyView.
     */
    private static final String ACTION_QUOTE_URL_CHANGED = "broadcast.change.quote.url";

    /**
     * -1 until setTitle supplies a group; deletes, pins, the edit page and the landscape page all
     * use it.
     */
    private int mGroupId = -1;
    /** 服务端顺序的全部数据 */
    private final List<OptionalBean> mAllList = new ArrayList<>();
    /** 排序后的全部数据，列表按页展示其前 mLoadedCount 行 */
    private List<OptionalBean> mSortedList = new ArrayList<>();
    /**
     * Number of rows of mSortedList given to the adapters; currentPage clamps it to the list's
     * size.
     */
    private int mLoadedCount = 0;
    /**
     * Quote type of the sorted column, as in mTitleTypes; when an order is set, 0 sorts by code.
     */
    private int mSortType = SORT_TYPE_NONE;
    /** 0 升序，1 降序，2 无排序 */
    private int mSortDesc = SORT_DESC_NONE;
    /**
     * 0 shows the trend curves, 1 hides them; flipped and saved by toggleChartType.
     */
    private int mChartType = 0;
    /**
     * Counts attempts made through incrementPortraitSyncRetryCount; reset when a group's widths
     * are synced.
     */
    private int mPortraitSyncRetryCount = 0;
    /**
     * Raised by each push refresh; a delayed finish only proceeds while it still holds the latest
     * value.
     */
    private int mPushGeneration = 0;
    /**
     * Set while the parent scroll view moves; together with mParentTouching it defers push
     * refreshes.
     */
    private boolean mParentScrolling = false;
    private boolean mParentTouching = false;
    /**
     * A push arrived while deferred; the next touch end or scroll stop posts the refresh.
     */
    private boolean mPushPending = false;
    /** 标题列对应的行情类型，与 createTitles 的顺序一致 */
    private final List<Integer> mTitleTypes = new ArrayList<>();
    /**
     * Receives the scroll-bottom and scroll-stopped events forwarded from this list.
     */
    private NewNestedScrollView.OnScrollBottomListener mOnScrollBottomListener;
    private BroadcastRegister mBroadcastRegister;
    private NewOptionalPresenter mPresenter;
    /**
     * One shared instance, so cancel can remove a pending load before it is posted again and two
     * loads never queue up.
     */
    private final Runnable mLoadMoreTask = new OptionalListTask(this, 10);

    @Override
    public List<String> createTitles() {
        Context context = getContext();
        List<String> titles = new ArrayList<>();
        // Titles and mTitleTypes are rebuilt together, so the title at index i has its quote type
        // at index i.
        mTitleTypes.clear();
        titles.add(context.getString(R.string.name_code));
        mTitleTypes.add(SORT_TYPE_NONE);
        titles.add(context.getString(R.string.newest_price));
        mTitleTypes.add(1);
        titles.add(context.getString(R.string.taxis_change_pct));
        mTitleTypes.add(2);
        // 其余列来自“自选页面设置”中勾选的字段，顺序与设置一致
        QuoteSettingItem setting = null;
        String json = DzUtilsKt.getSaveItemJson(context, "APP", AppManager.KEY_PRICE_TWINKLE, false);
        // No saved setting, or an empty one, leaves only the three built-in columns.
        if (json != null && !json.isEmpty()) {
            setting = JsonUtil.jsonToBean(json, QuoteSettingItem.class);
        }
        if (setting != null) {
            // Fields keep the saved order; an unchecked field or a key missing from FIELD_MAP adds
            // no column. A checked "amount", for example, adds its title with type 4, which
            // sortValue reads as deal amount.
            for (QuoteFieldItem item : setting.getFields()) {
                int[] field = FIELD_MAP.get(item.getFieldKey());
                if (item.getStatus() && field != null) {
                    titles.add(context.getString(field[0]));
                    mTitleTypes.add(field[1]);
                }
            }
        }
        return titles;
    }

    @Override
    public List<Integer> createTitlesWidth() {
        // null 表示每列使用 getItemWidth()
        return null;
    }

    @Override
    public int getTitleIndex(String title, int index) {
        // A column's sort id is its quote type, so index 2 gives 2, the change-percent column; an
        // index past the known columns gives -1.
        return index < mTitleTypes.size() ? mTitleTypes.get(index) : -1;
    }

    @Override
    public int needTitleSort(String title, int index) {
        // Every column is sortable under the same id it reports in getTitleIndex.
        return getTitleIndex(title, index);
    }

    @Override
    public void afterCreatingTitleCell(TitleCell cell, int index, int sortType) {
        cell.setOnlyUpDown(false);
    }

    @Override
    public boolean firstTitleOnlyUpDownSort() {
        return false;
    }

    @Override
    public LeftAdapter<OptionalBean> createLeftAdapter() {
        return new OptionalListLeftAdapter(this, getContext(), this);
    }

    @Override
    public RightAdapter<OptionalBean> createRightAdapter() {
        return new OptionalListRightAdapter(getContext(), this);
    }

    @Override
    public void handleConvertItemView(View itemView, int index, OptionalBean data, String title, boolean isDownNum) {
        // OptionalListRightAdapter binds every cell itself and never falls back to this converter.
    }

    /** 列表在自选页的滚动视图里，内容区高度按行数计算 */
    @Override
    public boolean needCalculateContentRootLayout() {
        return true;
    }

    @Override
    public int getShowOtherColCount() {
        // The landscape page shows five other columns at once; portrait keeps the base count.
        return isLandscapeOptionalPage() ? 5 : super.getShowOtherColCount();
    }

    @Override
    public void initFirstTitleLayout(ViewGroup titleLayout, TextView firstTitleView, ImageView imageView) {
        applyOptionalTheme(titleLayout);
    }

    @Override
    public void initChildData() {
        mChartType = new MarketViewModel().getOptionalListChartType(getContext(), 0);
        // The presenter reports delete and pin results here, and both go through
        // onStockActionResult.
        mPresenter = new NewOptionalPresenter(AppManager.INSTANCE.getSelfSessionCode(getContext()), new SimpleNewOptionalContract() {
            @Override
            public void onDeleteStock(int groupId, @NonNull List<? extends SimpleStock> list, int code, String msg) {
                onStockActionResult("action.DELETE_OPTIONAL_STOCKS", code, msg);
            }

            @Override
            public void onTopStock(int groupId, @NonNull SimpleStock stock, int code, String msg) {
                onStockActionResult("action.TOP_OPTIONAL_STOCKS", code, msg);
            }
        });
        // Unregistered in onDestroyView.
        mBroadcastRegister = BroadcastRegister.registerLocal(getContext(), new CurveWrapReceiver(this, 0), ACTION_QUOTE_URL_CHANGED);
        // The base list's own load-more is off; paging is driven by tryPreloadNextPageByVisibleEnd
        // and runLoadMoreTask.
        setLoadMoreEnable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }
    }

    /** 走势图与横屏切换按钮放在首列标题区 */
    private void applyOptionalTheme(ViewGroup titleLayout) {
        // Inflated straight into the first title area, with attachToParent true.
        ItemOptionalActionTitleBinding binding = ItemOptionalActionTitleBinding.inflate(LayoutInflater.from(getContext()), titleLayout, true);
        binding.ivActionTrendChart.setOnClickListener(new OptionalListClickListener(this, 0));
        binding.ivActionSwitchHorizontal.setOnClickListener(new OptionalListClickListener(this, 1));
        // 横屏页本身就是横屏，不再显示切换按钮
        binding.ivActionSwitchHorizontal.setVisibility(isLandscapeOptionalPage() ? View.GONE : View.VISIBLE);
        binding.ivActionOptionalSetting.setOnClickListener(this::showSettingMenu);
    }

    private void showSettingMenu(View anchor) {
        ArrayList<MenuItem> menuList = new ArrayList<>();
        menuList.add(new MenuItem(0, getString(R.string.qs_optional_page_title), false, 0, 0, false, false, null));
        menuList.add(new MenuItem(1, getString(R.string.optional_editor), false, 0, 0, false, false, null));
        new MarketViewModel().showDropDownMenu(anchor, menuList, null, new FragmentDispatchFunction(this, 1, anchor, menuList));
    }

    /** 走势图开关：在 0（显示）和 1（隐藏）之间切换并保存 */
    public static void toggleChartType(OptionalListFragment fragment, View view) {
        // The new value is saved before redrawing, so it holds on the next visit.
        fragment.mChartType = fragment.mChartType == 0 ? 1 : 0;
        new MarketViewModel().setOptionalListChartType(fragment.getContext(), fragment.mChartType);
        if (fragment.getLeftAdapter() != null) {
            fragment.getLeftAdapter().notifyDataSetChanged();
        }
        fragment.post(new OptionalListTask(fragment, 6));
    }

    /** 进入横屏自选，带上当前分组与排序 */
    public static void openLandscapePage(OptionalListFragment fragment, View view) {
        // The landscape page gets the group and the current sort, so it opens in the same order.
        OptionalLandscapeActivity.start(fragment.getContext(), fragment.mGroupId, fragment.mSortType, fragment.mSortDesc);
    }

    public static Unit onMenuItemSelected(OptionalListFragment fragment, View anchor, ArrayList menuList, MenuItem item) {
        // Id 0 opens the title-field setting page; any other id, 1 in showSettingMenu, opens the
        // group edit page, which needs an attached activity.
        if (item.getId() == 0) {
            BaseContainerActivity.Companion.start(fragment.getContext(), AppManager.QUOTE_OPTIONAL_TITLE_SETTING, false, new Bundle());
        } else if (fragment.getActivity() != null) {
            OptionalEditActivity.Companion.start(fragment.getActivity(), fragment.mGroupId);
        }
        // Unit is returned because the menu callback is a Kotlin function type.
        return Unit.INSTANCE;
    }

    /** 行情地址切换后走势图缓存失效，清空后重新取 */
    public static void onQuoteUrlChanged(OptionalListFragment fragment, Context context, Intent intent) {
        // SimpleCurveHandler.INSTANCE is one shared cache, so clearing it drops the curves of
        // every list that uses it, not only this one.
        SimpleCurveHandler.INSTANCE.clear();
        if (fragment.getLeftAdapter() != null) {
            fragment.getLeftAdapter().notifyDataSetChanged();
        }
    }

    public static boolean isLandscapeOptionalPage(OptionalListFragment fragment) {
        return fragment.isLandscapeOptionalPage();
    }

    public static int getCurrentChartType(OptionalListFragment fragment) {
        return fragment.mChartType;
    }

    private boolean isLandscapeOptionalPage() {
        // The landscape page is told apart only by the type of its host activity.
        return getActivity() instanceof OptionalLandscapeActivity;
    }

    // ---------------------------------------------------------------- 数据

    public void setOnScrollBottomListener(NewNestedScrollView.OnScrollBottomListener listener) {
        mOnScrollBottomListener = listener;
    }

    @Override
    public void onScrollBottom(View scrollView, int l, int t, int oldl, int oldt) {
        // The base handling runs first, then the listener set by setOnScrollBottomListener, if
        // any.
        super.onScrollBottom(scrollView, l, t, oldl, oldt);
        if (mOnScrollBottomListener != null) {
            mOnScrollBottomListener.onScrollBottom(scrollView, l, t, oldl, oldt);
        }
    }

    @Override
    public void onScrollStoppedImpl(View scrollView, int top) {
        if (mOnScrollBottomListener != null) {
            mOnScrollBottomListener.onScrollStopped(scrollView, top);
        }
    }

    /**
     * 切换分组。分组变化时恢复该分组保存的排序状态；从横屏返回时还要重排竖屏布局。
     */
    public void setTitle(int groupId, boolean syncFromLandscape) {
        // The old values are kept only to log a sort change.
        int oldSortType = mSortType;
        int oldSortDesc = mSortDesc;
        mGroupId = groupId;
        // Sort state is stored per account and group; null means nothing saved, giving no sort
        // (type 0, state 2).
        int[] state = NewOptionalPresenter.Companion.getSortState(AccountUtil.getAccount(getContext()), groupId);
        mSortType = state == null ? SORT_TYPE_NONE : state[0];
        mSortDesc = state == null ? SORT_DESC_NONE : state[1];
        if (oldSortType != mSortType || oldSortDesc != mSortDesc) {
            OptionalTitleBarAlignLog.logSortReset(this, groupId, oldSortType, oldSortDesc, mSortType, mSortDesc);
        }
        // Before the view is ready only the state is stored and the title cells are left alone.
        if (!isInitDone()) {
            return;
        }
        // Marks the title cells with the restored sort before the posted follow-ups run.
        reapplyTitleSortStateForFix();
        post(new OptionalListTask(this, 2));
        post(new OptionalListTask(this, 3));
        if (syncFromLandscape) {
            OptionalLandscapeSyncHelper.applyPortraitLayoutAfterLandscape(this);
        }
    }

    /**
     * 新数据。msg 为 "background" 表示后台刷新：股票集合不变时原地比对更新，不回到顶部。
     */
    public void onUpdateDataList(List<OptionalBean> list, int code, String msg) {
        if (!isInitDone()) {
            // Retries with the same arguments every 500 ms until the view is ready.
            post(() -> onUpdateDataList(list, code, msg), 500L);
            return;
        }
        boolean background = OptionalContentFragment.MSG_BACKGROUND_REFRESH.equals(msg);
        // mAllList is cleared before the new list is added, so callers must not pass mAllList
        // itself; refreshOptionalTitlesAndData passes a copy.
        mAllList.clear();
        mAllList.addAll(list);
        List<OptionalBean> sorted = sortList(mAllList);
        setSuccessState();
        // A background refresh over the same set of stocks keeps mLoadedCount and diffs the
        // visible rows in place, so the scroll position stays; anything else resets to the first
        // page, so 75 stocks give min(30, 75) = 30 loaded rows.
        if (background && OptionalListDiffHelper.isSameStockSet(mSortedList, sorted)) {
            mSortedList = sorted;
            LeftAdapter<OptionalBean> left = getLeftAdapter();
            RightAdapter<OptionalBean> right = getRightAdapter();
            // The page is copied now, so the posted diff works on this snapshot rather than on a
            // view into mSortedList.
            ArrayList<OptionalBean> page = new ArrayList<>(currentPage());
            post(() -> syncAdaptersWithDiff(this, left, right, page));
        } else {
            mSortedList = sorted;
            mLoadedCount = Math.min(PAGE_SIZE, sorted.size());
            replaceList(new ArrayList<>(currentPage()));
        }
        post(new OptionalListTask(this, 6));
        post(new OptionalListTask(this, 0), 80L);
    }

    public void onUpdateEmptyList(String msg) {
        mAllList.clear();
        mSortedList = new ArrayList<>();
        mLoadedCount = 0;
        // A pending page load is dropped, since there is nothing left to append.
        cancel(mLoadMoreTask);
        // The data is emptied even before the view is ready; the empty state is only shown once it
        // is.
        if (isInitDone()) {
            clear();
            setEmptyState();
        }
    }

    private List<OptionalBean> currentPage() {
        // A view of the loaded prefix, clamped so a count above the list size cannot throw;
        // callers copy it before handing it on.
        return mSortedList.subList(0, Math.min(mLoadedCount, mSortedList.size()));
    }

    public static void syncAdaptersWithDiff(OptionalListFragment fragment, LeftAdapter left, RightAdapter right, ArrayList list) {
        OptionalListDiffHelper.syncBothAdapters(right, left, list);
        fragment.syncCellsList(list);
        fragment.post(new OptionalListTask(fragment, 5));
    }

    /** 标题字段或登录状态变化后：重建标题并按新列重绑现有数据 */
    public void refreshOptionalTitlesAndData() {
        OptionalTitleBarAlignHelper.safeRefreshTitleBar(this);
        // Nothing is re-fed when the list is empty. A copy is passed because onUpdateDataList
        // clears mAllList first, and the background message keeps the loaded rows when the stocks
        // are unchanged.
        if (!mAllList.isEmpty()) {
            onUpdateDataList(new ArrayList<>(mAllList), 0, OptionalContentFragment.MSG_BACKGROUND_REFRESH);
        }
    }

    // ---------------------------------------------------------------- 排序

    @Override
    public void onSort(TitleCell cell, String type, int sort) {
        // "N" clears the sort column, and since "N" is neither "A" nor "D" it also sets the order
        // to 2 (none); "A" is ascending, "D" descending.
        mSortType = "N".equals(type) ? SORT_TYPE_NONE : sort;
        mSortDesc = "A".equals(type) ? 0 : "D".equals(type) ? 1 : SORT_DESC_NONE;
        // Saved before resorting, so setTitle restores it for this group next time.
        NewOptionalPresenter.Companion.saveSortState(AccountUtil.getAccount(getContext()), mGroupId, mSortType, mSortDesc);
        // Sorting always starts from the server order in mAllList.
        ArrayList<OptionalBean> sortedList = sortList(mAllList);
        post(() -> applySortedList(this, sortedList));
    }

    public static void applySortedList(OptionalListFragment fragment, ArrayList list) {
        fragment.mSortedList = list;
        // Keeps at least a page and whatever was already loaded, capped at the list size: 90
        // loaded of 100 stays 90, 10 of 100 becomes 30, and any count over a 20-row list becomes
        // 20.
        fragment.mLoadedCount = Math.max(Math.min(fragment.mLoadedCount, list.size()), Math.min(PAGE_SIZE, list.size()));
        fragment.replaceList(new ArrayList<>(fragment.currentPage()));
    }

    /** 推送改变了排序字段时，闪烁结束后按当前排序重排 */
    public static void runResortAfterFlash(OptionalListFragment fragment) {
        // With no sort the server order stands, so a push never moves rows.
        if (fragment.mSortDesc == SORT_DESC_NONE) {
            return;
        }
        ArrayList<OptionalBean> sorted = fragment.sortList(fragment.mAllList);
        // Only a changed order triggers a diff; mLoadedCount is kept, so the number of shown rows
        // stays the same.
        if (!sorted.equals(fragment.mSortedList)) {
            fragment.mSortedList = sorted;
            LeftAdapter<OptionalBean> left = fragment.getLeftAdapter();
            RightAdapter<OptionalBean> right = fragment.getRightAdapter();
            ArrayList<OptionalBean> page = new ArrayList<>(fragment.currentPage());
            fragment.post(() -> syncAdaptersWithDiff(fragment, left, right, page));
        }
    }

    /** 按当前排序返回新列表；无排序时保持服务端顺序。NaN 总排在最后。 */
    private ArrayList<OptionalBean> sortList(List<OptionalBean> source) {
        // A copy, so the caller's list keeps the server order; the beans themselves are shared.
        ArrayList<OptionalBean> result = new ArrayList<>(source);
        if (mSortDesc == SORT_DESC_NONE) {
            return result;
        }
        final boolean desc = mSortDesc == 1;
        final int type = mSortType;
        // Type 0 with an order compares codes as strings, so "000001" comes before "600519"
        // ascending.
        if (type == SORT_TYPE_NONE) {
            Collections.sort(result, (a, b) -> desc ? String.valueOf(b.code).compareTo(String.valueOf(a.code)) : String.valueOf(a.code).compareTo(String.valueOf(b.code)));
            return result;
        }
        Collections.sort(result, (a, b) -> {
            double va = sortValue(a, type);
            double vb = sortValue(b, type);
            // A NaN on either side decides alone: a NaN in a returns 1, a NaN in b returns -1, and
            // two NaNs tie, so NaN rows end up last in either direction.
            if (Double.isNaN(va) || Double.isNaN(vb)) {
                return Double.isNaN(va) ? (Double.isNaN(vb) ? 0 : 1) : -1;
            }
            // Collections.sort is stable, so ties keep the server order, including a type
            // sortValue does not know, where every value is NaN.
            return desc ? Double.compare(vb, va) : Double.compare(va, vb);
        });
        return result;
    }

    private static double sortValue(OptionalBean bean, int type) {
        switch (type) {
            case 1:
                return bean.getPrice();
            case 2:
                // Funds sort on their own change-percent value.
                return Stocks.isFund(bean.marketCode) ? bean.getFundChangePct() : bean.getChangePct();
            case 3:
                return bean.getChange();
            case 4:
                return bean.getDealAmount();
            case 5:
                return bean.getMv();
            case 6:
                return bean.getHSRate();
            case 7:
                return bean.getPeStatic();
            case 8:
                return bean.getAmplitudeRate();
            case 9:
                return bean.getDealVolume();
            case 10:
                return bean.getVolumeRate();
            case 11:
                return bean.getWb();
            case 118:
                // History rows get NaN, so they sort last.
                return bean.isHistoryData ? Double.NaN : bean.selfIncome;
            case 119:
                return bean.continuousRiseDay;
            default:
                // Unlisted types, 0 included, give NaN; sortList handles type 0 before calling
                // here.
                return Double.NaN;
        }
    }

    // ---------------------------------------------------------------- 长按与点击

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole sorted list opens in the detail pager, not just the loaded rows, so paging
        // there can reach stocks not yet shown here.
        if (position >= 0 && position < mSortedList.size()) {
            StockDetailActivity.start(getContext(), mSortedList, position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the shown rows are not consumed, so the default handling still runs.
        if (position < 0 || position >= getCount()) {
            return false;
        }
        OptionalBean bean = getCells().get(position);
        // The first argument tells the menu whether this row is pinned.
        new MarketViewModel().showActionMenu(bean.statusTop != 0, view, getItemHeight(), code -> {
            handleLongClickAction(this, bean, code);
            return Unit.INSTANCE;
        });
        return true;
    }

    /** 长按菜单：0 删除，1 置顶/取消置顶，2 批量编辑 */
    public static void handleLongClickAction(OptionalListFragment fragment, OptionalBean bean, int code) {
        // Built from market code and code, the same stock for delete and pin.
        SimpleStock stock = new SimpleStock(bean.marketCode, bean.code);
        switch (code) {
            case 0:
                fragment.mPresenter.deleteStock(fragment.mGroupId, stock, false);
                break;
            case 1:
                // The flag asks to pin when the row is not pinned and to unpin when it is.
                fragment.mPresenter.topStocks(fragment.mGroupId, stock, bean.statusTop == 0);
                break;
            // Any other code, 2 included, opens the group edit page, which needs an attached
            // activity.
            default:
                if (fragment.getActivity() != null) {
                    OptionalEditActivity.Companion.start(fragment.getActivity(), fragment.mGroupId);
                }
                break;
        }
    }

    /** 成功时广播给 OptionalFragment 重新取本分组，失败提示原因 */
    private void onStockActionResult(String action, int code, String msg) {
        // Code 0 is success; the broadcast action names what changed.
        if (code == 0) {
            AppUtil.sendLocalBroadcast(getContext(), action);
        } else {
            toast(msg);
        }
    }

    // ---------------------------------------------------------------- 分页

    public void tryPreloadNextPageByVisibleEnd(int lastPos) {
        // Loads only while rows remain and the visible end is within PRELOAD_AHEAD of the loaded
        // end: with 30 loaded, a last visible position of 25 triggers (25 + 5 >= 30), 24 does not.
        if (mLoadedCount < mSortedList.size() && lastPos + PRELOAD_AHEAD >= mLoadedCount) {
            // Cancelling first means repeated scroll calls leave a single pending load.
            cancel(mLoadMoreTask);
            post(mLoadMoreTask, OptionalListPagingHelper.resolveIdleAutoLoadDelay(0L));
        }
    }

    public void markLandscapeReturnIdlePending() {
        cancel(mLoadMoreTask);
        // After returning from landscape, the load waits for the helper's idle delay, with 300 ms
        // passed to it, instead of waiting for a scroll.
        post(mLoadMoreTask, OptionalListPagingHelper.resolveIdleAutoLoadDelay(IDLE_LOAD_DELAY_MS));
    }

    public void cancelPagingOnClose() {
        // Drops a queued page load so it does not run after the page closes.
        cancel(mLoadMoreTask);
    }

    /** 追加下一批；刚从横屏返回时每次只追加一批 */
    public static void runLoadMoreTask(OptionalListFragment fragment) {
        int total = fragment.mSortedList.size();
        // Rechecked when the task runs, since the list may have been replaced or emptied while it
        // waited.
        if (!fragment.isInitDone() || fragment.mLoadedCount >= total) {
            return;
        }
        // Normally two pages (60 rows) at once: with 30 of 75 loaded, the count goes to min(75,
        // 90) = 75.
        int batch = OptionalListPagingHelper.shouldForceSingleBatchPage() ? PAGE_SIZE : PAGE_SIZE * 2;
        int from = fragment.mLoadedCount;
        fragment.mLoadedCount = Math.min(total, from + batch);
        // Only the new slice, from the old count to the new one, is handed over, copied out of
        // mSortedList.
        fragment.updateList(new ArrayList<>(fragment.mSortedList.subList(from, fragment.mLoadedCount)), true);
        // The curve prefetch is skipped while the helper defers it; prefetchCurves applies the
        // same check.
        if (!OptionalListPagingHelper.shouldDeferCurvePrefetch()) {
            fragment.post(new OptionalListTask(fragment, 4));
        }
    }

    // ---------------------------------------------------------------- 推送

    public void updatePushList(List<ViewQuotation> list) {
        // A null or empty push does nothing.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Before the view is ready the runnable gets 0 and waits 500 ms; once ready it gets 1 and
        // runs at once.
        post(new OptionalListDispatchRunnable(this, list, isInitDone() ? 1 : 0), isInitDone() ? 0L : 500L);
    }

    public static void repostPushList(OptionalListFragment fragment, List list) {
        fragment.updatePushList(list);
    }

    /** 把推送写入对应行；父容器滚动或按住时只记下待刷新，停下后再刷 */
    public static void updatePushListEntries(OptionalListFragment fragment, List list) {
        // Keys are indexed once so each quote is matched by lookup; a quote whose key is not in
        // this group is ignored.
        Map<String, OptionalBean> beans = new HashMap<>();
        for (OptionalBean bean : fragment.mAllList) {
            beans.put(bean.getKey(), bean);
        }
        boolean changed = false;
        for (Object item : list) {
            ViewQuotation quotation = (ViewQuotation) item;
            OptionalBean bean = beans.get(quotation.getKey());
            if (bean != null) {
                // Writes into the bean shared by mAllList and mSortedList, so both lists see the
                // new values without a rebuild.
                bean.copyPush(quotation);
                changed = true;
            }
        }
        // A push that touched no row of this group leaves the UI alone.
        if (!changed) {
            return;
        }
        if (fragment.shouldDeferPushFlash()) {
            // Deferred while the parent scrolls or is touched; onParentTouchEnd or
            // onParentScrollStopped posts the refresh later.
            fragment.mPushPending = true;
            return;
        }
        fragment.post(new OptionalListTask(fragment, 8));
    }

    public static void runPushUiRefreshNow(OptionalListFragment fragment) {
        // Cleared here because the beans already hold every deferred push, so this one round
        // covers them all.
        fragment.mPushPending = false;
        // Each round takes a new generation number, passed with the runnable posted
        // PUSH_FLASH_FINISH_MS later; finishPushRefreshWork only proceeds for the latest number.
        int generation = ++fragment.mPushGeneration;
        fragment.notifyPartialDataChanged();
        flashPushRows(fragment);
        fragment.post(new OptionalListIndexRunnable(fragment, generation, 0), PUSH_FLASH_FINISH_MS);
    }

    /** 可见行中带推送标记的行，左右两侧同一轮闪烁 */
    public static void flashPushRows(OptionalListFragment fragment) {
        OptionalListRightAdapter adapter = (OptionalListRightAdapter) fragment.getRightAdapter();
        if (adapter == null || fragment.getRightListView() == null) {
            return;
        }
        List<OptionalBean> cells = adapter.getList();
        int first = fragment.getRightListView().getFirstVisiblePosition();
        // Clamped to the adapter's list, so a visible range that runs past it cannot index out of
        // bounds.
        int last = Math.min(fragment.getRightListView().getLastVisiblePosition(), cells.size() - 1);
        for (int i = Math.max(first, 0); i <= last; i++) {
            OptionalBean bean = cells.get(i);
            if (bean != null && bean.isCopyPush()) {
                adapter.flashCoordinatedPushRow(fragment, i, bean);
            }
        }
        OptionalRowFlashLog.snapshotListViews(fragment, "flashPushRows");
    }

    /** 只处理最新一轮推送；较早的轮次已被后来的覆盖 */
    public static void finishPushRefreshWork(OptionalListFragment fragment, int generation) {
        // If rounds 5 and 6 start 300 ms apart, the counter is already 6 when round 5's call
        // comes, so only round 6 goes on.
        if (generation != fragment.mPushGeneration) {
            return;
        }
        if (fragment.getRightAdapter() != null) {
            fragment.post(new FragmentTaskRunnable(fragment.getRightAdapter(), 4));
        }
        fragment.post(new OptionalListTask(fragment, 9));
    }

    public static void resumeRowFlash(OptionalListRightAdapter adapter) {
        adapter.setSuppressRowFlash(false);
    }

    public boolean shouldDeferPushFlash() {
        // True while the parent scroll view moves or a finger is down on it.
        return mParentScrolling || mParentTouching;
    }

    public void onParentScrolling() {
        mParentScrolling = true;
        // Row flashing is suppressed for the length of the scroll and enabled again in
        // onParentScrollStopped.
        if (getRightAdapter() != null) {
            ((OptionalListRightAdapter) getRightAdapter()).setSuppressRowFlash(true);
        }
    }

    public void onParentTouchStart() {
        mParentTouching = true;
    }

    public void onParentTouchEnd() {
        mParentTouching = false;
        // If scrolling goes on after the touch ends, the pending refresh is left to
        // onParentScrollStopped.
        if (mPushPending && !mParentScrolling) {
            post(new OptionalListTask(this, 8));
        }
    }

    public void onParentScrollStopped() {
        mParentScrolling = false;
        if (getRightAdapter() != null) {
            ((OptionalListRightAdapter) getRightAdapter()).setSuppressRowFlash(false);
        }
        if (mPushPending) {
            post(new OptionalListTask(this, 8));
        }
    }

    // ---------------------------------------------------------------- 显示

    @Override
    public void onFragmentShown(boolean isInit) {
        super.onFragmentShown(isInit);
        if (OptionalLandscapeSyncHelper.shouldSkipDuplicateRefreshOnShown()) {
            return;
        }
        // Posted, so the refresh runs after the base class has finished its own shown handling.
        post(() -> refreshOnShown(this, isInit));
    }

    /** 页面重新可见时刷新可见行；界面已初始化时再预取首屏走势 */
    public static void refreshOnShown(OptionalListFragment fragment, boolean initDone) {
        fragment.notifyPartialDataChanged();
        if (initDone) {
            fragment.post(new OptionalListTask(fragment, 6));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the portrait list reacts when turning back to portrait; attempts count from 0.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isLandscapeOptionalPage()) {
            post(new OptionalListIndexRunnable(this, 0, 1));
        }
    }

    /** 屏幕尺寸仍为横向时每 80ms 再试，最多 25 次，之后按竖屏重排 */
    public static void runPortraitLayoutAttempt(OptionalListFragment fragment, int attempt) {
        // While width is still greater than height the layout waits, at most 25 × 80 ms = 2
        // seconds, and then goes ahead anyway.
        if (fragment.getScreenWidth() > fragment.getScreenHeight() && attempt < 25) {
            fragment.post(new OptionalListIndexRunnable(fragment, attempt + 1, 1), 80L);
            return;
        }
        OptionalLandscapeSyncHelper.applyPortraitLayoutAfterLandscape(fragment);
        fragment.post(new OptionalListIndexRunnable(fragment, fragment.mPushGeneration, 2), 240L);
    }

    public int getPushGeneration() {
        return mPushGeneration;
    }

    // ---------------------------------------------------------------- 走势图

    public static void prefetchTopCurves(OptionalListFragment fragment) {
        // Curves for the first PREFETCH_TOP_COUNT (12) rows.
        fragment.prefetchCurves(0, PREFETCH_TOP_COUNT);
    }

    public static void prefetchCurvesAfterPopup(OptionalListFragment fragment) {
        int first = fragment.getRightListView() == null ? 0 : fragment.getRightListView().getFirstVisiblePosition();
        // One screen of rows, starting at the first visible one.
        fragment.prefetchCurves(first, first + fragment.getVisibleCount());
    }

    /** 只在显示走势图的竖屏列表里预取，已缓存的不再请求 */
    private void prefetchCurves(int from, int to) {
        // Skipped when curves are hidden (type 1), on the landscape page, or while the helper
        // defers prefetch.
        if (mChartType != 0 || isLandscapeOptionalPage() || OptionalListPagingHelper.shouldDeferCurvePrefetch()) {
            return;
        }
        List<OptionalBean> cells = getCells();
        // The range is clamped to the loaded cells, so a short list fetches fewer curves.
        for (int i = Math.max(from, 0); i < Math.min(to, cells.size()); i++) {
            OptionalBean bean = cells.get(i);
            // Funds are keyed by market code and code; other stocks by marketId, code and dec.
            SimpleStock stock = Stocks.isFund(bean.marketCode) ? new SimpleStock(bean.marketCode, bean.code)
                    : new SimpleStock(bean.marketId, bean.code, bean.dec);
            if (!SimpleCurveHandler.INSTANCE.hasCachedCurve(stock, 1, null)) {
                // The current price is passed along with the request.
                SimpleCurveHandler.INSTANCE.get(stock, null, bean.getPrice(), 1, null);
            }
        }
    }

    // ---------------------------------------------------------------- 标题栏对齐（OptionalTitleBarAlignHelper 使用）

    public static void syncPortraitWidthsAfterRefresh(OptionalListFragment fragment) {
        OptionalTitleBarAlignHelper.syncPortraitTitleColumnWidths(fragment);
    }

    public static void invokeTitleBarAlign(OptionalListFragment fragment) {
        OptionalTitleBarAlignHelper.alignTitleBarWithContentColumnWidth(fragment);
    }

    public static void syncPortraitWidthsForGroup(OptionalListFragment fragment) {
        // A group change restarts the retry counting before syncing widths.
        fragment.resetPortraitSyncRetryCount();
        OptionalTitleBarAlignHelper.syncPortraitTitleColumnWidths(fragment);
    }

    public static void updateTitleScrollForGroup(OptionalListFragment fragment) {
        // The title's horizontal scroll returns to its start for a new group, and is then enabled
        // or disabled for its columns.
        OptionalTitleBarAlignHelper.resetHorizontalTitleScroll(fragment);
        OptionalTitleBarAlignHelper.updateTitleHorizontalScrollEnabled(fragment);
    }

    public static void updateTitleScrollAfterRefresh(OptionalListFragment fragment) {
        OptionalTitleBarAlignHelper.updateTitleHorizontalScrollEnabled(fragment);
    }

    public static void syncColumnWidthsForFix(OptionalListFragment fragment) {
        // Every other column gets the current item width.
        OptionalTitleBarAlignHelper.syncPortraitListColumnWidths(fragment, fragment.getItemWidth(), false);
    }

    public static void notifyAdaptersAndRequestLayout(OptionalListFragment fragment) {
        if (fragment.getLeftAdapter() != null) {
            fragment.getLeftAdapter().notifyDataSetChanged();
        }
        if (fragment.getRightAdapter() != null) {
            fragment.getRightAdapter().notifyDataSetChanged();
        }
        // Both adapters are redrawn first, then all three list views are laid out again.
        fragment.requestQuoteListLayoutForFix();
    }

    /** 不拆装 adapter 的标题刷新：重建标题后把新列交给右侧 adapter */
    public void safeRefreshTitleBarInternal() {
        // A fragment that is not added has no context for rebuilding titles, so nothing happens.
        if (!isAdded()) {
            return;
        }
        // Title data is rebuilt before the title views, and the right adapter receives the new
        // columns in place rather than being replaced.
        initTitleData();
        initTitleView();
        if (getRightAdapter() != null) {
            getRightAdapter().setTitleList(getRightTitleList());
        }
        post(new OptionalListTask(this, 13));
    }

    public void refreshTitleBarFromCreateTitlesLegacy() {
        refreshTitleBarFromCreateTitles();
    }

    public void reapplyTitleSortStateForFix() {
        // Marks the title cell of the stored sort column with the stored order.
        setTitleCellBySortType(mSortType, mSortDesc);
    }

    public void postForFix(Runnable runnable, long delayMillis) {
        post(runnable, delayMillis);
    }

    public void requestQuoteListLayoutForFix() {
        if (getLeftListView() != null) {
            getLeftListView().requestLayout();
        }
        if (getRightListView() != null) {
            getRightListView().requestLayout();
        }
        if (getContentHorizontalScrollView() != null) {
            getContentHorizontalScrollView().requestLayout();
        }
    }

    public void syncListColumnWidthsForFix(int firstColumnWidth, int rightColumnWidth) {
        if (getLeftAdapter() != null) {
            // Left cells take the first column's width and right cells the other width, both with
            // the same row height, so the two halves stay aligned row for row.
            getLeftAdapter().setItemSize(firstColumnWidth, getItemHeight());
            getLeftAdapter().notifyDataSetChanged();
        }
        if (getRightAdapter() != null) {
            getRightAdapter().setItemSize(rightColumnWidth, getItemHeight());
            getRightAdapter().notifyDataSetChanged();
        }
        requestQuoteListLayoutForFix();
    }

    public void resetPortraitSyncRetryCount() {
        mPortraitSyncRetryCount = 0;
    }

    public int incrementPortraitSyncRetryCount() {
        // Returns the count after raising it, so the first call gives 1.
        return ++mPortraitSyncRetryCount;
    }

    public boolean isLandscapeOptionalPageForFix() {
        return isLandscapeOptionalPage();
    }

    public int getScreenWidthForFix() {
        return getScreenWidth();
    }

    public int getScreenHeightForFix() {
        return getScreenHeight();
    }

    public int getShowOtherColCountForFix() {
        return getShowOtherColCount();
    }

    public int getRightTitleListSizeForFix() {
        return getRightTitleList().size();
    }

    /** 其他列多于一屏能显示的列数时，标题与内容才可横向滚动 */
    public boolean isCanScrollSelfForFix() {
        return getRightTitleList().size() > getShowOtherColCount();
    }

    public int getLeftAdapterItemWidthForFix() {
        return getLeftAdapter() == null ? 0 : getLeftAdapter().getItemWidth();
    }

    public int getRightAdapterItemWidthForFix() {
        return getRightAdapter() == null ? 0 : getRightAdapter().getItemWidth();
    }

    /** 右侧第一条可见行第一格的实际宽度，无可见行时为 0 */
    public int getFirstVisibleRightRowCellWidthForFix() {
        if (getRightListView() == null || getRightListView().getChildCount() == 0) {
            return 0;
        }
        View row = getRightListView().getChildAt(0);
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            return ((ViewGroup) row).getChildAt(0).getWidth();
        }
        return 0;
    }

    public int getCurrentChartTypeForFix() {
        return mChartType;
    }

    public int getCurrentSortTypeForFix() {
        return mSortType;
    }

    public int getCurrentSortDescForFix() {
        return mSortDesc;
    }

    /** 自选页面设置的字段 key → {标题, 行情类型} */
    private static final Map<String, int[]> FIELD_MAP = new HashMap<>();

    static {
        // Type numbers match the cases of sortValue: "amount" gives 4, sorted by deal amount, and
        // "selfIncome" gives 118, where history rows sort last.
        FIELD_MAP.put("amplitude", new int[]{R.string.qs_optional_field_amplitude, 8});
        FIELD_MAP.put("volRate", new int[]{R.string.qs_optional_field_vol_rate, 10});
        FIELD_MAP.put("entrustRate", new int[]{R.string.qs_optional_field_entrust_rate, 11});
        FIELD_MAP.put("turnoverRate", new int[]{R.string.qs_optional_field_turnover_rate, 6});
        FIELD_MAP.put("PE_Static", new int[]{R.string.qs_optional_field_pe_static, 7});
        FIELD_MAP.put("amount", new int[]{R.string.qs_optional_field_amount, 4});
        FIELD_MAP.put("selfIncome", new int[]{R.string.qs_optional_field_self_income, 118});
        FIELD_MAP.put("vol", new int[]{R.string.qs_optional_field_vol, 9});
        FIELD_MAP.put("priceRiseFallShare", new int[]{R.string.qs_optional_field_price_rise_fall_share, 3});
        FIELD_MAP.put("continuousRiseDay", new int[]{R.string.qs_optional_field_continuous_rise_day, 119});
    }
}
