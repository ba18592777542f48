/*
 * One click listener class for two bind buttons of ThirdPartyBindStatusFragment. The mode fixed at
 * construction selects one of the two bind handlers, which receives the clicked view.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

/**
 * Click listener for {@link ThirdPartyBindStatusFragment}; {@code mode} selects which handler runs.
 */
public final class ThirdPartyBindStatusClickListener implements View.OnClickListener {
    public final int mode;
    public final ThirdPartyBindStatusFragment fragment;

    public ThirdPartyBindStatusClickListener(ThirdPartyBindStatusFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 triggers onFacebookBindClicked.
        switch (this.mode) {
            case 0: this.fragment.onWechatBindClicked(view); return;
            default: this.fragment.onFacebookBindClicked(view); return;
        }
    }
}
