package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback for {@link ThirdPartyBindFragment}; {@code mode} selects which handler runs.
 */
public final class ThirdPartyBindFunction implements Function1 {
    public final int mode;
    public final ThirdPartyBindFragment fragment;

    public ThirdPartyBindFunction(ThirdPartyBindFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returns Unit once the handler has run. Mode 0 expects a String, and every other mode
        // expects a Result, so passing a Result to mode 0 throws ClassCastException.
        switch (this.mode) {
            case 0: this.fragment.onDestinationChanged((String) obj); return Unit.INSTANCE;
            case 1: this.fragment.onUnbindResult((Result) obj); return Unit.INSTANCE;
            default: this.fragment.onBindResult((Result) obj); return Unit.INSTANCE;
        }
    }
}
