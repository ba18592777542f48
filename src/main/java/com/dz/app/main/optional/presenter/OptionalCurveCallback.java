/*
 * Holds context captured at construction and, when a step arrives, hands it to either the curve
 * handler's retry path or the presenter's up-down event result, depending on kind.
 */
package com.dz.app.main.optional.presenter;

import com.velvono.common.IUpdatable;
import com.velvono.common.TCallback;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.UpDownEventResponse;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;

public final class OptionalCurveCallback implements TCallback {
    public final int index;
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The fifth argument sets kind. The third argument sets the index field and the fourth sets
     * code.
     */
    public OptionalCurveCallback(Object first, Object second, int index, String code, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
        this.code = code;
    }

    public final String code;

    @Override // com.velvono.common.TCallback
    public final void nextStep(Object o, int status, String message) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Kind 0 ignores the step's object, status and message; it reads first as the
                // stock and second as the callback to retry with, along with the index and code.
                SimpleCurveHandler.INSTANCE.onRetryMarketInfoReady((ViewSimpleStock) this.first, (TCallback) this.second, this.index, this.code);
                return;
            // Any other kind reads second as the presenter and first as the view to update, and
            // the step's object must be an UpDownEventResponse.
            default:
                ((NewQuotationPresenter) this.second).onUpDownEventResult((IUpdatable) this.first, this.index, this.code, (UpDownEventResponse) o, status, message);
                return;
        }
    }
}
