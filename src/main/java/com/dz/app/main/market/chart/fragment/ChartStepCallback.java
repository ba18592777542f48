/*
 * Adapts the TCallback step signature to two targets. Opcode 0 updates the fragment's trend index
 * from a TrendHelper, and any other opcode resizes a sub-chart through SubChartViewHelper. The
 * index is fixed at construction, and the originalHeight and tips passed to nextStep are ignored.
 */
package com.dz.app.main.market.chart.fragment;

import com.velvono.common.TCallback;
import com.velvono.quote.chart.SubChartViewHelper;
import com.velvono.quote.chart.SubChartViewItem;
import com.velvono.quote.chart.TrendHelper;

public final class ChartStepCallback implements TCallback {
    public final int index;
    public final int opcode;
    public final Object target;

    public ChartStepCallback(Object target, int index, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void nextStep(Object item, int originalHeight, String tips) {
        switch (opcode) {
            case 0: ((AbstractChartFragment) target).updateTrendIndexWhileTrendDataChanging((TrendHelper) item, index); break;
            default: ((SubChartViewHelper) target).changeViewHeight((SubChartViewItem) item, index); break;
        }
    }
}
