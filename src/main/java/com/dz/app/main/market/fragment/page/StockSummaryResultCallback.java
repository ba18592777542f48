package com.dz.app.main.market.fragment.page;

import com.dz.app.main.service.viewmodel.Result;
import com.velvono.quote.MarketQuotationViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Routes answers to StockSummaryFragment: mode 0 takes derivative results, 1 symbol results, and
 * any other mode a Result for the HK dark handler.
 */
public final class StockSummaryResultCallback implements Function1 {
    public final int mode;
    public final StockSummaryFragment fragment;

    public StockSummaryResultCallback(StockSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return StockSummaryFragment.onDerivativeResult(this.fragment, (MarketQuotationViewModel.DerivativeResultAns) obj);
            case 1:
                return StockSummaryFragment.onSymbolResult(this.fragment, (MarketQuotationViewModel.SymbolResultAns) obj);
            default:
                return StockSummaryFragment.onHkDarkResult(this.fragment, (Result) obj);
        }
    }
}
