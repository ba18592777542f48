/*
 * Runnable that applies a position-based change to a stored view when run. Mode 0 calls
 * OptionalListRightAdapter.applyBackgroundColor, and any other mode calls
 * AbsNewStockQuoteFragment.applyTopMargin, each with the stored view and position.
 */
package com.dz.app.main.optional.adapter;

import android.view.View;

import com.velvono.quote.list.nq.AbsNewStockQuoteFragment;

public final class ViewTaskRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final int position;

    public ViewTaskRunnable(View view, int position, int mode) {
        this.mode = mode;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                OptionalListRightAdapter.applyBackgroundColor(this.view, this.position);
                return;
            default:
                AbsNewStockQuoteFragment.applyTopMargin(this.view, this.position);
                return;
        }
    }
}
