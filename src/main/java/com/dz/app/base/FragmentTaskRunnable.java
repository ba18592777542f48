/*
 * Toggles the loading state of an AbsRecyclerViewFragment when run on a posted queue: type 0 hides
 * it, anything else shows it.
 */
package com.dz.app.base;

public final class FragmentTaskRunnable implements Runnable {
    public final int taskType;
    public final AbsRecyclerViewFragment fragment;

    public FragmentTaskRunnable(AbsRecyclerViewFragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 is special; every other value shows loading.
        switch (taskType) {
            case 0: {
                fragment.runHideLoadingState();
                break;
            }
            default: {
                fragment.runShowLoadingState();
                break;
            }
        }
    }
}
