/*
 * Runs one of two LauncherActivity steps when posted: kind 0 finishes the splash if no jump
 * happened, and any other value checks whether to start login.
 */
package com.dz.app.main.launcher;

/**
 * Runnable bound to the launcher activity; {@code kind} selects the handler.
 */
public final class LauncherRunnable implements Runnable {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherRunnable(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.finishSplashIfNotJumped();
                break;
            default:
                // Any kind other than 0, negative included, reaches this branch.
                activity.checkStartLogin();
                break;
        }
    }
}
