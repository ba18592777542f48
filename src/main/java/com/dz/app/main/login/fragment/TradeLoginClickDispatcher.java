package com.dz.app.main.login.fragment;

import android.view.View;

// Routes a click to the TradeLoginFragment handler selected by kind.
public final class TradeLoginClickDispatcher implements View.OnClickListener {
    /**
     * Kind 0 calls onLoginClick and kind 1 calls onForgetPasswordClick. Any other value calls
     * onServicePhoneClick.
     */
    public final int kind;
    public final TradeLoginFragment owner;

    public TradeLoginClickDispatcher(TradeLoginFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final void onClick(View p1) {
        // Each handler receives the owner and the clicked view, nothing else.
        switch (this.kind) {
            case 0: TradeLoginFragment.onLoginClick(this.owner, p1); break;
            case 1: TradeLoginFragment.onForgetPasswordClick(this.owner, p1); break;
            default: TradeLoginFragment.onServicePhoneClick(this.owner, p1); break;
        }
    }
}
