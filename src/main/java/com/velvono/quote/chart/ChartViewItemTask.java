/*
 * Runnable that switches a ChartViewItem's display when run. Mode 0 shows the loading view, and
 * any other mode shows the chart view.
 */
package com.velvono.quote.chart;

public final class ChartViewItemTask implements Runnable {
    public final int mode;
    public final ChartViewItem item;

    public ChartViewItemTask(ChartViewItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.item.onShowLoadingView();
                return;
            default:
                this.item.onShowChartView();
                return;
        }
    }
}
