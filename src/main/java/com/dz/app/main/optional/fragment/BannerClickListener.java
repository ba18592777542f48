package com.dz.app.main.optional.fragment;

import android.view.View;

import com.dz.app.entity.BannerItem;

/**
 * Click listener for the marquee banner, with the banner item fixed at construction. Mode 0 is the
 * close button and any other mode the banner text.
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
                this.fragment.onMarqueeBannerCloseClick(this.bannerItem);
                return;
            }
            default: {
                this.fragment.onMarqueeBannerClick(this.bannerItem);
                return;
            }
        }
    }
}
