package com.dz.app.main.launcher;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;

import kotlin.jvm.functions.Function1;

/**
 * One-argument function bound to the launcher activity; {@code kind} selects the handler.
 */
public final class LauncherFunction implements Function1 {
    /**
     * Kind 0 and the default expect a Result, while 1 and 2 expect a DzEvent. Any other value type
     * fails the cast at invoke.
     */
    public final int kind;
    public final LauncherActivity activity;

    public LauncherFunction(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return LauncherActivity.handleSplashResult(activity, (Result) value);
            case 1:
                return LauncherActivity.onLoginTokenEvent(activity, (DzEvent) value);
            case 2:
                return LauncherActivity.showLoginError(activity, (DzEvent) value);
            // Any kind above 2 is handled as a version result.
            default:
                return LauncherActivity.handleVersionResult(activity, (Result) value);
        }
    }
}
