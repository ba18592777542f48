/*
 * Runnable that passes a SubChartViewItem, a flag and a list to a static title dispatcher. Mode 0
 * uses the trend turnover title and any other mode the trend volume-rate title.
 */
package com.velvono.quote.chart;

import java.util.List;

public final class SubChartViewItemTask implements Runnable {
    public final int mode;
    public final SubChartViewItem item;
    public final boolean flag;
    /**
     * Held by reference, so changes made to the list before run executes are seen.
     */
    public final List list;

    public SubChartViewItemTask(SubChartViewItem item, boolean flag, List list, int mode) {
        this.mode = mode;
        this.item = item;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SubChartViewItem.dispatchTrendTurnoverTitle(this.item, this.flag, this.list);
                return;
            default:
                SubChartViewItem.dispatchTrendVolumeRateTitle(this.item, this.flag, this.list);
                return;
        }
    }
}
