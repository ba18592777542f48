/*
 * Routes a view click to one of six AbstractChartFragment handlers, chosen by the opcode fixed at
 * construction, so one listener class can serve several chart controls.
 */
package com.dz.app.main.market.chart.fragment;

import android.view.View;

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
            case 0: fragment.openDealDetailFromTrend(view); break;
            case 1: fragment.openDealDetailFromKline(view); break;
            case 2: fragment.onDefaultRadioClick(view); break;
            case 3: fragment.onUSTrendTitleClicked(); break;
            case 4: fragment.onIndexesClicked(); break;
            // Any opcode other than 0 to 4, such as 5 or -1, falls through to
            // clickBSTickDataDrawer.
            default: fragment.clickBSTickDataDrawer(); break;
        }
    }
}
