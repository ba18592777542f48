/*
 * Application subclass that, in onCreate, stores itself in AppContext, creates a main-looper
 * Handler, installs CrashHandler and initializes ToastUtils. It then registers itself for activity
 * lifecycle callbacks and logs each callback under a tag naming the activity instance.
 */
package com.velvono.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.velvono.util.LogUtils;
import com.hjq.toast.ToastUtils;

/**
 * @description: Application 实现
 */
public class SimpleApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static Handler mAppHandler;

    public static SimpleApplication getApp() {
        // Throws until onCreate has initialized AppContext. The cast holds because init receives
        // this application, whose application context is itself.
        return (SimpleApplication) AppContext.getInstance().getContext();
    }

    /**
     * Null until onCreate has run.
     */
    public static Handler getHandler() {
        return mAppHandler;
    }

    public void log(@NonNull Activity activity, String message) {
        // An activity named MainActivity with hashCode 12345678 gives the tag
        // "SimpleApplication>>MainActivity@12345678".
        String tag = "SimpleApplication" + ">>" + activity.getClass().getSimpleName() + "@" + activity.hashCode();

        LogUtils.DEBUG.i(tag, message);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreated()");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        log(activity, "onStart()");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        log(activity, "onResume()");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        log(activity, "onPause()");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        log(activity, "onStop()");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        log(activity, "onSaveInstanceState()");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        log(activity, "onDestroy()");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An exception in any step is printed and swallowed and skips the later steps in the try,
        // but finally still registers the lifecycle callbacks.
        try {
            if (!AppContext.isInitialized()) {
                AppContext.init(this);
            }

            mAppHandler = new Handler(Looper.getMainLooper());
            // Must follow AppContext.init, because the crash writer calls getApp.
            CrashHandler.INSTANCE.init();

            ToastUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        LogUtils.DEBUG.i("SimpleApplication", "onTerminate() application terminate.");
    }
}
