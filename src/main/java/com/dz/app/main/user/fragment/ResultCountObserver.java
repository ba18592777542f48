/*
 * Forwards LiveData values to UserFragment by kind: 0 casts the value to Result for updateBanner,
 * and any other kind casts it to Integer for updateUnreadCount.
 */
package com.dz.app.main.user.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

public final class ResultCountObserver implements Observer {
    public ResultCountObserver(UserFragment userFragment, int kind) {
        this.kind = kind;
        this.fragment = userFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                fragment.updateBanner((Result)obj);
                break;
            }
            default: {
                fragment.updateUnreadCount((Integer)obj);
                break;
            }
        }
    }

    public final int kind;
    public final UserFragment fragment;
}
