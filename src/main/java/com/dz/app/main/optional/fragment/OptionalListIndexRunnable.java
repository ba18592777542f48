/*
 * Deferred task that carries an OptionalListFragment and an int index. Mode 0 finishes push
 * refresh work, 1 runs a portrait layout attempt, and any other value notifies the landscape sync
 * helper after a generation. Every branch receives the same index.
 */
package com.dz.app.main.optional.fragment;

import com.dz.app.main.optional.util.OptionalLandscapeSyncHelper;

public final class OptionalListIndexRunnable implements Runnable {
    public final int mode;
    public final OptionalListFragment fragment;
    public final int index;

    public OptionalListIndexRunnable(OptionalListFragment optionalListFragment, int index, int mode) {
        this.mode = mode;
        this.fragment = optionalListFragment;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                OptionalListFragment.finishPushRefreshWork(this.fragment, this.index);
                return;
            }
            case 1: {
                OptionalListFragment.runPortraitLayoutAttempt(this.fragment, this.index);
                return;
            }
            default: {
                // This is the only branch that calls outside the fragment class, using
                // OptionalLandscapeSyncHelper.
                OptionalLandscapeSyncHelper.notifyPartialAfterGeneration(this.fragment, this.index);
                return;
            }
        }
    }
}
