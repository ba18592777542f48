package com.dz.app.main.optional.fragment;

import java.util.List;

/**
 * Hands a list to OptionalFragment later. Mode 0 requests a group title sync or quotations, 1
 * handles the initially loaded groups, and any other mode builds the group titles.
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
                OptionalFragment.requestGroupTitleSyncOrQuotationsListLambda4(this.fragment, this.list);
                return;
            }
            case 1: {
                OptionalFragment.onInitialGroupsLoadedLambda4(this.fragment, this.list);
                return;
            }
            default: {
                OptionalFragment.createGroupTitlesLambda8(this.fragment, this.list);
                return;
            }
        }
    }
}
