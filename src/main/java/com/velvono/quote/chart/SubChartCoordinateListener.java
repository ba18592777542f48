/*
 * Forwards a coordinate change to a static SubChartViewItem dispatcher, passing along the wrapped
 * item and a downstream listener. Mode 0 uses the RSI dispatcher and any other mode the KDJ
 * dispatcher.
 */
package com.velvono.quote.chart;

import com.velvono.quote.chart.canvas.ViewContainer;

public final class SubChartCoordinateListener implements ViewContainer.OnCoordinateChangeListener {
    public final int mode;
    public final ViewContainer.OnCoordinateChangeListener listener;
    public final SubChartViewItem item;

    /**
     * The constructor takes the item before the listener. Max and min later pass to the dispatcher
     * unchanged.
     */
    public SubChartCoordinateListener(SubChartViewItem item, ViewContainer.OnCoordinateChangeListener listener, int mode) {
        this.mode = mode;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void onCoordinateChanged(float max, float min) {
        switch (this.mode) {
            case 0:
                SubChartViewItem.dispatchRsiCoordinate(this.item, this.listener, max, min);
                return;
            default:
                SubChartViewItem.dispatchKdjCoordinate(this.item, this.listener, max, min);
                return;
        }
    }
}
