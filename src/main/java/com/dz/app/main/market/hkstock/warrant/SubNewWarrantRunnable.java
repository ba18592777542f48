/*
 * Runs one SubNewWarrantStockQuoteFragment step when executed, picked by the kind fixed at
 * construction: 0 calls requestTaskBody, 1 calls refreshPushTaskBody, and any other value calls
 * invokeScrollStopForChild. It holds only its two final fields.
 */
package com.dz.app.main.market.hkstock.warrant;

public final class SubNewWarrantRunnable implements Runnable {
    public final SubNewWarrantStockQuoteFragment fragment;
    public final int kind;

    public SubNewWarrantRunnable(SubNewWarrantStockQuoteFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.fragment.requestTaskBody();
                return;
            }
            case 1: {
                this.fragment.refreshPushTaskBody();
                return;
            }
            default: {
                this.fragment.invokeScrollStopForChild();
            }
        }
    }
}
