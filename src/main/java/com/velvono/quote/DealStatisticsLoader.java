package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;

import dz.app.quote.model.DZQueryETFReq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred retry of one of four presenter requests. The quotes field is declared Object because
 * its required runtime type depends on the mode.
 */
public final class DealStatisticsLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String type;
    public final Object quotes;
    public final IUpdatable callback;
    public final int count;

    public DealStatisticsLoader(NewQuotationPresenter presenter, String type, IUpdatable callback, int count, int mode, Object quotes) {
        this.mode = mode;
        this.presenter = presenter;
        this.type = type;
        this.quotes = quotes;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        // Mode 0 needs a ViewSimpleStock, 1 a DZETFParams, 2 an int[], and any other mode a
        // MarketInfo. A mismatch throws ClassCastException here on invoke, not in the constructor;
        // a null quotes passes every cast.
        switch (this.mode) {
            case 0:
                DealStatsResponse.Companion.retryDealStatisticsList(this.presenter, this.type, (ViewSimpleStock) this.quotes, this.callback, this.count);
                return Unit.INSTANCE;
            case 1:
                ETFListResponse.Companion.retryETFList(this.presenter, this.type, (DZQueryETFReq.DZETFParams) this.quotes, this.callback, this.count);
                return Unit.INSTANCE;
            case 2:
                MarketInfoResponse.Companion.retryMarketInfoList(this.presenter, this.type, (int[]) this.quotes, this.callback, this.count);
                return Unit.INSTANCE;
            default:
                this.presenter.requestTradeDay(this.type, (MarketInfo) this.quotes, this.callback, this.count - 1);
                return Unit.INSTANCE;
        }
    }
}
