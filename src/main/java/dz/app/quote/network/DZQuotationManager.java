/*
 * Couples sending requests with receiving data. As an IDataReceiver it takes raw text from the
 * network layer, and send pairs each request with the listener for its reply. Listeners can also
 * be bound for the connection or globally, and removed one at a time or all at once.
 */
package dz.app.quote.network;

import dz.app.quote.DZRequest;
import dz.app.quote.DZResponseListener;

/**
 * 行情管理者: one connection, its listeners, and the parsing of what it receives.
 */
public interface DZQuotationManager extends IDataReceiver {

    DZNetWorkFactory createNetWorkFactory();

    boolean send(DZRequest request, DZResponseListener listener);

    void connect(String address, DZStateCallback stateCallback);

    void reconnect();

    void reset();

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    void bindListener(DZResponseListener listener);

    void bindGlobalListener(DZResponseListener listener);

    void unbindAllListeners();

    void unbindListener(DZResponseListener listener);
}
