package com.velvono.quote.chart.presenter;

import com.velvono.common.TCallback;

/**
 * Routes a TCallback result to a StockBigChartManager indicator handler chosen by selector (0 MACD,
 * 1 and 4 RSI, 2 and 3 KDJ). The index, bl and forceReset values pass through unchanged.
 */
public final class OldIndexDataCallback implements TCallback {
    public final int selector;
    /**
     * Holds the manager itself, not a WeakReference, so the manager stays reachable while this
     * callback is.
     */
    public final StockBigChartManager managerWeakReference;
    public final int index;
    public final boolean bl;
    public final boolean forceReset;

    public OldIndexDataCallback(StockBigChartManager managerWeakReference, int index, boolean bl, boolean forceReset, int selector) {
        this.selector = selector;
        this.managerWeakReference = managerWeakReference;
        this.index = index;
        this.bl = bl;
        this.forceReset = forceReset;
    }

    @Override
    public final void nextStep(Object o, int n, final String s) {
        // The cast happens before the switch, so a non-OldIndexData result throws for every
        // selector. A null result passes the cast.
        StockBigChartManager.OldIndexData oldIndexData = (StockBigChartManager.OldIndexData) o;
        switch (this.selector) {
            case 0:
                this.managerWeakReference.updateMACD(oldIndexData, this.index, this.bl, this.forceReset);
                return;
            case 1:
                this.managerWeakReference.applyRsiResult(this.index, this.bl, this.forceReset, oldIndexData, n, s);
                return;
            case 2:
                this.managerWeakReference.applyKdjResult(this.index, this.bl, this.forceReset, oldIndexData, n, s);
                return;
            case 3:
                this.managerWeakReference.applyKdjResult(this.index, this.bl, this.forceReset, oldIndexData, n, s);
                return;
            // Every selector outside 0 to 3 takes the RSI path.
            default:
                this.managerWeakReference.applyRsiResult(this.index, this.bl, this.forceReset, oldIndexData, n, s);
                return;
        }
    }
}
