/*
 * Runnable that runs a USETFBlockFragment action chosen by kind. Kind 0 sends the request, 1 shows
 * empty data, and any other kind refreshes the empty columns.
 */
package com.dz.app.main.market.fragment;

public final class USETFBlockTask implements Runnable {
    
    public final int kind;
    public final USETFBlockFragment fragment;
    
    public USETFBlockTask(final USETFBlockFragment usetfBlockFragment, final int kind) {
        this.kind = kind;
        this.fragment = usetfBlockFragment;
    }
    
    @Override
    public final void run() {
        // Every kind above 1, and any negative kind, lands on the column refresh.
        switch (this.kind) {
            default: {
                this.fragment.refreshEmptyColumns();
                break;
            }
            case 1: {
                this.fragment.showEmptyData();
                break;
            }
            case 0: {
                this.fragment.request();
                break;
            }
        }
    }
}
