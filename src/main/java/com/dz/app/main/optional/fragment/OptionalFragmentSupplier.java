package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Close callback of the banner image dialog (mode 0) and of the subscription dialog (any other
 * mode) for the same banner and isClose flag. Both close the banner when isClose is set.
 */
public final class OptionalFragmentSupplier implements Function0 {
    public final int mode;
    public final boolean isClose;
    public final OptionalFragment fragment;
    public final BannerItem bannerItem;

    public OptionalFragmentSupplier(boolean isClose, OptionalFragment optionalFragment, BannerItem bannerItem, int mode) {
        this.mode = mode;
        this.isClose = isClose;
        this.fragment = optionalFragment;
        this.bannerItem = bannerItem;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.fragment.closeBannerIfNeeded(this.bannerItem, this.isClose);
                return Unit.INSTANCE;
            }
            default: {
                this.fragment.closeBannerIfNeeded(this.bannerItem, this.isClose);
                return Unit.INSTANCE;
            }
        }
    }
}
