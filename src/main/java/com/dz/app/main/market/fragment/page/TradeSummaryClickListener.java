/*
 * Forwards a click to TradeSummaryFragment.click with a fixed index derived from the mode.
 */
package com.dz.app.main.market.fragment.page;

import android.view.View;

public final class TradeSummaryClickListener implements View.OnClickListener {
    public final int mode;
    public final TradeSummaryFragment fragment;

    public TradeSummaryClickListener(TradeSummaryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Modes 0 and 1 pass through unchanged, and any other mode is clamped to index 2, so mode
        // 7 still calls click(2).
        switch (this.mode) {
            case 0:
                this.fragment.click(0);
                return;
            case 1:
                this.fragment.click(1);
                return;
            default:
                this.fragment.click(2);
                return;
        }
    }
}
