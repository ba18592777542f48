/*
 * Runs the app's main screen: a pager of fragments supplied by MainMenuSource, kept in step with a
 * bottom HomeTabLayout, plus the background setup done once the screen exists. Every tab tap
 * passes through interceptCreatingNavigationMenu, which can hold back the trade tab until trade
 * login and stores the wanted page in interceptMenuPosition so a later login event or restart can
 * jump there. onCreate binds MainService, registers a connectivity receiver, starts push
 * registration and fetches the newest notice. Each data reload reads the indicator file on a
 * worker thread and hands the resulting Group to handleMessage on the main thread, which prunes
 * cached chart indicators. EventBus messages and local broadcasts drive login follow-ups, quote
 * reconnection, theme restarts and exit; a restart carries restart_flag, default_position and
 * restart_position in a bundle that readBundle reads back.
 */
package com.dz.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.dz.app.base.APIConfig;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.HashCodeHelper;
import com.dz.app.base.LightModeActivity;
import com.dz.app.base.SimpleApplication;
import com.dz.app.main.launcher.upgrade.UpgradeHelper;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.optional.entity.NewOptionalGroup;
import com.dz.app.main.optional.presenter.NewOptionalPresenter;
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract;
import com.dz.app.main.service.alipush.MessagePresenter;
import com.dz.app.main.service.alipush.NoticeInfo;
import com.dz.app.main.service.viewmodel.TradeViewModel;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.main.userset.bean.VersionBean;
import com.dz.app.main.userset.presenter.SetContract;
import com.dz.app.main.userset.presenter.SetPresenter;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.manager.QuoteWsHelper;
import com.dz.app.manager.TradeManager;
import com.dz.app.utils.MainContentInsetsHandler;
import com.dz.app.widget.HomeTabLayout;
import com.dz.app.widget.dialog.ComplianceNoticeDialog;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.app.widget.dialog.HkidrDialog;
import com.dz.app.widget.dialog.ResetPwdTipDialog;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.dz.common.Constant;
import com.dz.common.DzUtilsKt;
import com.dz.common.JumpActivityPermissionHelper;
import com.dz.common.PermissionUtils;
import com.dz.common.PushStatusListener;
import com.dz.common.PushStatusRegister;
import com.dz.common.SimplePushStatusListener;
import com.dz.common.ThemeUtil;
import com.dz.common.event.ComplianceEvent;
import com.dz.common.event.HkidrEvent;
import com.dz.common.event.ResetPwdEvent;
import com.velvono.app.BaseViewPagerAdapter;
import com.velvono.app.MessageEvent;
import com.velvono.app.NetWorkStateReceiver;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.TCallback;
import com.velvono.common.UpdatableAdapter;
import com.velvono.http.PLog;
import com.velvono.quote.PushManager;
import com.velvono.quote.Settings;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexHelper;
import com.velvono.quote.index.IndexManager;
import com.velvono.quote.index.entity.Group;
import com.velvono.util.BitmapLoader;
import com.velvono.util.CommonUtils;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zscf.api.ndk.TechIndexLibHelper;

import dz.app.quote.DZQuotationReceiverManager;
import dz.app.quote.DZUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 主界面，将所有的模块进行堆叠，主要完成以下任务：<br/>
 * 一、加载菜单项。<br/>
 * 二、加载Fragment布局。<br/>
 * 三、启动 {@link MainService} 服务并绑定。<br/>
 * 四、切换主题的监听定义。<br/>
 * 五、推送服务的初始化及各种监听定义。
 */
public class MainActivity extends LightModeActivity implements Handler.Callback {

    public static final String TAG = "MainActivity";

    /**
     * Static, so every MainActivity instance shares this one helper; getHashCodeHelperWrap returns
     * it to the base class.
     */
    private static final HashCodeHelper mMainHashCodeHelper = new HashCodeHelper(1);

    private View mMainRootLayout;
    /**
     * Handle for the connectivity receiver registered in onCreate; it stays null if registration
     * threw, which is why destroyImpl checks it before unregistering.
     */
    private BroadcastRegister mNetWorkStateReceiver;

    /**
     * The tab background and homeTabLayout are always shown or hidden together by
     * updateHomeTabVisibility.
     */
    private View homeTabBg;
    private HomeTabLayout homeTabLayout;
    /**
     * 功能模块的View
     */
    private NoScrollViewPager mViewPager;
    /**
     * 主导航菜单的页面集合对象
     */
    private List<BaseFragment> mFragments;

    /**
     * 公告弹框
     */
    private AlertDialog mNoticeDialog;
    /**
     * Created only when checkUpdate decides to show the upgrade dialog; onActivityResult forwards
     * results to it only while it is non-null.
     */
    private JumpActivityPermissionHelper mPermissionHelper;

    /**
     * 判断两次点击之间的时间间隔
     */
    private final DelayInterval mInterval = new DelayInterval(2000L);
    /**
     * 判断两次点击之间的时间间隔，为1000毫秒以内的两次点击事件
     */
    private final DelayInterval mTradeClickInterval = new DelayInterval(1000L);
    /**
     * 主服务连接帮助类
     */
    private final MainServiceConnection mServiceConnection = new MainServiceConnection();

    /**
     * MainActivity 需要的数据源接口
     */
    private MainMenuSource mMainMenuSource = null;

    /**
     * 拦截菜单页面位置
     */
    private int interceptMenuPosition = -1;
    /**
     * 需要重新显示通知dialog 标志
     */
    private boolean isNeedReshowNoticeDialog = false;

    /**
     * 重启页面的参数，用于在返回或者开始的时候做不同处理
     */
    private int restartFlag = 0;

    /**
     * 默认页面位置
     */
    private int defaultPosition = 0;

    /**
     * Set to "trade" in onCreate and compared with the menu tags to decide which tab needs a trade
     * login.
     */
    private String tradeTag;

    /**
     * Both view models come from ViewModelProvider in onCreate, so any method that uses them
     * assumes onCreate has already run; tradeViewModel's isLevelTop value drives bottom bar
     * visibility.
     */
    private UserViewModel userViewModel;
    private TradeViewModel tradeViewModel;
    private CloudPushService pushService;

    /**
     * Built in initView only when the root layout is found; onApplyWindowInsets skips it while it
     * is null.
     */
    private MainContentInsetsHandler mMainContentInsetsHandler;

