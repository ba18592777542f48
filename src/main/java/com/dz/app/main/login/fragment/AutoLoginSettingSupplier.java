package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplier for {@link AutoLoginSettingFragment}; {@code mode} selects which action runs.
 */
public final class AutoLoginSettingSupplier implements Function0 {
    public final int mode;
    public final AutoLoginSettingFragment fragment;

    public AutoLoginSettingSupplier(AutoLoginSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 creates a view model. Any other value clears the password input each time invoke
        // runs and returns Unit.
        switch (this.mode) {
            case 0: return this.fragment.createAutoSettingViewModel();
            default: this.fragment.clearPwdInput(); return Unit.INSTANCE;
        }
    }
}
