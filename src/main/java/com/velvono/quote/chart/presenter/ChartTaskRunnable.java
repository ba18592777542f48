package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.Charts;

/**
 * No target is captured because both branches are static calls. Both selectors resume k-line
 * pushing (StockBigChartManager posts this from doReceiveKlinePushing and after an overlay update).
 */
public final class ChartTaskRunnable implements java.lang.Runnable {
    public final int selector;

    public ChartTaskRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                Charts.INSTANCE.doNotReceiveKlinePushing(false);
                return;
            default:
                Charts.INSTANCE.doNotReceiveKlinePushing(false);
                return;
        }
    }
}
