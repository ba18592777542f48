/*
 * Runnable that delivers a stored value to a handler chosen by kind. Both fields are Object and
 * are cast in run, so each kind needs exactly the pair of types its branch expects.
 */
package com.dz.app.main.market.activity;

import com.dz.app.base.SimpleStock;
import com.velvono.quote.BrokerViewModel;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.entity.ViewUpDownEven;

import java.util.List;

public final class ResultDispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public ResultDispatchRunnable(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DetailOptionalCallback) target).onAddStockSucceeded((List) value);
                break;

            // For kinds 1 and 2 the roles are swapped: value holds the
            // BrokerHoldingStockRatioActivity and target holds the result to apply.
            case 1:
                ((BrokerHoldingStockRatioActivity) value).applyStockResult((MarketQuotationViewModel.StockResultAns) target);
                break;

            case 2:
                ((BrokerHoldingStockRatioActivity) value).applyBrokerResult((BrokerViewModel.BrokerResultAns) target);
                break;

            case 3:
                ((ETFActivity) target).fillEtfTypes((MarketQuotationViewModel.ETFTypeResultAns) value);
                break;

            case 4:
                ((StockDetailLandscapeActivity) target).updateMarketUpDownView((ViewUpDownEven) value);
                break;

            // Any kind outside 0 to 4 requests a symbol quotation for the SimpleStock held in
            // value.
            default:
                ((StockDetailLandscapeActivity) target).runRequestSymbolQuotation((SimpleStock) value);
                break;
        }
    }
}
