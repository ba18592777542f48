package com.dz.app.main.market.fragment.page;

/**
 * One Runnable type serves several AbsHandicapFragment tasks, chosen by index.
 */
public final class HandicapTaskRunnable implements Runnable {
    public final int index;
    public final AbsHandicapFragment fragment;

    public HandicapTaskRunnable(AbsHandicapFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                AbsHandicapFragment.refreshSymbolFinance(fragment);
                return;
            case 1:
                AbsHandicapFragment.runShowMore(fragment);
                return;
            case 2:
                AbsHandicapFragment.onQuoteStatusChanged(fragment);
                return;
            case 3:
                AbsHandicapFragment.restoreExpandedState(fragment);
                return;
            // Any index other than 0–3 runs onPushUpdateFinance.
            default:
                AbsHandicapFragment.onPushUpdateFinance(fragment);
                return;
        }
    }
}
