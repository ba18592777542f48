/*
 * Wraps three no-argument actions of AbstractSetPwdFragment as a Kotlin Function0, with the mode
 * from the constructor choosing which action runs on each invoke.
 */
package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplier for {@link AbstractSetPwdFragment}; {@code mode} selects which action runs.
 */
public final class AbstractSetPwdSupplier implements Function0 {
    public final int mode;
    public final AbstractSetPwdFragment fragment;

    public AbstractSetPwdSupplier(AbstractSetPwdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 clears the inputs and returns Unit. Mode 1 and the default return whatever the
        // fragment method returns, for example the created base view model for mode 2.
        switch (this.mode) {
            case 0: this.fragment.clearPwdInputs(); return Unit.INSTANCE;
            case 1: return this.fragment.onGetCodeClick();
            default: return this.fragment.createBaseViewModel();
        }
    }
}
