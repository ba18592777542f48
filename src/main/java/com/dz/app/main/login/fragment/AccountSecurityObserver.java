/*
 * LiveData Observer that pushes each emitted value into one setter of AccountSecurityFragment. The
 * mode chosen at construction decides which setter runs and what type the value is cast to.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.entity.ThirdPartyBindItem;

/**
 * Observer for {@link AccountSecurityFragment}; {@code mode} selects which handler runs.
 */
public final class AccountSecurityObserver implements Observer {
    public final int mode;
    public final AccountSecurityFragment fragment;

    public AccountSecurityObserver(AccountSecurityFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Modes 0, 1, 3 and the default cast to String, and mode 2 casts to ThirdPartyBindItem. An
        // emission of the wrong type throws ClassCastException, while null passes through the cast
        // to the setter.
        switch (this.mode) {
            case 0: this.fragment.setServiceAccountId((String) obj); return;
            case 1: this.fragment.setMobile((String) obj); return;
            case 2: this.fragment.setThirdPartyStatus((ThirdPartyBindItem) obj); return;
            case 3: this.fragment.setLoginStatus((String) obj); return;
            default: this.fragment.setVerifyStatus((String) obj); return;
        }
    }
}
