/*
 * Wraps one of eight AbsPagerFragment actions as a Runnable, chosen by kind. Most kinds call a
 * fragment method directly. Kind 4 passes -1 to onRootVisibleAreaChange, and kind 5 fetches a task
 * from getRollTopTask and runs it at once on the current thread.
 */
package com.dz.app.main.market.fragment.npage;

public final class AbsPagerFragmentRunnable implements Runnable {
    public final int kind;

    public final AbsPagerFragment fragment;

    public AbsPagerFragmentRunnable(AbsPagerFragment absPagerFragment, int kind) {
        this.kind = kind;
        this.fragment = absPagerFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.runRefreshTask();
                return;
            case 1:
                this.fragment.onFragmentShown();
                return;
            case 2:
                this.fragment.initHkDarkFragment();
                return;
            case 3:
                this.fragment.callFinishRefreshing();
                return;
            case 4:
                this.fragment.onRootVisibleAreaChange(-1);
                return;
            case 5:
                // getRollTopTask is read when run executes rather than at construction, so
                // whichever task it returns at that moment is the one that runs.
                this.fragment.getRollTopTask().run();
                return;
            case 6:
                this.fragment.scrollToBottomView();
                return;
            // Kind 7 and every kind outside 0 to 6 land here.
            default:
                this.fragment.runInitHandlerThread();
                return;
        }
    }
}
