/*
 * Forwards a view click to one of three AbsHandicapFragment handlers, chosen by the index given at
 * construction. Any index other than 0 or 1 reaches onHandicapRootClick, and the clicked view is
 * passed through unchanged.
 */
package com.dz.app.main.market.fragment.page;

import android.view.View;

public final class HandicapClickListener implements View.OnClickListener {
    public final int index;
    public final AbsHandicapFragment fragment;

    public HandicapClickListener(AbsHandicapFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                fragment.onMoreDialogCancel(view);
                return;
            case 1:
                fragment.onMoreContentClick(view);
                return;
            default:
                fragment.onHandicapRootClick(view);
                return;
        }
    }
}
