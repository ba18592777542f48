/*
 * Turns clicks on the launcher screen into calls on LauncherActivity: kind 0 calls onSkip, and any
 * other kind opens the splash link for the clicked view.
 */
package com.dz.app.main.launcher;

import android.view.View;

/**
 * Click listener for the launcher screen; {@code kind} selects the handler.
 */
public final class LauncherClickListener implements View.OnClickListener {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherClickListener(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onSkip();
                break;
            default:
                // The activity is passed both as the receiver and as the first argument of
                // openSplashLink.
                activity.openSplashLink(activity, view);
                break;
        }
    }
}
