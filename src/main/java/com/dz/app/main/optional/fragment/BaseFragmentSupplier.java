package com.dz.app.main.optional.fragment;

import com.dz.app.base.BaseFragment;

import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier. Modes 0, 2 and 3 obtain the banner, market and trade-hold view models, and mode 1
 * an adapter, all from an OptionalFragment. Any other mode needs an OptionalEmptyFragment, and the
 * cast happens on every invoke.
 */
public final class BaseFragmentSupplier implements Function0 {
    public final int mode;
    public final BaseFragment fragment;

    public BaseFragmentSupplier(BaseFragment baseFragment, int mode) {
        this.mode = mode;
        this.fragment = baseFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return OptionalFragment.obtainBannerViewModelLambda6((OptionalFragment)this.fragment);
            }
            case 1: {
                return OptionalFragment.createAdapterLambda8((OptionalFragment)this.fragment);
            }
            case 2: {
                return OptionalFragment.obtainMarketViewModelLambda4((OptionalFragment)this.fragment);
            }
            case 3: {
                return OptionalFragment.obtainTradeHoldViewModelLambda5((OptionalFragment)this.fragment);
            }
            default: {
                return OptionalEmptyFragment.onViewCreatedSupplier((OptionalEmptyFragment)this.fragment);
            }
        }
    }
}
