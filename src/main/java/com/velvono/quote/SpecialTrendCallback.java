package com.velvono.quote;

import com.velvono.common.Callback;
import com.velvono.quote.entity.ViewSimpleStock;

/**
 * Continuation after a trend or market-info step. Both branches receive the same captured
 * presenter, reqId, stock and listener.
 */
public final class SpecialTrendCallback implements Callback {
    public final int kind;
    public final SpecialQuotationPresenter specialPresenter;
    public final String reqId;
    public final NewQuotationPresenter presenter;
    public final ViewSimpleStock stock;
    public final SpecialQuotationPresenter.OnTrendReceiveListener listener;

    public SpecialTrendCallback(SpecialQuotationPresenter specialPresenter, String reqId, NewQuotationPresenter presenter, ViewSimpleStock stock, SpecialQuotationPresenter.OnTrendReceiveListener listener, int kind) {
        // Kind comes from the last constructor argument. 0 selects the trend step and any other
        // value selects market info.
        this.kind = kind;
        this.specialPresenter = specialPresenter;
        this.reqId = reqId;
        this.presenter = presenter;
        this.stock = stock;
        this.listener = listener;
    }

    @Override
    public final void nextStep(int code, String msg) {
        switch (this.kind) {
            case 0:
                // Both kinds ignore the code and message and request the one-day trend (default thumb 0,
                // retryCount 1).
                this.specialPresenter.requestTrendDataWithOneDay(this.reqId, this.presenter, this.stock, this.listener, 0, 1);
                return;
            default:
                // Every non-zero kind lands here, not only 1.
                this.specialPresenter.requestTrendDataWithOneDay(this.reqId, this.presenter, this.stock, this.listener, 0, 1);
                return;
        }
    }
}
