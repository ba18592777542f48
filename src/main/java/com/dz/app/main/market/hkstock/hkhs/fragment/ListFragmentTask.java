package com.dz.app.main.market.hkstock.hkhs.fragment;

/**
 * Runs one of four NewHSHKListFragment routines on the given fragment. Kind 0 is refreshOnShown,
 * and any kind above 2 runs hideLoadMore.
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
                NewHSHKListFragment.Companion.refreshOnShown(this.fragment);
                break;
            case 1:
                NewHSHKListFragment.Companion.showLoadMore(this.fragment);
                break;
            case 2:
                NewHSHKListFragment.Companion.hideLoadMoreOnError(this.fragment);
                break;
            default:
                NewHSHKListFragment.Companion.hideLoadMore(this.fragment);
                break;
        }
    }
}
