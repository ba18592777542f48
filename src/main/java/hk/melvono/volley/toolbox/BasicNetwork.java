/*
 * Runs a request through HurlStack in a loop until the loop yields a NetworkResponse or a
 * VolleyError is thrown. Timeouts, connection failures and 401/403 go to attemptRetry, which
 * either throws or lets the loop try again, so the request's RetryPolicy decides how many attempts
 * run. A bad URL or any other error status ends the call at once.
 */
package hk.melvono.volley.toolbox;

import hk.melvono.volley.AuthFailureError;
import hk.melvono.volley.BadURLError;
import hk.melvono.volley.Network;
import hk.melvono.volley.NetworkResponse;
import hk.melvono.volley.NoConnectionError;
import hk.melvono.volley.Request;
import hk.melvono.volley.RetryPolicy;
import hk.melvono.volley.ServerError;
import hk.melvono.volley.TimeoutError;
import hk.melvono.volley.VolleyError;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/**
 * 经 HurlStack 执行请求，按请求的 RetryPolicy 重试，并把失败映射为 VolleyError 的子类：
 * 超时 TimeoutError，地址错误 BadURLError，连接失败 NoConnectionError，401/403 AuthFailureError，
 * 其他非 2xx 状态 ServerError。
 */
public class BasicNetwork implements Network {

    private final HurlStack mHttpStack;

    public BasicNetwork(HurlStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Taken once before the loop, so networkTimeMs spans every attempt: a 2000 ms timeout
        // followed by a 300 ms success reports about 2300 ms.
        long requestStart = System.currentTimeMillis();
        while (true) {
            HurlStack.HttpResponse httpResponse = null;
            // Catch order matters: SocketTimeoutException and MalformedURLException are both
            // IOException subclasses and would otherwise be retried as NoConnectionError. An
            // AuthFailureError thrown by the stack itself is not caught here and leaves without a
            // retry.
            try {
                httpResponse = mHttpStack.executeRequest(request, null);
                int statusCode = httpResponse.statusCode;
                long networkTimeMs = System.currentTimeMillis() - requestStart;
                // Tested before the 2xx range check, so 304 returns with notModified set to true
                // instead of becoming a ServerError.
                if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return new NetworkResponse(statusCode, httpResponse.content, httpResponse.headers, true, networkTimeMs);
                }
                NetworkResponse networkResponse = new NetworkResponse(statusCode, httpResponse.content,
                        httpResponse.headers, false, networkTimeMs);
                if (statusCode < 200 || statusCode > 299) {
                    // Only 401 and 403 are retried; other statuses outside 200–299, such as 500,
                    // throw ServerError at once.
                    if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        attemptRetry(request, new AuthFailureError(networkResponse));
                        continue;
                    }
                    throw new ServerError(networkResponse);
                }
                return networkResponse;
            } catch (SocketTimeoutException e) {
                attemptRetry(request, new TimeoutError(e));
            } catch (MalformedURLException e) {
                throw new BadURLError(e);
            } catch (IOException e) {
                attemptRetry(request, new NoConnectionError(e));
            }
        }
    }

    /**
     * Returns only when the policy allows another attempt; with no policy, or when retry rethrows,
     * the error ends performRequest.
     */
    private static void attemptRetry(Request<?> request, VolleyError exception) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        if (retryPolicy == null) {
            throw exception;
        }
        retryPolicy.retry(exception);
    }
}
