package com.dz.app.widget;

import android.view.View;

/**
 * Routes clicks on the three items by actionIndex. Index 2, anything above it and any negative
 * value all go to the third item.
 */
public final class StockHotLayoutClickListener implements View.OnClickListener {

    public final int actionIndex;
    public final StockHotLayout stockHotLayout;

    public StockHotLayoutClickListener(StockHotLayout stockHotLayout, int actionIndex) {
        this.actionIndex = actionIndex;
        this.stockHotLayout = stockHotLayout;
    }

    @Override
    public final void onClick(View param) {
        switch (actionIndex) {
            case 0:
                StockHotLayout.dispatchFirstItemClick(stockHotLayout, param);
                break;
            case 1:
                StockHotLayout.dispatchSecondItemClick(stockHotLayout, param);
                break;
            default:
                StockHotLayout.dispatchThirdItemClick(stockHotLayout, param);
                break;
        }
    }
}
