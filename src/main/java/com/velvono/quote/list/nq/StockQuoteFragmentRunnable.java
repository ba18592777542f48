package com.velvono.quote.list.nq;

public final class StockQuoteFragmentRunnable implements Runnable {
    public final int kind;
    public final AbsNewStockQuoteFragment fragment;

    public StockQuoteFragmentRunnable(AbsNewStockQuoteFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Kind 0 scrolls to the top, 1 removes the refresh view, 2 clears the refresh spinner, and
        // any other value finishes loading more.
        switch (this.kind) {
            case 0:
                AbsNewStockQuoteFragment.dispatchScrollToTop(this.fragment);
                return;
            case 1:
                this.fragment.removeRefreshView();
                return;
            case 2:
                AbsNewStockQuoteFragment.dispatchClearRefreshing(this.fragment);
                return;
            default:
                this.fragment.finishLoadingMore();
        }
    }
}
