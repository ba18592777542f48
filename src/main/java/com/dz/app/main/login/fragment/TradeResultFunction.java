package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.jvm.functions.Function1;

/**
 * Mixes two argument types. Kinds 0 to 2 cast the argument to Result, while kind 3 and every other
 * value cast it to Boolean. Passing a Result under kind 4 throws ClassCastException.
 */
public final class TradeResultFunction implements Function1 {
    public final int kind;
    public final TradeFragment fragment;

    public TradeResultFunction(TradeFragment tradeFragment, int i) {
        this.kind = i;
        this.fragment = tradeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TradeFragment.onFirstResult(this.fragment, (Result) obj);
            case 1:
                return TradeFragment.onSecondResult(this.fragment, (Result) obj);
            case 2:
                return TradeFragment.onThirdResult(this.fragment, (Result) obj);
            case 3:
                return TradeFragment.onFirstBooleanChanged(this.fragment, (Boolean) obj);
            default:
                return TradeFragment.onSecondBooleanChanged(this.fragment, (Boolean) obj);
        }
    }
}
