/*
 * Runnable the fragment posts to run a deferred UI step; type chooses which fragment method is
 * called.
 */
package com.dz.app.main.market.hkstock.adrah;

public final class AHStockQuoteTask implements Runnable {
    public final int type;
    public final AHStockQuoteFragment fragment;

    static final int TYPE_ERROR = 0;
    static final int TYPE_NOTIFY = 1;
    static final int TYPE_EMPTY_LIST = 2;
    static final int TYPE_INIT = 3;
    static final int TYPE_LOADING_FINISH = 4;

    public AHStockQuoteTask(AHStockQuoteFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case TYPE_ERROR: {
                AHStockQuoteFragment.runErrorUpdate(fragment);
                break;
            }
            // Posted after push data has been copied into the rows, to redraw only the changed
            // cells.
            case TYPE_NOTIFY: {
                fragment.notifyRightAdapterPartialDataChanged();
                break;
            }
            case TYPE_EMPTY_LIST: {
                AHStockQuoteFragment.runEmptyListUpdate(fragment);
                break;
            }
            case TYPE_INIT: {
                fragment.setLoadingState();
                break;
            }
            // Reached by TYPE_LOADING_FINISH and by any unknown type; both end in the success
            // state.
            default: {
                fragment.setSuccessState();
                break;
            }
        }
    }
}
