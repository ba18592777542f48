/*
 * A retry policy. The request reads getCurrentTimeout for each attempt and calls retry after a
 * failure. Each call to retry either allows one more attempt with a longer timeout or rethrows the
 * error. A policy counts its retries for its whole life, so each request needs its own instance.
 */
package com.velvono.http;

import hk.melvono.volley.RetryPolicy;
import hk.melvono.volley.VolleyError;

/**
 * 请求的超时与重试：默认超时 10 秒、重试 1 次，每次重试超时按 backoffMultiplier 增长。
 */
public class HttpRetryPolicy implements RetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public HttpRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public HttpRetryPolicy(int initialTimeoutMs) {
        this(initialTimeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public HttpRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // Adds the timeout times the multiplier. With the default multiplier of 1, the timeout
        // doubles: 10000 ms becomes 20000 ms. A multiplier of 0 keeps it at 10000 ms.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        // The count goes up before the check, so with the default maximum of 1 the first retry is
        // allowed and the second throws; a maximum of 0 allows no retry.
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
