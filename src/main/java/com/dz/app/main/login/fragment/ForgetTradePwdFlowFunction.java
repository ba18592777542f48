/*
 * Kotlin one-argument callback that feeds a Result into one of three ForgetTradePwdFlowFragment
 * handlers: get code, submit code or submit reset. The mode fixed at construction picks the
 * handler, and Unit is returned once it has run.
 */
package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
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
        // The argument is cast to Result in every branch, and modes beyond 1 fall through to
        // onSubmitResetResult.
        switch (this.mode) {
            case 0: this.fragment.onGetCodeResult((Result) obj); return Unit.INSTANCE;
            case 1: this.fragment.onSubmitCodeResult((Result) obj); return Unit.INSTANCE;
            default: this.fragment.onSubmitResetResult((Result) obj); return Unit.INSTANCE;
        }
    }
}
