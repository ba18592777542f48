/*
 * Adapts four no-argument TradeLoginFragment handlers to Kotlin's Function0; the kind fixed at
 * construction picks the handler, whose result invoke returns.
 */
package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function0;

// Routes a no-argument callback to the TradeLoginFragment handler selected by kind.
public final class TradeLoginSupplier implements Function0 {
    public final int kind;
    public final TradeLoginFragment owner;

    public TradeLoginSupplier(TradeLoginFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final Object invoke() {
        // Kinds 0–2 have their own case; any other value, negatives included, calls onDismiss.
        switch (this.kind) {
            case 0: return TradeLoginFragment.onConfirm(this.owner);
            case 1: return TradeLoginFragment.onCancel(this.owner);
            case 2: return TradeLoginFragment.onCountdownFinish(this.owner);
            default: return TradeLoginFragment.onDismiss(this.owner);
        }
    }
}
