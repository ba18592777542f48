package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.jvm.functions.Function1;

/**
 * Callback for {@link ForgetTradePwdFlowFragment}; {@code mode} selects which handler runs.
 */
public final class ForgetTradePwdFlowFunction implements Function1 {
    public final int mode;
    public final ForgetTradePwdFlowFragment fragment;

    public ForgetTradePwdFlowFunction(ForgetTradePwdFlowFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Three steps of one flow share this class: getting a code, submitting it, and submitting
        // the reset. Every mode casts to Result, and unlisted values reach onSubmitResetResult.
        switch (this.mode) {
            case 0: return ForgetTradePwdFlowFragment.onGetCodeResult(this.fragment, (Result) obj);
            case 1: return ForgetTradePwdFlowFragment.onSubmitCodeResult(this.fragment, (Result) obj);
            default: return ForgetTradePwdFlowFragment.onSubmitResetResult(this.fragment, (Result) obj);
        }
    }
}
