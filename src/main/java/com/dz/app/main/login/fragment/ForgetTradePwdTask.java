package com.dz.app.main.login.fragment;

/**
 * Runnable posted for ForgetTradePwdFragment. Kind 0 shows the success toast, and any other value
 * finishes the page.
 */
public final class ForgetTradePwdTask implements Runnable {
    public final int kind;
    public final ForgetTradePwdFragment fragment;

    public ForgetTradePwdTask(ForgetTradePwdFragment forgetTradePwdFragment, int kind) {
        this.kind = kind;
        this.fragment = forgetTradePwdFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.showSendSuccessToast();
                return;
            default:
                this.fragment.finishAfterReset();
                return;
        }
    }
}
