/*
 * Turns a Callback completion into one of two follow-ups chosen by selector, with wsUrl and range
 * fixed at construction so the caller supplies only code and message.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.Callback;

/**
 * The selector fixes the target's type: 0 needs a USTrendMarketInfoUpdatable and any other value needs
 * a StockBigChartManager. A mismatch throws ClassCastException.
 */
public final class DataUpdateCallback implements Callback {
    public final int selector;

    public final Object target;

    public final String wsUrl;

    public final String range;

    public DataUpdateCallback(String wsUrl, String range, int selector, Object target) {
        this.selector = selector;
        this.target = target;
        this.wsUrl = wsUrl;
        this.range = range;
    }

    @Override
    public final void nextStep(int code, String msg) {
        switch (this.selector) {
            case 0:
                // Only this path passes code and msg on, together with wsUrl and range, to the
                // updatable's static handler.
                USTrendMarketInfoUpdatable.runUpdateDataList((USTrendMarketInfoUpdatable) this.target, this.wsUrl, this.range, code, msg);
                return;
            // Any other selector drops code and msg and refetches the one-day trend on the
            // manager, always with 1 as the last argument.
            default:
                ((StockBigChartManager) this.target).fetchOneDayUSTrendInThread(this.wsUrl, this.range, 1);
                return;
        }
    }
}
