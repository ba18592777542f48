/*
 * Reacts to a popup window closing. Opcodes 0 and 1 clear the trend or Kline cross line on the
 * fragment, and any other opcode resets the expand-menu alpha for a Context.
 */
package com.dz.app.main.market.chart.fragment;

import android.content.Context;
import android.widget.PopupWindow;

import com.dz.common.DzWigetExtKt;

public final class ChartPopupDismissListener implements PopupWindow.OnDismissListener {
    public final int opcode;
    /**
     * The type must match the opcode: an AbstractChartFragment for 0 and 1 and a Context
     * otherwise, or onDismiss throws ClassCastException.
     */
    public final Object target;

    public ChartPopupDismissListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (opcode) {
            case 0: ((AbstractChartFragment) target).dismissTrendCrossLine(); break;
            case 1: ((AbstractChartFragment) target).dismissKlineCrossLine(); break;
            default: DzWigetExtKt.resetExpandMenuAlpha((Context) target); break;
        }
    }
}
