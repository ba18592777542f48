/*
 * run() dispatches on kind: 0 calls MainActivity.refreshGroupData, every other value calls
 * bindQuoteListener.
 */
package com.dz.app;

public final class ActionRunnable implements Runnable {
	public final int kind;
	public ActionRunnable(int kind) {
		this.kind = kind;
	}
	@Override
	public final void run() {
		switch (kind) {
			case 0:
				MainActivity.refreshGroupData();
				return;
			default:
				MainActivity.bindQuoteListener();
		}
	}
}
