package com.dz.app.main.optional.fragment;

import java.util.List;

/**
 * Hands a list to OptionalFragment later. Mode 0 retries the group handling, 1 handles the
 * initially loaded (cached) groups, and any other mode builds the group titles.
 */
public final class OptionalFragmentListRunnable implements Runnable {
    public final int mode;
    public final OptionalFragment fragment;
    public final List list;

    public OptionalFragmentListRunnable(OptionalFragment optionalFragment, List list, int mode) {
        this.mode = mode;
        this.fragment = optionalFragment;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.fragment.handlerOptionalGroup(this.list);
                return;
            }
            case 1: {
                this.fragment.onInitialGroupsLoaded(this.list);
                return;
            }
            default: {
                this.fragment.handlerOptionalGroup(this.list);
                return;
            }
        }
    }
}
