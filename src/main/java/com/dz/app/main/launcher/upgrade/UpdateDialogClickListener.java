/*
 * Routes taps on the update dialog's buttons: mode 0 passes the clicked view to handleCancelClick,
 * and any other mode passes it to handleUpdateClick.
 */
package com.dz.app.main.launcher.upgrade;

import android.view.View;

public final class UpdateDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final UpdateDialog dialog;

    public UpdateDialogClickListener(UpdateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    private static final int CANCEL_CLICK = 0;

    @Override
    public final void onClick(View enclosingMethod) {
        switch (mode) {
            case CANCEL_CLICK:
                dialog.handleCancelClick(enclosingMethod);
                break;
            default:
                dialog.handleUpdateClick(enclosingMethod);
                break;
        }
    }
}
