package com.dz.app.main.market.hkstock.hkhs.fragment;

/**
 * Runs one of four NewHSHKFundFragment routines chosen by kind. Any kind other than 0, 1 or 2 runs
 * runCleanFunds22.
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
                NewHSHKFundFragment.runCleanFunds1(this.fragment);
                break;
            case 1:
                NewHSHKFundFragment.runCleanFunds12(this.fragment);
                break;
            case 2:
                NewHSHKFundFragment.runCleanFunds2(this.fragment);
                break;
            default:
                NewHSHKFundFragment.runCleanFunds22(this.fragment);
                break;
        }
    }
}
