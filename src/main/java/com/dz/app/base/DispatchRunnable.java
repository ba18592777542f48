package com.dz.app.base;

public final class DispatchRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public DispatchRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        // The required target type follows taskType: 0 needs a StatusBarFirstLayoutListener, 1 an
        // AbsWebFragment, anything else a BaseLazyFragment. A mismatch throws on run.
        switch (taskType) {
            case 0:
                ((StatusBarFirstLayoutListener) target).refreshStatusBarOnLayout();
                break;
            case 1:
                ((AbsWebFragment) target).finishWebRefresh();
                break;
            default:
                ((BaseLazyFragment) target).lazyLoad();
                break;
        }
    }
}
