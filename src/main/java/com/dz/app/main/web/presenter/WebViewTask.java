/*
 * Runnable that calls one of two static WebViewHelper tasks on the stored helper, with the choice
 * fixed by mode at construction.
 */
package com.dz.app.main.web.presenter;

public final class WebViewTask implements Runnable {
    public final int mode;
    public final WebViewHelper helper;

    public WebViewTask(WebViewHelper webViewHelper, int mode) {
        this.mode = mode;
        this.helper = webViewHelper;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                WebViewHelper.setOnClickListenersTask(this.helper);
                return;
            // Every mode other than 0, negatives included, loads the URL.
            default:
                WebViewHelper.loadUrlTask(this.helper);
                return;
        }
    }
}
