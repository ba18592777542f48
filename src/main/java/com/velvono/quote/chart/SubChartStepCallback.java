/*
 * Step callback that applies a stored show flag and value index to each SubChartViewItem. Mode 0
 * defers to the KDJ item action and mode 1 to the RSI item action, while any other mode does the
 * work inline.
 */
package com.velvono.quote.chart;

import com.velvono.common.TCallback;

public final class SubChartStepCallback implements TCallback {
    public final int mode;
    public final boolean flag;
    /**
     * Kept apart from the index parameter of nextStep. The static actions receive both, but the
     * inline branch uses only this stored one.
     */
    public final int index;

    public SubChartStepCallback(boolean flag, int index, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                SimpleQuotationChartView.applyKdjItemAction(this.flag, this.index, (SubChartViewItem) data, index, title);
                return;
            case 1:
                SimpleQuotationChartView.applyRsiItemAction(this.flag, this.index, (SubChartViewItem) data, index, title);
                return;
            default:
                // Trend (2) and K-line items take the same steps.
                SubChartViewItem item = (SubChartViewItem) data;
                // Shows or hides the cross line, then shows the skill value at the stored index
                // for the item's own index type. The item is redrawn last, so the redraw picks up
                // both changes.
                item.getCrossLine().setShow(this.flag);
                item.showSkillValue(item.getIndexType(), this.index);
                item.postInvalidate();
                return;
        }
    }
}
