/*
 * Binds one entrust item of TradeEntrustInStockFragment to a click. The captured item goes to
 * whichever handler the mode selects, so one class serves several buttons on a row.
 */
package com.dz.app.main.market.fragment.page;

import android.view.View;

import com.dz.app.entity.TradeEntrustItem;

public final class TradeEntrustClickListener implements View.OnClickListener {
    public final int mode;
    public final TradeEntrustInStockFragment fragment;
    public final TradeEntrustItem item;

    public TradeEntrustClickListener(TradeEntrustInStockFragment fragment, TradeEntrustItem item, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Mode 0 activates, mode 1 opens the withdraw page and mode 2 withdraws. Any other value
        // shows details. The item comes from binding, not from the clicked view.
        switch (this.mode) {
            case 0:
                this.fragment.onEntrustActiveClick(this.item);
                return;
            case 1:
                this.fragment.onWithdrawPageClick(this.item);
                return;
            case 2:
                this.fragment.onWithdrawClick(this.item);
                return;
            default:
                this.fragment.onDetailClick(this.item);
                return;
        }
    }
}
