package com.dz.app.main.market.fragment;

public final class MarketFragmentRunnable implements Runnable {
    public final int kind;
    public final MarketFragment fragment;

    public MarketFragmentRunnable(MarketFragment marketFragment, int i) {
        this.kind = i;
        this.fragment = marketFragment;
    }

    @Override
    public final void run() {
        // Kind 0 runs callInitFragments; any nonzero kind runs callOnFragmentShown instead.
        switch (this.kind) {
            case 0:
                MarketFragment.callInitFragments(this.fragment);
                return;
            default:
                MarketFragment.callOnFragmentShown(this.fragment);
                return;
        }
    }
}
