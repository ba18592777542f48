/*
 * Stand-in for ToastUtils of the Toaster library (com.hjq.toast), which no registry serves. Only
 * what the app calls: each show puts up a real Toast, on the main thread, at the gravity last
 * set, in place of the one before it. Showing before init throws, which the callers catch.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(int id) {
        show(sApplication.getText(id));
    }

    public static void show(final CharSequence text) {
        final Application app = sApplication;
        if (app == null) {
            throw new IllegalStateException("ToastUtils.init was not called");
        }
        final int gravity = sGravity;
        final int x = sXOffset;
        final int y = sYOffset;
        Runnable show = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
            if (gravity != 0) {
                sToast.setGravity(gravity, x, y);
            }
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
