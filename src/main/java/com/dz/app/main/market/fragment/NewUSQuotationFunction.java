/*
 * Turns a NewUSQuotationFragment method into a Kotlin Function1. Kind 0 casts its argument to
 * MarketQuotationViewModel.UpDownResultAns for handleUpDownResult, and any other kind casts it to
 * Integer for handleInterceptState. An argument that does not match the kind throws
 * ClassCastException.
 */
package com.dz.app.main.market.fragment;

import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewUSQuotationFunction implements Function1 {
    public final int kind;

    public final NewUSQuotationFragment fragment;

    public NewUSQuotationFunction(int kind, NewUSQuotationFragment newUSQuotationFragment) {
        this.kind = kind;
        this.fragment = newUSQuotationFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.handleUpDownResult((MarketQuotationViewModel.UpDownResultAns) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.handleInterceptState((Integer) obj);
                return Unit.INSTANCE;
        }
    }
}
