/*
 * Carries optional per-request settings, here a retry policy; the no-argument constructor and the
 * getter both fall back to a fresh HttpRetryPolicy, so the getter never returns null.
 */
package com.velvono.http;

/**
 * @ClassName: HttpOtherParams
 */
public class HttpOtherParams {

    private HttpRetryPolicy retryPolicy;

    public HttpRetryPolicy getRetryPolicy() {
        return retryPolicy == null ? new HttpRetryPolicy() : retryPolicy;
    }

    public void setRetryPolicy(HttpRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public HttpOtherParams() {
        this(new HttpRetryPolicy());
    }

    public HttpOtherParams(HttpRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

}
