/*
 * Stand-in for BridgeWebViewClient of the JsBridge library (com.github.lzyzsd.jsbridge), which no
 * registry serves. It is the page-to-Java half of the channel: a jsbridge:// navigation from the
 * page means "messages are waiting", and BridgeWebView then reads them. At each page finish the
 * bridge script is injected into the page.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    // The WebResourceRequest form of WebViewClient hands its url to this one.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            mWebView.fetchMessages();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IWebClientInterceptHandler handler = mWebView.mInterceptHandler;
        if (handler != null && handler.interceptOnPageStarted(view, url, favicon)) {
            return;
        }
        mWebView.onPageStarted();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.onPageFinished();
    }
}
