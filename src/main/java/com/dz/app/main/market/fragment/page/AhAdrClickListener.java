package com.dz.app.main.market.fragment.page;

import android.view.View;

import com.velvono.quote.entity.ViewAhAdr;

/**
 * Click handler for one ViewAhAdr item. Every mode opens the item's stock detail through the AH
 * layout handler; the ADR row's own listener works on SimpleStocks (StockActionClickListener mode
 * 0).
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
                this.fragment.onAhLayoutClick(this.ahAdr, v);
                return;
            default:
                this.fragment.onAhLayoutClick(this.ahAdr, v);
                return;
        }
    }
}
