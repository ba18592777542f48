package com.velvono.quote;

import com.velvono.common.Callback;
import com.velvono.quote.entity.ViewSimpleStock;

/**
 * Continuation after a trend or market-info step. Both branches receive the same captured
 * presenter, text, stock and listener.
 */
public final class SpecialTrendCallback implements Callback {
    public final int kind;
    public final SpecialQuotationPresenter specialPresenter;
    public final String text;
    public final NewQuotationPresenter presenter;
    public final ViewSimpleStock stock;
    public final SpecialQuotationPresenter.OnTrendReceiveListener listener;

    public SpecialTrendCallback(SpecialQuotationPresenter specialQuotationPresenter, String str, NewQuotationPresenter newQuotationPresenter, ViewSimpleStock viewSimpleStock, SpecialQuotationPresenter.OnTrendReceiveListener onTrendReceiveListener, int i) {
        // Kind comes from the last constructor argument. 0 selects the trend step and any other
        // value selects market info.
        this.kind = i;
        this.specialPresenter = specialQuotationPresenter;
        this.text = str;
        this.presenter = newQuotationPresenter;
        this.stock = viewSimpleStock;
        this.listener = onTrendReceiveListener;
    }

    @Override
    public final void nextStep(int i, String str) {
        switch (this.kind) {
            case 0:
                // Both kinds ignore the code and message and request the one-day trend (default thumb 0,
                // retryCount 1).
                this.specialPresenter.requestTrendDataWithOneDay(this.text, this.presenter, this.stock, this.listener, 0, 1);
                return;
            default:
                // Every non-zero kind lands here, not only 1.
                this.specialPresenter.requestTrendDataWithOneDay(this.text, this.presenter, this.stock, this.listener, 0, 1);
                return;
        }
    }
}
