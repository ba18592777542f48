/*
 * Runnable that calls one of three IndexCardFragment actions by kind. Kind 0 refreshes the index
 * cards, 1 asks to expand the panel, and any other kind retries the index request.
 */
package com.dz.app.main.market.fragment;

public final class IndexCardTask implements Runnable {
    
    public final int kind;
    public final IndexCardFragment fragment;
    
    public IndexCardTask(final IndexCardFragment indexCardFragment, final int kind) {
        this.kind = kind;
        this.fragment = indexCardFragment;
    }
    
    @Override
    public final void run() {
        // Kind is final, so each run of a posted task repeats the same action.
        switch (this.kind) {
            default: {
                this.fragment.retryIndexRequest();
                break;
            }
            case 1: {
                this.fragment.requestExpandPanel();
                break;
            }
            case 0: {
                this.fragment.refreshIndexCards();
                break;
            }
        }
    }
}
