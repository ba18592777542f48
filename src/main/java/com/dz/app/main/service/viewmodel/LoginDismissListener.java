package com.dz.app.main.service.viewmodel;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Sends every dialog dismissal to the static handler in LoginViewModel.
	 */
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		LoginViewModel.onAlertDismiss(dialogInterface);
	}
}
