package com.dz.app.main.market.fragment.npage;

/**
 * Runnable that runs one of eight static AbsPagerFragment tasks, chosen by the kind fixed at
 * construction.
 */
public final class AbsPagerFragmentRunnable implements Runnable {
    public final int kind;

    public final AbsPagerFragment fragment;

    public AbsPagerFragmentRunnable(AbsPagerFragment absPagerFragment, int i) {
        this.kind = i;
        this.fragment = absPagerFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AbsPagerFragment.runRefreshTask(this.fragment);
                return;
            case 1:
                AbsPagerFragment.notifyFragmentShown(this.fragment);
                return;
            case 2:
                AbsPagerFragment.initHkDarkFragment(this.fragment);
                return;
            case 3:
                AbsPagerFragment.callFinishRefreshing(this.fragment);
                return;
            case 4:
                AbsPagerFragment.runInitLayout(this.fragment);
                return;
            case 5:
                AbsPagerFragment.runRollTopTask(this.fragment);
                return;
            case 6:
                AbsPagerFragment.scrollToBottomView(this.fragment);
                return;
            // Any kind outside 0 to 6 runs runInitHandlerThread, so an unexpected value still runs
            // a task.
            default:
                AbsPagerFragment.runInitHandlerThread(this.fragment);
                return;
        }
    }
}
