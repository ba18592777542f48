package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;
import com.velvono.common.TCallback;

/**
 * Result of the banner text dialog: closes the banner when isClose is set. strData must be a
 * String or null, because it is cast first.
 */
public final class OptionalFragmentCallback implements TCallback {
    public final OptionalFragment fragment;
    public final BannerItem bannerItem;
    public final boolean isClose;

    public OptionalFragmentCallback(OptionalFragment optionalFragment, BannerItem bannerItem, boolean isClose) {
        this.isClose = isClose;
        this.fragment = optionalFragment;
        this.bannerItem = bannerItem;
    }

    @Override
    public final void nextStep(Object strData, int state, String content) {
        String str = (String)strData;
        this.fragment.closeBannerIfNeeded(this.bannerItem, this.isClose);
    }
}
