/*
 * Captures the arguments of a presenter request so the request can run later as a zero-argument
 * Kotlin function that invoke replays. Which constructor is used sets the mode. The first
 * constructor, with market before symbol, sets mode 0, which calls requestBrokerHoldingRateList
 * with retryCount lowered by one. The second, with symbol before market, sets mode 1, which passes
 * the unchanged count to retryVolumeRateList. invoke returns Unit either way.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrokerHoldingLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final int market;
    public final String symbol;
    public final int part;
    public final int type;
    public final String tag;
    public final IUpdatable callback;
    public final int retryCount;

    public BrokerHoldingLoader(NewQuotationPresenter presenter, int market, String symbol, int part, int type, String tag, IUpdatable callback, int retryCount) {
        this.mode = 0;
        this.presenter = presenter;
        this.market = market;
        this.symbol = symbol;
        this.part = part;
        this.type = type;
        this.tag = tag;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The decrement happens on each replay, so a loader built with retryCount 3 asks
                // the presenter with 2.
                this.presenter.requestBrokerHoldingRateList(this.market, this.symbol, this.part, this.type, this.tag, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
            default:
                // retryCount is passed as is, so this class does not lower the count in this
                // branch.
                VolumeRateByDayCountResponse.Companion.retryVolumeRateList(this.presenter, this.market, this.symbol, this.part, this.type, this.tag, this.callback, this.retryCount);
                return Unit.INSTANCE;
        }
    }

    /**
     * It takes the same field types as the first constructor, but symbol and market swap places
     * and tag moves ahead of part and type, so a String or an int in the second position decides
     * which overload runs and sets mode 1.
     */
    public BrokerHoldingLoader(NewQuotationPresenter presenter, String symbol, int market, String tag, int part, int type, IUpdatable callback, int retryCount) {
        this.mode = 1;
        this.presenter = presenter;
        this.symbol = symbol;
        this.market = market;
        this.tag = tag;
        this.part = part;
        this.type = type;
        this.callback = callback;
        this.retryCount = retryCount;
    }
}
