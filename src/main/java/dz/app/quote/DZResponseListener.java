package dz.app.quote;

/**
 * 回复监听器
 */
public interface DZResponseListener {

    /**
     * @return true when the listener handled the response
     */
    boolean onDataReceived(DZResponse response);
}
