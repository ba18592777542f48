/*
 * Declares what a quotation connection holder must offer, each operation keyed by a url string: it
 * looks up or removes the manager for a url, checks or drops connections, binds response listeners
 * to one url or to all, sends a DZRequest together with its listener, and accepts network options
 * and a state callback.
 */
package dz.app.quote;

import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZQuotationManager;
import dz.app.quote.network.DZStateCallback;

/**
 * 行情连接管理: one DZQuotationManager per url.
 */
public interface QuotationReceiverHandler {

    boolean removeQuotationManager(String url);

    void disconnect(String url);

    void disconnectAll();

    boolean isConnected(String url);

    boolean isConnecting(String url);

    DZQuotationManager getQuotationManager(String url);

    void bindGlobalListener(DZResponseListener listener);

    void bindListener(String url, DZResponseListener listener);

    void unbindAllListener(String url);

    void unbindAllListeners();

    void unbindListener(String url, DZResponseListener listener);

    void send(DZRequest request, DZResponseListener listener);

    void setNetworkOptions(DZNetWorkOptions options);

    void setStateCallback(DZStateCallback callback);

    void logExistedConnection(String tag, String prefix);
}
