/*
 * A time gate that lets a call through only after a minimum number of milliseconds since the last
 * call it let through.
 */
package com.velvono.util;

import android.os.SystemClock;

/**
 * 防抖：两次放行之间至少相隔 interval 毫秒。
 */
public class DelayInterval
{
    private final long mInterval;
    /**
     * 0 means nothing has passed yet, so the first call to beyond always passes.
     */
    private long mLastTime = 0;

    public DelayInterval(long interval)
    {
        this.mInterval = interval;
    }

    /**
     * 距上次放行已超过间隔时返回 true 并记下本次时间，否则返回 false。
     */
    public synchronized boolean beyond()
    {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so changes to the wall clock have no effect. With an
        // interval of 500 and a pass at 1000, a call at 1500 is refused and one at 1501 passes.
        // Refused calls do not move mLastTime.
        if (mLastTime == 0 || now - mLastTime > mInterval)
        {
            mLastTime = now;
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        return "DelayInterval{interval=" + mInterval + ", last=" + mLastTime + "}";
    }
}
