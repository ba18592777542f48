package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.chart.canvas.ViewContainer;

/**
 * Selector 0 sends new coordinates to the KDJ scale and any other value to the MACD scale. Both
 * receive the captured adapter and hide-scale flag.
 */
public final class DualCoordinateListener implements ViewContainer.OnCoordinateChangeListener {
    public final int selector;
    public final StockChartDataReceiver mStockChartDataReceiver;
    public final SubScaleAdapter subScaleAdapter;
    public final boolean hideScale;

    public DualCoordinateListener(StockChartDataReceiver stockChartDataReceiver, SubScaleAdapter subScaleAdapter, boolean hideScale, int selector) {
        this.selector = selector;
        this.mStockChartDataReceiver = stockChartDataReceiver;
        this.subScaleAdapter = subScaleAdapter;
        this.hideScale = hideScale;
    }

    @Override
    public final void onCoordinateChanged(float changedMax, float changedMin) {
        // The values changedMax and changedMin are forwarded unchanged.
        switch (selector) {
            case 0:
                onKdjCoordinateChanged(changedMax, changedMin);
                return;
            default:
                onMacdCoordinateChanged(changedMax, changedMin);
                return;
        }
    }

    private void onKdjCoordinateChanged(float changedMax, float changedMin) {
        this.mStockChartDataReceiver.dispatchKdjScale(this.subScaleAdapter, this.hideScale, changedMax, changedMin);
    }

    private void onMacdCoordinateChanged(float changedMax, float changedMin) {
        this.mStockChartDataReceiver.dispatchMacdScale(this.subScaleAdapter, this.hideScale, changedMax, changedMin);
    }
}
