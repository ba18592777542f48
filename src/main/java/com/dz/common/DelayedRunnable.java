/*
 * Runnable carrying an int, a flag and a target whose type is fixed by the constructor used. Each
 * constructor stores its own mode, and run dispatches on that mode, so target and mode always
 * agree.
 */
package com.dz.common;

import android.os.Handler;

import com.velvono.quote.chart.SimpleQuotationChartView;

public final class DelayedRunnable implements Runnable {

    public final int value;

    public final boolean flag;

    public final Object target;

    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Passes value + 1, so a runnable built with 2 calls tryPostComplianceEvent with
                // 3.
                DzUtilsKt.tryPostComplianceEvent(flag, (Handler) target, value + 1);
                return;
            default:
                ((SimpleQuotationChartView) target).resizeViewAction(value, flag);
                return;
        }

    }

    /**
     * Handler form: sets mode 0, so run casts target to Handler.
     */
    public DelayedRunnable(int value, boolean flag, Handler handler) {
        mode = 0;
        this.value = value;
        this.flag = flag;
        target = handler;
    }

    /**
     * Chart form: sets mode 1, which run's default branch handles by resizing the chart with the
     * unchanged value and flag.
     */
    public DelayedRunnable(SimpleQuotationChartView chartView, int value, boolean flag) {
        mode = 1;
        target = chartView;
        this.value = value;
        this.flag = flag;
    }
}
