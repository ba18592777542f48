/*
 * Kotlin Function0 producing one of three view models for QuoteOptionalTitleSettingFragment. It
 * goes through static methods that take the fragment as an argument, with the mode from
 * construction choosing which one.
 */
package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplier for {@link QuoteOptionalTitleSettingFragment}; {@code mode} selects which value is created.
 */
public final class QuoteOptionalTitleSettingSupplier implements Function0 {
    public final int mode;
    public final QuoteOptionalTitleSettingFragment fragment;

    public QuoteOptionalTitleSettingSupplier(QuoteOptionalTitleSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 gives the optional view model, mode 1 the title-setting one, and any other value
        // the base view model. This class keeps no result, so each invoke calls the factory again.
        switch (this.mode) {
            case 0: return QuoteOptionalTitleSettingFragment.createOptionalViewModel(this.fragment);
            case 1: return QuoteOptionalTitleSettingFragment.createTitleSettingViewModel(this.fragment);
            default: return QuoteOptionalTitleSettingFragment.createBaseViewModel(this.fragment);
        }
    }
}
