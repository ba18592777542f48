package com.dz.app.main.optional.fragment;

/**
 * Deferred OptionalEmptyFragment work. Mode 0 requests trade login, 1 shows the current view, 2
 * updates the empty views, and any other value refreshes the views. mode comes first in the
 * constructor.
 */
public final class OptionalEmptyRunnable implements Runnable {
    public final int mode;
    public final OptionalEmptyFragment fragment;

    public OptionalEmptyRunnable(int mode, OptionalEmptyFragment optionalEmptyFragment) {
        this.mode = mode;
        this.fragment = optionalEmptyFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                OptionalEmptyFragment.requestTradeLoginLambda5(this.fragment);
                return;
            }
            case 1: {
                OptionalEmptyFragment.showCurrentViewLambda9(this.fragment);
                return;
            }
            case 2: {
                OptionalEmptyFragment.updateEmptyViews(this.fragment);
                return;
            }
            default: {
                OptionalEmptyFragment.refreshViewsLambda10(this.fragment);
                return;
            }
        }
    }
}
