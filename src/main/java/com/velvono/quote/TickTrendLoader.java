/*
 * Defers either a tick-list request or a trend-data request for one stock, and invoke replays it
 * with start lowered by one. The first constructor, taking type as a String, sets mode 0 for
 * requestTickList. The second, taking type as a List, sets mode 1 for requestTrendDataImpl. type
 * is therefore stored as Object and cast by mode.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TickTrendLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String reqId;
    public final ViewSimpleStock stock;
    public final String value;
    public final Object type;
    public final int end;
    public final IUpdatable callback;
    /**
     * Despite its name, start is the value lowered by one on each replay, and it fills the
     * argument slot that the other loaders use for the decremented count.
     */
    public final int start;

    public TickTrendLoader(NewQuotationPresenter presenter, String reqId, ViewSimpleStock stock, String value, String type, int end, IUpdatable callback, int start) {
        this.mode = 0;
        this.presenter = presenter;
        this.reqId = reqId;
        this.stock = stock;
        this.value = value;
        this.type = type;
        this.end = end;
        this.callback = callback;
        this.start = start;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // end is passed unchanged, and start - 1 goes in the second-to-last position.
                this.presenter.requestTickList(this.reqId, this.stock, this.value, (String) this.type, this.end, this.callback, this.start - 1);
                return Unit.INSTANCE;
            // Mode 1 also appends NewQuotationPresenter.RETRY_COUNT as a final argument. That
            // value is a shared constant, not a field of this loader.
            default:
                // type moves ahead of stock and value in this call.
                this.presenter.requestTrendDataImpl(this.reqId, (List) this.type, this.stock, this.value, this.end, this.callback, this.start - 1, NewQuotationPresenter.RETRY_COUNT);
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects mode 1. type is a List and comes before stock, so passing a String or a List in
     * that position decides which constructor, and mode, applies.
     */
    public TickTrendLoader(NewQuotationPresenter presenter, String reqId, List type, ViewSimpleStock stock, String value, int end, IUpdatable callback, int start) {
        this.mode = 1;
        this.presenter = presenter;
        this.reqId = reqId;
        this.type = type;
        this.stock = stock;
        this.value = value;
        this.end = end;
        this.callback = callback;
        this.start = start;
    }
}
