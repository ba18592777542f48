package com.dz.app.main.optional.fragment;

import android.view.View;

import com.dz.app.entity.BannerItem;

/**
 * Click listener for the banner text dialog, with the banner item fixed at construction. Mode 0
 * and any other mode send the click to two different handlers.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final int mode;
    public final OptionalFragment fragment;
    public final BannerItem bannerItem;

    public BannerClickListener(OptionalFragment optionalFragment, BannerItem bannerItem, int mode) {
        this.mode = mode;
        this.fragment = optionalFragment;
        this.bannerItem = bannerItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                OptionalFragment.showBannerTextDialogLambda11(this.fragment, this.bannerItem, view);
                return;
            }
            default: {
                OptionalFragment.showBannerTextDialogLambda10(this.fragment, this.bannerItem, view);
                return;
            }
        }
    }
}
