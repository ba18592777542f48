/*
 * Routes log lines to one static TCallback. Until callback() registers one, every message is
 * dropped. Messages are prefixed with ">>" and passed with level 0.
 */
package com.velvono.http;

import app.text.TextUtilsKt;

import com.velvono.common.TCallback;

/**
 * @ClassName: PLog
 */
public final class PLog {
    private PLog() {
    }

    private static TCallback<String> callback;

    public static void callback(TCallback<String> callback) {
        PLog.callback = callback;
    }

    public static void d(String TAG, String msg) {
        doCallback(TAG, TextUtilsKt.concat(">>", msg));
    }

    private static void doCallback(String TAG, String msg) {
        if (callback != null) {
            callback.nextStep(TAG, 0, msg);
        }
    }

    public static void e(String TAG, String msg, Exception e) {
        // Appends the exception's toString() after two tabs.
        doCallback(TAG, ">>" + msg + "\t\t exception=" + e);
    }

    public static void e(String TAG, String msg) {
        doCallback(TAG, TextUtilsKt.concat(">>", msg));
    }
}
