/*
 * Adapts one stored target to three callback interfaces, forwarding window-inset, broadcast and
 * refresh callbacks to it.
 */
package com.dz.app.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velvono.common.BroadcastRegister;
import com.velvono.common.IRefresh;

public final class CallbackDelegate implements IRefresh, BroadcastRegister.Callback, OnApplyWindowInsetsListener {
    /**
     * Each callback casts this to what it needs: BaseActivity for insets, AbsWebFragment for
     * broadcasts and refresh, so a mismatched target throws on that callback.
     */
    public final Object target;

    public CallbackDelegate(Object target) {
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The activity's returned insets are what the view system sees.
        return ((BaseActivity) target).applyWindowInsets(view, insets);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((AbsWebFragment) target).onBroadcastReceived(context, intent);
    }

    @Override
    public void onRefresh(View view) {
        ((AbsWebFragment) target).onWebRefresh();
    }
}
