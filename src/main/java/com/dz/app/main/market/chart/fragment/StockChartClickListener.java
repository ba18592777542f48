/*
 * Sends every click to the static StockChartFragment.logMainChartClick and keeps no state.
 */
package com.dz.app.main.market.chart.fragment;

import android.view.View;

public final class StockChartClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        StockChartFragment.logMainChartClick(view);
    }
}
