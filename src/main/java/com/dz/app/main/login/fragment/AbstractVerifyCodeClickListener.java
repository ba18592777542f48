/*
 * Lets one listener class serve three buttons of AbstractVerifyCodeFragment. The mode fixed at
 * construction picks the get-code, submit or customer-service handler, and the clicked view is
 * forwarded.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

/**
 * Click listener for {@link AbstractVerifyCodeFragment}; {@code mode} selects which handler runs.
 */
public final class AbstractVerifyCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final AbstractVerifyCodeFragment fragment;

    public AbstractVerifyCodeClickListener(AbstractVerifyCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 map to get-code and submit; every other mode value, not just 2, reaches
        // onCustomerServiceClick.
        switch (this.mode) {
            case 0: this.fragment.onGetCodeClick(view); return;
            case 1: this.fragment.onSubmitClick(view); return;
            default: this.fragment.onCustomerServiceClick(view); return;
        }
    }
}
