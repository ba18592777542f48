package com.dz.app.main.optional.fragment;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewItem;

/**
 * Lets one listener class serve two fragment handlers. Kind 0 routes to the group-title handler
 * and any other value to the group handler.
 */
public final class HistoryItemBinder implements OnItemSelectedListener {
    public final int kind;
    public final OptionalListEditFragment fragment;

    public HistoryItemBinder(OptionalListEditFragment optionalListEditFragment, int i) {
        this.kind = i;
        this.fragment = optionalListEditFragment;
    }

    @Override // com.velvono.common.OnItemSelectedListener
    public final void onItemSelected(View view, Object obj, int i) {
        // Both branches cast obj to ViewItem, so any other item type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ViewItem titleItem = (ViewItem) obj;
                this.fragment.onGroupClicked(titleItem.getName(), titleItem.getIntId(), i);
                return;
            default:
                ViewItem groupItem = (ViewItem) obj;
                this.fragment.onGroupClicked(groupItem.getName(), groupItem.getIntId(), i);
                return;
        }
    }
}
