package com.dz.app.main.market.hkstock.hkhs.fragment;

/**
 * Runs one of four NewHSHKListFragment routines on the given fragment. Kind 0 is runOnShown, and
 * any kind above 2 runs runBridgeUpdate.
 */
public final class ListFragmentTask implements Runnable {
    public final int kind;
    public final NewHSHKListFragment fragment;

    public ListFragmentTask(NewHSHKListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NewHSHKListFragment.runOnShown(this.fragment);
                break;
            case 1:
                NewHSHKListFragment.BridgeAdapter.runBridgeRefresh(this.fragment);
                break;
            case 2:
                NewHSHKListFragment.BridgeAdapter.runBridgeReset(this.fragment);
                break;
            default:
                NewHSHKListFragment.BridgeAdapter.runBridgeUpdate(this.fragment);
                break;
        }
    }
}
