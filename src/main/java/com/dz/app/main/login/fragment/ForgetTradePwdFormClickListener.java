/*
 * Click listener for ForgetTradePwdFragment's form. The kind picks a root click, clearing the ID
 * card field, clearing the email field, or, for kind 3 and above, submitting.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

public final class ForgetTradePwdFormClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgetTradePwdFragment fragment;

    public ForgetTradePwdFormClickListener(ForgetTradePwdFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Every branch passes the clicked view on unchanged, and any kind other than 0, 1 or 2
        // submits the form.
        switch (this.kind) {
            case 0:
                this.fragment.onRootClick(view);
                return;
            case 1:
                this.fragment.onClearIdCardClick(view);
                return;
            case 2:
                this.fragment.onClearEmailClick(view);
                return;
            default:
                this.fragment.onSubmitButtonClick(view);
                return;
        }
    }
}
