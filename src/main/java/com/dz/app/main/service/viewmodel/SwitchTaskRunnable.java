package com.dz.app.main.service.viewmodel;

public final class SwitchTaskRunnable implements Runnable {
	public final int kind;

	public SwitchTaskRunnable(int id) {
		this.kind = id;
	}


	@Override
	public final void run() {
		// Kind 0 runs the trade login's posted step. Every other value runs the 2FA submit's
		// posted step; both post the reset password event.
		switch (this.kind) {
			case 0:
				TradeLoginFlowKt.postResetPwdEvent();
				break;
			default:
				TradeLoginFlowKt.postResetPwdEvent();
		}
	}
}
