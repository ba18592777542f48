/*
 * Application object that sets up the app in a fixed order when it starts. onCreate loads
 * preferences and the ETF symbol store, gives the HTTP layer a socket factory, publishes the
 * static instance and registers activity tracking. It then calls init, which creates the
 * notification channel, starts the push SDK and binds the quote socket. The lifecycle callbacks
 * keep appActivity pointing at the activity most recently created or resumed, and clear it when
 * that activity is destroyed, so getCurrentActivity can return null. A separate onActivityCreated
 * override keeps at most one LoginAuthActivity in oneKeyList. Low-memory and trim events are
 * passed on to ETFSymbolManager.
 */
package com.dz.app.base;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dz.app.main.market.util.ETFSymbolManager;
import com.dz.app.main.preference.Preferences;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.velvono.http.VolleyUtils;
import com.velvono.quote.PushManager;
import com.velvono.util.LogUtils;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import dz.app.quote.DZQuotationReceiverManager;
import dz.app.quote.network.DZNetWorkOptions;

import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.jetbrains.annotations.NotNull;

public class SimpleApplication extends com.velvono.app.SimpleApplication {
    /**
     * Holds only the newest LoginAuthActivity; any earlier ones are finished before it is added.
     */
    private final ArrayList<Activity> oneKeyList = new ArrayList<>();
    /**
     * Written only through setAppActivity; it is null before the first activity is created and
     * after the tracked activity is destroyed.
     */
    private Activity appActivity = null;

    /**
     * Takes the application as a parameter so the anonymous lifecycle callback can write the
     * private field through SimpleApplication.this.
     */
    public static  void setAppActivity(SimpleApplication application,Activity activity){
        application.appActivity = activity;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26 (O); on older versions nothing is created
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Using the package name keeps the id the same across launches, so later calls reuse
            // the same channel instead of adding a new one.
            String channelID = getPackageName();// 唯一的通知通道的id.
            String channelNmae = "notification channel";//通知渠道的名称
            String channelDescription = "description";//通知渠道的描述
            // Android keeps the importance already set on an existing channel id, so changing this
            // value does not affect installs that created the channel before.
            int importance = NotificationManager.IMPORTANCE_HIGH;//通知的重要程度
            NotificationChannel channel = new NotificationChannel(channelID, channelNmae, importance);//创建notification channel对象
            channel.setDescription(channelDescription);
            channel.enableLights(true);//是否显示通知指示灯
            channel.enableVibration(true);//是否振动
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};//震动的模式
            channel.setVibrationPattern(vibrationPattern);
            NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//最后在 notificationmanager中创建该通知渠道
            systemService.createNotificationChannel(channel);
        }
    }

    /**
     * Set only in onCreate, after the preference, ETF and HTTP setup, so code running in those
     * steps sees getInstance() return null.
     */
    private static SimpleApplication mInstance;

    public static SimpleApplication getInstance(){
        return mInstance;
    }

    private void initGlobeActivity(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Both creation and resume overwrite the tracked activity, so when the user
                // returns to an activity it becomes current again.
                SimpleApplication.setAppActivity(SimpleApplication.this,activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                SimpleApplication.setAppActivity(SimpleApplication.this,activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed activity is the tracked one, so
                // destroying a background activity does not wipe a newer current one.
                if (appActivity == activity) {
                    SimpleApplication.setAppActivity(SimpleApplication.this, null);
                }

            }
        });
    }
    public Activity getCurrentActivity(){
        return appActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.get(this);
        ETFSymbolManager.init(this);
        // createSSLContext may return null; the check below passes a null factory instead of
        // calling a method on null.
        SSLContext sslContext = GlobalConfig.INSTANCE.createSSLContext(getApplicationContext());
        VolleyUtils.initTrustAllCerts(getApplicationContext(),sslContext != null ? sslContext.getSocketFactory() : null);
        mInstance = this;
        // The callbacks only see activities created after this registration.
        initGlobeActivity();
        init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ETFSymbolManager.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ETFSymbolManager.onTrimMemory(level);
    }

    public void init(){
        createNotificationChannel();
        try {
            // Push credentials come from AppManager; any exception while building the config or
            // starting the SDK is logged, and startup goes on.
            final PushInitConfig pushInitConfig = new PushInitConfig.Builder()
                    .application(this)
                    .appKey(AppManager.INSTANCE.getPushAppId()) // App Key
                    .appSecret(AppManager.INSTANCE.getPushSecretId()) // App Secret
                    .build();
            PushServiceFactory.init(pushInitConfig);
        }catch (Exception e){
            LogUtils.ERROR.e("Application", "推送SDK初始化异常：" + e.toString(), e);
        } finally {
            // The finally block runs whether push setup succeeded or threw, so the quote
            // connection below does not depend on push setup.
            LogUtils.ERROR.e("Application", "推送SDK设备ID：" + PushServiceFactory.getCloudPushService().getDeviceId());

            String url;
            GlobalConfig instance = GlobalConfig.INSTANCE;
            DZNetWorkOptions options = instance.getQuoteNetworkOptions();
            // A new SSL context is built here instead of reusing the one from onCreate. The
            // options are given to the receiver manager before bindListener, so the connection
            // uses them.
            options.setSSLContext(instance.createSSLContext(getApplicationContext()));
            DZQuotationReceiverManager.get().setNetworkOptions(options);

            url = instance.getQuoteUrl().getUrl();
            // The URL is read unconditionally, but a binding happens only when one is configured,
            // with PushManager.INSTANCE as the listener.
            if (instance.getQuoteUrl().hasUrl()){
                LogUtils.ERROR.e("Application","ws初始连接："+url);
                DZQuotationReceiverManager.get().bindListener(url, PushManager.INSTANCE);
            }
        }
    }
    /**
     * Each new LoginAuthActivity finishes every one recorded before it and replaces the list
     * contents, so at most one stays in the list; other activity types are ignored here.
     */
    @Override
    public void onActivityCreated(@NonNull @NotNull Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (activity instanceof LoginAuthActivity){
            for(Activity _activity:oneKeyList){
                _activity.finish();
            }
            oneKeyList.clear();
            oneKeyList.add(activity);
        }
    }
}
