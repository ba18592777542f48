/*
 * Zero-argument callback for BindAccountVerifyCodeFragment whose kind picks the action: kind 0
 * builds and returns the fragment's view model, and any other kind finishes the activity.
 */
package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BindAccountVerifyCodeSupplier implements Function0 {
    public final int kind;
    public final BindAccountVerifyCodeFragment fragment;

    public BindAccountVerifyCodeSupplier(BindAccountVerifyCodeFragment bindAccountVerifyCodeFragment, int kind) {
        this.kind = kind;
        this.fragment = bindAccountVerifyCodeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.createTrade2FAViewModel();
            default:
                this.fragment.finishActivity();
                // This action has no value, so Unit.INSTANCE is returned to meet the Function0
                // contract.
                return Unit.INSTANCE;
        }
    }
}
