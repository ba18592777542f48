/*
 * Lets one Kotlin Function4 carry any of eight MarketQuotationViewModel post methods. invoke
 * unboxes the first argument as the result code and casts the second to the message, then the kind
 * fixed at construction picks the target. Kinds 0, 2 and 6 read the int from the third argument
 * and the list from the fourth, and every other kind reads them the other way round.
 */
package com.velvono.quote;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Adapts one four-argument callback to a MarketQuotationViewModel result poster chosen by kind.
 */
public final class MarketQuotationResultPoster implements Function4 {
    public final int kind;
    public final MarketQuotationViewModel viewModel;

    public MarketQuotationResultPoster(MarketQuotationViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A null or non-Integer first argument throws here, before anything is posted.
        int code = ((Integer) obj).intValue();
        String msg = (String) obj2;
        switch (this.kind) {
            case 0:
                // Example: kind 0 invoked with (0, msg, 3, list) posts code 0, msg, 3 and list in
                // that order.
                this.viewModel.postSimpleSymbolListFirst(code, msg, ((Integer) obj3).intValue(), (List) obj4);
                return Unit.INSTANCE;
            case 1:
                // Kind 1 takes the list third and the int fourth, so arguments passed in kind 0's
                // order throw ClassCastException.
                this.viewModel.postSymbolDetailByIndex(code, msg, ((Integer) obj4).intValue(), (List) obj3);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.postSimpleSymbolListSecond(code, msg, ((Integer) obj3).intValue(), (List) obj4);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.postETFTypes(code, msg, ((Integer) obj4).intValue(), (List) obj3);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.postETFList(code, msg, ((Integer) obj4).intValue(), (List) obj3);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.postDealStatisticsList(code, msg, ((Integer) obj4).intValue(), (List) obj3);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.postSimpleSymbolListThird(code, msg, ((Integer) obj3).intValue(), (List) obj4);
                return Unit.INSTANCE;
            default:
                // Kind 7 and any unknown kind go to the derivative-lookup handler.
                this.viewModel.postQueryStockByDerivative(code, msg, ((Integer) obj4).intValue(), (List) obj3);
                return Unit.INSTANCE;
        }
    }
}
