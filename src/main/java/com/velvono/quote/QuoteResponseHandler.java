/*
 * Adapts a two-argument Kotlin callback that takes a List and a DZResponse to an IUpdatable,
 * choosing the delivery path by mode. Mode 0 goes through handleMarketInfoResponse, mode 1
 * notifies the callback directly, and any other mode goes through deliverTrendDataSets.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import dz.app.quote.DZResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QuoteResponseHandler implements Function2<Object, Object, Object> {
    public final int mode;
    public final IUpdatable callback;

    public QuoteResponseHandler(IUpdatable callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object listArg, Object responseArg) {
        // Both casts run before the switch, so an argument of the wrong type throws
        // ClassCastException in every mode.
        List list = (List) listArg;
        DZResponse response = (DZResponse) responseArg;
        switch (this.mode) {
            case 0:
                MarketInfoResponse.Companion.handleMarketInfoResponse(this.callback, list, response);
                return Unit.INSTANCE;
            case 1:
                // This is the only branch in this class that checks the callback for null. It
                // reads response.code and response.message, so a null response throws here.
                if (this.callback != null) {
                    this.callback.onUpdateDataList(list, response.code, response.message);
                }
                return Unit.INSTANCE;
            default:
                TrendDataResponse.Companion.deliverTrendDataSets(this.callback, list, response);
                return Unit.INSTANCE;
        }
    }
}
