/*
 * Click listener holding a TextView from construction, so the service-call methods of
 * ForgetTradePwdFragment receive that view along with the clicked one. The mode picks the mainland
 * or Hk handler.
 */
package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener for a text view in {@link ForgetTradePwdFragment}; {@code mode} selects which handler runs.
 */
public final class ForgetTradePwdClickListener implements View.OnClickListener {
    public final int mode;
    public final TextView view;
    public final ForgetTradePwdFragment fragment;

    public ForgetTradePwdClickListener(TextView textView, ForgetTradePwdFragment fragment, int mode) {
        this.mode = mode;
        this.view = textView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls callMainlandService and all other values call callHkService, each with the
        // stored view first.
        switch (this.mode) {
            case 0: this.fragment.callMainlandService(this.view, view); return;
            default: this.fragment.callHkService(this.view, view); return;
        }
    }
}
