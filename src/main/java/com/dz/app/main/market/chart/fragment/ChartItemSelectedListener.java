package com.dz.app.main.market.chart.fragment;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.index.entity.Index;

public final class ChartItemSelectedListener implements OnItemSelectedListener {
    @Override
    public final void onItemSelected(View view, Object item, int index) {
        // item must be an Index; the listener keeps no state of its own.
        AbstractChartFragment.onIndexSelected(view, (Index) item, index);
    }
}
