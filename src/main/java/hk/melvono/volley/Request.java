/*
 * Base class for one HTTP request: a fixed method and URL, an optional tag, a retry policy and a
 * cache flag, and the hooks a subclass fills in to turn the raw result into T and deliver it.
 * RequestQueue sets the queue and the sequence on add, parses on a worker thread and delivers on
 * the main thread, then calls finish to drop the request from its set. cancel clears the error
 * listener under the same lock that deliverError reads it with.
 */
package hk.melvono.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 一个网络请求：方法、地址、请求头和请求体，以及对响应的解析与分发。
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private final int mMethod;
    private final String mUrl;
    /**
     * Guards mCanceled and mErrorListener, which cancel writes while isCanceled and deliverError
     * read them, possibly from other threads.
     */
    private final Object mLock = new Object();
    private Response.ErrorListener mErrorListener;
    /**
     * Boxed so that an unset sequence stays null; getSequence reports it as 0.
     */
    private Integer mSequence;
    private RequestQueue mRequestQueue;
    private boolean mShouldCache = true;
    private boolean mCanceled = false;
    private RetryPolicy mRetryPolicy;
    private Object mTag;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public final int getTimeoutMs() {
        // Without a retry policy the timeout is 10000 ms; with one, it is whatever the policy
        // reports as its current timeout.
        return mRetryPolicy != null ? mRetryPolicy.getCurrentTimeout() : 10000;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    public final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public final int getSequence() {
        return mSequence == null ? 0 : mSequence;
    }

    /**
     * Clearing the listener as well as setting the flag means a later deliverError does nothing,
     * even if it is called directly rather than through the queue.
     */
    public void cancel() {
        synchronized (mLock) {
            mCanceled = true;
            mErrorListener = null;
        }
    }

    public boolean isCanceled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }

    /**
     * Called by RequestQueue after delivery, or when a canceled request is skipped; does nothing
     * if the request was never added to a queue.
     */
    void finish() {
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 默认把 getParams() 按表单编码作为请求体；没有参数时为 null。
     */
    public byte[] getBody() throws AuthFailureError {
        // Example: params {a=1, b=x y} give a=1&b=x+y in UTF-8, since URLEncoder turns a space
        // into +. The pairs follow the map's entrySet order, so a HashMap gives no fixed order.
        Map<String, String> params = getParams();
        if (params == null || params.size() == 0) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) encoded.append('&');
                encoded.append(URLEncoder.encode(entry.getKey(), getParamsEncoding()));
                encoded.append('=');
                encoded.append(URLEncoder.encode(entry.getValue(), getParamsEncoding()));
            }
            return encoded.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // Only reached if getParamsEncoding names a charset the platform does not support.
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
        }
    }

    /**
     * 在工作线程中把网络结果解析为响应。
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Hook for a subclass to replace a network error, for example with one that carries more
     * detail; by default the error is passed through unchanged.
     */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /**
     * 在主线程中把解析结果交给监听者。
     */
    protected abstract void deliverResponse(T response);

    /**
     * The listener is copied under the lock and called outside it, so a slow listener does not
     * hold up cancel.
     */
    public void deliverError(VolleyError error) {
        Response.ErrorListener listener;
        synchronized (mLock) {
            listener = mErrorListener;
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        // A lower sequence ranks first, so requests compare in the order they were added; for
        // example, 3 against 5 gives -2.
        return getSequence() - other.getSequence();
    }

    @Override
    public String toString() {
        // Example: a canceled request to /a with sequence 7 prints as [X] /a 7.
        return (isCanceled() ? "[X] " : "[ ] ") + getUrl() + " " + getSequence();
    }
}
