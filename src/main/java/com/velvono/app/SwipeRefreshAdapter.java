/*
 * Forwards SwipeRefreshLayout pull events to an IRefresh listener and stops the spinner after 10
 * seconds if finishRefreshing is not called. onRefresh posts this Runnable with that delay, run
 * clears the refreshing state, and finishRefreshing cancels the pending run and clears the state
 * at once.
 */
package com.velvono.app;

import android.graphics.Color;
import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvono.common.IRefresh;

/**
 * @description: SwipeRefresh适配器
 */
public class SwipeRefreshAdapter implements SwipeRefreshLayout.OnRefreshListener, Runnable {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final Handler mHandler;
    private final IRefresh mListener;

    public SwipeRefreshAdapter(SwipeRefreshLayout swipeRefreshLayout, Handler handler, IRefresh listener) {
        this(swipeRefreshLayout, handler, listener, new int[]{Color.BLUE});
    }

    public SwipeRefreshAdapter(final SwipeRefreshLayout swipeRefreshLayout, Handler handler, IRefresh listener, int[] colors) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mHandler = handler;
        mListener = listener;

        // Colors and the refresh listener are set only when both layout and colors are non-null.
        // With null colors, pulls never reach onRefresh.
        if (swipeRefreshLayout != null && colors != null) {
            swipeRefreshLayout.setColorSchemeColors(colors);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Removes every pending post of this Runnable from the handler.
     */
    private void removeCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    public void finishRefreshing() {
        removeCallbacks();

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public IRefresh getListener() {
        return mListener;
    }

    @Override
    public void onRefresh() {
        if (mHandler != null) {
            // Without a handler there is no timeout, and the spinner stops only through
            // finishRefreshing.
            mHandler.postDelayed(this, 10000);
        }

        if (mListener != null) {
            mListener.onRefresh(mSwipeRefreshLayout);
        }
    }

    @Override
    public void run() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
