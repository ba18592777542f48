package com.dz.app.main.user.activity;

import android.view.View;

/**
 * Sends a click to a ForgetPasswordActivity handler chosen by the constructor code: 0 submit, 1
 * request code, 2-3 toggle visibility, 4-5 clear.
 */
public final class ForgetPasswordClickListener implements View.OnClickListener {
    /** Selects which click handler of the activity runs. */
    public final int type;
    public final ForgetPasswordActivity activity;

    public ForgetPasswordClickListener(ForgetPasswordActivity forgetPasswordActivity, int i) {
        this.type = i;
        this.activity = forgetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ForgetPasswordActivity.submitPasswordReset(this.activity, view);
                return;
            case 1:
                ForgetPasswordActivity.requestVerifyCode(this.activity, view);
                return;
            case 2:
                ForgetPasswordActivity.togglePassword1Visibility(this.activity, view);
                return;
            case 3:
                ForgetPasswordActivity.togglePassword2Visibility(this.activity, view);
                return;
            case 4:
                ForgetPasswordActivity.clearPassword1(this.activity, view);
                return;
            case 5:
                ForgetPasswordActivity.clearPassword2(this.activity, view);
                return;
            // Every other code, not just 6, opens the area code popup.
            default:
                ForgetPasswordActivity.showAreaCodePopup(this.activity, view);
                return;
        }
    }
}
