/*
 * Defers one of four presenter calls that share a market, a code and a callback. invoke dispatches
 * on mode and returns Unit. Modes 0 and 2 and the default call the presenter directly with
 * retryCount minus one, while mode 1 passes the count unchanged to retryDerivativeByStock.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DerivativeQuoteLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final int market;
    public final String code;
    public final IUpdatable callback;
    public final int retryCount;

    /**
     * retryCount sits between market and code, and mode comes last. Every mode above 2 falls to
     * requestOptionOutdatedList.
     */
    public DerivativeQuoteLoader(NewQuotationPresenter presenter, int market, int retryCount, String code, IUpdatable callback, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.market = market;
        this.code = code;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.presenter.requestAhAdrByStock(this.market, this.code, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
            case 1:
                DerivativeResponse.Companion.retryDerivativeByStock(this.presenter, this.market, this.code, this.callback, this.retryCount);
                return Unit.INSTANCE;
            case 2:
                // These calls use an (int, String) argument form, which differs from the (String,
                // String) form of the same method names that OptionListLoader calls.
                this.presenter.requestOptionDealVolumeList(this.market, this.code, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
            default:
                this.presenter.requestOptionOutdatedList(this.market, this.code, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
        }
    }
}
