/*
 * Forwards a view click to AbstractSetPwdFragment, so one class can serve both the submit button
 * and the root view. The mode fixed at construction picks the handler.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

/**
 * Click listener for {@link AbstractSetPwdFragment}; {@code mode} selects which handler runs.
 */
public final class AbstractSetPwdClickListener implements View.OnClickListener {
    public final int mode;
    public final AbstractSetPwdFragment fragment;

    public AbstractSetPwdClickListener(AbstractSetPwdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is the submit click; any other mode falls to onRootClick, and the clicked view is
        // passed on as is.
        switch (this.mode) {
            case 0: this.fragment.onSubmitClick(view); return;
            default: this.fragment.onRootClick(view); return;
        }
    }
}
