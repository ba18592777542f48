/*
 * Observes Result emissions for ForgetPwdFlowFragment and hands each to the code, submit or
 * failure-toast handler, chosen by the mode fixed at construction.
 */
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
        // Every branch casts to Result, so a different emitted type throws. Modes other than 0 and
        // 1 all go to toastOnFailure.
        switch (this.mode) {
            case 0: this.fragment.showCodeResult((Result) obj); return;
            case 1: this.fragment.onSubmitCodeResult((Result) obj); return;
            default: this.fragment.toastOnFailure((Result) obj); return;
        }
    }
}
