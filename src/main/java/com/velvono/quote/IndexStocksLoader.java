package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred retry of one of two presenter requests, chosen by the constructor. source holds a
 * ViewSimpleStock in mode 0 and a List in mode 1, which is why its field type is Object.
 */
public final class IndexStocksLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String value;
    public final List quotes;
    public final Object source;
    public final String value2;
    public final int priceLimit;
    public final int orderBy;
    public final int count;
    public final IUpdatable callback;
    public final int flag;

    public IndexStocksLoader(NewQuotationPresenter presenter, String value, List quotes, ViewSimpleStock source, String value2, int priceLimit, int orderBy, int count, IUpdatable callback, int flag) {
        this.mode = 0;
        this.presenter = presenter;
        this.value = value;
        this.quotes = quotes;
        this.source = source;
        this.value2 = value2;
        this.priceLimit = priceLimit;
        this.orderBy = orderBy;
        this.count = count;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                IndexStocksResponse.Companion.retryIndexStocks(this.presenter, this.value, this.quotes, (ViewSimpleStock) this.source, this.value2, this.priceLimit, this.orderBy, this.count, this.callback, this.flag);
                return Unit.INSTANCE;
            default:
                // Argument order differs from mode 0: quotes comes first, and value follows
                // source.
                this.presenter.requestSymbolRankingListNew(this.quotes, (List) this.source, this.value, this.value2, this.priceLimit, this.orderBy, this.count, this.callback, this.flag - 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects mode 1. Unlike the other constructor, the List parameters come before the first
     * String, and source must be a List.
     */
    public IndexStocksLoader(NewQuotationPresenter presenter, List quotes, List source, String value, String value2, int priceLimit, int orderBy, int count, IUpdatable callback, int flag) {
        this.mode = 1;
        this.presenter = presenter;
        this.quotes = quotes;
        this.source = source;
        this.value = value;
        this.value2 = value2;
        this.priceLimit = priceLimit;
        this.orderBy = orderBy;
        this.count = count;
        this.callback = callback;
        this.flag = flag;
    }
}
