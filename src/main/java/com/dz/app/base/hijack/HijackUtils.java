/*
 * Schedules a security toast 2 seconds after addTask is called for a BaseActivity whose
 * special-hijack flag is on, and lets callers cancel it or toggle that flag. One shared runnable
 * on a main-thread handler keeps at most one toast pending.
 */
package com.dz.app.base.hijack;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dz.app.base.BaseActivity;
import com.dz.app.base.SimpleApplication;
import com.velvono.util.LogUtils;

/**
 * hijack管理类
 */
public class HijackUtils {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static long DELAYED_TIME = 2000;

    private HijackUtils() {
    }

    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Uses the application instance, not the activity passed to addTask.
            HijackToastUtils.show(SimpleApplication.getInstance());
        }
    };

    /**
     * 添加延迟任务，弹toast
     */
    public static void addTask(Activity activity) {
        if (activity instanceof BaseActivity &&
                ((BaseActivity) activity).isUseSpecialHijack()) {
            // Cancels any pending toast first, so repeated calls restart the 2-second delay
            // instead of stacking.
            removeTask();
            handler.postDelayed(runnable, DELAYED_TIME);
            LogUtils.DEBUG.i("HijackUtils", "addTask:" + activity);
        }
    }

    public static void removeTask() {
        handler.removeCallbacks(runnable);
        LogUtils.DEBUG.i("HijackUtils", "removeTask");
    }

    /**
     * 关闭Activity上的特别检测事件。
     */
    public static void closeSpecialHijack(Context context) {
        // Contexts that are not a BaseActivity are ignored.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setUseSpecialHijack(false);
        }
    }

    /**
     * 开启Activity上的特别检测事件。
     */
    public static void openSpecialHijack(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setUseSpecialHijack(true);
        }
    }
}
