package com.dz.app.main.login.fragment;

import android.view.View;

/**
 * Holds no fragment reference. The fragment's three focus listeners (account, ID card, email)
 * do nothing, so every kind returns at once. Kinds above 1 all take the third branch.
 */
public final class ForgetTradePwdFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public ForgetTradePwdFocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
