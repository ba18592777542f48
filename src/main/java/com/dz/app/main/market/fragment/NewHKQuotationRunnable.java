/*
 * Wraps one of six NewHKQuotationFragment actions as a Runnable, chosen by kind. Kinds 0, 2, 3 and
 * 4 call the warrant/CBBC, ETF, HK option and AH stock open methods, and kind 1 calls
 * resumePushingOnShown. Any other kind calls hideRefreshingOnRefresh.
 */
package com.dz.app.main.market.fragment;

public final class NewHKQuotationRunnable implements Runnable {
    public final int kind;

    public final NewHKQuotationFragment fragment;

    public NewHKQuotationRunnable(int kind, NewHKQuotationFragment newHKQuotationFragment) {
        this.kind = kind;
        this.fragment = newHKQuotationFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.openWarrantCbbcActivity();
                return;
            case 1:
                this.fragment.resumePushingOnShown();
                return;
            case 2:
                this.fragment.openEtfActivity();
                return;
            case 3:
                this.fragment.openHkOptionActivity();
                return;
            case 4:
                this.fragment.openAhStockActivity();
                return;
            // Every kind outside 0 to 4 lands here, including negative values.
            default:
                this.fragment.hideRefreshingOnRefresh();
                return;
        }
    }
}
