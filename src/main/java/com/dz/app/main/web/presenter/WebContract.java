/*
 * Declares the two-sided contract for a hosted web page. View is what the page host offers:
 * sending results back to JavaScript, accepting a typed CommandBean with a bridge callback, and
 * exposing its Context and font size. ViewHandler receives what the WebView reports, such as
 * custom full-screen views, progress, titles, right-title actions, orientation, phone calls,
 * commands and URL overrides.
 */
package com.dz.app.main.web.presenter;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dz.app.main.web.bean.CommandBean;
import com.velvono.app.IGetWrapData;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface WebContract {
    interface View {
        /**
         * Integer codes 0, 1, 2 and -1 declared for implementers; receiveCommand on both
         * interfaces takes an int type next to its CommandBean.
         */
        int MSG = 0;
        int VIEW = 1;
        int URL = 2;
        int UNKNOWN = -1;

        String ACTION_DISMISS_OTHER_DIALOG = "dismiss_other_dialog";
        <T> void callBackJs(String action, T object);
        void callBackJs2(String action, Object object);
        void receiveCommand(int type, CommandBean obj,
                                        CallBackFunction callBackFunction);
        Context getViewContext();

        int getFontSize();

        void setFontSize(int fontSize);

    }

    interface ViewHandler {
        void onShowCustomView(android.view.View view, WebChromeClient.CustomViewCallback requestedOrientation);

        void onHideCustomView();

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        void onReceivedRightTitle(String title,CommandBean commandBean);

        void onReceivedRightShare();

        void onLandscapeChanged(boolean landscape);

        void onAction(String action);

        IGetWrapData getWrapDataCallback();

        boolean onCallPhone(String phone);

        /**
         * Unlike View.receiveCommand, this returns a boolean result to its caller.
         */
        boolean receiveCommand(int type, CommandBean obj, CallBackFunction callBackFunction);

        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
    }
}
