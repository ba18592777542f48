/*
 * Adapts LauncherActivity actions to Kotlin no-argument functions chosen by kind: some finish the
 * activity or run checks, and others build the activity's view models.
 */
package com.dz.app.main.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument function bound to the launcher activity; {@code kind} selects the handler.
 */
public final class LauncherSupplier implements Function0 {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherSupplier(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Return types differ by kind: 0 and 3 return Boolean true, 1 and 2 return Unit, and 4 and
        // above return a view model object.
        switch (kind) {
            case 0:
                activity.finish();
                // Kinds 0 and 2 both finish the activity; only the returned value differs, true
                // here and Unit there.
                return true;
            case 1:
                activity.withoutUpgrade();
                return Unit.INSTANCE;
            case 2:
                activity.finish();
                return Unit.INSTANCE;
            case 3:
                activity.checkPrivacyStatus();
                // Returns true after starting the privacy check.
                return true;
            case 4:
                return activity.createLoginViewModel();
            default:
                // Kind 5 and any unlisted value, negative too, build the launcher view model.
                return activity.createLauncherViewModel();
        }
    }
}
