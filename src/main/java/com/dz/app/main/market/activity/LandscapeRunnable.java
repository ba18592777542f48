/*
 * Runnable that runs one of two update steps on the landscape detail activity, chosen by kind.
 */
package com.dz.app.main.market.activity;

public final class LandscapeRunnable implements Runnable {

    public final int kind;
    public final StockDetailLandscapeActivity activity;

    public LandscapeRunnable(StockDetailLandscapeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 updates the symbol views. Any other kind recalculates the trade time.
        switch (kind) {
            case 0:
                activity.updateSymbolViews();
                break;

            default:
                activity.calculateTradeTime();
                break;
        }
    }
}
