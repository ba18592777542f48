/*
 * Callback for TradeFragment that routes by kind. Kinds 0 to 2 carry a Result (trade setting,
 * trade verification, token check), while kind 3 and any other kind carry a Boolean for the
 * level-top state and the delay tip.
 */
package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TradeResultFunction implements Function1 {
    public final int kind;
    public final TradeFragment fragment;

    public TradeResultFunction(TradeFragment tradeFragment, int kind) {
        this.kind = kind;
        this.fragment = tradeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A Result sent to kind 3 or above, or a Boolean sent to kinds 0 to 2, throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                this.fragment.onTradeSettingResult((Result) obj);
                return Unit.INSTANCE;
            case 1:
                this.fragment.onTradeVerifyResult((Result) obj);
                return Unit.INSTANCE;
            case 2:
                this.fragment.onCheckTokenResult((Result) obj);
                return Unit.INSTANCE;
            case 3:
                this.fragment.onLevelTopChanged((Boolean) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onDelayTipShowChanged((Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
