package com.dz.app.main.optional.entity;

import android.view.View;

/**
 * Mode 0 calls onTopClick; any other mode calls onSetTopClick.
 */
public final class StockEditClickListener implements View.OnClickListener {
    public final int mode;
    public final StockEditAdapter adapter;
    public final int position;

    /**
     * Position is the second argument and mode the third.
     */
    public StockEditClickListener(StockEditAdapter adapter, int i, int i2) {
        this.mode = i2;
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        StockEditAdapter stockEditAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                StockEditAdapter.onTopClick(stockEditAdapter, this.position, view);
                return;
            default:
                StockEditAdapter.onSetTopClick(stockEditAdapter, this.position, view);
                return;
        }
    }
}
