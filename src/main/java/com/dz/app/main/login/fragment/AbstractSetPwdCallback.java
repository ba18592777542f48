/*
 * Routes a two-argument Callback to one of two focus handlers on AbstractSetPwdFragment. The mode
 * given at construction picks the handler, and the int and String pass through unchanged.
 */
package com.dz.app.main.login.fragment;

import com.velvono.common.Callback;

/**
 * Callback for {@link AbstractSetPwdFragment}; {@code mode} selects which handler runs.
 */
public final class AbstractSetPwdCallback implements Callback {
    public final int mode;
    public final AbstractSetPwdFragment fragment;

    public AbstractSetPwdCallback(AbstractSetPwdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void nextStep(int i, String str) {
        // Only mode 0 reaches onPwdFocusChanged; every other value, negatives included, goes to
        // onConfirmFocusChanged.
        switch (this.mode) {
            case 0: this.fragment.onPwdFocusChanged(i, str); return;
            default: this.fragment.onConfirmFocusChanged(i, str); return;
        }
    }
}
