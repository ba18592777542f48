/*
 * Supplies threads for an executor by handing each runnable to
 * CalculateIndexCache.newCalculateThread and returning that thread as is.
 */
package com.velvono.quote.chart.presenter;

import java.util.concurrent.ThreadFactory;

public final class ChartThreadFactory implements ThreadFactory {
    public ChartThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return CalculateIndexCache.newCalculateThread(runnable);
    }
}
