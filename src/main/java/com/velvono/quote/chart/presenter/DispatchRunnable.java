/*
 * Packs a target and one argument into a Runnable that, on run, casts both according to selector
 * and calls one of three chart-manager or index-cache methods.
 */
package com.velvono.quote.chart.presenter;

public final class DispatchRunnable implements java.lang.Runnable {
    public final int selector;

    public final Object target;

    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ((StockBigChartManager) this.target).runHandlerCell((StockBigChartManager.HandlerCell) this.argument);
                return;
            case 1:
                CalculateIndexCache.runCalculateIndexByKlineType((CalculateIndexCache) this.target, (CalculateIndexCache.AbstractCalculateIndex) this.argument);
                return;
            // Any selector other than 0 and 1 treats the argument as a String and fetches the
            // five-day quotation with 1 as the last argument; a wrong argument type throws
            // ClassCastException.
            default:
                ((StockBigChartManager) this.target).fetchFiveDayQuotationImpl((String) this.argument, 1);
                return;
        }
    }
}
