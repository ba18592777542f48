/*
 * Holds one option request's id, option code, expiry date, updatable and retry count until a token
 * string arrives. It then calls NewQuotationPresenter.requestByToken with those values and the
 * token.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a token string to requestByToken. The retry count is passed through unchanged.
 */
public final class PresenterStringDispatch1 implements Function1 {
    public final int retryCount;
    public final NewQuotationPresenter presenter;
    public final String reqId;
    public final String optionCode;
    public final String expireDate;
    public final IUpdatable updatable;

    public PresenterStringDispatch1(NewQuotationPresenter presenter, String reqId, String optionCode, String expireDate, IUpdatable updatable, int retryCount) {
        this.retryCount = retryCount;
        this.presenter = presenter;
        this.reqId = reqId;
        this.optionCode = optionCode;
        this.expireDate = expireDate;
        this.updatable = updatable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument is cast to String and passed last. A non-String throws
        // ClassCastException, and null is forwarded as is.
        this.presenter.requestByToken(this.retryCount, this.reqId, this.optionCode, this.expireDate, this.updatable, (String) obj);
        return Unit.INSTANCE;
    }
}
