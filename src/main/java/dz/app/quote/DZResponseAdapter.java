/*
 * Listener that passes on only replies addressed to it, as its type parameter T, to
 * onNewDataReceived; the connection-state hooks do nothing and the raw-message and sent hooks are
 * final no-ops. onDataReceived returns true only when it delivered the reply.
 */
package dz.app.quote;

import android.text.TextUtils;

import dz.app.quote.model.DZResultResp;

import java.lang.reflect.ParameterizedType;

/**
 * 回复适配器, 按请求id过滤并转换回复类型
 */
public abstract class DZResponseAdapter<T extends DZResponse> implements DZStateResponseListener {

    public final String reqId;

    public DZResponseAdapter(String reqId) {
        this.reqId = reqId;
    }

    public DZResponseAdapter() {
        this(null);
    }

    @Override
    public String getReqId() {
        // An empty id is reported as null, so it matches a reply's userReqId only when that is
        // null too.
        return TextUtils.isEmpty(reqId) ? null : reqId;
    }

    @Override
    public boolean isUsingOnce() {
        return false;
    }

    @Override
    public final void onMessageReceived(String data) {}

    @Override
    public void onOpen(String url) {}

    @Override
    public void onClose(String url, int code, String reason) {}

    @Override
    public void onError(String url, Exception exception) {}

    @Override
    public final void onMessageSent(String messageReq, boolean isSuccess) {}

    public abstract void onNewDataReceived(T parsedData);

    @SuppressWarnings("unchecked")
    public Class<T> getTClass() {
        // Reads T from the generic superclass, so the concrete class must extend DZResponseAdapter
        // directly with a concrete argument, as an anonymous subclass does; otherwise the cast
        // throws.
        return (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onDataReceived(DZResponse parsedData) {

        // Matches on the caller's id, or when the id read as a number equals sf, as with a default
        // reqid: "20" with sf 20.
        boolean isEqualUserId = TextUtils.equals(parsedData.getUserReqId(), this.getReqId()) ||
                DZUtils.toInt(parsedData.getUserReqId(), -1) == parsedData.getSf2();
        if (parsedData.getClass() == getTClass() && isEqualUserId) {
            onNewDataReceived((T) parsedData);
            return true;
        } else if ((parsedData.getClass() == DZResultResp.class && isEqualUserId) || (parsedData.getClass() == DZUnknownResp.class && !this.isUsingOnce())) {
            final T p;
            try {
                p = getTClass().newInstance();
                p.copy(parsedData);
                onNewDataReceived(p);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }
        return false;
    }
}
