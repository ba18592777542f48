/*
 * A click listener base class that passes a click to onAvoidDoubleClick only when its
 * DelayInterval lets it through.
 */
package com.velvono.util;

import android.view.View;

/**
 * 防止快速连续点击：两次点击间隔不足 500 毫秒时忽略后一次。
 */
public abstract class AvoidDoubleClickListener implements View.OnClickListener
{
    /**
     * Each listener instance has its own gate, so views that share one instance also share the 500
     * ms window.
     */
    private final DelayInterval mInterval = new DelayInterval(500L);

    @Override
    public void onClick(View v)
    {
        if (mInterval.beyond())
        {
            onAvoidDoubleClick(v);
        }
    }

    public abstract void onAvoidDoubleClick(View v);
}
