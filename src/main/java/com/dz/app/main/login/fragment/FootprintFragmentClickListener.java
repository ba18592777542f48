/*
 * Forwards a click to the delete or clear-all action of FootprintFragment, chosen by mode; the
 * clicked view itself is not passed on.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

/**
 * Click listener for {@link FootprintFragment}; {@code mode} selects which handler runs.
 */
public final class FootprintFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final FootprintFragment fragment;

    public FootprintFragmentClickListener(FootprintFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 deletes; any other mode value clears all.
        switch (this.mode) {
            case 0: this.fragment.onDeleteClick(); return;
            default: this.fragment.onClearAllClick(); return;
        }
    }
}
