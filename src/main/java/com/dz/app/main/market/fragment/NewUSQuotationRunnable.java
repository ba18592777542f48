/*
 * Wraps a NewUSQuotationFragment call as a Runnable. Kind 0 calls dispatchRefresh and any other
 * kind calls dispatchFragmentShown.
 */
package com.dz.app.main.market.fragment;

public final class NewUSQuotationRunnable implements Runnable {
    public final int kind;

    public final NewUSQuotationFragment fragment;

    public NewUSQuotationRunnable(int kind, NewUSQuotationFragment newUSQuotationFragment) {
        this.kind = kind;
        this.fragment = newUSQuotationFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.dispatchRefresh();
                return;
            default:
                this.fragment.dispatchFragmentShown();
                return;
        }
    }
}
