/*
 * Adapts one ChartViewItem to both ViewContainer callbacks. Max/min requests for a visible index
 * range go to computeInitDataRange, and coordinate changes go to
 * ChartViewItem.notifyCoordinateChanged with the target passed as the listener.
 */
package com.velvono.quote.chart;

import com.velvono.quote.chart.canvas.ViewContainer;

public final class ChartViewItemAdapter implements ViewContainer.OnCoordinateChangeListener, ViewContainer.ZoomAndMoveCalculateInterface {
    public final Object target;

    public ChartViewItemAdapter(Object target) {
        this.target = target;
    }

    @Override
    public float[] onCalculateMaxMin(int firstIndex, int lastIndex) {
        return ((ChartViewItem) target).computeInitDataRange(firstIndex, lastIndex);
    }

    @Override
    public void onCoordinateChanged(float max, float min) {
        // The target is cast to the listener interface here, so it must implement
        // OnCoordinateChangeListener as well as be a ChartViewItem.
        ChartViewItem.notifyCoordinateChanged((ViewContainer.OnCoordinateChangeListener) target, max, min);
    }
}
