package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred presenter fetch chosen by kind. The three targets receive the same captured key,
 * updatable and tag.
 */
public final class PresenterDispatch0 implements Function0 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final IUpdatable updatable;
    public final int requestTag;
    public final String requestKey;

    public PresenterDispatch0(NewQuotationPresenter newQuotationPresenter, int i, String str, IUpdatable iUpdatable, int i2) {
        // The last constructor argument is the kind and the second is the request tag, so the int
        // parameters are easy to swap by mistake.
        this.kind = i2;
        this.presenter = newQuotationPresenter;
        this.requestKey = str;
        this.updatable = iUpdatable;
        this.requestTag = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.presenter.requestUpDownList(this.requestKey, this.updatable, this.requestTag - 1);
                return Unit.INSTANCE;
            case 1:
                this.presenter.requestBrokerInfoList(this.requestKey, this.updatable, this.requestTag - 1);
                return Unit.INSTANCE;
            default:
                ETFTypesResponse.Companion.retryETFTypes(this.presenter, this.requestKey, this.updatable, this.requestTag);
                return Unit.INSTANCE;
        }
    }
}
