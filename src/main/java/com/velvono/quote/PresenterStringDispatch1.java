package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a token string to requestByToken. Kind is passed through rather than switched on here.
 */
public final class PresenterStringDispatch1 implements Function1 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final IUpdatable updatable;

    public PresenterStringDispatch1(NewQuotationPresenter newQuotationPresenter, String str, String str2, String str3, IUpdatable iUpdatable, int i) {
        this.kind = i;
        this.presenter = newQuotationPresenter;
        this.firstValue = str;
        this.secondValue = str2;
        this.thirdValue = str3;
        this.updatable = iUpdatable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The incoming argument must be a String, otherwise a ClassCastException is thrown.
        this.presenter.requestByToken(this.kind, this.firstValue, this.secondValue, this.thirdValue, this.updatable, (String) obj);
        return Unit.INSTANCE;
    }
}
