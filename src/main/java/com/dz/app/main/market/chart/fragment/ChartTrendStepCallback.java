/*
 * Bridges TCallback steps to static handlers using two values captured at construction. Opcodes 0
 * and 1 send a sub-skill switch or cycle to the StockChartFragment$2 handlers with the captured
 * object and string. Any other opcode hands a list, a stock and the TrendData item to
 * AbstractChartFragment.addEmptyVolumeRate.
 */
package com.dz.app.main.market.chart.fragment;

import com.dz.app.base.SimpleStock;
import com.velvono.common.TCallback;
import com.velvono.quote.entity2.TrendData;

import java.util.ArrayList;

public final class ChartTrendStepCallback implements TCallback {
    public final int opcode;
    /**
     * first and second change type with the opcode, so callers must pair them as the casts in
     * nextStep expect.
     */
    public final Object first;
    public final Object second;

    public ChartTrendStepCallback(Object first, Object second, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void nextStep(Object item, int originalHeight, String tips) {
        switch (opcode) {
            case 0: StockChartFragment$2.handleSubSkillSwitch((StockChartFragment$2) first, (String) second, (String) item, originalHeight, tips); break;
            case 1: StockChartFragment$2.handleSubSkillCycle((StockChartFragment$2) first, (String) second, (String) item, originalHeight, tips); break;
            default: AbstractChartFragment.addEmptyVolumeRate((ArrayList) first, (SimpleStock) second, (TrendData) item, originalHeight, tips); break;
        }
    }
}
