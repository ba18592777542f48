package com.dz.common;

import com.velvono.common.Callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 notifies the callback (code -1) and any other mode finishes it (code 1). invoke returns
 * Unit.
 */
public final class CallbackFunction implements Function0 {

    public final Callback callback;

    public final int mode;

    @Override
    public final Object invoke() {
        if (mode != 0) {
            callback.nextStep(1, "");
        } else {
            callback.nextStep(-1, "");
        }
        return Unit.INSTANCE;
    }

    public CallbackFunction(Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }
}
