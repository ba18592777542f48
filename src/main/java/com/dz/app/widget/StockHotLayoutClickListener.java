/*
 * Click listener that passes its StockHotLayout and the clicked view to one of three static
 * dispatch methods on StockHotLayout, picked by an index set at construction.
 */
package com.dz.app.widget;

import android.view.View;

public final class StockHotLayoutClickListener implements View.OnClickListener {

    public final int actionIndex;
    public final StockHotLayout stockHotLayout;

    public StockHotLayoutClickListener(StockHotLayout stockHotLayout, int actionIndex) {
        this.actionIndex = actionIndex;
        this.stockHotLayout = stockHotLayout;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 pick the first and second dispatch; 2 and every other value, negative ones too,
        // pick dispatchThirdItemClick.
        switch (actionIndex) {
            case 0:
                StockHotLayout.dispatchFirstItemClick(stockHotLayout, view);
                break;
            case 1:
                StockHotLayout.dispatchSecondItemClick(stockHotLayout, view);
                break;
            default:
                StockHotLayout.dispatchThirdItemClick(stockHotLayout, view);
                break;
        }
    }
}
