/*
 * Routes a click to one of three OptionFragment handlers, chosen by the integer type fixed at
 * construction, so one listener class can serve several views of the same fragment.
 */
package com.dz.app.main.market.hkstock.hkoption;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final OptionFragment fragment;

    public OptionClickListener(OptionFragment optionFragment, int type) {
        this.type = type;
        this.fragment = optionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentType = this.type;
        OptionFragment optionFragment = this.fragment;
        // Type 0 opens stock detail and type 1 the landscape option view; any other value goes to
        // the search handler, and only type 1 drops the clicked view.
        switch (currentType) {
            case 0:
                optionFragment.openStockDetail(view);
                return;
            case 1:
                optionFragment.onLandscapeOptionClicked();
                return;
            default:
                optionFragment.onSearchClicked(view);
                return;
        }
    }
}
