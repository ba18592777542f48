package com.velvono.quote;

import com.velvono.common.IUpdatable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a token string and a captured stock list to requestStocksByToken. Kind is passed
 * through unchanged.
 */
public final class PresenterStockDispatch1 implements Function1 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final int number;
    public final String firstValue;
    public final String secondValue;
    public final List stocks;
    public final IUpdatable updatable;

    /**
     * The int after the presenter is the kind. The last int becomes number.
     */
    public PresenterStockDispatch1(NewQuotationPresenter newQuotationPresenter, int i, String str, String str2, List list, IUpdatable iUpdatable, int i2) {
        this.kind = i;
        this.presenter = newQuotationPresenter;
        this.number = i2;
        this.firstValue = str;
        this.secondValue = str2;
        this.stocks = list;
        this.updatable = iUpdatable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The incoming argument must be a String, otherwise a ClassCastException is thrown.
        this.presenter.requestStocksByToken(this.kind, this.number, this.firstValue, this.secondValue, this.stocks, this.updatable, (String) obj);
        return Unit.INSTANCE;
    }
}
