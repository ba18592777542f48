/*
 * Adapts seven TradeLoginFragment handlers to Kotlin's Function1 so one class serves every
 * one-argument callback; invoke casts the argument for the kind fixed at construction and returns
 * the handler's result.
 */
package com.dz.app.main.login.fragment;

import com.dz.app.entity.UserLoginItem;
import com.dz.common.DzEvent;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Routes a single-argument callback to the TradeLoginFragment handler selected by kind.
public final class TradeLoginFunctionDispatcher implements Function1 {
    public final int kind;
    public final TradeLoginFragment owner;

    public TradeLoginFunctionDispatcher(TradeLoginFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kinds 0–5 have their own case and any other value treats the argument as the account
        // list; kinds 1 and 2 unbox an Integer, so a null argument throws NullPointerException.
        switch (this.kind) {
            case 0: return TradeLoginFragment.onLoadingChanged(this.owner, (Boolean) p1);
            case 1: return TradeLoginFragment.onAccountTypeSelected(this.owner, ((Integer) p1).intValue());
            case 2: return TradeLoginFragment.onCountdownTick(this.owner, ((Integer) p1).intValue());
            case 3: return TradeLoginFragment.onLoginSuccess(this.owner, (UserLoginItem) p1);
            case 4: return TradeLoginFragment.onLoginEvent(this.owner, (DzEvent) p1);
            case 5: return TradeLoginFragment.onUnlockEvent(this.owner, (DzEvent) p1);
            default: return TradeLoginFragment.onAccountListLoaded(this.owner, (List) p1);
        }
    }
}
