/*
 * Posted task that casts its single target according to mode and calls a static handler. Mode 0
 * hides a curve view, 1 updates an OptionalContentFragment's bottom layout, 2 runs a Function0, 3
 * updates the group edit layout, and any other value resumes row flashing on the right adapter.
 */
package com.dz.app.main.optional.fragment;

import com.dz.app.main.optional.adapter.OptionalListRightAdapter;
import com.dz.app.widget.SimpleCurveView;

import kotlin.jvm.functions.Function0;

public final class FragmentTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public FragmentTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // The left adapter posts this with an 80 ms delay and stores it in the curve view's
            // tag, so that a rebind can cancel it.
            case 0: {
                OptionalListLeftAdapter.hideCurveView((SimpleCurveView)this.target);
                return;
            }
            case 1: {
                OptionalContentFragment.runBottomLayoutUpdate((OptionalContentFragment)this.target);
                return;
            }
            case 2: {
                OptionalFragment.runCallback((Function0)this.target);
                return;
            }
            case 3: {
                OptionalGroupEditContract.runLayoutUpdate((OptionalGroupEditFragment)this.target);
                return;
            }
            default: {
                OptionalListFragment.resumeRowFlash((OptionalListRightAdapter)this.target);
                return;
            }
        }
    }
}
