/*
 * Returns a new QuoteManager built with the given options each time it is called.
 */
package dz.app.quote.network;

import app.quote.socket.QuoteManager;

/**
 * Creates the WebSocket quotation manager.
 */
public class DZQuotationManagerFactory {

    public DZQuotationManager createQuotationManager(DZNetWorkOptions options) {
        return new QuoteManager(options);
    }
}
