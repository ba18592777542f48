/*
 * Routes a platform back-invoked callback by kind: 0 passes target, cast to MainActivity, to
 * dispatchBackGestureEvent; any other kind calls handleBackInvoked on target as a
 * MaterialBackHandler.
 */
package com.dz.app;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackInvokedHandler implements OnBackInvokedCallback {
	public final int kind;
	public final Object target;
	public BackInvokedHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	@Override
	public final void onBackInvoked() {
		switch (kind) {
			case 0:
				MainActivity.dispatchBackGestureEvent((MainActivity) target);
				return;
			default:
				((MaterialBackHandler) target).handleBackInvoked();
		}
	}
}
