package com.dz.app.main.login.fragment;

import android.view.View;

// Routes a click to the FirstLaunchFragment handler selected by kind.
public final class FirstLaunchClickDispatcher implements View.OnClickListener {
    /**
     * Only kind 0 calls onNewUserClick. Every other value calls onOldUserClick.
     */
    public final int kind;
    public final FirstLaunchFragment owner;

    public FirstLaunchClickDispatcher(FirstLaunchFragment f, int kind) {
        this.kind = kind;
        this.owner = f;
    }

    @Override
    public final void onClick(View view) {
        // The owner fragment and the clicked view pass through unchanged.
        switch (this.kind) {
            case 0: this.owner.onNewUserClick(view); break;
            default: this.owner.onOldUserClick(view); break;
        }
    }
}
