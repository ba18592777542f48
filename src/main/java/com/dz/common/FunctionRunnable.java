package com.dz.common;

import com.velvono.util.ThreadUtils;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 runs the banner action, 1 schedules the action on the request thread, and any other value
 * runs the pending action.
 */
public final class FunctionRunnable implements Runnable {

    public final int mode;

    public final Function0 action;

    @Override
    public final void run() {
        if (mode != 0) {
            if (mode != 1) {
                action.invoke();
            } else {
                ThreadUtils.requestSync(new FunctionRunnable(2, action));
            }
        } else {
            action.invoke();
        }

    }

    public FunctionRunnable(int mode, Function0 action) {
        this.mode = mode;
        this.action = action;
    }
}
