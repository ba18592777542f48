package com.velvono.quote.chart.presenter;

import com.velvono.quote.entity.ViewSimpleStock;

/**
 * Defers a tick request so it can be handed to ThreadUtils.requestSync. The fields one and two are
 * the start index and length, in that order.
 */
public final class TickRequestRunnable implements Runnable {
    public final int selector;
    public final TickSetPresenter presenter;
    public final String code;
    public final ViewSimpleStock viewSimpleStock;
    public final String type;
    public final int one;
    public final int two;

    public TickRequestRunnable(TickSetPresenter TickSetPresenter, String str, ViewSimpleStock viewSimpleStock, String str2, int i, int i2, int selector) {
        this.selector = selector;
        this.presenter = TickSetPresenter;
        this.code = str;
        this.viewSimpleStock = viewSimpleStock;
        this.type = str2;
        this.one = i;
        this.two = i2;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            // Selector 0 comes from requestTickData (first load). Any other value comes from
            // requestMoreTickData.
            case 0:
                TickSetPresenter.forwardTickRequest(this.presenter, this.code, this.viewSimpleStock, this.type, this.one, this.two);
                return;
            default:
                TickSetPresenter.forwardMoreTickRequest(this.presenter, this.code, this.viewSimpleStock, this.type, this.one, this.two);
                return;
        }
    }
}
