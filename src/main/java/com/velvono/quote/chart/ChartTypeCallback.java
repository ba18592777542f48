/*
 * Step callback that forwards each SubChartViewItem, with its index and title, to a static
 * SimpleQuotationChartView action together with the stored flag and ChartType. Mode 0 applies the
 * MACD item action and any other mode the other-index action. The data must be a SubChartViewItem
 * or the cast throws.
 */
package com.velvono.quote.chart;

import com.velvono.common.TCallback;

public final class ChartTypeCallback implements TCallback {
    public final int mode;
    public final boolean flag;
    public final ChartType type;

    public ChartTypeCallback(boolean flag, ChartType type, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                SimpleQuotationChartView.applyMacdItemAction(this.flag, this.type, (SubChartViewItem) data, index, title);
                return;
            default:
                SimpleQuotationChartView.applyOtherIndexAction(this.flag, this.type, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
