/*
 * Click listener for TradeFragment: kind 0 closes the quote tip, kind 1 opens search, and any
 * other kind handles the back layout.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

public final class TradeClickListener implements View.OnClickListener {
    public final int kind;
    public final TradeFragment fragment;

    public TradeClickListener(TradeFragment tradeFragment, int kind) {
        this.kind = kind;
        this.fragment = tradeFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view reaches each handler unchanged.
        switch (this.kind) {
            case 0:
                this.fragment.onQuoteTipCloseClick(view);
                return;
            case 1:
                this.fragment.onSearchClick(view);
                return;
            default:
                this.fragment.onBackLayoutClick(view);
                return;
        }
    }
}
