/*
 * Click listener for a KlineChartViewItem title. Mode 0 runs the default title click handler and
 * any other mode the other title click handler, and each receives the clicked view.
 */
package com.velvono.quote.chart;

import android.view.View;

public final class KlineClickListener implements View.OnClickListener {
    public final int mode;
    public final KlineChartViewItem item;

    public KlineClickListener(KlineChartViewItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.item.handleDefaultTitleClick(view);
                return;
            default:
                this.item.handleOtherTitleClick(view);
                return;
        }
    }
}
