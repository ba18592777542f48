/*
 * Binds one index row's adapter, view holder, Index and position to a click so that the
 * IndexShownAdapter static handler chosen by kind receives them with the clicked view.
 */
package com.dz.app.main.index.adapter;

import android.view.View;

import com.velvono.quote.index.entity.Index;

/**
 * Click listener for index rows; {@code kind} selects which adapter handler is called.
 */
public final class HolderItemClickListener implements View.OnClickListener {
    public final int kind;
    public final IndexShownAdapter adapter;
    public final IndexShownAdapter.IndexViewHolder holder;
    public final Index index;
    /**
     * The row position at the time the listener was created; it is not refreshed if the list
     * changes later.
     */
    public final int position;

    public HolderItemClickListener(IndexShownAdapter adapter, IndexShownAdapter.IndexViewHolder holder, Index index, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.index = index;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 handles the check box and kind 1 the title; every other value, negative included,
        // goes to the more handler.
        switch (kind) {
            case 0:
                IndexShownAdapter.onCheckBoxClick(adapter, holder, index, position, view);
                break;
            case 1:
                IndexShownAdapter.onTitleClick(adapter, holder, index, position, view);
                break;
            default:
                IndexShownAdapter.onMoreClick(adapter, holder, index, position, view);
                break;
        }
    }
}
