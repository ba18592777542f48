/*
 * Runnable that calls one of two refresh methods on the broker-holding activity when it runs.
 */
package com.dz.app.main.market.activity;

public final class BrokerRatioRunnable implements Runnable {

    public final int kind;
    public final BrokerHoldingStockRatioActivity activity;

    public BrokerRatioRunnable(BrokerHoldingStockRatioActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 refreshes the symbol view. Any other value runs the refresh-done step.
        switch (kind) {
            case 0:
                activity.refreshSymbolView();
                break;

            default:
                activity.runRefreshDone();
                break;
        }
    }
}
