/*
 * Request that decodes the reply body to a String and passes it to a listener that cancel clears
 * under a lock.
 */
package hk.melvono.volley.toolbox;

import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.Request;
import hk.melvono.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * 响应按响应头的字符集解码为字符串的请求。
 */
public class StringRequest extends Request<String> {

    private final Object mLock = new Object();
    private Response.Listener<String> mListener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> listener;
        // Copied under the lock, called outside it; after cancel clears the field, the response is
        // dropped.
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Defaults to UTF-8 when Content-Type names no charset, unlike the ISO-8859-1 default
            // of the one-argument parseCharset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // producing an error response.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
