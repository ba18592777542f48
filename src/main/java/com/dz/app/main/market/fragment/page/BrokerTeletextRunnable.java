/*
 * Defers one of three BrokerTeletextTabHandler calls until the runnable is run. The index fixed at
 * construction picks the call, and any index other than 0 or 1 falls through to
 * addBrokerQueueOnVisible.
 */
package com.dz.app.main.market.fragment.page;

public final class BrokerTeletextRunnable implements Runnable {
    public final int index;
    public final BrokerTeletextTabHandler handler;

    public BrokerTeletextRunnable(BrokerTeletextTabHandler handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                handler.updateLevelOnSymbol();
                return;
            case 1:
                handler.addBrokerQueueOnQuoteStatus();
                return;
            default:
                handler.addBrokerQueueOnVisible();
                return;
        }
    }
}
