/*
 * Turns a NewHKQuotationFragment method into a Kotlin Function1. Kind 0 casts its argument to
 * MarketQuotationViewModel.UpDownResultAns for onUpDownResult, and any other kind casts it to
 * Integer for handleCountChanged. A wrong argument type throws ClassCastException.
 */
package com.dz.app.main.market.fragment;

import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewHKQuotationFunction implements Function1 {
    public final int kind;

    public final NewHKQuotationFragment fragment;

    public NewHKQuotationFunction(int kind, NewHKQuotationFragment newHKQuotationFragment) {
        this.kind = kind;
        this.fragment = newHKQuotationFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.onUpDownResult((MarketQuotationViewModel.UpDownResultAns) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.handleCountChanged((Integer) obj);
                return Unit.INSTANCE;
        }
    }
}
