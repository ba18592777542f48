package com.velvono.quote.chart;

import com.velvono.common.TCallback;

/**
 * Passes the two stored ints ahead of each SubChartViewItem's own index and title. Mode 0 syncs
 * the trend cross line, and any other mode the K-line cross line.
 */
public final class QuotationTabCallback implements TCallback {
    public final int mode;
    public final SimpleQuotationChartViewRunnable owner;
    public final int first;
    public final int second;

    public QuotationTabCallback(SimpleQuotationChartViewRunnable owner, int i, int i2, int i3) {
        this.mode = i3;
        this.owner = owner;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                this.owner.syncTrendCrossLine(this.first, this.second, (SubChartViewItem) data, index, title);
                return;
            default:
                this.owner.syncKlineCrossLine(this.first, this.second, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
