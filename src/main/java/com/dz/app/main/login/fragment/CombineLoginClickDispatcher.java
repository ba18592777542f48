/*
 * Stands in for five click handlers of one CombineLoginFragment: the kind fixed at construction
 * chooses the static handler, which gets the owner and the clicked view.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

// Routes a click to the CombineLoginFragment handler selected by kind.
public final class CombineLoginClickDispatcher implements View.OnClickListener {
    /**
     * Values 0–3 each have their own case; any other value, negatives included, goes to
     * onAgreementClick.
     */
    public final int kind;
    public final CombineLoginFragment owner;

    public CombineLoginClickDispatcher(CombineLoginFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final void onClick(View p1) {
        switch (this.kind) {
            case 0: CombineLoginFragment.onLoginClick(this.owner, p1); break;
            case 1: CombineLoginFragment.onVerifyCodeClick(this.owner, p1); break;
            case 2: CombineLoginFragment.onForgetPasswordClick(this.owner, p1); break;
            case 3: CombineLoginFragment.onAreaCodeClick(this.owner, p1); break;
            default: CombineLoginFragment.onAgreementClick(this.owner, p1); break;
        }
    }
}
