/*
 * Runs a RankingStockQuoteFragment step as a Runnable. Kind 0 passes the fragment to the static
 * requestInitialData, and any other kind calls setSuccessState on it.
 */
package com.dz.app.main.market.fragment;

public final class RankingStockQuoteRunnable implements Runnable {
    public final int kind;

    public final RankingStockQuoteFragment fragment;

    public RankingStockQuoteRunnable(RankingStockQuoteFragment rankingStockQuoteFragment, int kind) {
        this.kind = kind;
        this.fragment = rankingStockQuoteFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RankingStockQuoteFragment.requestInitialData(this.fragment);
                return;
            default:
                this.fragment.setSuccessState();
                return;
        }
    }
}
