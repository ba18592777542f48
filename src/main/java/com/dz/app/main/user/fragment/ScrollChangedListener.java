/*
 * On every scroll change in the view tree it is registered on, asks UserFragment to recompute
 * whether refresh is enabled, passing the activity and NestedScrollView captured at construction.
 */
package com.dz.app.main.user.fragment;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public ScrollChangedListener(UserFragment userFragment, FragmentActivity fragmentActivity, NestedScrollView nestedScrollView) {
        this.fragment = userFragment;
        this.activity = fragmentActivity;
        this.scrollView = nestedScrollView;
    }

    @Override
    public final void onScrollChanged() {
        fragment.updateRefreshEnabled(activity, scrollView);
    }

    public final UserFragment fragment;
    /**
     * Declared as Activity, although the constructor only accepts a FragmentActivity; this
     * reference is what updateRefreshEnabled receives.
     */
    public final Activity activity;
    public final NestedScrollView scrollView;
}
