/*
 * Adapts the nextStep callback to one of two activity handlers and passes step and message through
 * unchanged.
 */
package com.dz.app.main.market.activity;

import com.dz.app.base.LightModeActivity;
import com.velvono.common.Callback;

public final class LightModeStepCallback implements Callback {

    public final int kind;
    public final LightModeActivity activity;

    public LightModeStepCallback(LightModeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void nextStep(int step, String message) {
        // Kind 0 needs an AbsCommonDetailActivity and reports the add-to-group result. Any other
        // kind needs a StockDetailLandscapeActivity and reports a timer tick. A wrong activity
        // type fails the cast.
        switch (kind) {
            case 0:
                ((AbsCommonDetailActivity) activity).onAddToGroupResult(step, message);
                break;

            default:
                ((StockDetailLandscapeActivity) activity).onIndexBlockTimerTick(step, message);
                break;
        }
    }
}
