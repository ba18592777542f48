/*
 * Forwards observed Results to BindPhoneFragment through static handlers on its Companion: kind 0
 * for the get-code result, any other kind for the bind result.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

public final class BindPhoneResultObserver implements Observer {
    public final int kind;
    public final BindPhoneFragment fragment;

    public BindPhoneResultObserver(BindPhoneFragment bindPhoneFragment, int kind) {
        this.kind = kind;
        this.fragment = bindPhoneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The fragment goes in as the first argument because the handler is reached
                // through Companion, not called on the instance.
                BindPhoneFragment.Companion.onGetCodeResult(this.fragment, (Result) obj);
                return;
            default:
                BindPhoneFragment.Companion.onBindResult(this.fragment, (Result) obj);
                return;
        }
    }
}
