/*
 * Runnable that carries a mode, an EditGroupAdapter and a text, and dispatches on mode when run.
 * Mode 0 passes the text to refreshAfterDelete, mode 3 passes it to refreshAfterModify, and modes
 * 1, 2 and any other code show it as a toast through the adapter's context.
 */
package com.dz.app.main.optional.adapter;

import com.dz.common.DzUtilsKt;

public final class EditGroupRunnable implements Runnable {
    public final int mode;
    public final EditGroupAdapter adapter;
    public final String text;

    public EditGroupRunnable(EditGroupAdapter adapter, String text, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public final void run() {
        EditGroupAdapter editGroupAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                editGroupAdapter.refreshAfterDelete(this.text);
                return;
            case 1:
                // A null text becomes an empty string for the toast, while the refresh calls
                // receive the text unchanged, null included.
                DzUtilsKt.toastOptionalMessageOf(editGroupAdapter.getContext(), this.text != null ? this.text : "");
                return;
            case 2:
                DzUtilsKt.toastOptionalMessageOf(editGroupAdapter.getContext(), this.text != null ? this.text : "");
                return;
            case 3:
                editGroupAdapter.refreshAfterModify(this.text);
                return;
            default:
                DzUtilsKt.toastOptionalMessageOf(editGroupAdapter.getContext(), this.text != null ? this.text : "");
                return;
        }
    }
}
