package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;
import com.velvono.common.TCallback;

/**
 * Forwards a banner dialog result together with isClose and the banner item. strData must be a
 * String or null, because it is cast before forwarding.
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
        OptionalFragment.showBannerTextDialogLambda7Lambda6(this.isClose, this.fragment, this.bannerItem, (String)strData, state, content);
    }
}
