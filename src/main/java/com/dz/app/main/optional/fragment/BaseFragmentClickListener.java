/*
 * Click listener that picks its target fragment by the mode fixed at construction. Mode 0 opens
 * group editing on an OptionalFragment, and any other mode creates a new group on an
 * OptionalGroupEditFragment.
 */
package com.dz.app.main.optional.fragment;

import android.view.View;

import com.dz.app.base.BaseFragment;

public final class BaseFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseFragment fragment;

    public BaseFragmentClickListener(BaseFragment baseFragment, int mode) {
        this.mode = mode;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        // The cast happens at click time, so a fragment of the wrong type for the mode throws
        // ClassCastException only when the view is clicked.
        switch (this.mode) {
            case 0: {
                ((OptionalFragment)this.fragment).onEditOptionalGroupClicked();
                return;
            }
            default: {
                ((OptionalGroupEditFragment)this.fragment).onNewGroupClicked(view);
                return;
            }
        }
    }
}
