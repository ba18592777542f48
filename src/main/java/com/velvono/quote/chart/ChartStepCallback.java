/*
 * Step callback that forwards each SubChartViewItem, with its index and title, to a static
 * SimpleQuotationChartView action bound to the stored ChartType. Mode 0 uses the five-day action
 * and any other mode the one-day action. The data must be a SubChartViewItem or the cast throws.
 */
package com.velvono.quote.chart;

import com.velvono.common.TCallback;

public final class ChartStepCallback implements TCallback {
    public final int mode;
    public final ChartType type;

    public ChartStepCallback(int mode, ChartType type) {
        this.mode = mode;
        this.type = type;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                SimpleQuotationChartView.applyFiveDayItemAction(this.type, (SubChartViewItem) data, index, title);
                return;
            default:
                SimpleQuotationChartView.applyOneDayItemAction(this.type, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
