package com.dz.app.main.service.viewmodel;

public final class SwitchTaskRunnable implements Runnable {
	public final int kind;

	public SwitchTaskRunnable(int id) {
		this.kind = id;
	}


	@Override
	public final void run() {
		// Kind 0 runs the trade login step. Every other value runs the 2FA submit step.
		switch (this.kind) {
			case 0:
				LoginViewModel$tradeLogin$1.runPosted();
				break;
			default:
				Trade2FAFlowViewModel$submit2FACode$1.runPosted();
		}
	}
}
