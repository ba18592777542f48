package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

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
        // Both branches expect a Result and return the handler's value. Mode 0 goes to
        // onFileResult, and any other value goes to onBitmapResult.
        switch (this.mode) {
            case 0: return SplashFragment.onFileResult(this.fragment, (Result) obj);
            default: return SplashFragment.onBitmapResult(this.fragment, (Result) obj);
        }
    }
}
