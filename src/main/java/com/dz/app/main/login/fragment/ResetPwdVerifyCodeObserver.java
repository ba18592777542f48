/*
 * Observes two LiveData streams for ResetPwdVerifyCodeFragment and forwards each emission,
 * together with the fragment, to a static handler. The mode decides whether the emission is an
 * InputProfile update or a code Result.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.entity.InputProfile;
import com.dz.app.main.service.viewmodel.Result;

/**
 * Observer for {@link ResetPwdVerifyCodeFragment}; {@code mode} selects which handler runs.
 */
public final class ResetPwdVerifyCodeObserver implements Observer {
    public final int mode;
    public final ResetPwdVerifyCodeFragment fragment;

    public ResetPwdVerifyCodeObserver(ResetPwdVerifyCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast differs by branch, so attaching a mode-0 observer to a Result stream, or the
        // reverse, throws ClassCastException.
        switch (this.mode) {
            case 0: ResetPwdVerifyCodeFragment.onProfileChanged(this.fragment, (InputProfile) obj); return;
            default: ResetPwdVerifyCodeFragment.onCodeResult(this.fragment, (Result) obj); return;
        }
    }
}
