/*
 * Supplies max/min values for a visible index range of a KlineChartViewItem while the chart zooms
 * and moves. Mode 0 uses the candlestick calculation, and any other mode uses the curve
 * calculation.
 */
package com.velvono.quote.chart;

import com.velvono.quote.chart.canvas.ViewContainer;

public final class KlineZoomCalculator implements ViewContainer.ZoomAndMoveCalculateInterface {
    public final int mode;
    public final KlineChartViewItem item;

    public KlineZoomCalculator(KlineChartViewItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    /**
     * The first and last index pass through unchanged, and the item's array is returned as is.
     */
    @Override
    public final float[] onCalculateMaxMin(int firstIndex, int lastIndex) {
        switch (this.mode) {
            case 0:
                return this.item.calculateKLineZoom(firstIndex, lastIndex);
            default:
                return this.item.calculateCurveZoom(firstIndex, lastIndex);
        }
    }
}
