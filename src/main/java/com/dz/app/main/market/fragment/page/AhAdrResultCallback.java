/*
 * Adapts two StockAhAdrFragment result handlers to a Kotlin one-argument function. The mode fixed
 * at construction picks which handler receives the value.
 */
package com.dz.app.main.market.fragment.page;

import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AhAdrResultCallback implements Function1 {
    public final int mode;
    public final StockAhAdrFragment fragment;

    public AhAdrResultCallback(StockAhAdrFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Mode 0 casts the value to an AH/ADR query answer, and any other mode casts it to a stock
        // result answer, so a value of the wrong type throws ClassCastException. Unit.INSTANCE is
        // returned because Function1 must produce a result.
        switch (this.mode) {
            case 0:
                this.fragment.onAhAdrQueryResult((MarketQuotationViewModel.DZQueryAhAdrResultAns) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onStockResultReceived((MarketQuotationViewModel.StockResultAns) obj);
                return Unit.INSTANCE;
        }
    }
}
