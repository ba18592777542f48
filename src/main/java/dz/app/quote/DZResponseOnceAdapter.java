package dz.app.quote;

/**
 * 一次性回复适配器: removed from its manager after the first response it handles, and on reconnect.
 */
public abstract class DZResponseOnceAdapter<T extends DZResponse> extends DZResponseAdapter<T>
        implements DZCancelableResponseListener {

    public DZResponseOnceAdapter(String reqId) {
        super(reqId);
    }

    @Override
    public boolean isUsingOnce() {
        return true;
    }
}
