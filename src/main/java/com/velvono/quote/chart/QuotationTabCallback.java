package com.velvono.quote.chart;

import com.velvono.common.TCallback;

/**
 * Passes the two stored ints ahead of each SubChartViewItem's own index and title. Mode 0 syncs
 * the trend cross line, and any other mode the K-line cross line.
 */
public final class QuotationTabCallback implements TCallback {
    public final int mode;
    public final SimpleQuotationChartView$1 owner;
    public final int first;
    public final int second;

    public QuotationTabCallback(SimpleQuotationChartView$1 owner, int i, int i2, int i3) {
        this.mode = i3;
        this.owner = owner;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                SimpleQuotationChartView$1.syncTrendCrossLine(this.owner, this.first, this.second, (SubChartViewItem) data, index, title);
                return;
            default:
                SimpleQuotationChartView$1.syncKlineCrossLine(this.owner, this.first, this.second, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
