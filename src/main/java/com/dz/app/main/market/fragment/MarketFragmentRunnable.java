/*
 * Wraps one MarketFragment call as a Runnable so it can be executed later, with kind, fixed at
 * construction, choosing the call.
 */
package com.dz.app.main.market.fragment;

public final class MarketFragmentRunnable implements Runnable {
    public final int kind;
    /**
     * Held by a strong reference, so the fragment stays reachable for as long as this runnable is.
     */
    public final MarketFragment fragment;

    public MarketFragmentRunnable(MarketFragment marketFragment, int kind) {
        this.kind = kind;
        this.fragment = marketFragment;
    }

    @Override
    public final void run() {
        // Kind 0 runs initFragments; any nonzero kind runs handleFragmentShown instead.
        switch (this.kind) {
            case 0:
                this.fragment.initFragments();
                return;
            default:
                this.fragment.handleFragmentShown();
                return;
        }
    }
}
