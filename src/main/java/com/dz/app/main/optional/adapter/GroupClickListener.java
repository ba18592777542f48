/*
 * Click listener that routes a tap to the EditGroupAdapter for one NewOptionalGroup. Mode 0 calls
 * delete on the group and any other mode calls rename. The adapter, group and mode are all fixed
 * when the listener is built.
 */
package com.dz.app.main.optional.adapter;

import android.view.View;

import com.dz.app.main.optional.entity.NewOptionalGroup;

public final class GroupClickListener implements View.OnClickListener {
    public final int mode;
    public final EditGroupAdapter adapter;
    public final NewOptionalGroup group;

    public GroupClickListener(EditGroupAdapter adapter, NewOptionalGroup group, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        EditGroupAdapter editGroupAdapter = this.adapter;
        NewOptionalGroup newOptionalGroup = this.group;
        switch (this.mode) {
            case 0:
                editGroupAdapter.delete(newOptionalGroup);
                return;
            // Every nonzero mode lands here, not only 1.
            default:
                editGroupAdapter.rename(newOptionalGroup);
                return;
        }
    }
}
