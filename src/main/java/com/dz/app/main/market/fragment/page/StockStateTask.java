/*
 * Wraps one of three StockStateFragment actions in a Runnable so it can be posted for later, with
 * the mode choosing the action.
 */
package com.dz.app.main.market.fragment.page;

public final class StockStateTask implements Runnable {
    public final int mode;
    public final StockStateFragment fragment;

    public StockStateTask(StockStateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Mode 0 refreshes the first block and mode 1 recalculates trade time. Every other mode
        // applies the minimum height.
        switch (this.mode) {
            case 0:
                this.fragment.refreshFirstBlock();
                return;
            case 1:
                this.fragment.calculateTradeTime();
                return;
            default:
                this.fragment.applyMinHeight();
                return;
        }
    }
}
