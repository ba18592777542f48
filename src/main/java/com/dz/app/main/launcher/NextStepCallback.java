package com.dz.app.main.launcher;

import com.dz.app.main.search.SearchPresenter;
import com.velvono.common.Callback;

public final class NextStepCallback implements Callback {

    public final int kind;

    public NextStepCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void nextStep(int requestCode, String preferenceKey) {
        // kind picks which result this is; only 2 goes to a static handler. 0 (the splash pages'
        // callback), 1 (the upgrade dialog's default callback) and any other value (the warrant
        // search keyboard's callback) ignore the result.
        switch (kind) {
            case 0: break;
            case 1: break;
            case 2: SearchPresenter.ignoreOptionalResult(requestCode, preferenceKey);break;
            default: break;
        }
    }
}
