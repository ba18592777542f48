/*
 * Runs one of two ChildWarrantCBBCFragment steps when executed, picked by the kind fixed at
 * construction: kind 0 calls measureListFragment, and any other kind calls refreshStockBarData.
 */
package com.dz.app.main.market.hkstock.warrant;

public final class ChildWarrantRunnable implements Runnable {
    public final int kind;
    public final ChildWarrantCBBCFragment fragment;

    public ChildWarrantRunnable(final ChildWarrantCBBCFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.fragment.measureListFragment();
                return;
            }
            default: {
                this.fragment.refreshStockBarData();
                return;
            }
        }
    }
}
