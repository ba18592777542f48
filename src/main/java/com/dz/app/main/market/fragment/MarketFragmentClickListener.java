/*
 * Routes a view click to a MarketFragment with the clicked view. Kind 0 calls onSearchClicked and
 * any other kind calls onMessageClicked; kind is fixed at construction, so one instance serves one
 * control.
 */
package com.dz.app.main.market.fragment;

import android.view.View;

public final class MarketFragmentClickListener implements View.OnClickListener {
    public final int kind;

    public final MarketFragment fragment;

    public MarketFragmentClickListener(MarketFragment marketFragment, int kind) {
        this.kind = kind;
        this.fragment = marketFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.onSearchClicked(view);
                return;
            default:
                this.fragment.onMessageClicked(view);
                return;
        }
    }
}
