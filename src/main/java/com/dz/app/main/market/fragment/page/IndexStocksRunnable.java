/*
 * Wraps seven no-argument IndexStocksFragment calls in one Runnable type so each can be posted for
 * later execution, with the index given at construction selecting the call. Indices 0 to 5 each
 * name one call, and any other value, negative included, runs notifyAdapterChanged, so a mistyped
 * index silently does that instead.
 */
package com.dz.app.main.market.fragment.page;

public final class IndexStocksRunnable implements Runnable {
    public final int index;
    public final IndexStocksFragment fragment;

    public IndexStocksRunnable(IndexStocksFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                fragment.showLoadingState();
                return;
            case 1:
                fragment.showErrorState();
                return;
            case 2:
                fragment.request();
                return;
            case 3:
                fragment.updatePushList();
                return;
            case 4:
                fragment.showEmptyState();
                return;
            case 5:
                fragment.onClickMore();
                return;
            default:
                fragment.notifyAdapterChanged();
                return;
        }
    }
}
