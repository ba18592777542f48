package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred retry of an option request by code. Mode 0 selects the deal volume list and any other
 * value the outdated list.
 */
public final class OptionListLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String symbol;
    public final String id;
    public final IUpdatable callback;
    public final int count;

    /**
     * Unlike the sibling loaders, the callback comes first and the mode sits between count and
     * symbol.
     */
    public OptionListLoader(IUpdatable callback, NewQuotationPresenter presenter, int count, int mode, String symbol, String id) {
        this.mode = mode;
        this.presenter = presenter;
        this.symbol = symbol;
        this.id = id;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.presenter.requestOptionDealVolumeList(this.symbol, this.id, this.callback, this.count - 1);
                return Unit.INSTANCE;
            default:
                this.presenter.requestOptionOutdatedList(this.symbol, this.id, this.callback, this.count - 1);
                return Unit.INSTANCE;
        }
    }
}
