package com.dz.app.main.market.util;

/**
 * Lets a teletext tab ask its page for the quote status and whether its view may update.
 */
public interface UpdateStatusListener {
    int getQuoteStatus();

    boolean isUpdateEnable();
}
