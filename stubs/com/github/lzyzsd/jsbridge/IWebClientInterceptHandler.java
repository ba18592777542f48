/*
 * Stand-in for IWebClientInterceptHandler of the JsBridge library (com.github.lzyzsd.jsbridge),
 * which no registry serves. BridgeWebViewClient asks it first when a page starts; true means the
 * handler took the page start and the bridge does nothing for it.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface IWebClientInterceptHandler {

    boolean interceptOnPageStarted(WebView view, String url, Bitmap favicon);
}
