package com.dz.app.main.optional.presenter;

import com.velvono.common.TCallback;
import com.velvono.quote.MarketUtils;

import kotlin.Pair;

public final class OptionalPairCallback implements TCallback {
    public final TCallback callback;
    public final int index;

    public OptionalPairCallback(int i, TCallback tCallback) {
        this.callback = tCallback;
        this.index = i;
    }

    @Override // com.velvono.common.TCallback
    public final void nextStep(Object item, int i, String str) {
        int i2 = this.index;
        // item must be a kotlin Pair or null. Anything else throws ClassCastException before the
        // notification runs.
        Pair pair = (Pair) item;
        if (this.callback != null) {
            this.callback.nextStep(MarketUtils.get(i2), i, str);
        }
    }
}
