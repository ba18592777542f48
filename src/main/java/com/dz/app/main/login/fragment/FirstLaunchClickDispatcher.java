package com.dz.app.main.login.fragment;

import android.view.View;

// Routes a click to the FirstLaunchFragment handler selected by kind.
public final class FirstLaunchClickDispatcher implements View.OnClickListener {
    /**
     * Only kind 0 calls onStartClick. Every other value calls onSkipClick.
     */
    public final int kind;
    public final FirstLaunchFragment owner;

    public FirstLaunchClickDispatcher(FirstLaunchFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final void onClick(View p1) {
        // The owner fragment and the clicked view pass through unchanged.
        switch (this.kind) {
            case 0: FirstLaunchFragment.onStartClick(this.owner, p1); break;
            default: FirstLaunchFragment.onSkipClick(this.owner, p1); break;
        }
    }
}
