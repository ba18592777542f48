/*
 * Routes an asynchronous TCallback result to one of three owners, chosen by the type given at
 * construction: 0 sends a downloaded avatar bitmap to UserInfoActivity, 1 sends it to
 * UserFragment, and any other value passes the raw result to PermissionHelper.
 */
package com.dz.app.main.user.activity;

import android.graphics.Bitmap;

import com.dz.app.main.user.fragment.UserFragment;
import com.dz.common.PermissionHelper;
import com.velvono.common.TCallback;

public final class CallbackDispatcher implements TCallback {
    /** Selects which owner and callback the result is routed to. */
    public final int type;
    public final Object target;
    public final Object extra;
    public final int value;

    public CallbackDispatcher(Object target, Object extra, int value, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
        this.value = value;
    }

    @Override // com.velvono.common.TCallback
    public final void nextStep(Object data, int code, String msg) {
        // target and extra are cast to the owner's types for the chosen branch, so a dispatcher
        // built with a type that doesn't match its target throws ClassCastException here.
        switch (this.type) {
            case 0:
                UserInfoActivity.handleHeadDownload((UserInfoActivity) this.target, (String) this.extra, this.value, (Bitmap) data, code, msg);
                return;
            case 1:
                UserFragment.handleHeadDownload((UserFragment) this.target, (String) this.extra, this.value, (Bitmap) data, code, msg);
                return;
            default:
                PermissionHelper.dispatchPermissionResult((PermissionHelper) this.target, (PermissionHelper.OnRequestPermissionResultListener) this.extra, this.value, data, code, msg);
                return;
        }
    }
}
