package com.dz.app.main.service.viewmodel;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Every dialog dismissal does nothing, as LoginViewModel's alert dismiss listener does.
	 */
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
	}
}
