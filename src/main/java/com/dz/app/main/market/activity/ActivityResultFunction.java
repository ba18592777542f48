package com.dz.app.main.market.activity;

import com.dz.app.base.BaseActivity;
import com.velvono.quote.BrokerViewModel;
import com.velvono.quote.MarketQuotationViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Hands a view-model result to its activity and returns whatever the handler returns. Kinds 0 and
 * 1 need BrokerHoldingStockRatioActivity, and any other kind needs ETFActivity with an
 * ETFTypeResultAns.
 */
public final class ActivityResultFunction implements Function1 {

    public final int kind;
    public final BaseActivity activity;

    public ActivityResultFunction(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return BrokerHoldingStockRatioActivity.onStockResultChanged((BrokerHoldingStockRatioActivity) activity,
                        (MarketQuotationViewModel.StockResultAns) o);

            case 1:
                return BrokerHoldingStockRatioActivity.onBrokerResultChanged((BrokerHoldingStockRatioActivity) activity,
                        (BrokerViewModel.BrokerResultAns) o);

            default:
                return ETFActivity.onEtfTypesResult((ETFActivity) activity, (MarketQuotationViewModel.ETFTypeResultAns) o);
        }
    }
}
