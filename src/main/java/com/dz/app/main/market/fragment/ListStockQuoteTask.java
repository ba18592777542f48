/*
 * Runnable that applies one AbsListStockQuoteFragment state change or step by kind. Kind 0 sets
 * the success state, 1 handles an update error, 2 handles an empty list and 3 applies the title
 * sort; any other kind runs the initial request.
 */
package com.dz.app.main.market.fragment;

public final class ListStockQuoteTask implements Runnable {
    
    public final int kind;
    public final AbsListStockQuoteFragment fragment;
    
    public ListStockQuoteTask(final AbsListStockQuoteFragment absListStockQuoteFragment, final int kind) {
        this.kind = kind;
        this.fragment = absListStockQuoteFragment;
    }
    
    @Override
    public final void run() {
        // Any unlisted kind runs the initial request, so a wrong kind value triggers a fetch
        // instead of failing.
        switch (this.kind) {
            default: {
                this.fragment.runInitialRequest();
                break;
            }
            case 3: {
                this.fragment.applyTitleSort();
                break;
            }
            case 2: {
                this.fragment.handleEmptyList();
                break;
            }
            case 1: {
                this.fragment.handleUpdateError();
                break;
            }
            case 0: {
                this.fragment.setSuccessState();
                break;
            }
        }
    }
}
