/*
 * Click listener for an AlertDialog button. It forwards the captured action, the dialog and the
 * clicked view to one of four DzUtilsKt handlers chosen by mode.
 */
package com.dz.common;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public final int mode;

    public final Function0 action;

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onDialogConfirm, 1 calls onDialogCancel and 2 calls onDialogClose. Any
        // other value, including negatives, falls through to onDialogAction.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    DzUtilsKt.onDialogAction(action, dialog, view);
                } else {
                    DzUtilsKt.onDialogClose(action, dialog, view);
                }
            } else {
                DzUtilsKt.onDialogCancel(action, dialog, view);
            }
        } else {
            DzUtilsKt.onDialogConfirm(action, dialog, view);
        }

    }

    public DialogClickListener(Function0 action, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.action = action;
        this.dialog = dialog;
    }
}
