package com.dz.app.main.login.fragment;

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
        // Unboxing throws NullPointerException on null, so the argument must always be a non-null
        // Integer.
        int intValue = (Integer) obj;
        // Six handlers share one int signature. Any mode outside 0 to 4, including negatives, runs
        // onOldPwdTyped.
        switch (this.mode) {
            case 0: return AbstractSetPwdFragment.onPhoneTyped(this.fragment, intValue);
            case 1: return AbstractSetPwdFragment.onConfirmTyped(this.fragment, intValue);
            case 2: return AbstractSetPwdFragment.onNewPwdTyped(this.fragment, intValue);
            case 3: return AbstractSetPwdFragment.onSubmitLengthChanged(this.fragment, intValue);
            case 4: return AbstractSetPwdFragment.onNewPwdLengthTyped(this.fragment, intValue);
            default: return AbstractSetPwdFragment.onOldPwdTyped(this.fragment, intValue);
        }
    }
}
