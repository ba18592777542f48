/*
 * Deferred dispatch of a push list to static handlers of OptionalListFragment. Mode 0 reposts the
 * list, and any other value updates the list's entries.
 */
package com.dz.app.main.optional.fragment;

import java.util.List;

public final class OptionalListDispatchRunnable implements Runnable {
    public final int mode;
    public final OptionalListFragment fragment;
    public final List list;

    public OptionalListDispatchRunnable(OptionalListFragment optionalListFragment, List list, int mode) {
        this.mode = mode;
        this.fragment = optionalListFragment;
        // The same list object is read at run time; no snapshot is taken at construction.
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                OptionalListFragment.repostPushList(this.fragment, this.list);
                return;
            }
            default: {
                OptionalListFragment.updatePushListEntries(this.fragment, this.list);
                return;
            }
        }
    }
}
