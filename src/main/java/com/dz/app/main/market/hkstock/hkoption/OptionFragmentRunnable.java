/*
 * Runs one of three OptionFragment tasks, chosen by the integer type given at construction, so the
 * fragment can post different work through one Runnable class.
 */
package com.dz.app.main.market.hkstock.hkoption;

public final class OptionFragmentRunnable implements Runnable {
    public final int type;
    public final OptionFragment fragment;

    public OptionFragmentRunnable(OptionFragment optionFragment, int type) {
        this.type = type;
        this.fragment = optionFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentType = this.type;
        OptionFragment optionFragment = this.fragment;
        // Type 0 registers push, type 1 adjusts table height, and every other value handles a push
        // update.
        switch (currentType) {
            case 0:
                optionFragment.runRegisterPushTask();
                return;
            case 1:
                optionFragment.adjustTableLayoutHeight();
                return;
            default:
                optionFragment.handlePushUpdate();
                return;
        }
    }
}