    /**
     * Clears the pending tab first so a later login event cannot jump away from the first page,
     * then moves pager and tab bar to index 0 without animation.
     */
    private void backToFirstFragment() {
        interceptMenuPosition = -1;

        mViewPager.setCurrentItem(0, false);
        homeTabLayout.setCurrentItem(0);
    }

    private void cancelAllNotifications() {
        // Removes every notification this app has posted; the null check covers a missing system
        // service.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    /**
     * 检测推送状态
     */
    private void checkPushStatus() {
        // An empty device id means push registration has not finished, so nothing is sent; once it
        // exists the server gets the id and the unread message count is refreshed.
        String deviceNo = AppManager.INSTANCE.getDeviceId();
        LogUtils.DEBUG.e(TAG, "deviceNo=" + deviceNo);
        if (TextUtils.isEmpty(deviceNo)) return;
        userViewModel.updatePushDeviceId(this);
        userViewModel.getUnreadMsgCount();
    }

    /**
     * Only flag value 4 reloads the technical indicator library; every other value does nothing
     * here.
     */
    private void checkRestartFlag(int restartFlag) {
        if (restartFlag == 4) {
            TechIndexLibHelper.reload(this);
        }
    }

    /**
     * When a restore event from "SetActivity" is still unhandled, virtual group names are renamed
     * and quote permissions fetched again; hot update setup runs in every case.
     */
    private void checkRestorePage() {
        AppManager manager = AppManager.INSTANCE;
        if (manager.getRestorePage() != null && !manager.getRestorePage().getHasBeenHandled()) {
            Object event = manager.getRestorePage().getEventIfNotHandled();
            if ("SetActivity".equals(event)) {
                NewOptionalPresenter.Companion.getHelper().renameVirtualGroupName(this);

                userViewModel.getQuotePermission();
            }
        }
        if (userViewModel != null) userViewModel.initHotUpdate(this);
    }

    private void checkSubscribeConfig() {
        // The service field is filled only after onServiceConnected, so before binding completes
        // this call is skipped.
        if (MainServiceConnection.getConnectedService(mServiceConnection) != null) {
            MainServiceConnection.getConnectedService(mServiceConnection).checkSubscribeConfig();
        }
    }

    /**
     * Asks SetPresenter for the latest version; the upgrade dialog opens only when showDialog is
     * true, and a fresh permission helper is stored so onActivityResult can route the install
     * permission result to it.
     */
    private void checkUpdate() {
        new SetPresenter(new SetContract.SimpleView() {
            @Override
            public void hintUpdate(VersionBean bean, boolean wifiUpgrade, boolean showDialog) {
                if (showDialog) {
                    mPermissionHelper = new JumpActivityPermissionHelper();
                    new UpgradeHelper(MainActivity.this).showUpgradeDialog(bean, wifiUpgrade, mPermissionHelper);
                }
            }

            @Override
            public void showMessage(String msg) {
                toast(msg);
            }
        }).getVersion();
    }

    /**
     * Marks the main screen inactive, clears the cached user indicator group and releases the
     * clean timer before unbinding.
     */
    private void destroyImpl() {
        Constant.MAIN_IS_ACTIVE_TL.set(false);
        IndexConst.USER_GROUP.set(null); // reset
        CleanTimer.staticRelease();
        // release() may already have unbound the service, and unbindService throws when nothing is
        // bound, so a failure here is only logged.
        try {
            unbindService(mServiceConnection);
        } catch (Exception exc) {
            LogUtils.DEBUG.e(TAG, "解绑Service异常：" + exc.toString());
        }
        if (null != mNetWorkStateReceiver) {
            mNetWorkStateReceiver.unregister();
        }
    }

    private void doChangeQuoteConnection() {
        // Drops the quote websocket and, once it is down, binds the listener again to the current
        // quote URL.
        QuoteWsHelper.disconnectThenRun(MainActivity::bindQuoteListener);
    }

    /**
     * 退出客户端
     */
    private void exit() {
        // release() finishes the activity and then kills the whole process.
        release();
    }

    /**
     * For the current account, rewrites the cached main-chart, sub-chart and full indicator lists
     * so they keep only ids the given Group still knows. Example: cached main chart [A, B, C] with
     * B missing from the group is written back as [A, C].
     */
    private void filterSkillCache(Context context, Group userGroup) {
        String account = AccountUtil.getNewAccount(context);
        List<String> dataMain = IndexCacheUtils.readMainChart(context, account);
        List<String> dataSub = IndexCacheUtils.readSubChart(context, account);
        List<String> dataMainNew = filterSkillList(dataMain, userGroup);
        List<String> dataSubNew = filterSkillList(dataSub, userGroup);
        IndexCacheUtils.writeMainChart(context, dataMainNew, "", account);
        IndexCacheUtils.writeSubChart(context, dataSubNew, "", account);
        List<IndexCacheData> allSkillList = IndexCacheUtils.readAllSkillList(context, account);
        List<IndexCacheData> allSkillListNew = filterSkillDataList(allSkillList, userGroup);
        IndexCacheUtils.writeAllSkillList(context, allSkillListNew, account);
        LogUtils.DEBUG.d(TAG, "过滤已经被废除的指标缓存");
    }

    private List<String> filterSkillList(List<String> data, Group userGroup) {
        // A null group returns the input list itself; otherwise a new list is built that keeps the
        // original order.
        if (userGroup == null) return data;
        ArrayList<String> output = new ArrayList<>(data.size());
        for (String id : data) {
            if (userGroup.findIndexBy(id) != null) output.add(id);
        }
        return output;
    }

    private List<IndexCacheData> filterSkillDataList(List<IndexCacheData> data, Group userGroup) {
        // Same rule as filterSkillList, matching each cached entry by its id field.
        if (userGroup == null) return data;
        ArrayList<IndexCacheData> output = new ArrayList<>(data.size());
        for (IndexCacheData se : data) {
            if (userGroup.findIndexBy(se.id) != null) output.add(se);
        }
        return output;
    }

    private void handleBackGestureEvent() {
        // onBackEvent returns true on every path, so the value is only logged.
        boolean consumeEvent = onBackEvent();
        LogUtils.DEBUG.d("back_event", "handleBackGestureEvent: consumed=" + consumeEvent);
    }

    /**
     * Each event type is handled by one branch that returns, so at most one branch runs per event.
     */
    private void handleMessageEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.LOGIN_SUCCESS) {
            // For a guest, any routeTab other than 100 returns to the first page; for other users
            // 101 does, and any other value may resume the tab the user tried to open before
            // logging in.
            int routeTab = event.getWhat();
            checkSubscribeConfig();
            IndexCacheUtils.removeNoPermissionIndex(this, AccountUtil.getNewAccount(this));
            boolean isGuest = AccountUtil.isGuest(this);
            // Non-guest logins restart the clean timer with market 2002 and offset 0.
            if (!isGuest) {
                CleanTimer.getInstance().setMarketId(2002, 0);
                CleanTimer.getInstance().startTimer();
            }

            if (isGuest && routeTab != 100) {
                backToFirstFragment();
            } else {
                switch (routeTab) {
                    case 101:
                        backToFirstFragment();
                        break;
                    default:
                        // The pending tab is resumed only if it is not the trade tab while trade
                        // login is still missing and no login event page tag is waiting; otherwise
                        // interceptMenuPosition is kept for a later attempt.
                        if (interceptMenuPosition != -1) {
                            if (mMainMenuSource.getTags()[interceptMenuPosition] == "trade" && !TradeManager.INSTANCE.isTradeLogin()) {
                                break;
                            }
                            if (!TextUtils.isEmpty(AppManager.INSTANCE.getLoginEvent().getPageTag())) {
                                break;
                            }
                            mViewPager.setCurrentItem(interceptMenuPosition, false);
                            homeTabLayout.setCurrentItem(interceptMenuPosition);
                            interceptMenuPosition = -1;
                        }
                        break;
                }
            }

            // After routing, guest optionals are uploaded, push state and permissions refreshed,
            // notifications cleared and the indicator file read again for the new account.
            updateGuestOptionals();
            checkPushStatus();

            if (userViewModel != null) {
                userViewModel.getQuotePermission();
                if (!AccountUtil.isGuest(this)) {
                    userViewModel.queryUserInfo();
                }
            }

            cancelAllNotifications();
            onReloadData();
            return;
        }

