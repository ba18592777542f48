package com.dz.app.main.login.fragment;

import android.view.View;

/**
 * Holds no fragment reference, so the handlers get only the view and whether it gained focus.
 * Kinds above 1 all use the third handler.
 */
public final class ForgetTradePwdFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public ForgetTradePwdFocusListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                ForgetTradePwdFragment.onFirstInputFocusChange(view, z);
                return;
            case 1:
                ForgetTradePwdFragment.onSecondInputFocusChange(view, z);
                return;
            default:
                ForgetTradePwdFragment.onThirdInputFocusChange(view, z);
                return;
        }
    }
}
