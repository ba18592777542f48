/*
 * Adapts IndexCardFragment callbacks to a Kotlin one-argument function, so one class can serve as
 * several observers. The kind fixed at construction picks the handler that gets the argument and
 * the type it is cast to, and every branch returns Unit.
 */
package com.dz.app.main.market.fragment;

import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.chart.TrendHelper;
import com.velvono.quote.entity.ViewStock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexCardFunction implements Function1 {
    
    public final int kind;
    public final IndexCardFragment fragment;
    
    public IndexCardFunction(final IndexCardFragment indexCardFragment, final int kind) {
        this.kind = kind;
        this.fragment = indexCardFragment;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // Kinds 0 to 3 expect an int page index, an index-items result, an up/down count result
        // and a ViewStock quote; any other kind treats the argument as a TrendHelper. An argument
        // of the wrong type throws ClassCastException.
        switch (this.kind) {
            default: {
                this.fragment.onTrendHelperReadyImpl((TrendHelper) o);
                return Unit.INSTANCE;
            }
            case 3: {
                this.fragment.onIndexQuoteChangedImpl((ViewStock) o);
                return Unit.INSTANCE;
            }
            case 2: {
                this.fragment.onUpDownNumResultImpl((MarketQuotationViewModel.UpDownNumResultAns) o);
                return Unit.INSTANCE;
            }
            case 1: {
                this.fragment.onIndexItemsResultImpl((MarketQuotationViewModel.IndexItemResultAns) o);
                return Unit.INSTANCE;
            }
            case 0: {
                // The cast to int unboxes an Integer, so a null argument here throws
                // NullPointerException.
                this.fragment.onSwitchIndexCardPage((int) o);
                return Unit.INSTANCE;
            }
        }
    }
}
