package com.velvono.quote;

import com.velvono.common.IUpdatable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a token string and a captured field list to requestStocksByToken. Market is passed
 * through unchanged.
 */
public final class PresenterStockDispatch1 implements Function1 {
    public final int market;
    public final NewQuotationPresenter presenter;
    public final int retryCount;
    public final String code;
    public final String expireDate;
    public final List fields;
    public final IUpdatable updatable;

    /**
     * The int after the presenter is the market. The last int becomes retryCount.
     */
    public PresenterStockDispatch1(NewQuotationPresenter presenter, int market, String code, String expireDate, List fields, IUpdatable updatable, int retryCount) {
        this.market = market;
        this.presenter = presenter;
        this.retryCount = retryCount;
        this.code = code;
        this.expireDate = expireDate;
        this.fields = fields;
        this.updatable = updatable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The incoming argument must be a String, otherwise a ClassCastException is thrown.
        this.presenter.requestStocksByToken(this.market, this.retryCount, this.code, this.expireDate, this.fields, this.updatable, (String) obj);
        return Unit.INSTANCE;
    }
}
