package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the two results of the banner text dialog for the same banner and isClose flag. Mode 0
 * and any other mode use different handlers, and the handler's result is returned.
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
                return OptionalFragment.showBannerTextDialogLambda5Lambda3(this.fragment, this.bannerItem, this.isClose);
            }
            default: {
                return OptionalFragment.showBannerTextDialogLambda5Lambda4(this.fragment, this.bannerItem, this.isClose);
            }
        }
    }
}
