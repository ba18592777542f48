/*
 * Runnable that runs one IndustryBlockFragment action for a kind fixed at construction. Kind 0
 * requests the ranking, and any other kind refreshes the empty list.
 */
package com.dz.app.main.market.fragment;

public final class IndustryBlockTask implements Runnable {
    
    public final int kind;
    public final IndustryBlockFragment fragment;
    
    public IndustryBlockTask(final IndustryBlockFragment industryBlockFragment, final int kind) {
        this.kind = kind;
        this.fragment = industryBlockFragment;
    }
    
    @Override
    public final void run() {
        // Any unknown kind falls through to the empty-list refresh rather than failing.
        switch (this.kind) {
            default: {
                this.fragment.refreshEmptyList();
                break;
            }
            case 0: {
                this.fragment.requestRanking();
                break;
            }
        }
    }
}
