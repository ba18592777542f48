package com.velvono.quote.chart.presenter;

/**
 * Only selector 0 retries a FiveTrendDataSetResult fetch. Any other selector runs runCalculateIndex,
 * so the target type must match the selector.
 */
public final class FiveTrendCleanupRunnable implements java.lang.Runnable {
    public final int selector;

    public final Object target;

    public FiveTrendCleanupRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ((StockBigChartManager.FiveTrendDataSetResult) this.target).retryFetch();
                return;
            default:
                CalculateIndexCache.runCalculateIndex((CalculateIndexCache) this.target);
                return;
        }
    }
}
