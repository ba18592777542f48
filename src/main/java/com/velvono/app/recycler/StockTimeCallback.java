/*
 * Runnable that, when run, makes one state call on the helper's listener chosen by an integer code
 * fixed at construction. The listener is fetched from the helper at run time.
 */
package com.velvono.app.recycler;

public final class StockTimeCallback implements Runnable {
    public final int type;
    public final AbsRecyclerViewHelper helper;

    public StockTimeCallback(AbsRecyclerViewHelper absRecyclerViewHelper, int i) {
        this.type = i;
        this.helper = absRecyclerViewHelper;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.helper.getListener().showErrorState();
                return;
            case 1:
                this.helper.getListener().hideEmptyState();
                return;
            case 2:
                this.helper.getListener().hideErrorState();
                return;
            case 3:
                this.helper.getListener().showLoadingState();
                return;
            case 4:
                this.helper.getListener().showEmptyState();
                return;
            // Codes 0 to 4 map to the cases above; every other code, negatives included, hides the
            // loading state.
            default:
                this.helper.getListener().hideLoadingState();
                return;
        }
    }
}
