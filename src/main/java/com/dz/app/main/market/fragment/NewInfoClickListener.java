/*
 * Routes a click to a NewInfoFragment with the clicked view. Kind 0 calls onSearchIconClick and
 * any other kind calls onMessageIconClick.
 */
package com.dz.app.main.market.fragment;

import android.view.View;

public final class NewInfoClickListener implements View.OnClickListener {
    public final int kind;

    public final NewInfoFragment fragment;

    public NewInfoClickListener(NewInfoFragment newInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = newInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.onSearchIconClick(view);
                return;
            default:
                this.fragment.onMessageIconClick(view);
                return;
        }
    }
}
