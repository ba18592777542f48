package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;

import dz.app.quote.model.DZQueryETFReq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred retry of one of four presenter requests. The payload field is declared Object because
 * its required runtime type depends on the mode.
 */
public final class DealStatisticsLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String reqId;
    public final Object payload;
    public final IUpdatable callback;
    public final int retryCount;

    public DealStatisticsLoader(NewQuotationPresenter presenter, String reqId, IUpdatable callback, int retryCount, int mode, Object payload) {
        this.mode = mode;
        this.presenter = presenter;
        this.reqId = reqId;
        this.payload = payload;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        // Mode 0 needs a ViewSimpleStock, 1 a DZETFParams, 2 an int[], and any other mode a
        // MarketInfo. A mismatch throws ClassCastException here on invoke, not in the constructor;
        // a null payload passes every cast.
        switch (this.mode) {
            case 0:
                DealStatsResponse.Companion.retryDealStatisticsList(this.presenter, this.reqId, (ViewSimpleStock) this.payload, this.callback, this.retryCount);
                return Unit.INSTANCE;
            case 1:
                ETFListResponse.Companion.retryETFList(this.presenter, this.reqId, (DZQueryETFReq.DZETFParams) this.payload, this.callback, this.retryCount);
                return Unit.INSTANCE;
            case 2:
                MarketInfoResponse.Companion.retryMarketInfoList(this.presenter, this.reqId, (int[]) this.payload, this.callback, this.retryCount);
                return Unit.INSTANCE;
            default:
                this.presenter.requestTradeDay(this.reqId, (MarketInfo) this.payload, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
        }
    }
}
