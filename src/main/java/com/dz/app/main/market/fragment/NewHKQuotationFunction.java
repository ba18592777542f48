package com.dz.app.main.market.fragment;

import com.velvono.quote.MarketQuotationViewModel;

import kotlin.jvm.functions.Function1;

public final class NewHKQuotationFunction implements Function1 {
    public final int kind;

    public final NewHKQuotationFragment fragment;

    public NewHKQuotationFunction(int i, NewHKQuotationFragment newHKQuotationFragment) {
        this.kind = i;
        this.fragment = newHKQuotationFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts obj to UpDownResultAns; any other kind casts it to Integer, so an argument
        // of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return NewHKQuotationFragment.onUpDownResult(this.fragment, (MarketQuotationViewModel.UpDownResultAns) obj);
            default:
                return NewHKQuotationFragment.handleCountChanged(this.fragment, (Integer) obj);
        }
    }
}
