package com.dz.app.main.optional.entity;

import android.view.View;

/**
 * Mode 0 is the set-top icon's click and any other mode the set-top layout's; both call the
 * adapter listener's onTop.
 */
public final class StockEditClickListener implements View.OnClickListener {
    public final int mode;
    public final StockEditAdapter adapter;
    public final int position;

    /**
     * Position is the second argument and mode the third.
     */
    public StockEditClickListener(StockEditAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StockEditAdapter stockEditAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                stockEditAdapter.getItemClickListener().onTop(this.position);
                return;
            default:
                stockEditAdapter.getItemClickListener().onTop(this.position);
                return;
        }
    }
}
