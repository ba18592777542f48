/*
 * Click listener that passes its StockIndexLayout and the clicked view to one of three static
 * dispatch methods on StockIndexLayout, picked by an index set at construction.
 */
package com.dz.app.widget;

import android.view.View;

public final class StockIndexClickListener implements View.OnClickListener {

    public final int actionIndex;
    public final StockIndexLayout stockIndexLayout;

    public StockIndexClickListener(StockIndexLayout stockIndexLayout, int actionIndex) {
        this.actionIndex = actionIndex;
        this.stockIndexLayout = stockIndexLayout;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 pick the first and second dispatch; 2 and every other value, negative ones
        // included, pick dispatchThirdItemClick.
        switch (actionIndex) {
            case 0:
                StockIndexLayout.dispatchFirstItemClick(stockIndexLayout, view);
                break;
            case 1:
                StockIndexLayout.dispatchSecondItemClick(stockIndexLayout, view);
                break;
            default:
                StockIndexLayout.dispatchThirdItemClick(stockIndexLayout, view);
                break;
        }
    }
}
