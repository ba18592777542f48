/*
 * Base for requests whose body is a JSON string, sent as utf-8 with a JSON content type. A
 * lock-guarded listener lets cancel stop later deliveries. Subclasses do the parsing of the reply.
 */
package hk.melvono.volley.toolbox;

import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.Request;
import hk.melvono.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * 以 JSON 文本为请求体的请求。
 */
public abstract class JsonRequest<T> extends Request<T> {

    protected static final String PROTOCOL_CHARSET = "utf-8";

    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * Guards mListener, the only field that cancel and deliverResponse share.
     */
    private final Object mLock = new Object();
    private Response.Listener<T> mListener;
    private final String mRequestBody;

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> listener;
        synchronized (mLock) {
            // Copied under the lock and called outside it, so the callback never runs while the
            // lock is held; once cancel has cleared the field, nothing is delivered.
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // UTF-8 is supported on every Java platform, so the null from the catch is not
            // expected in practice.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
