/*
 * Runnable that calls one of two static QuoteUrlImpl tasks, with the choice fixed by mode.
 */
package com.dz.app.manager;

public final class QuoteUrlTask implements Runnable {
    public final int mode;
    public final QuoteUrlImpl impl;

    public QuoteUrlTask(QuoteUrlImpl quoteUrlImpl, int mode) {
        this.mode = mode;
        this.impl = quoteUrlImpl;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                QuoteUrlImpl.addListenerByKeysTask(this.impl);
                return;
            // Any mode other than 0 binds the view.
            default:
                QuoteUrlImpl.bindViewToSelfTask(this.impl);
                return;
        }
    }
}
