package com.velvono.quote.chart.presenter;

/**
 * No target is captured because both branches are static calls. Selector 0 resumes k-line pushing
 * and any other value shows the toast.
 */
public final class ChartTaskRunnable implements java.lang.Runnable {
    public final int selector;

    public ChartTaskRunnable(int i) {
        this.selector = i;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                StockBigChartManager.resumeKlinePushing();
                return;
            default:
                StockBigChartManager.plainToast();
                return;
        }
    }
}
