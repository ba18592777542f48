package com.dz.app.main.market.fragment.page;

import com.dz.app.entity.TradeEntrustActive;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Modes 0, 3 and any other value expect a List (history, hold, entrust). Modes 1 and 2 expect a
 * TradeEntrustActive. The List casts do not check element types.
 */
public final class TradeSummaryResultCallback implements Function1 {
    public final int mode;
    public final TradeSummaryFragment fragment;

    public TradeSummaryResultCallback(TradeSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return TradeSummaryFragment.onHistoryListChanged(this.fragment, (List) obj);
            case 1:
                return TradeSummaryFragment.onOrderSentResult(this.fragment, (TradeEntrustActive) obj);
            case 2:
                return TradeSummaryFragment.onWithdrawResult(this.fragment, (TradeEntrustActive) obj);
            case 3:
                return TradeSummaryFragment.onHoldListChanged(this.fragment, (List) obj);
            default:
                return TradeSummaryFragment.onEntrustListChanged(this.fragment, (List) obj);
        }
    }
}
