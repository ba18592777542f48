/*
 * Adapts a code-and-message callback to a typed one: on each step it looks up the market for the
 * stored index and passes it along with the code and message.
 */
package com.dz.app.main.optional.presenter;

import com.velvono.common.Callback;
import com.velvono.common.TCallback;
import com.velvono.quote.MarketUtils;

public final class OptionalNextStepCallback implements Callback {
    public final TCallback callback;
    public final int index;

    public OptionalNextStepCallback(int index, TCallback callback) {
        this.callback = callback;
        this.index = index;
    }

    @Override // com.velvono.common.Callback
    public final void nextStep(int code, String msg) {
        // A null callback makes the step a no-op, and MarketUtils.get is not called.
        if (this.callback != null) {
            this.callback.nextStep(MarketUtils.get(this.index), code, msg);
        }
    }
}
