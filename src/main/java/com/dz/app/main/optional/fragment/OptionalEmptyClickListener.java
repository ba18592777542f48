package com.dz.app.main.optional.fragment;

import android.view.View;

/**
 * Click dispatcher for OptionalEmptyFragment, keyed by modes 0 to 3. Every other value, including
 * negative ones, goes to onViewCreatedLambda2.
 */
public final class OptionalEmptyClickListener implements View.OnClickListener {
    public final int mode;
    public final OptionalEmptyFragment fragment;

    /**
     * mode comes before the fragment in this constructor, unlike the list fragment's listeners.
     */
    public OptionalEmptyClickListener(int mode, OptionalEmptyFragment optionalEmptyFragment) {
        this.mode = mode;
        this.fragment = optionalEmptyFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                OptionalEmptyFragment.changeListenerLambda9(this.fragment, view);
                return;
            }
            case 1: {
                OptionalEmptyFragment.onViewCreatedLambda4(this.fragment, view);
                return;
            }
            case 2: {
                OptionalEmptyFragment.onViewCreatedLambda0(this.fragment, view);
                return;
            }
            case 3: {
                OptionalEmptyFragment.onViewCreatedLambda1(this.fragment, view);
                return;
            }
            default: {
                OptionalEmptyFragment.onViewCreatedLambda2(this.fragment, view);
                return;
            }
        }
    }
}
