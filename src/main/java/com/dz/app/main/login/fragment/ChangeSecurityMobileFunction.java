package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 treats the argument as a String and any other kind as a Result. Both handlers return
 * nothing, so the caller gets Unit.
 */
public final class ChangeSecurityMobileFunction implements Function1 {
    public final int kind;
    public final ChangeSecurityMobileFragment fragment;

    public ChangeSecurityMobileFunction(ChangeSecurityMobileFragment changeSecurityMobileFragment, int kind) {
        this.kind = kind;
        this.fragment = changeSecurityMobileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.onBindMobileChanged((String) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onOldCheckResult((Result) obj);
                return Unit.INSTANCE;
        }
    }
}
