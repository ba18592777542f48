package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.index.IndexResult;

/**
 * Binds one index result, adapter, description and five-day flag to coordinate changes. Each
 * change forwards them along with the new pair of values.
 */
public final class SubScaleCoordinateListener implements ViewContainer.OnCoordinateChangeListener {
    /**
     * Holds the receiver itself, not a WeakReference, so the receiver stays reachable as long as
     * this listener is registered.
     */
    public final StockChartDataReceiver receiverWeakReference;
    public final IndexResult indexResult;
    public final SubScaleAdapter subScaleAdapter;
    public final String desc;
    public final boolean fiveDay;

    public SubScaleCoordinateListener(StockChartDataReceiver receiverWeakReference, IndexResult indexResult, SubScaleAdapter subScaleAdapter, String desc, boolean fiveDay) {
        this.receiverWeakReference = receiverWeakReference;
        this.indexResult = indexResult;
        this.subScaleAdapter = subScaleAdapter;
        this.desc = desc;
        this.fiveDay = fiveDay;
    }

    @Override
    public final void onCoordinateChanged(float f, float f2) {
        this.receiverWeakReference.onIndexCoordinateChanged(this.indexResult, this.subScaleAdapter, this.desc, this.fiveDay, f, f2);
    }
}
