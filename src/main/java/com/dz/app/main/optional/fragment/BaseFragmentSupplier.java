package com.dz.app.main.optional.fragment;

import com.dz.app.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier. Modes 0, 2 and 3 obtain the banner, market and trade-hold view models, and mode 1
 * applies the group tabs after a group query (the callback updateGroupTabs posts), all from an
 * OptionalFragment. Any other mode needs an OptionalEmptyFragment (its search view model), and the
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
                return ((OptionalFragment)this.fragment).obtainBannerViewModel();
            }
            case 1: {
                ((OptionalFragment)this.fragment).applyGroupTabsUpdate();
                return Unit.INSTANCE;
            }
            case 2: {
                return ((OptionalFragment)this.fragment).obtainMarketViewModel();
            }
            case 3: {
                return ((OptionalFragment)this.fragment).obtainTradeHoldViewModel();
            }
            default: {
                return ((OptionalEmptyFragment)this.fragment).createSearchViewModel();
            }
        }
    }
}
