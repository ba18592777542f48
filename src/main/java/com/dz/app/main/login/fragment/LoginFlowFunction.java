/*
 * One-argument callback for LoginFlowFragment. The kind decides the argument's type and which
 * handler gets it: a destination String, a DzEvent, a Result or, for kind 3 and above, a View from
 * a global layout pass.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginFlowFunction implements Function1 {
    public final int kind;
    public final LoginFlowFragment fragment;

    public LoginFlowFunction(LoginFlowFragment loginFlowFragment, int kind) {
        this.kind = kind;
        this.fragment = loginFlowFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch returns Unit.INSTANCE, so callers get no value back from any handler.
        switch (this.kind) {
            case 0:
                this.fragment.handleDestination((String) obj);
                return Unit.INSTANCE;
            case 1:
                this.fragment.handleLoginEvent((DzEvent) obj);
                return Unit.INSTANCE;
            case 2:
                this.fragment.handleLoginResult((Result) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.handleGlobalLayout((View) obj);
                return Unit.INSTANCE;
        }
    }
}
