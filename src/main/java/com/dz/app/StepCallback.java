/*
 * Forwards nextStep to MainActivity.saveScreenInsets, casting data to Integer and passing error
 * fields through.
 */
package com.dz.app;

import com.velvono.common.TCallback;

public final class StepCallback implements TCallback {
	public StepCallback() {
	}
	@Override
	public final void nextStep(Object data, int errorCode, String errorMessage) {
		MainActivity.saveScreenInsets((Integer) data, errorCode, errorMessage);
	}
}
