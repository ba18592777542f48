/*
 * Defers a retry of one of two requests as a Kotlin Function0. The constructor chosen by parameter
 * order sets the kind and stores either a DZQueryWarrantCBBCReq (kind 1) or a market array (kind
 * 0) in the shared payload field. invoke casts payload back to that type before calling the
 * matching Companion retry helper.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import dz.app.quote.model.DZQueryWarrantCBBCReq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WarrantRequestDispatch0 implements Function0 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    /**
     * Typed Object because the two kinds store different types. The kind and the payload type must
     * stay paired, or invoke throws ClassCastException.
     */
    public final Object payload;
    public final String requestKey;
    public final boolean flag;
    public final IUpdatable updatable;
    public final int retryCount;

    public WarrantRequestDispatch0(NewQuotationPresenter presenter, DZQueryWarrantCBBCReq req, String requestKey, boolean flag, IUpdatable updatable, int retryCount) {
        this.kind = 1;
        this.presenter = presenter;
        this.payload = req;
        this.requestKey = requestKey;
        this.flag = flag;
        this.updatable = updatable;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // retryCount is handed over unchanged, not decremented here, unlike in
                // PresenterTaskDispatch0.
                UpDownEvenByMarketsResponse.Companion.retryUpDownEvenByMarkets(this.presenter, this.requestKey, (int[]) this.payload, this.flag, this.updatable, this.retryCount);
                return Unit.INSTANCE;
            default:
                WarrantSymbolResponse.Companion.retryWarrantSymbolList(this.presenter, (DZQueryWarrantCBBCReq) this.payload, this.requestKey, this.flag, this.updatable, this.retryCount);
                return Unit.INSTANCE;
        }
    }

    /**
     * The (String, int[]) order after the presenter selects kind 0. The (DZQueryWarrantCBBCReq,
     * String) order selects kind 1.
     */
    public WarrantRequestDispatch0(NewQuotationPresenter presenter, String requestKey, int[] markets, boolean flag, IUpdatable updatable, int retryCount) {
        this.kind = 0;
        this.presenter = presenter;
        this.requestKey = requestKey;
        this.payload = markets;
        this.flag = flag;
        this.updatable = updatable;
        this.retryCount = retryCount;
    }
}
