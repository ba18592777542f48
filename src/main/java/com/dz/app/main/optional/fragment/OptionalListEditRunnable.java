package com.dz.app.main.optional.fragment;

/**
 * Deferred OptionalListEditFragment work. Mode 0 refreshes the view, 1 and 2 show the empty and
 * the error state on the UI thread, and 3 refreshes the selection count after a move. Any other
 * value refreshes the selection count after a delete.
 */
public final class OptionalListEditRunnable implements Runnable {
    public final int mode;
    public final OptionalListEditFragment fragment;

    public OptionalListEditRunnable(OptionalListEditFragment optionalListEditFragment, int mode) {
        this.mode = mode;
        this.fragment = optionalListEditFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.fragment.refreshViewNow();
                return;
            }
            case 1: {
                this.fragment.applyEmptyOptional();
                return;
            }
            case 2: {
                this.fragment.applyErrorOptional();
                return;
            }
            case 3: {
                this.fragment.onItemSelected(this.fragment.getSelectedStockList());
                return;
            }
            default: {
                this.fragment.onItemSelected(this.fragment.getSelectedStockList());
                return;
            }
        }
    }
}
