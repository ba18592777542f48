/*
 * Runnable that defers one routine of a NewHSHKFundFragment: it holds the fragment and a kind, and
 * when it runs it calls the routine matching that kind on the same fragment instance.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment;

/**
 * Runs one of four NewHSHKFundFragment routines chosen by kind. Any kind other than 0, 1 or 2 runs
 * cleanFunds22.
 */
public final class FundFragmentTask implements Runnable {
    public final int kind;
    public final NewHSHKFundFragment fragment;

    public FundFragmentTask(NewHSHKFundFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.cleanFunds1();
                break;
            case 1:
                this.fragment.cleanFunds12();
                break;
            case 2:
                this.fragment.cleanFunds2();
                break;
            default:
                this.fragment.cleanFunds22();
                break;
        }
    }
}
