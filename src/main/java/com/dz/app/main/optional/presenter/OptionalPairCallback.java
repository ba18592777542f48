/*
 * Forwards a typed step to another callback, replacing the incoming item with the market looked up
 * for the stored index while keeping the code and message.
 */
package com.dz.app.main.optional.presenter;

import com.velvono.common.TCallback;
import com.velvono.quote.MarketUtils;

import kotlin.Pair;

public final class OptionalPairCallback implements TCallback {
    public final TCallback callback;
    public final int index;

    public OptionalPairCallback(int index, TCallback callback) {
        this.callback = callback;
        this.index = index;
    }

    @Override // com.velvono.common.TCallback
    public final void nextStep(Object item, int code, String msg) {
        Pair pair = (Pair) item;
        // When the callback is null, nothing is looked up or forwarded.
        if (this.callback != null) {
            this.callback.nextStep(MarketUtils.get(this.index), code, msg);
        }
    }
}
