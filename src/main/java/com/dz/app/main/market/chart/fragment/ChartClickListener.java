package com.dz.app.main.market.chart.fragment;

import android.view.View;

/**
 * One listener class shared by several chart views; opcode picks the handler and the clicked view
 * is passed through unchanged.
 */
public final class ChartClickListener implements View.OnClickListener {
    public final int opcode;
    public final AbstractChartFragment fragment;

    public ChartClickListener(AbstractChartFragment fragment, int opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0: AbstractChartFragment.openDealDetailFromTrend(fragment, view); break;
            case 1: AbstractChartFragment.openDealDetailFromKline(fragment, view); break;
            case 2: AbstractChartFragment.onDefaultRadioClick(fragment, view); break;
            case 3: AbstractChartFragment.handleUSTrendTitleClick(fragment, view); break;
            case 4: AbstractChartFragment.onIndexesTap(fragment, view); break;
            // Opcodes outside 0 to 4 all toggle the tick drawer.
            default: AbstractChartFragment.toggleTickDrawer(fragment, view); break;
        }
    }
}
