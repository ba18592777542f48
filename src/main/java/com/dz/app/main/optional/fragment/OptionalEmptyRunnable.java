package com.dz.app.main.optional.fragment;

/**
 * Deferred OptionalEmptyFragment work. Mode 0 shows the trade login layout, 1 shows the change
 * view, 2 clears the list, and any other value shows the stock bottom layout. mode comes first in
 * the constructor.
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
                this.fragment.showTradeLoginLayout();
                return;
            }
            case 1: {
                this.fragment.showChangeView();
                return;
            }
            case 2: {
                this.fragment.clearOptionalList();
                return;
            }
            default: {
                this.fragment.showStockBottomLayout();
                return;
            }
        }
    }
}
