/*
 * Adapts UserInfoActivity handlers to LiveData observers; initData attaches type 0 to user info
 * and type 1 to the submit result.
 */
package com.dz.app.main.user.activity;

import androidx.lifecycle.Observer;

import com.dz.app.entity.UserResItem;
import com.dz.app.main.service.viewmodel.Result;

public final class UserInfoObserver implements Observer {
    /** Selects which observer callback of the activity runs. */
    public final int type;
    public final UserInfoActivity activity;

    public UserInfoObserver(UserInfoActivity userInfoActivity, int type) {
        this.type = type;
        this.activity = userInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 casts each value to UserResItem and every other type casts to Result, so a
        // mismatched pairing throws ClassCastException.
        switch (this.type) {
            case 0:
                UserInfoActivity.onUserInfoChanged(this.activity, (UserResItem) obj);
                return;
            default:
                UserInfoActivity.onSubmitResultChanged(this.activity, (Result) obj);
                return;
        }
    }
}
