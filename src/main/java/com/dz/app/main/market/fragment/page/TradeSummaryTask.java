/*
 * Posts view-state changes for TradeSummaryFragment as Runnables. Each mode fixes a state and the
 * string resource passed with it.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;

public final class TradeSummaryTask implements Runnable {
    public final int mode;
    public final TradeSummaryFragment fragment;

    public TradeSummaryTask(TradeSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Modes 0, 2, 3 and 6 set NO_DATA with the no-entrust, no-hold, no-hold again and
        // no-history strings. Modes 4, 5 and any other value set HAS_HOLD, HAS_ORDER and
        // HAS_HISTORY, passing 0 in place of a string resource. Mode 1 only runs checkViewState.
        switch (this.mode) {
            case 0:
                this.fragment.setState(TradeSummaryFragment.State.NO_DATA, R.string.stock_detail_trade_no_entrust);
                return;
            case 1:
                this.fragment.checkViewState();
                return;
            case 2:
                this.fragment.setState(TradeSummaryFragment.State.NO_DATA, R.string.stock_detail_trade_no_hold);
                return;
            case 3:
                this.fragment.setState(TradeSummaryFragment.State.NO_DATA, R.string.stock_detail_trade_no_hold);
                return;
            case 4:
                this.fragment.setState(TradeSummaryFragment.State.HAS_HOLD, 0);
                return;
            case 5:
                this.fragment.setState(TradeSummaryFragment.State.HAS_ORDER, 0);
                return;
            case 6:
                this.fragment.setState(TradeSummaryFragment.State.NO_DATA, R.string.stock_detail_trade_no_history);
                return;
            default:
                this.fragment.setState(TradeSummaryFragment.State.HAS_HISTORY, 0);
                return;
        }
    }
}
