/*
 * Adapts LauncherActivity handlers to Kotlin one-argument functions, so observers of splash,
 * version and login events can deliver their values to the activity by kind.
 */
package com.dz.app.main.launcher;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument function bound to the launcher activity; {@code kind} selects the handler.
 */
public final class LauncherFunction implements Function1 {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherFunction(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 and 3 and above expect a Result, and kinds 1 and 2 a DzEvent; value is cast
        // without checks, so the source must deliver that type.
        switch (kind) {
            case 0:
                activity.handleSplashResult((Result) value);
                // Each branch returns Unit, since Function1.invoke must return an object even when
                // the handler has no result.
                return Unit.INSTANCE;
            case 1:
                activity.onLoginTokenEvent((DzEvent) value);
                return Unit.INSTANCE;
            case 2:
                activity.showLoginError((DzEvent) value);
                return Unit.INSTANCE;
            // Kind 3 and any other unlisted value, negative included, go to the version handler.
            default:
                activity.handleVersionResult((Result) value);
                return Unit.INSTANCE;
        }
    }
}
