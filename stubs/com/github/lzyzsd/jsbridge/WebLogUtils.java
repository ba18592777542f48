/*
 * Stand-in for WebLogUtils of the JsBridge library (com.github.lzyzsd.jsbridge), which no
 * registry serves: bridge log lines go to logcat.
 */
package com.github.lzyzsd.jsbridge;

import android.util.Log;
import android.webkit.WebView;

public final class WebLogUtils {

    private WebLogUtils() {
    }

    public static void webLog(WebView view, String message) {
        Log.d("WebLog", message);
    }
}
