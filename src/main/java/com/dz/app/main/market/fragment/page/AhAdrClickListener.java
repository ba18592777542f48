package com.dz.app.main.market.fragment.page;

import android.view.View;

import com.velvono.quote.entity.ViewAhAdr;

/**
 * Click handler for one ViewAhAdr item: mode 0 goes to the ADR layout handler, every other mode to
 * the AH layout handler.
 */
public final class AhAdrClickListener implements View.OnClickListener {
    public final int mode;
    public final StockAhAdrFragment fragment;
    public final ViewAhAdr ahAdr;

    public AhAdrClickListener(StockAhAdrFragment fragment, ViewAhAdr ahAdr, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.ahAdr = ahAdr;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                StockAhAdrFragment.onAdrLayoutClick(this.fragment, this.ahAdr, v);
                return;
            default:
                StockAhAdrFragment.onAhLayoutClick(this.fragment, this.ahAdr, v);
                return;
        }
    }
}
