/*
 * Holds one process-wide application Context, set by init and read through getInstance, which
 * throws until init has run. init uses double-checked locking so only the first call creates the
 * instance; release clears it so init can run again.
 */
package com.velvono.app;

import android.content.Context;

public class AppContext {

    private static AppContext instance;
    private Context mContext;

    private AppContext(Context ctx) {
        // Keeps the application context rather than the passed one, so a short-lived Context is
        // not retained.
        mContext = ctx.getApplicationContext();
    }

    public static AppContext getInstance() {
        if (instance == null) {
            throw new RuntimeException("AppContext还未初始化");
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public static void init(Context ctx) {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext(ctx);
                }
            }
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void release() {
        if (instance != null) {
            instance.mContext = null;
        }
        instance = null;
    }
}
