package com.dz.app.main.login.fragment;

import com.dz.app.main.index.activity.IndexSettingActivity;
import com.velvono.widget.drag.DragSortListView;

// Routes a drag-sort drop to the handler selected by kind.
public final class DropListenerDispatcher implements DragSortListView.DropListener {
    public final int kind;
    /**
     * Must be a QuoteOptionalTitleSettingFragment for kinds 0 and 1, and an IndexSettingActivity
     * for any other value. Otherwise drop throws ClassCastException.
     */
    public final Object owner;

    public DropListenerDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void drop(int from, int to) {
        // from and to are forwarded unchanged, in the order the list supplies them.
        switch (this.kind) {
            case 0: ((QuoteOptionalTitleSettingFragment) this.owner).moveAddedItem(from, to); break;
            case 1: ((QuoteOptionalTitleSettingFragment) this.owner).moveUnaddedItem(from, to); break;
            default: ((IndexSettingActivity) this.owner).onItemDropped(from, to); break;
        }
    }
}
