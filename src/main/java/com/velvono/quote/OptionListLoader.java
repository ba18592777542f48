/*
 * Defers an option-list request keyed by an option code and a request id, to run later through
 * invoke. Mode 0 calls requestOptionDealVolumeList, and any other mode calls
 * requestOptionOutdatedList. Both lower retryCount by one, so a loader built with retryCount 1
 * asks the presenter with 0.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionListLoader implements Function0<Object> {
    public final int mode;
    public final NewQuotationPresenter presenter;
    public final String optionCode;
    public final String reqId;
    public final IUpdatable callback;
    public final int retryCount;

    /**
     * Unlike the sibling loaders, the callback comes first and the mode sits between retryCount
     * and optionCode.
     */
    public OptionListLoader(IUpdatable callback, NewQuotationPresenter presenter, int retryCount, int mode, String optionCode, String reqId) {
        this.mode = mode;
        this.presenter = presenter;
        this.optionCode = optionCode;
        this.reqId = reqId;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        // mode is not validated, so only the value 0 reaches the deal-volume request.
        switch (this.mode) {
            case 0:
                this.presenter.requestOptionDealVolumeList(this.optionCode, this.reqId, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
            default:
                this.presenter.requestOptionOutdatedList(this.optionCode, this.reqId, this.callback, this.retryCount - 1);
                return Unit.INSTANCE;
        }
    }
}
