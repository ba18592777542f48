package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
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
                this.presenter.requestAhAdrByStock(this.market, this.id, this.callback, this.count - 1);
                return Unit.INSTANCE;
            case 1:
                DerivativeResponse.Companion.retryDerivativeByStock(this.presenter, this.market, this.id, this.callback, this.count);
                return Unit.INSTANCE;
            case 2:
                this.presenter.requestOptionDealVolumeList(this.market, this.id, this.callback, this.count - 1);
                return Unit.INSTANCE;
            // Any mode other than 0, 1 or 2 lands here, negative values included.
            default:
                this.presenter.requestOptionOutdatedList(this.market, this.id, this.callback, this.count - 1);
                return Unit.INSTANCE;
        }
    }
}
