package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback for {@link SplashFragment}; {@code mode} selects which handler runs.
 */
public final class SplashFragmentFunction implements Function1 {
    public final int mode;
    public final SplashFragment fragment;

    public SplashFragmentFunction(SplashFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches expect a Result and return Unit once the handler has run. Mode 0 goes to
        // onFileResult, and any other value goes to onBitmapResult.
        switch (this.mode) {
            case 0: this.fragment.onFileResult((Result) obj); return Unit.INSTANCE;
            default: this.fragment.onBitmapResult((Result) obj); return Unit.INSTANCE;
        }
    }
}
