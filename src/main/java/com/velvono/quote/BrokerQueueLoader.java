/*
 * Holds a request id, a stock list, a callback and a retry count for a deferred call that runs
 * through invoke as a Kotlin Function0. Mode 0 calls requestBrokerQueue with the count lowered by
 * one, and every other mode passes the unchanged count to retryUpDownEven.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrokerQueueLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String reqId;
    public final List stocks;
    public final IUpdatable callback;
    public final int retryCount;

    /**
     * mode comes from the caller and is not checked, so any value other than 0 selects the
     * retryUpDownEven branch.
     */
    public BrokerQueueLoader(NewQuotationPresenter presenter, String reqId, List stocks, IUpdatable callback, int retryCount, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.reqId = reqId;
        this.stocks = stocks;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.presenter.requestBrokerQueue(this.reqId, this.stocks, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
            default:
                UpDownEvenResponse.Companion.retryUpDownEven(this.presenter, this.reqId, this.stocks, this.callback, this.retryCount);
                return Unit.INSTANCE;
        }
    }
}
