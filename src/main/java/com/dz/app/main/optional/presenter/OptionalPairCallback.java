package com.dz.app.main.optional.presenter;

import com.velvono.common.TCallback;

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
        SimpleCurveHandler$getMarketInfo$1.notifyMarketInfoWithPair(this.callback, i2, pair, i, str);
    }
}
