package com.velvono.quote.chart;

import com.velvono.common.TCallback;

/**
 * Passes the stored draw index and point count ahead of each SubChartViewItem's own index and
 * title. Mode 0 syncs the trend cross line, and any other mode the K-line cross line.
 */
public final class QuotationTabCallback implements TCallback {
    public final int mode;
    public final SimpleQuotationChartViewRunnable owner;
    public final int drawPointIndex;
    public final int showPointNum;

    public QuotationTabCallback(SimpleQuotationChartViewRunnable owner, int drawPointIndex, int showPointNum, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.drawPointIndex = drawPointIndex;
        this.showPointNum = showPointNum;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                this.owner.syncTrendCrossLine(this.drawPointIndex, this.showPointNum, (SubChartViewItem) data, index, title);
                return;
            default:
                this.owner.syncKlineCrossLine(this.drawPointIndex, this.showPointNum, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
