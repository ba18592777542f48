package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.TextView;

// Routes a click to the TradeLoginFragment handler selected by kind.
public final class TradeLoginClickDispatcher implements View.OnClickListener {
    /**
     * Kind 0 calls onLoginClick and kind 1 calls onForgetPasswordClick. Any other value calls the
     * Hong Kong service line with the clicked view, which must be a TextView.
     */
    public final int kind;
    public final TradeLoginFragment owner;

    public TradeLoginClickDispatcher(TradeLoginFragment f, int kind) {
        this.kind = kind;
        this.owner = f;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: this.owner.onLoginClick(view); break;
            case 1: this.owner.onForgetPasswordClick(view); break;
            default: this.owner.callHongKongService((TextView) view, view); break;
        }
    }
}
