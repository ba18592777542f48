package com.velvono.quote;

/**
 * Runs a push start or stop for url on whatever thread executes it.
 */
public final class PushRunnable implements Runnable {
    public final int kind;
    public final QuoteUrl url;

    public PushRunnable(QuoteUrl quoteUrl, int i) {
        this.kind = i;
        this.url = quoteUrl;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PushManager.INSTANCE.startPush(this.url);
                return;
            // Every kind other than 0 stops the push.
            default:
                PushManager.INSTANCE.stopPush(this.url);
                return;
        }
    }
}
