/*
 * Runs one of two StockBSTickDataWrap tasks chosen by kind: 0 updates the layout height, and any
 * other value resets the fling distance.
 */
package com.velvono.quote.chart;

public final class StockTickTaskRunnable implements Runnable {

    public final StockBSTickDataWrap wrap;
    public final int kind;

    public StockTickTaskRunnable(StockBSTickDataWrap wrap, int kind) {
        this.kind = kind;
        this.wrap = wrap;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                wrap.updateLayoutHeight();
                break;
            default:
                wrap.resetFlingDistance();
        }
    }
}
