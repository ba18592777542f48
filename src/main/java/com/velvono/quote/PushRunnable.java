/*
 * Starts or stops pushes for one QuoteUrl on whichever thread runs it. Kind 0 calls
 * PushManager.startPush, and any other kind calls stopPush.
 */
package com.velvono.quote;

public final class PushRunnable implements Runnable {
    public final int kind;
    public final QuoteUrl url;

    public PushRunnable(QuoteUrl url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PushManager.INSTANCE.startPush(this.url);
                return;
            default:
                PushManager.INSTANCE.stopPush(this.url);
                return;
        }
    }
}
