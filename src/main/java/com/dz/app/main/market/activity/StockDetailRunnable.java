package com.dz.app.main.market.activity;

/**
 * Kind 0 expects a DetailOptionalCallback as target. Any other kind expects a StockDetailActivity
 * and loads its tech index.
 */
public final class StockDetailRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public StockDetailRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DetailOptionalCallback) target).onAddStockFailed();
                break;

            default:
                StockDetailActivity.loadTechIndex((StockDetailActivity) target);
                break;
        }
    }
}
