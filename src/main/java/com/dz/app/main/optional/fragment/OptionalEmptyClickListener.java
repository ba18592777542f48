package com.dz.app.main.optional.fragment;

import android.view.View;

/**
 * Click dispatcher for OptionalEmptyFragment, keyed by modes 0 to 3: change, search, trade login
 * and add optional. Every other value, including negative ones, goes to the edit click.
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
                this.fragment.onChangeClick(view);
                return;
            }
            case 1: {
                this.fragment.onSearchClick(view);
                return;
            }
            case 2: {
                this.fragment.onTradeLoginClick(view);
                return;
            }
            case 3: {
                this.fragment.onAddOptionalClick(view);
                return;
            }
            default: {
                this.fragment.onEditClick(view);
                return;
            }
        }
    }
}
