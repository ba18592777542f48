/*
 * Carries a view and one data value into a Runnable, so that a chart update can run later with
 * both fixed at construction. The opcode selects the update: applying a volume rate result,
 * refreshing a trend or candle cross-line view, broadcasting a skill change, or scrolling a
 * landscape sub-chart into view.
 */
package com.dz.app.main.market.chart.fragment;

import androidx.core.widget.NestedScrollView;

import com.dz.app.main.market.chart.helper.AbsCrossLineHelper;
import com.velvono.common.IUpdateView;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.quote.chart.presenter.StockBigChartManager;

public final class ChartUiRunnable implements Runnable {
    public final int opcode;
    public final IUpdateView view;
    /**
     * Cast in run() to the type the opcode expects, and view is cast the same way.
     */
    public final Object data;

    public ChartUiRunnable(IUpdateView view, Object data, int opcode) {
        this.opcode = opcode;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: ((AbstractChartFragment) view).applyVolumeRateResult((MarketQuotationViewModel.VolumeRateResultAns) data); break;
            case 1: AbstractChartFragment.updateTrendView((AbsCrossLineHelper) view, (StockBigChartManager.TrendDataEx) data); break;
            case 2: ((AbstractChartFragment) view).broadcastSkillChange((String) data); break;
            case 3: ((AbsCrossLineHelper) view).updateView((CandleLineSet) data); break;
            default: ((StockChartLandscapeFragment) view).scrollSubChartIntoView((NestedScrollView) data); break;
        }
    }
}
