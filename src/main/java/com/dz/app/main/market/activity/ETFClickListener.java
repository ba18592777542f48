/*
 * Click listener for the ETF activity that ignores the clicked view and calls one action chosen by
 * kind.
 */
package com.dz.app.main.market.activity;

import android.view.View;

public final class ETFClickListener implements View.OnClickListener {

    public final int kind;
    public final ETFActivity activity;

    public ETFClickListener(ETFActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 searches, kind 1 goes back, and any other kind resets the parameters.
        switch (kind) {
            case 0:
                activity.searchByParams();
                break;

            case 1:
                activity.onBackClick();
                break;

            default:
                activity.resetParams();
                break;
        }
    }
}
