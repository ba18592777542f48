package dz.app.quote;

/**
 * A listener tied to one request id ("*" matches all). QuoteManager drops it on every new
 * connection, and after its first handled response when isUsingOnce() is true.
 */
public interface DZCancelableResponseListener extends DZResponseListener {

    String getReqId();

    boolean isUsingOnce();
}
