package com.dz.app.main.login.fragment;

import com.dz.app.entity.InputProfile;
import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback for {@link ResetTradeVerifyCodeFragment}; {@code mode} selects which handler runs.
 */
public final class ResetTradeVerifyCodeFunction implements Function1 {
    public final int mode;
    public final ResetTradeVerifyCodeFragment fragment;

    public ResetTradeVerifyCodeFunction(ResetTradeVerifyCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returns Unit once the handler has run. Mode 0 casts the argument to InputProfile and any
        // other mode casts it to Result, so a mismatched value throws ClassCastException.
        switch (this.mode) {
            case 0: ResetTradeVerifyCodeFragment.onProfileChanged(this.fragment, (InputProfile) obj); return Unit.INSTANCE;
            default: ResetTradeVerifyCodeFragment.onCodeResult(this.fragment, (Result) obj); return Unit.INSTANCE;
        }
    }
}
