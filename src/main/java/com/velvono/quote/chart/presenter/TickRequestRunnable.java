/*
 * Captures one tick-list query and, on run, sends it to TickSetPresenter either as a plain tick
 * request (selector 0) or as a more-ticks request (any other selector).
 */
package com.velvono.quote.chart.presenter;

import com.velvono.quote.entity.ViewSimpleStock;

/**
 * Defers a tick request so it can be handed to ThreadUtils.requestSync.
 */
public final class TickRequestRunnable implements Runnable {
    public final int selector;
    public final TickSetPresenter presenter;
    public final String code;
    public final ViewSimpleStock viewSimpleStock;
    public final String type;
    public final int startIndex;
    /**
     * startIndex and len pass through unchanged; no range check happens here.
     */
    public final int len;

    public TickRequestRunnable(TickSetPresenter presenter, String code, ViewSimpleStock viewSimpleStock, String type, int startIndex, int len, int selector) {
        this.selector = selector;
        this.presenter = presenter;
        this.code = code;
        this.viewSimpleStock = viewSimpleStock;
        this.type = type;
        this.startIndex = startIndex;
        this.len = len;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // Goes through the static forwarders because the presenter's request methods are
                // private.
                TickSetPresenter.forwardTickRequest(this.presenter, this.code, this.viewSimpleStock, this.type, this.startIndex, this.len);
                return;
            default:
                TickSetPresenter.forwardMoreTickRequest(this.presenter, this.code, this.viewSimpleStock, this.type, this.startIndex, this.len);
                return;
        }
    }
}
