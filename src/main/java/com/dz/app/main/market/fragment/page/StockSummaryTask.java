/*
 * Packages four StockSummaryFragment steps as Runnables, chosen by mode, for code that posts work
 * to run later.
 */
package com.dz.app.main.market.fragment.page;

public final class StockSummaryTask implements Runnable {
    public final int mode;
    public final StockSummaryFragment fragment;

    public StockSummaryTask(StockSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Modes 0 to 2 reset content height, set up tabs and fragments, and finish the symbol-flag
        // request. Any other value finishes the state request.
        switch (this.mode) {
            case 0:
                this.fragment.resetContentHeight();
                return;
            case 1:
                this.fragment.initTabsAndFragments();
                return;
            case 2:
                this.fragment.onSymbolFlagReqFinished();
                return;
            default:
                this.fragment.onStateReqFinished();
                return;
        }
    }
}
