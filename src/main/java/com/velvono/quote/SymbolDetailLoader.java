/*
 * Replays one of three symbol-detail lookups through invoke and returns the helper's result. name
 * and names are typed Object because modes 0 and 1 read them as Lists and every other mode reads
 * them as Strings. mode comes from the caller, so it must match the payload types or invoke throws
 * ClassCastException.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SymbolDetailLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String symbol;
    public final Object name;
    public final Object names;
    public final IUpdatable callback;
    public final int count;

    public SymbolDetailLoader(NewQuotationPresenter presenter, String symbol, Object name, Object names, IUpdatable callback, int count, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.symbol = symbol;
        this.name = name;
        this.names = names;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return NewQuotationPresenter$requestSymbolDetailByIndexService$resp$1.retryRequestSymbolDetailByIndexService(this.presenter, this.symbol, (List) this.name, (List) this.names, this.callback, this.count);
            case 1:
                return NewQuotationPresenter$requestSymbolDetailNew$resp$1.retryRequestSymbolDetailNew(this.presenter, this.symbol, (List) this.name, (List) this.names, this.callback, this.count);
            default:
                // Unlike the other two branches, this one calls a static method on
                // NewQuotationPresenter. count is passed unchanged in all three branches.
                return NewQuotationPresenter.retryRequestByStrings(this.presenter, this.symbol, (String) this.name, (String) this.names, this.callback, this.count);
        }
    }
}
