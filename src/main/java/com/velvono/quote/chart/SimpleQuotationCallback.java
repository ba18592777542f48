package com.velvono.quote.chart;

import com.velvono.common.TCallback;

/**
 * Step callback whose data must be a SubChartViewItem. Modes 0 to 3 select the trend-init, K-line-init,
 * price-data and volume-rate-default handlers, and any other mode adds a sub item. Index and title
 * pass through unchanged.
 */
public final class SimpleQuotationCallback implements TCallback {
    public final int mode;
    public final SimpleQuotationChartView view;

    public SimpleQuotationCallback(SimpleQuotationChartView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                this.view.initTrendSubViewItemAction((SubChartViewItem) data, index, title);
                return;
            case 1:
                this.view.initKlineSubViewItemAction((SubChartViewItem) data, index, title);
                return;
            case 2:
                this.view.applyPriceDataAction((SubChartViewItem) data, index, title);
                return;
            case 3:
                this.view.applyTrendPointNumberAction((SubChartViewItem) data, index, title);
                return;
            default:
                this.view.addSubItemAction((SubChartViewItem) data, index, title);
                return;
        }
    }
}
