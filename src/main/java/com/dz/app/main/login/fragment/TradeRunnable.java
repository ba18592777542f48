package com.dz.app.main.login.fragment;

/**
 * Task posted for TradeFragment. Kind 0 reloads the url (reloadUrl), and any other kind dismisses
 * the other dialogs (dismissOtherDialog).
 */
public final class TradeRunnable implements Runnable {
    public final int kind;
    public final TradeFragment fragment;

    public TradeRunnable(TradeFragment tradeFragment, int kind) {
        this.kind = kind;
        this.fragment = tradeFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.reloadUrl();
                return;
            default:
                this.fragment.dismissOtherDialog();
                return;
        }
    }
}
