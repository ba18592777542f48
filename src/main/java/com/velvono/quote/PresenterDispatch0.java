package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred presenter fetch chosen by kind. The three targets receive the same captured key,
 * updatable and retry count.
 */
public final class PresenterDispatch0 implements Function0 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final IUpdatable updatable;
    public final int retryCount;
    public final String requestKey;

    public PresenterDispatch0(NewQuotationPresenter presenter, int retryCount, String requestKey, IUpdatable updatable, int kind) {
        // The last constructor argument is the kind and the second is the retry count, so the int
        // parameters are easy to swap by mistake.
        this.kind = kind;
        this.presenter = presenter;
        this.requestKey = requestKey;
        this.updatable = updatable;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.presenter.requestUpDownList(this.requestKey, this.updatable, this.retryCount - 1);
                return Unit.INSTANCE;
            case 1:
                this.presenter.requestBrokerInfoList(this.requestKey, this.updatable, this.retryCount - 1);
                return Unit.INSTANCE;
            default:
                ETFTypesResponse.Companion.retryETFTypes(this.presenter, this.requestKey, this.updatable, this.retryCount);
                return Unit.INSTANCE;
        }
    }
}
