/*
 * Kotlin Function0 letting ThirdPartyBindFragment create its bind view model or its base view
 * model lazily, chosen by the mode set at construction.
 */
package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplier for {@link ThirdPartyBindFragment}; {@code mode} selects which value is created.
 */
public final class ThirdPartyBindSupplier implements Function0 {
    public final int mode;
    public final ThirdPartyBindFragment fragment;

    public ThirdPartyBindSupplier(ThirdPartyBindFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns the result of createTpbViewModel; all other values return the result of
        // createBaseViewModel.
        switch (this.mode) {
            case 0: return this.fragment.createTpbViewModel();
            default: return this.fragment.createBaseViewModel();
        }
    }
}
