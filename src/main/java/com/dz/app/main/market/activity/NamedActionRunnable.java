/*
 * Runnable that reports a delete-stock outcome for the stored scope string to the dispatcher.
 */
package com.dz.app.main.market.activity;

public final class NamedActionRunnable implements Runnable {

    public final int kind;
    public final DetailOptionalCallback dispatcher;
    public final String scope;

    public NamedActionRunnable(DetailOptionalCallback dispatcher, String scope, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.scope = scope;
    }

    @Override
    public final void run() {
        // Kind 0 reports success and any other kind reports failure, with the same scope in both
        // cases.
        switch (kind) {
            case 0:
                dispatcher.onDeleteStockSucceeded(scope);
                break;

            default:
                dispatcher.onDeleteStockFailed(scope);
                break;
        }
    }
}
