/*
 * Routes clicks on the UserInfoActivity rows to its static bridge methods by type code.
 */
package com.dz.app.main.user.activity;

import android.view.View;

public final class UserInfoClickListener implements View.OnClickListener {
    /** Selects which click handler of the activity runs. */
    public final int type;
    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity userInfoActivity, int type) {
        this.type = type;
        this.activity = userInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 edits the nickname, 1 opens password change, and any other code, as used for the
        // head row, opens the avatar dialog.
        switch (this.type) {
            case 0:
                UserInfoActivity.onNicknameClick(this.activity, view);
                return;
            case 1:
                UserInfoActivity.onPasswordClick(this.activity, view);
                return;
            default:
                UserInfoActivity.onHeadClick(this.activity, view);
                return;
        }
    }
}
