package com.dz.common;

import com.velvono.common.Callback;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 notifies the callback and any other mode finishes it. The helper's return value becomes
 * the result of invoke.
 */
public final class CallbackFunction implements Function0 {

    public final Callback callback;

    public final int mode;

    @Override
    public final Object invoke() {
        Object result;
        if (mode != 0) {
            result = DzUtilsKt.finishCallback(callback);
        } else {
            result = DzUtilsKt.notifyCallback(callback);
        }

        return result;
    }

    public CallbackFunction(Callback callback, int i) {
        mode = i;
        this.callback = callback;
    }
}
