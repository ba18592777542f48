package com.dz.app.main.trade.base;

import android.view.View;

/**
 * Sends a click to the stored adapter along with the position captured when the listener was made.
 * Kind 0 goes to the item handler, and any other value goes to the trade button handler.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;

    public final BaseListItemAdapter adapter;

    public final int position;


    public ItemClickListener(BaseListItemAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.handleItemClick(this.position, view);
                break;
            default:
                this.adapter.handleTradeBtnClick(this.position, view);
        }
    }
}
