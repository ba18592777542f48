/*
 * Click listener whose target type depends on mode. Mode 0 casts the target to ChartViewItem and
 * reports a title click with that item's current skill type, and any other mode hands the clicked
 * view to an IndexInChartHandler.
 */
package com.velvono.quote.chart;

import android.view.View;

public final class ChartClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * The target must be the type the mode expects, or the cast in onClick throws
     * ClassCastException.
     */
    public ChartClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((ChartViewItem) this.target).onTitleClicked(((ChartViewItem) this.target).getCurrentSkillType());
                return;
            default:
                ((IndexInChartHandler) this.target).handleLandscapeClick(view);
                return;
        }
    }
}
