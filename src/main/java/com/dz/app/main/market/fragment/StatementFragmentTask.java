/*
 * Runnable that performs one StatementFragment action through static helpers. Kind 0 shows the
 * download-failed toast, 1 the download-complete toast, and any other kind checks the fragment's
 * status.
 */
package com.dz.app.main.market.fragment;

public final class StatementFragmentTask implements Runnable {
    
    public final int kind;
    public final StatementFragment fragment;
    
    public StatementFragmentTask(final StatementFragment statementFragment, final int kind) {
        this.kind = kind;
        this.fragment = statementFragment;
    }
    
    @Override
    public final void run() {
        // Kind is final, so reposting the same task repeats the same action.
        switch (this.kind) {
            default: {
                StatementFragment.checkStatusOf(this.fragment);
                break;
            }
            case 1: {
                StatementFragment.toastDownloadComplete(this.fragment);
                break;
            }
            case 0: {
                StatementFragment.toastDownloadFail(this.fragment);
                break;
            }
        }
    }
}
