/*
 * Per-request timeout and retry contract; retry either prepares another attempt or throws the
 * error it was given.
 */
package hk.melvono.volley;

/**
 * 请求的超时与重试策略。
 */
public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    /**
     * 准备下一次重试；不能再重试时抛出 error。
     */
    void retry(VolleyError error) throws VolleyError;
}
