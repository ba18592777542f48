package com.dz.app.main.market.fragment.page;

/**
 * Each mode runs one TradeSummaryFragment state change. Modes 0 to 6 are distinct; 7 or any
 * unknown value is not rejected but shows the has-history state.
 */
public final class TradeSummaryTask implements Runnable {
    public final int mode;
    public final TradeSummaryFragment fragment;

    public TradeSummaryTask(TradeSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.mode) {
            case 0:
                TradeSummaryFragment.showNoEntrustState(this.fragment);
                return;
            case 1:
                TradeSummaryFragment.refreshViewState(this.fragment);
                return;
            case 2:
                TradeSummaryFragment.showNoHoldStateOnEmpty(this.fragment);
                return;
            case 3:
                TradeSummaryFragment.showNoHoldStateAfterFilter(this.fragment);
                return;
            case 4:
                TradeSummaryFragment.showHasHoldState(this.fragment);
                return;
            case 5:
                TradeSummaryFragment.showHasOrderState(this.fragment);
                return;
            case 6:
                TradeSummaryFragment.showNoHistoryState(this.fragment);
                return;
            default:
                TradeSummaryFragment.showHasHistoryState(this.fragment);
                return;
        }
    }
}
