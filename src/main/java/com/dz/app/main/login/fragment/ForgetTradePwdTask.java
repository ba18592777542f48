package com.dz.app.main.login.fragment;

/**
 * Runnable posted for ForgetTradePwdFragment. Kind 0 runs the first task, and any other value runs
 * the second.
 */
public final class ForgetTradePwdTask implements Runnable {
    public final int kind;
    public final ForgetTradePwdFragment fragment;

    public ForgetTradePwdTask(ForgetTradePwdFragment forgetTradePwdFragment, int i) {
        this.kind = i;
        this.fragment = forgetTradePwdFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.runFirstPostedTask();
                return;
            default:
                this.fragment.runSecondPostedTask();
                return;
        }
    }
}
