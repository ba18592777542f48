package com.dz.app.main.market.fragment;

/**
 * Runnable whose constructor-fixed kind selects one static NewHKQuotationFragment action. The
 * constructor takes kind first, then the fragment.
 */
public final class NewHKQuotationRunnable implements Runnable {
    public final int kind;

    public final NewHKQuotationFragment fragment;

    public NewHKQuotationRunnable(int i, NewHKQuotationFragment newHKQuotationFragment) {
        this.kind = i;
        this.fragment = newHKQuotationFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewHKQuotationFragment.openWarrantCbbcActivity(this.fragment);
                return;
            case 1:
                NewHKQuotationFragment.resumePushingOnShown(this.fragment);
                return;
            case 2:
                NewHKQuotationFragment.openEtfActivity(this.fragment);
                return;
            case 3:
                NewHKQuotationFragment.openHkOptionActivity(this.fragment);
                return;
            case 4:
                NewHKQuotationFragment.openAhStockActivity(this.fragment);
                return;
            // Every value outside 0 to 4 runs hideRefreshingOnRefresh.
            default:
                NewHKQuotationFragment.hideRefreshingOnRefresh(this.fragment);
                return;
        }
    }
}
