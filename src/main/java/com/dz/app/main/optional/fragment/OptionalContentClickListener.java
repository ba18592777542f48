package com.dz.app.main.optional.fragment;

import android.view.View;

/**
 * Click listener for three targets in OptionalContentFragment. Mode 0 is the login layout, 1 is
 * the empty view's add-trade action, and any other value is the empty view's add-optional action.
 */
public final class OptionalContentClickListener implements View.OnClickListener {
    public final int mode;
    public final OptionalContentFragment fragment;

    public OptionalContentClickListener(OptionalContentFragment optionalContentFragment, int mode) {
        this.mode = mode;
        this.fragment = optionalContentFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                OptionalContentFragment.onLoginLayoutClickLambda1(this.fragment, view);
                return;
            }
            case 1: {
                OptionalContentFragment.onEmptyAddTradeClickLambda3(this.fragment, view);
                return;
            }
            default: {
                OptionalContentFragment.onEmptyAddOptionalClickLambda2(this.fragment, view);
                return;
            }
        }
    }
}
