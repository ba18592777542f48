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
        // Action 0 runs the fragment's click handler. Every other value runs its long-click
        // handler, even though this is an item click listener.
        switch (action) {
            default:
                StockQuoteFragment.callInitListViewLongClick(fragment, adapterView, view, position, id);
                return;
            case 0:
                StockQuoteFragment.callInitListViewClick(fragment, adapterView, view, position, id);
        }
    }
}
