/*
 * Keeps a shared server clock and, while running, works out each active market's trading phase
 * every 15 seconds on the main looper. For each market it loads or refreshes MarketInfo and
 * trade-time data as needed, advances the clock when the market reports a later time, and sorts
 * the current minute into a phase. It then announces the phase as a local broadcast and as a
 * MarketCleanEvent. A second task refreshes all search markets every ten minutes. A
 * java.util.Timer also calls AppManager.checkAppToBackground every 5 seconds from construction
 * until release. startTimer, stopTimer and release coordinate through isStop under the TAG lock.
 */
package com.dz.app.main.market.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.dz.common.event.MarketCleanEvent;
import com.velvono.common.UpdatableAdapter;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.chart.PointSupplement;
import com.velvono.quote.entity2.CallAuction;
import com.velvono.quote.entity2.ITradeTime;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.SymbolOCTime;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;

import dz.app.quote.bean.DZTradeTime;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 用来处理每天交易数据并在推送消息
 */
public class CleanTimer {
    /**
     * Besides tagging logs, this string is the lock that syncTask, startTimer and stopTimer hold
     * when they read or change isStop.
     */
    public static final String TAG = "CleanTimer";

    /**
     * Clean flag of the watchlist page's timer.
     */
    public static final int TIMER_OPTIONAL = 1;

    /**
     * Local broadcast actions, one per phase found by checkTradeTime; each intent carries the
     * market's serverTime and the MarketInfo under the two keys below.
     */
    static final String ACTION_CLEAR_DATA = "dzkj.app.action.CLEAR_DATA";
    static final String ACTION_IN_CALL_AUCTION = "dzkj.app.action.IN_CALL_AUCTION";
    static final String ACTION_BETWEEN_CALL_AUCTION_AND_OPEN = "dzkj.app.action.BETWEEN_CALL_AUCTION_AND_OPEN";
    static final String ACTION_IN_TRADE_TIME = "dzkj.app.action.IN_TRADE_TIME";
    static final String ACTION_NEED_SYNC_TREND_DATA = "dzkj.app.action.SYNC_TREND_DATA";
    static final String ACTION_OTHERS = "dzkj.app.action.OTHERS";

    static final String KEY_SERVER_TIME = "serverTime";
    static final String KEY_MARKET_INFO = "marketInfo";

    /**
     * Period of syncMarketInfoTask.
     */
    private static final long SYNC_TEN_MINUTES = 600000L;

    /**
     * Period between syncTask runs.
     */
    public static final long SYNC_FIFTEEN_SECOND = 15000L;

    /**
     * Stays true until startTimer runs; syncTask checks it under the TAG lock, so once stopTimer
     * sets it the task no longer reschedules.
     */
    private boolean isStop = true;
    /**
     * Fallback market used by getActiveMarketIds when marketIds is empty.
     */
    private int marketId = 2002;
    /**
     * Selects the SymbolOCTime that the night-session and trade-time checks use; setMarketIds
     * resets it to 0.
     */
    private int tradeTimeId;
    private int[] marketIds = {};
    /**
     * Shared clock text; updateServerTime(MarketInfo) replaces it only with a later time, while
     * the public String overload sets it directly.
     */
    private String serverTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss");

    private static CleanTimer mInstance;

