package com.velvono.quote.chart;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.canvas.ViewContainer;

import java.util.List;

/**
 * Hands the three lists, the draw index and candle count, the listener and the flag captured at
 * construction to one handler along with each SubChartViewItem. Mode 0 applies MACD, mode 1 RSI,
 * and any other mode KDJ. The lists are stored by reference, so later changes by the caller are seen.
 */
public final class SimpleQuotationStepCallback implements TCallback {
    public final int mode;
    public final SimpleQuotationChartView view;
    public final List list1;
    public final List list2;
    public final List list3;
    public final int kLineDrawIndex;
    public final int showCandleNums;
    public final ViewContainer.OnCoordinateChangeListener listener;
    public final boolean flag;

    public SimpleQuotationStepCallback(SimpleQuotationChartView simpleQuotationChartView, List list, List list2, List list3, int kLineDrawIndex, int showCandleNums, ViewContainer.OnCoordinateChangeListener onCoordinateChangeListener, boolean flag, int mode) {
        this.mode = mode;
        this.view = simpleQuotationChartView;
        this.list1 = list;
        this.list2 = list2;
        this.list3 = list3;
        this.kLineDrawIndex = kLineDrawIndex;
        this.showCandleNums = showCandleNums;
        this.listener = onCoordinateChangeListener;
        this.flag = flag;
    }

    @Override
    public final void nextStep(Object data, int index, String title) {
        switch (this.mode) {
            case 0:
                this.view.applyMacdDataAction(this.list1, this.list2, this.list3, this.kLineDrawIndex, this.showCandleNums, this.listener, this.flag, (SubChartViewItem) data, index, title);
                return;
            case 1:
                this.view.applyRsiDataAction(this.list1, this.list2, this.list3, this.kLineDrawIndex, this.showCandleNums, this.listener, this.flag, (SubChartViewItem) data, index, title);
                return;
            default:
                this.view.applyKdjDataAction(this.list1, this.list2, this.list3, this.kLineDrawIndex, this.showCandleNums, this.listener, this.flag, (SubChartViewItem) data, index, title);
                return;
        }
    }
}
