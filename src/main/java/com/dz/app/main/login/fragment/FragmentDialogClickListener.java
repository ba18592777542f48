/*
 * Dialog button listener shared by four screens. The kind decides what the stored target is cast
 * to and where the click goes: a general-settings clear-cache dialog, a statement page, a
 * user-info upload choice, or a web view font-size choice.
 */
package com.dz.app.main.login.fragment;

import android.content.DialogInterface;

import com.dz.app.main.market.fragment.StatementFragment;
import com.dz.app.main.user.activity.UserInfoActivity;
import com.dz.app.main.web.presenter.WebViewHelper;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Untyped so one class can hold any of the four targets; a target that does not match the kind
     * fails with ClassCastException on the first click.
     */
    public final Object target;

    public FragmentDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((GeneralSettingFragment) this.target).onClearCacheDialogClick(dialogInterface, i);
                return;
            case 1:
                StatementFragment.handleRightClick((StatementFragment) this.target, dialogInterface, i);
                return;
            case 2:
                UserInfoActivity.onUploadOptionClick((UserInfoActivity) this.target, dialogInterface, i);
                return;
            default:
                ((WebViewHelper) this.target).onFontSizeChosen(i);
                return;
        }
    }
}
