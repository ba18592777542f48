package com.velvono.quote;

import java.util.List;

import kotlin.jvm.functions.Function4;

/**
 * Adapts one four-argument callback to a MarketQuotationViewModel result handler chosen by kind.
 */
public final class MarketQuotationDispatch4 implements Function4 {
    public final int kind;
    public final MarketQuotationViewModel viewModel;

    public MarketQuotationDispatch4(MarketQuotationViewModel marketQuotationViewModel, int i) {
        this.kind = i;
        this.viewModel = marketQuotationViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The first two arguments are always an Integer and a String. The positions of the Integer
        // and the List among the last two depend on kind.
        int intValue = ((Integer) obj).intValue();
        String str = (String) obj2;
        switch (this.kind) {
            case 0:
                // For kinds 0, 2 and 6, obj3 is the Integer and obj4 the List. All other kinds
                // expect the reverse, otherwise a ClassCastException is thrown.
                return MarketQuotationViewModel.onIndexListResult(this.viewModel, intValue, str, ((Integer) obj3).intValue(), (List) obj4);
            case 1:
                return MarketQuotationViewModel.onRiseRankResult(this.viewModel, intValue, str, ((Integer) obj4).intValue(), (List) obj3);
            case 2:
                return MarketQuotationViewModel.onBlockListResult(this.viewModel, intValue, str, ((Integer) obj3).intValue(), (List) obj4);
            case 3:
                return MarketQuotationViewModel.onFallRankResult(this.viewModel, intValue, str, ((Integer) obj4).intValue(), (List) obj3);
            case 4:
                return MarketQuotationViewModel.onTurnoverRankResult(this.viewModel, intValue, str, ((Integer) obj4).intValue(), (List) obj3);
            case 5:
                return MarketQuotationViewModel.onAmplitudeRankResult(this.viewModel, intValue, str, ((Integer) obj4).intValue(), (List) obj3);
            case 6:
                return MarketQuotationViewModel.onUpDownCountResult(this.viewModel, intValue, str, ((Integer) obj3).intValue(), (List) obj4);
            default:
                // Kind 7 and any unknown kind go to the hot-rank handler.
                return MarketQuotationViewModel.onHotRankResult(this.viewModel, intValue, str, ((Integer) obj4).intValue(), (List) obj3);
        }
    }
}
