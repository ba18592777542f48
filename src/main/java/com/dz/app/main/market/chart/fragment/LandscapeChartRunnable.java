/*
 * Runs one of three layout steps for StockChartLandscapeFragment as a Runnable: opcode 0 applies
 * the Kline chart height, opcode 1 the trend chart height, and any other value the whole landscape
 * layout.
 */
package com.dz.app.main.market.chart.fragment;

public final class LandscapeChartRunnable implements Runnable {
    public final int opcode;
    public final StockChartLandscapeFragment fragment;

    public LandscapeChartRunnable(StockChartLandscapeFragment fragment, int opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: fragment.applyKlineChartHeight(); break;
            case 1: fragment.applyTrendChartHeight(); break;
            default: fragment.applyLandscapeChartLayout(); break;
        }
    }
}
