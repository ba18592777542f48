/*
 * Lets one listener class serve every clickable view of ForgetPasswordActivity: each instance
 * keeps the activity and a type code, and onClick calls the activity method that the code selects.
 */
package com.dz.app.main.user.activity;

import android.view.View;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    /** Selects which click handler of the activity runs. */
    public final int type;
    public final ForgetPasswordActivity activity;

    public ForgetPasswordClickListener(ForgetPasswordActivity forgetPasswordActivity, int type) {
        this.type = type;
        this.activity = forgetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 5 pick submit, verify code, the two visibility toggles and the two clear
        // actions; any other value, not only 6, opens the area code popup.
        switch (this.type) {
            case 0:
                this.activity.submitPasswordReset(view);
                return;
            case 1:
                this.activity.requestVerifyCode(view);
                return;
            case 2:
                this.activity.togglePassword1Visibility(view);
                return;
            case 3:
                this.activity.togglePassword2Visibility(view);
                return;
            case 4:
                this.activity.clearPassword1(view);
                return;
            case 5:
                this.activity.clearPassword2(view);
                return;
            default:
                this.activity.showAreaCodePopup(view);
                return;
        }
    }
}
