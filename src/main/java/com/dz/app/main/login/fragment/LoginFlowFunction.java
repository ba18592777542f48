package com.dz.app.main.login.fragment;

import android.view.View;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;

import kotlin.jvm.functions.Function1;

/**
 * One function type for four argument types. Kind 0 takes a String, 1 a DzEvent, 2 a Result, and
 * any other value a View. A mismatch throws ClassCastException.
 */
public final class LoginFlowFunction implements Function1 {
    public final int kind;
    public final LoginFlowFragment fragment;

    public LoginFlowFunction(LoginFlowFragment loginFlowFragment, int i) {
        this.kind = i;
        this.fragment = loginFlowFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LoginFlowFragment.onStringChanged(this.fragment, (String) obj);
            case 1:
                return LoginFlowFragment.onDzEventReceived(this.fragment, (DzEvent) obj);
            case 2:
                return LoginFlowFragment.onResultChanged(this.fragment, (Result) obj);
            default:
                return LoginFlowFragment.onViewClick(this.fragment, (View) obj);
        }
    }
}
