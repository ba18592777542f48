/*
 * Runs one of two TeletextFragment actions as a Runnable, picked by mode.
 */
package com.dz.app.main.market.fragment.page;

public final class TeletextTask implements Runnable {
    public final int mode;
    public final TeletextFragment fragment;

    public TeletextTask(TeletextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Mode 0 refreshes the symbol view. Every other mode checks visibility, so an unexpected
        // mode never throws.
        switch (this.mode) {
            case 0:
                this.fragment.refreshSymbolView();
                return;
            default:
                this.fragment.checkVisibleStatus();
                return;
        }
    }
}
