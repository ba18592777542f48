/*
 * Captures a paged, sorted stock-list request so that invoke can replay it later. Which
 * constructor is used fixes the mode. The one taking a ViewSimpleStock source sets mode 0, which
 * passes the unchanged retryCount to retryIndexStocks. The one taking a List source sets mode 1,
 * which calls requestSymbolRankingListNew with the count lowered by one.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexStocksLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String reqId;
    public final List quotes;
    /**
     * Holds a ViewSimpleStock in mode 0 and a List in mode 1. The cast in invoke relies on that
     * pairing, which only the constructors set up.
     */
    public final Object source;
    public final String sortField;
    public final int begin;
    public final int count;
    public final int sortMode;
    public final IUpdatable callback;
    public final int retryCount;

    public IndexStocksLoader(NewQuotationPresenter presenter, String reqId, List quotes, ViewSimpleStock source, String sortField, int begin, int count, int sortMode, IUpdatable callback, int retryCount) {
        this.mode = 0;
        this.presenter = presenter;
        this.reqId = reqId;
        this.quotes = quotes;
        this.source = source;
        this.sortField = sortField;
        this.begin = begin;
        this.count = count;
        this.sortMode = sortMode;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                IndexStocksResponse.Companion.retryIndexStocks(this.presenter, this.reqId, this.quotes, (ViewSimpleStock) this.source, this.sortField, this.begin, this.count, this.sortMode, this.callback, this.retryCount);
                return Unit.INSTANCE;
            default:
                // Argument order differs from mode 0: quotes comes first, and reqId follows
                // source.
                this.presenter.requestSymbolRankingListNew(this.quotes, (List) this.source, this.reqId, this.sortField, this.begin, this.count, this.sortMode, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * The second parameter is a List here and a String in the first constructor, and that
     * difference is how a call picks this overload and mode 1.
     */
    public IndexStocksLoader(NewQuotationPresenter presenter, List quotes, List source, String reqId, String sortField, int begin, int count, int sortMode, IUpdatable callback, int retryCount) {
        this.mode = 1;
        this.presenter = presenter;
        this.quotes = quotes;
        this.source = source;
        this.reqId = reqId;
        this.sortField = sortField;
        this.begin = begin;
        this.count = count;
        this.sortMode = sortMode;
        this.callback = callback;
        this.retryCount = retryCount;
    }
}
