/*
 * Creates StockSummaryFragment's view models on demand as a Kotlin no-argument function.
 */
package com.dz.app.main.market.fragment.page;

import kotlin.jvm.functions.Function0;

public final class StockSummaryProvider implements Function0 {
    public final int mode;
    public final StockSummaryFragment fragment;

    public StockSummaryProvider(StockSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Mode 0 returns the market quotation model, and any other mode returns the stock detail
        // model, so no mode value fails.
        switch (this.mode) {
            case 0:
                return this.fragment.createMarketQuotationViewModel();
            default:
                return this.fragment.createStockDetailViewModel();
        }
    }
}
