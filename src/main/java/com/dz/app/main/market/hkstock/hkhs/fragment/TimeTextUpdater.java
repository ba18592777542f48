/*
 * Runnable with two roles chosen by kind. Kind 0 asks the NewHSHKFundFragment held in second to
 * update the TextView held in first with the stored time. Any other kind calls
 * ActivityLifecycleTracker.onActivityResumed for the tracker's current activity and ignores time,
 * first and second.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment;

import android.content.Context;
import android.widget.TextView;

import com.facebook.appevents.internal.ActivityLifecycleTracker;

public final class TimeTextUpdater implements Runnable {
    public final int kind;
    public final long time;
    public final Object first;
    public final Object second;

    public TimeTextUpdater(long time, Object first, Object second, int kind) {
        this.kind = kind;
        this.time = time;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NewHSHKFundFragment) this.second).runUpdateTimeText(this.time, (TextView) this.first);
                break;
            default:
                // Relay: the SDK's resume step (session bookkeeping on its executor) is private;
                // onActivityResumed is the public entry that posts it.
                ActivityLifecycleTracker.onActivityResumed(ActivityLifecycleTracker.getCurrentActivity());
                break;
        }
    }
}
