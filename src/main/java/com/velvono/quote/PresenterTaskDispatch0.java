/*
 * Defers one of three NewQuotationPresenter requests as a Kotlin Function0. Each constructor fixes
 * the kind through its parameter order. invoke reissues the matching request with the captured
 * values and one retry fewer.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresenterTaskDispatch0 implements Function0 {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final int firstArg;
    public final int secondArg;
    public final String text;
    public final IUpdatable updatable;
    public final int retryCount;

    @Override
    public final Object invoke() {
        int kind = this.kind;
        IUpdatable updatable = this.updatable;
        int retryCount = this.retryCount;
        String text = this.text;
        NewQuotationPresenter presenter = this.presenter;
        int secondArg = this.secondArg;
        int firstArg = this.firstArg;
        switch (kind) {
            case 0:
                // Each branch passes retryCount - 1, so an instance built with retryCount 2
                // reissues its request with 1. Whether a count stops further retries is up to the
                // called method.
                presenter.requestVolumeRateListByStock(firstArg, secondArg, text, updatable, retryCount - 1);
                return Unit.INSTANCE;
            case 1:
                // requestSearchRecommend takes the text between the two ints, the same order as
                // the kind 1 constructor.
                presenter.requestSearchRecommend(firstArg, text, secondArg, updatable, retryCount - 1);
                return Unit.INSTANCE;
            default:
                presenter.requestTradeTime(text, firstArg, secondArg, updatable, retryCount - 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * The (String, int, int) parameter order selects kind 2, requestTradeTime.
     */
    public PresenterTaskDispatch0(NewQuotationPresenter presenter, String text, int firstArg, int secondArg, IUpdatable updatable, int retryCount) {
        this.kind = 2;
        this.presenter = presenter;
        this.text = text;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.updatable = updatable;
        this.retryCount = retryCount;
    }

    /**
     * The (int, String, int) parameter order selects kind 1, requestSearchRecommend.
     */
    public PresenterTaskDispatch0(NewQuotationPresenter presenter, int firstArg, String text, int secondArg, IUpdatable updatable, int retryCount) {
        this.kind = 1;
        this.presenter = presenter;
        this.firstArg = firstArg;
        this.text = text;
        this.secondArg = secondArg;
        this.updatable = updatable;
        this.retryCount = retryCount;
    }

    /**
     * The (int, int, String) parameter order selects kind 0, requestVolumeRateListByStock.
     */
    public PresenterTaskDispatch0(NewQuotationPresenter presenter, int firstArg, int secondArg, String text, IUpdatable updatable, int retryCount) {
        this.kind = 0;
        this.presenter = presenter;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.text = text;
        this.updatable = updatable;
        this.retryCount = retryCount;
    }
}
