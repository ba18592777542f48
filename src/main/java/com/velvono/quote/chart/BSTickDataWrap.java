/*
 * Holds the tick-by-tick trade list for one stock in a TickAdapter. It fills the list from
 * TickSetPresenter requests and then keeps it current with live pushes. requestTickData starts a
 * fresh load, and requestMoreTickData sets isGettingMore so that the reply, delivered through
 * onUpdateDataList, adds older ticks instead of replacing the list. Pushes are dropped until a
 * request has finished, whether it succeeded, came back empty or failed; after that they are
 * posted to the main looper and appended. Every batch is cut to the current trade day,
 * deduplicated against tickSet and sorted newest first.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.common.Callback;
import com.velvono.quote.UpdateTickPushView;
import com.velvono.quote.chart.presenter.TickSetPresenter;
import com.velvono.quote.chart.presenter.TickSetView;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewTick;
import com.velvono.quote.entity.ViewTickItem;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BSTickDataWrap implements TickSetView, UpdateTickPushView {

    protected View mRootLayout = null;
    protected ViewGroup mParentView;
    protected Context mContext;
    protected TickAdapter mAdapter;
    protected ViewSimpleStock mStock;
    protected double lastClosePrice = 0d;
    protected boolean isInflated = false;
    protected final String mUrl;
    protected String tradeDay;
    protected int mDec;
    protected String serverTime;
    /**
     * Page size used by DEFAULT_COUNT. It also acts as a marker in pushTickList: a request count
     * of exactly 4 caps the adapter at 4 rows, and any other count lifts the cap to 2000.
     */
    public static final int MAX_COUNT_LEVEL0 = 4;
    /**
     * When true, the next successful reply is added to the existing rows rather than replacing
     * them. requestMoreTickData sets it, and both requestTickData and updateTickDeal clear it.
     */
    private boolean isGettingMore = false;
    private TickFilter mTickFilterListener;

    private OnGetValueCallback mOnGetValueCallback;

    /**
     * Gate for pushes. It starts false and is reset to false by each requestTickData. It turns
     * true only once a reply, an empty result or an error arrives, and is read and written only
     * through the synchronized accessors.
     */
    private boolean isRequestTickDataDone = false;

    private Callback changeBottomCallback;

    /**
     * requestTickData does nothing unless mInterval.beyond() reports that more than this interval
     * has passed, so rapid repeated calls are dropped.
     */
    private final DelayInterval mInterval = new DelayInterval(300L);

    private RequestCount mRequestCountCallback = DEFAULT_COUNT;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds a "time_index" key for each tick accepted since the last full load. filterTickData
     * skips any tick whose key is already here, and updateTickData clears it so that a full reload
     * starts fresh.
     */
    private HashSet<String> tickSet = new HashSet<>();

    public static final int SCROLL_TO_LAST_POSITION = 0;
    public static final int SCROLL_TO_BOTTOM = 1;

    public interface OnGetValueCallback {
        /**
         * 昨日收盘价
         */
        double getPrevClose(String code);
    }

    public interface TickFilter {
        List<? extends ViewTick> onFilter(List<? extends ViewTick> list);

        List<ViewTickItem> onFilterPush(List<ViewTickItem> list);
    }

    public interface RequestCount {
        int getRequestCount();
    }

    public void setOnGetValueCallback(OnGetValueCallback onGetValueCallback) {
        this.mOnGetValueCallback = onGetValueCallback;
        // mAdapter is created in the constructor, so it is never null here; the callback reaches
        // both this object and the adapter.
        this.mAdapter.setOnGetValueCallback(onGetValueCallback);
    }

    public void setTickSettingAdapter(TickAdapter.TickSettingAdapter adapter) {
        this.mAdapter.setSettingAdapter(adapter);
    }

    public void setTickFilterListener(TickFilter filterListener) {
        this.mTickFilterListener = filterListener;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
        if (mAdapter != null) {
            mAdapter.setLastClose(lastClosePrice);
        }
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public static final RequestCount DEFAULT_COUNT = new RequestCount() {
        @Override
        public int getRequestCount() {
            return MAX_COUNT_LEVEL0;
        }
    };

    public void setRequestCountCallback(RequestCount callback) {
        // Passing null restores DEFAULT_COUNT, so getEachRequestCount never has a null callback to
        // call.
        this.mRequestCountCallback = callback != null ? callback : DEFAULT_COUNT;
    }

    public BSTickDataWrap(Context context, ViewGroup root, ViewSimpleStock simpleStock, int dec, String url) {
        this.mContext = context;
        this.mParentView = root;
        this.mStock = simpleStock;
        this.mUrl = url;
        this.mDec = dec;

        // The adapter exists from construction onward, before inflate, and every setter that
        // forwards to it relies on that.
        this.mAdapter = new TickAdapter(context, dec);
        this.mAdapter.setMarketId(simpleStock.getMarketId());
    }

    public void setChangeBottomCallback(Callback callback) {
        changeBottomCallback = callback;
    }

    /**
     * 渲染界面
     */
    public abstract View inflate();

    public int getEachRequestCount() {
        return mRequestCountCallback.getRequestCount();
    }

    public boolean isGettingMore() {
        return isGettingMore;
    }

    public boolean isInflated() {
        return isInflated;
    }

    /**
     * The base version reports the panel as visible for any y.
     */
    public boolean isPanelVisible(int y) {
        return true;
    }

    public void release() {

    }

    /**
     * Asks for up to one page of ticks older than tickItem's time. A page size of 0 or less sends
     * nothing and leaves isGettingMore false, so the next reply is still treated as a fresh load.
     */
    public void requestMoreTickData(ViewTickItem tickItem) {
        int limit = getEachRequestCount();
        if (limit > 0) {
            this.isGettingMore = true;
            TickSetPresenter presenter = new TickSetPresenter(mUrl, this);
            presenter.requestMoreTickData(tickItem.getKey(), mStock, tickItem.getTime(), limit, getTickType());
            LogUtils.DEBUG.d("BSTickDataWrap", "请求更多分笔：" + "offsetCount=" + getEachRequestCount() + ", time=" + tickItem.getTime());
        }
    }

    /**
     * Heights of 0 or less are ignored, which leaves the current layout height alone.
     */
    public void requestLayoutBy(int portraitHeight) {
        if (portraitHeight > 0) {
            UIUtils.setViewHeight(mRootLayout, portraitHeight);
        }
    }

    public void requestTickData() {
        requestTickData(0);
    }

    /**
     * Loads the newest ticks, using the current UTC time as the anchor. Clearing the done flag
     * first makes pushes that arrive before the reply get discarded rather than appended to a list
     * that is about to be replaced.
     */
    public void requestTickData(int tickType) {
        if (mInterval.beyond()) {
            int limit = getEachRequestCount();
            if (limit > 0) {
                TickSetPresenter presenter = new TickSetPresenter(mUrl, this);
                String time = DateTimeUtils.getUTCTime();
                String key = UIUtils.getKey(mStock.getMarketId(), mStock.getCode());
                setRequestTickDataDone(false);
                isGettingMore = false;
                presenter.requestTickData(key, mStock, time, limit, tickType);
                return;
            }
            // Reached when the page size is 0 or less; nothing is requested and the done flag
            // keeps its old value.
            LogUtils.DEBUG.d("BSTickDataWrap", "当前无权限查看逐笔明细！");
        }
    }

    private static void dealUpdateData(final BSTickDataWrap wrap, final List<? extends ViewTick> list, final int scrollTo) {
        wrap.updateTickDeal(list, scrollTo);
    }

    public void setColorAdapter(DealStatisticsAdapter.ColorAdapter colorAdapter) {

    }

    public void setTotalVolume(double totalVolume) {

    }

    public void setOrientation(int orientation) {

    }

    /**
     * Appends pushed ticks after filtering them to the trade day, removing duplicates and sorting
     * them. For example, a page size of 50 sets the adapter cap to 2000, while a page size of 4
     * sets it to 4. The adapter is notified, and the view is asked to scroll to the bottom, only
     * when at least one tick survives.
     */
    void pushTickList(final List<ViewTickItem> list) {
        List<ViewTickItem> newTickList = new ArrayList<>(list.size());
        TickFilter filter = mTickFilterListener;
        newTickList.addAll(filterTickData(filter != null ? filter.onFilterPush(list) : list));
        int requestCount = getEachRequestCount();
        int maxCount = requestCount != MAX_COUNT_LEVEL0 ? 2000 : requestCount;
        mAdapter.setMaxCount(maxCount);
        mAdapter.append(newTickList);
        if (!newTickList.isEmpty()) {
            mAdapter.notifyAppendList(newTickList.size());
            if (changeBottomCallback != null) {
                changeBottomCallback.nextStep(SCROLL_TO_BOTTOM, "");
            }
        }
    }

    /**
     * Same append as pushTickList but with no adapter notification or scroll; a caller batching
     * pushes should follow up with updateAdapter.
     */
    void pushTickListWithoutNotify(final List<ViewTickItem> list) {
        List<ViewTickItem> newTickList = new ArrayList<>(list.size());
        TickFilter filter = mTickFilterListener;
        newTickList.addAll(filterTickData(filter != null ? filter.onFilterPush(list) : list));
        int requestCount = getEachRequestCount();
        int maxCount = requestCount != MAX_COUNT_LEVEL0 ? 2000 : requestCount;
        mAdapter.setMaxCount(maxCount);
        mAdapter.append(newTickList);
    }

    /**
     * First keeps ticks whose time falls on the trade day. Only if none match does it try each
     * tick's own trade-day field. Survivors are deduplicated in arrival order and then sorted with
     * TickComparator.
     */
    private List<ViewTickItem> filterTickData(final List<ViewTickItem> tickList) {
        List<ViewTickItem> orderList = new ArrayList<>();
        if (!tickList.isEmpty()) {
            filterTickTime(tickList, orderList);
            if (orderList.isEmpty()) {
                filterTickTradeDay(tickList, orderList);
            }
        }
        if (!orderList.isEmpty()) {
            //重复数据，使用map集合进行去重操作
            Map<String, ViewTickItem> map = new LinkedHashMap<>(orderList.size());
            for (ViewTickItem tick : orderList) {
                // The key joins time and index, so two trades in the same second with indexes 1
                // and 2 stay distinct, while a repeat of the same pair is dropped.
                String key = tick.getTime() + "_" + tick.getIndex();
                if (!tickSet.contains(key)) {
                    tickSet.add(key);
                    map.put(key, tick);
                }
            }
            orderList.clear();
            for (String keyStr : map.keySet()) {
                orderList.add(map.get(keyStr));
            }
            if (!orderList.isEmpty()) {
                Collections.sort(orderList, new TickComparator());
            }
        }
        return orderList;
    }

    private void filterTickTime(List<ViewTickItem> tickList, List<ViewTickItem> orderList) {
        // When tradeDay is null or empty, the loop below adds nothing, so every tick is filtered
        // out.
        String tradeDay = this.tradeDay != null ? DateTimeUtils.getDayOnly(this.tradeDay) : "";
        String time = DateTimeUtils.getDayOnly(tickList.get(0).getTime());
        // 分笔日期为yyyyMMdd格式时，交易日转换为相同格式
        if (tradeDay.contains("-") && !time.contains("-")) {
            tradeDay = DateTimeUtils.formatDate(tradeDay, "yyyy-MM-dd", "yyyyMMdd");
        }
        for (ViewTickItem tickItem : tickList) {
            time = DateTimeUtils.getDayOnly(tickItem.getTime());
            if (!TextUtils.isEmpty(this.tradeDay)) {
                if (TextUtils.equals(time, tradeDay)) {
                    orderList.add(tickItem);
                }
            }
        }
    }

    /**
     * Same match as filterTickTime but on each tick's trade-day field; filterTickData uses it only
     * when the time-based match found nothing.
     */
    private void filterTickTradeDay(List<ViewTickItem> tickList, List<ViewTickItem> orderList) {
        String tradeDay = this.tradeDay != null ? DateTimeUtils.getDayOnly(this.tradeDay) : "";
        String time = DateTimeUtils.getDayOnly(tickList.get(0).getTradeDay());
        // 分笔日期为yyyyMMdd格式时，交易日转换为相同格式
        if (tradeDay.contains("-") && !time.contains("-")) {
            tradeDay = DateTimeUtils.formatDate(tradeDay, "yyyy-MM-dd", "yyyyMMdd");
        }
        for (ViewTickItem tickItem : tickList) {
            time = DateTimeUtils.getDayOnly(tickItem.getTradeDay());
            if (!TextUtils.isEmpty(this.tradeDay)) {
                if (TextUtils.equals(time, tradeDay)) {
                    orderList.add(tickItem);
                }
            }
        }
    }

    /**
     * Sorts newest first. Ticks with the same time string put the higher index first. Times are
     * parsed as "yyyy-MM-dd HH:mm:ss.SSSSSS"; compact yyyyMMdd times are compared as text.
     */
    public static class TickComparator implements Comparator<ViewTickItem> {
        @Override
        public int compare(ViewTickItem lhs, ViewTickItem rhs) {
            // For equal times, indexes 3 and 5 give 5 − 3 = 2, so the tick with index 5 sorts
            // first.
            if (lhs.getTime().equals(rhs.getTime())) {
                return rhs.getIndex() - lhs.getIndex();
            }
            if (!lhs.getTime().contains("-") || !rhs.getTime().contains("-")) {
                return rhs.getTime().compareTo(lhs.getTime());
            }
            long o1Time = DateTimeUtils.getTime(lhs.getTime(), "yyyy-MM-dd HH:mm:ss.SSSSSS");
            long o2Time = DateTimeUtils.getTime(rhs.getTime(), "yyyy-MM-dd HH:mm:ss.SSSSSS");
            return Long.compare(o2Time, o1Time);
        }
    }

    /**
     * 获取分笔数据时生成key值。（比如：如果仅仅有key_time,则将失去区分一秒成交多笔的能力。）
     */
    private String getKey(ViewTickItem data) {
        return data.getKey() + "_" + data.getTime() + "_" + data.getIndex();
    }

    private synchronized boolean isRequestTickDataDone() {
        return isRequestTickDataDone;
    }

    private synchronized void setRequestTickDataDone(boolean requestTickDataDone) {
        isRequestTickDataDone = requestTickDataDone;
    }

    @Override
    public void setPresenter(TickSetPresenter presenter) {
        // not-used.
    }

    @Override
    public void updateTickPushList(List<ViewTickItem> list) {
        // Pushes that arrive before the done flag is set are dropped, not queued.
        if (isRequestTickDataDone()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pushTickList(list);
                }
            });
        }
    }

    public void updateTickPushListWithoutNotify(List<ViewTickItem> list) {
        if (isRequestTickDataDone()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pushTickListWithoutNotify(list);
                }
            });
        }
    }

    /**
     * Flushes appends made by pushTickListWithoutNotify and asks the view to scroll to the bottom.
     */
    public void updateAdapter() {
        mAdapter.notifyDataSetChanged();
        if (changeBottomCallback != null) {
            changeBottomCallback.nextStep(SCROLL_TO_BOTTOM, "");
        }
    }

    /**
     * Only the first ViewTick is used. tickSet is cleared before filtering so that the replacement
     * list is deduplicated on its own, and later pushes are checked against it.
     */
    private void updateTickData(List<? extends ViewTick> viewTicks) {
        if (viewTicks.isEmpty()) {
            return;
        }
        ViewTick viewTick = viewTicks.get(0);
        tickSet.clear();
        List<ViewTickItem> tickItemList = viewTick.getTickList();
        mAdapter.replaceAll(this.filterTickData(tickItemList));
    }

    public int getDefaultEachRequestCount() {
        return 50;
    }

    /**
     * Tick type sent with more-page requests; the no-argument requestTickData passes 0 directly.
     */
    public int getTickType() {
        return 0;
    }

    /**
     * Adds the first ViewTick's filtered ticks to the adapter. Any exception, such as an empty
     * list after onFilter, is printed and swallowed, so the adapter stays as it was.
     */
    private void updateTickDataMore(List<? extends ViewTick> viewTicks) {
        try {
            ViewTick viewTick = viewTicks.get(0);
            List<ViewTickItem> tickList = viewTick.getTickList();
            int itemSize = tickList.size();
            List<ViewTickItem> realItems = new ArrayList<>(itemSize);
            if (itemSize > 0) {
                mAdapter.addAll(filterTickData(tickList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a non-empty list with scrollTo equal to SCROLL_TO_LAST_POSITION; any other
     * reply leaves the done flag unchanged. A more-page reply keeps the scroll position, and a
     * fresh load scrolls to the bottom.
     */
    private void updateTickDeal(List<? extends ViewTick> viewTicks, int scrollTo) {
        if (viewTicks.size() > 0 && scrollTo == SCROLL_TO_LAST_POSITION) {
            TickFilter filterListener = mTickFilterListener;
            if (filterListener != null) {
                viewTicks = filterListener.onFilter(viewTicks);
            }
            if (isGettingMore) {
                updateTickDataMore(viewTicks);
                if (changeBottomCallback != null) {
                    changeBottomCallback.nextStep(SCROLL_TO_LAST_POSITION, "");
                }
            } else {
                updateTickData(viewTicks);
                if (changeBottomCallback != null) {
                    changeBottomCallback.nextStep(SCROLL_TO_BOTTOM, "");
                }
            }
            setRequestTickDataDone(true);
            isGettingMore = false;
        }
    }

    @Override
    public void onUpdateDataList(List<? extends ViewTick> rawDataList, int scrollTo, String tradeDay, boolean isDelay) {
        // The reply is handled on mParentView's thread. With no parent view the reply is dropped
        // and the done flag stays false.
        if (mParentView != null)
            mParentView.post(new Runnable() {
                @Override
                public void run() {
                    dealUpdateData(BSTickDataWrap.this, rawDataList, scrollTo);
                }
            });
    }

    @Override
    public void onUpdateEmptyList(String errorMsg, boolean isDelay) {
        // An empty result still opens the gate, so live pushes are appended from now on.
        setRequestTickDataDone(true);
    }

    @Override
    public void onUpdateError(int code, String errorMsg, boolean isDelay) {
        // A failed request opens the gate as well, so pushes are not blocked forever.
        setRequestTickDataDone(true);
    }

    public abstract void updateBSPriceVolumeData(ViewQuotation data);
}
