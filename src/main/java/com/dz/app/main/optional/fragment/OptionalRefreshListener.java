/*
 * Forwards pull-to-refresh to OptionalFragment.onPullRefresh with the view, and shadow header
 * state changes to onShadowHeaderStateChanged with the flag. The only state it keeps is the
 * fragment reference.
 */
package com.dz.app.main.optional.fragment;

import android.view.View;

import com.velvono.app.ShadowHeaderLayoutHandler;
import com.velvono.common.IRefresh;

public final class OptionalRefreshListener
implements IRefresh,
ShadowHeaderLayoutHandler.OnStateChangeListener {
    public final OptionalFragment fragment;

    public OptionalRefreshListener(OptionalFragment optionalFragment) {
        this.fragment = optionalFragment;
    }

    @Override
    public void onRefresh(View view) {
        this.fragment.onPullRefresh(view);
    }

    @Override
    public void onStateChanged(boolean changed) {
        this.fragment.onShadowHeaderStateChanged(changed);
    }
}
