/*
 * Kotlin Function0 that supplies an object by calling one factory method on the wrapped activity,
 * chosen by kind, and returns that method's result.
 */
package com.dz.app.main.market.activity;

import com.dz.app.base.BaseActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityProviderFunction implements Function0 {

    public final int kind;
    public final BaseActivity activity;

    public ActivityProviderFunction(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 need a BrokerHoldingStockRatioActivity and pick, in order, the quote model,
        // the broker model, the adapter or the push helper. Any other kind needs an ETFActivity.
        switch (kind) {
            case 0:
                return ((BrokerHoldingStockRatioActivity) activity).createQuoteModel();

            case 1:
                return ((BrokerHoldingStockRatioActivity) activity).createBrokerModel();

            case 2:
                return ((BrokerHoldingStockRatioActivity) activity).createAdapter();

            case 3:
                return ((BrokerHoldingStockRatioActivity) activity).createPushHelper();

            default:
                return ((ETFActivity) activity).createQuotationViewModel();
        }
    }
}
