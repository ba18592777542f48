/*
 * Kotlin Function0 that lets FootprintFragment create either of two view models lazily, with the
 * mode selecting which factory method runs on each invoke.
 */
package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplier for {@link FootprintFragment}; {@code mode} selects which value is created.
 */
public final class FootprintFragmentSupplier implements Function0 {
    public final int mode;
    public final FootprintFragment fragment;

    public FootprintFragmentSupplier(FootprintFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 yields the result of createFpViewModel; every other mode yields the result of
        // createBcViewModel.
        switch (this.mode) {
            case 0: return this.fragment.createFpViewModel();
            default: return this.fragment.createBcViewModel();
        }
    }
}
