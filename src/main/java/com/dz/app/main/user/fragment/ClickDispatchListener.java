/*
 * Routes a click to one of three UserFragment handlers, chosen by the kind fixed at construction:
 * 0 calls openFootPrint, 1 calls onTradeLoginClicked, and any other value calls
 * onMessageIconGuest.
 */
package com.dz.app.main.user.fragment;

import android.view.View;

public final class ClickDispatchListener implements View.OnClickListener {
    public ClickDispatchListener(UserFragment userFragment, int kind) {
        this.kind = kind;
        this.fragment = userFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                fragment.openFootPrint(view);
                break;
            }
            case 1: {
                fragment.onTradeLoginClicked(view);
                break;
            }
            // Takes every kind other than 0 and 1, so an unexpected value still reaches a handler.
            default: {
                fragment.onMessageIconGuest(view);
                break;
            }
        }
    }

    public final int kind;
    public final UserFragment fragment;
}
