/*
 * Passes each emitted value, together with the activity captured at construction, to
 * UserFragment.bindUserInfo.
 */
package com.dz.app.main.user.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.dz.app.entity.UserResItem;

public final class UserResItemObserver implements Observer {
    public UserResItemObserver(UserFragment userFragment, FragmentActivity fragmentActivity) {
        this.fragment = userFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Observer is used as a raw type, so a value that is not a UserResItem fails this cast.
        fragment.bindUserInfo(activity, (UserResItem) obj);
    }

    public final UserFragment fragment;
    public final Activity activity;
}
