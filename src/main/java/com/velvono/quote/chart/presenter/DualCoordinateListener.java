package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.chart.canvas.ViewContainer;

/**
 * Selector 0 sends new coordinates to the KDJ scale and any other value to the MACD scale. Both
 * receive the captured adapter and five-day flag.
 */
public final class DualCoordinateListener implements ViewContainer.OnCoordinateChangeListener {
    public final int selector;
    public final StockChartDataReceiver mStockChartDataReceiver;
    public final SubScaleAdapter subScaleAdapter;
    public final boolean fiveDay;

    public DualCoordinateListener(StockChartDataReceiver stockChartDataReceiver, SubScaleAdapter subScaleAdapter, boolean fiveDay, int selector) {
        this.selector = selector;
        this.mStockChartDataReceiver = stockChartDataReceiver;
        this.subScaleAdapter = subScaleAdapter;
        this.fiveDay = fiveDay;
    }

    @Override
    public final void onCoordinateChanged(float f, float f2) {
        // The values f and f2 are forwarded unchanged.
        switch (selector) {
            case 0:
                onKdjCoordinateChanged(f, f2);
                return;
            default:
                onMacdCoordinateChanged(f, f2);
                return;
        }
    }

    private void onKdjCoordinateChanged(float f, float f2) {
        this.mStockChartDataReceiver.dispatchKdjScale(this.subScaleAdapter, this.fiveDay, f, f2);
    }

    private void onMacdCoordinateChanged(float f, float f2) {
        this.mStockChartDataReceiver.dispatchMacdScale(this.subScaleAdapter, this.fiveDay, f, f2);
    }
}
