/*
 * Routes clicks on SetPasswordActivity views to the activity's static bridge methods, choosing the
 * handler by the type code that setClickListener gives each instance.
 */
package com.dz.app.main.user.activity;

import android.view.View;

public final class SetPasswordClickListener implements View.OnClickListener {
    /** Selects which click handler of the activity runs. */
    public final int type;
    public final SetPasswordActivity activity;

    public SetPasswordClickListener(SetPasswordActivity setPasswordActivity, int type) {
        this.type = type;
        this.activity = setPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 submit and open forgot password, 2 to 4 toggle visibility of the old, new
        // and repeated password, and 5 and 6 clear the old and new fields; any other code,
        // including 7, clears the repeated field.
        switch (this.type) {
            case 0:
                SetPasswordActivity.onSubmitClick(this.activity, view);
                return;
            case 1:
                SetPasswordActivity.onForgetPasswordClick(this.activity, view);
                return;
            case 2:
                SetPasswordActivity.onShowPassword0Click(this.activity, view);
                return;
            case 3:
                SetPasswordActivity.onShowPassword1Click(this.activity, view);
                return;
            case 4:
                SetPasswordActivity.onShowPassword2Click(this.activity, view);
                return;
            case 5:
                SetPasswordActivity.onClearPassword0Click(this.activity, view);
                return;
            case 6:
                SetPasswordActivity.onClearPassword1Click(this.activity, view);
                return;
            default:
                SetPasswordActivity.onClearPassword2Click(this.activity, view);
                return;
        }
    }
}
