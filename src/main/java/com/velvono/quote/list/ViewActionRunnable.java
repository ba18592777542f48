/*
 * Runs one deferred action on a view, chosen by a code fixed at construction: 0 scrolls it to the
 * bottom through StockQuoteFragment, 1 requests a new layout.
 */
package com.velvono.quote.list;

import android.view.View;

import com.google.android.material.internal.ViewUtils;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View view;

    public ViewActionRunnable(final View view, final int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                StockQuoteFragment.scrollViewToBottom(this.view);
                return;
            case 1:
                this.view.requestLayout();
                return;
            default:
                // Every code other than 0 and 1 focuses the view and shows the soft keyboard.
                ViewUtils.requestFocusAndShowKeyboard(this.view, false);
        }
    }
}
