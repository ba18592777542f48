/*
 * Swipe-to-refresh listener. On each pull it passes the IRefresh, the layout and the Handler to
 * one of three refresh starters selected by mode.
 */
package com.dz.common;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvono.common.IRefresh;
import com.velvono.util.UIUtils;
import com.velvono.widget.RefreshAndLoadView;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final IRefresh refresh;

    public final Handler handler;

    public final int mode;

    public final SwipeRefreshLayout layout;

    @Override
    public final void onRefresh() {
        // Modes 0 and 1 cast the layout to RefreshAndLoadView, so they need that subclass. Any
        // other mode accepts a plain SwipeRefreshLayout via AppUtil.startSwipeRefresh.
        if (mode != 0) {
            if (mode != 1) {
                AppUtil.startSwipeRefresh(refresh, layout, handler);
            } else {
                UIUtils.runRefreshWithTimeout(refresh, (RefreshAndLoadView) layout, handler);
            }
        } else {
            // Mode 0 uses AppUtil.startLoadViewRefresh, while mode 1 uses
            // UIUtils.runRefreshWithTimeout on the same arguments.
            AppUtil.startLoadViewRefresh(refresh, (RefreshAndLoadView) layout, handler);
        }

    }

    public RefreshListener(IRefresh refresh, SwipeRefreshLayout layout, Handler handler, int mode) {
        this.mode = mode;
        this.refresh = refresh;
        this.layout = layout;
        this.handler = handler;
    }
}
