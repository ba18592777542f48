package com.velvono.quote.chart.presenter;

import com.velvono.common.Callback;

/**
 * The selector fixes the target's type: 0 needs a StockBigChartManagerUpdatable1 and any other value needs
 * a StockBigChartManager. A mismatch throws ClassCastException.
 */
public final class DataUpdateCallback implements Callback {
    public final int selector;

    public final Object target;

    public final String wsUrl;

    public final String range;

    /**
     * The target comes last in this constructor even though it is the first field.
     */
    public DataUpdateCallback(String str, String str2, int i, Object obj) {
        this.selector = i;
        this.target = obj;
        this.wsUrl = str;
        this.range = str2;
    }

    @Override
    public final void nextStep(int i, String str) {
        switch (this.selector) {
            case 0:
                StockBigChartManagerUpdatable1.runUpdateDataList((StockBigChartManagerUpdatable1) this.target, this.wsUrl, this.range, i, str);
                return;
            default:
                ((StockBigChartManager) this.target).fetchOneDayUSTrendInThread(this.wsUrl, this.range, 1);
                return;
        }
    }
}
