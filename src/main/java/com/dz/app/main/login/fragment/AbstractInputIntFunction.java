package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Integer callback for {@link AbstractInputFragment}; {@code mode} selects which handler runs.
 */
public final class AbstractInputIntFunction implements Function1 {
    public final int mode;
    public final AbstractInputFragment fragment;

    public AbstractInputIntFunction(AbstractInputFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing means a null argument throws NullPointerException and a non-Integer throws
        // ClassCastException, both before any handler runs.
        int intValue = (Integer) obj;
        // Every mode (account, id number, phone) rechecks the submit button state.
        switch (this.mode) {
            case 0: this.fragment.checkSubmitButtonState(); return Unit.INSTANCE;
            case 1: this.fragment.checkSubmitButtonState(); return Unit.INSTANCE;
            default: this.fragment.checkSubmitButtonState(); return Unit.INSTANCE;
        }
    }
}
