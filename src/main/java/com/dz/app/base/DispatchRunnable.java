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
        // The required target type follows taskType: 0 needs a LayoutCallback, 1 an
        // AbsWebFragment, anything else a BaseLazyFragment. A mismatch throws on run.
        switch (taskType) {
            case 0:
                BaseActivity.LayoutCallback.refreshStatusBarOnLayout((BaseActivity.LayoutCallback) target);
                break;
            case 1:
                AbsWebFragment.finishWebRefresh((AbsWebFragment) target);
                break;
            default:
                BaseLazyFragment.runLazyLoad((BaseLazyFragment) target);
                break;
        }
    }
}
