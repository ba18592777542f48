package com.dz.app.main.market.chart.fragment;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;

public final class ChartItemSelectedListener implements OnItemSelectedListener {
    @Override
    public final void onItemSelected(View view, Object item, int index) {
        // Index item clicks are not handled, as in AbstractChartFragment.initLayout; the listener
        // keeps no state of its own.
    }
}
