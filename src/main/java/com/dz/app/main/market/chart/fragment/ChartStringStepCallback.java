/*
 * Turns a TCallback step that carries a string into a fragment call. Opcode 0 sets the US trend
 * title, and any other opcode applies a minute selection and also passes on originalHeight and
 * tips.
 */
package com.dz.app.main.market.chart.fragment;

import com.velvono.common.TCallback;

public final class ChartStringStepCallback implements TCallback {
    public final int opcode;
    public final AbstractChartFragment fragment;

    public ChartStringStepCallback(AbstractChartFragment fragment, int opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    public final void nextStep(Object item, int originalHeight, String tips) {
        switch (opcode) {
            case 0: fragment.setUSTrendTitle((String) item); break;
            default: fragment.applyMinuteSelection((String) item, originalHeight, tips); break;
        }
    }
}
