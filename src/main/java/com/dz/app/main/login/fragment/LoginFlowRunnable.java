/*
 * Task run for LoginFlowFragment: kind 0 hides the soft keyboard, and kind 1 or any other kind
 * checks the trade login way.
 */
package com.dz.app.main.login.fragment;

public final class LoginFlowRunnable implements Runnable {
    public final int kind;
    public final LoginFlowFragment fragment;

    public LoginFlowRunnable(LoginFlowFragment loginFlowFragment, int kind) {
        this.kind = kind;
        this.fragment = loginFlowFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.hideSoftKeyboard();
                return;
            // Kind 1 and the default branch call the same method, so changing one without the
            // other splits their behavior.
            case 1:
                this.fragment.checkTradeLoginWay();
                return;
            default:
                this.fragment.checkTradeLoginWay();
                return;
        }
    }
}
