/*
 * LiveData Observer for SecurityMobileFlowFragment that routes each Result to the old-code fetch,
 * old-code check or bind handler. The mode given at construction chooses the step.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

/**
 * Observer for {@link SecurityMobileFlowFragment}; {@code mode} selects which handler runs.
 */
public final class SecurityMobileFlowObserver implements Observer {
    public final int mode;
    public final SecurityMobileFlowFragment fragment;

    public SecurityMobileFlowObserver(SecurityMobileFlowFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every branch casts to Result, and mode values other than 0 and 1 all reach onBindResult.
        switch (this.mode) {
            case 0: this.fragment.onGetOldCodeResult((Result) obj); return;
            case 1: this.fragment.onOldCheckResult((Result) obj); return;
            default: this.fragment.onBindResult((Result) obj); return;
        }
    }
}
