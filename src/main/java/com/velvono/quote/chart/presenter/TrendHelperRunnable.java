/*
 * Wraps a manager and a TrendHelper so either MACD trend update can be posted as a Runnable;
 * selector 0 calls updateTrendMacdImpl and any other value calls updateTrendMacdInThread.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.TrendHelper;

public final class TrendHelperRunnable implements java.lang.Runnable {
    public final int selector;

    public final StockBigChartManager manager;

    public final TrendHelper helper;

    /**
     * Manager and helper are stored as given; a null manager throws NullPointerException only when
     * run executes.
     */
    public TrendHelperRunnable(StockBigChartManager manager, TrendHelper helper, int selector) {
        this.selector = selector;
        this.manager = manager;
        this.helper = helper;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                this.manager.updateTrendMacdImpl(this.helper);
                return;
            default:
                this.manager.updateTrendMacdInThread(this.helper);
                return;
        }
    }
}
