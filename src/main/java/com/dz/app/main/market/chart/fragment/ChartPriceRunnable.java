/*
 * Defers applying a total volume value to a chart fragment: opcode 0 sends it to
 * StockChartFragment and any other opcode to StockChartLandscapeFragment.
 */
package com.dz.app.main.market.chart.fragment;

public final class ChartPriceRunnable implements Runnable {
    public final int opcode;
    public final AbstractChartFragment fragment;
    /**
     * Passed unchanged to applyTotalVolume, and the fragment must be of the subclass the opcode
     * casts to.
     */
    public final double price;

    public ChartPriceRunnable(AbstractChartFragment fragment, double price, int opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
        this.price = price;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: ((StockChartFragment) fragment).applyTotalVolume(price); break;
            default: ((StockChartLandscapeFragment) fragment).applyTotalVolume(price); break;
        }
    }
}
