/*
 * Lets an AbstractChartFragment run any of thirteen no-argument steps as a Runnable, with the step
 * picked by the opcode given at construction. The runner holds only the fragment and the opcode,
 * so the fragment's state when run() executes decides the outcome.
 */
package com.dz.app.main.market.chart.fragment;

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
            case 0: fragment.doUpdateVolumeRate(); break;
            case 1: fragment.showChartContent(); break;
            case 2: fragment.updateFiveDataDrawer(); break;
            case 3: fragment.initUSTrendState(); break;
            case 4: fragment.applyDecToChart(); break;
            case 5: fragment.hideLoadingProgress(); break;
            case 6: fragment.resetQuotePush(); break;
            case 7: fragment.doUpdateVolumeRateDelay(); break;
            case 8: fragment.showNoMoreToast(); break;
            case 9: fragment.updateMinuteDrawable(); break;
            case 10: fragment.updateFiveDataVisibility(); break;
            case 11: fragment.loadCheckedData(); break;
            // Opcode 12, and any other value not listed above, calls fetchMoreKline.
            default: fragment.fetchMoreKline(); break;
        }
    }
}
