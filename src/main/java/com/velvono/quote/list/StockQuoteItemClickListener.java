/*
 * Sends list item clicks to the fragment's left-list or right-list handler, chosen by an action
 * code fixed at construction; the clicked view, position and id are passed through unchanged.
 */
package com.velvono.quote.list;

import android.view.View;
import android.widget.AdapterView;

public final class StockQuoteItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final StockQuoteFragment fragment;

    public StockQuoteItemClickListener(final StockQuoteFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Action 0 runs the fragment's left-list item click handler. Every other value runs its
        // right-list item click handler.
        switch (action) {
            default:
                fragment.onRightItemClick(adapterView, view, position, id);
                return;
            case 0:
                fragment.onLeftItemClick(adapterView, view, position, id);
        }
    }
}
