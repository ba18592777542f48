package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

/**
 * Observer for {@link ForgetPwdFlowFragment}; {@code mode} selects which handler runs.
 */
public final class ForgetPwdFlowObserver implements Observer {
    public final int mode;
    public final ForgetPwdFlowFragment fragment;

    public ForgetPwdFlowObserver(ForgetPwdFlowFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // All modes cast to Result, so each observed LiveData must emit Result values. Mode 2 and
        // every unlisted value go to toastOnFailure.
        switch (this.mode) {
            case 0: ForgetPwdFlowFragment.showCodeResult(this.fragment, (Result) obj); return;
            case 1: ForgetPwdFlowFragment.onSubmitCodeResult(this.fragment, (Result) obj); return;
            default: ForgetPwdFlowFragment.toastOnFailure(this.fragment, (Result) obj); return;
        }
    }
}
