package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call that re-issues one of four presenter requests with the stored arguments. The mode
 * is fixed at construction and picks which request.
 */
public final class DerivativeQuoteLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final int market;
    public final String id;
    public final IUpdatable callback;
    public final int count;

    public DerivativeQuoteLoader(NewQuotationPresenter presenter, int market, int count, String id, IUpdatable callback, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.market = market;
        this.id = id;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return NewQuotationPresenter$requestAhAdrByStock$resp$1.retryRequestAhAdrByStock(this.presenter, this.market, this.id, this.callback, this.count);
            case 1:
                return NewQuotationPresenter$requestDerivativeByStock$resp$1.retryDerivativeByStock(this.presenter, this.market, this.id, this.callback, this.count);
            case 2:
                return NewQuotationPresenter$requestOptionDealVolumeList$resp$1.retryRequestOptionDealVolumeList(this.presenter, this.market, this.id, this.callback, this.count);
            // Any mode other than 0, 1 or 2 lands here, negative values included.
            default:
                return NewQuotationPresenter$requestOptionOutdatedList$resp$1.retryRequestOptionOutdatedList(this.presenter, this.market, this.id, this.callback, this.count);
        }
    }
}
