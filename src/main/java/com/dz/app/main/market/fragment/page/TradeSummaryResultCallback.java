/*
 * Feeds TradeSummaryFragment the results of its trade queries as a Kotlin one-argument function.
 * The mode picks the handler and the cast.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.entity.TradeEntrustActive;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TradeSummaryResultCallback implements Function1 {
    public final int mode;
    public final TradeSummaryFragment fragment;

    public TradeSummaryResultCallback(TradeSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Modes 0, 3 and any other value take a raw List for the history, hold and entrust
        // filters, with element types left unchecked here. Modes 1 and 2 take a TradeEntrustActive
        // for order and withdraw results. A mismatched value throws ClassCastException.
        switch (this.mode) {
            case 0:
                this.fragment.filterHistoryList((List) obj);
                return Unit.INSTANCE;
            case 1:
                this.fragment.onOrderSentResult((TradeEntrustActive) obj);
                return Unit.INSTANCE;
            case 2:
                this.fragment.onWithdrawResult((TradeEntrustActive) obj);
                return Unit.INSTANCE;
            case 3:
                this.fragment.filterHoldList((List) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.filterEntrustList((List) obj);
                return Unit.INSTANCE;
        }
    }
}
