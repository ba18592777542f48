/*
 * LiveData Observer for FootprintFragment that delivers either the loaded footprint list or the
 * edit-mode flag, as fixed by the mode given at construction.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observer for {@link FootprintFragment}; {@code mode} selects which handler runs.
 */
public final class FootprintFragmentObserver implements Observer {
    public final int mode;
    public final FootprintFragment fragment;

    public FootprintFragmentObserver(FootprintFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The default branch casts to Boolean and hands it on. With mode 0 the list is passed as a
        // raw List, so its elements are not checked.
        switch (this.mode) {
            case 0: this.fragment.onFootprintsLoaded((List) obj); return;
            default: this.fragment.onEditModeChanged((Boolean) obj); return;
        }
    }
}
