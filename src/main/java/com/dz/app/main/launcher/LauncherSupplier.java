package com.dz.app.main.launcher;

import kotlin.jvm.functions.Function0;

/**
 * No-argument function bound to the launcher activity; {@code kind} selects the handler.
 */
public final class LauncherSupplier implements Function0 {
    /**
     * Unknown codes fall through to createLauncherViewModel.
     */
    public final int kind;
    public final LauncherActivity activity;

    public LauncherSupplier(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LauncherActivity.finishAndReturnTrue(activity);
            case 1:
                return LauncherActivity.skipUpgradeCheck(activity);
            case 2:
                return LauncherActivity.finishActivityOnRefuse(activity);
            case 3:
                return LauncherActivity.recheckPrivacyStatus(activity);
            case 4:
                return LauncherActivity.createLoginViewModel(activity);
            default:
                return LauncherActivity.createLauncherViewModel(activity);
        }
    }
}
