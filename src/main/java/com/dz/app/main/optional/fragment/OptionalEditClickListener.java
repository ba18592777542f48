/*
 * Routes a click to one of the edit fragment's actions, chosen by a kind fixed at construction: 0
 * toggles check-all, 1 select-all, 2 modify-group, and any other value asks to confirm deletion.
 */
package com.dz.app.main.optional.fragment;

import android.view.View;

public final class OptionalEditClickListener implements View.OnClickListener {
    public final int kind;
    public final OptionalListEditFragment fragment;

    public OptionalEditClickListener(OptionalListEditFragment optionalListEditFragment, int kind) {
        this.kind = kind;
        this.fragment = optionalListEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.onCheckAllClick(view);
                return;
            case 1:
                this.fragment.onSelectAllClick(view);
                return;
            case 2:
                this.fragment.onModifyGroupClick(view);
                return;
            // Kind 3, or any value outside 0 to 2 including negatives, lands here, and the clicked
            // view is not passed on.
            default:
                this.fragment.deleteConfirm();
                return;
        }
    }
}
