package com.velvono.app.recycler;

/**
 * A single Runnable type stands for six helper actions, chosen by type. This lets any of them be
 * posted.
 */
public final class StockTimeCallback implements Runnable {
    public final int type;
    public final AbsRecyclerViewHelper helper;

    public StockTimeCallback(AbsRecyclerViewHelper absRecyclerViewHelper, int i) {
        this.type = i;
        this.helper = absRecyclerViewHelper;
    }

    @Override
    public final void run() {
        // Types 0 to 4 map to the cases below. Any other value hides the loading state.
        switch (this.type) {
            case 0:
                AbsRecyclerViewHelper.runShowErrorState(this.helper);
                return;
            case 1:
                AbsRecyclerViewHelper.runHideEmptyState(this.helper);
                return;
            case 2:
                AbsRecyclerViewHelper.runHideErrorState(this.helper);
                return;
            case 3:
                AbsRecyclerViewHelper.runShowLoadingState(this.helper);
                return;
            case 4:
                AbsRecyclerViewHelper.runShowEmptyState(this.helper);
                return;
            default:
                AbsRecyclerViewHelper.runHideLoadingState(this.helper);
                return;
        }
    }
}
