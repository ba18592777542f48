package dz.app.quote;

import dz.app.quote.network.DZStateCallback;

/**
 * A listener that also hears the connection state. It stays bound across reconnects.
 */
public interface DZStateResponseListener extends DZResponseListener, DZStateCallback {

    String getReqId();

    boolean isUsingOnce();
}
