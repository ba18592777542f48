/*
 * Passes each observed Result to BindAccountVerifyCodeFragment: kind 0 treats it as the outcome of
 * requesting a code, and any other kind as the outcome of submitting the 2FA code.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

public final class BindAccountVerifyResultObserver implements Observer {
    public final int kind;
    public final BindAccountVerifyCodeFragment fragment;

    public BindAccountVerifyResultObserver(BindAccountVerifyCodeFragment bindAccountVerifyCodeFragment, int kind) {
        this.kind = kind;
        this.fragment = bindAccountVerifyCodeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both branches cast to Result, so only the chosen handler differs between kinds.
        switch (this.kind) {
            case 0:
                this.fragment.onGetCodeResult((Result) obj);
                return;
            default:
                this.fragment.onSubmit2FACodeResult((Result) obj);
                return;
        }
    }
}
