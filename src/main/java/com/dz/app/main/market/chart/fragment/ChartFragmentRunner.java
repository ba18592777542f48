package com.dz.app.main.market.chart.fragment;

/**
 * Runnable that forwards to one AbstractChartFragment static method chosen by opcode, so a single
 * class serves many posted tasks.
 */
public final class ChartFragmentRunner implements Runnable {
    public final int opcode;
    public final AbstractChartFragment fragment;

    public ChartFragmentRunner(AbstractChartFragment fragment, int opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: AbstractChartFragment.refreshVolumeRate(fragment); break;
            case 1: AbstractChartFragment.showChartContent(fragment); break;
            case 2: AbstractChartFragment.updateFiveDataDrawer(fragment); break;
            case 3: AbstractChartFragment.initUSTrendState(fragment); break;
            case 4: AbstractChartFragment.applyDecToChart(fragment); break;
            case 5: AbstractChartFragment.hideLoadingProgress(fragment); break;
            case 6: AbstractChartFragment.resetQuotePush(fragment); break;
            case 7: AbstractChartFragment.scheduleVolumeRateRefresh(fragment); break;
            case 8: AbstractChartFragment.showNoMoreToast(fragment); break;
            case 9: AbstractChartFragment.updateMinuteDrawable(fragment); break;
            case 10: AbstractChartFragment.updateFiveDataVisibility(fragment); break;
            case 11: AbstractChartFragment.loadCheckedData(fragment); break;
            // Any opcode outside 0 to 11, negatives included, lands here and fetches more kline.
            default: AbstractChartFragment.fetchMoreKline(fragment); break;
        }
    }
}
