package com.velvono.quote;

import com.velvono.common.IUpdatable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred retry of a presenter request. Mode 0 selects the broker queue call and every other
 * value selects the up/down call, with identical arguments.
 */
public final class BrokerQueueLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String symbol;
    public final List ids;
    public final IUpdatable callback;
    public final int type;

    public BrokerQueueLoader(NewQuotationPresenter presenter, String symbol, List ids, IUpdatable callback, int type, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.symbol = symbol;
        this.ids = ids;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.presenter.requestBrokerQueue(this.symbol, this.ids, this.callback, this.type - 1);
                return Unit.INSTANCE;
            default:
                UpDownEvenResponse.Companion.retryUpDownEven(this.presenter, this.symbol, this.ids, this.callback, this.type);
                return Unit.INSTANCE;
        }
    }
}
