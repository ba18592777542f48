/*
 * Runnable that carries one quotation snapshot to the landscape detail activity and applies it to
 * one view.
 */
package com.dz.app.main.market.activity;

import com.velvono.quote.entity.ViewQuotation;

public final class QuotationRunnable implements Runnable {

    public final int kind;
    public final StockDetailLandscapeActivity activity;
    public final ViewQuotation quotation;

    public QuotationRunnable(StockDetailLandscapeActivity activity, ViewQuotation quotation, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.quotation = quotation;
    }

    @Override
    public final void run() {
        // Kind 0 updates the handicap view. Any other kind redraws the stock chart with the same
        // quotation object.
        switch (kind) {
            case 0:
                activity.updateHandicapView(quotation);
                break;

            default:
                activity.updateStockChartView(quotation);
                break;
        }
    }
}
