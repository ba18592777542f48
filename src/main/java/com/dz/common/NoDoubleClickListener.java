/*
 * Click listener that passes a click on to onNoDoubleClick only when more than delayTime ms have
 * passed since the last accepted click.
 */
package com.dz.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止过快点击的OnClickListener
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private long delayTime = MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Strictly greater: with 1000 ms, a click exactly 1000 ms after an accepted one is
        // dropped, and dropped clicks do not move lastClickTime.
        if (currentTime - lastClickTime > delayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

    public NoDoubleClickListener() {
        this.delayTime = MIN_CLICK_DELAY_TIME;
    }

    /**
     * @param delayTime 设置每次间隔时间
     */
    public NoDoubleClickListener(int delayTime) {
        this.delayTime = delayTime;
    }
}
