/*
 * Bridges two outside callbacks onto one WebViewHelper, passing each argument through unchanged.
 */
package com.dz.app.main.web.presenter;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dz.app.widget.dialog.DialogManager;
import com.github.lzyzsd.jsbridge.IWebClientInterceptHandler;

/**
 * Routes the bridge's page-start hook and font-size changes to WebViewHelper methods on the
 * held helper.
 */
public final class WebViewInterceptor implements IWebClientInterceptHandler, DialogManager.FontSizeChangeListener {
    public final WebViewHelper helper;

    public WebViewInterceptor(WebViewHelper webViewHelper) {
        this.helper = webViewHelper;
    }

    @Override // com.github.lzyzsd.jsbridge.IWebClientInterceptHandler
    public boolean interceptOnPageStarted(WebView view, String url, Bitmap favicon) {
        // Returns handleTelUrl's boolean as is, so the bridge's page-start outcome is whatever the
        // helper decides.
        return this.helper.handleTelUrl(view, url, favicon);
    }

    @Override // com.dz.app.widget.dialog.DialogManager.FontSizeChangeListener
    public void onFontSizeChange(int fontSizeCode) {
        // The code is passed on unconverted; any mapping from code to size happens inside
        // applyFontSize.
        this.helper.applyFontSize(fontSizeCode);
    }
}
