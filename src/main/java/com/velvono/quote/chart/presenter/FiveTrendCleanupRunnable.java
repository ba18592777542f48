package com.velvono.quote.chart.presenter;

/**
 * Only selector 0 cleans up a FiveTrendDataSetResult. Any other selector runs mainCalculateIndex,
 * so the target type must match the selector.
 */
public final class FiveTrendCleanupRunnable implements java.lang.Runnable {
    public final int selector;

    public final Object target;

    public FiveTrendCleanupRunnable(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                StockBigChartManager.FiveTrendDataSetResult.cleanUp((StockBigChartManager.FiveTrendDataSetResult) this.target);
                return;
            default:
                CalculateIndexCache.mainCalculateIndex((CalculateIndexCache) this.target);
                return;
        }
    }
}
