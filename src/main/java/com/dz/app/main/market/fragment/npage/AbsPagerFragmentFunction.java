package com.dz.app.main.market.fragment.npage;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.entity.ViewQuotation;

import kotlin.jvm.functions.Function1;

public final class AbsPagerFragmentFunction implements Function1 {
    public final int kind;

    public final AbsPagerFragment fragment;

    public AbsPagerFragmentFunction(AbsPagerFragment absPagerFragment, int i) {
        this.kind = i;
        this.fragment = absPagerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each kind expects one argument type: 0 SymbolResultAns, 1 IndexSymbolResultAns, 2
        // UpDownNumResultAns, 3 Result, 4 DzEvent, 5 ViewQuotation, anything else Boolean. A
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return AbsPagerFragment.handleSymbolResult(this.fragment, (MarketQuotationViewModel.SymbolResultAns) obj);
            case 1:
                return AbsPagerFragment.handleIndexSymbolResult(this.fragment, (MarketQuotationViewModel.IndexSymbolResultAns) obj);
            case 2:
                return AbsPagerFragment.handleUpDownNumResult(this.fragment, (MarketQuotationViewModel.UpDownNumResultAns) obj);
            case 3:
                return AbsPagerFragment.handleHkDarkResult(this.fragment, (Result) obj);
            case 4:
                return AbsPagerFragment.handleDrawerEvent(this.fragment, (DzEvent) obj);
            case 5:
                return AbsPagerFragment.handleQuotationPush(this.fragment, (ViewQuotation) obj);
            // This branch unboxes obj, so a null argument throws NullPointerException.
            default:
                // Delegates to the callback declared inside AbsPagerFragment.initLayout
                return AbsPagerFragment$initLayout$1.onFlagChanged(this.fragment, ((Boolean) obj).booleanValue());
        }
    }
}
