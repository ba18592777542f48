/*
 * Lets an AbsHandicapFragment method be posted as a Runnable: the index fixed when the object is
 * built selects one of five fragment calls, and every index outside 0 to 3 runs
 * onPushUpdateFinance. None of the calls takes an argument, so any data they need must already be
 * in the fragment.
 */
package com.dz.app.main.market.fragment.page;

public final class HandicapTaskRunnable implements Runnable {
    public final int index;
    public final AbsHandicapFragment fragment;

    public HandicapTaskRunnable(AbsHandicapFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                fragment.refreshSymbolFinance();
                return;
            case 1:
                fragment.showMore();
                return;
            case 2:
                fragment.onQuoteStatusChanged();
                return;
            case 3:
                fragment.checkExpandedState();
                return;
            default:
                fragment.onPushUpdateFinance();
                return;
        }
    }
}
