/*
 * Runnable that reports an update to the fragment, passing the tag: kind 0 calls
 * onUpdateErrorStatic, and every other kind calls onUpdateEmptyListStatic.
 */
package com.velvono.quote.list.nq;

public final class QuoteFragmentRunnable implements Runnable {
    public final int kind;
    public final AbsNewListStockQuoteFragment fragment;
    public final String tag;

    public QuoteFragmentRunnable(AbsNewListStockQuoteFragment fragment, String tag, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.onUpdateErrorStatic(this.tag);
                return;
            default:
                this.fragment.onUpdateEmptyListStatic(this.tag);
                return;
        }
    }
}
