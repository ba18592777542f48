package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.index.IndexResult;

/**
 * Binds one index result, adapter, description and hide-scale flag to coordinate changes. Each
 * change forwards them along with the new pair of values.
 */
public final class SubScaleCoordinateListener implements ViewContainer.OnCoordinateChangeListener {
    /**
     * Holds the receiver itself, not a WeakReference, so the receiver stays reachable as long as
     * this listener is registered.
     */
    public final StockChartDataReceiver receiver;
    public final IndexResult indexResult;
    public final SubScaleAdapter subScaleAdapter;
    public final String desc;
    public final boolean hideScale;

    public SubScaleCoordinateListener(StockChartDataReceiver receiver, IndexResult indexResult, SubScaleAdapter subScaleAdapter, String desc, boolean hideScale) {
        this.receiver = receiver;
        this.indexResult = indexResult;
        this.subScaleAdapter = subScaleAdapter;
        this.desc = desc;
        this.hideScale = hideScale;
    }

    @Override
    public final void onCoordinateChanged(float changedMax, float changedMin) {
        this.receiver.onIndexCoordinateChanged(this.indexResult, this.subScaleAdapter, this.desc, this.hideScale, changedMax, changedMin);
    }
}
