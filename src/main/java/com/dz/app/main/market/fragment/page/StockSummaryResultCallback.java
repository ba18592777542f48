/*
 * Passes StockSummaryFragment's query results in as a Kotlin one-argument function. The mode
 * chosen at construction fixes the handler and the cast.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.main.service.viewmodel.Result;
import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StockSummaryResultCallback implements Function1 {
    public final int mode;
    public final StockSummaryFragment fragment;

    public StockSummaryResultCallback(StockSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Mode 0 casts to a derivative answer and mode 1 to a symbol answer. Any other mode casts
        // to Result for onHkDarkResult. A mismatched value throws ClassCastException.
        switch (this.mode) {
            case 0:
                this.fragment.onDerivativeResult((MarketQuotationViewModel.DerivativeResultAns) obj);
                return Unit.INSTANCE;
            case 1:
                this.fragment.onSymbolResult((MarketQuotationViewModel.SymbolResultAns) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onHkDarkResult((Result) obj);
                return Unit.INSTANCE;
        }
    }
}
