package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred presenter fetch. The kind is fixed by which constructor overload is used, that is, by
 * where the String sits among the ints.
 */
public final class PresenterTaskDispatch0 implements Function0 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final int firstArg;
    public final int secondArg;
    public final String text;
    public final IUpdatable updatable;
    public final int requestTag;

    @Override
    public final Object invoke() {
        // The fields are read into locals once, so every branch passes them in the same order:
        // firstArg, secondArg, text.
        int i = this.kind;
        IUpdatable iUpdatable = this.updatable;
        int i2 = this.requestTag;
        String str = this.text;
        NewQuotationPresenter newQuotationPresenter = this.presenter;
        int i3 = this.secondArg;
        int i4 = this.firstArg;
        switch (i) {
            case 0:
                newQuotationPresenter.requestVolumeRateListByStock(i4, i3, str, iUpdatable, i2 - 1);
                return Unit.INSTANCE;
            case 1:
                newQuotationPresenter.requestSearchRecommend(i4, str, i3, iUpdatable, i2 - 1);
                return Unit.INSTANCE;
            default:
                // Kind 2 and any other value request the trading time.
                newQuotationPresenter.requestTradeTime(str, i4, i3, iUpdatable, i2 - 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * The (String, int, int) order selects kind 2, the trading-time fetch.
     */
    public PresenterTaskDispatch0(NewQuotationPresenter newQuotationPresenter, String str, int i, int i2, IUpdatable iUpdatable, int i3) {
        this.kind = 2;
        this.presenter = newQuotationPresenter;
        this.text = str;
        this.firstArg = i;
        this.secondArg = i2;
        this.updatable = iUpdatable;
        this.requestTag = i3;
    }

    /**
     * The (int, String, int) order selects kind 1, the paged fetch.
     */
    public PresenterTaskDispatch0(NewQuotationPresenter newQuotationPresenter, int i, String str, int i2, IUpdatable iUpdatable, int i3) {
        this.kind = 1;
        this.presenter = newQuotationPresenter;
        this.firstArg = i;
        this.text = str;
        this.secondArg = i2;
        this.updatable = iUpdatable;
        this.requestTag = i3;
    }

    /**
     * The (int, int, String) order selects kind 0, the list fetch.
     */
    public PresenterTaskDispatch0(NewQuotationPresenter newQuotationPresenter, int i, int i2, String str, IUpdatable iUpdatable, int i3) {
        this.kind = 0;
        this.presenter = newQuotationPresenter;
        this.firstArg = i;
        this.secondArg = i2;
        this.text = str;
        this.updatable = iUpdatable;
        this.requestTag = i3;
    }
}
