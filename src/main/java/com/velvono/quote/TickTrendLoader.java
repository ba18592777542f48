package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred retry of a tick list request (mode 0) or a trend data request (mode 1), chosen by the
 * constructor. type is a String in mode 0 and a List in mode 1.
 */
public final class TickTrendLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String sub;
    public final ViewSimpleStock value2;
    public final String value;
    public final Object type;
    public final int end;
    public final IUpdatable callback;
    public final int start;

    public TickTrendLoader(NewQuotationPresenter presenter, String sub, ViewSimpleStock value2, String value, String type, int end, IUpdatable callback, int start) {
        this.mode = 0;
        this.presenter = presenter;
        this.sub = sub;
        this.value2 = value2;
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
                this.presenter.requestTickList(this.sub, this.value2, this.value, (String) this.type, this.end, this.callback, this.start - 1);
                return Unit.INSTANCE;
            default:
                // type moves ahead of value2 and value in this call.
                this.presenter.requestTrendDataImpl(this.sub, (List) this.type, this.value2, this.value, this.end, this.callback, this.start - 1, NewQuotationPresenter.RETRY_COUNT);
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects mode 1. type is a List and comes before value2, so passing a String or a List in
     * that position decides which constructor, and mode, applies.
     */
    public TickTrendLoader(NewQuotationPresenter presenter, String sub, List type, ViewSimpleStock value2, String value, int end, IUpdatable callback, int start) {
        this.mode = 1;
        this.presenter = presenter;
        this.sub = sub;
        this.type = type;
        this.value2 = value2;
        this.value = value;
        this.end = end;
        this.callback = callback;
        this.start = start;
    }
}
