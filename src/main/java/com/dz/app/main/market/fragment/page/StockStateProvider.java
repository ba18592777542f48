/*
 * Supplies StockStateFragment's view models as a Kotlin no-argument function, so each one is
 * created only when invoke is called.
 */
package com.dz.app.main.market.fragment.page;

import kotlin.jvm.functions.Function0;

public final class StockStateProvider implements Function0 {
    public final int mode;
    public final StockStateFragment fragment;

    public StockStateProvider(StockStateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Mode 0 yields the search model and mode 1 the market quotation model. Any other mode
        // yields the one from createFianceViewModel.
        switch (this.mode) {
            case 0:
                return this.fragment.createSearchViewModel();
            case 1:
                return this.fragment.createMarketQuotationViewModel();
            default:
                return this.fragment.createFianceViewModel();
        }
    }
}
