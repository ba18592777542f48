/*
 * Kotlin Function1 that hands its argument to a result handler on the wrapped activity, chosen by
 * kind. It returns Unit.INSTANCE, Kotlin's no-result value, from every branch.
 */
package com.dz.app.main.market.activity;

import com.dz.app.base.BaseActivity;
import com.velvono.quote.BrokerViewModel;
import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityResultFunction implements Function1 {

    public final int kind;
    public final BaseActivity activity;

    public ActivityResultFunction(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to the type that kind expects. Kind 0 takes a stock result and kind
        // 1 a broker result, both for the broker-holding activity. Any other kind takes an ETF
        // type result for the ETF activity.
        switch (kind) {
            case 0:
                ((BrokerHoldingStockRatioActivity) activity).onStockResultChanged((MarketQuotationViewModel.StockResultAns) o);
                return Unit.INSTANCE;

            case 1:
                ((BrokerHoldingStockRatioActivity) activity).onBrokerResultChanged((BrokerViewModel.BrokerResultAns) o);
                return Unit.INSTANCE;

            default:
                ((ETFActivity) activity).onEtfTypesResult((MarketQuotationViewModel.ETFTypeResultAns) o);
                return Unit.INSTANCE;
        }
    }
}
