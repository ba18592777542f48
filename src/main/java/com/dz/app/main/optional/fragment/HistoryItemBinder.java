/*
 * Passes a list item selection to the edit fragment as the selected ViewItem's name, its integer
 * id and the row position, whatever kind was given.
 */
package com.dz.app.main.optional.fragment;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewItem;

/**
 * The kind is fixed at construction and only chooses a switch branch, and both branches make the
 * same onGroupClicked call, so 0 and any other value behave alike.
 */
public final class HistoryItemBinder implements OnItemSelectedListener {
    public final int kind;
    public final OptionalListEditFragment fragment;

    public HistoryItemBinder(OptionalListEditFragment optionalListEditFragment, int kind) {
        this.kind = kind;
        this.fragment = optionalListEditFragment;
    }

    @Override // com.velvono.common.OnItemSelectedListener
    public final void onItemSelected(View view, Object item, int position) {
        // Both branches cast item to ViewItem, so any other item type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ViewItem titleItem = (ViewItem) item;
                // The clicked view is not used; only the item's name and id and the list position
                // reach the fragment.
                this.fragment.onGroupClicked(titleItem.getName(), titleItem.getIntId(), position);
                return;
            default:
                ViewItem groupItem = (ViewItem) item;
                this.fragment.onGroupClicked(groupItem.getName(), groupItem.getIntId(), position);
                return;
        }
    }
}
