/*
 * Click listener that calls one of two no-argument methods on its WarrantCBBCDrawerHandler,
 * ignoring the clicked view, with the choice fixed by a construction-time index.
 */
package com.dz.app.widget;

import android.view.View;

public final class WarrantDrawerClickListener implements View.OnClickListener {

    public final int actionIndex;
    public final WarrantCBBCDrawerHandler drawerHandler;

    public WarrantDrawerClickListener(WarrantCBBCDrawerHandler drawerHandler, int actionIndex) {
        this.actionIndex = actionIndex;
        this.drawerHandler = drawerHandler;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 calls resetParams; any other index calls searchByParams.
        switch (actionIndex) {
            case 0:
                drawerHandler.resetParams();
                break;
            default:
                drawerHandler.searchByParams();
                break;
        }
    }
}