    /**
     * Tests the phases in a fixed order and sends both a broadcast and an event for the first
     * match. A different trade day sends OTHERS (6), unless an update was just requested. In the
     * clear window it sends call auction (2), between auction and open (3), or otherwise
     * CLEAR_DATA (1). In the first minutes after open it sends SYNC_TREND_DATA and then
     * IN_TRADE_TIME (5, then 4). During trade time it sends 4, and anything else sends OTHERS (6).
     */
    private void checkTradeTime(@NonNull MarketInfo mi, @NonNull String nst) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BUtils.getApp());
        final String time = getServerTime(nst, mi.timeZone);
        final String marketInfo = " 市场：[" + mi.market + ", " + mi.marketName + "]";
        // A stale market starts an asynchronous refresh while this check carries on with the
        // current data; the pending refresh also exempts this run from the different-day branch.
        boolean needUpdate = mi.isNeedUpdate(nst);
        if (needUpdate) doUpdateMarketInfo(mi.market);

        if (!isSameTradeDay(mi, nst) && !needUpdate) {
            LogUtils.DEBUG.d(TAG, time + " 不同的交易日；" + marketInfo);
            Intent intent = getIntent(ACTION_OTHERS, mi);
            broadcastManager.sendBroadcast(intent);
            postEvent(6, mi);
        } else if (isClearTime(mi, nst)) {
            if (isInCallAuction(mi, nst)) {//集合竞价期间
                LogUtils.DEBUG.d(TAG, time + " 清盘时间范围内：集合竞价期间；" + marketInfo);
                Intent intent = getIntent(ACTION_IN_CALL_AUCTION, mi);
                broadcastManager.sendBroadcast(intent);
                postEvent(2, mi);
            } else if (isBetweenCallAuctionAndOpen(mi, nst)) {
                LogUtils.DEBUG.d(TAG, time + " 清盘时间范围内：集合竞价之后，开盘之前；" + marketInfo);
                Intent intent = getIntent(ACTION_BETWEEN_CALL_AUCTION_AND_OPEN, mi);
                broadcastManager.sendBroadcast(intent);
                postEvent(3, mi);
            } else {//需要清除数据
                LogUtils.DEBUG.d(TAG, time + " 清盘时间范围内；" + marketInfo);
                Intent intent = getIntent(ACTION_CLEAR_DATA, mi);
                broadcastManager.sendBroadcast(intent);
                postEvent(1, mi);
            }
        } else if (isAfterOpenSomeMinutes(mi, nst)) {//连续竞价时间（开盘后2分钟内）
            LogUtils.DEBUG.d(TAG, time + " 连续竞价时间且开盘前两分钟内；" + marketInfo);
            Intent intent = getIntent(ACTION_NEED_SYNC_TREND_DATA, mi);
            broadcastManager.sendBroadcast(intent);
            intent = getIntent(ACTION_IN_TRADE_TIME, mi);
            broadcastManager.sendBroadcast(intent);
            postEvent(5, mi);// need sync trend data
            postEvent(4, mi);
        } else if (isTradeTime(mi, nst)) {//连续竞价期间
            LogUtils.DEBUG.d(TAG, time + " 连续竞价时间；" + marketInfo);
            Intent intent = getIntent(ACTION_IN_TRADE_TIME, mi);
            broadcastManager.sendBroadcast(intent);
            postEvent(4, mi);
        } else {
            LogUtils.DEBUG.d(TAG, time + " 非交易时间段内；" + marketInfo);
            Intent intent = getIntent(ACTION_OTHERS, mi);
            broadcastManager.sendBroadcast(intent);
            postEvent(6, mi);
        }
    }

    /**
     * Fetches the market info and stores it with the current server time and MarketUtils' time
     * zone. It then fetches the trade time, copies it in and calls updateServerTime, which runs
     * checkTradeTime again. An empty list at either step ends the chain with no further action.
     */
    private void doUpdateMarketInfo(final int marketId) {
        //noinspection ConstantConditions
        NewQuotationPresenter presenter = new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());
        // The presenter's hash is the request id for both requests in the chain.
        final String reqId = "" + presenter.hashCode();
        LogUtils.DEBUG.w(TAG, "更新市场信息[marketId:" + marketId + "]");
        presenter.requestMarketInfo(reqId, marketId, new UpdatableAdapter<MarketInfo>() {
            @Override
            public void onUpdateDataList(final List<MarketInfo> marketInfoList, final int type, final String errorMsg) {
                if (marketInfoList.size() == 0) return;
                final MarketInfo info = marketInfoList.get(0);
                info.serverTime = getServerTime();
                info.timeZone = MarketUtils.getTimeZone();
                MarketUtils.put(marketId, info);
                presenter.requestTradeTime(reqId, info,
                        new UpdatableAdapter<DZTradeTime>() {
                            @Override
                            public void onUpdateDataList(List<DZTradeTime> dataList, int type, String errorMsg) {
                                if (dataList.size() == 0) return;
                                DZTradeTime info2 = dataList.get(0);
                                info.copy(info2, info.serverTime);
                                updateServerTime(info);
                            }
                        }, 0);
            }
        }, 0);
    }

    /**
     * The market list takes priority when it is non-empty; otherwise the result is the single
     * marketId, or nothing if that is negative. E.g. an empty list with marketId 2002 gives
     * {2002}.
     */
    private int[] getActiveMarketIds() {
        if (marketIds == null || marketIds.length <= 0) {
            if (marketId >= 0) {
                return new int[]{marketId};
            } else {
                return new int[0];
            }
        } else {
            return marketIds;
        }
    }

    private Intent getIntent(String action, @NonNull MarketInfo mi) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();

        bundle.putString(KEY_SERVER_TIME, mi.serverTime);
        bundle.putSerializable(KEY_MARKET_INFO, mi);
        intent.putExtras(bundle);
        return intent;
    }

    private long getMinute(String st) {
        return Stocks.getMinute(st);
    }

    /**
     * The zone is applied as hours in milliseconds, e.g. timeZone 8 gives 28,800,000, and the time
     * is formatted with formatImOnlyTime for the log line; a parse failure gives an empty string
     * so the check still proceeds.
     */
    private String getServerTime(String st, int timeZone) {
        long tz = 3600000 * timeZone;
        try {
            long time = DateTimeUtils.getTime(st, tz);
            Date date = new Date(time);
            return DateTimeUtils.formatImOnlyTime.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 开盘后前几分钟，用来同步数据
     */
    private boolean isAfterOpenSomeMinutes(@NonNull MarketInfo mi, String st) {
        // The window covers the first open minute plus two, inclusive at both ends, so three
        // minutes match; e.g. an open of 570 matches 570, 571 and 572.
        long openTime = mi.getFirstOpen();
        long closeTime = openTime + 2;

        long currentTime = getMinute(st);

        // In the night session the open comes from the SymbolOCTime plus 1440, the same shift
        // isClearTime uses.
        SymbolOCTime tt = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if (tt != null && tt.inNightPlateTime(currentTime)) {//夜盘使用SymbolOCTime的时间区间
            openTime = tt.getFirstOpen() + 1440;
            closeTime = openTime + 2;
        }
        return currentTime >= openTime && currentTime <= closeTime;
    }

    /**
     * 集合竞价之后，开盘之前的时间段
     */
    private boolean isBetweenCallAuctionAndOpen(@NonNull MarketInfo mi, String st) {
        boolean flag = false;
        CallAuction ca = mi.callAuction;
        if (ca != null) {
            // The auction end is divided by 60 so it compares with getMinute. Both bounds are
            // exclusive, so the auction's end minute stays with isInCallAuction and the open
            // minute goes to the later branches.
            long endTime = ca.end / 60L;
            long openTime = mi.getFirstOpen();
            long time = getMinute(st);
            if (time > endTime && time < openTime) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 开盘前的清盘时间段
     */
    private boolean isClearTime(@NonNull MarketInfo mi, String st) {
        // The window runs from openTime divided by 60 up to, but not including, the first open
        // minute.
        long openTime = mi.openTime / 60L;
        long currentTime = getMinute(st);
        long endTime = mi.getFirstOpen();
        SymbolOCTime tt = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        // In the night session both bounds come from the SymbolOCTime, shifted by 1440.
        if (tt != null && tt.inNightPlateTime(currentTime)) {//夜盘使用SymbolOCTime的时间区间
            openTime = tt.open + 1440L;
            endTime = tt.getFirstOpen() + 1440L;
        }
        return currentTime >= openTime && currentTime < endTime;
    }

    /**
     * 判断是否是集合竞价期间
     */
    private boolean isInCallAuction(@NonNull MarketInfo mi, String st) {
        boolean flag = false;
        CallAuction ca = mi.callAuction;
        if (ca != null) {
            // Both ends are inclusive. Without auction data the result is false, so checkTradeTime
            // falls through to the later tests.
            long startTime = ca.begin / 60L;
            long closeTime = ca.end / 60L;
            long time = getMinute(st);
            if (time >= startTime && time <= closeTime) {
                flag = true;
            }
        }
        return flag;
    }

    //服务器时间是否与市场的当前交易日相同
    private boolean isSameTradeDay(@NonNull MarketInfo mi, @NonNull String st) {
        // Both day strings are parsed with DateTimeUtils.getTime, and the trade day is compared by
        // equality; any difference puts checkTradeTime in the OTHERS branch.
        String serverDay = DateTimeUtils.getDayByServerTime(st);
        String tradeDayByTime = mi.getCurrentTradeDay(st);
        long day1 = DateTimeUtils.getTime(serverDay);
        long day2 = DateTimeUtils.getTime(tradeDayByTime);
        return day1 == day2;
    }

    /**
     * 是否在连续竞价时间内
     */
    private boolean isTradeTime(@NonNull MarketInfo mi, @NonNull String st) {
        // Uses the SymbolOCTime for tradeTimeId when MarketUtils has one, and otherwise the
        // MarketInfo itself; PointSupplement then decides whether the current minute is valid.
        ITradeTime tt = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if (tt == null) tt = mi;
        return PointSupplement.getInstance().validTrendData(tt, getMinute(st));
    }

    private void postEvent(int marketCleanState, MarketInfo mi) {
        // The state is passed twice; values 1 to 6 match the branches of checkTradeTime.
        MarketCleanEvent event = new MarketCleanEvent(marketCleanState, marketCleanState, mi);
        EventBus.getDefault().post(event);
    }

    /**
     * Works only while mCount is positive; it starts at Integer.MAX_VALUE and drops by one on each
     * rescheduled syncTask. Exceptions are logged here, so syncTask still reschedules.
     */
    private void runImpl() {
        try {
            if (mCount > 0) {
                int[] activeMarketIds = getActiveMarketIds();
                if (activeMarketIds.length == 0) return;
                for (int marketId : activeMarketIds) {
                    runImplForMarket(marketId);
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "执行同步失败", e);
        }
    }

    /**
     * 每15秒同步服务器时间的线程
     */
    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            // runImpl runs before the stop check, so a run that has already started still does its
            // work after stopTimer.
            runImpl();
            synchronized (TAG) {
                if (isStop) return;
                mSyncHandler.postDelayed(this, SYNC_FIFTEEN_SECOND);
                mCount--;
                // Each tick restarts the background check, which cancels its Timer and schedules a
                // new one, so it next fires 5 s after this tick.
                mCheckOfflineThread.start();
            }
        }
    };

    /**
     * 更新市场状态
     */
    private final Runnable syncMarketInfoTask = new Runnable() {
        @Override
        public void run() {
            // Stores each returned market with the time zone and current server time, and requests
            // its trade-day trade time with no callback. The task reschedules itself every time,
            // and only stopTimer or startTimer removes it.
            final int[] marketIds = Stocks.getSearchMarkets();
            NewQuotationPresenter presenter = new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());
            final String reqId = String.valueOf(presenter.hashCode());
            presenter.requestMarketInfoList(reqId, marketIds,
                    new UpdatableAdapter<MarketInfo>() {
                        @Override
                        public void onUpdateDataList(final List<MarketInfo> dataList, int type, String errorMsg) {
                            for (MarketInfo mi : dataList) {
                                mi.timeZone = MarketUtils.getTimeZone();
                                mi.serverTime = getServerTime();
                                MarketUtils.put(mi.market, mi);
                                presenter.requestTradeDayTradeTime(reqId, mi, null);
                            }

                        }
                    }, 0);
            mSyncHandler.postDelayed(this, SYNC_TEN_MINUTES);
            LogUtils.DEBUG.d(TAG, "更新所有市场信息。");
        }
    };

    /**
     * An unknown market is fetched in full, and a known market without trade-time data has that
     * data fetched first. In every case updateServerTime then advances the clock and runs
     * checkTradeTime, after the reply when a request was needed.
     */
    private void runImplForMarket(int targetMarketId) {
        LogUtils.DEBUG.e(TAG, "runImplForMarket(targetMarketId=" + targetMarketId + ")");
        final MarketInfo mi = MarketUtils.get(targetMarketId);
        if (mi != null) {
            if (mi.noTradeTimeData()) {//没有交易时间数据时重新请求
                //noinspection ConstantConditions
                NewQuotationPresenter presenter = new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());
                presenter.requestTradeTime("" + mi.hashCode(), mi,
                        new UpdatableAdapter<DZTradeTime>() {
                            @Override
                            public void onUpdateDataList(List<DZTradeTime> dataList, int type, String errorMsg) {
                                if (dataList.size() == 0) return;
                                DZTradeTime info2 = dataList.get(0);
                                mi.copy(info2, getServerTime());
                                updateServerTime(mi);
                            }
                        }, 0);
            } else {
                updateServerTime(mi);
            }
        } else {//本地没有该市场信息时请求更新
            doUpdateMarketInfo(targetMarketId);
        }

    }

    private final CheckOfflineThread mCheckOfflineThread = new CheckOfflineThread();

    /**
     * Calls AppManager.checkAppToBackground every 5 s on the Timer's own thread, not the main
     * looper; start cancels the earlier Timer, so each instance keeps one live schedule.
     */
    public static class CheckOfflineThread {
        private Timer timer;

        /**
         * A cancelled Timer cannot be reused, so start creates a new one.
         */
        public void interrupt() {
            if (timer != null) {
                timer.cancel();
            }
            LogUtils.ERROR.logd("检测踢线线程中断，检测停止!");
        }

        public void start() {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    AppManager.INSTANCE.checkAppToBackground();
                }
            }, 5000, 5000);
        }
    }

    /**
     * The background check begins here, before startTimer is ever called.
     */
    private CleanTimer() {
        mCheckOfflineThread.start();
    }

    /**
     * Both sync tasks run on the main thread through this handler.
     */
    private final Handler mSyncHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily, with a second null check under the class lock.
     */
    public static CleanTimer getInstance() {
        if (mInstance == null) {
            synchronized (CleanTimer.class) {
                if (mInstance == null) {
                    mInstance = new CleanTimer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null instead of creating an instance when none exists.
     */
    @Nullable
    public static CleanTimer getInstanceOnly() {
        return mInstance;
    }

    /**
     * release already clears mInstance, so the next getInstance builds a new timer with isStop
     * true.
     */
    public static void staticRelease() {
        if (mInstance != null) {
            mInstance.release();
            mInstance = null;
        }
    }

    /**
     * isStop is set under the TAG lock, so a syncTask run that has already passed runImpl cannot
     * reschedule.
     */
    private void stopTimer() {
        synchronized (TAG) {
            isStop = true;
            mSyncHandler.removeCallbacks(syncTask);
        }
        mSyncHandler.removeCallbacks(syncMarketInfoTask);
    }

    /**
     * Advances the shared clock only when the market's time is strictly later, e.g. 09:30:15
     * replaces 09:30:00, while an equal or older time is only logged. checkTradeTime then uses the
     * shared time rather than the market's own. A market with an empty serverTime is skipped
     * entirely.
     */
    private void updateServerTime(@NonNull final MarketInfo mi) {
        if (TextUtils.isEmpty(mi.serverTime)) return;
        long oldTime = DateTimeUtils.getTime(this.serverTime);
        long newTime = DateTimeUtils.getTime(mi.serverTime);
        if (oldTime < newTime) {
            this.updateServerTime(mi.serverTime);
        } else {
            LogUtils.DEBUG.e(TAG, "[oldTime=" + this.serverTime + ", newTime=" + mi.serverTime + "]");
        }
        checkTradeTime(mi, this.serverTime);
    }

    /**
     * Stops both handler tasks and the background Timer, and clears the singleton.
     */
    public void release() {
        stopTimer();
        mCheckOfflineThread.interrupt();
        mInstance = null;
    }

    /**
     * Sets the fallback id and a one-item list. A negative id empties the list, and because the
     * fallback is negative too, getActiveMarketIds returns nothing.
     */
    public void setMarketId(int marketId, int tradeTimeId) {
        this.marketId = marketId;
        this.tradeTimeId = tradeTimeId;
        if (marketId >= 0) {
            this.marketIds = new int[]{marketId};
        } else {
            this.marketIds = new int[0];
        }
    }

    /**
     * Drops negative and duplicate ids while keeping first-seen order, e.g. {3, -1, 3, 5} becomes
     * {3, 5}. A null or empty array empties the list, so getActiveMarketIds falls back to
     * marketId.
     */
    public void setMarketIds(int[] marketIds) {
        this.tradeTimeId = 0;
        if (marketIds == null || marketIds.length == 0) {
            this.marketIds = new int[0];
        } else {
            Set<Integer> set = new LinkedHashSet<>();//相同的数字只会算一个
            for (int marketId : marketIds) {
                if (marketId >= 0) set.add(marketId);
            }
            this.marketIds = new int[set.size()];
            int index = 0;
            for (Integer i : set) {
                this.marketIds[index++] = i;
            }
            LogUtils.DEBUG.e(TAG, "setMarketIds(marketIds=" + Arrays.toString(this.marketIds) + ")");
        }
    }

    /**
     * Posts syncTask only when going from stopped to running, so repeated calls do not stack runs.
     * syncMarketInfoTask is removed and posted again, so its first run comes ten minutes after the
     * latest call.
     */
    public void startTimer() {
        synchronized (TAG) {
            if (isStop) {
                mSyncHandler.post(syncTask);
            }
            isStop = false;
        }
        mSyncHandler.removeCallbacks(syncMarketInfoTask);
        mSyncHandler.postDelayed(syncMarketInfoTask, SYNC_TEN_MINUTES);
    }

    /**
     * Remaining syncTask runs; runImpl does nothing once this reaches zero.
     */
    private int mCount = Integer.MAX_VALUE;

    /**
     *
     * @return 服务器时间
     */
    public synchronized String getServerTime() {
        // When the clock is empty, the current UTC time in the same pattern is returned instead.
        if (!TextUtils.isEmpty(serverTime)) {
            return serverTime;
        }
        return DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Sets the clock unconditionally; the MarketInfo overload is the one that only moves it
     * forward.
     */
    public synchronized void updateServerTime(String newServerTime) {
        this.serverTime = newServerTime;
    }
}
