/*
 * Adapts AbsPagerFragment handlers to a Kotlin Function1 so they can receive quote answers,
 * results, events and pushes. Kind chooses the handler and the type its one argument is cast to:
 * kinds 0 to 2 take MarketQuotationViewModel answers, 3 a Result, 4 a DzEvent, 5 a ViewQuotation
 * and any other kind a Boolean. A kind paired with the wrong argument type throws
 * ClassCastException inside invoke.
 */
package com.dz.app.main.market.fragment.npage;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.entity.ViewQuotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AbsPagerFragmentFunction implements Function1 {
    public final int kind;

    public final AbsPagerFragment fragment;

    public AbsPagerFragmentFunction(AbsPagerFragment absPagerFragment, int kind) {
        this.kind = kind;
        this.fragment = absPagerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.handleSymbolResult((MarketQuotationViewModel.SymbolResultAns) obj);
                return Unit.INSTANCE;
            case 1:
                this.fragment.handleIndexSymbolResult((MarketQuotationViewModel.IndexSymbolResultAns) obj);
                return Unit.INSTANCE;
            case 2:
                this.fragment.handleUpDownNumResult((MarketQuotationViewModel.UpDownNumResultAns) obj);
                return Unit.INSTANCE;
            case 3:
                this.fragment.handleHkDarkResult((Result) obj);
                return Unit.INSTANCE;
            case 4:
                this.fragment.handleDrawerEvent((DzEvent) obj);
                return Unit.INSTANCE;
            case 5:
                this.fragment.handleQuotationPush((ViewQuotation) obj);
                return Unit.INSTANCE;
            default:
                // Does what the checkTabOnTop callback in InitLayoutScrollListener.onScrollStopped does
                this.fragment.setScrollViewIntercept(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
        }
    }
}
