/*
 * Holds the arguments for one of two StockChartDataReceiver dispatches in untyped slots so one
 * Runnable class can carry either. The constructor used sets selector, and run casts the slots
 * back to the matching types.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.index.IndexResult;

import java.util.List;

public final class StockChartTask implements Runnable {
    /**
     * Set only by the constructors, to 0 or 1, which keeps the casts in run matched to what was
     * stored.
     */
    public final int selector;
    public final StockChartDataReceiver mStockChartDataReceiver;
    // Selector 0: IndexResult, String, SubScaleAdapter; selector 1: three lists
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final boolean hideScale;
    public final ViewContainer.OnCoordinateChangeListener listener;

    /**
     * Stores an index result with its description and adapter, plus a listener that the receiver
     * gets back unchanged.
     */
    public StockChartTask(StockChartDataReceiver stockChartDataReceiver, IndexResult indexResult, String desc, SubScaleAdapter subScaleAdapter, boolean hideScale, SubScaleCoordinateListener subScaleCoordinateListener) {
        this.selector = 0;
        this.mStockChartDataReceiver = stockChartDataReceiver;
        this.primary = indexResult;
        this.secondary = desc;
        this.tertiary = subScaleAdapter;
        this.hideScale = hideScale;
        this.listener = subScaleCoordinateListener;
    }

    /**
     * In this constructor the hideScale flag comes after the listener, the reverse of the other
     * constructor.
     */
    public StockChartTask(StockChartDataReceiver stockChartDataReceiver, List difList, List deaList, List macdList, DualCoordinateListener dualCoordinateListener, boolean hideScale) {
        this.selector = 1;
        this.mStockChartDataReceiver = stockChartDataReceiver;
        this.primary = difList;
        this.secondary = deaList;
        this.tertiary = macdList;
        this.listener = dualCoordinateListener;
        this.hideScale = hideScale;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                this.dispatchIndex();
                return;
            // Since only the constructors set selector, this branch is reached only with 1 and the
            // three list slots.
            default:
                this.dispatchMacd();
                return;
        }
    }

    private void dispatchIndex() {
        // Arguments leave in a different order than stored: the description comes before the
        // adapter, then hideScale, then the listener.
        this.mStockChartDataReceiver.dispatchOtherIndex((IndexResult) this.primary, (String) this.secondary, (SubScaleAdapter) this.tertiary, this.hideScale, (SubScaleCoordinateListener) this.listener);
    }

    private void dispatchMacd() {
        // The lists are passed as raw List, so their element types are not checked here.
        this.mStockChartDataReceiver.dispatchMacdData((List) this.primary, (List) this.secondary, (List) this.tertiary, (DualCoordinateListener) this.listener, this.hideScale);
    }
}
