/*
 * Kotlin zero-argument function that builds an object for OptionFragment on each invoke: type 0
 * returns the fragment's option view model, and any other type returns its push helper.
 */
package com.dz.app.main.market.hkstock.hkoption;

import kotlin.jvm.functions.Function0;

public final class OptionFragmentSupplier implements Function0 {
    public final int type;
    public final OptionFragment fragment;

    public OptionFragmentSupplier(OptionFragment optionFragment, int type) {
        this.type = type;
        this.fragment = optionFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int currentType = this.type;
        OptionFragment optionFragment = this.fragment;
        switch (currentType) {
            case 0:
                return optionFragment.createOptionViewModel();
            default:
                return optionFragment.createPushHelper();
        }
    }
}
