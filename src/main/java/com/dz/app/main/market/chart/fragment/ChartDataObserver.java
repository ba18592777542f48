/*
 * Forwards androidx lifecycle observer updates to an AbstractChartFragment: opcode 0 treats the
 * value as a signal list, and any other opcode treats it as a volume rate result.
 */
package com.dz.app.main.market.chart.fragment;

import androidx.lifecycle.Observer;

import com.velvono.quote.MarketQuotationViewModel;

import java.util.List;

public final class ChartDataObserver implements Observer {
    public final int opcode;
    public final AbstractChartFragment fragment;

    public ChartDataObserver(AbstractChartFragment fragment, int opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object o) {
        // The casts are unchecked, so the observed value must match the opcode's type or a
        // ClassCastException is thrown on delivery.
        switch (opcode) {
            case 0: fragment.applySignalList((List) o); break;
            default: fragment.postVolumeRateResult((MarketQuotationViewModel.VolumeRateResultAns) o); break;
        }
    }
}