        if (event.getType() == MessageEvent.EXIT_APPLICATION) {
            exit();
            return;
        }

        // Selects tab 1; the selection goes through onTabSelected, so the trade login check still
        // applies.
        if (event.getType() == MessageEvent.RECEIVER_JUMP_TO_TRADE_MAIN_PAGER) {
            if (homeTabLayout != null && mMainMenuSource != null) {
                homeTabLayout.setCurrentItem(1);
            }
            return;
        }

        if (event.getType() == MessageEvent.RECEIVER_CHECKING_CONNECTION) {
            // The disconnection event is posted only when CHANGE_NETWORK_STATE is granted and the
            // network is down; without the permission nothing is posted, even with no network.
            if (PermissionUtils.hasPermission(MainActivity.this, Manifest.permission.CHANGE_NETWORK_STATE)) {
                if (!UIUtils.isNetworkAvailable(this)) {
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.RECEIVER_WEB_SOCKET_DISCONNECTION));
                    return;
                }
            }
            return;
        }

        if (event.getType() == MessageEvent.RECEIVER_WEB_SOCKET_DISCONNECTION) {
            // The disconnection toast appears only while the app is in the foreground.
            if (AppUtil.isAppOnForeground(this)) {
                CommonUtils.showToast(this, R.string.disconnection_desc);
            }
            return;
        }

        if (event.getType() == MessageEvent.RECEIVER_USING_NEW_TOKEN_IN_QUOTE) {
            doChangeQuoteConnection();
            return;
        }

        // A change of quote rights reconnects the quote gateway and also appends a timestamped
        // line to the log file.
        if (event.getType() == MessageEvent.RECEIVER_QUOTE_RIGHT_CHANGED_EVENT) {
            doChangeQuoteConnection();
            {
                String now = DateTimeUtils.getTimeBy("yyyy-MM-dd HH:mm:ss");
                String msg = "[" + now + "] 权限变更了，需要断开行情网关再连接!";
                LogUtils.DEBUG.d(TAG, msg);
                LogUtils.write(getApplicationContext(), msg);
            }
        }
    }

    /**
     * Requests the newest notice for the customer in the current language; only the first item is
     * shown, and only when the list is non-empty, the result is 0 and the activity is not
     * finishing.
     */
    private void handleNoticeInfoDialog() {
        MessagePresenter presenter = new MessagePresenter();

        final int userId = AccountUtil.getCustomerId();
        presenter.requestNewestNotice(userId, ThemeUtil.getLanguageForParams(this), new UpdatableAdapter<NoticeInfo>() {
            @Override
            public void onUpdateDataList(List<NoticeInfo> list, int result, String msg) {
                if (list.size() > 0 && result == 0 && !isFinishing()) {
                    NoticeInfo noticeInfo = list.get(0);
                    new NoticeInfoHelper(userId).handleNoticeInfoDialog(noticeInfo);
                    LogUtils.DEBUG.d("展示公告");
                }
            }
        });
    }

    /**
     * <b>暂未使用</b>
     */
    private void handlePushMessage(Context context, Intent intent) {
        intent.getAction();
    }

    /**
     * 初始化服务框架
     */
    private void initPushService() {
        // When a device id already exists, only the server copy is updated; otherwise registration
        // starts, and its success callback calls refreshPushStatus.
        DzUtilsKt.setPushNotification(this);

        String deviceNo = AppManager.INSTANCE.getDeviceId();
        if (!TextUtils.isEmpty(deviceNo)) {// 如果已经注册推送时，则只更新服务器端
            // 更新设备号
            userViewModel.updatePushDeviceId(this);
            // 获取未读的推送信息数
            userViewModel.getUnreadMsgCount();
            LogUtils.DEBUG.e(TAG, "initPushService()>>do not push register>>deviceNo:" + deviceNo);
        } else {
            // The anonymous subclass leaves checkPushStatus empty; registration itself goes
            // through initPushStatus.
            new PushStatusRegister(this) {
                @Override
                public void checkPushStatus(@Nullable PushStatusListener listener) {
                }
            }.initPushStatus(new SimplePushStatusListener() {
                @Override
                public void failedRegister(@Nullable String code, @Nullable String message) {
                    LogUtils.DEBUG.e(TAG, "pushService_register_onFailed(" + code + ", " + message + ")");
                }

                @Override
                public void successRegister(@Nullable String responseTxt) {
                    LogUtils.DEBUG.e(TAG, "pushService_register_onSuccess()");
                    refreshPushStatus(MainActivity.this);
                }
            });
            LogUtils.DEBUG.e(TAG, "initPushService()>>push register>>");
        }

        // A non-zero restartFlag means the screen was rebuilt by restartPage, so push state is
        // checked again here.
        if (restartFlag != 0) {
            checkPushStatus();
        }
    }

    /**
     * 初始化HomeTabLayout
     */
    private void initTablayout() {
        // Icons, optional animations and titles come from MainMenuSource; titles are string
        // resource ids turned into text here.
        homeTabLayout.setCurrentItem(defaultPosition);
        if (AppManager.INSTANCE.isMenuAnimationEnable()) {
            homeTabLayout.setTabAnima(mMainMenuSource.getNormalAnima(), mMainMenuSource.getCheckedAnima());
        }
        homeTabLayout.setTabDrawable(mMainMenuSource.getIconAttrs(), mMainMenuSource.getIconSelectedAttrs());

        int[] titles = mMainMenuSource.getTitles();
        ArrayList<String> mainTitles = new ArrayList<String>();
        for (int title : titles) {
            String s = getResources().getString(title);
            mainTitles.add(s);
        }
        homeTabLayout.setTitle(mainTitles);

        homeTabLayout.setOnTabInterceptListener(new HomeTabLayout.OnTabInterceptListener() {
            @Override
            public boolean onMenuIntercepted(int position) {
                return interceptNavigationMenu(MainActivity.this, position);
            }
        });
        // A non-zero default page, set by readBundle after a restart, is applied 500 ms later:
        // pager and tab bar move there and showFragmentAt gives that fragment its shown callback.
        if (defaultPosition != 0) {
            homeTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(defaultPosition, false);
                    homeTabLayout.setCurrentItem(defaultPosition);
                    showFragmentAt(MainActivity.this, defaultPosition);
                }
            }, 500L);
        } else {
            homeTabLayout.setCurrentItem(defaultPosition);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The offscreen limit equals the fragment count, so every page stays alive and switching
        // tabs never rebuilds a fragment; onPageSelected drives the shown and hidden callbacks.
        mFragments = mMainMenuSource.getFragments();
        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showFragmentAt(MainActivity.this, position);
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Returns true to block a tab switch. Non-trade tabs are never blocked and clear the pending
     * position.
     */
    private boolean interceptCreatingNavigationMenu(int position) {
        if (mMainMenuSource.getTags()[position] == tradeTag) {
            // && binds tighter than ||. A non-guest already logged in to trade, or a repeat tap
            // while mTradeClickInterval.beyond() is false, skips the login prompt and is blocked
            // only if trade login is missing. Example: a guest tapping trade twice quickly gets
            // one prompt, and the second tap just returns true.
            if (!AccountUtil.isGuest(this) && TradeManager.INSTANCE.isTradeLogin() || !mTradeClickInterval.beyond()) {
                return !TradeManager.INSTANCE.isTradeLogin();
            }
            // clickTradeLogin decides whether to block; when it does, the position is kept so a
            // login success event can open that tab.
            boolean interceptFlag = AppManager.INSTANCE.clickTradeLogin(this, false);
            interceptMenuPosition = interceptFlag ? position : -1;
            return interceptFlag;
        }
        interceptMenuPosition = -1;
        return false;
    }

    /**
     * The current fragment gets the first chance to consume back. If it does not, a first press
     * shows the exit tip and a second press inside mInterval's 2000 ms window exits; true is
     * returned in every case, so the default back handling never runs.
     */
    private boolean onBackEvent() {
        NewOptionalPresenter.Companion.dismissMoreGroupPopupWindow();

        BaseFragment frag = mFragments.get(mViewPager.getCurrentItem());
        if (frag != null && frag.onBackClick()) return true;

        if (mInterval.beyond()) {
            CommonUtils.toast(this, R.string.exit_tips);
        } else {
            exit();
        }
        return true;
    }

    /**
     * 预加载数据
     */
    private void onLoadData() {
        // The first load uses the same path as a reload.
        onReloadData();
    }

    /**
     * <b>该方法逻辑是用于刷新数据的功能逻辑</b>
     */
    private void onReloadData() {
        readIndexFileData();
    }

    private void readIndexFileData() {
        // The handler uses the main looper with this activity as callback, so the Group made on
        // the worker thread reaches handleMessage on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper(), this);
        ThreadUtils.getService().execute(() -> loadIndexFileData(this, handler));
    }

    /**
     * Only the actions listed in getLocalBroadcastActions arrive here; the branches below act on
     * some of them.
     */
    private void receiveImpl(Context context, Intent intent) {
        String action = intent.getAction();
        if ("login.success".equals(action)) {
            LogUtils.DEBUG.d(TAG, "登录成功!");
        }

        // Cancelled trade login clears the pending tab and restart flag; if the trade page (index
        // 1) is showing without a trade login, it returns to the first page and closes open web
        // pages, then marks trade as top level so the bottom bar is visible again.
        if ("trade_login.cancel".equals(action)) {
            interceptMenuPosition = -1;
            restartFlag = 0;
            if (mViewPager.getCurrentItem() == 1 && !TradeManager.INSTANCE.isTradeLogin()) {
                backToFirstFragment();
                AppManager.INSTANCE.closeAllWeb();
            }
            if (null != tradeViewModel) tradeViewModel.isLevelTop().setValue(true);
        }

        // Closes the other screens through a sticky event so the notice can be checked again.
        if ("action.CHECK_NOTICE".equals(action)) {
            LogUtils.DEBUG.d(TAG, "关闭其他Activity，并更新公告信息。");
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.FINISH_ALL_ACTIVITY));
            return;
        }

        if ("action.CHECK_MAIN_ACTIVITY_RUNNABLE".equals(action)) {
            LogUtils.DEBUG.d(TAG, "检测当前主界面是否存在，能打印此信息说明是存在的！");
            // Answers the sender; the reply can only be sent while this screen exists to receive
            // the check.
            AppUtil.sendLocalBroadcast(context, "action.CHECK_MAIN_ACTIVITY_RESULT_OK");
            return;
        }

        if ("action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER".equals(action)) {
            // Other screens are told to finish before this one finishes itself.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_ALL_ACTIVITY));
            finish();
            return;
        }

        if ("action.RECEIVE_PUSH_MSG".equals(action)) {
            userViewModel.queryUnreadNum();
            return;
        }

        if ("action.APP_TO_FOREGROUND".equals(action)) {
            AppManager.INSTANCE.checkAppLoginTimeOut(this);
            return;
        }

        if ("action.BIND_NEW_MOBILE".equals(action)) {
            // Marks the app inactive and closes this screen so the user goes through login again.
            AppManager.INSTANCE.setActive(false);
            finish();
            return;
        }
    }

    /**
     * Shuts the app down: log writers released, app marked inactive, timer released, service
     * unbound, then finish.
     */
    private void release() {
        LogUtils.DEBUG.release();
        LogUtils.ERROR.release();
        LogUtils.PUSH.release();

        AppManager.INSTANCE.setActive(false);

        CleanTimer.staticRelease();
        try {
            unbindService(mServiceConnection);
        } catch (Exception exc) {
            LogUtils.ERROR.e(TAG, "解绑服务异常，原因是：" + exc, exc);
        }
        finish();
        // The 500 ms pause lets the finish started above proceed before the process is killed and
        // the VM exits.
        new Thread() {
            @Override
            public void run() {
                try {
                    ThreadUtils.sleep(500L);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Request code 200 stores under the new-message key and 1000 under the other key, both in the
     * "new_msg" preferences file; other codes store nothing.
     */
    private void savePushMessageState(boolean hasDataToUpdate, int apiRequestCode, Intent data) {
        if (apiRequestCode == 200) {
            PreferencesUtils.putBoolean(this, "new_msg", Constant.getSPKeyHasNewMsg(), hasDataToUpdate);
            return;
        }
        if (apiRequestCode == 1000) {
            PreferencesUtils.putBoolean(this, "new_msg", Constant.getSPKeyHasFiwNewMsg(), hasDataToUpdate);
        }
    }

    /**
     * Touches only the fragment on the current page and fires a callback only when its shown state
     * differs, so repeated pause and resume do not fire the same callback twice.
     */
    private void setCurrentFragment(boolean show) {
        BaseFragment frag = mFragments.get(mViewPager.getCurrentItem());
        if (frag == null || !frag.isAdded()) return;

        if (show && !frag.isShownByCallback()) {
            frag.onFragmentShown();
            return;
        }
        if (!show && frag.isShownByCallback()) {
            frag.onFragmentHidden();
            return;
        }
    }

    private void setFragmentShown(int position) {
        // Returns early when position is greater than the list size or while the activity is
        // stopped.
        if (position > mFragments.size()) return;
        if (isStop) return;

        // Example: moving from page 0 to page 2 hides fragment 0, shows fragment 2 and leaves any
        // fragment not marked shown untouched.
        BaseFragment temp = mFragments.get(position);
        for (BaseFragment frag : mFragments) {
            if (frag != null) {
                if (frag != temp && frag.isShownByCallback()) {
                    frag.onFragmentHidden();
                } else if (frag == temp && !temp.isShownByCallback()) {
                    temp.onFragmentShown();
                }
            }
        }
    }

    /**
     * 切换APP主题
     */
    private void switchTheme(int which) {
        // The flag is stored first because restartPage writes it into the bundle for the new
        // instance.
        restartFlag = which;
        restartPage();
    }

    private void tabSetSelectedListener() {
        homeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The tapped position is stored before the intercept check; a non-trade tab
                    // resets it to -1, while a blocked trade tab keeps it for after login.
                    interceptMenuPosition = tab.getPosition();
                    NewOptionalPresenter.Companion.dismissMoreGroupPopupWindow();
                    // The pager moves only when the tap is not intercepted; any exception is
                    // logged so a failed switch does not crash the screen.
                    if (!interceptNavigationMenu(MainActivity.this, tab.getPosition())) {
                        mViewPager.setCurrentItem(tab.getPosition(), false);
                    }
                } catch (Exception exc) {
                    LogUtils.ERROR.e(TAG, "切换底下tabLayout，原因是：" + exc);
                }
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) { }

            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    private void testUtils() {
        // Logs whether the network is available at startup.
        boolean b = UIUtils.isNetworkAvailable(this);
        LogUtils.DEBUG.d(TAG, b ? "网络可用！" : "网络不可用！");

        DateTimeUtils.getUTCTime();
    }

    /**
     * Groups are always queried; the upload listener is attached only for registered users who are
     * not guests.
     */
    private void updateGuestOptionals() {
        AppManager manager = AppManager.INSTANCE;

        final NewOptionalPresenter presenter = new NewOptionalPresenter(manager.getSelfSessionCode(this), null);
        if (manager.isRegisterUser() && !AccountUtil.isGuest(this)) {
            presenter.setListener(new SimpleNewOptionalContract() {
                @Override
                public void onQueryGroup(@NotNull List<NewOptionalGroup> list, int errCode, @org.jetbrains.annotations.Nullable String errMsg) {
                    // After a successful group query the guest optionals are uploaded, and a
                    // successful upload schedules refreshGroupData, which blocks its thread for
                    // 1500 ms before posting.
                    if (errCode == 0) {
                        presenter.uploadGuestOptionals(MainActivity.this, new TCallback<String>() {
                            @Override
                            public void nextStep(String s, int resultCode, String msg) {
                                if (resultCode == 0) {
                                    ThreadUtils.requestSync(MainActivity::refreshGroupData);
                                }
                            }
                        });
                    }
                }
            });
        }

        presenter.queryGroup();
    }

    // ======================================= 静态方法 ============================================

    /**
     * 延时后通知重新拉取自选分组数据。
     */
    public static void refreshGroupData() {
        // Blocks the calling thread for 1500 ms; the reload event is sticky, so subscribers that
        // register later still get it.
        ThreadUtils.sleep(1500L);
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.RECEIVER_RELOAD_OPTIONAL_GROUPS));
        LogUtils.DEBUG.e("自选", "重新拉取自选数据分组数据。");
    }

    /**
     * Static bridges give lambdas and outside code access to the private instance methods.
     */
    public static void refreshPushStatus(MainActivity activity) {
        activity.checkPushStatus();
    }

    public static boolean interceptNavigationMenu(MainActivity instance, int position) {
        return instance.interceptCreatingNavigationMenu(position);
    }

    public static void showFragmentAt(MainActivity instance, int position) {
        instance.setFragmentShown(position);
    }

    public static void startMainInTab(Context context) {
        startMainInTab(context, new Bundle(), 0, true);
    }

    public static void startMainInTab(Context context, Bundle bundle, int type) {
        startMainInTab(context, bundle, type, true);
    }

    /**
     * putExtras runs after the "type" extra, so a bundle holding "type" overrides it. newTask
     * clears the existing task so this becomes the only activity; otherwise NEW_TASK is added only
     * when the context is not an Activity, since starting an activity from such a context requires
     * it.
     */
    public static void startMainInTab(Context context, Bundle bundle, int type, boolean newTask) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type); // transfer tab type
        intent.putExtras(bundle);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * initView throws if this returns null; an override can supply a different menu setup.
     */
    public MainMenuSource createMainMenuSource() {
        return new MainMenuSource();
    }

    @Override
    public int[] getFinishInOutAnimation() {
        // While the app reboots for a theme switch, the theme switch animations replace the base
        // ones; the start animation uses the same pair in reverse order.
        if (AppManager.INSTANCE.isAppRebooting()) {
            return new int[]{R.anim.theme_switch_hide, R.anim.theme_switch_show};
        }
        return super.getFinishInOutAnimation();
    }

    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mMainHashCodeHelper;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dz_activity_main;
    }

    @Override
    public String[] getLocalBroadcastActions() {
        // This activity's local broadcast action list; onReceive sees only these actions.
        return new String[]{
                "login.success", "trade_login.success", "trade_login.cancel", "trade_login.exit", "trade_order.done",
                "action.CHECK_NOTICE", "action.CHECK_MAIN_ACTIVITY_RUNNABLE", "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER",
                "action.RECEIVE_PUSH_MSG", "action.APP_TO_FOREGROUND", "action.BIND_NEW_MOBILE"
        };
    }

    @Override
    public int[] getStartInOutAnimation() {
        if (AppManager.INSTANCE.isAppRebooting()) {
            return new int[]{R.anim.theme_switch_show, R.anim.theme_switch_hide};
        }
        return super.getStartInOutAnimation();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 0 with a non-null Group is handled and returns true; a null obj falls
        // through to break and returns false, as does any other code.
        switch (msg.what) {
            case 0: {
                if (msg.obj != null) {
                    Group userGroup = (Group) msg.obj;
                    // 过滤掉已经被废除的指标
                    filterSkillCache(getApplicationContext(), userGroup);
                    // 默认提前加载用户自选指标分组数据
                    IndexConst.USER_GROUP.set(userGroup);
                    return true;
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void initData() {
        // Starts the indicator file read, then applies the restart flag.
        onLoadData();
        checkRestartFlag(restartFlag);
    }

    /**
     * initViewPager must come first because initTablayout's delayed jump reads mFragments and the
     * tab listener moves the pager.
     */
    @Override
    public void initView() {
        homeTabBg = findViewById(R.id.homeTabBg);
        homeTabLayout = findViewById(R.id.homeTabLayout);
        mViewPager = findViewById(R.id.nsv_main);
        mMainRootLayout = findViewById(R.id.main_root_layout_id);
        mMainMenuSource = createMainMenuSource();
        // A subclass returning null from createMainMenuSource stops startup here instead of
        // failing later in the pager and tab setup.
        if (mMainMenuSource == null) {
            throw new NullPointerException("必须提供一个MainMenuSource配置。");
        }
        // The insets handler is built only when the root layout was found.
        if (null != mMainRootLayout && null != mMainRootLayout) {
            mMainContentInsetsHandler = new MainContentInsetsHandler(this, mMainRootLayout, mMainRootLayout);
        }
        // 注意顺序：initViewPager(); tabSetSelectedListener(); initTablayout();
        initViewPager();
        tabSetSelectedListener();
        initTablayout();
        // On layout, the soft key and notch heights are copied into Constant.
        UIUtils.addOnGlobalLayoutListener(mMainRootLayout, MainActivity::saveScreenInsets);
        AppManager appManager = AppManager.INSTANCE;
        // The theme switch flag is cleared once the views are built for the new theme.
        if (appManager.isSwitchThemeNeeded()) {
            appManager.clearSwitchThemeFlag();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The permission helper sees the result before the base class does.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(mActivity, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApplyWindowInsets(int systemTop, int systemBottom, int systemLeft, int systemRight) {
        super.onApplyWindowInsets(systemTop, systemBottom, systemLeft, systemRight);
        if (null != mMainContentInsetsHandler) {
            mMainContentInsetsHandler.onApplyWindowInsets(systemTop, systemBottom, systemLeft, systemRight);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplianceEvent(ComplianceEvent event) {
        // No compliance dialog is shown while the activity is finishing.
        if (isFinishing()) return;
        ComplianceNoticeDialog dlg = new ComplianceNoticeDialog(this, event.getContinueHkidr());
        dlg.show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.DEBUG.d(TAG, "配置变更：" + newConfig.getLocales());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android 13 and later deliver back gestures through this overlay-priority callback; older
        // versions reach onBackEvent through onKeyDown.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() { MainActivity.dispatchBackGestureEvent(MainActivity.this); }
            });
        }

        tradeTag = "trade";

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        tradeViewModel = new ViewModelProvider(this).get(TradeViewModel.class);

        // The clean timer starts with market 2002 and offset 0, the same values used again after a
        // non-guest login.
        CleanTimer.getInstance().startTimer();
        // 设置计时器
        CleanTimer.getInstance().setMarketId(2002, 0);
        // 启动绑定服务
        bindService(new Intent(this, MainService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        try {
            String netWorkAction = "android.net.conn.CONNECTIVITY_CHANGE";
            NetWorkStateReceiver netWorkState = new NetWorkStateReceiver();
            mNetWorkStateReceiver = BroadcastRegister.register(this, netWorkState, netWorkAction);
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.FINISH_LAUNCHER_ACTIVITY));
            Constant.MAIN_IS_ACTIVE_TL.set(true);

            PLog.callback(new TCallback<String>() {
                @Override
                public void nextStep(String data, int status, String msg) {
                    BUtils.log(mActivity, data + ":" + msg);
                }
            });

            GlobalConfig config = GlobalConfig.INSTANCE;
            config.initChartSettings(this);
            Settings.INSTANCE.setNeedFlashRow(config.isQuotePriceTwinkle(this));

            // Quote debug and push debug logging both follow the API debug setting.
            DZUtils.setDebug(APIConfig.isDebugType());
            DZUtils.setPushDebug(APIConfig.isDebugType());

            testUtils();
        }

        checkRestorePage();
        initPushService();
        if (AccountUtil.isLogin(this)) handleNoticeInfoDialog();
        // The trade top-level observer is attached 200 ms later; LiveData sends its latest value
        // on observe, so an earlier value still reaches the tab bar.
        homeTabLayout.postDelayed(() -> observeTradeLevelTop(this), 200L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs after the base class has handled its part of destroy.
        this.destroyImpl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHkidrEvent(HkidrEvent event) {
        // The dialog opens on the application's current activity, which may not be this screen.
        HkidrDialog dlg = new HkidrDialog(SimpleApplication.getInstance().getCurrentActivity());
        dlg.setData(event.getTitle(), event.getContent(), event.getLinkStr(), event.getLink());
        dlg.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses go through onBackEvent, which always consumes them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        this.handleMessageEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.DEBUG.d(TAG, "onNewIntent()");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipping the hidden callback during a theme reboot keeps the outgoing fragment's state
        // unchanged while the new instance starts.
        NewOptionalPresenter.Companion.dismissMoreGroupPopupWindow();
        if (!AppManager.INSTANCE.isAppRebooting()) {
            this.setCurrentFragment(false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.receiveImpl(context, intent);
    }

    @Override
    public void onReceiveFinishEvent() {
        // A finish event only marks the app inactive; it does not close this screen.
        AppManager.INSTANCE.setActive(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetPwdEvent(ResetPwdEvent event) {
        // Shown on the current activity; the countdown starts after the dialog is visible.
        ResetPwdTipDialog dlg = new ResetPwdTipDialog(SimpleApplication.getInstance().getCurrentActivity());

        dlg.show();
        dlg.starTimer();
    }

    @Override
    public void onResume() {
        // isPause is read before super.onResume(), so the value reflects the pause that came
        // before this resume.
        boolean wasPaused = isPause;
        super.onResume();
        Constant.MAIN_IS_ACTIVE_TL.set(true);
        AppManager.INSTANCE.setActive(true);
        // A notice dialog dismissed in onStop is shown again here, and only once.
        if (isNeedReshowNoticeDialog && mNoticeDialog != null) {
            isNeedReshowNoticeDialog = false;
            mNoticeDialog.show();
        }

        // If the clean timer was released, a new one is created with market 2002 and offset -1.
        if (CleanTimer.getInstanceOnly() == null) {
            CleanTimer.getInstance().setMarketId(2002, -1);
        }

        userViewModel.queryUnreadNum();

        // Only a resume after a pause fires the shown callback, and not during a theme reboot.
        if (wasPaused && !AppManager.INSTANCE.isAppRebooting()) {
            this.setCurrentFragment(true);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // super is not called, so the only saved state is the uniform token under "arg".
        outState.putString("arg", AccountUtil.getUniformToken(this));
    }

    @Override
    public void onSaveSwitchThemeEvent(MessageEvent event) {
        // The flag is only stored here; the restart itself comes from onSwitchThemeEvent.
        restartFlag = event.getWhat();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A visible notice dialog is dismissed when the screen stops and flagged to reappear in
        // onResume.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
            isNeedReshowNoticeDialog = true;
        }
    }

    @Override
    public void onSwitchThemeEvent(MessageEvent event) {
        this.switchTheme(event.getWhat());
    }

    /**
     * A missing key falls back to 0 for the restart flag and default page, and -1 for the pending
     * tab.
     */
    @Override
    public void readBundle(Bundle bundle) {
        if (bundle != null) {
            // restart flag
            restartFlag = bundle.getInt("restart_flag", 0);

            // action trigger
            interceptMenuPosition = bundle.getInt("restart_position", -1);
            defaultPosition = bundle.getInt("default_position", 0);
        }
    }

    /**
     * Rebuilds the screen as a new instance carrying the restart flag, current page and, for flag
     * 102 with a pending trade tab, that tab. Example: on page 2 with flag 4 and nothing pending,
     * the bundle holds restart_flag 4 and default_position 2, type is 0, and the new instance
     * jumps to page 2 after 500 ms.
     */
    @Override
    public void restartPage() {
        // restart flag
        Bundle bundle = new Bundle();
        bundle.putInt("restart_flag", restartFlag);
        // default_position
        bundle.putInt("default_position", mViewPager.getCurrentItem());
        // action trigger
        if (restartFlag == 102 && interceptMenuPosition != -1) {
            String currentTab = mMainMenuSource.getTags()[interceptMenuPosition];
            if (currentTab == "trade") bundle.putInt("restart_position", interceptMenuPosition);
        }

        // From an Activity with newTask false no flags are set, so the new instance starts on top
        // before this one finishes.
        startMainInTab(this, bundle, interceptMenuPosition == -1 ? 0 : interceptMenuPosition, false);
        finish();
    }

    // ======================================= NoticeInfoHelper =====================================

    public class NoticeInfoHelper {

        /**
         * Customer id used when marking a notice as read.
         */
        private final int customerId;

        public NoticeInfoHelper(int customerId) {
            this.customerId = customerId;
        }

        private void handleNoticeImageDialog(final NoticeInfo info) {
            // Downloads the notice image; on success the dialog swap runs on the UI thread,
            // replacing any notice dialog already showing.
            BitmapLoader.downloadImage(info.getAppImg(), new BitmapLoader.HttpImageResponseAdapter() {
                @Override
                public void onError(String url, Throwable error) {
                    LogUtils.DEBUG.d("图片公告下载失败");
                }

                @Override
                public void onSuccess(String url, final Bitmap bitmap) {
                    if (bitmap != null && !isFinishing()) {
                        LogUtils.DEBUG.d("展示图片公告");
                        runOnUiThread(() -> {
                            if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
                                mNoticeDialog.dismiss();
                            }
                            mNoticeDialog = null;
                            mNoticeDialog = DialogManager.showNewCommonDialog(mActivity, bitmap, (dialog, which, text) -> {
                                onNoticeDialogAction(info, dialog, which, text);
                            });
                        });
                    }
                }
            });
        }

        /**
         * 公告消息弹框
         */
        void handleNoticeInfoDialogImpl(NoticeInfo info) {
            // Returns early without a dialog while the activity is null or finishing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            String title = info.getTitle();
            String message = info.getContent();

            // An empty title falls back to the notice string resource, and an empty message
            // becomes an empty string.
            if (TextUtils.isEmpty(title)) {
                title = UIUtils.getString(mActivity, R.string.notice);
            }

            if (TextUtils.isEmpty(message)) {
                message = "";
            }

            // Only one notice dialog is shown at a time: a showing one is dismissed before the new
            // one is stored.
            if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
                mNoticeDialog.dismiss();
            }
            mNoticeDialog = null;
            mNoticeDialog = DialogManager.showNewCommonDialog(mActivity, title, message, (dialog, which, text) -> {
                onNoticeDialogAction(info, dialog, which, text);
            });
        }

        void onNoticeDialogAction(NoticeInfo info, DialogInterface dialog, int which, String text) {
            // Button 0 opens the link; an empty link leaves the dialog open and the notice unread.
            // Any other button marks it read.
            if (which == 0) {
                if (openUrl(info.getLink(), info.getTitle())) {
                    setRead(info);
                    dialog.dismiss();
                }
                return;
            }
            setRead(info);
        }

        private boolean openUrl(String url, String title) {
            if (!TextUtils.isEmpty(url)) {
                WebActivity.startActivity(mActivity, url, title);
                return true;
            }
            return false;
        }

        /**
         * Marks the notice read on the server with a no-op callback, so the result is not checked.
         */
        private void setRead(NoticeInfo info) {
            MessagePresenter presenter = new MessagePresenter();
            presenter.requestSettingMessageRead(customerId, Constant.TYPE_NOTICE, info.getId(), new UpdatableAdapter<String>() { });
        }

        /**
         * Type 2 shows an image notice only when it has an image URL, type 1 shows a text notice
         * on the UI thread, and other types show nothing.
         */
        public void handleNoticeInfoDialog(final NoticeInfo info) {
            if (info.getType() == 2) {//图片公告
                if (!TextUtils.isEmpty(info.getAppImg())) {
                    this.handleNoticeImageDialog(info);
                }
            } else if (info.getType() == 1) {//文字公告
                runOnUiThread(() -> handleNoticeInfoDialogImpl(info));
            }
        }
    }

    // ======================================= MainServiceConnection ================================

    public static class MainServiceConnection implements ServiceConnection {

        /**
         * Null until onServiceConnected, so getConnectedService returns null before the service
         * binds.
         */
        private MainService mService;

        public static MainService getConnectedService(MainServiceConnection connection) {
            return connection.mService;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a binder from MainService, which returns its MainBinder; the
            // task starts as soon as the service is bound.
            mService = ((MainService.MainBinder) service).getService();
            // start task
            mService.startTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // stop task
            if (mService != null) {
                mService.stopTask();
            }
        }
    }

    /**
     * Runs on a worker thread. A logged-in user gets a per-account file, for example account "A1"
     * reads "sys_index_A1.xml", and a guest reads "sys_index_guest.xml"; the Group built by
     * IndexHelper goes to the main-thread handler unless the activity is finishing.
     */
    public static void loadIndexFileData(MainActivity instance, Handler handler) {
        try {
            boolean loginFlag = AccountUtil.isLogin(instance);
            IndexManager manager = IndexManager.getManager();
            manager.setIndexVersionName(APIConfig.getIndexVersionCode());
            manager.setIndexFileName(loginFlag ? "sys_index_" + AccountUtil.getAccount(instance) + ".xml" : "sys_index_guest.xml");
            String accountName = loginFlag ? AccountUtil.getAccount(instance) : null;
            manager.setAccountName(accountName);
            manager.setTW(ThemeUtil.isTW(instance));

            Group group = manager.getGroup(instance);
            IndexHelper helper = new IndexHelper(instance, group, accountName);

            Message message = Message.obtain();
            message.what = 0;
            message.obj = helper.getGroup();
            if (!instance.isFinishing()) {
                handler.sendMessage(message);
            }
        } catch (Exception exc) {
            LogUtils.ERROR.loge("读取指标文件的内容失败。", exc);
        }
    }

    public static AlertDialog getNoticeDialog(MainActivity instance) {
        return instance.mNoticeDialog;
    }

    public static JumpActivityPermissionHelper getPermissionHelper(MainActivity instance) {
        return instance.mPermissionHelper;
    }

    public static NoScrollViewPager getViewPager(MainActivity instance) {
        return instance.mViewPager;
    }

    /**
     * 需要在初始化后，注册链接
     */
    public static void bindQuoteListener() {
        GlobalConfig config = GlobalConfig.INSTANCE;

        config.getQuoteUrl().bindSelf();
        final String quoteUrl = config.getQuoteUrl().getUrl();

        if (null != quoteUrl && !quoteUrl.isEmpty()) {
            DZQuotationReceiverManager.get().bindListener(quoteUrl, PushManager.INSTANCE);
        }
    }

    public static int getDefaultPosition(MainActivity instance) {
        return instance.defaultPosition;
    }

    public static HomeTabLayout getHomeTabLayout(MainActivity instance) {
        return instance.homeTabLayout;
    }

    public static void dispatchBackGestureEvent(MainActivity instance) {
        instance.handleBackGestureEvent();
    }

    /**
     * Stores the soft key height and notch height from the layout listener in Constant.
     */
    public static void saveScreenInsets(Integer iSoftHeight, int iNotchHeight, String currentNotify) {
        Constant.iSoftHeight = iSoftHeight;
        Constant.iNotchHeight2 = iNotchHeight;
    }

    public static void setInterceptMenuPosition(MainActivity instance, int v) {
        instance.interceptMenuPosition = v;
    }

    public static void setNoticeDialog(MainActivity instance, AlertDialog dialog) {
        instance.mNoticeDialog = dialog;
    }

    public static void setPermissionHelper(MainActivity instance, JumpActivityPermissionHelper helper) {
        instance.mPermissionHelper = helper;
    }

    /**
     * 根据交易页面是否处于顶层来显示或隐藏底部导航
     */
    public static void observeTradeLevelTop(MainActivity instance) {
        // Observing with the activity as lifecycle owner stops updates when the activity is
        // destroyed.
        instance.tradeViewModel.isLevelTop().observe(instance, visible -> updateHomeTabVisibility(instance, visible));
    }

    public static void updateHomeTabVisibility(MainActivity instance, Boolean visible) {
        // A null value is ignored; GONE also frees the space the bar takes in the layout.
        if (null == visible) return;
        if (visible) {
            instance.homeTabBg.setVisibility(View.VISIBLE);
            instance.homeTabLayout.setVisibility(View.VISIBLE);
        } else {
            instance.homeTabBg.setVisibility(View.GONE);
            instance.homeTabLayout.setVisibility(View.GONE);
        }
    }

}
