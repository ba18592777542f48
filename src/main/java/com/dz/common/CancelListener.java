/*
 * Dialog cancel listener whose untyped target depends on mode. For modes 0 to 2 the target is a
 * Function0 that is invoked on cancel; for any other mode it is a WebDialog that is itself
 * cancelled.
 */
package com.dz.common;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;

import kotlin.jvm.functions.Function0;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final Object target;

    public final int mode;

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The cast in each branch must match the mode given to the constructor, or onCancel throws
        // ClassCastException.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                ((Function0) target).invoke();
                return;
            default:
                ((WebDialog) target).cancel();
                return;
        }

    }

    public CancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
