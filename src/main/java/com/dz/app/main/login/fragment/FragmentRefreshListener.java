/*
 * Swipe-to-refresh listener shared by three fragment kinds. The AbsBaseFragment reference is
 * narrowed to the concrete type that the construction-time mode expects before its refresh method
 * runs.
 */
package com.dz.app.main.login.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.main.market.fragment.NewHSHKStockFragment;
import com.velvono.app.AbsBaseFragment;
import com.velvono.quote.list.nq.AbsNewStockQuoteFragment;

/**
 * Swipe-refresh listener; {@code mode} selects the fragment type and its refresh handler.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    public final AbsBaseFragment fragment;

    public FragmentRefreshListener(AbsBaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Mode 0 refreshes a FootprintFragment and mode 1 a NewHSHKStockFragment. Any other mode
        // calls the static dispatchRefreshAndDelayLoad on an AbsNewStockQuoteFragment, and a
        // mismatched fragment throws ClassCastException on refresh.
        switch (this.mode) {
            case 0: ((FootprintFragment) this.fragment).onRefreshRequested(); return;
            case 1: ((NewHSHKStockFragment) this.fragment).refreshFragments(); return;
            default: AbsNewStockQuoteFragment.dispatchRefreshAndDelayLoad((AbsNewStockQuoteFragment) this.fragment); return;
        }
    }
}
