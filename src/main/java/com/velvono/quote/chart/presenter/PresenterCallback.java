/*
 * Turns a Callback completion into either a one-day market info update or a renewed one-day
 * quotation fetch, using the presenter captured at construction.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.Callback;
import com.velvono.quote.NewQuotationPresenter;

/**
 * Selector 0 needs a OneDayMarketInfoUpdatable target and any other value needs a
 * StockBigChartManager. A mismatch throws ClassCastException.
 */
public final class PresenterCallback implements Callback {
    public final int selector;

    public final Object target;

    public final NewQuotationPresenter presenter;

    public PresenterCallback(Object target, NewQuotationPresenter presenter, int selector) {
        this.selector = selector;
        this.target = target;
        this.presenter = presenter;
    }

    @Override
    public final void nextStep(int code, String msg) {
        switch (this.selector) {
            case 0:
                // Only this path passes code and msg on, to the updatable's static handler.
                OneDayMarketInfoUpdatable.runUpdateDataList((OneDayMarketInfoUpdatable) this.target, this.presenter, code, msg);
                return;
            // The fallback ignores code and msg and refetches through the manager with 1 as the
            // last argument.
            default:
                ((StockBigChartManager) this.target).fetchOneDayQuotation(this.presenter, 1);
                return;
        }
    }
}
