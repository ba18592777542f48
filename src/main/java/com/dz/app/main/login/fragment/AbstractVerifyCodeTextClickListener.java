/*
 * Carries a TextView captured at construction alongside the fragment. This way the customer
 * handlers of AbstractVerifyCodeFragment get both that stored view and the view actually clicked.
 */
package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener for a text view in {@link AbstractVerifyCodeFragment}; {@code mode} selects which handler runs.
 */
public final class AbstractVerifyCodeTextClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * This stored TextView is passed as the first handler argument and can differ from the View
     * that onClick receives.
     */
    public final TextView view;
    public final AbstractVerifyCodeFragment fragment;

    public AbstractVerifyCodeTextClickListener(TextView textView, AbstractVerifyCodeFragment fragment, int mode) {
        this.mode = mode;
        this.view = textView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 picks onMainlandCustomerClick; all other modes pick onHkCustomerClick.
        switch (this.mode) {
            case 0: this.fragment.onMainlandCustomerClick(this.view, view); return;
            default: this.fragment.onHkCustomerClick(this.view, view); return;
        }
    }
}
