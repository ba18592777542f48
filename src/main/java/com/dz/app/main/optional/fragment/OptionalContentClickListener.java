package com.dz.app.main.optional.fragment;

import android.view.View;

/**
 * Click listener for three targets in OptionalContentFragment. Mode 0 is the login layout, 1 is
 * the edit layout, and any other value is the addition (search) layout.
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
                this.fragment.onLoginLayoutClick(view);
                return;
            }
            case 1: {
                this.fragment.onEditLayoutClick(view);
                return;
            }
            default: {
                this.fragment.onAdditionLayoutClick(view);
                return;
            }
        }
    }
}
