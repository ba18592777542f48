/*
 * Adapts a Kotlin one-argument lambda taking a boxed Integer into calls on AbstractSetPwdFragment.
 * The mode, fixed at construction, decides whether the value feeds a typing handler or only
 * triggers a submit-button check.
 */
package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Integer callback for {@link AbstractSetPwdFragment}; {@code mode} selects which handler runs.
 */
public final class AbstractSetPwdIntFunction implements Function1 {
    public final int mode;
    public final AbstractSetPwdFragment fragment;

    public AbstractSetPwdIntFunction(AbstractSetPwdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing happens before the switch, so a null or non-Integer argument throws even in the
        // modes that ignore the value.
        int intValue = (Integer) obj;
        // Modes 0, 3 and 4 discard the number and recheck the submit button, while 1 and 2 pass it
        // to the confirm and new-password handlers. Any other value goes to onOldPwdTyped, and
        // each branch returns Unit.
        switch (this.mode) {
            case 0: this.fragment.checkSubmitButtonState(); return Unit.INSTANCE;
            case 1: this.fragment.onConfirmTyped(intValue); return Unit.INSTANCE;
            case 2: this.fragment.onNewPwdTyped(intValue); return Unit.INSTANCE;
            case 3: this.fragment.checkSubmitButtonState(); return Unit.INSTANCE;
            case 4: this.fragment.checkSubmitButtonState(); return Unit.INSTANCE;
            default: this.fragment.onOldPwdTyped(intValue); return Unit.INSTANCE;
        }
    }
}
