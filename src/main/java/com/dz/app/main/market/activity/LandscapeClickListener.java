/*
 * Click listener for the landscape stock detail activity. The view argument is unused, and kind
 * alone selects the action.
 */
package com.dz.app.main.market.activity;

import android.view.View;

public final class LandscapeClickListener implements View.OnClickListener {

    public final int kind;
    public final StockDetailLandscapeActivity activity;

    public LandscapeClickListener(StockDetailLandscapeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 opens the local search. Every other kind closes.
        switch (kind) {
            case 0:
                activity.onLocalSearchClicked();
                break;

            default:
                activity.onCloseClicked();
                break;
        }
    }
}
