package com.dz.common;

import com.velvono.quote.NewQuotationPresenter;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 runs the banner action, 1 the scheduled action, and any other value the pending action.
 */
public final class FunctionRunnable implements Runnable {

    public final int mode;

    public final Function0 action;

    @Override
    public final void run() {
        if (mode != 0) {
            if (mode != 1) {
                NewQuotationPresenter.runPendingAction(action);
            } else {
                NewQuotationPresenter.runScheduledAction(action);
            }
        } else {
            DzWigetExtKt$showImageBanner$1.runBannerAction(action);
        }

    }

    public FunctionRunnable(int i, Function0 action) {
        mode = i;
        this.action = action;
    }
}
