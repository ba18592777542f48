/*
 * Drives a panel holding two lists, a tick list and a deal-statistics list, switched by a radio
 * group and a ViewSwitcher. inflate() builds both lists and must run before the scroll, paging and
 * statistics methods, which use the views it looks up. While either list scrolls, both get a fling
 * distance. Each idle state or data callback restarts a three-second task that resets that
 * distance to zero. Total-volume updates are batched by a two-minute loop on the main thread, and
 * a new quotation can repeat the last tick request once after each statistics request.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvono.R;
import com.velvono.common.UpdatableAdapter;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewDealStats;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewTick;
import com.velvono.quote.entity.ViewTickItem;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.NewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StockBSTickDataWrap extends BSTickDataWrap {
    /**
     * 2 * 60 * 1000 = 120000 ms, the gap between checks of the volume-refresh loop.
     */
    private static final long CHECK_VOLUME_UPDATE_TIME = 2 * 60 * 1000;

    /**
     * Starts true and is cleared when updateBSPriceVolumeData repeats the tick request.
     * requestDealStatistics sets it again, so each statistics request allows one more repeat.
     */
    private boolean needRequestTick = true;
    /**
     * -1 means no tick type has been requested yet; updateBSPriceVolumeData skips its repeat
     * request while it holds -1.
     */
    private int lastTickType = -1;
    private TextView mBuyLevel2View;
    private ViewQuotation mSymbol;
    /**
     * Kept so that a stats adapter created later in inflate still starts with the latest volume
     * passed to setTotalVolume.
     */
    private double mVolume;
    private final boolean isLandscape;
    private NewRecyclerView tickRecyclerView;
    private NewRecyclerView statsRecyclerView;
    private DealStatisticsAdapter mStatsAdapter;
    private ViewSwitcher mSwitcher;
    private LinearLayoutManager tickLayoutManager;


    /**
     * Starts as a default instance and is replaced only by a non-null argument. Its colours are
     * read once in inflate, so a replacement takes effect only if it is set before inflate.
     */
    private TickAdapter.TickSettingAdapter settingAdapter = new TickAdapter.TickSettingAdapter();
    /**
     * colorAdapter and orientation are handed to the DealStatisticsAdapter constructor in inflate;
     * changing them afterwards does not reach the existing adapter.
     */
    private DealStatisticsAdapter.ColorAdapter colorAdapter;
    private int orientation;

    public StockBSTickDataWrap(Context context, ViewGroup parentView, ViewSimpleStock stock, int dec,
                               String url, boolean isLandscape) {
        super(context, parentView, stock, dec, url);

        this.isLandscape = isLandscape;
    }


    private void checkLevel2State() {
        mBuyLevel2View.setVisibility(View.GONE);
    }

    /**
     * In reversed mode the earliest loaded item sits at index 0, so more data is requested near
     * the top of the list. For example, first=8 and last=20 passes the first test (8 > 12 is
     * false), while first=15 and last=20 stops (15 > 5). Paging is skipped while a fetch is
     * running, when the list holds fewer rows than one page of getDefaultEachRequestCount(), or
     * when the last row is visible.
     */
    private void checkRequestMore(int first, int last) {
        int count = mAdapter.getItemCount();
        if (count > 0) {
            int defaultCount = getDefaultEachRequestCount();
            boolean isShowReverse = mAdapter.isShowReverse();
            if (!isShowReverse) {
                requestMoreInScrollingUp(count, first, last, defaultCount);
            } else {
                int lastIndex = count - 1;
                // True only while the final row is on screen; handleScrollCallback uses it to
                // follow newly added rows to the bottom.
                isScrollBottomEnable = last == lastIndex;
                if (first > last - first || first < 0 || isGettingMore() || count < defaultCount
                        || last == lastIndex) {
                    return;
                }
                ViewTickItem item = (ViewTickItem) mAdapter.getList().get(0);
                if (item != null) {
                    // The last visible position and the row count at request time are saved (the
                    // count as a tag keyed by the view's id) so that handleScrollCallback can keep
                    // the same rows in view after older rows are prepended.
                    lastToBottom = last;
                    tickRecyclerView.setTag(tickRecyclerView.getId(), count);
                    requestMoreTickData(item);
                }
            }
        }
    }

    void resetFlingDistance() {
        if (tickRecyclerView != null) {
            tickRecyclerView.setFlingDistance(0);
        }
        if (statsRecyclerView != null) {
            statsRecyclerView.setFlingDistance(0);
        }
    }

    /**
     * Applies the same value to both lists, so both must already exist from inflate.
     */
    private void disallowParentIntercept(int flingDistance) {
        tickRecyclerView.setFlingDistance(flingDistance);
        statsRecyclerView.setFlingDistance(flingDistance);
    }

    /**
     * Shared by both lists. Only the tick list feeds its visible row count to the adapter and
     * triggers paging.
     */
    private void doOnScrollStateChanged(NewRecyclerView view, LinearLayoutManager manager, int count, int newState) {
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (view == tickRecyclerView) {
            mAdapter.setVisibleCount(last - first + 1);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isTickListScrolling = false;
            recoveryParentIntercept();
            if (view == tickRecyclerView) {
                checkRequestMore(first, last);
            }
        } else {
            isScrollBottomEnable = false;
            // Takes the first child's height as the height of every row. With no children
            // getChildAt returns null, and the listeners' catch blocks log the exception.
            int child = view.getChildAt(0).getHeight();

            int half = child / 2;
            // Estimates, in pixels, the content below and above the viewport. For example, with
            // count=100, first=10, last=19 and rows 40 px high: half=20,
            // spaceBottom=(100-19-1)*40+20=3220 and spaceTop=10*40-20=380.
            int spaceBottom = ((count - last - 1) * child) + half;
            int spaceTop = (first * child) - half;

            LogUtils.DEBUG.e("BSTickDataWrap", "onScrollStateChanged(newState=" + newState + ")["
                    + "first=" + first + ", last=" + last + ", count=" + count + ", itemHeight=" + child + ", " +
                    "spaceTop=" + spaceTop + ", spaceBottom=" + spaceBottom + "]"
            );
            // Dragging passes the space below as the fling distance; settling passes -1.
            disallowParentIntercept(newState == RecyclerView.SCROLL_STATE_DRAGGING ? spaceBottom : -1);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                view.setFlingSpace(spaceTop, spaceBottom);
            }
        }
    }

    /**
     * 横屏与竖屏切换的针对性UI改变
     */
    void updateLayoutHeight() {
        // Picks the landscape or portrait dimension resources for the row height and the panel
        // height.
        int tickHeight = isLandscape ?
                R.dimen.chart_view_tick_height_landscape : R.dimen.chart_view_tick_height_portrait;
        int tickParentHeight = isLandscape ?
                R.dimen.chart_view_tick_parent_height_landscape : R.dimen.chart_view_tick_parent_height_portrait;
        // 设置Tick高度
        mAdapter.setItemHeight((int) UIUtils.getDimen(mContext, tickHeight));
        UIUtils.setViewHeight(mRootLayout, (int) UIUtils.getDimen(mContext, tickParentHeight));
    }

    // 自定义的回调
    private void handleScrollCallback(int direction) {
        int count = mAdapter.getItemCount();
        // Direction 1 with the bottom row visible scrolls to the newest last row, unless the list
        // has at most one row.
        if (direction == 1 && isScrollBottomEnable) {
            int lastIndex = count - 1;
            if (lastIndex > 0) {
                tickRecyclerView.smoothScrollToPosition(lastIndex);
                return;
            }
        }
        if (direction == 0 && count > 0) {
            int lastIndex;
            // If no page was ever requested, the target is the last row. Otherwise the saved
            // position is shifted by the number of rows added since: with an old count of 50,
            // lastToBottom=20 and a new count of 100, the target is 100-50+20=70.
            if (lastToBottom == -1) {
                lastIndex = count - 1;
            } else {
                int oldCount = (int) tickRecyclerView.getTag(tickRecyclerView.getId());
                lastIndex = (count - oldCount) + lastToBottom;
            }
            if (lastIndex > 0) {
                // Index 0 or below is never scrolled to. The scroll is posted on the view with a
                // 100 ms delay instead of running inside the callback.
                tickRecyclerView.postDelayed(() -> {
                    scrollTickToPosition(lastIndex);
                }, 100L);
            }
        }
    }

    private void scrollTickToPosition(int position) {
        tickRecyclerView.smoothScrollToPosition(position);
        mAdapter.getItem(position);
    }

    private void postDelayed() {
        // 总成交量数据延时监听异步更新策略
        handler.postDelayed(updateVolume, CHECK_VOLUME_UPDATE_TIME);
    }

    /**
     * Removing the pending task before posting keeps at most one reset queued, so every call
     * pushes the fling-distance reset three seconds past the latest event.
     */
    private void recoveryParentIntercept() {
        handler.removeCallbacks(allowInterceptTask);
        handler.postDelayed(allowInterceptTask, 3000L);
    }

    private void requestMoreInScrollingUp(int count, int first, int last, int defaultCount) {
        // Used when the list is not reversed, so paging extends from the last item. A fetch starts
        // once the rows left from the last visible one are no more than the visible span:
        // count=50, first=30, last=40 gives 10 <= 10 and requests more.
        if (count - last <= last - first && !isGettingMore() && count >= defaultCount) {
            ViewTickItem lastItem = mAdapter.getLastItem();
            if (lastItem != null) {
                requestMoreTickData(lastItem);
            }
        }
    }

    // 异步刷新用户态内容
    private void requestDealStatistics() {
        // The instance hashCode is passed as the request tag. A reply is applied only when the
        // flag is 0 and the first bean has statistics, so an empty or failed reply leaves the
        // previous list shown.
        new NewQuotationPresenter(mUrl).requestDealStatisticsList(hashCode() + "", mStock, new UpdatableAdapter<ViewDealStats>() {
            @Override
            public void onUpdateDataList(List<ViewDealStats> viewBeans, int flag, String content) {
                if (flag == 0 && viewBeans.size() > 0) {
                    List<ViewDealStats.ViewStats> statsList = viewBeans.get(0).getDealStatsList();
                    if (statsList.size() > 0) {
                        // Both updates are posted to the switcher's queue, so clearing the list
                        // and filling it run on the UI thread in that order.
                        mSwitcher.post(StockBSTickDataWrap.this::updateEmptyStats);
                        mSwitcher.post(() -> updateStats(statsList));
                    }
                }
            }
        }, 1);
        // Set as soon as the request is sent, not when its reply arrives.
        needRequestTick = true;
    }

    void updateEmptyStats() {
        mStatsAdapter.update(new ArrayList<>(0), false);
    }

    void updateStats(List<ViewDealStats.ViewStats> statsList) {
        mStatsAdapter.update(statsList, false);
    }

    /**
     * Copies the quotation's previous close and decimals into the stats adapter and the base
     * class; does nothing until updateBSPriceVolumeData has stored a quotation.
     */
    private void setup() {
        if (mSymbol != null && mStatsAdapter != null) {
            mStatsAdapter.setLastClose(mSymbol.getPrevClose());
            mStatsAdapter.setDec(mSymbol.getDec());
        }
        if (mSymbol != null) {
            setLastClosePrice(mSymbol.getPrevClose());
        }
    }


    @Override
    public int getDefaultEachRequestCount() {
        // Page size shared by both paging checks.
        return 50;
    }

    @Override
    public int getTickType() {
        return lastTickType;
    }

    @Override
    public View inflate() {
        // Later calls return the saved root layout. The first call returns what LayoutInflater
        // gives back: because a parent is passed, the layout is attached and the parent itself is
        // returned, so the lookups below search that parent.
        if (isInflated) return mRootLayout;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dz_item_landscape_tick_stats, mParentView);
        tickRecyclerView = rootView.findViewById(R.id.stock_detail_tick_list_view_id);
        statsRecyclerView = rootView.findViewById(R.id.stock_detail_stats_list_view_id);
        mBuyLevel2View = rootView.findViewById(R.id.teletext_buy_level2_id);
        mRootLayout = rootView.findViewById(R.id.stock_detail_hk_tick_root_layout_id);

        tickLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        tickRecyclerView.setLayoutManager(tickLayoutManager);
        tickRecyclerView.setAdapter(mAdapter);
        tickRecyclerView.setItemAnimator(null);

        // 判断是否需要将轴线数据以Reverse方式展现
        if (mAdapter.isShowReverse()) {
            isScrollBottomEnable = true;
            setChangeBottomCallback((state, s) -> handleScrollCallback(state));
        }

        tickRecyclerView.setBackgroundColor(settingAdapter.tickDealStatsItemBackgroundColor);
        statsRecyclerView.setBackgroundColor(settingAdapter.tickDealStatsItemBackgroundColor);
        tickRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pages on every scroll step only in normal order; reversed mode pages only when
                // scrolling goes idle.
                if (tickLayoutManager != null && mAdapter != null && !mAdapter.isShowReverse()) {
                    int first = tickLayoutManager.findFirstVisibleItemPosition();
                    int last = tickLayoutManager.findLastVisibleItemPosition();
                    mAdapter.setVisibleCount(last - first + 1);
                    checkRequestMore(first, last);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                try {
                    if (tickRecyclerView != null && tickLayoutManager != null && mAdapter != null) {
                        doOnScrollStateChanged(tickRecyclerView, tickLayoutManager, mAdapter.getItemCount(), newState);
                    }
                } catch (Exception e) {
                    LogUtils.DEBUG.e("StockBSTickDataWrap", "莫名其实的空异常："
                            + "异步异常?");
                }
            }
        });
        // Uses the orientation, colour adapter and volume stored before inflate. setup() then
        // overrides the previous close and decimals if a quotation already arrived.
        mStatsAdapter = new DealStatisticsAdapter(mContext, orientation, colorAdapter);
        mStatsAdapter.setLastClose(lastClosePrice);
        mStatsAdapter.setMarketId(mStock.getMarketId());
        mStatsAdapter.setTotalVolume(mVolume);
        mStatsAdapter.setDec(mDec);
        setup();
        LinearLayoutManager statsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        statsRecyclerView.setLayoutManager(statsLayoutManager);
        statsRecyclerView.setAdapter(mStatsAdapter);
        statsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                try {
                    doOnScrollStateChanged(statsRecyclerView, statsLayoutManager, mStatsAdapter.getItemCount(), newState);
                } catch (Exception e) {
                    LogUtils.DEBUG.e("StockBSTickDataWrap", "莫名其实的空异常："
                            + "异步异常?");
                }
            }
        });

        RadioGroup mRadioGroup = rootView.findViewById(R.id.stock_detail_radio_group_id);
        RadioButton mTickTButton = rootView.findViewById(R.id.stock_detail_tick_id);
        RadioButton mStatsTButton = rootView.findViewById(R.id.stock_detail_stats_id);
        mTickTButton.setBackgroundColor(settingAdapter.tickDealStatsItemBackgroundColor);
        mTickTButton.setTextColor(UIUtils.getColorStateList(mContext, settingAdapter.tickDealStatsTabTextColorSelector));
        mStatsTButton.setBackgroundColor(settingAdapter.tickDealStatsItemBackgroundColor);
        mStatsTButton.setTextColor(UIUtils.getColorStateList(mContext, settingAdapter.tickDealStatsTabTextColorSelector));
        mRadioGroup.setBackgroundColor(settingAdapter.tickDealStatsBackgroundColor);
        mRootLayout.setBackgroundResource(settingAdapter.tickDealStatsTabBackgroundSelector);

        // Child 0 is the tick list and child 1 the statistics list; every switch to the statistics
        // tab fetches fresh statistics. mSwitcher is looked up just below this line, which is
        // before any click can run the listener.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.stock_detail_tick_id) {
                mSwitcher.setDisplayedChild(0);
            } else if (id == R.id.stock_detail_stats_id) {
                mSwitcher.setDisplayedChild(1);
                requestDealStatistics();
            }
        });
        mSwitcher = rootView.findViewById(R.id.stock_detail_hk_tick_stats_switcher_id);
        mSwitcher.post(this::updateLayoutHeight);
        // The buy level-2 view is always hidden.
        checkLevel2State();
        // Set last, so a later call returns early only after the whole setup has run.
        isInflated = true;
        return rootView;
    }

    @Override
    public boolean isPanelVisible(int y) {
        // Returns false before inflate. Otherwise it compares the switcher's bottom edge on screen
        // with y: a top of 600 and a height of 400 give 1000, so y=900 is true and y=1000 is
        // false.
        if (mSwitcher == null) return false;
        int[] rawXy = new int[2];
        mSwitcher.getLocationOnScreen(rawXy);
        int rawY = rawXy[1];
        int viewHeight = mSwitcher.getHeight();
        return rawY + viewHeight > y;
    }

    @Override
    public void onUpdateDataList(List<? extends ViewTick> viewBeans, int flag, String content, boolean filtration) {
        super.onUpdateDataList(viewBeans, flag, content, filtration);
        // Each tick result, whether data, empty or error, restarts the three-second fling-distance
        // reset after the base class handles it.
        recoveryParentIntercept();
    }

    @Override
    public void onUpdateEmptyList(String content, boolean filtration) {
        super.onUpdateEmptyList(content, filtration);
        recoveryParentIntercept();
    }

    @Override
    public void onUpdateError(int flag, String content, boolean filtration) {
        super.onUpdateError(flag, content, filtration);
        recoveryParentIntercept();
    }

    @Override
    public void release() {
        // 释放所有状态
        handler.removeCallbacks(allowInterceptTask);
        // Drops every pending task on this handler, including the volume loop. Clearing the flag
        // lets the next setTotalVolume start the loop again.
        handler.removeCallbacksAndMessages(null);
        isPostDelayedStart = false;
        LogUtils.DEBUG.d("成交统计", "释放定时器");
    }

    @Override
    public void requestLayoutBy(int height) {
        // Reserves 20 dp of the given height for other content. For example, at a density of 3, a
        // height of 300 px leaves 240 px per row. Non-positive results, or a missing adapter, skip
        // the whole layout update, including the base call.
        int tickItemHeight = height - UIUtils.dp2px(mContext, 20f);
        if (tickItemHeight > 0 && mAdapter != null) {
           mAdapter.setItemHeight(tickItemHeight);
            super.requestLayoutBy(height);
        }
    }

    @Override
    public void requestTickData(int tickType) {
        // Remembered so that updateBSPriceVolumeData can repeat the same request.
        this.lastTickType = tickType;
        super.requestTickData(tickType);
    }

    @Override
    public void setColorAdapter(DealStatisticsAdapter.ColorAdapter colorAdapter) {
        this.colorAdapter = colorAdapter;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setTickSettingAdapter(TickAdapter.TickSettingAdapter tickSettingAdapter) {
        super.setTickSettingAdapter(tickSettingAdapter);
        if (tickSettingAdapter != null) {
            this.settingAdapter = tickSettingAdapter;
        }
    }

    @Override
    public void setTotalVolume(double totalVolume) {
        // Always stored, even before inflate. Once the adapter exists, each call marks the volume
        // as changed. The list refreshes at once and the loop starts only when the old volume was
        // 0 or no loop is running; otherwise the next loop step performs the refresh.
        mVolume = totalVolume;
        if (mStatsAdapter != null) {
            isVolumeUpdated = true;
            double oldTotalVolume = mStatsAdapter.getTotalVolume();
            mStatsAdapter.setTotalVolume(totalVolume);
            if (oldTotalVolume == 0 || !isPostDelayedStart) {
                isPostDelayedStart = true;
                mStatsAdapter.notifyDataSetChanged();
                postDelayed();
            }
        }
    }

    @Override
    public void updateBSPriceVolumeData(ViewQuotation symbol) {
        // symbol must be non-null, because its decimals are read directly.
        mSymbol = symbol;
        setup();
        if (mAdapter != null) {
            mAdapter.setDec(symbol.getDec());
        }
        // The repeat needs a tick type recorded by requestTickData and happens only once per
        // needRequestTick reset.
        if (needRequestTick && lastTickType != -1) {
            needRequestTick = false;
            requestTickData(lastTickType);
        }
    }


    /**
     * 重置列表的滑动距离
     */
    private final Runnable allowInterceptTask = new Runnable() {
        @Override
        public void run() {
            // Runs three seconds after the latest idle state or tick result, unless another event
            // restarts the delay.
            resetFlingDistance();
        }
    };

    /**
     * 刷新总量数据
     */
    private final Runnable updateVolume = new Runnable() {
        @Override
        public void run() {
            // The refresh repeats every two minutes only while new volumes keep arriving. One
            // quiet interval ends the loop and clears isPostDelayedStart, so the next volume
            // refreshes at once and restarts the loop.
            if (isVolumeUpdated) {
                isVolumeUpdated = false;
                mStatsAdapter.notifyDataSetChanged();
                postDelayed();
            } else {
                isPostDelayedStart = false;
            }
        }
    };
    /**
     * Bound to the main looper, so both runnables run on the UI thread; release clears all of its
     * pending work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the final row is visible in reversed mode; cleared whenever a scroll starts.
     */
    private boolean isScrollBottomEnable = false;
    /**
     * -1 until the first reversed-mode page request saves a position.
     */
    private int lastToBottom = -1;

    private boolean isTickListScrolling = false;
    private boolean isVolumeUpdated = false;
    private boolean isPostDelayedStart = false;

}
