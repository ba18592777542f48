/*
 * Stores the arguments of one of two presenter retries and replays the call through invoke,
 * returning the helper's result instead of Unit. The first constructor sets mode 0, with params as
 * a List and params2 as a ViewSimpleStock, for retryKlineDataImpl. The second sets mode 1, with
 * both as int arrays, for retryRequestSearchAll. Neither branch lowers count here.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class KlineDataLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    /**
     * params and params2 are typed Object so that one pair of fields can hold either mode's types,
     * and invoke casts them back by mode.
     */
    public final Object params;
    public final Object params2;
    public final String value;
    public final String type;
    public final int value2;
    public final int value3;
    public final int value4;
    public final int limit;
    public final IUpdatable callback;
    public final int count;

    public KlineDataLoader(NewQuotationPresenter presenter, String value, List params, ViewSimpleStock params2, int value2, int value3, int value4, int limit, String type, IUpdatable callback, int count) {
        this.mode = 0;
        this.presenter = presenter;
        this.value = value;
        this.params = params;
        this.params2 = params2;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.limit = limit;
        this.type = type;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return NewQuotationPresenter$requestKlineDataImpl$resp$1.retryKlineDataImpl(this.presenter, this.value, (List) this.params, (ViewSimpleStock) this.params2, this.value2, this.value3, this.value4, this.limit, this.type, this.callback, this.count);
            default:
                // Mode 1 passes the fields in a different order from mode 0. value2, value3 and
                // type come before the two arrays, and value4 and limit follow them.
                return NewQuotationPresenter$requestSearchAll$1$resp$1.retryRequestSearchAll(this.presenter, this.value, this.value2, this.value3, this.type, (int[]) this.params, (int[]) this.params2, this.value4, this.limit, this.callback, this.count);
        }
    }

    /**
     * The overloads differ at the third parameter, which is an int here and a List in the first
     * constructor.
     */
    public KlineDataLoader(NewQuotationPresenter presenter, String value, int value2, int value3, String type, int[] params, int[] params2, int value4, int limit, IUpdatable callback, int count) {
        this.mode = 1;
        this.presenter = presenter;
        this.params = params;
        this.params2 = params2;
        this.value = value;
        this.type = type;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.limit = limit;
        this.callback = callback;
        this.count = count;
    }
}
