package com.dz.app.main.login.fragment;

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
        // Any mode above 1, and any negative mode, reaches onPhoneChanged.
        switch (this.mode) {
            case 0: return AbstractInputFragment.onAccountChanged(this.fragment, intValue);
            case 1: return AbstractInputFragment.onIdNoChanged(this.fragment, intValue);
            default: return AbstractInputFragment.onPhoneChanged(this.fragment, intValue);
        }
    }
}
