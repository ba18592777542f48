/*
 * Runs a bound service that drives periodic background work once startTask is called. startTask
 * launches a one-off ReadSettingThread (market list, then trade times for two markets, plus broker
 * info), a 60-second ScheduleTask, a 5-second NetworkTask, and a one-second main-thread tick that
 * advances the cached server time; stopTask cancels the tick and both timers. Clients reach the
 * instance through MainBinder, and the nested tasks hold it only weakly and call back through the
 * static trigger methods. Results land in shared singletons such as GlobalConfig, CleanTimer and
 * MarketUtils rather than being returned.
 */
package com.dz.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.EventPosts;

import com.dz.app.base.APIConfig;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.service.SpecialPresenter;
import com.dz.app.main.service.remote.UniformUserService;
import com.dz.app.main.user.activity.DialogActivity;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.velvono.app.MessageEvent;
import com.velvono.common.IUpdatable;
import com.velvono.common.UpdatableAdapter;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewBrokerInfo;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;

import dz.app.quote.DZQuotationReceiverManager;
import dz.app.quote.bean.DZTradeTime;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MainService extends Service {

    private static final String TAG = "MainService";


    /**
     * Static accessor so nested classes and anonymous callbacks can reach the private main-looper
     * handler.
     */
    @NonNull
    public static Handler getHandler(MainService service) {
        return service.handler;
    }

    private static final long NETWORK_CHECK_TIME = 5 * 1000L;

    /**
     * These static wrappers let the static nested TimerTasks, which hold the service only through
     * a WeakReference, call the private request methods on a live instance.
     */
    public static void triggerNetworkCheck(MainService mService) {
        mService.checkNetworkState();
    }

    public static void triggerBrokerInfoRequest(MainService mService) {
        mService.requestBrokerInfoList();
    }

    public static void triggerMarketInfoRequest(MainService mService) {
        mService.requestMarketInfoList();
    }

    public static void triggerTradeTimeRequest(MainService mService,
                                               NewQuotationPresenter presenter,
                                               String reqId,
                                               MarketInfo info) {
        mService.requestTradeTimeBy(presenter,reqId,info);
    }

    public void checkSubscribeConfig(){

    }

    private static boolean isNetworkEnable = true;

    public static boolean isNetworkEnabled() {
        return isNetworkEnable;
    }

    /**
     * Only fetches when the in-memory broker cache is empty: it first fills it from the disk
     * cache, then still requests the list from the server regardless of what the disk read found.
     */
    private void requestBrokerInfoList() {
        GlobalConfig config = GlobalConfig.INSTANCE;
        if (config.getBrokerInfoCache().isEmpty()) {
            config.getBrokerInfoCache().readCache(this);
            final NewQuotationPresenter presenter = new NewQuotationPresenter(config.getQuoteUrl().getUrl());
            presenter.requestBrokerInfoList("broker_info", new IUpdatable<ViewBrokerInfo>() {
                @Override
                public void onUpdateDataList(List<ViewBrokerInfo> data, int errorCode, String errorMessage) {
                    // Only a non-empty, error-free reply is merged and persisted, so a failed or
                    // empty response keeps the existing cache; data is assumed non-null here.
                    if(!data.isEmpty()&&errorCode==0){
                        GlobalConfig config = GlobalConfig.INSTANCE;
                        config.getBrokerInfoCache().addBrokerInfoList(data);

                        config.getBrokerInfoCache().writeCache(MainService.this,data);
                    }

                }

                @Override
                public void onUpdateEmptyList(String errorMessage) {
                }

                @Override
                public void onUpdateError(int errorCode, String errorMessage) {
                }
            }, 0);
        }
    }

    /**
     * Builds one request covering the search markets followed by the HS markets, then, once the
     * server answers, requests trading hours for the markets looked up by ids 2002 and 2005.
     */
    private void requestMarketInfoList() {
        String wsUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        final NewQuotationPresenter presenter = new NewQuotationPresenter(wsUrl);
        int[] searchMarkets = Stocks.getSearchMarkets();
        int[] markets = Stocks.getHSMarkets();
        // The presenter's hash code gives a request id tied to this presenter instance.
        String reqId = "" + presenter.hashCode();

        // Example: 3 search markets and 2 HS markets give a 5-slot array with the HS ids at
        // indices 3 and 4.
        int[] data = new int[searchMarkets.length + markets.length];
        System.arraycopy(searchMarkets, 0, data, 0, searchMarkets.length);
        System.arraycopy(markets, 0, data, searchMarkets.length, markets.length);
        presenter.requestMarketInfoList(reqId, data, new UpdatableAdapter<MarketInfo>() {
            @Override
            public void onUpdateDataList(List<MarketInfo> data, int errorCode, String errorMessage) {
                // The reply list itself is ignored; both markets are read from MarketUtils, and
                // either may be null, which requestTradeTimeBy skips.
                MarketInfo hk = MarketUtils.get(2002);
                MarketInfo us = MarketUtils.get(2005);
                triggerTradeTimeRequest(MainService.this, presenter, reqId, hk);
                // The "_1" suffix keeps the second trade-time request on the same presenter from
                // sharing the first request's id.
                triggerTradeTimeRequest(MainService.this, presenter, reqId + "_1", us);
            }
        }, 0);
    }

    private void requestTradeTimeBy(NewQuotationPresenter presenter, String reqId, final MarketInfo info) {
        if (info != null) {
            presenter.requestTradeTime(reqId, info, new UpdatableAdapter<DZTradeTime>() {
                @Override
                public void onUpdateDataList(List<DZTradeTime> data, int errorCode, String errorMessage) {
                    if(!data.isEmpty()) {
                        DZTradeTime time = data.get(0);
                        // Only the first trade-time entry is used, merged into the shared
                        // MarketInfo while keeping that market's own serverTime.
                        info.copy(time,info.serverTime);
                        LogUtils.DEBUG.d(TAG,"读取港股交易时间节点:"+info.market+", "+info.marketName);
                    }
                }
            }, 0);
        }
    }


    /**
     * Runs every 5 seconds; holding the service weakly lets it be collected while the Timer thread
     * still references the task.
     */
    public static class NetworkTask extends TimerTask {
        private final WeakReference<MainService> mService;
        private int countTime = 0;
        public NetworkTask(MainService service, int i) {
            this(service);
        }

        private NetworkTask(MainService service) {
            mService = new WeakReference<>(service);
        }

        private String offlineToken = null;

        @Override
        public void run() {
            countTime++;
            MainService service = mService.get();
            // Every 12th run, once a minute at the 5-second period (runs 12, 24, 36...), posts a
            // connection check and resyncs server time; the resync runs even if the service is
            // gone.
            if(countTime%12==0){
                if (service != null) {
                    triggerNetworkCheck(service);
                }
                // 同步服务器时间。
                syncServerTime();
            }

            // Auto-reconnect is turned off only when the service is alive and either the network
            // flag is off or the app is in the background; if the service has been collected it
            // stays enabled.
            boolean autoReconnectEnable = true;
            if (service != null && (!isNetworkEnabled() || !AppUtil.isAppOnForeground(service))) {
                autoReconnectEnable = false;
            }
            GlobalConfig.INSTANCE.getQuoteNetworkOptions().setAutoReconnectEnable(autoReconnectEnable);

            // token is dereferenced by equals below, so getToken must not return null.
            String token = UniformUserService.Companion.getToken();

            Context appContext = null;
            if (service != null) {
                appContext = service.getApplicationContext();
            }

            // offlineToken remembers the token for which code 990151 was already handled, so that
            // token isn't checked again and the dialog doesn't reopen every 5 seconds; appContext
            // != null also guarantees service is non-null inside the callback.
            if (!token.equals(offlineToken)
                    && !AccountUtil.isOverdue()
                    && appContext != null
                    && !AccountUtil.isGuest(appContext)
                    && AppManager.INSTANCE.isActive()) {
                final SpecialPresenter presenter = new SpecialPresenter();
                presenter.checkToken(token,(code, message) -> {
                    // Only code 990151 records the token and opens DialogActivity with the
                    // server's message; other codes are ignored.
                    if (code == 990151) {
                        offlineToken = token;
                        DialogActivity.start(service.getApplicationContext(), message);
                    }
                });
                // Quote permissions are refreshed at most once a minute, and only while the
                // network flag is on, the app manager is active and the app is in the foreground.
                if( countTime%12==0 && isNetworkEnabled()
                        && AppManager.INSTANCE.isActive()&& AppUtil.isAppOnForeground(service) ){
                    presenter.getQuotePermission(token);
                }

            }
        }

        /**
         * Fetches the server time from the quote HTTP url and stores the first returned string in
         * CleanTimer, which the one-second tick then advances locally.
         */
        private void syncServerTime() {
            SpecialPresenter presenter = new SpecialPresenter();
            presenter.requestServiceTime(GlobalConfig.INSTANCE.getQuoteUrl().getHttpUrl(), presenter.hashCode(), new IUpdatable<String>() {
                @Override
                public void onUpdateDataList(List<String> data, int errorCode, String errorMessage) {
                    if (data != null && data.size() > 0) {
                        String timeDate = data.get(0);
                        CleanTimer cleanTimer = CleanTimer.getInstance();
                        cleanTimer.updateServerTime(timeDate);
                        EventPosts.logValue("serverTime=", timeDate, LogUtils.ERROR, TAG);
                    }

                }

                @Override
                public void onUpdateEmptyList(String errorMessage) {

                }

                @Override
                public void onUpdateError(int errorCode, String errorMessage) {

                }
            });
            // In debug builds each sync also logs the open WebSocket connections.
            if(APIConfig.isDebugType()) {
                DZQuotationReceiverManager.get().logExistedConnection(TAG, "遍历WebSocket连接");
            }
        }



    }

    /**
     * Fires every 60 seconds after a 5-second delay: posts REFRESH_SCHEDULE_TASK on the default
     * EventBus, then retries broker info, which only reaches the network while the cache is empty.
     */
    public static class ScheduleTask extends TimerTask {
        private final WeakReference<MainService> mService;

        public ScheduleTask(MainService service, int i) {
            this(service);
        }

        private ScheduleTask(MainService service) {
            mService = new WeakReference<>(service);
        }
        @Override
        public void run() {
            EventPosts.post(MessageEvent.REFRESH_SCHEDULE_TASK, EventBus.getDefault());
            MainService service = mService.get();
            if (service != null) {
                triggerBrokerInfoRequest(service);
            }
        }
    }

    private static final long ONE_SECOND = 1000;

    /**
     * Advances CleanTimer's server time by one second per tick so it stays current between the
     * once-a-minute syncs.
     */
    private final Runnable timeCountUp = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the tick running even while no server time is stored yet.
            getHandler(MainService.this).postDelayed(this, ONE_SECOND);
            String serverTime = CleanTimer.getInstance().getServerTime();
            if (!TextUtils.isEmpty(serverTime)) {
                long time = DateTimeUtils.getTime(serverTime, "yyyy-MM-dd HH:mm:ss");
                // Example: a stored time whose clock part is 12:00:59 is parsed, gains 1000 ms and
                // is written back as 12:01:00 in the same pattern.
                long newTime = time + 1000;
                String newTimeDate = DateTimeUtils.getTime(newTime, "yyyy-MM-dd HH:mm:ss");
                CleanTimer cleanTimer = CleanTimer.getInstance();
                cleanTimer.updateServerTime(newTimeDate);
            }
        }
    };

    public boolean isStop() {
        return isStop;
    }

    /**
     * Set false in onCreate and true on unbind or destroy; it does not stop the timers, which only
     * stopTask does.
     */
    private boolean isStop = false;

    private final MainBinder binder = new MainBinder();

    /**
     * Bound to the main looper, so timeCountUp runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static String lastNetwork = "";

    private void checkNetworkState() {
        EventPosts.post(MessageEvent.RECEIVER_CHECKING_CONNECTION, EventBus.getDefault());
    }



    /**
     * Wraps a Timer and its task so rescheduling or cancelling tears down both together.
     */
    public static class TimerHelper {
        private Timer timer;
        private TimerTask task;

        public TimerHelper() {
        }

        public TimerHelper(TimerTask task, long delay, long period) {
            scheduleAtFixedRate(task, delay, period);
        }

        public void cancel() {
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
        }

        /**
         * A java.util.Timer can't be reused after cancel and a TimerTask can't be scheduled twice,
         * so each call cancels the old pair and creates a new Timer; callers must pass a fresh
         * task each time.
         */
        public void scheduleAtFixedRate(@NonNull TimerTask task, long delay, long period) {
            if (timer != null) {
                timer.cancel();
            }
            if (this.task != null) {
                this.task.cancel();
            }
            this.task = task;
            timer = new Timer();
            timer.scheduleAtFixedRate(this.task, delay, period);
        }
    }

    private TimerHelper scheduleTimer;

    private TimerHelper networkCheckTimer;



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same MainBinder, which exposes this instance.
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        isStop = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStop = true;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        isStop = true;
        return super.onUnbind(intent);
    }

    /**
     * Runs the one-off startup requests off the main thread; as an inner class it calls through
     * MainService.this.
     */
    public class ReadSettingThread extends Thread {
        public ReadSettingThread(@NonNull String target) {
            super(target);
        }

        @Override
        public void run() {
            triggerMarketInfoRequest(MainService.this);
            triggerBrokerInfoRequest(MainService.this);
            LogUtils.DEBUG.i(TAG,"读取常规配置线程");
        }


    }

    private ReadSettingThread mReadSettingThread;

    /**
     * Calling it again cancels the previous timers before creating new ones, so timers don't
     * stack; a new ReadSettingThread is started on each call.
     */
    public void startTask() {
        LogUtils.DEBUG.v(TAG,"启动定时任务");
        mReadSettingThread = new ReadSettingThread("ReadSettingThread");
        mReadSettingThread.start();
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }
        if (networkCheckTimer != null) {
            networkCheckTimer.cancel();
        }
        // Both timers first fire after 5 seconds; the schedule task then repeats every 60 seconds
        // and the network task every 5.
        scheduleTimer = new TimerHelper(new ScheduleTask(MainService.this), 5 * 1000, 60 * 1000);
        networkCheckTimer = new TimerHelper(new NetworkTask(this), 5 * 1000, 5 * 1000);
        // Removing first keeps repeated startTask calls from queuing a second one-second tick.
        handler.removeCallbacks(timeCountUp);
        handler.postDelayed(timeCountUp, ONE_SECOND);
    }

    /**
     * Cancels the tick and both timers; a ReadSettingThread already running is not interrupted,
     * only its reference is dropped.
     */
    public void stopTask() {
        LogUtils.DEBUG.v(TAG,"结束定时任务");

        mReadSettingThread = null;
        handler.removeCallbacks(timeCountUp);
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }
        if (networkCheckTimer != null) {
            networkCheckTimer.cancel();
        }
    }

    public class MainBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }
}
