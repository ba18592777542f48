package com.dz.app.main.login.fragment;

import android.content.DialogInterface;

/**
 * Has no state, so one instance can serve any number of dialogs.
 */
public final class GeneralSettingDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The clear-cache dialog's dismiss listener does nothing.
    }
}
