/*
 * Routes a click on the one-key login screen by kind. Kind 0 closes the login page, kind 1
 * switches to code login, and any other value switches to password login. Each action receives the
 * view model, the auth helper and the clicked view.
 */
package com.dz.app.main.service.viewmodel;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public final class OneKeyLoginClickListener implements View.OnClickListener {
	public final int kind;

	public final LoginViewModel viewModel;

	public final PhoneNumberAuthHelper authHelper;

	/**
	 * This constructor always sets kind 0, the close action. Note that its argument order differs
	 * from the other constructor's.
	 */
	public OneKeyLoginClickListener(LoginViewModel viewModel, PhoneNumberAuthHelper p){
		this.kind = 0;
		this.viewModel = viewModel;
		this.authHelper = p;
	}

	public OneKeyLoginClickListener(PhoneNumberAuthHelper p, LoginViewModel viewModel, int id){
		this.kind = id;
		this.authHelper = p;
		this.viewModel = viewModel;
	}


	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				OneKeySwitchWayLayoutCallback.Companion.closeLoginPage(viewModel, this.authHelper, view);
				break;
			case 1:
				OneKeySwitchWayLayoutCallback.Companion.goToCodeLogin(this.viewModel, this.authHelper, view);
				break;
			default:
				OneKeySwitchWayLayoutCallback.Companion.goToPwdLogin(this.viewModel, this.authHelper, view);
		}
	}

}
