/*
 * TCallback adapter that treats the result data as a String. It passes that string, the code and
 * the message, plus the success and failure actions, to a DzUtilsKt result handler.
 */
package com.dz.common;

import com.velvono.common.TCallback;

import kotlin.jvm.functions.Function0;

public final class StepCallback implements TCallback {

    public final Function0 onSuccess;

    public final Function0 onFailure;

    public final int mode;

    @Override
    public final void nextStep(Object data, int code, String message) {
        // A non-String data object throws ClassCastException here; null passes through as a null
        // string.
        String text = (String) data;
        // Mode 0 routes to onStepResult, every other value to onRequestResult.
        if (mode != 0) {
            DzUtilsKt.onRequestResult(onSuccess, onFailure, text, code, message);
        } else {
            DzUtilsKt.onStepResult(onSuccess, onFailure, text, code, message);
        }

    }

    public StepCallback(Function0 onSuccess, Function0 onFailure, int mode) {
        this.mode = mode;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
