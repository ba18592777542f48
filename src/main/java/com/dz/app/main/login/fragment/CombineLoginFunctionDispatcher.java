/*
 * Adapts twelve CombineLoginFragment handlers to the Kotlin Function1 interface, so one class can
 * be passed wherever a one-argument callback is expected. The constructor fixes kind and owner;
 * invoke casts the argument to the type that kind's handler takes and returns whatever the handler
 * returns.
 */
package com.dz.app.main.login.fragment;

import com.dz.app.entity.UserLoginItem;
import com.dz.common.DzEvent;

import kotlin.jvm.functions.Function1;

// Routes a single-argument callback to the CombineLoginFragment handler selected by kind.
public final class CombineLoginFunctionDispatcher implements Function1 {
    /**
     * Values 0–10 each have their own case; any other value calls onLoginResult.
     */
    public final int kind;
    public final CombineLoginFragment owner;

    public CombineLoginFunctionDispatcher(CombineLoginFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final Object invoke(Object p1) {
        // A wrong argument type throws ClassCastException at the cast, and a null argument for
        // kinds 4 and 6–10 throws NullPointerException when intValue unboxes it.
        switch (this.kind) {
            case 0: return CombineLoginFragment.onLoginEvent(this.owner, (DzEvent) p1);
            case 1: return CombineLoginFragment.onAccountEvent(this.owner, (DzEvent) p1);
            case 2: return CombineLoginFragment.onLoadingChanged(this.owner, (Boolean) p1);
            case 3: return CombineLoginFragment.onErrorMessage(this.owner, (String) p1);
            case 4: return CombineLoginFragment.onLoginTypeSelected(this.owner, ((Integer) p1).intValue());
            case 5: return CombineLoginFragment.onLoginSuccess(this.owner, (UserLoginItem) p1);
            case 6: return CombineLoginFragment.onAreaCodeSelected(this.owner, ((Integer) p1).intValue());
            case 7: return CombineLoginFragment.onCountdownTick(this.owner, ((Integer) p1).intValue());
            case 8: return CombineLoginFragment.onTabSelected(this.owner, ((Integer) p1).intValue());
            case 9: return CombineLoginFragment.onVerifyWaySelected(this.owner, ((Integer) p1).intValue());
            case 10: return CombineLoginFragment.onServerSelected(this.owner, ((Integer) p1).intValue());
            default: return CombineLoginFragment.onLoginResult(this.owner, (UserLoginItem) p1);
        }
    }
}
